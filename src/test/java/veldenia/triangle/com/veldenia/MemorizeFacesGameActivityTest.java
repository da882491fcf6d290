package veldenia.triangle.com.veldenia;

import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemorizeFacesGameActivityTest {

    private MemorizeFacesGameActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        SettingsUtil.currentGameIndex = 17;
        MemorizeFacesGameActivity.level = 4;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopProgressThread() {
        if (game != null)
            game.showProgressBar = false;
    }

    private void start(int level) {
        MemorizeFacesGameActivity.level = level;
        game = Robolectric.buildActivity(MemorizeFacesGameActivity.class).setup().get();
    }

    /** Waits out the batches of pairs and gives the position of the asked face's partner among the choices. */
    private int partnerChoice() {
        TestHost.idle(MemorizeFacesGameActivity.level * 10000 + 100);
        assertEquals(View.VISIBLE, game.findViewById(R.id.questionLayout).getVisibility());
        return Arrays.asList(MemorizeFacesQuestionAdaptor.images).indexOf(game.hashMap.get(game.key));
    }

    private ResultScreenDynamicActivity choose(int position) {
        GridView choices = game.findViewById(R.id.questionGridview);
        choices.performItemClick(choices.getChildAt(position), position, 0);
        return TestHost.next(game, ResultScreenDynamicActivity.class);
    }

    private static int savedLevel() {
        return TestHost.prefs().getInt("MemorizeFacesLevel", 0);
    }

    @Test
    public void winsLevelOneAndNextOpensLevelTwo() {
        game = TestHost.startGame(17, GameCodeEnums.MEMORIZE_PARTNER, MemorizeFacesGameActivity.class);
        assertEquals(1, MemorizeFacesGameActivity.level);
        ResultScreenDynamicActivity result = choose(partnerChoice());
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.GONE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(2, savedLevel());
        game.showProgressBar = false;
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, MemorizeFacesGameActivity.class);
        assertEquals(2, MemorizeFacesGameActivity.level);
    }

    /** The choices were the first four of all partners shown, so from level 3 the right one was often missing. */
    @Test
    public void rightPartnerIsAlwaysAmongTheChoices() {
        for (int i = 0; i < 10; i++) {
            start(3);
            assertTrue(partnerChoice() >= 0);
            game.showProgressBar = false;
        }
    }

    /** Level 15 read a 31st face from the 30-face lists while showing its last pairs, and crashed. */
    @Test
    public void lastLevelCanBeWon() {
        start(15);
        ResultScreenDynamicActivity result = choose(partnerChoice());
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(16, savedLevel());
    }

    /** male4 and female4 were each listed twice: level 15, which shows every couple, had 29 different ones. */
    @Test
    public void lastLevelShowsThirtyDifferentCouples() {
        start(15);
        partnerChoice();
        assertEquals(30, game.hashMap.size());
        assertEquals(30, new HashSet<>(game.hashMap.values()).size());
    }

    /** Each couple's row was 85% of the screen high, so the second couple of a batch was off screen. */
    @Test
    public void bothCouplesOfABatchAreOnScreen() {
        start(1);
        TestHost.idle(100);
        GridView grid = game.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(1).getBottom() <= grid.getHeight());
    }
}
