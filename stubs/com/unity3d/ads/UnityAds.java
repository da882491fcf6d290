// Stand-in for Unity Ads' UnityAds: only the FinishState an ad ends with.
package com.unity3d.ads;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
