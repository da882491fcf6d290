/*
 * Holds app-wide settings as mutable static fields, shared by any class that reads them. They
 * cover the ad provider switches and gaps, cross-promotion state, timing values and the sound
 * flag.
 */
package veldenia.triangle.com.veldenia;

public class SettingsUtil {


    public static boolean crossPromoEnabled = true;
    public static int totalAdsDisplayed = 0;
    public static int[] crossPromoAssets = {R.drawable.interstetial_bg_1, R.drawable.interstetial_bg_2, R.drawable.interstetial_bg_3};

    //Should display ads
    public static boolean displayAds = true;


    public static boolean displayISAds = true;
    public static boolean displayUnityAds = true;
    public static boolean displayFBAds = true;
    public static long iSMinAdGap = 30000, minAdGap = 30000, unityMinAdGap = 30000, FBMinAdGap = 30000;

    public static boolean configCompleted = false;


    public static int crossPromoIndex = 0;
    public static long lastAdLoadedTime = 0;
    public static long gameStartTime = 0;
    public static long adGapDelta = 50000;

    /**
     * RotationGameActivity checks this before playing music and effects, so false silences both.
     */
    public static boolean isSound = true;


    public static String EXIT_PATTERN = "START";

    public static int currentGameIndex = 0;

    public static boolean appLaunch = true;
    public static boolean playServiceErrorShown = false;
}
