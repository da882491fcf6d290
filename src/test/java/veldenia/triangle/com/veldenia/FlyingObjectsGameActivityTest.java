package veldenia.triangle.com.veldenia;

import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlyingObjectsGameActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        FlyingObjectsGameActivity.level = 0;
        TestHost.prefs().edit().clear().commit();
    }

    @Test
    public void threeRightAnswersWinLevelOneAndNextOpensLevelTwo() {
        FlyingObjectsGameActivity game = TestHost.startGame(12, GameCodeEnums.FLAYING, FlyingObjectsGameActivity.class);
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
        assertEquals(2, TestHost.prefs().getInt("FlyingLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, FlyingObjectsGameActivity.class);
        assertEquals(2, FlyingObjectsGameActivity.level);
    }
}
