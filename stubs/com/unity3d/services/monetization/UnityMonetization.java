// Stand-in for Unity's UnityMonetization. Unity loads its placements by itself (the app makes no
// request), and here every placement is filled at once and refilled after it is shown, so each is
// ready and answers a show-ad content.
package com.unity3d.services.monetization;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public final class UnityMonetization {

    /**
     * Always true here; real Unity answers false until the placement has loaded.
     */
    public static boolean isReady(String placementId) {
        return true;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return new ShowAdPlacementContent(placementId);
    }
}
