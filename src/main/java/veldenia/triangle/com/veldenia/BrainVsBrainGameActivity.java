/*
 * Runs one timed round of a colour-word game: a colour name is shown in some text colour, and the
 * player taps "Correct" when the colour matches the name and "Wrong" when it does not. onCreate
 * sets targetScore and the info text from the static level, and the start button calls startgame,
 * which starts a background timer thread and attaches the answer handlers. Each right answer
 * raises score and calls randomTextAndColor, which draws the next word or, once targetScore is
 * reached, opens the result screen as a success; the timer opens it as a failure at tick 99. A
 * wrong answer goes through redirectToResultScreen, which may offer a rewarded video whose
 * callbacks either resume the round with the timer where it stopped or end it. The worker thread
 * and the main thread share progressStatus1, showProgressBar and timeSaved, and clearing
 * showProgressBar is how the success, wrong-answer and back paths stop the timer.
 */
package veldenia.triangle.com.veldenia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.thunderrise.animations.FlipAnimation;

import java.util.Random;

import veldenia.triangle.com.veldenia.model.DataProviderGames;

import xyz.hanks.library.SmallBang;

/**
 * Screen that holds one round of the game. It also takes rewarded-video callbacks, which decide
 * after a wrong answer whether the round resumes, and interstitial callbacks, which log and, on
 * close, show the view lin1. Several fields are static, so they outlive one instance: level, the
 * reward flag and the video instance carry over into the next game on this screen.
 */
public class BrainVsBrainGameActivity extends AppCompatActivity implements RewardedVideoAdListener, InterstitialListener {

    /**
     * Chosen level, read as a static field. onCreate maps it to targetScore and to the info text
     * and copies it to ResultScreenDynamicActivity.level. Both timer loops sleep (level + 2) * 150
     * ms per tick, so a higher level gives longer ticks. Example: level 3 needs 20 answers with
     * 750 ms ticks.
     */
    public static int level;
    /**
     * The one question, counted by score, at which the word is drawn in its own colour. It is chosen
     * in the range 1 to 8, so if targetScore is 8 or less that question may never be reached.
     */
    static int correctQuestionIndex;
    /**
     * True while a rewarded video is loaded and not yet used. onRewardedVideoAdLoaded sets it, and
     * onRewarded and onRewardedVideoAdClosed clear it. It gates the load in onCreate and the video
     * offer in redirectToResultScreen, and its value when the video closes picks between resuming
     * the round and ending it.
     */
    static boolean isRewardLoaded;
    /**
     * Static, so the loaded video and its instance survive from one game screen to the next;
     * onCreate replaces it only when isRewardLoaded is false.
     */
    static RewardedVideoAd mRewardedVideoAd;
    static InterstitialAd interstitialAd;
    /**
     * Answers needed to win; onCreate sets it from the level.
     */
    public static int targetScore = 10;
    /**
     * Shows the question word. Its text and its current text colour are the whole question state:
     * every click handler reads both back from this view rather than from a separate field.
     */
    private TextView textChanger;
    private TextView textScore;
    /**
     * buttonCorrect and buttonCorrectButton get identical handlers, as do buttonWrong and
     * buttonWrongButton, so a tap on either view of a pair gives the same answer.
     */
    private RelativeLayout buttonCorrect;
    private RelativeLayout buttonWrong;
    private Button buttonCorrectButton;
    private Button buttonWrongButton;
    /**
     * Created with the activity on the main thread, so it is bound to that thread's looper; the
     * timer threads post their progress updates through it because views may only be changed on
     * that thread.
     */
    private Handler handler = new Handler();
    Button btn_start;
    TextView text_info;
    Context context;
    /**
     * Draws the burst effect over frame_circle after each right answer and when the round resumes
     * after a rewarded video.
     */
    SmallBang mSmallBang;
    FrameLayout frame_circle;

