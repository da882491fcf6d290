/*
 * Robolectric tests for the anagram game. One test answers five words right to win level one, then
 * checks that the result screen records success, saves AnagramLevel as 2, and restarts the game at
 * level 2 from its next-level button. The other checks which word list levels 3 and 15 draw from,
 * and that idling past the word's time ends in a loss.
 */
package veldenia.triangle.com.veldenia;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnagramGameTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // These statics outlive each test, so every test starts from level 0 and a zero score.
        AnagramGameActivity.level = 0;
        AnagramGameActivity.scoreInt = 0;
    }

    @Test
    public void fiveRightAnagramsWinLevelOne() {
        AnagramGameActivity game = TestHost.startGame(2, GameCodeEnums.ANAGRAM, AnagramGameActivity.class);
        for (int word = 0; word < 5; word++) {
            rightAnswer(game).performClick();
        }
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("AnagramLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, AnagramGameActivity.class);
        assertEquals(2, AnagramGameActivity.level);
    }

    @Test
    public void eachLevelAsksFromItsOwnListUpToTheLastLevel() {
        // Without sound: over a long idle the looping music makes Robolectric's MediaPlayer spin.
        SettingsUtil.isSound = false;
        AnagramGameActivity.level = 3;
        assertTrue(shownWordIsIn(start(), R.array.namesArray2));
        AnagramGameActivity.level = 15;
        AnagramGameActivity last = start();
        assertTrue(shownWordIsIn(last, R.array.namesArray10));
        // Its word is timed: running out of time loses.
        TestHost.idle(35100);
        TestHost.next(last, ResultScreenDynamicActivity.class);
        assertFalse(ResultScreenDynamicActivity.isSuccess);
    }

    private static AnagramGameActivity start() {
        return Robolectric.buildActivity(AnagramGameActivity.class).setup().get();
    }

    private static boolean shownWordIsIn(AnagramGameActivity game, int list) {
        String word = ((TextView) game.findViewById(R.id.anagram)).getText().toString();
        return Arrays.asList(game.getResources().getStringArray(list)).contains(word);
    }

    /** The one button whose letters are those of the word shown. */
    private static Button rightAnswer(AnagramGameActivity game) {
        String word = ((TextView) game.findViewById(R.id.anagram)).getText().toString();
        for (int id : new int[]{R.id.anagram_text_1, R.id.anagram_text_2, R.id.anagram_text_3, R.id.anagram_text_4}) {
            Button button = (Button) game.findViewById(id);
            // equivalent decides whether the button's text uses the same letters as the shown
            // word; the first matching button is returned.
            if (AnagramGameActivity.equivalent(button.getText().toString(), word))
                return button;
        }
        // Failing here means no button matched the shown word, not that the game was lost.
        throw new AssertionError("no right answer for " + word);
    }
}
