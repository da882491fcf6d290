/*
 * Runs a timed tapping round on a grid of spinning circles, where the player must tap the one that
 * spins the other way targetScore times before a background thread fills the progress bar.
 * onCreate sizes the grid from the static level, starts the music and the timer thread, and
 * populateGrids builds a new adapter and click listener for each board. The shared flag
 * showProgressBar stops both the timer loop and tap handling. A timeout, a wrong tap and a win
 * each stop the music, then open ResultScreenDynamicActivity and finish.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RotationGameActivity extends AppCompatActivity {

    View view1, view2, view3;
    boolean isSame = true;
    RoundCornerProgressBar progress1;
    GridView gridView;
    GridView gridView2;
    Context context;
    RotationImageAdapter gridViewAdapter;
    int noOfColumns = 6;
    /**
     * Screen size in pixels, kept static so RotationImageAdapter can size its rows without a
     * reference to this activity.
     */
    public static int Width, Height;
    /**
     * Round-in-progress flag, cleared on timeout, win, wrong tap or destroy; clearing it ends the
     * timer loop and makes later taps do nothing.
     */
    boolean showProgressBar = true;
    int progressStatus1 = 0;
    int clicksRemaining;
    /**
     * Read in onCreate to pick the grid shape and the timer speed, and copied to the result
     * screen; values outside 1 to 15 keep the default grid fields.
     */
    public static int level = 1;
    static int count;
    static int main = 6;
    static int odd = 9;
    static int oddCount;
    int scoreCount = 0;
    MediaPlayer successSound, failSound;
    /**
     * Correct taps needed to win; view1 to view3 mark progress toward it, so the markers show at
     * most three points.
     */
    int targetScore = 3;
    /**
     * Total cells on the board; populateGrids fills images with this many entries and picks the
     * target index below it.
     */
    int gridSize = 4;
    /**
     * Set by onBackPressed so the timer thread leaves its loop without opening the result screen.
     */
    boolean backPressed;
    // Set while the screen is hidden; the timer holds its count until onResume clears it.
    volatile boolean paused;

    MediaPlayer backgroundmusic;
    /**
     * Created on the main thread, so everything posted to it, including progress updates from the
     * timer thread, runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rotation_game);

        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);

        ImageView background = (ImageView) findViewById(R.id.layout_background);
        Glide.with(getApplicationContext()).load(R.drawable.background_rotation).asBitmap().override(480, 800).into(background);

        ImageView topLayout = (ImageView) findViewById(R.id.top_portion);


        AdView adView;
        adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        // Copied now so the result screen reports the level this round was played at.
        ResultScreenDynamicActivity.level = level;


        if (SettingsUtil.isSound) {
            backgroundmusic.seekTo(0);
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        showProgressBar = true;
        scoreCount = 0;

        successSound = MediaPlayer.create(this, R.raw.correct_anwer);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#FFCDE5"));
        progress1.setProgressBackgroundColor(Color.parseColor("#BD5E8C"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;

        // Each tick sleeps (level + 2) * 100 ms and adds one unless paused, so at level 1 a tick
        // comes every 300 ms and the bar reaches 99 after about 30 s, while at level 15 it takes
        // about 170 s.
        new Thread(new Runnable() {
            public void run() {
                while (showProgressBar && progressStatus1 <= 100) {
                    if (backPressed) {
                        break;
                    }
                    // Reads the bar, not the counter, so the timeout fires once a posted update
                    // has reached the view; clearing showProgressBar ends the loop after this
                    // pass.
                    if (progress1.getProgress() >= 99) {
                        showProgressBar = false;
                        Intent intent = new Intent(RotationGameActivity.this, ResultScreenDynamicActivity.class);
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();
                    }

                    try {
                        Thread.sleep((level + 2) * 100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // While paused the count holds, but the same value is still posted each tick.
                    if (!paused)
                        progressStatus1++;
                    handler.post(new Runnable() {
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });
                }
            }
        }).start();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        Width = displaymetrics.widthPixels;
        Height = displaymetrics.heightPixels;

        // Maps level to cell count and columns; the adapter gets gridSize / noOfColumns rows, e.g.
        // level 4 gives 12 / 3 = 4 rows and level 2 gives 6 / 2 = 3.
        if (level == 1) {
            gridSize = 4;
            noOfColumns = 2;
        } else if (level == 2) {
            gridSize = 6;
            noOfColumns = 2;
        } else if (level == 3) {
            gridSize = 9;
            noOfColumns = 3;
        } else if (level == 4) {
            gridSize = 12;
            noOfColumns = 3;
        } else if (level == 5) {
            gridSize = 16;
            noOfColumns = 4;
        } else if (level == 6) {
            gridSize = 20;
            noOfColumns = 4;
        } else if (level == 7) {
            gridSize = 25;
            noOfColumns = 5;
        } else if (level == 8) {
            gridSize = 30;
            noOfColumns = 5;
        } else if (level == 9) {
            gridSize = 36;
            noOfColumns = 6;
        } else if (level == 10) {
            gridSize = 36;
            noOfColumns = 6;
        } else if (level == 11) {
            gridSize = 42;
            noOfColumns = 7;
        } else if (level == 12) {
            gridSize = 48;
            noOfColumns = 8;
        } else if (level == 13) {
            gridSize = 50;
            noOfColumns = 10;
        } else if (level == 14) {
            gridSize = 55;
            noOfColumns = 11;
        } else if (level == 15) {
            gridSize = 60;
            noOfColumns = 12;
        }

        view1.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
        populateGrids();

        // The board is built now and again one second later, which picks a new target index and a
        // new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                populateGrids();
            }
        }, 1000);


    }

    private void populateGrids() {

        // Every entry is the same drawable, so cells differ only in the direction they spin, not
        // in their picture.
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < gridSize; i++) {
            list.add(R.drawable.circle_colors_rotation_game);
        }

        Collections.shuffle(list);
        // the cell at this position spins the opposite way and is the one to tap
        final int index = new Random().nextInt(gridSize);

        // The adapter takes its cell count from this static array, so it must be set before the
        // adapter is created and attached.
        RotationImageAdapter.images = list.toArray(new Integer[list.size()]);
        gridView = (GridView) findViewById(R.id.gridViewCustom1);
        // The second argument is a row count, not a cell count; for 9 cells in 3 columns it is 3,
        // which the adapter uses to divide the screen height.
        gridViewAdapter = new RotationImageAdapter(this, gridSize / noOfColumns, index);
        gridView.setAdapter(gridViewAdapter);
        gridView.setNumColumns(noOfColumns);


        // Each call replaces the listener, and this one captures this board's index, so taps are
        // checked against the current target.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Once the round has ended (won, lost or out of time) a tap opens nothing more.
                if (!showProgressBar)
                    return;
                // A correct tap scores and then either ends the round or deals a new board; any
                // other position is an immediate loss.
                if (position == index) {
                    if (SettingsUtil.isSound)
                        try {

                            successSound.seekTo(0);
                            successSound.start();
                        } catch (Exception ex) {

                        }
                    scoreCount = scoreCount + 1;
                    // Lights one marker per point; any score above two lights all three.
                    if (scoreCount == 1) {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
                        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
                    } else if (scoreCount == 2) {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
                    } else {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view3.setBackgroundResource(R.drawable.bg_correct_multitasking);

                    }



                    // On a win the flag is cleared at once so further taps are ignored, and the
                    // result screen opens one second later with isSuccess set.
                    if (scoreCount == targetScore) {

                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view3.setBackgroundResource(R.drawable.bg_correct_multitasking);

                        showProgressBar = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(RotationGameActivity.this, ResultScreenDynamicActivity.class);
                                ResultScreenDynamicActivity.isSuccess = true;
                                backgroundmusic.stop();
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);


                    } else {


                        // Slides the board out, then after 300 ms slides it back in with a fresh
                        // board and a new target from populateGrids.
                        gridView.setVisibility(View.GONE);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right);
                        gridView.startAnimation(animation);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center);
                                gridView.startAnimation(animation);
                                populateGrids();
                            }
                        }, 300);

                    }


                } else {
                    if (SettingsUtil.isSound) {
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    // A wrong tap ends the round at once; clearing the flag also lets the timer
                    // thread's loop end.
                    showProgressBar = false;
                    Intent intent = new Intent(RotationGameActivity.this, ResultScreenDynamicActivity.class);
                    backgroundmusic.stop();
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops the music and sets backPressed so the timer thread exits without opening the
        // result screen.
        backgroundmusic.stop();
        super.onBackPressed();
        backPressed = true;
        Intent intent = new Intent(RotationGameActivity.this, MegaMenuGridActivity.class);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A hidden screen keeps its time and is silent; onResume goes on with both.
        paused = true;
        if (backgroundmusic.isPlaying())
            backgroundmusic.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (SettingsUtil.isSound)
            backgroundmusic.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and any pending result screen end first, so that none stops a released player.
        showProgressBar = false;
        // Passing null removes every pending runnable on this handler, including a delayed board
        // rebuild or result screen launch.
        handler.removeCallbacksAndMessages(null);
        backgroundmusic.release();
        successSound.release();
        failSound.release();
    }
}
