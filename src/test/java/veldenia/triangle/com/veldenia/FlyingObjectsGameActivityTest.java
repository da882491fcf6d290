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
public class FlyingObjectsGameActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        FlyingObjectsGameActivity.level = 0;
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void threeRightAnswersWinLevelOneAndNextOpensLevelTwo() {
        SettingsUtil.currentGameIndex = 12;
        TutorialsActivity.gameCode = GameCodeEnums.FLAYING;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        while (shadowOf(tutorial).peekNextStartedActivity() == null) {
            tutorial.findViewById(R.id.btn_next).performClick();
        }
        FlyingObjectsGameActivity game = TestHost.next(tutorial, FlyingObjectsGameActivity.class);
        TestHost.idle(8000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.yesno).getVisibility());
        for (int n = 0; n < 3; n++) {
            ImageView img = (ImageView) game.findViewById(R.id.img);
            boolean flew = game.displayedWords.contains(img.getBaseline());
            game.findViewById(flew ? R.id.yes : R.id.no).performClick();
            TestHost.idle(200);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, result.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("FlyingLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, FlyingObjectsGameActivity.class);
        assertEquals(2, FlyingObjectsGameActivity.level);
    }
}
