/*
 * Tests the game in which one shown picture has a twin. Each round starts after a real-time
 * countdown. The countDown helper waits for it by sleeping and draining the main looper, and
 * duplicate finds the twin by matching view ids. The tests cover a two-round win and the next
 * level, that the timer thread finds its flag already set, that a timed-out round finishes and
 * stops the music, and that back during the countdown adds no pictures.
 */
package veldenia.triangle.com.veldenia;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // The static level is set before the game opens because it outlives activities from
        // earlier tests.
        DuplicateFinderGameActivity.level = 4;
    }

    @Test
    public void tappingTheDuplicateInBothRoundsWinsLevelOne() throws InterruptedException {
        DuplicateFinderGameActivity game = TestHost.startGame(13, GameCodeEnums.DUPLICATE_FINDER, DuplicateFinderGameActivity.class);
        // Level one here takes two rounds, and each needs its countdown to finish before the twin
        // can be tapped.
        for (int round = 0; round < 2; round++) {
            countDown(game);
            duplicate(game).performClick();
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("PairLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        // Its real-time countdown is stopped, so that it posts nothing into later tests.
        TestHost.next(result, DuplicateFinderGameActivity.class).tm2.cancel();
        assertEquals(2, DuplicateFinderGameActivity.level);
    }

    @Test
    public void theTimerThreadFindsItsFlagSetEvenIfItChecksFirst() throws Exception {
        DuplicateFinderGameActivity game = TestHost.startGame(13, GameCodeEnums.DUPLICATE_FINDER, DuplicateFinderGameActivity.class);
        // The timer of the first round, made when the round's countdown ends.
        List<Boolean> seen = TestHost.flagsAtThreadStarts(DuplicateFinderGameActivity.class, () -> game.showProgressBar, () -> {
            countDown(game);
            return null;
        });
        assertTrue("the timer thread would end at once if it checked first", seen.get(0));
    }

    @Test
    public void aRoundThatRunsOutOfTimeStopsTheMusic() throws InterruptedException {
        DuplicateFinderGameActivity game = TestHost.startGame(13, GameCodeEnums.DUPLICATE_FINDER, DuplicateFinderGameActivity.class);
        countDown(game);
        // The music plays once the round runs, so the check below tests a real stop.
        assertTrue(game.backgroundmusic.isPlaying());
        // The time is up once the bar shows 99; the timer thread sees it at its next step.
        game.progress1.setProgress(99);
        // The real sleep lets the timer thread reach its check; the idle then runs what that
        // thread posted to the main looper.
        Thread.sleep(500);
        TestHost.idle(500);
        assertTrue(game.isFinishing());
        assertFalse(game.backgroundmusic.isPlaying());
    }

    @Test
    public void backDuringTheCountdownStartsNoRound() throws InterruptedException {
        DuplicateFinderGameActivity game = TestHost.startGame(13, GameCodeEnums.DUPLICATE_FINDER, DuplicateFinderGameActivity.class);
        ViewGroup panel = (ViewGroup) game.findViewById(R.id.parentPanel);
        // The child count is taken before back. Forty steps of a 50 ms sleep and a looper drain, 2
        // s in all, give a pending countdown time to post a round, which must add no children.
        int shown = panel.getChildCount();
        game.onBackPressed();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, panel.getChildCount());
    }

    /** Lets the real-time round countdown fill, running its posts as they come. */
    private static void countDown(DuplicateFinderGameActivity game) throws InterruptedException {
        View board = game.findViewById(R.id.gameLayout);
        // The board is hidden first, so VISIBLE can only come from this countdown ending and not
        // from an earlier round.
        board.setVisibility(View.GONE);
        // At most 100 steps of 50 ms, so 5 s in all, before the assert below fails.
        for (int i = 0; i < 100 && board.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, board.getVisibility());
    }

    /** A shown picture whose id (its drawable) another shown picture shares. */
    private static View duplicate(DuplicateFinderGameActivity game) {
        ViewGroup panel = (ViewGroup) game.findViewById(R.id.parentPanel);
        // Every pair i < j is compared once, and hidden children are skipped. The first view of
        // the first matching pair is returned.
        for (int i = 0; i < panel.getChildCount(); i++) {
            for (int j = i + 1; j < panel.getChildCount(); j++) {
                View a = panel.getChildAt(i), b = panel.getChildAt(j);
                if (a.getVisibility() == View.VISIBLE && b.getVisibility() == View.VISIBLE && a.getId() == b.getId())
                    return a;
            }
        }
        throw new AssertionError("no duplicate shown");
    }
}
