/*
 * Robolectric tests of a game that shows a left and a right set of answer buttons, reached either
 * through the menu and its tutorial or built directly at a given level. setUp clears the static
 * game and result fields, the stored preferences and the "math" file, so each test starts at level
 * 1 with nothing saved. The tests click buttons by comparing each button's Integer tag with the
 * answer the screen exposes. They then read the result screen's static success flag and level, and
 * the completed level that getCompletedLevel reports for "math".
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MathMainActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // These fields are static, so without resetting them a value set by one test would carry
        // into the next within the same run.
        MathMainActivity.level = 1;
        ResultScreenDynamicActivity.scoreV = null;
        Context app = RuntimeEnvironment.getApplication();
        TestHost.prefs().edit().clear().commit();
        // Removes the app's private file named "math", the same name the tests later pass to
        // getCompletedLevel.
        app.deleteFile("math");
    }

    /** Menu tile 14 (unlocked by 960 neurons from three finished games) -> tutorial -> START. */
    private static MathMainActivity startFromTheMenu() {
        Context app = RuntimeEnvironment.getApplication();
        // The three saved levels are written before the menu is built, so the menu sees them when
        // it first shows.
        TestHost.prefs().edit().putInt("MemoryMatchLevel", 16)
                .putInt("oddOneOutLevel", 16).putInt("AnagramLevel", 16).commit();
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        ((GridView) menu.findViewById(R.id.menu_grid)).performItemClick(null, 14, 14);
        TutorialsActivity tutorial = TestHost.next(menu, TutorialsActivity.class);
        // Lets work posted on the main looper run before the tutorial's button is tapped.
        TestHost.idle(100);
        tutorial.findViewById(R.id.btn_next).performClick();
        return TestHost.next(tutorial, MathMainActivity.class);
    }

    /**
     * Clicks the first button whose tag equals value when right is true, or the first whose tag
     * differs when it is false. For example, with tags 3, 5 and 7, a value of 5 and right false,
     * it clicks 3. If no button matches, nothing is clicked.
     */
    private static void answer(Button[] buttons, int value, boolean right) {
        for (Button b : buttons) {
            if (((Integer) b.getTag() == value) == right) {
                b.performClick();
                return;
            }
        }
    }

    @Test
    public void winningLevelOneUnlocksLevelTwo() {
        MathMainActivity game = startFromTheMenu();
        // Five rounds of correct left and right answers are what this test takes to end level 1.
        for (int round = 0; round < 5; round++) {
            answer(game.leftButtons, game.leftAnswer, true);
            answer(game.rightButtons, game.rightAnswer, true);
        }
        assertTrue(game.isFinishing());
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        // The result screen still reports the level just played (1), while the stored completed
        // level has moved on to 2.
        assertEquals(1, ResultScreenDynamicActivity.level);
        assertEquals(2, ResultScreenDynamicActivity.getCompletedLevel(game, "math"));
    }

    @Test
    public void wrongAnswerLoses() {
        MathMainActivity game = startFromTheMenu();
        answer(game.leftButtons, game.leftAnswer, true);
        // A wrong right-hand answer after a correct left one ends the game; the completed level
        // then stays at 1.
        answer(game.rightButtons, game.rightAnswer, false);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertFalse(ResultScreenDynamicActivity.isSuccess);
        assertEquals(1, ResultScreenDynamicActivity.getCompletedLevel(game, "math"));
    }

    @Test
    public void runningOutOfTimeLoses() {
        MathMainActivity.level = 3;
        MathMainActivity game = Robolectric.buildActivity(MathMainActivity.class).setup().get();
        // 100 steps of 370 ms.
        TestHost.idle(36900);
        // 36900 ms is 100 ms short of 100 × 370 ms, so the game is still running.
        assertFalse(game.isFinishing());
        // Another 200 ms passes the 37000 ms mark, and the game finishes as a loss at the level it
        // was started with.
        TestHost.idle(200);
        assertTrue(game.isFinishing());
        assertFalse(ResultScreenDynamicActivity.isSuccess);
        assertEquals(3, ResultScreenDynamicActivity.level);
    }
}
