// Stand-in for GreedyGame's SdkChecker: tells whether an ad network's SDK is on the class path, by
// loading one class of it by name. The class names are public fields, so a host can name a class that
// is not there to see how the adapters behave without the SDK.
package com.greedygame.android.core.helper.sdk;

public class SdkChecker {

    public static String ADMOB_CLASS = "com.google.android.gms.ads.AdLoader";
    public static String FACEBOOK_CLASS = "com.facebook.ads.NativeAd";

    public static boolean isAdMobAvailable() {
        return isAvailable(ADMOB_CLASS);
    }

    public static boolean isFacebookAvailable() {
        return isAvailable(FACEBOOK_CLASS);
    }

    private static boolean isAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
