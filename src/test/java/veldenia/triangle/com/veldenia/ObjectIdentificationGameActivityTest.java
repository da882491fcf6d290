package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObjectIdentificationGameActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        ObjectIdentificationGameActivity.level = 1;
        SettingsUtil.currentGameIndex = 9;
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** As the menu tile does (with game index 9): the tutorial, then START until the game opens. */
    private static ObjectIdentificationGameActivity startFromTutorial() {
        TutorialsActivity.gameCode = GameCodeEnums.MEMORY_POWER;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        while (shadowOf(tutorial).peekNextStartedActivity() == null)
            tutorial.findViewById(R.id.btn_next).performClick();
        return TestHost.next(tutorial, ObjectIdentificationGameActivity.class);
    }

    /** Waits out the pictures, then taps the answer icons in the order they were shown. */
    private static ResultScreenDynamicActivity playRight(ObjectIdentificationGameActivity game) {
        TestHost.idle(game.display.length * 2000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.obj_bottom_relative).getVisibility());
        for (int picture : game.display) {
            for (int n = 1; n <= 12; n++) {
                ImageView icon = game.findViewById(game.getResources().getIdentifier("obj_down_icon" + n, "id", game.getPackageName()));
                if (icon.getBaseline() == picture)
                    icon.performClick();
            }
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.GONE, result.findViewById(R.id.gameOver).getVisibility());
        return result;
    }

    private static int savedLevel() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("memory_level", 0);
    }

    @Test
    public void winsLevelOneAndNextOpensLevelTwo() {
        ObjectIdentificationGameActivity game = startFromTutorial();
        assertEquals(3, game.display.length);
        ResultScreenDynamicActivity result = playRight(game);
        assertEquals(2, savedLevel());
        result.findViewById(R.id.nextLevel).performClick();
        ObjectIdentificationGameActivity next = TestHost.next(result, ObjectIdentificationGameActivity.class);
        assertEquals(4, next.display.length);
    }

    /** Levels above 10 asked for more pictures than the 12 answer icons and hung before the answers. */
    @Test
    public void lastLevelShowsTwelvePicturesAndCanBeWon() {
        ObjectIdentificationGameActivity.level = 15;
        ObjectIdentificationGameActivity game = Robolectric.buildActivity(ObjectIdentificationGameActivity.class).setup().get();
        assertEquals(12, game.display.length);
        ResultScreenDynamicActivity result = playRight(game);
        assertEquals(16, savedLevel());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
    }
}
