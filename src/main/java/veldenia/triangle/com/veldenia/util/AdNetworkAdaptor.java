/*
 * Static ad hooks: displayAd does nothing, and loadInterstitial returns early while
 * SettingsUtil.minAdGap has not yet passed since SettingsUtil.lastAdLoadedTime.
 */
package veldenia.triangle.com.veldenia.util;

import android.content.Context;

import veldenia.triangle.com.veldenia.SettingsUtil;

public class AdNetworkAdaptor {

    // Ad display is currently disabled
    public static void displayAd(Context context) {
    }

    public static void loadInterstitial(Context context) {
        if (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime < SettingsUtil.minAdGap) {
            return;
        }

    }
}
