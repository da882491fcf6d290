/*
 * Tests the flying-pictures memory game: pictures fly past in rows, then single pictures are shown
 * and the player answers whether each one flew. The right answer comes from displayedWords,
 * checked against each ImageView's getBaseline value. The tests cover a three-answer win and the
 * next level, and that all level-15 rows fit a 360x640dp screen. They also check that a picture
 * scores once when tapped twice or listed twice, that taps after a loss start only one screen, and
 * that the music pauses with the screen.
 */
package veldenia.triangle.com.veldenia;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // Eight seconds of the app's clock let the flying part end; the next line checks that the
        // yes/no question is showing.
        TestHost.idle(8000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.yesno).getVisibility());
        for (int n = 0; n < 3; n++) {
            ImageView img = (ImageView) game.findViewById(R.id.img);
            // flew picks the right button, so each of the three answers is correct.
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

    /** Rows were 150dp high and stacked, so on a 360x640dp phone only four rows were on screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atLevelFifteenEveryRowFliesInsideTheScreen() {
        FlyingObjectsGameActivity.level = 15;
        FlyingObjectsGameActivity game = Robolectric.buildActivity(FlyingObjectsGameActivity.class).setup().get();
        TestHost.idle(100);
        ViewGroup rows = (ViewGroup) game.findViewById(R.id.bubbleLayout);
        // At level 15 the layout must hold 15 rows, each of which is checked below.
        assertEquals(15, rows.getChildCount());
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int p = 0; p < row.getChildCount(); p++) {
                View picture = row.getChildAt(p);
                Rect seen = new Rect();
                // The call must report a visible part, and that part must be the picture's full
                // height, so a picture clipped by the screen edge fails.
                assertTrue("row " + r, picture.getGlobalVisibleRect(seen) && seen.height() == picture.getHeight());
            }
        }
    }

    /** A second "yes" or "no" before the next picture came scored the same picture again, also one picked twice; a tap after a wrong answer opened a second result screen. */
    @Test
    public void aPictureScoresOnceAndATapAfterTheEndStartsNothing() throws Exception {
        FlyingObjectsGameActivity.level = 15;
        FlyingObjectsGameActivity game = Robolectric.buildActivity(FlyingObjectsGameActivity.class).setup().get();
        // A long idle gets past the flying of all fifteen rows to the questions.
        TestHost.idle(50000);
        ImageView img = (ImageView) game.findViewById(R.id.img);
        // Each no here is a right answer, since the loop runs only while the shown picture did not
        // fly.
        while (!game.displayedWords.contains(img.getBaseline())) {
            game.findViewById(R.id.no).performClick();
            TestHost.idle(200);
        }
        int score = game.scoreCount;
        game.findViewById(R.id.yes).performClick();
        // Two quick yes taps on one picture must add one point, not two.
        game.findViewById(R.id.yes).performClick();
        assertEquals(score + 1, game.scoreCount);
        TestHost.idle(200);
        View.OnClickListener right = shadowOf((View) game.findViewById(game.displayedWords.contains(img.getBaseline()) ? R.id.yes : R.id.no)).getOnClickListener();
        // The right button's listener holds the question list in the field val$mixedWords, which
        // is reached by reflection.
        Field questions = right.getClass().getDeclaredField("val$mixedWords");
        questions.setAccessible(true);
        // The same picture picked twice among the questions.
        ((List<Integer>) questions.get(right)).add(img.getBaseline());
        score = game.scoreCount;
        // The listener is called directly twice with the picture now listed twice, and it must
        // still score once.
        right.onClick(null);
        right.onClick(null);
        assertEquals(score + 1, game.scoreCount);
        TestHost.idle(200);
        // Two wrong taps in a row: the first must start the result screen, so exactly one intent
        // is queued and a second read finds none.
        int wrong = game.displayedWords.contains(img.getBaseline()) ? R.id.no : R.id.yes;
        game.findViewById(wrong).performClick();
        game.findViewById(wrong).performClick();
        assertNotNull(shadowOf(game).getNextStartedActivity());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** The music played on while the app was left. */
    @Test
    public void musicPausesWhileTheScreenIsHidden() {
        ActivityController<FlyingObjectsGameActivity> game = Robolectric.buildActivity(FlyingObjectsGameActivity.class).setup();
        // Pausing must stop the music, and resuming must start it again.
        game.pause();
        assertFalse(game.get().backgroundmusic.isPlaying());
        game.resume();
        assertTrue(game.get().backgroundmusic.isPlaying());
    }
}
