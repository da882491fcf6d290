/*
 * Drives the result screen the way a game hands over to it. result() sets the static game index,
 * level and outcome, builds the activity with a TIME_SAVED extra and runs 100 ms of looper time.
 * Each test then reads views, saved preferences and the next started activity. setUp clears
 * preferences, three level files, submitted leaderboard scores and the sign-in switch, and puts
 * ColorListActivity.listSize back to 3, because these statics outlive a test and the totals are
 * checked from zero. assertStarted pairs the launched class with isFinishing, so every navigation
 * check also proves the screen closed itself.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenDynamicActivityTest {

    /** The game each index replays and moves on to; 5 and 7 have none and go to the menu. */
    private static final Class<?>[] GAMES = {MemoryMatchGameActivity.class, OddOneOutGameActivity.class,
            AnagramGameActivity.class, ComparingSkillsGameActivity.class, EmojiMemoryGameActivity.class,
            MegaMenuGridActivity.class, SumUpGameActivity.class, MegaMenuGridActivity.class,
            BrainVsBrainGameActivity.class, ObjectIdentificationGameActivity.class, RotationGameActivity.class,
            MatchCardsGameActivity.class, FlyingObjectsGameActivity.class, DuplicateFinderGameActivity.class,
            MathMainActivity.class, FocusActivity.class, ShakeMemoryGameActivity.class,
            MemorizeFacesGameActivity.class, ColorListActivity.class};

    /**
     * The application context, used to delete the level files and to compute neuron totals.
     */
    private Context context;

    @Before
    public void setUp() {
        TestHost.reset();
        context = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the cleared preferences are written before any activity
        // reads them.
        TestHost.prefs().edit().clear().commit();
        // These files are deleted so that progress written into them by an earlier test cannot add
        // to the totals asserted here.
        for (String file : new String[]{"math", "ballmath", "reverse"})
            context.deleteFile(file);
        // The colour list advances by list size rather than a level field, and the loop test
        // expects one win to take it from 3 to 4.
        ColorListActivity.listSize = 3;
        LeaderboardsClient.submittedScores.clear();
        GoogleSignIn.signInFails = false;
    }

    @After
    public void tearDown() {
        // The switch is reset again here so that a test which set it and then failed does not
        // carry it into other test classes.
        GoogleSignIn.signInFails = false;
    }

    /** The result screen as a game opens it: the game's index, its level and the outcome. */
    private static ResultScreenDynamicActivity result(int game, int level, boolean won, int timeSaved) {
        // The screen reads game, level and outcome from these statics, so they must be set before
        // it is built; only the saved time goes in the intent.
        SettingsUtil.currentGameIndex = game;
        ResultScreenDynamicActivity.level = level;
        ResultScreenDynamicActivity.isSuccess = won;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultScreenDynamicActivity.class)
                .putExtra("TIME_SAVED", timeSaved);
        ResultScreenDynamicActivity screen = Robolectric.buildActivity(ResultScreenDynamicActivity.class, intent)
                .setup().get();
        // Runs work the screen posted while starting before the caller reads its views.
        TestHost.idle(100);
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so each screen can be checked this way once
        // per navigation.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void winSavesTheNextLevelAndNextOpensIt() {
        // Game 3 won at level 2 gives 5 neurons for this win and 10 in total, two levels at 5
        // each, and stores 3 as the next level.
        ResultScreenDynamicActivity screen = result(3, 2, true, 0);
        assertEquals("Victory!", text(screen, R.id.text_victory));
        assertEquals("5 neurons", text(screen, R.id.neurons_achieved));
        assertTrue(text(screen, R.id.total_neurons).endsWith(": 10"));
        assertEquals(3, TestHost.prefs().getInt("ComparingSkillsLevel", 0));
        // The always-ready Unity interstitial was shown; the buttons stay visible and work.
        assertEquals(1, SettingsUtil.totalAdsDisplayed);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin1).getVisibility());

        screen.findViewById(R.id.nextLevel).performClick();
        // Its timer thread is stopped: left running, it opens a result screen in a later test.
        TestHost.next(screen, ComparingSkillsGameActivity.class).showProgressBar = false;
        assertEquals(3, ComparingSkillsGameActivity.level);
    }

    @Test
    public void everyGameIndexSavesItsWinAndNextOpensItsNextLevel() throws Exception {
        // Preferences are not cleared inside the loop, so the total grows by 5 per index: 5 after
        // game 0 and 95 after game 18.
        for (int game = 0; game < 19; game++) {
            ResultScreenDynamicActivity screen = result(game, 1, true, 0);
            assertEquals("game " + game, 5 * (game + 1), ResultScreenDynamicActivity.totalNeuronsAchieved(context));
            screen.findViewById(R.id.nextLevel).performClick();
            assertStarted(screen, GAMES[game]);
            // Indices 5 and 7 open the menu, which has no level to check, and 18 is checked
            // through the list size.
            if (game == 18)
                assertEquals(4, ColorListActivity.listSize);
            else if (game != 5 && game != 7) {
                // The static level field is read by reflection so that one loop covers every class
                // whatever the field's access; getInt(null) because it is static.
                Field level = GAMES[game].getDeclaredField("level");
                level.setAccessible(true);
                assertEquals("game " + game, 2, level.getInt(null));
            }
        }
    }

    @Test
    public void lossOffersReplayAndHomeAndBackGoesToTheMenu() {
        // The emoji game lost by failure case 1 also shows the player's emoji and why.
        TestHost.prefs().edit().putInt("emojiImage", R.drawable.btn_home).commit();
        // The fail case is read as a static, so it must be set before the screen is built.
        ResultScreenDynamicActivity.failCase = 1;
        ResultScreenDynamicActivity screen = result(4, 4, false, 0);
        // Set to the played level so that the check after Replay shows the loss moved it neither
        // up nor down.
        EmojiMemoryGameActivity.level = 4;
        assertEquals(screen.getString(R.string.you_could_not_finish_this_level_try_again), text(screen, R.id.text_victory));
        assertEquals(screen.getString(R.string.emoji_fail_case_1), text(screen, R.id.fail_case_result_screen));
        assertEquals(View.GONE, screen.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pAgain).getVisibility());
        // A loss stores nothing, so the key is absent and reads as the default 0.
        assertEquals(0, TestHost.prefs().getInt("emojiLevel", 0));

        screen.findViewById(R.id.pAgain).performClick();
        assertStarted(screen, EmojiMemoryGameActivity.class);
        assertEquals(4, EmojiMemoryGameActivity.level);

        // Each button is tried on a fresh screen because a clicked screen is already finishing.
        screen = result(4, 4, false, 0);
        screen.findViewById(R.id.menu1).performClick();
        assertStarted(screen, MegaMenuGridActivity.class);

        screen = result(4, 4, false, 0);
        screen.onBackPressed();
        assertStarted(screen, MegaMenuGridActivity.class);
    }

    @Test
    public void winningTheLastLevelAcrossAThresholdShowsTheUnlockBanner() {
        // 14 levels cleared give 280 neurons; the 15th brings 320, past the 300 threshold.
        TestHost.prefs().edit().putInt("AnagramLevel", 15).commit();
        ResultScreenDynamicActivity screen = result(2, 15, true, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_level_unlocked).getVisibility());
        assertEquals("New game unlocked!", text(screen, R.id.next_level_unlocked));
        // Level 15 is the last, so Next Level is hidden while the banner shows.
        assertEquals(View.GONE, screen.findViewById(R.id.nextLevel).getVisibility());
    }

    @Test
    public void gameZeroWinListsTheSubmittedScoreWithItsRank() {
        ResultScreenDynamicActivity screen = result(0, 3, true, 45000);
        // The leaderboard submission and ranking need more looper time than the 100 ms that
        // result() gives.
        TestHost.idle(100);
        TestHost.idle(100);
        // 45000 ms saved give 45000 / 100 + 1000.
        assertEquals(Arrays.asList(1450L), LeaderboardsClient.submittedScores.get("YOUR_GRIDCHALLENGE_LEADERBOARD_ID"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Only one score was submitted, so the list has a single row ranked 1.
        assertEquals(1, list.getChildCount());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.rank)).getText().toString());
        assertEquals("1450", ((TextView) list.getChildAt(0).findViewById(R.id.score)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rank_value).getVisibility());
        assertEquals("1", text(screen, R.id.rank_value));

        screen.findViewById(R.id.allRanks).performClick();
        TestHost.idle(100);
        TestHost.idle(100);
        // Show all starts an activity whose extra names the same leaderboard the score went to.
        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals("YOUR_GRIDCHALLENGE_LEADERBOARD_ID", board.getStringExtra("leaderboard_id"));
    }

    @Test
    public void failedSignInLeavesNoRanksButTheButtonsWork() {
        GoogleSignIn.signInFails = true;
        ResultScreenDynamicActivity screen = result(0, 3, true, 45000);
        TestHost.idle(100);
        // With sign-in failed, nothing is submitted and the rank views are INVISIBLE rather than
        // GONE, so they keep their space in the layout.
        assertTrue(LeaderboardsClient.submittedScores.isEmpty());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.allRanks).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rank_value).getVisibility());
        // Navigation does not depend on sign-in.
        screen.findViewById(R.id.nextLevel).performClick();
        assertStarted(screen, MemoryMatchGameActivity.class);
    }

    /** Multitasking keeps its levels in the "math" file, whose keys were read only up to levelCompleted14. */
    @Test
    public void multitaskingWinsAtLevelsFourteenAndFifteenCount() {
        // The first win is saved into the math file, which setUp cleared, and stays there for the
        // second screen.
        result(14, 14, true, 0);
        // 14 levels cleared give 280 neurons; the 15th brings 320, past the 300 threshold.
        ResultScreenDynamicActivity screen = result(14, 15, true, 0);
        // The 320 total shows that both wins were read back.
        assertTrue(text(screen, R.id.total_neurons).endsWith(": 320"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_level_unlocked).getVisibility());
    }
}
