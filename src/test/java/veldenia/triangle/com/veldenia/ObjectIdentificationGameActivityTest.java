/*
 * Robolectric tests of a game that shows a series of pictures and then asks for them again on
 * twelve answer icons. The number of pictures grows with the level: 3 at level 1, 4 at level 2 and
 * 12 at level 15. playRight waits 2000 ms of looper time per picture and then taps the icons in
 * the order of game.display. It picks each icon whose getBaseline equals the picture value, so the
 * test depends on the game storing each icon's picture there. Other tests cover taps after a win,
 * the error sound on icon 3, and the music across pause and resume.
 */
package veldenia.triangle.com.veldenia;

import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObjectIdentificationGameActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        ObjectIdentificationGameActivity.level = 1;
        SettingsUtil.currentGameIndex = 9;
        TestHost.prefs().edit().clear().commit();
    }

    /** Waits out the pictures, then taps the answer icons in the order they were shown. */
    private static ResultScreenDynamicActivity playRight(ObjectIdentificationGameActivity game) {
        // For example, three pictures at level 1 give a 6000 ms wait, after which the answer row
        // must be visible.
        TestHost.idle(game.display.length * 2000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.obj_bottom_relative).getVisibility());
        for (int picture : game.display) {
            for (int n = 1; n <= 12; n++) {
                // Icons are found by their resource names obj_down_icon1 to obj_down_icon12 rather
                // than by generated ids.
                ImageView icon = game.findViewById(game.getResources().getIdentifier("obj_down_icon" + n, "id", game.getPackageName()));
                if (icon.getBaseline() == picture)
                    icon.performClick();
            }
        }
        // TestHost.next consumes the result intent, so later checks for started activities see
        // only what comes after the win.
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.GONE, result.findViewById(R.id.gameOver).getVisibility());
        return result;
    }

    private static int savedLevel() {
        // This game saves its progress under "memory_level".
        return TestHost.prefs().getInt("memory_level", 0);
    }

    @Test
    public void winsLevelOneAndNextOpensLevelTwo() {
        ObjectIdentificationGameActivity game = TestHost.startGame(9, GameCodeEnums.MEMORY_POWER, ObjectIdentificationGameActivity.class);
        assertEquals(3, game.display.length);
        ResultScreenDynamicActivity result = playRight(game);
        assertEquals(2, savedLevel());
        result.findViewById(R.id.nextLevel).performClick();
        ObjectIdentificationGameActivity next = TestHost.next(result, ObjectIdentificationGameActivity.class);
        // Level 2 shows one more picture than level 1.
        assertEquals(4, next.display.length);
    }

    /** Levels above 10 asked for more pictures than the 12 answer icons and hung before the answers. */
    @Test
    public void lastLevelShowsTwelvePicturesAndCanBeWon() {
        ObjectIdentificationGameActivity.level = 15;
        ObjectIdentificationGameActivity game = Robolectric.buildActivity(ObjectIdentificationGameActivity.class).setup().get();
        // Level 15 still shows only 12 pictures, one for each answer icon.
        assertEquals(12, game.display.length);
        ResultScreenDynamicActivity result = playRight(game);
        assertEquals(16, savedLevel());
        // After the last level, the result screen hides its next-level button.
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
    }

    /** A tap after the final right tap read past the shown pictures and threw inside onClick. */
    @Test
    public void tapsAfterTheWinDoNothing() {
        ObjectIdentificationGameActivity game = TestHost.startGame(9, GameCodeEnums.MEMORY_POWER, ObjectIdentificationGameActivity.class);
        playRight(game);
        // Clicks all twelve icons after the win; none of these clicks may throw or start another
        // screen.
        for (int n = 1; n <= 12; n++)
            game.findViewById(game.getResources().getIdentifier("obj_down_icon" + n, "id", game.getPackageName())).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** The third answer icon's wrong tap played no error sound, unlike the other eleven. */
    @Test
    public void aWrongTapOnTheThirdIconPlaysTheErrorSound() {
        List<DataSource> sounds = new ArrayList<>();
        // Records every data source the media player is given and reports each as a 600000 ms clip
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(s -> { sounds.add(s); return new ShadowMediaPlayer.MediaInfo(600000, 0); });
        ObjectIdentificationGameActivity game = Robolectric.buildActivity(ObjectIdentificationGameActivity.class).setup().get();
        // 6000 ms covers the three pictures of level 1.
        TestHost.idle(6000);
        View third = game.findViewById(R.id.obj_down_icon3);
        third.performClick();
        // A wrong first tap ends the game, having already played the error sound, so icon 3 is
        // tapped again only while the game goes on.
        if (!game.isFinishing())
            third.performClick(); // the first tap was right, so this one is wrong
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The expected source is the android.resource URI built from the package name and the raw
        // resource id.
        assertTrue(sounds.contains(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.error_1)));
    }

    /** The music played on while the app was left. */
    @Test
    public void musicPausesWhileTheScreenIsHidden() {
        ActivityController<ObjectIdentificationGameActivity> game = Robolectric.buildActivity(ObjectIdentificationGameActivity.class).setup();
        game.pause();
        // Pausing the screen must stop the background music, and resuming it must start the music
        // again.
        assertFalse(game.get().backgroundmusic.isPlaying());
        game.resume();
        assertTrue(game.get().backgroundmusic.isPlaying());
    }
}
