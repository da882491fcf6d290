/*
 * Drives the word-and-ink colour game through Robolectric. Each test puts the game's static fields
 * and the saved preferences back to level one, starts the game as from the menu, and answers by
 * comparing the shown word with its text colour. The game's timer runs on a real thread, so some
 * tests sleep in real time. The teardown clears the flag and fills the bar, so a timer left
 * running has its loop condition and its full-bar end both met.
 */
package veldenia.triangle.com.veldenia;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrainVsBrainGameActivityTest {

    /**
     * NAMES and COLORS are parallel arrays: index n pairs a colour's name string with the colour
     * resource it names, so answer can find the ink that matches the shown word.
     */
    private static final int[] NAMES = {R.string.Violet, R.string.Blue, R.string.Green, R.string.Yellow, R.string.Orange, R.string.Red};
    private static final int[] COLORS = {R.color.Violet, R.color.Blue, R.color.Green, R.color.Yellow, R.color.Orange, R.color.Red};

    /**
     * Kept in a field so the teardown can reach the game's timer state after any test, including
     * one that replaces it with a later level's game.
     */
    private BrainVsBrainGameActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        // These statics outlive a single activity, so without this reset a level or target left by
        // an earlier test would carry over.
        BrainVsBrainGameActivity.level = 1;
        BrainVsBrainGameActivity.targetScore = 10;
        BrainVsBrainGameActivity.isRewardLoaded = false;
        BrainVsBrainGameActivity.mRewardedVideoAd = null;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopTimer() {
        if (game != null) game.showProgressBar = false;
        // The timer a rewarded continue starts runs until the bar is full.
        if (game != null) game.progressStatus1 = 100;
    }

    /** As the menu tile sets it: index 8, the tutorial, START, then the game's own start button. */
    private BrainVsBrainGameActivity startFromTutorial() {
        game = TestHost.startGame(8, GameCodeEnums.LEFT_VS_RIGHT, BrainVsBrainGameActivity.class);
        game.findViewById(R.id.btn_start_info).performClick();
        return game;
    }

    /** Taps "correct" when the ink is the colour the word names, else "wrong". */
    private void answerRight() {
        answer(true);
    }

    private void answer(boolean right) {
        TextView word = (TextView) game.findViewById(R.id.text_display_bvb);
        boolean same = false;
        // Each name is checked; same stays false when the word matches no name. For example, the
        // word Red drawn in the Blue colour matches index 5 by name, but the ink differs, so same
        // is false.
        for (int n = 0; n < NAMES.length; n++) {
            // The compare ignores case, so a word shown in upper case still matches its name
            // string.
            if (word.getText().toString().equalsIgnoreCase(game.getString(NAMES[n]))) {
                same = word.getCurrentTextColor() == game.getResources().getColor(COLORS[n]);
            }
        }
        // same == right picks the button. With right true, the correct tap is made. With right
        // false, the opposite tap is made, which is how the tests lose on purpose.
        game.findViewById(same == right ? R.id.holder_correct_layout : R.id.holder_wrong_layout).performClick();
    }

    @Test
    public void tenRightAnswersWinLevelOneAndNextOpensLevelTwo() {
        startFromTutorial();
        // Ten is the targetScore set in setUp, so the tenth right answer ends level one as won.
        for (int n = 0; n < 10; n++) answerRight();
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.VISIBLE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(2, TestHost.prefs().getInt("brainvsbrain_level", 0));
        result.findViewById(R.id.nextLevel).performClick();
        // The old game's flag is cleared before the next screen opens, so its timer loop does not
        // keep running beside the new game.
        game.showProgressBar = false;
        game = TestHost.next(result, BrainVsBrainGameActivity.class);
        assertEquals(2, BrainVsBrainGameActivity.level);
    }

    @Test
    public void aRightTapOnAFullBarLosesOnly() {
        startFromTutorial();
        // Nine right answers leave the score one short of the target of ten.
        for (int n = 0; n < 9; n++) answerRight();
        game.showProgressBar = false;
        // With the timer loop stopped and the bar set to 100 by hand, the tenth right answer lands
        // on a full bar. The test expects a loss, and the null check below allows only one started
        // screen.
        game.progress1.setProgress(100);
        answerRight();
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(ResultScreenDynamicActivity.isSuccess);
    }

    @Test
    public void levelOneAfterLevelTwoNeedsTenAnswersAgain() {
        BrainVsBrainGameActivity.level = 2;
        // A bare level-two game is opened and left with back before level one is started again
        // from the menu, so any target that level two set would still be in the static field.
        Robolectric.buildActivity(BrainVsBrainGameActivity.class).setup().get().onBackPressed();
        startFromTutorial();
        assertEquals(10, BrainVsBrainGameActivity.targetScore);
    }

    /** The video loaded during level 1 kept calling back that finished game, so level 2 stayed frozen after the video. */
    @Test
    public void aContinueOnLevelTwoGoesOnInTheLevelTwoScreen() {
        startFromTutorial();
        for (int n = 0; n < 10; n++) answerRight();
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        result.findViewById(R.id.nextLevel).performClick();
        game.showProgressBar = false;
        game = TestHost.next(result, BrainVsBrainGameActivity.class);
        game.findViewById(R.id.btn_start_info).performClick();
        // On level two a wrong answer brings up the continue dialog, whose yes button is tapped
        // below.
        answer(false);
        // Read before the continue, so the assert can see that the continue added to it.
        int saved = game.timeSaved;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestHost.idle(100);
        // The continue credits this screen's unused bar and draws its next word.
        assertTrue(game.timeSaved > saved);
    }

    /** Waits in real time for the timer thread, which ticks every (level + 2) * 150 ms. */
    private void waitForTimer(long millis) throws InterruptedException {
        // Checks every 50 ms, so a round that finishes early stops the wait early. An argument of
        // 8000 allows at most 160 sleeps.
        for (long t = 0; t < millis && !game.isFinishing(); t += 50) Thread.sleep(50);
    }

    /** The bar's last ticks went unseen by its own check, so a player who stopped answering was never shown a result. */
    @Test
    public void aFullBarEndsTheRoundAsLost() throws Exception {
        startFromTutorial();
        // At level one a tick is (1 + 2) * 150 = 450 ms. Three ticks from 97 fill the bar in about
        // 1.35 s, well inside the 8 s wait.
        game.progressStatus1 = 97;
        waitForTimer(8000);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertFalse(ResultScreenDynamicActivity.isSuccess);
    }

    @Test
    public void aWonRoundsTimerOpensNoSecondResult() throws Exception {
        startFromTutorial();
        for (int n = 0; n < 10; n++) answerRight();
        TestHost.next(game, ResultScreenDynamicActivity.class);
        // The round is already won; the bar is pushed near full, and the sleep gives the timer
        // time to fill it, yet no second screen may start.
        game.progressStatus1 = 97;
        Thread.sleep(2000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aRoundLostAfterAContinueOpensNoSecondResult() throws Exception {
        aContinueOnLevelTwoGoesOnInTheLevelTwoScreen();
        answer(false);
        TestHost.next(game, ResultScreenDynamicActivity.class);
        // At level two a tick is (2 + 2) * 150 = 600 ms. Three ticks take about 1.8 s, inside the
        // 2.5 s sleep.
        game.progressStatus1 = 97;
        Thread.sleep(2500);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Back finished the game before its question showed, so "No" could not keep the player in it. */
    @Test
    public void backAsksFirstAndNoKeepsTheGame() {
        startFromTutorial();
        game.onBackPressed();
        // The negative button is No. The game must stay open and still take an answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle(10);
        assertFalse(game.isFinishing());
        answerRight();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        // The positive button must open the menu and clear the timer flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(10);
        assertEquals(MegaMenuGridActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertFalse(game.showProgressBar);
    }
}
