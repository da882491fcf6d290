/*
 * Holds ad settings as a plain mutable bean: a gap value per ad source, a shared delta, per-source
 * display flags and a cross-promotion switch. Each field has a getter and setter, and none of them
 * validates its input.
 */
package veldenia.triangle.com.veldenia;

public class GameConfig {

    /**
     * All four gap values default to 60 and adGapDelta to 10; the setters store any int unchanged,
     * including zero or negative values.
     */
    private int adGapGoogle = 60;
    private int adGapUnity = 60;
    private int adGapFB = 60;
    private int adGapIS = 60;
    private int adGapDelta = 10;

    /**
     * Every flag defaults to true, so an instance built without calling setters enables all
     * display options and cross-promotion.
     */
    private boolean displayFaceBookAds = true;
    private boolean displayUnityAds = true;
    private boolean displayIronSourceAds = true;
    private boolean crossPromoEnabled   = true;


    public int getAdGapGoogle() {
        return adGapGoogle;
    }

    public void setAdGapGoogle(int adGapGoogle) {
        this.adGapGoogle = adGapGoogle;
    }

    public int getAdGapUnity() {
        return adGapUnity;
    }

    public void setAdGapUnity(int adGapUnity) {
        this.adGapUnity = adGapUnity;
    }

    public int getAdGapFB() {
        return adGapFB;
    }

    public void setAdGapFB(int adGapFB) {
        this.adGapFB = adGapFB;
    }

    public int getAdGapIS() {
        return adGapIS;
    }

    public void setAdGapIS(int adGapIS) {
        this.adGapIS = adGapIS;
    }

    public int getAdGapDelta() {
        return adGapDelta;
    }

    public void setAdGapDelta(int adGapDelta) {
        this.adGapDelta = adGapDelta;
    }

    public boolean isDisplayFaceBookAds() {
        return displayFaceBookAds;
    }

    public void setDisplayFaceBookAds(boolean displayFaceBookAds) {
        this.displayFaceBookAds = displayFaceBookAds;
    }

    public boolean isDisplayUnityAds() {
        return displayUnityAds;
    }

    public void setDisplayUnityAds(boolean displayUnityAds) {
        this.displayUnityAds = displayUnityAds;
    }

    public boolean isDisplayIronSourceAds() {
        return displayIronSourceAds;
    }

    public void setDisplayIronSourceAds(boolean displayIronSourceAds) {
        this.displayIronSourceAds = displayIronSourceAds;
    }

    public boolean isCrossPromoEnabled() {
        return crossPromoEnabled;
    }

    public void setCrossPromoEnabled(boolean crossPromoEnabled) {
        this.crossPromoEnabled = crossPromoEnabled;
    }
}
