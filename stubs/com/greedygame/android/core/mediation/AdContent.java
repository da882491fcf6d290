// Stand-in for GreedyGame's native ad content: the texts and asset URLs of one mediated ad, which an
// adapter copies from the network's ad into its MediationUnit.
package com.greedygame.android.core.mediation;

public class AdContent {

    private String callToAction;
    private String description;
    private String title;
    private String imageUrl;
    private String iconUrl;

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
