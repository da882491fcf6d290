package veldenia.triangle.com.veldenia;

import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchCardsGameActivityTest {

    private MatchCardsGameActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        // These statics carry over between tests, so they are set again before each one.
        SettingsUtil.currentGameIndex = 11;
        MatchCardsGameActivity.level = 12;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopTimer() {
        // Clearing showProgressBar lets the game's timer stop so it does not run past the test.
        if (game != null)
            game.showProgressBar = false;
    }

    /** Taps a card; the game's tap lock-out runs on the wall clock, so it is opened first. */
    private void tap(int position) {
        // Zeroing both start times puts the tap lock-out window in the past, so the tap is not
        // ignored.
        game.clickStart = 0;
        game.animationStartTime = 0;
        GridView grid = game.findViewById(R.id.gridViewCustom1);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // Gives the flip and the match check time to run before the next tap.
        TestHost.idle(600);
    }

    @Test
    public void winsLevelOneAndNextOpensLevelTwo() {
        game = TestHost.startGame(11, GameCodeEnums.MATCH_CARD, MatchCardsGameActivity.class);
        game.showProgressBar = false;
        // Level one deals 8 cards, 4 pairs; level two deals 12.
        assertEquals(8, game.nos.size());
        for (int first = 0; first < 8; first++) {
            // lastIndexOf finds the card's partner. second > first skips the partner's own turn,
            // so each pair is tapped once.
            int second = game.nos.lastIndexOf(game.nos.get(first));
            if (second > first) {
                tap(first);
                tap(second);
            }
        }
        TestHost.idle(2000);
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.GONE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(2, TestHost.prefs().getInt("MatchCardsLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, MatchCardsGameActivity.class);
        assertEquals(12, game.nos.size());
    }

    /** One card tapped twice, or a found pair tapped again, counted as a pair: two pairs so won the board of four. */
    @Test
    public void aPairNeedsTwoCardsNotMatchedBefore() {
        game = TestHost.startGame(11, GameCodeEnums.MATCH_CARD, MatchCardsGameActivity.class);
        game.showProgressBar = false;
        for (int first = 0, pairs = 0; pairs < 2; first++) {
            int second = game.nos.lastIndexOf(game.nos.get(first));
            if (second > first) {
                tap(first);
                // The same card twice, then the pair, then the found pair again; only the pair
                // itself may count.
                tap(first);
                tap(second);
                tap(first);
                tap(second);
                pairs++;
            }
        }
        TestHost.idle(2000);
        // Only 2 of the 4 pairs are truly found, so no result screen opens.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** At a full bar the music played on and the result screen opened once per timer step that saw the bar full. */
    @Test
    public void aTimeOutStopsTheMusicAndOpensTheResultScreenOnce() throws InterruptedException {
        game = TestHost.startGame(11, GameCodeEnums.MATCH_CARD, MatchCardsGameActivity.class);
        // The bar shows 99 from now on (the looper stands still until the timer has ended), so
        // each step the timer makes from 98 on finds it full.
        game.progress1.setProgress(99);
        game.progressStatus1 = 98;
        // Waits up to 5 s for each thread running the game's inner-class code, so the timer has
        // ended before the looper runs.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            for (StackTraceElement frame : thread.getStackTrace())
                if (frame.getClassName().startsWith(MatchCardsGameActivity.class.getName() + "$"))
                    thread.join(5000);
        TestHost.idle(2000);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        // Exactly one result screen was started, despite several timer steps seeing the bar full.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.backgroundmusic.isPlaying());
    }
}
