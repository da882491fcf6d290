/*
 * Tests the path from the menu's leaderboard button to score submission and the leaderboard
 * screen, as well as a failed sign-in and row reuse in ScoreAdapter. The neuron total comes from
 * two saved sources: the MemoryMatchLevel preference and a serialized map of completed
 * Multitasking levels in the private file math. LeaderboardsClient.submittedScores and
 * GoogleSignIn.signInFails are static test switches. setUp therefore empties the submitted scores,
 * the preferences and the math file, and tearDown turns sign-in failure off again.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import veldenia.triangle.com.veldenia.util.LeaderBoardsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardsActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        LeaderboardsClient.submittedScores.clear();
        Context app = RuntimeEnvironment.getApplication();
        TestHost.prefs().edit().clear().commit();
        // Removes the saved map of completed levels, so a test that writes none sees none.
        app.deleteFile("math");
    }

    @After
    public void tearDown() {
        GoogleSignIn.signInFails = false;
    }

    @Test
    public void menuButtonSubmitsTheTotalNeuronsAndOpensTheLeaderboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 3 levels of Memory Match (20 neurons) and 2 of Multitasking, kept in its file (10).
        TestHost.prefs().edit().putInt("MemoryMatchLevel", 4).commit();
        HashMap<String, String> math = new HashMap<>();
        // Only the key levelCompleted3 is set to Y; with Memory Match's 20, the total below comes
        // to 30.
        math.put("levelCompleted3", "Y");
        // The map is written with Java serialization under the name math, the same file that setUp
        // deletes.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("math", Context.MODE_PRIVATE))) {
            out.writeObject(math);
        }
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        menu.findViewById(R.id.leaderboard_button).performClick();
        LeaderBoardsActivity board = TestHost.next(menu, LeaderBoardsActivity.class);
        // Idling lets the sign-in and submit results posted to the main looper finish before the
        // assertions.
        TestHost.idle(100);

        assertEquals(30, ResultScreenDynamicActivity.totalNeuronsAchieved(app));
        // The score is submitted exactly once, as a long, to the board id YOUR_LEADERBOARD_ID.
        assertEquals(Collections.singletonList(30L), LeaderboardsClient.submittedScores.get("YOUR_LEADERBOARD_ID"));
        Intent shown = shadowOf(board).getNextStartedActivity();
        // After submitting, the screen starts the leaderboard view intent and finishes itself.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", shown.getAction());
        assertTrue(board.isFinishing());
    }

    @Test
    public void submittedTotalCountsMultitaskingLevelsFourteenAndFifteen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // All 15 Multitasking levels won (320) and 3 of Memory Match (20).
        TestHost.prefs().edit().putInt("MemoryMatchLevel", 4).commit();
        HashMap<String, String> math = new HashMap<>();
        // Writes fifteen keys, levelCompleted2 through levelCompleted16, so the total must count
        // the last keys as well as the first.
        for (int level = 2; level <= 16; level++) {
            math.put("levelCompleted" + level, "Y");
        }
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("math", Context.MODE_PRIVATE))) {
            out.writeObject(math);
        }
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        menu.findViewById(R.id.leaderboard_button).performClick();
        TestHost.next(menu, LeaderBoardsActivity.class);
        TestHost.idle(100);

        // totalNeuronsAchieved reads the same preferences and file, so the computed total and the
        // submitted score are checked to agree.
        assertEquals(340, ResultScreenDynamicActivity.totalNeuronsAchieved(app));
        assertEquals(Collections.singletonList(340L), LeaderboardsClient.submittedScores.get("YOUR_LEADERBOARD_ID"));
    }

    @Test
    public void failedSignInShowsTheErrorDialog() {
        // With the switch set, the silent sign-in fails and the screen starts the sign-in intent
        // for a result instead.
        GoogleSignIn.signInFails = true;
        LeaderBoardsActivity board = Robolectric.buildActivity(LeaderBoardsActivity.class).setup().get();
        TestHost.idle(100);
        ShadowActivity.IntentForResult signIn = shadowOf(board).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());

        // A cancelled sign-in result shows the general error string, submits nothing and leaves
        // the screen open.
        shadowOf(board).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(board.getString(R.string.signin_other_error), shadowOf(dialog).getMessage().toString());
        assertNull(LeaderboardsClient.submittedScores.get("YOUR_LEADERBOARD_ID"));
        assertFalse(board.isFinishing());
    }

    /** A reused leaderboard row kept the last player's picture for a player without one. */
    @Test
    public void aReusedRowForAPlayerWithoutPictureShowsNone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "player.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4 by 4 PNG on disk gives the first player's image URI something to decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Player withPicture = new Player(), without = new Player();
        withPicture.setImage(Uri.fromFile(file));
        ScoreAdapter adapter = new ScoreAdapter(Arrays.asList(withPicture, without));
        ScoreAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(app), 0);
        // Binding position 0 starts loading the picture, and the idle lets it reach the holder's
        // image view.
        adapter.onBindViewHolder(holder, 0);
        TestHost.idle(10);
        assertNotNull(holder.image.getDrawable());
        // The same holder is then bound to the player without a picture, and its image view is
        // expected to be empty.
        adapter.onBindViewHolder(holder, 1);
        assertNull(holder.image.getDrawable());
    }
}
