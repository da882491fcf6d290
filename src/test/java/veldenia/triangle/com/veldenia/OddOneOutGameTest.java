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
public class OddOneOutGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        OddOneOutGameActivity.level = 5;
        OddOneOutGameActivity.isRewardLoaded = false;
        OddOneOutGameActivity.mRewardedVideoAd = null;
    }

    @Test
    public void pickingTheOddTileThreeTimesWinsLevelOne() {
        SettingsUtil.currentGameIndex = 1;
        TutorialsActivity.gameCode = GameCodeEnums.ODD_ONE_OUT;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        tutorial.findViewById(R.id.btn_next).performClick();
        OddOneOutGameActivity game = TestHost.next(tutorial, OddOneOutGameActivity.class);
        for (int hit = 0; hit < 3; hit++) {
            tap(game, oddTile());
            TestHost.idle(1000);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getInt("oddOneOutLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, OddOneOutGameActivity.class);
        assertEquals(2, OddOneOutGameActivity.level);
    }

    private static void tap(OddOneOutGameActivity game, int position) {
        GridView grid = game.gridView;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** The one tile whose picture differs from the rest. */
    private static int oddTile() {
        Integer[] tiles = OddImageAdapter.images;
        for (int i = 0; i < tiles.length; i++) {
            if (!tiles[i].equals(tiles[(i + 1) % tiles.length]) && !tiles[i].equals(tiles[(i + 2) % tiles.length]))
                return i;
        }
        throw new AssertionError("no odd tile");
    }
}
