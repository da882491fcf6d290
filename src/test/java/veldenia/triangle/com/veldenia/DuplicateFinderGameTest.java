package veldenia.triangle.com.veldenia;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        DuplicateFinderGameActivity.level = 4;
    }

    @Test
    public void tappingTheDuplicateInBothRoundsWinsLevelOne() throws InterruptedException {
        DuplicateFinderGameActivity game = TestHost.startGame(13, GameCodeEnums.DUPLICATE_FINDER, DuplicateFinderGameActivity.class);
        for (int round = 0; round < 2; round++) {
            countDown(game);
            duplicate(game).performClick();
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("PairLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, DuplicateFinderGameActivity.class);
        assertEquals(2, DuplicateFinderGameActivity.level);
    }

    @Test
    public void theTimerThreadFindsItsFlagSetEvenIfItChecksFirst() throws Exception {
        DuplicateFinderGameActivity game = TestHost.startGame(13, GameCodeEnums.DUPLICATE_FINDER, DuplicateFinderGameActivity.class);
        // The timer of the first round, made when the round's countdown ends.
        List<Boolean> seen = flagsAtTimerStarts(game, () -> {
            countDown(game);
            return null;
        });
        assertTrue("the timer thread would end at once if it checked first", seen.get(0));
    }

    /**
     * The game's timer flag each time the game makes a thread while {@code run} runs and its board
     * shows, read on the making thread before the new thread is started: what the new thread's first
     * check finds if it runs before the game goes on. (A game an earlier test left open may also
     * make threads, until its own countdown ends.)
     */
    private static List<Boolean> flagsAtTimerStarts(DuplicateFinderGameActivity game, Callable<?> run) throws Exception {
        List<Boolean> seen = new ArrayList<>();
        InheritableThreadLocal<Object> hook = new InheritableThreadLocal<Object>() {
            @Override
            protected Object childValue(Object parent) {
                StackTraceElement[] stack = new Throwable().getStackTrace();
                for (int i = 1; i < stack.length; i++)
                    if (stack[i].getClassName().equals(DuplicateFinderGameActivity.class.getName()) && stack[i - 1].getClassName().equals(Thread.class.getName())
                            && game.findViewById(R.id.gameLayout).getVisibility() == View.VISIBLE)
                        seen.add(game.showProgressBar);
                return parent;
            }
        };
        hook.set(game);
        try {
            run.call();
        } finally {
            hook.remove();
        }
        return seen;
    }

    /** Lets the real-time round countdown fill, running its posts as they come. */
    private static void countDown(DuplicateFinderGameActivity game) throws InterruptedException {
        View board = game.findViewById(R.id.gameLayout);
        board.setVisibility(View.GONE);
        for (int i = 0; i < 100 && board.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, board.getVisibility());
    }

    /** A shown picture whose id (its drawable) another shown picture shares. */
    private static View duplicate(DuplicateFinderGameActivity game) {
        ViewGroup panel = (ViewGroup) game.findViewById(R.id.parentPanel);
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
