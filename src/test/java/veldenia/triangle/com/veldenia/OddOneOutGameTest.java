/*
 * Robolectric tests of a game where one tile in the grid differs from the rest and must be picked
 * three times to win a level. oddTile finds that tile from the static OddImageAdapter.images. tap
 * clicks a position with a fresh view from the grid's adapter. The game's timer runs on a real
 * thread, so the tests mix Thread.sleep and joins with TestHost.idle of the main looper. They
 * cover losing on a full bar, a single result screen, one timer after a pause, the flag each timer
 * reads at its start, continuing after the rewarded video, and recycled cells.
 */
package veldenia.triangle.com.veldenia;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.request.GenericRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OddOneOutGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // Tests that build the screen without setting a level run at level 5.
        OddOneOutGameActivity.level = 5;
        OddOneOutGameActivity.isRewardLoaded = false;
        // Clears the static reward fields so a video loaded in one test does not reach the next.
        OddOneOutGameActivity.mRewardedVideoAd = null;
    }

    @Test
    public void pickingTheOddTileThreeTimesWinsLevelOne() {
        OddOneOutGameActivity game = TestHost.startGame(1, GameCodeEnums.ODD_ONE_OUT, OddOneOutGameActivity.class);
        for (int hit = 0; hit < 3; hit++) {
            tap(game, oddTile());
            // Gives the game a second after each hit to deal its next grid.
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        // Winning level 1 stores 2 as the saved level.
        assertEquals(2, TestHost.prefs().getInt("oddOneOutLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        // Its real-time timer is stopped, so that it posts nothing into later tests.
        TestHost.next(result, OddOneOutGameActivity.class).showProgressBar = false;
        assertEquals(2, OddOneOutGameActivity.level);
    }

    @Test
    public void runningOutOfTimeAfterAPauseLoses() throws InterruptedException {
        OddOneOutGameActivity.level = 1;
        ActivityController<OddOneOutGameActivity> controller = Robolectric.buildActivity(OddOneOutGameActivity.class).setup();
        // The pause and resume happen before the bar is filled, so it is the timer started by
        // onResume that must end the game.
        OddOneOutGameActivity game = controller.pause().resume().get();
        // The bar is full, as after the time of the level.
        game.progress1.setProgress(99);
        // The timer thread runs in real time, so it needs wall-clock time to see the full bar
        // before the looper runs what it posted.
        Thread.sleep(700);
        TestHost.idle(1100);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertFalse(ResultScreenDynamicActivity.isSuccess);
    }

    @Test
    public void aContinueOnTheNextLevelStillLetsItBeWon() {
        OddOneOutGameActivity.level = 1;
        SettingsUtil.currentGameIndex = 1;
        OddOneOutGameActivity first = Robolectric.buildActivity(OddOneOutGameActivity.class).setup().get();
        TestHost.idle(100);
        for (int hit = 0; hit < 3; hit++) {
            tap(first, oddTile());
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(first, ResultScreenDynamicActivity.class);
        result.findViewById(R.id.nextLevel).performClick();
        OddOneOutGameActivity game = TestHost.next(result, OddOneOutGameActivity.class);
        for (int hit = 0; hit < 2; hit++) {
            tap(game, oddTile());
            TestHost.idle(1000);
        }
        // The tile after the odd one, wrapping at the end, is always a different index and so a
        // wrong pick; for example, with 9 tiles and odd tile 8 it is tile 0.
        tap(game, (oddTile() + 1) % OddImageAdapter.images.length);
        // Keeps the current adapter so the test can check that continuing replaces it with a new
        // grid.
        Object grid = game.gridView.getAdapter();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)).performClick();
        TestHost.idle(300);
        // The rewarded video reached this screen, which deals a new grid.
        assertNotSame(grid, game.gridView.getAdapter());
        // Two hits before the continue plus this one make the three a win needs.
        tap(game, oddTile());
        TestHost.idle(1000);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
    }

    @Test
    public void eachTimerThreadFindsItsFlagSetEvenIfItChecksFirst() throws Exception {
        ActivityController<OddOneOutGameActivity> controller = Robolectric.buildActivity(OddOneOutGameActivity.class);
        // The timers of onCreate and, after a pause, of onResume.
        List<Boolean> seen = TestHost.flagsAtThreadStarts(OddOneOutGameActivity.class, () -> controller.get().showProgressBar,
                () -> controller.setup().pause().resume());
        // The pause comes after the flags have been recorded, so it does not change them.
        controller.pause();
        assertEquals(Arrays.asList(true, true), seen);
    }

    @Test
    public void afterAContinueRunningOutOfTimeEndsTheGame() throws InterruptedException {
        OddOneOutGameActivity.level = 2;
        // Comparing the threads before and after setup leaves only those the screen started, which
        // are its timers.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        OddOneOutGameActivity game = Robolectric.buildActivity(OddOneOutGameActivity.class).setup().get();
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        TestHost.idle(100);
        // A wrong pick stops the game and opens the continue dialog.
        tap(game, (oddTile() + 1) % OddImageAdapter.images.length);
        // The first timer sees the game stopped at its next tick.
        for (Thread timer : timers)
            timer.join(2000);
        // Most of the level's time is used.
        game.progressStatus1 = 98;
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)).performClick();
        // Polls for up to about 3 s of sleep and 3 s of looper time until a started activity is
        // queued; peek leaves it for TestHost.next.
        for (int i = 0; i < 60 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            TestHost.idle(50);
        }
        // The time ran out: the result screen opened.
        TestHost.next(game, ResultScreenDynamicActivity.class);
    }

    @Test
    public void aResumedTimerGoesOnFromItsProgressAndEndsTheGameOnce() throws InterruptedException {
        OddOneOutGameActivity.level = 1;
        ActivityController<OddOneOutGameActivity> controller = Robolectric.buildActivity(OddOneOutGameActivity.class).setup();
        OddOneOutGameActivity game = controller.get();
        // Sets the bar to 50 before the pause so the resumed timer can be shown to go on from
        // there.
        game.progressStatus1 = 50;
        controller.pause();
        // The first timer ends at its next tick.
        Thread.sleep(700);
        controller.resume();
        Thread.sleep(300);
        // Idling zero time runs only the bar updates already posted by the timer.
        TestHost.idle(0);
        // The bar goes on from where it stood.
        assertTrue(game.progress1.getProgress() > 50);
        // Left again just as the time is up.
        controller.pause();
        Thread.sleep(200);
        // Set while paused, so the timer started on resume begins at 99 and ends the game at its
        // first steps.
        game.progressStatus1 = 99;
        controller.resume();
        Thread.sleep(400);
        TestHost.idle(1300);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertFalse(ResultScreenDynamicActivity.isSuccess);
        // Only one result screen may open, even though the end came right after a pause and a
        // resume.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** A timer still asleep at a quick pause and resume ran on beside the new one, so time ran out twice as fast. */
    @Test
    public void aQuickPauseLeavesOneTimer() throws InterruptedException {
        OddOneOutGameActivity.level = 1;
        ActivityController<OddOneOutGameActivity> controller = Robolectric.buildActivity(OddOneOutGameActivity.class).setup();
        // Keeps the timer started by onCreate so the test can check that it dies after the quick
        // pause.
        Thread first = controller.get().timer;
        controller.pause().resume();
        first.join(2000);
        assertFalse(first.isAlive());
        // Stops the new timer so it posts nothing into later tests.
        controller.get().showProgressBar = false;
    }

    @Test
    public void aTapJustAfterTheWinningPickOpensNoSecondResult() {
        OddOneOutGameActivity game = TestHost.startGame(1, GameCodeEnums.ODD_ONE_OUT, OddOneOutGameActivity.class);
        for (int hit = 0; hit < 3; hit++) {
            // The idle before each hit lets the previous hit's new grid be dealt first.
            TestHost.idle(1000);
            tap(game, oddTile());
        }
        // A wrong pick right after the winning one must not open a second, losing result screen.
        tap(game, (oddTile() + 1) % OddImageAdapter.images.length);
        TestHost.idle(1000);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aRecycledCellShowsItsOwnPicture() throws Exception {
        OddOneOutGameActivity game = Robolectric.buildActivity(OddOneOutGameActivity.class).setup().get();
        game.showProgressBar = false;
        GridView grid = game.gridView;
        int other = (oddTile() + 1) % OddImageAdapter.images.length;
        // Builds the odd tile's view from scratch, then hands it back as convertView for another
        // position, as a scrolling grid does.
        View cell = grid.getAdapter().getView(oddTile(), null, grid);
        ImageView image = (ImageView) grid.getAdapter().getView(other, cell, grid).findViewById(R.id.imageView);
        // Glide keeps its request in the image view's tag; reading the request's private model
        // field shows which picture that view was asked to load.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(OddImageAdapter.images[other], model.get(image.getTag()));
    }

    private static void tap(OddOneOutGameActivity game, int position) {
        GridView grid = game.gridView;
        // Uses a fresh view from the adapter rather than a child of the grid, so any position can
        // be tapped.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** The one tile whose picture differs from the rest. */
    private static int oddTile() {
        // A tile is odd when it differs from both of the next two tiles, wrapping around the
        // array. For [a, a, b, a], index 0 matches index 1 and index 1 matches index 3, while
        // index 2 differs from both 3 and 0, so 2 is returned.
        Integer[] tiles = OddImageAdapter.images;
        for (int i = 0; i < tiles.length; i++) {
            if (!tiles[i].equals(tiles[(i + 1) % tiles.length]) && !tiles[i].equals(tiles[(i + 2) % tiles.length]))
                return i;
        }
        // Reached only when no tile differs from its next two, for example when all the pictures
        // are the same.
        throw new AssertionError("no odd tile");
    }
}
