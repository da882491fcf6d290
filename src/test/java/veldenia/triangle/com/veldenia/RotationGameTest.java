package veldenia.triangle.com.veldenia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RotationGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        RotationGameActivity.level = 1;
    }

    @Test
    public void tappingTheReverseSpinnerThreeTimesWinsLevelOne() {
        RotationGameActivity game = TestHost.startGame(10, GameCodeEnums.ROTATION_MEMORY, RotationGameActivity.class);
        TestHost.idle(1000);
        for (int hit = 0; hit < 3; hit++) {
            GridView grid = game.gridView;
            int odd = ((RotationImageAdapter) grid.getAdapter()).index;
            grid.performItemClick(grid.getAdapter().getView(odd, null, grid), odd, 0);
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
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
        for (int i = 0; i < 40 && shadowOf(game).peekNextStartedActivity() == null; i++)
            Thread.sleep(50);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertFalse("the music plays on", game.backgroundmusic.isPlaying());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuarterTurnOfTheCircleShows() {
        Bitmap picture = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.circle_colors_rotation_game);
        Matrix quarter = new Matrix();
        quarter.setRotate(90);
        Bitmap turned = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), quarter, false);
        int[] before = new int[picture.getWidth() * picture.getHeight()];
        int[] after = new int[before.length];
        picture.getPixels(before, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        turned.getPixels(after, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int changed = 0;
        for (int i = 0; i < before.length; i++)
            if (before[i] != after[i])
                changed++;
        // More than a tenth of the picture, not just the edge of a round shape.
        assertTrue(changed + " of " + before.length + " pixels changed", changed > before.length / 10);
    }
}
