/*
 * Manages four static full-screen interstitial ad slots (general, exit, launch and end), each
 * filled by a load method and shown by a display method. Every method first checks
 * SettingsUtil.displayAds and does nothing, or returns false, when ads are off. Because the slots
 * are static, an ad loaded from one screen can be shown later from another, so a slot's load call
 * has to come before its display call. Display methods return true when they call show and false
 * when the slot is empty.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtility {
    /**
     * Each slot stays null until its load method runs with ads enabled; the display methods treat
     * null as nothing to show.
     */
    static InterstitialAd mInterstitialAd;
    static InterstitialAd mInterstitialAdExit;
    static InterstitialAd mInterstitialAdEnd;
    static InterstitialAd mInterstitialAdLaunch;
    public static final String ADMOB_NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


    static void loadFullScreenAd(Context context) {
        if (!SettingsUtil.displayAds) {
            return;
        }
        // Replaces the general ad only when none exists or it is not yet loaded, so a ready ad is
        // kept for display.
        if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
            mInterstitialAd = new InterstitialAd(context);

            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen_exit));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("").build();
            mInterstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd has been called and its callbacks are empty,
            // so load results are not acted on.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        }
    }

    /**
     * Shows the exit slot whenever it exists, without checking isLoaded, and reports true in that
     * case; a never-created slot returns false.
     */
    public static boolean displayFullScreenAdExit() {
        if (!SettingsUtil.displayAds) {
            return false;
        }
        boolean adLoaded;

        if (mInterstitialAdExit != null) {
            mInterstitialAdExit.show();
            adLoaded = true;
        } else {
            adLoaded = false;
        }
        return adLoaded;
    }

    /**
     * Fills the exit slot shown by displayFullScreenAdExit.
     */
    public static void loadFullScreenAdExit(Context context) {
        if (!SettingsUtil.displayAds) {
            return;
        }
        if (mInterstitialAdExit == null || !mInterstitialAdExit.isLoaded()) {
            mInterstitialAdExit = new InterstitialAd(context);

            mInterstitialAdExit.setAdUnitId(context.getString(R.string.interstitial_full_screen));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAdExit.loadAd(adRequest);
            mInterstitialAdExit.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        }
    }

    /**
     * Shows the general ad that loadFullScreenAd fills; false while no loaded ad is there.
     */
    public static boolean displayFullScreenAd() {
        if (!SettingsUtil.displayAds) {
            return false;
        }
        boolean adLoaded;

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            adLoaded = true;
        } else {
            adLoaded = false;
        }
        return adLoaded;
    }

    public static void loadFullScreenAdLaunch(Context context) {
        if (!SettingsUtil.displayAds) {
            return;
        }
        // Unlike the general and exit slots, the launch ad object is created once and then reused,
        // and every call below requests a fresh ad for it regardless of its loaded state.
        if (mInterstitialAdLaunch == null ) {
            mInterstitialAdLaunch = new InterstitialAd(context);
            mInterstitialAdLaunch.setAdUnitId(context.getString(R.string.interstitial_full_screen_start));

        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Each call installs a new listener, replacing the previous one; onAdClosed only defers to
        // the default behaviour.
        mInterstitialAdLaunch.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        mInterstitialAdLaunch.loadAd(adRequest);
    }

    /**
     * Shows the launch slot whenever it has been created, loaded or not, so true only means show
     * was called.
     */
    public static boolean displayFullScreenAdStart() {
        if (!SettingsUtil.displayAds) {
            return false;
        }
        boolean adLoaded;

        if (mInterstitialAdLaunch != null) {
            mInterstitialAdLaunch.show();
            adLoaded = true;
        } else {
            adLoaded = false;
        }
        return adLoaded;
    }

    public static void loadFullScreenAdEnd(Context context) {
        if (!SettingsUtil.displayAds) {
            return;
        }
        // Same pattern as the launch slot: the object is created once, then each call sets a new
        // listener and loads a new request.
        if (mInterstitialAdEnd == null ) {
            mInterstitialAdEnd = new InterstitialAd(context);

            mInterstitialAdEnd.setAdUnitId(context.getString(R.string.interstitial_full_screen_end));
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // All three callbacks only call the default implementations.
        mInterstitialAdEnd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        mInterstitialAdEnd.loadAd(adRequest);
    }

    /**
     * Shows the end slot if it exists, without an isLoaded check, returning false only when ads
     * are off or loadFullScreenAdEnd never created it.
     */
    public static boolean displayFullScreenAdEnd() {
        if (!SettingsUtil.displayAds) {
            return false;
        }
        boolean adLoaded;

        if (mInterstitialAdEnd != null) {
            mInterstitialAdEnd.show();
            adLoaded = true;
        } else {
            adLoaded = false;
        }
        return adLoaded;
    }

}
