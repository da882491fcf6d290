// Stand-in for Unity's IShowAdListener, with exactly the callbacks the app implements.
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public interface IShowAdListener {

    void onAdFinished(String placementId, UnityAds.FinishState withState);

    void onAdStarted(String placementId);
}
