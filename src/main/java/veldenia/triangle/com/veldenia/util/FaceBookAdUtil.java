/*
 * Keeps one shared Facebook interstitial in a static field. loadInterstitial must run before
 * showInterstitial, which shows the ad only once it has loaded and records the time in
 * SettingsUtil.lastAdLoadedTime.
 */
package veldenia.triangle.com.veldenia.util;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import veldenia.triangle.com.veldenia.SettingsUtil;

public class FaceBookAdUtil {
    public static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context context) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    public static void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            SettingsUtil.lastAdLoadedTime = System.currentTimeMillis();
            interstitialAd.show();
        }
    }
}
