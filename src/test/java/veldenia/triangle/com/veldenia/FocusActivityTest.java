/*
 * Drives the Focus game under Robolectric from its start button to the result screen and on into
 * level 2. setUp resets the shared host state, the static level and the saved preferences, so each
 * run starts at level 1 with nothing saved. The @After hook sets stopThread so the game's worker
 * can end between tests. The test steps the main looper one task at a time and taps whenever the
 * shown digit differs from focusNo. Once a tap is recorded, it moves the clock past 30 s.
 */
package veldenia.triangle.com.veldenia;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    private FocusActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        // level is static, so without this reset it would carry over from an earlier test.
        FocusActivity.level = 1;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopWorker() {
        if (game != null) game.stopThread = true;
    }

    /**
     * The game's clock reposts itself at once, so the looper is stepped one task at a time. The
     * player taps every digit but their own while the clock is moved to 30 s, level 1's end.
     */
    @Test
    public void tappingEveryDigitButYourOwnForThirtySecondsWinsLevelOne() {
        game = TestHost.startGame(15, GameCodeEnums.FOCUS_SKILL, FocusActivity.class);
        game.findViewById(R.id.focusStart).performClick();
        long start = SystemClock.uptimeMillis();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        TextView digit = (TextView) game.findViewById(R.id.focus);
        // The loop runs until the game starts any activity, which is the result screen checked
        // below.
        while (shadowOf(game).peekNextStartedActivity() == null) {
            looper.runOneTask();
            String shown = digit.getText().toString();
            // Empty text is skipped because parseInt would throw on it, and no tap is made while
            // isClicked is already set.
            if (!shown.isEmpty() && Integer.parseInt(shown) != game.focusNo && !game.isClicked) {
                game.findViewById(R.id.focusLayout).performClick();
            }
            // The clock is moved only once, to start + 30500, which is past level 1's 30000 ms
            // end.
            if (game.isClicked && SystemClock.uptimeMillis() < start + 30000) {
                SystemClock.setCurrentTimeMillis(start + 30500);
            }
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        // Winning level 1 moves the saved focus level from 1 to 2.
        assertEquals(2, TestHost.prefs().getInt("focus", 0));
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, FocusActivity.class);
        assertEquals(2, FocusActivity.level);
    }
}
