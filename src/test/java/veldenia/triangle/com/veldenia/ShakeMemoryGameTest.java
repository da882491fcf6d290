/*
 * Plays the shake-order memory game. countDown waits in real time for the countdown ring to hide,
 * then five seconds of looper time pass. The test then taps the first position the adapter's
 * imgPositions list holds until that list empties or the screen finishes, over two rounds. The
 * other test steps the activity through pause, resume and destroy and checks the music player's
 * state at each stage through its Robolectric shadow.
 */
package veldenia.triangle.com.veldenia;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeMemoryGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // The level is a static shared by every test; from 0, one win here stores 2.
        ShakeMemoryGameActivity.level = 0;
    }

    @Test
    public void tappingTheCellsInShakeOrderForTwoRoundsWinsLevelOne() throws InterruptedException {
        ShakeMemoryGameActivity game = TestHost.startGame(16, GameCodeEnums.MEMORY_ORDER, ShakeMemoryGameActivity.class);
        for (int round = 0; round < 2; round++) {
            countDown(game);
            TestHost.idle(5000);
            GridView grid = game.gridview;
            while (!game.isFinishing()) {
                // Always the head of imgPositions. The loop ends when the screen finishes, the
                // adapter is gone or the list is empty.
                int position = ((ShakeMemoryAdaptor) grid.getAdapter()).imgPositions.get(0);
                grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
                if (grid.getAdapter() == null || ((ShakeMemoryAdaptor) grid.getAdapter()).imgPositions.isEmpty())
                    break;
            }
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("ShakeMemoryLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        // Its real-time countdown ring is stopped, so that it posts nothing into later tests.
        TestHost.next(result, ShakeMemoryGameActivity.class).tm2.cancel();
        assertEquals(2, ShakeMemoryGameActivity.level);
    }

    @Test
    public void theMusicPausesWithTheScreenAndIsReleasedWithIt() {
        ActivityController<ShakeMemoryGameActivity> screen = Robolectric.buildActivity(ShakeMemoryGameActivity.class).setup();
        ShakeMemoryGameActivity game = screen.get();
        // The countdown ring is cancelled at once, so only the music is exercised.
        game.tm2.cancel();
        MediaPlayer music = game.backgroundmusic;
        screen.pause();
        assertFalse(music.isPlaying());
        screen.resume();
        assertTrue(music.isPlaying());
        screen.pause().stop().destroy();
        // END is the player's state after release, so destroy released it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    /** Lets the real-time countdown ring fill, running its posts as they come. */
    private static void countDown(ShakeMemoryGameActivity game) throws InterruptedException {
        View circle = game.findViewById(R.id.circleView);
        // At most 100 waits of 50 ms (5 s), each followed by running the posts the ring made on
        // the main looper.
        for (int i = 0; i < 100 && circle.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, circle.getVisibility());
    }
}
