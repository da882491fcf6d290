/*
 * Computes a player's total neuron score across nineteen mini-games and shows it on a Google Play
 * Games leaderboard. When the activity is created it tries a silent games sign-in. If that
 * succeeds, it submits the score and opens the leaderboard screen. If it fails, it starts the
 * interactive sign-in, whose result arrives in onActivityResult and either follows the same
 * submit-and-show path or shows an error dialog. The score reads each game's level from the
 * "MyPrefs" shared preferences, or for three games from serialized map files in private storage,
 * and converts each level to neurons through a fixed table.
 */
package veldenia.triangle.com.veldenia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import veldenia.triangle.com.veldenia.R;

public class LeaderBoardsActivity extends AppCompatActivity {
    /**
     * Request code attached to the leaderboard screen launch; onActivityResult only checks
     * RC_SIGN_IN, so a result carrying this code is not handled here.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Request code for the interactive sign-in intent, matched in onActivityResult to read the
     * sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leader_boards);

        // Sign-in starts at once, so everything the activity does follows from the sign-in outcome
        // rather than from input on the layout.
        signInSilently();

    }

    /**
     * Attempts sign-in without any UI using the default games options. The listener is bound to
     * this activity, and a failed task falls back to startSignInIntent, which needs the user.
     */
    private void signInSilently() {
        final GoogleSignInClient signInClient = GoogleSignIn.getClient(LeaderBoardsActivity.this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if(task.isSuccessful()) {
                            // Both leaderboard calls take the account from getLastSignedInAccount
                            // rather than from the task result, and the score is computed
                            // synchronously inside the listener by reading preferences and files.
                            Games.getLeaderboardsClient(LeaderBoardsActivity.this.getApplicationContext(),
                                    GoogleSignIn.getLastSignedInAccount(LeaderBoardsActivity.this.getApplicationContext()))
                                    .submitScoreImmediate("YOUR_LEADERBOARD_ID", totalNeuronsAchieved());
                            GoogleSignInAccount signedInAccount = task.getResult();
                            // The leaderboard intent is requested without waiting on the submit
                            // task, so the two requests run independently of each other.
                            Games.getLeaderboardsClient(LeaderBoardsActivity.this.getApplication(),GoogleSignIn.getLastSignedInAccount(LeaderBoardsActivity.this.getApplicationContext())).getLeaderboardIntent("YOUR_LEADERBOARD_ID")
                                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                        @Override
                                        public void onSuccess(Intent intent) {
                                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                                            // Finishing right after the launch closes this
                                            // activity, so it serves only as a bridge to the
                                            // leaderboard screen.
                                            finish();
                                        }
                                    });
                        } else {
                            startSignInIntent();
                        }
                    }
                });
    }

    /**
     * Builds a client with the same options as the silent attempt, so the interactive flow
     * requests the same games sign-in; the outcome comes back through onActivityResult under
     * RC_SIGN_IN.
     */
    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Returns the highest N for which the key "levelCompletedN" maps to a non-null value, checking
     * from 16 down to 1, or 0 when none does. A map with keys for levels 3 and 7 gives 7. Only
     * null-ness matters, so a key stored with a null value counts as absent.
     */
    private int getCompletedLevel(Map map){
        int levelCompleted = 0;
        if(map.get("levelCompleted16")!=null){
            levelCompleted=16;
        }else if(map.get("levelCompleted15")!=null){
            levelCompleted=15;
        }else if(map.get("levelCompleted14")!=null){
            levelCompleted=14;
        }else if(map.get("levelCompleted13")!=null){
            levelCompleted=13;
        }else if(map.get("levelCompleted12")!=null){
            levelCompleted=12;
        }else if(map.get("levelCompleted11")!=null){
            levelCompleted=11;
        }else if(map.get("levelCompleted10")!=null){
            levelCompleted=10;
        }else if(map.get("levelCompleted9")!=null){
            levelCompleted=9;
        }else if(map.get("levelCompleted8")!=null){
            levelCompleted=8;
        }else if(map.get("levelCompleted7")!=null){
            levelCompleted=7;
        }else if(map.get("levelCompleted6")!=null){
            levelCompleted=6;
        }else if(map.get("levelCompleted5")!=null){
            levelCompleted=5;
        }else if(map.get("levelCompleted4")!=null){
            levelCompleted=4;
        }else if(map.get("levelCompleted3")!=null){
            levelCompleted=3;
        }else if(map.get("levelCompleted2")!=null){
            levelCompleted=2;
        }else if(map.get("levelCompleted1")!=null){
            levelCompleted=1;
        }
        return levelCompleted;
    }

    /**
     * Reads a serialized Map from the named private file and returns the highest completed level
     * found, from 2 up to 16. Level 1 has no check, so a map holding only "levelCompleted1", or no
     * keys at all, gives the starting value 1, as does any read failure.
     */
    private int getCompletedLevel(String filename){
        int levelCompleted = 1;
        Map map = new HashMap();
        try {
            FileInputStream fis = this.openFileInput(filename);
            ObjectInputStream is = new ObjectInputStream(fis);
            // Any read or cast failure jumps to the catch block, leaving levelCompleted at 1.
            map = (Map) is.readObject();
            is.close();
            if(map.get("levelCompleted16")!=null){
                levelCompleted=16;
            }else if(map.get("levelCompleted15")!=null){
                levelCompleted=15;
            }else if(map.get("levelCompleted14")!=null){
                levelCompleted=14;
            }else if(map.get("levelCompleted13")!=null){
                levelCompleted=13;
            }else if(map.get("levelCompleted12")!=null){
                levelCompleted=12;
            }else if(map.get("levelCompleted11")!=null){
                levelCompleted=11;
            }else if(map.get("levelCompleted10")!=null){
                levelCompleted=10;
            }else if(map.get("levelCompleted9")!=null){
                levelCompleted=9;
            }else if(map.get("levelCompleted8")!=null){
                levelCompleted=8;
            }else if(map.get("levelCompleted7")!=null){
                levelCompleted=7;
            }else if(map.get("levelCompleted6")!=null){
                levelCompleted=6;
            }else if(map.get("levelCompleted5")!=null){
                levelCompleted=5;
            }else if(map.get("levelCompleted4")!=null){
                levelCompleted=4;
            }else if(map.get("levelCompleted3")!=null){
                levelCompleted=3;
            }else if(map.get("levelCompleted2")!=null){
                levelCompleted=2;
            }
        }catch (Exception e){
            // No progress file yet (missing or empty): store the current (empty) map. A file that
            // fails to read keeps its saved progress.
            if (this.getFileStreamPath(filename).length() == 0) {
                try {
                    FileOutputStream fios = this.openFileOutput(filename, MODE_PRIVATE);
                    ObjectOutputStream os = new ObjectOutputStream(fios);
                    os.writeObject(map);
                    os.close();
                }catch (Exception e1){}
            }
        }
        // Callers receive 1 whenever nothing higher can be read, which totalNeuronsAchieved turns
        // into zero neurons for that game.
        return  levelCompleted;
    }


    /**
     * Sums neurons over 19 games, one per loop index, where each index selects where that game's
     * level is stored. Preference lookups default to 1 and file lookups return at least 1, so a
     * game never played adds 0. The largest possible total is 19 × 320 = 6080.
     */
    private int totalNeuronsAchieved(){
        int neuronsInGame = 0;
        SharedPreferences prefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int gamesNumber = 19;
        int totalNeurons = 0;
        int level = 0;
        for(int i=0;i<gamesNumber;i++){
            if(i==0){
                level = prefs.getInt("brainvsbrain_level", 1);
            }else if(i==1){
                level = prefs.getInt("MemoryMatchLevel", 1);
            }else if(i==2){
                level = prefs.getInt("oddOneOutLevel", 1);
            }else if(i==3){
                level = prefs.getInt("AnagramLevel",1);
            }else if(i==4){
                level = prefs.getInt("ComparingSkillsLevel",1);
            }else if(i==5){
                level = prefs.getInt("emojiLevel",1);
            }else if(i==6){
                // Indexes 6, 8 and 14 read from serialized map files instead of preferences, and a
                // missing file is created empty as a side effect of the lookup.
                level = getCompletedLevel("ballmath");
            }else if(i==7) {
                level = prefs.getInt("sumUpLevel", 1);
            }else if(i==8){
                level = getCompletedLevel("reverse");
            }else if(i==9){
                level = prefs.getInt("memory_level",1);
            }else if(i==10){
                level = prefs.getInt("rotationLevel",1);
            }else if(i==11){
                level = prefs.getInt("MatchCardsLevel",1);
            }else if(i==12){
                level = prefs.getInt("FlyingLevel",1);
            }else if(i==13){
                level = prefs.getInt("PairLevel",1);
            }else if(i==14){
                level = getCompletedLevel("math");
            }else if(i==15){
                level = prefs.getInt("focus",1);
            }else if(i==16){
                level = prefs.getInt("ShakeMemoryLevel",1);
            }else if(i==17){
                level = prefs.getInt("MemorizeFacesLevel",1);
            }else if(i==18){
                level = prefs.getInt("colorvsbrain_level",1);
            }
            // The level is shifted down by one before the lookup. A stored level of 4 becomes 3
            // and adds 20 neurons, while level 1 becomes 0 and adds nothing.
            neuronsInGame = numberOfNeuronsCollectedPerGame(level-1);
            totalNeurons = totalNeurons + neuronsInGame;
        }
        return totalNeurons;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled; any other request code, including
        // RC_LEADERBOARD_UI, gets only the superclass handling.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                // The signed in account is stored in the result.
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                // Same submit-then-show path as a successful silent sign-in, again finishing the
                // activity once the leaderboard intent arrives.
                Games.getLeaderboardsClient(LeaderBoardsActivity.this.getApplicationContext(),
                        GoogleSignIn.getLastSignedInAccount(LeaderBoardsActivity.this.getApplicationContext()))
                        .submitScoreImmediate("YOUR_LEADERBOARD_ID", totalNeuronsAchieved());
                Games.getLeaderboardsClient(LeaderBoardsActivity.this.getApplication(),GoogleSignIn.getLastSignedInAccount(LeaderBoardsActivity.this.getApplicationContext())).getLeaderboardIntent("YOUR_LEADERBOARD_ID")
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivityForResult(intent, RC_LEADERBOARD_UI);
                                finish();
                            }
                        });
            } else {
                // Falls back to the app's generic sign-in error string when the status carries no
                // message, so the dialog never shows empty text; the activity stays open behind
                // the dialog.
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                new AlertDialog.Builder(this).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null).show();
            }
        }
    }

    /**
     * Maps an argument from 1 to 15 to a fixed neuron count that grows with level, from 5 up to
     * 320. Any other argument, including 0 and negatives, returns 0. Callers pass a stored level
     * minus one, so level 16 yields 320.
     */
    public int numberOfNeuronsCollectedPerGame(int level){
        int neurons = 0;
        if(level==1){
            neurons = 5;
        }else if(level==2){
            neurons = 10;
        }else if(level==3){
            neurons = 20;
        }else if(level==4){
            neurons = 30;
        }else if(level==5){
            neurons = 45;
        }else if(level==6){
            neurons = 60;
        }else if(level==7){
            neurons = 80;
        }else if(level==8){
            neurons = 100;
        }else if(level==9){
            neurons = 125;
        }else if(level==10){
            neurons = 150;
        }else if(level==11){
            neurons = 180;
        }else if(level==12){
            neurons = 210;
        }else if(level==13){
            neurons = 245;
        }else if(level==14){
            neurons = 280;
        }else if(level==15){
            neurons = 320;
        }
        return neurons;
    }

}