    long timerSleepTime = 180;
    /**
     * Looping track started in onCreate when sound is on. It is stopped on each path that leaves
     * the round and as soon as back is pressed.
     */
    MediaPlayer backgroundmusic;
    private final String TAG = "DemoActivity";
    /**
     * Count of correct answers so far. It is the score sent to the result screen, and targetScore
     * - score is the remaining count on screen.
     */
    int score = 0;
    /**
     * Assigned in timerThread, not in onCreate, so it stays null until startgame has run
     * timerThread; the click handlers read it only after that.
     */
    RoundCornerProgressBar progress1;
    public int neuronperlevel = 0;
    ImageView header_neuron;
    /**
     * Timer tick count from 0 to 99. The timer threads write it, while the posted updates, the
     * result paths and the timeSaved sums read it. A round fails once it reaches 99, and it is not
     * reset between questions, so the bar times the whole round.
     */
    int progressStatus1;
    boolean stopProgress = false;
    /**
     * Loop flag for the timer threads. A thread asleep when the flag is cleared still finishes its
     * current tick, increments the count and posts one more update before it sees the flag and
     * exits.
     */
    boolean showProgressBar = true;
    /**
     * Running bonus sent as TIME_SAVED. Each addition is (100 - progressStatus1) * 120, so a
     * question reached while the bar is still low adds more.
     */
    int timeSaved = 0;
    SharedPreferences sharedPreferences;
    private int completedLevel;
    /**
     * Holds the thread last started by timerThread; the thread started after a rewarded video is a
     * separate local one.
     */
    Thread progressThread;
    Runnable restartTimer = new Runnable() {
        @Override
        public void run() {
            timerThread(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole activity window.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brain_vs_brain_game_new);
        context = this;
        // MediaPlayer.create returns null when the resource cannot be prepared, which is why the
        // start below first checks for null.
        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);

        LinearLayout layout_info = findViewById(R.id.layout_brain_Vs_brain_info);

        // override(480, 800) makes Glide decode the background bitmap at that size instead of the
        // image's full size. Any failure here is ignored, so the screen still opens without the
        // background.
        try {
            Glide.with(getApplicationContext())
                    .load(R.drawable.background_bvb)
                    .asBitmap().override(480, 800)
                    .into((ImageView) findViewById(R.id.layout_background));
        } catch (Exception e) {
        }

        Random ran = new Random();
        // nextInt(8) gives 0 to 7, so the index is 1 to 8. Example: a value of 3 makes the word
        // shown after the third right answer appear in its own colour, where "Correct" is the
        // answer.
        correctQuestionIndex = ran.nextInt(8) + 1;
        // Initialise ads and request a video only while no video is held. A video still loaded
        // from an earlier game is reused, and this screen still takes its callbacks, which decide
        // whether it goes on after the video.
        if (!isRewardLoaded) {
            // The ads SDK is initialised before the rewarded instance is fetched from it, and the
            // request goes out at once; its outcome arrives later in onRewardedVideoAdLoaded or
            // onRewardedVideoAdFailedToLoad.
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            loadRewardedVideoAd();

        }
        // Runs whichever branch was taken: isRewardLoaded can only be true after an earlier create
        // fetched an instance, so mRewardedVideoAd is set either way.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Starts the bar empty, so the first timeSaved sum in timerThread is (100 - 0) * 120 =
        // 12000.
        progressStatus1 = 0;

        // The result screen can read the level from this static copy. The success and time-out
        // bundles also carry "level", but the paths that send "value" do not.
        ResultScreenDynamicActivity.level = level;

        if (SettingsUtil.isSound && null != backgroundmusic) {
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }
        // Each level raises the required answers; for example, level 4 needs 25. Level 1, or any
        // value not listed, needs 10.
        targetScore = 10;
        if (level == 2) {
            targetScore = 15;
            timerSleepTime = 175;
        } else if (level == 3) {
            targetScore = 20;
            timerSleepTime = 170;
        } else if (level == 4) {
            targetScore = 25;
            timerSleepTime = 165;
        } else if (level == 5) {
            targetScore = 30;
            timerSleepTime = 160;
        } else if (level == 6) {
            targetScore = 35;
            timerSleepTime = 155;
        } else if (level == 7) {
            targetScore = 40;
            timerSleepTime = 150;
        } else if (level == 8) {
            targetScore = 45;
            timerSleepTime = 145;
        } else if (level == 9) {
            targetScore = 50;
        } else if (level == 10) {
            targetScore = 55;
        } else if (level == 11) {
            targetScore = 60;
        } else if (level == 12) {
            targetScore = 70;
        } else if (level == 13) {
            targetScore = 80;
        } else if (level == 14) {
            targetScore = 90;
        } else if (level == 15) {
            targetScore = 100;
        }

        // The banner loads only if the layout has an adView, using a plain request with no extras.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (mAdView != null) {
            AdRequest adRequest = null;

            adRequest = new AdRequest.Builder()
                    .build();

            mAdView.loadAd(adRequest);
        }

