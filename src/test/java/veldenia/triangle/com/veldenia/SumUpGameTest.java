/*
 * Robolectric tests of the sum-up game, with TestHost resetting the app's shared static state
 * before each test. The play test goes through the tutorial as a menu tile would. It solves each
 * round by reading the target from the question text, finding grid positions whose numbers in
 * SumUpAdapter.images add up to it, and clicking those cells. The timer tests inspect the game's
 * background threads directly: the flag each thread reads at its start, how many of them are
 * alive, and how many result screens a full bar starts. The last two tests check the grid's cell
 * count and its view reuse.
 */
package veldenia.triangle.com.veldenia;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SumUpGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // TestHost.reset does not touch the game's own statics, and statics outlive a test in the
        // same JVM, so each test starts here from level 1 with no sum.
        SumUpGameActivity.level = 1;
        SumUpGameActivity.sum = 0;
    }

    @Test
    public void reachingTheTargetFiveTimesWinsLevelOne() {
        // TestHost.startGame clicks through the tutorial for this game code until it starts an
        // activity, then checks that activity is SumUpGameActivity.
        SumUpGameActivity game = TestHost.startGame(6, GameCodeEnums.SUM_UP, SumUpGameActivity.class);
        for (int round = 0; round < 5; round++) {
            playRound(game);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        // Winning level 1 must have saved level 2 under "sumUpLevel" in the app's preferences.
        assertEquals(2, TestHost.prefs().getInt("sumUpLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        // Its real-time timer is stopped, so that it posts nothing into later tests.
        TestHost.next(result, SumUpGameActivity.class).showProgressBar = false;
        assertEquals(2, SumUpGameActivity.level);
    }

    @Test
    public void eachTimerThreadFindsItsFlagSetEvenIfItChecksFirst() throws Exception {
        ActivityController<SumUpGameActivity> controller = Robolectric.buildActivity(SumUpGameActivity.class);
        // The timers of onCreate and, after a pause, of onResume.
        List<Boolean> seen = TestHost.flagsAtThreadStarts(SumUpGameActivity.class, () -> controller.get().showProgressBar,
                () -> controller.setup().pause().resume());
        controller.pause();
        assertEquals(Arrays.asList(true, true), seen);
    }

    @Test
    public void aResumedTimerOpensTheResultScreenOnce() throws InterruptedException {
        SumUpGameActivity game = Robolectric.buildActivity(SumUpGameActivity.class).setup().pause().resume().get();
        // The bar is full, as after the time of the level; the resumed timer ticks every 80 ms.
        game.progress1.setProgress(99);
        // The resumed timer is a real thread, so the test sleeps in real time: 400 ms at 80 ms a
        // tick is about five ticks. idle then runs whatever those ticks posted to the main looper.
        Thread.sleep(400);
        TestHost.idle(1000);
        assertNotNull(shadowOf(game).getNextStartedActivity());
        // getNextStartedActivity consumes the intent it returns, so a second non-null intent would
        // mean the full bar started the result screen twice.
        assertNull("a second result screen", shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aQuickPauseLeavesOneTimerRunning() throws InterruptedException {
        // timerThreads counts across the whole JVM, so this waits up to 40 × 50 ms = 2 s for
        // timers left by earlier tests to die.
        for (int i = 0; i < 40 && timerThreads() > 0; i++)
            Thread.sleep(50);
        ActivityController<SumUpGameActivity> controller = Robolectric.buildActivity(SumUpGameActivity.class).setup().pause().resume();
        // Longer than a tick of the first timer (450 ms on level 1), which was asleep at the pause.
        Thread.sleep(600);
        // Exactly one thread means the timer that was asleep at the pause has ended, leaving only
        // the one started on resume.
        assertEquals(1, timerThreads());
        controller.pause();
    }

    @Test
    public void blankCellsFillTheGridOfTheLevel() {
        SumUpGameActivity.level = 7;
        Robolectric.buildActivity(SumUpGameActivity.class).setup().pause();
        // 28 cells on level 7, unless the numbers alone take more.
        assertTrue(SumUpAdapter.images.length + " cells", SumUpAdapter.images.length >= 28);
    }

    @Test
    public void aRecycledCellShowsTheNumberOfItsNewPosition() {
        ActivityController<SumUpGameActivity> controller = Robolectric.buildActivity(SumUpGameActivity.class).setup();
        GridView grid = controller.get().gridView;
        // A single view is made for position 0 and then passed back as the recycled view for every
        // later position.
        View cell = grid.getAdapter().getView(0, null, grid);
        for (int position = 1; position < SumUpAdapter.images.length; position++) {
            TextView text = grid.getAdapter().getView(position, cell, grid).findViewById(R.id.textView);
            // The tag must follow the new position, not keep the number shown at position 0.
            assertEquals(SumUpAdapter.images[position], text.getTag());
        }
        controller.pause();
    }

    /** Live threads running a timer of the game. */
    private static long timerThreads() {
        // A thread counts when any frame of its stack belongs to a class nested in
        // SumUpGameActivity (name prefix "…SumUpGameActivity$"). Frames of the activity class
        // itself do not match.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(SumUpGameActivity.class.getName() + "$"))).count();
    }

    /** Taps cells whose numbers add up to the target shown. */
    private static void playRound(SumUpGameActivity game) {
        String question = ((TextView) game.findViewById(R.id.question)).getText().toString();
        // The target is the text after the last space; a question ending in " 12" gives 12.
        int target = Integer.parseInt(question.substring(question.lastIndexOf(' ') + 1));
        List<Integer> cells = subset(SumUpAdapter.images, 0, target);
        GridView grid = game.gridView;
        for (int position : cells) {
            View cell = grid.getAdapter().getView(position, null, grid);
            // Every click uses id 0; the position alone picks the cell.
            grid.performItemClick(cell, position, 0);
        }
        // Lets the game's posted work for the round run before the next question is read.
        TestHost.idle(1000);
    }

    /** Positions from {@code from} on whose values add up to {@code target}, or null. */
    private static List<Integer> subset(Integer[] values, int from, int target) {
        // The recursion searches depth first in position order and returns the first match. With
        // values [5, null, 3, 4] and target 7, taking 5 leaves 2, which nothing after it can
        // reach. The null is skipped, taking 3 leaves 4, and 4 at position 3 gives [2, 3].
        if (target == 0)
            return new ArrayList<>();
        for (int i = from; i < values.length; i++) {
            // Null entries are blank cells, and any value above the remaining target cannot be
            // part of the sum.
            if (values[i] != null && values[i] <= target) {
                List<Integer> rest = subset(values, i + 1, target - values[i]);
                if (rest != null) {
                    // Putting i in front keeps the returned positions in ascending order.
                    rest.add(0, i);
                    return rest;
                }
            }
        }
        return null;
    }
}
