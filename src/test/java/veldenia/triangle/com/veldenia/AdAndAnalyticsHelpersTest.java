/*
 * Robolectric tests for the ad and analytics helpers. They check that
 * ColorVsBrainGameAdHelperActivity waits for the general ad the menu loads before moving on, that
 * each AdMob slot shows only once loaded and is used up after showing, that the Facebook
 * interstitial stamps its show time only once loaded, and that GoogleAnalyticHelper.trackEvent
 * sends one hit carrying category, action and label. Each test starts from TestHost.reset.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import veldenia.triangle.com.veldenia.util.FaceBookAdUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdAndAnalyticsHelpersTest {

    private Context app;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A null target leaves the to extra out, and the tests expect that case to route to the colour
     * list.
     */
    private static ColorVsBrainGameAdHelperActivity router(String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorVsBrainGameAdHelperActivity.class);
        if (to != null) {
            intent.putExtra("to", to);
        }
        return Robolectric.buildActivity(ColorVsBrainGameAdHelperActivity.class, intent).create().get();
    }

    @Test
    public void colourGameRouterGoesOnOnceTheMenusAdIsClosed() {
        // Setting up the menu loads the general ad in onResume, and the idle lets that load
        // complete.
        Robolectric.buildActivity(MegaMenuGridActivity.class).setup();
        TestHost.idle(100);
        ColorVsBrainGameAdHelperActivity toMenu = router("MAIN");
        // Nothing starts while the ad is up; after the next idle the router has started the menu.
        assertNull(shadowOf(toMenu).getNextStartedActivity());
        TestHost.idle(100);
        assertEquals(MegaMenuGridActivity.class.getName(),
                shadowOf(toMenu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toMenu.isFinishing());

        // That ad is used up; with no ad ready the router goes on at once.
        ColorVsBrainGameAdHelperActivity toGame = router(null);
        assertEquals(ColorListActivity.class.getName(),
                shadowOf(toGame).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toGame.isFinishing());
    }

    @Test
    public void colourGameRouterNeedsNoMenuAd() {
        // With no ad loaded, lowercase main still routes straight to the menu.
        ColorVsBrainGameAdHelperActivity toMenu = router("main");
        assertEquals(MegaMenuGridActivity.class.getName(),
                shadowOf(toMenu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adMobSlotsShowAnAdOnlyOnceLoaded() {
        // Nothing is loaded yet, so every display call reports false.
        assertFalse(AdMobUtility.displayFullScreenAdStart());
        assertFalse(AdMobUtility.displayFullScreenAdEnd());
        assertFalse(AdMobUtility.displayFullScreenAdExit());
        assertFalse(AdMobUtility.displayFullScreenAd());
        AdMobUtility.loadFullScreenAdLaunch(app);
        AdMobUtility.loadFullScreenAdEnd(app);
        AdMobUtility.loadFullScreenAdExit(app);
        AdMobUtility.loadFullScreenAd(app);
        TestHost.idle(100);
        assertTrue(AdMobUtility.displayFullScreenAdStart());
        assertTrue(AdMobUtility.displayFullScreenAdEnd());
        assertTrue(AdMobUtility.displayFullScreenAdExit());
        assertTrue(AdMobUtility.displayFullScreenAd());
        // Each was shown and is used up.
        assertFalse(AdMobUtility.mInterstitialAdLaunch.isLoaded());
        assertFalse(AdMobUtility.mInterstitialAdEnd.isLoaded());
        assertFalse(AdMobUtility.mInterstitialAdExit.isLoaded());
        assertFalse(AdMobUtility.mInterstitialAd.isLoaded());

        // A premium player: nothing is loaded or shown.
        SettingsUtil.displayAds = false;
        // Cleared so the check below shows that loadFullScreenAd created no ad while displayAds is
        // false.
        AdMobUtility.mInterstitialAd = null;
        AdMobUtility.loadFullScreenAd(app);
        assertNull(AdMobUtility.mInterstitialAd);
        assertFalse(AdMobUtility.displayFullScreenAdExit());
    }

    @Test
    public void facebookAdShowsOnlyOnceLoadedAndStampsTheTime() {
        FaceBookAdUtil.loadInterstitial(app);
        FaceBookAdUtil.showInterstitial();
        // The show came before the load completed, so no time was stamped.
        assertEquals(0, SettingsUtil.lastAdLoadedTime);
        TestHost.idle(100);
        // Taken before the show, so the stamped time must be at least this value.
        long before = System.currentTimeMillis();
        FaceBookAdUtil.showInterstitial();
        assertTrue(SettingsUtil.lastAdLoadedTime >= before);
        assertFalse(FaceBookAdUtil.interstitialAd.isAdLoaded());
    }

    @Test
    public void analyticsEventReachesTheTracker() {
        AnalyticsTrackers.initialize(app);
        // The hit list is static and shared, so it is cleared for the size check to count only
        // this test's hit.
        Tracker.sentHits.clear();
        new GoogleAnalyticHelper().trackEvent("Menu", "14", "1_true");
        Map<String, String> hit = Tracker.sentHits.get(0);
        // &ec, &ea and &el are the Measurement Protocol keys for event category, action and label.
        assertEquals("Menu", hit.get("&ec"));
        assertEquals("14", hit.get("&ea"));
        assertEquals("1_true", hit.get("&el"));
        assertEquals(1, Tracker.sentHits.size());
    }
}
