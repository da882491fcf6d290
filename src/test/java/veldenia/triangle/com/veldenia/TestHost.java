package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a phone decodes sound files (here each sound gets a duration of
 * some minutes, as a phone's music has: Robolectric's looping player piles up events at each loop
 * end of a short sound), and the app's static state starts from its defaults, as in a new process.
 */
final class TestHost {

    private TestHost() {
    }

    static void reset() {
        // 600000 ms is ten minutes, and the 0 is the delay before a prepare completes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // These statics keep their values from one test to the next in the same run, so each is
        // put back here.
        SettingsUtil.displayAds = true;
        SettingsUtil.isSound = true;
        SettingsUtil.currentGameIndex = 0;
        SettingsUtil.appLaunch = true;
        SettingsUtil.lastAdLoadedTime = 0;
        SettingsUtil.totalAdsDisplayed = 0;
        SettingsUtil.crossPromoIndex = 0;
        AdMobUtility.mInterstitialAd = null;
        AdMobUtility.mInterstitialAdExit = null;
        AdMobUtility.mInterstitialAdEnd = null;
        AdMobUtility.mInterstitialAdLaunch = null;
        ResultScreenDynamicActivity.isSuccess = false;
        ResultScreenDynamicActivity.level = 0;
        ResultScreenDynamicActivity.scoreCurrent = 0;
        ResultScreenDynamicActivity.failCase = 0;
        ResultScreenDynamicActivity.totalScore = 0;
        ResultScreenDynamicActivity.isRewardLoaded = false;
        ResultScreenDynamicActivity.mRewardedVideoAd = null;
        ResultScreenDynamicActivity.interstitialAd = null;
    }

    /** Lets the app's clock run for the given time. */
    static void idle(long millis) {
        // Runs main-looper tasks that fall due within the time and moves the clock on; it does not
        // wait for other threads.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The activity that {@code from} started last, checked to be of {@code type}, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is taken off the queue, so the next call sees the one after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** As a menu tile does: game {@code index}'s tutorial, tapped through until it starts the game of {@code type}. */
    static <T extends Activity> T startGame(int index, GameCodeEnums code, Class<T> type) {
        SettingsUtil.currentGameIndex = index;
        TutorialsActivity.gameCode = code;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        // peek leaves the intent queued for next() to take. This loops forever if no tap ever
        // starts an activity.
        while (shadowOf(tutorial).peekNextStartedActivity() == null) {
            tutorial.findViewById(R.id.btn_next).performClick();
        }
        return next(tutorial, type);
    }

    /** The app's saved settings and levels. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The losing order of a timer race: a thread that checks its flag before the code that made it
     * goes on reads the flag as it stood when the thread was made. This notes {@code flag} each time
     * a method of {@code game} makes a thread while {@code run} runs, read on the making thread
     * before the new thread is started.
     */
    static List<Boolean> flagsAtThreadStarts(Class<?> game, BooleanSupplier flag, Callable<?> run) throws Exception {
        List<Boolean> seen = new ArrayList<>();
        // childValue runs on the making thread, inside the Thread constructor and so before
        // start(), once the parent has a value set.
        InheritableThreadLocal<Object> hook = new InheritableThreadLocal<Object>() {
            @Override
            protected Object childValue(Object parent) {
                // Only a Thread constructed directly from game's own code counts. A Thread
                // subclass, or a class nested in game, would put its own frame between the two.
                StackTraceElement[] stack = new Throwable().getStackTrace();
                for (int i = 1; i < stack.length; i++)
                    if (stack[i].getClassName().equals(game.getName()) && stack[i - 1].getClassName().equals(Thread.class.getName()))
                        seen.add(flag.getAsBoolean());
                // The value passes on, so threads that the new thread makes are checked as well.
                return parent;
            }
        };
        // Any value turns the hook on for threads made on this thread from now on.
        hook.set(game);
        try {
            run.call();
        } finally {
            // Removed so that threads made later, in other tests, are not noted.
            hook.remove();
        }
        return seen;
    }
}