        textChanger = (TextView) findViewById(R.id.text_display_bvb);
        textScore = (TextView) findViewById(R.id.score_bvb);
        buttonCorrect = (RelativeLayout) findViewById(R.id.holder_correct_layout);
        buttonWrong = (RelativeLayout) findViewById(R.id.holder_wrong_layout);
        buttonCorrectButton = (Button) findViewById(R.id.button_correct_bvb);
        buttonWrongButton = (Button) findViewById(R.id.button_wrong_bvb);
        text_info = findViewById(R.id.text_info);
        header_neuron = findViewById(R.id.header_neuron);

        // Flips the header image once every 3600 ms without end, apart from the game state.
        FlipAnimation.create().with(header_neuron)
                .setDuration(3600)
                .setRepeatCount(Animation.INFINITE)
                .start();

        // Both fonts are read from the app's assets folder on each create.
        Typeface text_font = Typeface.createFromAsset(getAssets(), "font/huskyStash.ttf");
        Typeface score_font = Typeface.createFromAsset(getAssets(), "font/aa.ttf");

        textChanger.setTypeface(text_font);
        textScore.setTypeface(score_font);
        // Shows the remaining count, which starts at targetScore because score is 0 here.
        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
        text_info.setTypeface(score_font);
        frame_circle = findViewById(R.id.frame_layout_cirle);

        // attach2Window adds the effect layer to this activity's window, so bursts can be drawn
        // over any view, here frame_circle.
        mSmallBang = SmallBang.attach2Window(this);

        try {
            // The 1 to 15 check keeps level - 1 inside 0 to 14 for neuronsPerLevel. Example: level
            // 4 shows neuronsPerLevel[3] and the target 25. Outside that range, or on any
            // exception, the text keeps the value from the layout.
            if (level > 0 && level < 16) {
                text_info.setText(getString(R.string.get) + DataProviderGames.neuronsPerLevel[level - 1] + getString(R.string.neurons_by_answering) + targetScore + getString(R.string.questions));
            }
        } catch (Exception e) {
        }

