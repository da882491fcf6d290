// Stand-in for GreedyGame's MediatedAd: a network's ad object as the host keeps it, together with its
// content, its type and the unit it was loaded for.
package com.greedygame.android.core.mediation;

public class MediatedAd<T> {

    public enum AdType {
        ADMOB_APP_INSTALL_AD,
        ADMOB_CONTENT_AD,
        EMPTY,
        INVALID
    }

    private T ad;
    private AdContent adContent;
    private AdType adType;
    private MediationUnit unit;

    public MediatedAd(T ad, AdContent adContent, AdType adType, MediationUnit unit) {
        this.ad = ad;
        this.adContent = adContent;
        this.adType = adType;
        this.unit = unit;
    }

    public T getAd() {
        return ad;
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public AdType getAdType() {
        return adType;
    }

    public MediationUnit getUnit() {
        return unit;
    }
}
