package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
public class DuplicateFinderGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        DuplicateFinderGameActivity.level = 4;
    }

    @Test
    public void tappingTheDuplicateInBothRoundsWinsLevelOne() throws InterruptedException {
        SettingsUtil.currentGameIndex = 13;
        TutorialsActivity.gameCode = GameCodeEnums.DUPLICATE_FINDER;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        tutorial.findViewById(R.id.btn_next).performClick();
        DuplicateFinderGameActivity game = TestHost.next(tutorial, DuplicateFinderGameActivity.class);
        for (int round = 0; round < 2; round++) {
            countDown(game);
            duplicate(game).performClick();
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getInt("PairLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, DuplicateFinderGameActivity.class);
        assertEquals(2, DuplicateFinderGameActivity.level);
    }

    /** Lets the real-time round countdown fill, running its posts as they come. */
    private static void countDown(DuplicateFinderGameActivity game) throws InterruptedException {
        View board = game.findViewById(R.id.gameLayout);
        board.setVisibility(View.GONE);
        for (int i = 0; i < 100 && board.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, board.getVisibility());
    }

    /** A shown picture whose id (its drawable) another shown picture shares. */
    private static View duplicate(DuplicateFinderGameActivity game) {
        ViewGroup panel = (ViewGroup) game.findViewById(R.id.parentPanel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            for (int j = i + 1; j < panel.getChildCount(); j++) {
                View a = panel.getChildAt(i), b = panel.getChildAt(j);
                if (a.getVisibility() == View.VISIBLE && b.getVisibility() == View.VISIBLE && a.getId() == b.getId())
                    return a;
            }
        }
        throw new AssertionError("no duplicate shown");
    }
}
