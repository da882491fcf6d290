package veldenia.triangle.com.veldenia;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryMatchGameActivityTest {

    private MemoryMatchGameActivity game;
    private boolean flashedAgain;

    @Before
    public void setUp() {
        TestHost.reset();
        // These fields are static and carry over between tests, so they are set back before each
        // one.
        MemoryMatchGameActivity.level = 3;
        MemoryMatchGameActivity.isRewardLoaded = false;
        MemoryMatchGameActivity.isReady = false;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopTimers() throws InterruptedException {
        if (game != null) {
            // Timers are stopped and then joined for up to 2 s each, so none of them posts into
            // the next test.
            game.showProgressBar = false;
            game.progressStatus1 = 101;
        }
        for (Thread timer : timers())
            timer.join(2000);
    }

    /** The game's timer threads that are running. */
    private static ArrayList<Thread> timers() {
        ArrayList<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            for (StackTraceElement frame : thread.getStackTrace())
                if (frame.getClassName().startsWith(MemoryMatchGameActivity.class.getName() + "$")
                        && !timers.contains(thread))
                    timers.add(thread);
        return timers;
    }

    /** Lets the game's timer threads run out while the main looper turns, as a phone's does. */
    private static void runTimers() throws InterruptedException {
        for (Thread timer : timers())
            while (timer.isAlive()) {
                // Joining in one go would hold back the looper, and nothing the timer posts would
                // run until it ended.
                timer.join(10);
                TestHost.idle(10);
            }
    }

    /** A level-2 game whose timer has ended, its cells flashed and turned back. */
    private void levelTwo() throws InterruptedException {
        MemoryMatchGameActivity.level = 2;
        ActivityController<MemoryMatchGameActivity> controller = Robolectric.buildActivity(MemoryMatchGameActivity.class);
        game = controller.get();
        controller.setup();
        // With the flag cleared, the timer ends once joined, so this level runs with no time
        // limit.
        game.showProgressBar = false;
        for (Thread timer : timers())
            timer.join();
        // Waits for the cells to flash and turn back. For example, a level-2 grid of 6 cells needs
        // 600 + 6 × 120 = 1320 ms.
        TestHost.idle(600 + game.gridSize * 120);
    }

    /** Loses a level-2 game by a wrong tap with the bar at 98, and takes the rewarded video to go on. */
    private void goOnAfterTheVideoAt98() throws InterruptedException {
        levelTwo();
        for (int cell = 0; ; cell++)
            if (!game.randomList.contains(cell)) {
                tap(cell);
                break;
            }
        // The bar is set close to full after the wrong tap, so the timer started by the continue
        // soon fills it.
        game.progressStatus1 = 98;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestHost.idle(600);
    }

    private void tap(int position) {
        GridView grid = game.findViewById(R.id.gridview_android_example);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /**
     * Waits for the cells to flash and turn back, then taps the flashed ones, first the cell tapped
     * last in the round before when it flashed again; after three rounds the level is won.
     */
    private ResultScreenDynamicActivity winThreeRounds() {
        int last = -1;
        for (int round = 0; round < 3; round++) {
            TestHost.idle(600 + game.gridSize * 120);
            assertTrue(MemoryMatchGameActivity.isReady);
            ArrayList<Integer> targets = new ArrayList<>(game.randomList);
            // The Integer cast makes this remove(Object). Without it, last would be taken as an
            // index.
            if (targets.remove((Integer) last)) {
                flashedAgain = true;
                targets.add(0, last);
            }
            for (int target : targets)
                tap(target);
            // Remembers the cell tapped last in this round, for the check in the next round.
            last = targets.get(targets.size() - 1);
            // Allows time for the next round's board to be dealt.
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.GONE, result.findViewById(R.id.gameOver).getVisibility());
        return result;
    }

    /** Wins level 1 as the player reaches it and opens level 2 with Next. */
    private void reachLevelTwo() {
        game = TestHost.startGame(0, GameCodeEnums.PATTERN_MEMORY, MemoryMatchGameActivity.class);
        game.showProgressBar = false;
        ResultScreenDynamicActivity result = winThreeRounds();
        assertEquals(2, TestHost.prefs().getInt("MemoryMatchLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, MemoryMatchGameActivity.class);
        game.showProgressBar = false;
        assertEquals(6, game.gridSize);
    }

    @Test
    public void winsLevelOneAndNextOpensLevelTwo() {
        reachLevelTwo();
    }

    /** The cell tapped last in a round ignored its first tap when it flashed again in the next round. */
    @Test
    public void aCellFlashedInTwoRoundsRunningCountsAgain() {
        // Repeats flash in only some games, so up to ten games are played until one shows it.
        for (int games = 0; games < 10 && !flashedAgain; games++) {
            MemoryMatchGameActivity.level = 1;
            game = Robolectric.buildActivity(MemoryMatchGameActivity.class).setup().get();
            game.showProgressBar = false;
            winThreeRounds();
        }
        assertTrue(flashedAgain);
    }

    /** The ad loaded during level 1 kept calling back that finished game, so level 2 dealt no new grid after the video. */
    @Test
    public void levelTwoGoesOnAfterTheRewardedVideo() {
        reachLevelTwo();
        TestHost.idle(600 + game.gridSize * 120);
        for (int cell = 0; cell < game.gridSize; cell++)
            if (!game.randomList.contains(cell)) {
                tap(cell);
                break;
            }
        // The old adapter is kept so the test can show that a new grid was dealt.
        Object grid = game.gridViewAdapter;
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_yes).performClick();
        TestHost.idle(600);
        // The game goes on after the video; no result screen was started.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNotSame(grid, game.gridViewAdapter);
        winThreeRounds();
    }

    /** A timer thread of onCreate or onResume that checked its flag first read false and ended: the level had no time limit. */
    @Test
    public void aTimerThreadThatChecksFirstFindsItsFlagSet() throws Exception {
        MemoryMatchGameActivity.level = 1;
        ActivityController<MemoryMatchGameActivity> controller = Robolectric.buildActivity(MemoryMatchGameActivity.class);
        game = controller.get();
        // The timers of onCreate and, after a pause, of onResume.
        assertEquals(Arrays.asList(true, true), TestHost.flagsAtThreadStarts(MemoryMatchGameActivity.class,
                () -> game.showProgressBar, () -> controller.setup().pause().resume()));
    }

    /**
     * After the rewarded video the full bar ended nothing (the board could then be won with
     * TIME_SAVED 0); it ends the game now, but not a game that was left.
     */
    @Test
    public void afterTheRewardedVideoAFullBarEndsTheGameUnlessItWasLeft() throws Exception {
        // Two games, each with the timer of onCreate and the one the continue starts.
        assertEquals(Collections.nCopies(4, true), TestHost.flagsAtThreadStarts(MemoryMatchGameActivity.class,
                () -> game.showProgressBar, () -> {
                    // The first game's bar fills after the continue, which opens the result
                    // screen.
                    goOnAfterTheVideoAt98();
                    runTimers();
                    TestHost.next(game, ResultScreenDynamicActivity.class);
                    // The second game is left by Back before its timer runs out.
                    goOnAfterTheVideoAt98();
                    game.onBackPressed();
                    runTimers();
                    return null;
                }));
        // The only screen started is the menu from Back; no result screen follows it.
        assertEquals(MegaMenuGridActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** A found cell counted again when tapped after another: at level 2, cells 2, 4, 2 won a round whose cell 5 was never tapped. */
    @Test
    public void aFoundCellTappedAgainDoesNotCountAgain() throws InterruptedException {
        levelTwo();
        ArrayList<Integer> targets = new ArrayList<>(game.randomList);
        tap(targets.get(0));
        tap(targets.get(1));
        tap(targets.get(0));
        // Tapping an already found cell again completes nothing. At level 2 the third distinct
        // cell wins the round.
        assertEquals(0, game.stars);
        tap(targets.get(2));
        assertEquals(1, game.stars);
    }

    /**
     * From a full bar each further timer step posted another result screen, in the timer of
     * onCreate and in that of onResume; and after a quick pause the old timer ran on beside the new.
     */
    @Test
    public void aFullBarOpensTheResultScreenOnceAndAPauseLeavesOneTimer() throws InterruptedException {
        MemoryMatchGameActivity.level = 1;
        for (int pauses = 0; pauses < 2; pauses++) {
            ActivityController<MemoryMatchGameActivity> controller = Robolectric.buildActivity(MemoryMatchGameActivity.class).setup();
            game = controller.get();
            if (pauses == 1) {
                // Kept so the test can check that the first timer ends after the pause.
                Thread first = game.timer;
                controller.pause().resume();
                first.join(1000);
                assertFalse(first.isAlive());
            }
            // The looper stands still until the timer has ended, so each step from 98 on sees 99.
            game.progress1.setProgress(99);
            // The bar is set to 98 so the next timer steps reach full.
            game.progressStatus1 = 98;
            game.timer.join(5000);
            TestHost.idle(1000);
            assertEquals(ResultScreenDynamicActivity.class.getName(),
                    shadowOf(game).getNextStartedActivity().getComponent().getClassName());
            // Exactly one result screen was started.
            assertNull(shadowOf(game).getNextStartedActivity());
        }
    }

    /** The bar filling in the second between the last round's win and its result screen opened a second one. */
    @Test
    public void aBarFillingAfterTheWinOpensNoSecondResultScreen() throws InterruptedException {
        MemoryMatchGameActivity.level = 1;
        game = Robolectric.buildActivity(MemoryMatchGameActivity.class).setup().get();
        // subLevel 3 makes this board the last round, so clearing it wins the level.
        game.subLevel = 3;
        TestHost.idle(600 + game.gridSize * 120);
        for (int target : new ArrayList<>(game.randomList))
            tap(target);
        // Fills the bar straight after the win, before the result screen is posted.
        game.progress1.setProgress(99);
        game.progressStatus1 = 98;
        game.timer.join(5000);
        TestHost.idle(1000);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
