/*
 * Tests the splash screen's timed hand-off to the menu on the looper clock. start() creates,
 * starts and resumes the activity without drawing it, and TestHost.idle advances time across each
 * deadline. The menu opens at five seconds, three seconds later while a launch ad is set but not
 * loaded, and only once after the screen is left and resumed. A premium flag in MyPrefs turns ads
 * off and leaves both interstitials null.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.ads.InterstitialAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Created and resumed; not drawn, since drawing runs the endless logo animation and its clock. */
    private static SplashScreenActivity start() {
        return Robolectric.buildActivity(SplashScreenActivity.class).create().start().resume().get();
    }

    @Test
    public void opensTheMenuAfterFiveSeconds() {
        SplashScreenActivity splash = start();
        // 4900 ms and then 200 ms bracket the 5000 ms deadline.
        TestHost.idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestHost.idle(200);
        TestHost.next(splash, MegaMenuGridActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void waitsThreeSecondsMoreWhileTheLaunchAdIsLoading() {
        SplashScreenActivity splash = start();
        // A launch ad that is still loading when the five seconds are up.
        AdMobUtility.mInterstitialAdLaunch = new InterstitialAd(splash);
        // 7900 ms and then 200 ms bracket the 8000 ms deadline, 5000 plus 3000.
        TestHost.idle(7900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestHost.idle(200);
        TestHost.next(splash, MegaMenuGridActivity.class);
    }

    @Test
    public void premiumPlayerGetsNoAds() {
        // Written before the screen is built, since the flag is read while it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("ISPREMIUM", "Y").commit();
        SplashScreenActivity splash = start();
        assertFalse(SettingsUtil.displayAds);
        assertNull(AdMobUtility.mInterstitialAdLaunch);
        assertNull(AdMobUtility.mInterstitialAdEnd);
        // Just past five seconds, without ads on the way.
        TestHost.idle(5100);
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MegaMenuGridActivity.class.getName(), menu.getComponent().getClassName());
    }

    /** onResume ran onCreate again, so each return to the splash started a further timer and menu. */
    @Test
    public void leavingAndComingBackStartsTheMenuOnce() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class)
                .create().start().resume();
        TestHost.idle(1000);
        // A full leave-and-return cycle one second into the wait.
        controller.pause().stop().restart().start().resume();
        // 20 s is far past every deadline, so any further timer would have fired by now.
        TestHost.idle(20000);
        TestHost.next(controller.get(), MegaMenuGridActivity.class);
        // After the one menu has been read, nothing else was started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
