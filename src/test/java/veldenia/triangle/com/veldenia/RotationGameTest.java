/*
 * Plays the rotation game. A test starts level 1, reads the odd spinner's position from the
 * adapter's index field and clicks it, running the looper a second at a time so the game's posted
 * steps happen. It then checks the result screen and the saved level. Other tests tie the timer
 * and music to the lifecycle: a full bar ends the round, and a paused screen holds its count. One
 * test decodes the circle drawable in native graphics mode to show that a 90° turn visibly changes
 * it.
 */
package veldenia.triangle.com.veldenia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RotationGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // The level is a static shared by every test, so it is put back to 1 each time.
        RotationGameActivity.level = 1;
    }

    @Test
    public void tappingTheReverseSpinnerThreeTimesWinsLevelOne() {
        RotationGameActivity game = TestHost.startGame(10, GameCodeEnums.ROTATION_MEMORY, RotationGameActivity.class);
        TestHost.idle(1000);
        for (int hit = 0; hit < 3; hit++) {
            // Grid and adapter are read again on every hit, so the index always names the odd cell
            // of the board now shown.
            GridView grid = game.gridView;
            int odd = ((RotationImageAdapter) grid.getAdapter()).index;
            // performItemClick needs a view, which the adapter's getView builds for that position.
            grid.performItemClick(grid.getAdapter().getView(odd, null, grid), odd, 0);
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        // A win at level 1 stores 2 as the next level.
        assertEquals(2, TestHost.prefs().getInt("rotationLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        // Its real-time timer is stopped, so that it posts nothing into later tests.
        TestHost.next(result, RotationGameActivity.class).showProgressBar = false;
        assertEquals(2, RotationGameActivity.level);
    }

    @Test
    public void runningOutOfTimeStopsTheMusic() throws InterruptedException {
        RotationGameActivity game = TestHost.startGame(10, GameCodeEnums.ROTATION_MEMORY, RotationGameActivity.class);
        // The bar is full, as after the time of the level.
        game.progress1.setProgress(99);
        // The timer runs on real time, not the looper clock, so this polls every 50 ms, up to 40
        // times (2 s), until the game starts an activity.
        for (int i = 0; i < 40 && shadowOf(game).peekNextStartedActivity() == null; i++)
            Thread.sleep(50);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        // By the time the result screen has started, the music must have stopped.
        assertFalse("the music plays on", game.backgroundmusic.isPlaying());
    }

    @Test
    public void aTapAfterTheWinningTapOpensNoSecondResult() {
        RotationGameActivity game = TestHost.startGame(10, GameCodeEnums.ROTATION_MEMORY, RotationGameActivity.class);
        TestHost.idle(1000);
        for (int hit = 0; hit < 4; hit++) {
            GridView grid = game.gridView;
            int odd = ((RotationImageAdapter) grid.getAdapter()).index;
            // Three hits, then a wrong cell within the second before the result screen opens.
            int cell = hit < 3 ? odd : (odd + 1) % grid.getAdapter().getCount();
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, 0);
            // Hits 0 and 1 wait a second. Hits 2 and 3 wait none, so the wrong tap lands before
            // the delayed result screen starts.
            TestHost.idle(hit < 2 ? 1000 : 0);
        }
        TestHost.idle(1000);
        // The first read returns the one result screen; because reads consume intents, a second
        // screen would show up in the next read.
        assertNotNull(shadowOf(game).getNextStartedActivity());
        assertNull("a second result screen", shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aHiddenScreenHoldsItsTimeAndMusicUntilItShowsAgain() throws InterruptedException {
        // Shown and then paused at once, so the timer starts in the hidden state.
        ActivityController<RotationGameActivity> controller = Robolectric.buildActivity(RotationGameActivity.class).setup().pause();
        RotationGameActivity game = controller.get();
        // A snapshot of the bar's counter, which must not move while paused.
        int count = game.progressStatus1;
        // Over two ticks of level 1 (300 ms each).
        Thread.sleep(700);
        assertEquals(count, game.progressStatus1);
        assertFalse(game.backgroundmusic.isPlaying());
        controller.resume();
        assertTrue(game.backgroundmusic.isPlaying());
        // Stops the timer so that it posts nothing into later tests.
        game.showProgressBar = false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuarterTurnOfTheCircleShows() {
        // Native graphics mode makes decode and createBitmap produce real pixel data to compare.
        Bitmap picture = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.circle_colors_rotation_game);
        Matrix quarter = new Matrix();
        quarter.setRotate(90);
        Bitmap turned = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), quarter, false);
        int[] before = new int[picture.getWidth() * picture.getHeight()];
        int[] after = new int[before.length];
        picture.getPixels(before, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        turned.getPixels(after, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // The count of pixels that differ between the two images; for example, a 100×100 picture
        // needs more than 1000 of them.
        int changed = 0;
        for (int i = 0; i < before.length; i++)
            if (before[i] != after[i])
                changed++;
        // More than a tenth of the picture, not just the edge of a round shape.
        assertTrue(changed + " of " + before.length + " pixels changed", changed > before.length / 10);
    }
}
