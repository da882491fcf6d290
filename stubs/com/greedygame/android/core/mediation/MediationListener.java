// Stand-in for GreedyGame's MediationListener: how a mediation adapter tells its host what happened
// to its ad. MediationAdapter's report methods call these; the host implements them.
package com.greedygame.android.core.mediation;

public interface MediationListener {

    void onAdLoaded(MediationUnit unit);

    void onAdError(String error);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdImpression();
}
