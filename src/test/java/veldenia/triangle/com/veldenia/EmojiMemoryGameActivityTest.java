package veldenia.triangle.com.veldenia;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmojiMemoryGameActivityTest {

    /**
     * Read when the test object is built, before any game installs its own handler.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    private EmojiMemoryGameActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        EmojiMemoryGameActivity.level = 0;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void tearDown() {
        if (game != null) game.showProgressBar = false;
        // The game installs a process-wide handler that exits the JVM on any stray exception.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** As the menu tile sets it: index 4, the tutorial, START, then the game's own start button. */
    private ImageView startFromTutorial() {
        game = TestHost.startGame(4, GameCodeEnums.EMOJI_MEMORY, EmojiMemoryGameActivity.class);
        // The game has just installed its handler while starting, so the test's one goes back at
        // once.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        game.findViewById(R.id.start).performClick();
        return (ImageView) game.findViewById(R.id.emojiGame);
    }

    /**
     * Runs the app's clock one task at a time: each emoji starts a view animation, and idling
     * over one would run the whole animation and the miss check behind it at once.
     */
    private void stepUntil(java.util.function.BooleanSupplier shown) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Capped at 100000 tasks, so an emoji that never shows fails the test instead of hanging
        // it.
        for (int step = 0; step < 100000 && !shown.getAsBoolean(); step++) looper.runOneTask();
        assertTrue("never shown", shown.getAsBoolean());
    }

    /** Waits for the target emoji to show and taps it once. */
    private void tapNextTarget(ImageView emoji) {
        // Waits until the shown emoji is the target and not yet tapped, so each showing takes one
        // tap.
        stepUntil(() -> Integer.valueOf(EmojiMemoryGameActivity.lastEmoji).equals(emoji.getTag()) && !EmojiMemoryGameActivity.isClicked);
        emoji.performClick();
    }

    @Test
    public void thirteenTargetTapsWinLevelOneAndNextOpensLevelTwo() {
        ImageView emoji = startFromTutorial();
        // Thirteen target taps win level 1.
        for (int n = 0; n < 13; n++) tapNextTarget(emoji);
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("emojiLevel", 0));
        result.findViewById(R.id.nextLevel).performClick();
        game.showProgressBar = false;
        game = TestHost.next(result, EmojiMemoryGameActivity.class);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        assertEquals(2, EmojiMemoryGameActivity.level);
    }

    @Test
    public void aWrongThirteenthTapLosesOnly() {
        ImageView emoji = startFromTutorial();
        while (true) {
            // Taps before the first emoji count, as the game says; the thirteenth goes on that emoji.
            for (int n = 0; n < 12; n++) emoji.performClick();
            ImageView shown = emoji;
            stepUntil(() -> shown.getTag() != null);
            // The tag is unboxed to compare it with the target; a non-target first emoji makes the
            // thirteenth tap wrong.
            if ((Integer) emoji.getTag() != EmojiMemoryGameActivity.lastEmoji) break;
            // That first emoji was the target: leave and play again.
            EmojiMemoryGameActivity.isStop = true;
            game.onBackPressed();
            // Five seconds of app clock let the leaving finish.
            TestHost.idle(5000);
            // Empties the queue of started intents, so the later checks see only the new game's.
            while (shadowOf(game).getNextStartedActivity() != null) { }
            emoji = startFromTutorial();
        }
        emoji.performClick();
        TestHost.next(game, ResultScreenDynamicActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(ResultScreenDynamicActivity.isSuccess);
        // failCase 1 is the case a wrong tap sets.
        assertEquals(1, ResultScreenDynamicActivity.failCase);
    }

    /** A won game's emoji loop went on into the next level, cleared its taps and won it on its own. */
    @Test
    public void aWonGameShowsNoMoreEmojisInTheNextLevel() {
        ImageView emoji = startFromTutorial();
        for (int n = 0; n < 13; n++) tapNextTarget(emoji);
        EmojiMemoryGameActivity first = game;
        ResultScreenDynamicActivity result = TestHost.next(first, ResultScreenDynamicActivity.class);
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, EmojiMemoryGameActivity.class);
        // Level 2 opens again until its target is one of level 1's five, which that loop would show.
        while (!Arrays.asList(first.emojiArray).contains(EmojiMemoryGameActivity.lastEmoji))
            game = Robolectric.buildActivity(EmojiMemoryGameActivity.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Up to 100 idles of 2 s, ending as soon as the first game starts anything.
        for (int n = 0; n < 100 && shadowOf(first).peekNextStartedActivity() == null; n++) TestHost.idle(2000);
        // The first game must have opened no second result.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(ResultScreenDynamicActivity.isSuccess);
        // The level stays at the one opened, not a further level.
        assertEquals(2, EmojiMemoryGameActivity.level);
    }

    /** The bar's thread looped only while its flag was set, which came just after the thread's start. */
    @Test
    public void theBarsThreadFindsItsFlagSetEvenIfItChecksFirst() throws Exception {
        game = Robolectric.buildActivity(EmojiMemoryGameActivity.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        View start = game.findViewById(R.id.start);
        // Counts only threads started from the start button's listener class.
        List<Boolean> seen = TestHost.flagsAtThreadStarts(shadowOf(start).getOnClickListener().getClass(),
                () -> game.showProgressBar, () -> start.performClick());
        // Exactly one thread started, and it saw the flag already set.
        assertEquals(Arrays.asList(true), seen);
    }

    /** Coming back to a started game reset its bar and stopped its timer, so the bar stood still. */
    @Test
    public void theBarRunsOnAfterThePlayerComesBack() throws Exception {
        // At level 1 a tick is (1 + 2) * 50 = 150 ms.
        EmojiMemoryGameActivity.level = 1;
        ActivityController<EmojiMemoryGameActivity> controller = Robolectric.buildActivity(EmojiMemoryGameActivity.class).setup();
        game = controller.get();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        game.findViewById(R.id.start).performClick();
        // Lets the bar run a little before the pause.
        Thread.sleep(300);
        controller.pause().resume();
        int before = game.progressStatus1;
        // One tick each (level + 2) * 50 ms; a stopped timer makes one more at most.
        for (int n = 0; n < 60 && game.progressStatus1 < before + 3; n++) Thread.sleep(50);
        assertTrue(game.progressStatus1 >= before + 3);
    }
}