        btn_start = findViewById(R.id.btn_start_info);
        // The info panel is shown first; only this tap hides it, reveals the game layout and calls
        // startgame, so the timer does not run while the player reads the rules.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout_game = findViewById(R.id.layout_game);
                layout_info.setVisibility(View.GONE);
                layout_game.setVisibility(View.VISIBLE);
                startgame();
            }
        });
    }

    /**
     * Starts play: timer first, then the first word, then the four answer handlers. The two sound
     * players are made here and shared by all handlers through their closures. It is called only
     * from the start button, which is hidden with the info panel, so it runs once per screen.
     */
    private void startgame() {
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        try {
            // timerThread must come before the handlers are attached, since it assigns progress1,
            // which every handler reads. An exception here is ignored and the round goes on.
            timerThread(0);
        } catch (Exception e) {
        }
        // Shows the first word; this also adds to timeSaved, normally another 12000, because the
        // new timer thread sleeps before its first tick.
        randomTextAndColor();
        // "Correct" is the right answer when the text colour equals the colour the word names. A
        // right answer increments score, plays the sound, bursts the circle and shows the next
        // question. A wrong one ends the round. A word matching none of the six names does
        // nothing.
        buttonCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = textChanger.getText().toString();
                // The six blocks differ only in the colour name. Each right-answer branch ends
                // with return; the mismatch branch does not, so the later name tests still run,
                // but as long as the six names differ, the word matches no other block and nothing
                // acts twice.
                if (text.equalsIgnoreCase(getString(R.string.Violet))) {
                    // getCurrentTextColor returns the colour set by randomTextAndColor as an int,
                    // compared with the resource colour; a random colour from colorIntArray counts
                    // as a match only if it equals that resource value exactly.
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Violet)) {
                        // A correct tap on a full bar goes to the result screen and counts
                        // no more.
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;

                        }
                        // Incremented before randomTextAndColor, which tests score >= targetScore.
                        // Example: with targetScore 10 and score 9 before the tap, score becomes
                        // 10 and the call opens the success screen instead of a new word.
                        score++;
                        if (SettingsUtil.isSound) {
                            // seekTo(0) rewinds the shared player, so a sound that already played,
                            // or is still playing, starts again from the beginning.
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        // Remaining count after the increment; for example, targetScore 15 and
                        // score 4 shows 11.
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        // This may itself end the round if score has just reached targetScore.
                        randomTextAndColor();
                        return;
                    } else {
                        // A wrong answer plays the wrong sound and hands over to
                        // redirectToResultScreen, which may offer a rewarded video rather than end
                        // the round at once; score is left unchanged.
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Blue))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Blue)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Green))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Green)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Yellow))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Yellow)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Orange))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Orange)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Red))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Red)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
            }

        });
        // Mirror of the handler above with the colour test inverted: "Wrong" is right when the
        // text colour differs from the named colour. Example: the word matching R.string.Blue
        // drawn in R.color.Red scores here, while the same word on the "Correct" side ends the
        // round.
        buttonWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = textChanger.getText().toString();
                if (text.equalsIgnoreCase(getString(R.string.Violet))) {
                    // The != test also treats a random colour that equals none of the six resource
                    // colours as a mismatch, so such a question is always answered by "Wrong".
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Violet)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Blue))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Blue)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Green))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Green)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Yellow))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Yellow)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            if (null != correctAns) {
                                correctAns.seekTo(0);
                                correctAns.start();
                            }
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Orange))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Orange)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Red))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Red)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
            }

        });

        // Same rules as buttonCorrect, attached to the inner button so that a tap on it answers
        // "Correct" too.
        buttonCorrectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = textChanger.getText().toString();
                if (text.equalsIgnoreCase(getString(R.string.Violet))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Violet)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Blue))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Blue)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Green))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Green)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Yellow))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Yellow)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Orange))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Orange)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Red))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Red)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
            }

        });

        // Same rules as buttonWrong, attached to the inner button on the wrong side.
        buttonWrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = textChanger.getText().toString();
                if (text.equalsIgnoreCase(getString(R.string.Violet))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Violet)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Blue))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Blue)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Green))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Green)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Yellow))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Yellow)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Orange))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Orange)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }

                if (text.equalsIgnoreCase(getString(R.string.Red))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Red)) {
                        if (progress1.getProgress() == 100.0f) {
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound&&null!=correctAns) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
                        randomTextAndColor();
                        return;
                    } else {
                        if (SettingsUtil.isSound&&null!=wrongAns) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
            }

        });
    }

    /**
     * Ends a round after a wrong answer or a full bar. Timer and music stop first; then either the
     * player is offered a rewarded video, or the result screen opens with "value" set to score and
     * "TIME_SAVED", without a STATUS extra.
     */
    private void redirectToResultScreen() {
        backgroundmusic.stop();
        showProgressBar = false;
        // The offer needs a loaded video and a level above 1, so level 1 always goes straight to
        // the result screen. Example: level 2 with a video ready shows the dialog.
        if (isRewardLoaded && level > 1) {
            final Dialog dialog = new Dialog(BrainVsBrainGameActivity.this);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.windowAnimations = R.style.DialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancellable, so back or an outside tap cannot close it; the player must choose
            // yes or no.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.reward_video);
            Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
            Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tracker is initialised before each event is sent, and the level is
                    // passed as both string arguments.
                    AnalyticsTrackers.initialize(getApplicationContext());
                    new GoogleAnalyticHelper().trackEvent("BvB_REWARD_YES", level + "", level + "");
                    dialog.cancel();
                    // Nothing else happens here: the round continues or ends in
                    // onRewardedVideoAdClosed, which checks whether onRewarded has cleared
                    // isRewardLoaded.
                    mRewardedVideoAd.show();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTrackers.initialize(getApplicationContext());
                    new GoogleAnalyticHelper().trackEvent("BvB_REWARD_NO", level + "", level + "");
                    dialog.cancel();
                    // Declining the video ends the round with the same extras as the branch below.
                    Intent i = new Intent(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("value", score);
                    b.putInt("TIME_SAVED", timeSaved);
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                }
            });
            // The window attributes carry the DialogAnimation style, and the transparent
            // background leaves only the reward_video layout visible.
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        } else {
            // No video on offer: go straight to the result screen.
            Intent i = new Intent(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
            Bundle b = new Bundle();
            b.putInt("value", score);
            b.putInt("TIME_SAVED", timeSaved);
            i.putExtras(b);
            startActivity(i);
            finish();
        }

    }

    /**
     * Requests a video for the static instance; addTestDevice marks requests from that device as
     * test traffic. The result arrives in onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    private void scorepreferences() {
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("bestScore", score);
        editor.commit();

    }

    /**
     * Shows the next word and colour, or ends the round as a success once score reaches targetScore.
     * The success path sends level, STATUS "S" and TIME_SAVED.
     */
    private final void randomTextAndColor() {
        // The >= test also ends the round if score has gone past the target.
        if (score >= targetScore) {
            Intent intent = new Intent(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
            // Set on the static field before startActivity, so the result screen can read the
            // outcome when it starts.
            ResultScreenDynamicActivity.isSuccess = true;
            // The round is over, so its timer stops and cannot also report a full bar.
            showProgressBar = false;
            backgroundmusic.stop();
            Bundle b = new Bundle();
            b.putInt("level", level);
            b.putString("STATUS", "S");
            b.putInt("TIME_SAVED", timeSaved);
            intent.setClass(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
            intent.putExtras(b);
            startActivity(intent);
            finish();
            return;
        }

        // Each word is drawn uniformly from textStringArray with repeats allowed, so the same word
        // can come twice in a row.
        Random rand = new Random();
        String[] text = getResources().getStringArray(R.array.textStringArray);
        String textString = text[rand.nextInt(text.length)];
        textChanger.setText(textString);

        // At this one question the word is shown in its own colour
        if (score == correctQuestionIndex) {

            // If the word matches none of the six names, no colour is set and the previous
            // question's colour stays.
            if (textString.equalsIgnoreCase(getString(R.string.Red))) {
                textChanger.setTextColor(getResources().getColor(R.color.Red));
            } else if (textString.equalsIgnoreCase(getString(R.string.Green))) {
                textChanger.setTextColor(getResources().getColor(R.color.Green));
            } else if (textString.equalsIgnoreCase(getString(R.string.Blue))) {
                textChanger.setTextColor(getResources().getColor(R.color.Blue));
            } else if (textString.equalsIgnoreCase(getString(R.string.Orange))) {
                textChanger.setTextColor(getResources().getColor(R.color.Orange));
            } else if (textString.equalsIgnoreCase(getString(R.string.Violet))) {
                textChanger.setTextColor(getResources().getColor(R.color.Violet));
            } else if (textString.equalsIgnoreCase(getString(R.string.Yellow))) {
                textChanger.setTextColor(getResources().getColor(R.color.Yellow));
            }


        } else {
            // A random colour can still equal the colour the word names, so "Correct" can be the
            // answer on other questions too, not only at correctQuestionIndex.
            int[] colors = getResources().getIntArray(R.array.colorIntArray);
            int nextColor = colors[new Random().nextInt(colors.length)];
            // set random color to the Text View
            textChanger.setTextColor(nextColor);
        }

        // The bonus shrinks as the bar fills. Example: progressStatus1 25 adds (100 - 25) * 120 =
        // 9000, while 90 adds 1200. It runs after the word changes, once per new question.
        timeSaved += (100 - progressStatus1) * 120;


    }

    /**
     * Resets the bar to 0 and starts a worker thread that raises progressStatus1 by one per tick
     * and ends the round as failed at 99. The loop names BrainVsBrainGameActivity.level in full
     * because the parameter level shadows the static field in this method. Example: at level 1
     * each tick sleeps 450 ms, so failure comes after 99 ticks, about 44.6 s.
     */
    public void timerThread(final int level) {
        // Adds the bonus for the bar as it stands before the reset; on the first call
        // progressStatus1 is 0, giving 12000.
        timeSaved += (100 - progressStatus1) * 120;
        // Here's our animated progress bar
        showProgressBar = true;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        progress1.setProgressColor(Color.parseColor("#ED4675"));
        progress1.setProgressBackgroundColor(Color.parseColor("#634983"));
        // A max of 100 matches the tick range, so each tick moves the bar one hundredth.
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;

        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked once per tick, so after it is cleared the loop stops within
                // at most one more sleep.
                while (showProgressBar) {
                    if (progressStatus1 < 100) {
                        // Time is up: show the result screen as failed. The count is checked, as
                        // the bar shows it only once the posted update has run.
                        if (progressStatus1 == 99) {
                            Intent intent = new Intent(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);

                            backgroundmusic.stop();
                            Bundle b = new Bundle();
                            b.putInt("level", BrainVsBrainGameActivity.level);
                            b.putString("STATUS", "F");
                            intent.setClass(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
                            intent.putExtras(b);
                            startActivity(intent);
                            finish();
                            return;
                        } else
                        // Sleep for a level-dependent interval
                        // Just to display the progress slowly
                        {
                            try {
                                // Tick length grows with level: (4 + 2) * 150 = 900 ms at level 4,
                                // so 99 ticks take about 89 s.
                                Thread.sleep((BrainVsBrainGameActivity.level + 2) * 150);
                            } catch (InterruptedException e) {
                                // An interrupt only cuts the sleep short; the tick still counts.
                                e.printStackTrace();
                            }
                            // The count changes on the worker thread; the view itself changes only
                            // inside the posted runnable, which runs on the main thread.
                            progressStatus1++;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress1.setProgress(progressStatus1);
                                }
                            });
                        }
                    } else

                        return;
                }
            }
        });
        progressThread.start();
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; super is not called, so back
     * alone never closes the screen. The music stops as soon as back is pressed, while the timer
     * keeps running behind the dialog because only the yes choice clears showProgressBar.
     */
    public void onBackPressed() {
        backgroundmusic.stop();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit);
        builder.setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.main_menu)
                .setMessage(R.string.are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The game is left, so its timer stops.
                                showProgressBar = false;
                                // Opens the menu screen and finishes this one, with no result
                                // screen and no score sent.
                                startActivity(new Intent(BrainVsBrainGameActivity.this, MegaMenuGridActivity.class));
                                finish();
                            }
                        })
                .setNegativeButton(R.string.no,

                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Closes the dialog only; play goes on from where it was.
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Because the flag is static, a video loaded during one game is offered in later games too, as
     * long as it stays unused.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        // Remember that a rewarded video is ready to show.
        isRewardLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Called when the ad is displayed and it overlays the current activity.
    }

    @Override
    public void onRewardedVideoStarted() {
        // Reports the game index and level when the video begins.
        new GoogleAnalyticHelper().trackEvent("onRewardedVideoStarted", SettingsUtil.currentGameIndex + "", level + "");
        // Called when the video starts playing.
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Called when the ad is closed and the user returns to the current activity.
        if (isRewardLoaded) {
            isRewardLoaded = false;
            Intent i = new Intent(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
            Bundle b = new Bundle();
            b.putInt("value", score);
            b.putInt("TIME_SAVED", timeSaved);
            i.putExtras(b);
            startActivity(i);
            finish();

        } else {
            // Reward earned, so the round resumes. The bar is redrawn at the tick where it
            // stopped, and showProgressBar is set again because redirectToResultScreen cleared it.
            progress1.setProgress(progressStatus1);
            // Like timerThread, this loop stops once the round ends, but it keeps the current
            // tick rather than restarting from 0.
            showProgressBar = true;
            Thread timer1 = new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && progressStatus1 < 100) {
                        // Same failure rule as timerThread: the count reaching 99 ends the round
                        // with STATUS "F".
                        if (progressStatus1 == 99) {
                            Intent intent = new Intent(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("level", level);
                            b.putString("STATUS", "F");
                            intent.setClass(BrainVsBrainGameActivity.this, ResultScreenDynamicActivity.class);
                            intent.putExtras(b);
                            startActivity(intent);
                            backgroundmusic.stop();
                            finish();
                            return;
                        } else
                        // Sleep for a level-dependent interval
                        // Just to display the progress slowly
                        {
                            try {
                                // The static level is read directly, since no parameter shadows it
                                // here; the tick length is the same as in timerThread.
                                Thread.sleep((level + 2) * 150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            progressStatus1++;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress1.setProgress(progressStatus1);
                                }
                            });
                        }
                    }

                }
            });
            timer1.start();

            // Already false after onRewarded; the video is used up, so the next onCreate requests
            // a fresh one.
            isRewardLoaded = false;
            // The new word replaces the one answered wrongly, and score stays as it was, so no
            // point is given for that question; randomTextAndColor also adds to timeSaved for the
            // current bar.
            mSmallBang.bang(frame_circle);
            textScore.setText(getString(R.string.remaingQuestions) + ":" + (targetScore - score));
            randomTextAndColor();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Called when the user has left the app.
    }

    /**
     * Clearing the flag is how an earned reward is recorded: onRewardedVideoAdClosed resumes the
     * round when it finds the flag false.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Called when the user should be rewarded for watching a video.
        isRewardLoaded = false;
    }

    /**
     * isRewardLoaded stays false, so the next onCreate fetches the instance and requests a video
     * again; until then redirectToResultScreen offers no video.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Called when the video fails to load.
        Log.d(TAG, "onRewardedVideoAdFailedToLoad " + errorCode);
    }

    /**
     * The interstitial callbacks log each event under TAG; only the close callback also changes
     * the layout.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + error);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    /**
     * Makes the view lin1 visible again once an interstitial is dismissed.
     */
    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        findViewById(R.id.lin1).setVisibility(View.VISIBLE);
        if (SettingsUtil.totalAdsDisplayed != 3) {
            int displayedAds = SettingsUtil.totalAdsDisplayed;
        }
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdShowFailed " + error);
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

}
