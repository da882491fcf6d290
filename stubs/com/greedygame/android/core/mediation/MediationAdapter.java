// Stand-in for GreedyGame's MediationAdapter: the base of each partner network's adapter. It holds
// the context, the unit and the host's MediationListener; its report methods pass each event on to
// that listener. Adapters cache their assets under <campaign cache path>/CACHE_FOLDER/.
package com.greedygame.android.core.mediation;

import android.content.Context;

import com.greedygame.android.core.debug.DebugLog;

import java.util.HashMap;

public abstract class MediationAdapter {

    protected static final String CACHE_FOLDER = "mediation";

    protected Context context;
    protected MediationUnit unit;
    protected MediationListener listener;

    public MediationAdapter(Context context, MediationUnit unit, MediationListener listener) {
        this.context = context;
        this.unit = unit;
        this.listener = listener;
    }

    public abstract void prepareContent();

    public abstract void loadAd();

    public abstract MediatedAd getMediatedAd();

    public abstract void destroy();

    public void addAnalytics(HashMap<String, String> analytics) {
        analytics.put("partner", unit.getPartnerName() + ":" + unit.getPartnerType());
        analytics.put("placement_id", unit.getPlacementId());
    }

    protected void processContent() {
        AdContent content = unit.getAdContent();
        DebugLog.log("Content of " + unit.getPlacementId() + ": " + content.getTitle() + " / "
                + content.getDescription() + " / " + content.getCallToAction());
    }

    protected void reportLoaded(MediationUnit unit) {
        listener.onAdLoaded(unit);
    }

    protected void reportError(String error) {
        listener.onAdError(error);
    }

    protected void reportClick() {
        listener.onAdClicked();
    }

    protected void reportOpened() {
        listener.onAdOpened();
    }

    protected void reportClosed() {
        listener.onAdClosed();
    }

    protected void reportLeftApplication() {
        listener.onAdLeftApplication();
    }

    protected void reportImpression() {
        listener.onAdImpression();
    }
}
