package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RotationGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        RotationGameActivity.level = 1;
    }

    @Test
    public void tappingTheReverseSpinnerThreeTimesWinsLevelOne() {
        SettingsUtil.currentGameIndex = 10;
        TutorialsActivity.gameCode = GameCodeEnums.ROTATION_MEMORY;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        tutorial.findViewById(R.id.btn_next).performClick();
        RotationGameActivity game = TestHost.next(tutorial, RotationGameActivity.class);
        TestHost.idle(1000);
        for (int hit = 0; hit < 3; hit++) {
            GridView grid = game.gridView;
            int odd = ((RotationImageAdapter) grid.getAdapter()).index;
            grid.performItemClick(grid.getAdapter().getView(odd, null, grid), odd, 0);
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getInt("rotationLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, RotationGameActivity.class);
        assertEquals(2, RotationGameActivity.level);
    }
}
