/*
 * Plays the same-or-not comparison game to a level-one win. The test makes three taps that follow
 * the game's own isSame flag, with 200 ms idles between them. The win must open a successful
 * result, save level 2, and let next open level 2.
 */
package veldenia.triangle.com.veldenia;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComparingSkillsGameActivityTest {

    private ComparingSkillsGameActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        ComparingSkillsGameActivity.level = 0;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopTimer() {
        // Clearing the flag lets the game's timer loop end once the test is over.
        if (game != null) game.showProgressBar = false;
    }

    @Test
    public void threeRightAnswersWinLevelOneAndNextOpensLevelTwo() {
        game = TestHost.startGame(3, GameCodeEnums.COMPARING, ComparingSkillsGameActivity.class);
        for (int n = 0; n < 3; n++) {
            // Following isSame gives a right answer whatever pair is shown.
            game.findViewById(game.isSame ? R.id.same : R.id.notSame).performClick();
            TestHost.idle(200);
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("ComparingSkillsLevel", 0));
        assertEquals(View.VISIBLE, result.findViewById(R.id.nextLevel).getVisibility());
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, ComparingSkillsGameActivity.class);
        assertEquals(2, ComparingSkillsGameActivity.level);
    }
}
