/*
 * Runs a timed focus game: the player gets a withhold digit and must tap the screen for every
 * other digit shown, while leaving that one alone. Pressing start launches a background thread
 * that loops: it posts a new digit and a fresh tap listener to the UI thread, sleeps sleepTime,
 * then charges a life for a missed digit. Meanwhile updateTimerThread keeps reposting itself on
 * the main handler, shortening sleepTime as seconds pass, hiding life icons and ending the game.
 * The thread and the UI share the volatile fields stopThread, isClicked, random and chances1. A
 * win or a loss hands the elapsed seconds to ResultScreenDynamicActivity.
 */
package veldenia.triangle.com.veldenia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FocusActivity extends AppCompatActivity {

    Context context;

    private Toolbar toolbar;
    TextView best, focusInfo;
    RelativeLayout fLayout;
    /**
     * stopThread stops the timer thread loop once set true; isClicked records whether the current
     * number was tapped before the sleep ends.
     */
    volatile boolean stopThread = false, isClicked = false;

    /**
     * Static, so it is shared across instances; onCreate copies it to the result screen, and the
     * clock compares it with elapsed seconds to decide when the level is won.
     */
    public static int level = 1;
    /**
     * random is the digit on screen, chances1 the remaining lives (starting at 3) and focusNo the
     * withhold digit; they are read from both the timer thread and the UI thread, hence volatile.
     */
    volatile int random, chances1 = 3, focusNo;
    TextView focus, hitEveryNumTv, yourNumberTV, focusno1;
    LinearLayout layout1;
    Button start;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    MediaPlayer backgroundmusic;

    /**
     * Elapsed-time bookkeeping for updateTimerThread; timeSwapBuff stays 0 in the shown code, so
     * updatedTime equals the time since start was pressed.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * Last digit shown; it starts at 0, so the first digit drawn is never 0, and no digit appears
     * twice in a row.
     */
    int rTemp = 0;
    private long startTime = 0L;
    /**
     * Milliseconds the timer thread sleeps per digit; it starts at 1500, and updateTimerThread
     * lowers it stepwise down to 750.
     */
    private int sleepTime = 1500;
    private Handler customHandler = new Handler();
    /**
     * Set by onBackPressed so that taps or misses handled after leaving do not vibrate.
     */
    boolean isBackPressed = false;
    private LinearLayout questionLayout, gameplayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBackPressed = false;
        // Hands the current level to the result screen, so the score it later receives belongs to
        // this level.
        ResultScreenDynamicActivity.level = level;

        alertDialogBuilder = new AlertDialog.Builder(this);
        final Typeface tf = Typeface.createFromAsset(this.getAssets(), "font/impact.TTF");

        context = this;
        Random rRand = new Random();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_focus);
        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);
        Glide.with(getApplicationContext())
                .load(R.drawable.focus_bg)
                .asBitmap()
                .override(480, 800)

                .into((ImageView) findViewById(R.id.focus_bg));
        questionLayout = (LinearLayout) findViewById(R.id.question_layout);
        gameplayLayout = (LinearLayout) findViewById(R.id.gameplay_layout);
        // Only the question panel shows until start is pressed; the click handler swaps the two
        // panels.
        gameplayLayout.setVisibility(View.GONE);
        focus = (TextView) findViewById(R.id.focus);
        focusInfo = (TextView) findViewById(R.id.focusInfo);
        focusno1 = (TextView) findViewById(R.id.focusno);
        // nextInt(9) picks the withhold digit from 0 to 8, the same range the timer thread draws
        // displayed digits from.
        focusNo = rRand.nextInt(9);

        yourNumberTV = (TextView) findViewById(R.id.focus_your_num_tv);
        hitEveryNumTv = (TextView) findViewById(R.id.focus_hit_except_your_num_tv);
        yourNumberTV.setTypeface(tf);
        hitEveryNumTv.setTypeface(tf);
        fLayout = (RelativeLayout) findViewById(R.id.focusLayout);
        start = (Button) findViewById(R.id.focusStart);
        start.setTypeface(tf);
        layout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        focusno1.setText(String.valueOf(focusNo));
        // Music loops only when sound is enabled; the win, loss and back-press exits each call
        // stop on it.
        if (SettingsUtil.isSound) {
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }

        Map<String, Integer> highscores = new HashMap<String, Integer>();

        // Reads the serialized score map from the app's private file; the BEST label is set only
        // when a "focus" entry exists, and any failure, such as a missing file, is swallowed so
        // the label keeps its layout default.
        try {
            FileInputStream fis = openFileInput("math");
            ObjectInputStream is = new ObjectInputStream(fis);
            highscores = (Map<String, Integer>) is.readObject();
            if (highscores.get("focus") != null) {
                TextView textView = (TextView) findViewById(R.id.highScore);
                textView.setTypeface(tf);
                textView.setText("BEST:" + highscores.get("focus"));
            }
            is.close();
        } catch (Exception e) {
        }
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final TextView bestScore = (TextView) findViewById(R.id.highScore);
                bestScore.setTypeface(tf);

                // startTime anchors the elapsed seconds that drive the speed, the level end and
                // the score.
                startTime = SystemClock.uptimeMillis();

                // Starts the main-thread clock at once; it keeps rescheduling itself until a win,
                // a loss or a back press removes it.
                customHandler.postDelayed(updateTimerThread, 0);

                focusInfo.setVisibility(View.GONE);
                questionLayout.setVisibility(View.GONE);
                gameplayLayout.setVisibility(View.VISIBLE);

                // Each pass of this loop is one digit: post it, post the tap listener, sleep, then
                // judge a miss; the loop exits only after finishing the pass during which
                // stopThread was set.
                Thread timer = new Thread() {
                    public void run() {
                        try {
                            while (isInterrupted() == false && stopThread == false) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears the red or green feedback of the previous tap
                                        // before the new digit appears.
                                        fLayout.setBackgroundColor(Color.BLACK);
                                        Random rand = new Random();
                                        do {

                                            random = rand.nextInt(9);


                                        } while (random == rTemp);//generates a new random number from 0 to 8
                                        rTemp = random;
                                        // updateFocusValue also clears isClicked, so a tap on the
                                        // previous digit does not count for this one.
                                        updateFocusValue(random);

                                    }
                                });

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The listener is replaced on every pass, and it judges
                                        // each tap against whatever random holds at the moment of
                                        // the tap.
                                        fLayout.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {
                                                // Tapping the withhold digit costs a life and
                                                // flashes red; tapping any other digit flashes green
                                                // and leaves lives unchanged.
                                                if (focusNo == random) {
                                                    if (level == 1) {
                                                        runOnUiThread(new Runnable() {

                                                            @Override//only the first level builds this hint dialog
                                                            public void run() {

                                                                // set title
                                                                alertDialogBuilder.setTitle("Focus ");

                                                                // set dialog message
                                                                alertDialogBuilder
                                                                        .setMessage("Do not tap as this number is your withhold number " + focusNo)
                                                                        .setCancelable(false)
                                                                        .setNegativeButton("GOT IT", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });

                                                                // create alert dialog
                                                                alertDialog = alertDialogBuilder.create();

                                                            }
                                                        });
                                                    }


                                                    chances1 -= 1;

                                                    final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                                    if (!isBackPressed) {
                                                        v.vibrate(500);
                                                    }
                                                    // Life icons disappear from the right: life3 at 2
                                                    // lives left, life2 at 1; life1 is hidden by
                                                    // updateTimerThread when lives reach 0.
                                                    if (chances1 == 2) {
                                                        ImageView chances = (ImageView) findViewById(R.id.life3);
                                                        chances.setVisibility(View.GONE);
                                                    }
                                                    if (chances1 == 1) {
                                                        ImageView chances = (ImageView) findViewById(R.id.life2);
                                                        chances.setVisibility(View.GONE);
                                                    }
                                                    isClicked = false;
                                                    // Ends the digit loop; the clock then sees chances1
                                                    // at 0 and opens the result screen.
                                                    if (chances1 <= 0) {
                                                        stopThread = true;

                                                    }
                                                    fLayout.setBackgroundColor(Color.RED);

                                                } else {

                                                    fLayout.setBackgroundColor(Color.GREEN);
                                                    stopThread = false;


                                                }
                                                // Marks the current digit as handled, so the check
                                                // after the sleep does not also charge a miss.
                                                isClicked = true;
                                            }
                                        });

                                    }
                                });
                                // sleepTime is read on each pass, so a speed change made by the
                                // clock applies from the next digit.
                                Thread.sleep(sleepTime);//delay after which the number on screen changes

                                // A miss is a non-withhold digit left untapped for the whole
                                // sleep: with withhold 4 and digit 7 left alone, chances1 drops
                                // from 3 to 2. Leaving the withhold digit untapped is the correct
                                // move and costs nothing.
                                if (isClicked == false) {
                                    if (focusNo != random) {
                                        if (level == 1) {
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {

                                                    // set title
                                                    alertDialogBuilder.setTitle("Focus ");

                                                    // set dialog message
                                                    alertDialogBuilder
                                                            .setMessage("Tap the screen as this number is not your withhold number " + focusNo)
                                                            .setCancelable(false)
                                                            .setNegativeButton("GOT IT", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.cancel();
                                                                }
                                                            });


                                                    alertDialog = alertDialogBuilder.create();


                                                }
                                            });
                                        }
                                        chances1 -= 1;

                                        final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (!isBackPressed) {
                                            v.vibrate(500);
                                        }

                                        if (chances1 <= 0) {
                                            stopThread = true;
                                        }
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                };

                timer.start();

            }
        });
    }

    // Game clock: speeds up the number changes, checks for level end and lost lives
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            fLayout.setBackgroundColor(Color.BLACK);
            // Example: 35,400 ms after the start tap, secs is 35, which falls in the 30 band and
            // sets sleepTime to 1200.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);

            // Bands are tested from the highest down, so only the first match applies; below 20 s,
            // the initial 1500 stays.
            if (secs >= 100) {
                sleepTime = 750;

            } else if (secs >= 70) {
                sleepTime = 1000;

            } else if (secs >= 50) {
                sleepTime = 1100;

            } else if (secs >= 30) {
                sleepTime = 1200;

            } else if (secs >= 20) {
                sleepTime = 1300;

            }


            int mins = secs / 60;
            // Level n ends when secs equals 20 + 10n, from 30 s at level 1 to 170 s at level 15;
            // other levels never end on time. The test is an exact match, so it relies on this
            // runnable running at least once within that second.
            if ((level == 1 && secs == 30) ||
                    (level == 2 && secs == 40) ||
                    (level == 3 && secs == 50) ||
                    (level == 4 && secs == 60) ||
                    (level == 5 && secs == 70) ||
                    (level == 6 && secs == 80) ||
                    (level == 7 && secs == 90) ||
                    (level == 8 && secs == 100) ||
                    (level == 9 && secs == 110) ||
                    (level == 10 && secs == 120) ||
                    (level == 11 && secs == 130) ||
                    (level == 12 && secs == 140) ||
                    (level == 13 && secs == 150) ||
                    (level == 14 && secs == 160) ||
                    (level == 15 && secs == 170)) {

                levelFinished(secs);

            } else {

                // Life icons are also updated here, which covers the life1 icon that the tap
                // handler never hides.
                if (chances1 < 3) {
                    if (chances1 == 2) {
                        ImageView chances = (ImageView) findViewById(R.id.life3);
                        chances.setVisibility(View.GONE);
                    }
                    if (chances1 == 1) {
                        ImageView chances = (ImageView) findViewById(R.id.life2);
                        chances.setVisibility(View.GONE);
                    }
                    if (chances1 == 0) {
                        ImageView chances = (ImageView) findViewById(R.id.life1);
                        chances.setVisibility(View.GONE);

                    }
                }

                // Loss path: the score sent is the number of seconds survived; unlike
                // levelFinished, it leaves ResultScreenDynamicActivity.isSuccess untouched.
                if (chances1 <= 0) {
                    stopThread = true;
                    customHandler.removeCallbacks(updateTimerThread);
                    final Intent resultScreen = new Intent(FocusActivity.this, ResultScreenDynamicActivity.class);
                    resultScreen.putExtra("focusScore", secs);
                    backgroundmusic.stop();
                    startActivity(resultScreen);
                    finish();


                } else {

                    // Hides the withhold digit label during play.
                    focusno1.setText("");

                    TextView scoreTextView = (TextView) findViewById(R.id.highScore);
                    // Reuses the label that showed BEST before the game to show elapsed seconds.
                    scoreTextView.setText(String.valueOf(secs) + " " + getString(R.string.more_to_go));

                    // Reposting with zero delay makes the clock run on every main-loop pass rather
                    // than once per second.
                    customHandler.postDelayed(this, 0);

                }
            }

        }


    };

    /**
     * Win path: stops the digit loop and the clock, marks the result as a success and sends secs,
     * which at this point equals the level's target time.
     */
    private void levelFinished(int secs) {
        stopThread = true;
        customHandler.removeCallbacks(updateTimerThread);
        final Intent resultScreen = new Intent(FocusActivity.this, ResultScreenDynamicActivity.class);
        resultScreen.putExtra("focusScore", secs);
        ResultScreenDynamicActivity.isSuccess = true;
        backgroundmusic.stop();
        startActivity(resultScreen);
        finish();
    }

    /**
     * Called on the UI thread from the timer loop; it shows the new digit and resets isClicked so
     * the next miss check starts fresh.
     */
    void updateFocusValue(int random) {
        focus.setText(String.valueOf(random));
        isClicked = false;


    }

    @Override
    public void onBackPressed() {
        backgroundmusic.stop();
        super.onBackPressed();

        // Set so that any miss or tap the timer thread still processes skips vibration; removing
        // the clock keeps it from opening the result screen after leaving.
        isBackPressed = true;
        // The timer thread is not interrupted here; it stops only when stopThread is set.
        customHandler.removeCallbacks(updateTimerThread);
        final Intent gui = new Intent(FocusActivity.this, MegaMenuGridActivity.class);


        startActivity(gui);
        finish();


    }


}
