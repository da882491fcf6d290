/*
 * Runs an odd-one-out game in which each grid shows one image repeated gridSize-1 times plus its
 * paired counterpart, and the player must tap the counterpart before a background timer fills the
 * progress bar. onCreate sizes the grid from the static level and starts the first timer thread.
 * populateGrids then builds each grid and installs the tap handler, which counts a correct tap and
 * rebuilds the grid until targetScore is reached. Timer threads and the UI thread share
 * progressStatus1, showProgressBar, backPressed and timer, and each bar update is posted through
 * the Handler. A wrong tap goes to redirectToResultScreen, which may offer a rewarded video;
 * onRewardedVideoAdClosed then either ends the game or restarts the timer with a fresh grid.
 */
package veldenia.triangle.com.veldenia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements RewardedVideoAdListener so the ad callbacks below drive the continue-after-mistake
 * flow.
 */
public class OddOneOutGameActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Static and read at onCreate. It picks the grid size in onCreate and onRewardedVideoAdClosed
     * and the step delay of every timer thread, and it is copied to
     * ResultScreenDynamicActivity.level.
     */
    public static int level = 5;
    /**
     * Static, so it outlives this activity. It is true after an ad load completes and is cleared
     * by onRewarded and onRewardedVideoAdClosed; while it is true, onCreate skips ad setup and
     * redirectToResultScreen may offer the continue dialog.
     */
    static boolean isRewardLoaded;
    /**
     * Filled from the default display's pixel metrics in onCreate.
     */
    public static int Width, Height;
    /**
     * Correct picks needed to win. The three indicator views show progress toward it, and from the
     * third pick on all three are lit.
     */
    public static int targetScore = 3;
    Context context;
    View view1, view2, view3;
    private int stars;
    static int count, oddCount;
    /**
     * Correct picks in this activity, compared with targetScore in the tap handler; the shown code
     * only ever increments it.
     */
    int subLevel;
    int clicksRemaining;
    MediaPlayer backgroundmusic;
    MediaPlayer successSound, failSound;
    boolean isSame = true;
    GridView gridView, gridView2;
    static int main = 6, odd = 9;
    OddImageAdapter gridViewAdapter;
    /**
     * Base images. opps holds each one's counterpart at the same index, and onCreate pairs the two
     * by position, so both arrays must keep the same order and opps needs at least as many
     * entries.
     */
    Integer[] imageIDs = {
            R.drawable.odd_object_icon_1,
            R.drawable.odd_object_icon_2,
            R.drawable.odd_object_icon_3,
            R.drawable.odd_object_icon_4,
            R.drawable.odd_object_icon_5,
            R.drawable.odd_object_icon_6,
            R.drawable.odd_object_icon_7,
            R.drawable.odd_object_icon_8,
            R.drawable.odd_object_icon_9,
            R.drawable.odd_object_icon_10,
            R.drawable.odd_object_icon_11,
            R.drawable.odd_object_icon_12,
            R.drawable.odd_object_icon_13,
            R.drawable.odd_object_icon_14,
            R.drawable.odd_object_icon_15,
            R.drawable.odd_object_icon_16,
            R.drawable.odd_object_icon_17,
            R.drawable.odd_object_icon_18,
            R.drawable.odd_object_icon_19,
            R.drawable.odd_object_icon_20,
            R.drawable.odd_object_icon_21,
            R.drawable.odd_object_icon_22,
            R.drawable.odd_object_icon_23,
            R.drawable.odd_object_icon_24,
            R.drawable.odd_object_icon_25,
            R.drawable.odd_object_icon_26,
            R.drawable.odd_object_icon_27,
            R.drawable.odd_object_icon_29,
            R.drawable.odd_object_icon_31,
            R.drawable.odd_object_icon_32};



    Integer[] opps = {
            R.drawable.odd_object_icon_1_opp,
            R.drawable.odd_object_icon_2_opp,
            R.drawable.odd_object_icon_3_opp,
            R.drawable.odd_object_icon_4_opp,
            R.drawable.odd_object_icon_5_opp,
            R.drawable.odd_object_icon_6_opp,
            R.drawable.odd_object_icon_7_opp,
            R.drawable.odd_object_icon_8_opp,
            R.drawable.odd_object_icon_9_opp,
            R.drawable.odd_object_icon_10_opp,
            R.drawable.odd_object_icon_11_opp,
            R.drawable.odd_object_icon_12_opp,
            R.drawable.odd_object_icon_13_opp,
            R.drawable.odd_object_icon_14_opp,
            R.drawable.odd_object_icon_15_opp,
            R.drawable.odd_object_icon_16_opp,
            R.drawable.odd_object_icon_17_opp,
            R.drawable.odd_object_icon_18_opp,
            R.drawable.odd_object_icon_19_opp,
            R.drawable.odd_object_icon_20_opp,
            R.drawable.odd_object_icon_21_opp,
            R.drawable.odd_object_icon_22_opp,
            R.drawable.odd_object_icon_23_opp,
            R.drawable.odd_object_icon_24_opp,
            R.drawable.odd_object_icon_25_opp,
            R.drawable.odd_object_icon_26_opp,
            R.drawable.odd_object_icon_27_opp,
            R.drawable.odd_object_icon_29_opp,
            R.drawable.odd_object_icon_31_opp,
            R.drawable.odd_object_icon_32_opp};

    int noOfColumns = 6;
    /**
     * Run flag for the timer threads. It is set true just before a thread starts and false on
     * pause, win, timeout or wrong pick, and each loop checks it on every step.
     */
    volatile boolean showProgressBar = false;
    // The timer thread started last; an older one ends at its next check.
    volatile Thread timer;
    RoundCornerProgressBar progress1;
    /**
     * Timer steps taken so far, starting from 0. It stays in the field across pauses and ad
     * breaks, so a new timer resumes where the last one stopped; the bar reads it on the UI thread
     * through handler posts.
     */
    int progressStatus1 = 0;
    int scoreCount = 0;
    static final String TAG = "MemoryMatchGameActivity";
    static RewardedVideoAd mRewardedVideoAd;
    int gridSize = 4;
    volatile boolean backPressed;
    /**
     * Built during construction on the main thread, so it posts to the main looper; timer threads
     * send bar updates through it.
     */
    private Handler handler = new Handler();
    /**
     * map pairs each base image with its counterpart. oddItems lists the base images already used
     * in this activity, so populateGrids never picks one again.
     */
    HashMap<Integer, Integer> map = new HashMap<>();ArrayList<Integer> oddItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared so the first timer's loop is allowed to run.
        backPressed = false;
        oddItems.clear();
        Window window = OddOneOutGameActivity.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_one_out_game);
        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);
        // The ad instance and its loaded flag are static, so an ad already loaded by an earlier
        // activity is reused rather than set up and loaded again.
        if (!isRewardLoaded) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            loadRewardedVideoAd();
        }
        // Points the shared ad's callbacks at this activity, replacing any earlier listener.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        ResultScreenDynamicActivity.level = level;
        // Glide decodes the background at 480 by 800 pixels rather than at full size.
        Glide.with(getApplicationContext() ).load(R.drawable.backgroung_odd).asBitmap().override(480, 800).into((ImageView)findViewById(R.id.layout_background));
        successSound = MediaPlayer.create(this, R.raw.correct_anwer);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);
        // Music starts only when sound is on and the player was created; MediaPlayer.create
        // returns null on failure.
        if (SettingsUtil.isSound && backgroundmusic != null) {
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }

        // map every image to its odd counterpart
        int i =0;
        for (Integer id : imageIDs){
            map.put(id,opps[i]);
            i++;
        }
        context = this;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        scoreCount = 0;
        progressStatus1 = 0;
        // The bar runs from 0 to 100, one unit per timer step.
        progress1.setProgressColor(Color.parseColor("#ED4675"));
        progress1.setProgressBackgroundColor(Color.parseColor("#634983"));
        progress1.setMax(100f);
        progress1.setProgress(0);
        progressStatus1 = 0;
        // On a new activity the flag starts false, so this always starts the first timer.
        // onResume, which runs right after, then sees true and starts none.
        if (!showProgressBar) {

            // The worker thread advances the timer one step per sleep. It exits when
            // showProgressBar goes false, 100 steps pass, back is pressed or a newer timer starts.
            // showProgressBar is set true before the start.
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && progressStatus1 <= 100 && !backPressed && timer == Thread.currentThread()) {
                        // Progress is read back from the bar, which lags behind progressStatus1 by
                        // the pending posts. At 99 time has run out and the result screen opens as
                        // a loss; the loop still sleeps and steps once more before the cleared
                        // flag ends it.
                        if (progress1.getProgress() >= 99f) {
                            showProgressBar = false;
                            Intent intent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
                            ResultScreenDynamicActivity.isSuccess = false;
                            startActivity(intent);
                            finish();
                        }
                        try {
                            // The step delay grows with level. At level 5 it is (5+2)*200 = 1400
                            // ms, so 100 steps take about 140 seconds.
                            Thread.sleep((level + 2) * 200);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // The loop condition allows up to 101 steps, so only the bar check above
                        // ends the game.
                        progressStatus1++;
                        // Update the progress bar
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            });
            timer.start();
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        Width = dm.widthPixels;
        Height = dm.heightPixels;
        main = 6;
        odd = 9;
        oddCount = 5;
        // Each level fixes the cell count and column count, and every pair divides evenly; for
        // example, level 5 gives 15 cells in 3 columns, which is 5 rows. Levels outside 1 to 15
        // keep the field values.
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
            gridSize = 15;
            noOfColumns = 3;
        } else if (level == 6) {
            gridSize = 18;
            noOfColumns = 3;
        } else if (level == 7) {
            gridSize = 28;
            noOfColumns = 4;
        } else if (level == 8) {
            gridSize = 32;
            noOfColumns= 4;
        } else if (level == 9) {
            gridSize = 35;
            noOfColumns= 5;
        } else if (level == 10) {
            gridSize = 40;
            noOfColumns= 5;
        } else if (level == 11) {
            gridSize = 42;
            noOfColumns= 6;
        } else if (level == 12) {
            gridSize = 45;
            noOfColumns= 5;
        } else if (level == 13) {
            gridSize = 50;
            noOfColumns= 5;
        } else if (level == 14) {
            gridSize = 54;
            noOfColumns= 6;
        } else if (level == 15) {
            gridSize = 60;
            noOfColumns= 6;
        }

        // Resets all three progress indicators to the unlit background.
        view1.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
        populateGrids();
    }

    private void populateGrids(){
        // Copies the ids into a list so that shuffling leaves imageIDs in its order.
        List<Integer> imagesList = new ArrayList<>();
        for (Integer id : imageIDs){
            imagesList.add(id);
        }
        //shuffle images
        Collections.shuffle(imagesList);
        Random random = new Random();
        // Keeps drawing random indexes until it finds an image not used in an earlier round.
        int oddIndex = random.nextInt(imagesList.size());
        while (oddItems.contains(imagesList.get(oddIndex))){
            oddIndex = random.nextInt(imagesList.size());
        }
        List<Integer> samItems = new ArrayList<>();
        // gridSize-1 copies of the chosen image plus one counterpart make exactly gridSize cells.
        for (int i =0; i<gridSize-1;i++){
            samItems.add(imagesList.get(oddIndex));
        }
        // getOddImage also records the base image in oddItems.
        Integer oddChoice = getOddImage(imagesList.get(oddIndex));
        samItems.add(oddChoice);
        // shuffle the grid including the odd image
        Collections.shuffle(samItems);
        // The counterpart and the base image are different drawables, so the counterpart occurs
        // once and this is its cell position.
        int index =samItems.indexOf(oddChoice);
        // The adapter reads its cells from this static array, so the array must be set before the
        // adapter is created below.
        OddImageAdapter.images = new Integer[samItems.size()];
        OddImageAdapter.images = samItems.toArray(OddImageAdapter.images);

        gridView = (GridView) findViewById(R.id.gridViewCustom1);
        // The second argument is the row count; for example, 15 / 3 = 5 at level 5.
        gridViewAdapter = new OddImageAdapter(OddOneOutGameActivity.this,gridSize/noOfColumns);
        gridView.setAdapter(gridViewAdapter);
        gridView.setNumColumns(noOfColumns);

       // Captured per grid. Each populateGrids call installs a new adapter and listener, so only
       // the current grid's index is checked.
       final int finalIndex = index;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Once the target is reached the result screen is on its way; later taps do nothing.
                if (subLevel == targetScore) {
                    return;
                }
                // subLevel counts correct picks; a wrong pick continued with a rewarded video does
                // not count.
                if (position == finalIndex) {
                    subLevel++;
                    stars++;

                    if (SettingsUtil.isSound && successSound != null) {
                        // Rewinds the player so quick successive picks replay the sound from its
                        // start.
                        successSound.seekTo(0);
                        successSound.start();
                    }
                    scoreCount++;
                    // Lights one indicator per correct pick.
                    if (subLevel == 1) {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
                        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
                    } else if (subLevel == 2) {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
                    } else {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view3.setBackgroundResource(R.drawable.bg_correct_multitasking);
                    }
                    if (subLevel == targetScore) {
                        view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        view3.setBackgroundResource(R.drawable.bg_correct_multitasking);
                        // Stops the timer so it cannot open a loss screen during the one-second
                        // delay.
                        showProgressBar = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final Intent intent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
                                ResultScreenDynamicActivity.isSuccess = true;
                                Bundle bundle = new Bundle();
                                // The cast comes before the multiply. With the bar at 37.5, the
                                // remainder 62.5 becomes 62, which gives 62000.
                                int time_saved = (int) (100 - progress1.getProgress())*1000;
                                bundle.putInt("TIME_SAVED", time_saved);
                                intent.putExtras(bundle);
                                backgroundmusic.stop();
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);
                    } else {
                        // Slides the grid out, rebuilds it 200 ms later and slides it back in;
                        // subLevel and the timer carry on.
                        gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                                populateGrids();
                            }
                        }, 200);
                    }
                } else {
                    if (SettingsUtil.isSound && failSound != null) {
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    // A wrong pick ends the round; the timer is stopped inside this call.
                    redirectToResultScreen();
                }
            }
        });
    }

    private int getOddImage(int id) {
        // Records the base image so populateGrids skips it later. map holds every imageIDs entry,
        // so the lookup finds a counterpart for any id drawn from imageIDs.
        oddItems.add(id);
        return map.get(id);
    }

    @Override
    public void onBackPressed() {
        backgroundmusic.stop();
        super.onBackPressed();
        // Set after super has begun finishing. The first timer and the post-ad timer check this
        // flag and stop; the onResume timer does not check it and stops instead through onPause
        // clearing showProgressBar.
        backPressed = true;
        Intent intent = new Intent(this, MegaMenuGridActivity.class);
        this.finish();
    }

    @Override
    protected void onPause() {
        backgroundmusic.stop();
        super.onPause();
        // Ends any running timer at its next check; onResume then starts a new one from
        // progressStatus1.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer thread is started only when none is meant to be running. It goes on from the
        // progress reached before the pause, and a timer still asleep from before ends.
        if (!showProgressBar) {
            // Shows the saved step count right away, before the new thread posts any updates.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#ED4675"));
            progress1.setProgressBackgroundColor(Color.parseColor("#634983"));
            progress1.setMax(100f);
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && progressStatus1 <= 100 && timer == Thread.currentThread()) {
                        if (progress1.getProgress() >= 99f) {
                            // Cleared before posting, so the result screen is posted only once.
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    showProgressBar = false;
                                    final Intent intent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
                                    ResultScreenDynamicActivity.isSuccess = false;
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                        try {
                            // This timer is paced differently from the first one: at level 5 each
                            // step is 5*100*3/2 = 750 ms.
                            Thread.sleep((level * 100) * 3 / 2);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        progressStatus1++;
                        // Update the progress bar
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            });
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending result and grid posts would use the players released below.
        handler.removeCallbacksAndMessages(null);
        // Each player may be null if its creation failed.
        if (backgroundmusic != null) {
            backgroundmusic.release();
        }
        if (successSound != null) {
            successSound.release();
        }
        if (failSound != null) {
            failSound.release();
        }
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID").build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Lets redirectToResultScreen offer a continue on the next wrong pick at level 2 or
        // higher.
        isRewardLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
        // Logs the current game index and the level with the start event.
        googleAnalyticHelper.trackEvent("onRewardedVideoStarted", SettingsUtil.currentGameIndex + "", level + "");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // onRewarded clears this flag, so if it is still true here the video was closed before a
        // reward was given, and the game ends.
        if (isRewardLoaded) {
            isRewardLoaded = false;
            Intent intent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
            startActivity(intent);
            finish();
        } else {

            // The reward was earned, so play resumes at the saved step count. Starting the new
            // timer makes any older thread exit at its next check.
            progress1.setProgress(progressStatus1);
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    // As the first timer: a bar at 99 or more ends the game, and the loop stops once
                    // the game was won or left.
                    while (showProgressBar && progressStatus1 <= 100 && !backPressed && timer == Thread.currentThread()) {
                        if (progress1.getProgress() >= 99f) {
                            showProgressBar = false;
                            // Unlike the other timeouts, this one passes level and STATUS F as
                            // extras and leaves ResultScreenDynamicActivity.isSuccess unchanged.
                            Intent mIntent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("level", level);
                            mBundle.putString("STATUS", "F");
                            mIntent.setClass(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
                            mIntent.putExtras(mBundle);
                            backgroundmusic.stop();
                            startActivity(mIntent);
                            finish();
                            break;
                        }
                        try {
                            // At level 5 each step here is (5+2)*150 = 1050 ms.
                            Thread.sleep((level + 2) * 150);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        progressStatus1++;
                        // Update the progress bar
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            });
            timer.start();
            isRewardLoaded = false;
            Handler handler = new Handler();
            // Slides the grid out; 200 ms later it resets the grid size for the level and builds a
            // fresh grid, while subLevel keeps its count.
            gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the same level table as onCreate.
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
                        gridSize = 15;
                        noOfColumns = 3;
                    } else if (level == 6) {
                        gridSize = 18;
                        noOfColumns = 3;
                    } else if (level == 7) {
                        gridSize = 28;
                        noOfColumns = 4;
                    } else if (level == 8) {
                        gridSize = 32;
                        noOfColumns = 4;
                    } else if (level == 9) {
                        gridSize = 35;
                        noOfColumns = 5;
                    } else if (level == 10) {
                        gridSize = 40;
                        noOfColumns = 5;
                    } else if (level == 11) {
                        gridSize = 42;
                        noOfColumns = 6;
                    } else if (level == 12) {
                        gridSize = 45;
                        noOfColumns = 5;
                    } else if (level == 13) {
                        gridSize = 50;
                        noOfColumns = 5;
                    } else if (level == 14) {
                        gridSize = 54;
                        noOfColumns = 6;
                    } else if (level == 15) {
                        gridSize = 60;
                        noOfColumns = 6;
                    }
                    gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                    populateGrids();
                }
            }, 200);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Clearing the flag tells onRewardedVideoAdClosed to resume rather than end the game. It
        // also stops the dialog from being offered again unless a later load sets the flag.
        isRewardLoaded = false;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only logs the error code; isRewardLoaded is not set here.
        Log.d(TAG, "onRewardedVideoAdFailedToLoad " + i);
    }

    private void redirectToResultScreen() {
        // Music and timer stop before either path, so no timeout fires while the dialog is open.
        backgroundmusic.stop();
        showProgressBar = false;
        // The continue offer needs a loaded ad and is never made on level 1.
        if (isRewardLoaded && level > 1) {
            final Dialog dialog = new Dialog(this);
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the player must press one of the two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.reward_video);
            Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
            Button btn_no = (Button) dialog.findViewById(R.id.btn_no);

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTrackers.initialize(getApplicationContext());
                    GoogleAnalyticHelper  googleAnalyticHelper = new GoogleAnalyticHelper();
                    googleAnalyticHelper.trackEvent("ODD_ONE_REWARD_YES", level + "", level + "");
                    dialog.cancel();
                    // Showing the ad hands control to the ad callbacks, where
                    // onRewardedVideoAdClosed decides between resuming and the result screen.
                    mRewardedVideoAd.show();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTrackers.initialize(getApplicationContext());
                    GoogleAnalyticHelper  googleAnalyticHelper = new GoogleAnalyticHelper();
                    googleAnalyticHelper.trackEvent("ODD_ONE_REWARD_NO", level + "", level + "");
                    dialog.cancel();
                    Intent intent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // Applies the animation style set on wmlp to the dialog window.
            dialog.getWindow().setAttributes(wmlp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        } else {
            Intent intent = new Intent(OddOneOutGameActivity.this, ResultScreenDynamicActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
