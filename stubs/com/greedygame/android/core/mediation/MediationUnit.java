// Stand-in for GreedyGame's MediationUnit: one ad slot served through a partner network, with the
// partner's name and type, the network's app id and placement id, and the ad content the adapter
// fills (a fresh, empty AdContent per unit).
package com.greedygame.android.core.mediation;

public class MediationUnit {

    private String partnerName;
    private String partnerType;
    private String appId;
    private String placementId;
    private AdContent adContent = new AdContent();

    public MediationUnit(String partnerName, String partnerType, String appId, String placementId) {
        this.partnerName = partnerName;
        this.partnerType = partnerType;
        this.appId = appId;
        this.placementId = placementId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdContent getAdContent() {
        return adContent;
    }
}
