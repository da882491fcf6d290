/*
 * Runs a timed memory-tap game: each round picks distinct grid positions as targets, gives them to
 * FlipFlopMemoryAdaptor, and flips each target the player taps. Three rounds make a level; each
 * finished round adds a star and lights one of view1 to view3, and finishing the third opens
 * ResultScreenDynamicActivity with the time left. A background timer thread fills progress1 one
 * step at a time and opens the result screen when the bar reaches 99. Lifecycle callbacks and game
 * outcomes stop that thread by clearing showProgressBar, and the volatile timer field makes any
 * older thread stop at its next check. A tap outside the targets ends play, or, when a rewarded
 * video is loaded and level is above 1, offers the video; the video's close callback then either
 * ends the level or restarts the timer and replays the current round.
 */
package veldenia.triangle.com.veldenia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import veldenia.triangle.com.veldenia.util.FlipAnimation;

/**
 * Implements RewardedVideoAdListener, so the rewarded video's load, reward and close callbacks
 * arrive here; the static fields below carry the level and the ad state across instances of this
 * screen.
 */
public class MemoryMatchGameActivity extends AppCompatActivity implements RewardedVideoAdListener {


    /**
     * Screen size in pixels, read from the default display in onCreate; public and static, so it
     * can be read without an instance.
     */
    public static int Width, Height;
    GridView gridView;
    /**
     * Level being played, 1 to 15 in the size tables; static, so it carries across instances,
     * defaults to 3, and is copied to ResultScreenDynamicActivity.level in onCreate.
     */
    public static int level = 3;
    static int odd = 9;
    static int main = 6;
    static int oddCount;
    static int count;
    GridView androidGridView;
    ArrayList<Integer> nos;
    static final String TAG = "MemoryMatchGameActivity";
    /**
     * Positions of the current round's targets. populateRandom clears this same list, refills it
     * and returns it, so the adapter and the click handler share one object.
     */
    ArrayList<Integer> randomList = new ArrayList<>();
    ImageView brain1, brain2, brain3;
    int timeSaved = 0;
    int click1Image, click2Image;

    /**
     * True while a timer thread should keep running. Clearing it ends that thread's loop, and
     * onCreate, onResume and the ad-close callback set it again when they start a new timer.
     */
    boolean showProgressBar = false;
    /**
     * Timer steps counted so far, from 0 up to 101. Each step is one percent on progress1; the
     * timer thread writes it and the posted UI update reads it.
     */
    int progressStatus1 = 0;
    // The timer thread started last; an older one ends at its next check.
    volatile Thread timer;
    FlipAnimation firstFlipAnimation;
    View firstView, view1, view2, view3, view4, view5, view6;
    /**
     * Round within the level, 1 to 3; it picks which markers are lit and whether a finished round
     * ends the level.
     */
    int subLevel = 1;
    /**
     * Rounds finished, sent as STARS to the result screen; a round replayed after a rewarded video
     * does not reset it.
     */
    int stars = 0;
    int correctCount = 0;
    /**
     * Distinct targets found in the current round; startGame resets it, and the click handler
     * compares it with size to detect a finished round.
     */
    int correctClicks = 0;
    long animationStartTime, clickStart;
    int gridSize, noOfColumns;
    /**
     * Targets per round, set in startGame from level.
     */
    int size = 0;
    int clicksRemaining;
    RoundCornerProgressBar progress1;
    /**
     * The click handler ignores taps while isReady is false, and startGame and the ad-close
     * callback clear it. isRewardLoaded is set when an ad finishes loading and cleared when the
     * reward is granted or the video is closed.
     */
    static boolean isReady, isRewardLoaded;
    /**
     * One rewarded-video instance, kept static so that it stays paired with isRewardLoaded when
     * this screen is created again.
     */
    static RewardedVideoAd mRewardedVideoAd;
    MediaPlayer backgroundmusic;
    FlipFlopMemoryAdaptor gridViewAdapter;
    Context context;
    /**
     * Created with the activity on the main thread, so runnables posted from the timer threads run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Targets tapped in the current round, so a second tap on the same target is not counted
     * twice; startGame clears it.
     */
    ArrayList<Integer> foundPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this call comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_game);
        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);
        // Glide decodes the background pattern as a bitmap scaled to 480 by 800 instead of at the
        // drawable's full size.
        Glide.with(getApplicationContext())
                .load(R.drawable.background_pattern)
                .asBitmap().override(480, 800)
                .into(((ImageView) findViewById(R.id.layout_background)));
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        // isRewardLoaded is static, so while a loaded ad survives from an earlier visit, the SDK
        // is not initialized again and no new ad is requested. This screen still takes the ad's
        // callbacks, which decide whether it goes on after the video.
        if (!isRewardLoaded) {
            MobileAds.initialize(MemoryMatchGameActivity.this, "YOUR_ADMOB_APP_ID");
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            loadRewardedVideoAd();
        }
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        /**
         * START AD SUPPORT
         */
        AdView mAdView = (AdView) this.findViewById(R.id.adView);
        // The banner is requested only when the layout contains an adView.
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        /*GREEDY GAME*/
        if (SplashScreenActivity.agent != null) {
            String t = SplashScreenActivity.agent.getPath("float-4033");

            if (t != null) {
                File f = new File(t);
                if (f.exists()) {
                    //Setting the image on the imageview
                    Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
                    if (b != null) {
                        ((ImageView) findViewById(R.id.GreedyAd)).setImageBitmap(b);
                        ((ImageView) findViewById(R.id.GreedyAd)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SplashScreenActivity.agent.showUII("float-4033");
                            }
                        });
                    }
                }
            }
        }
        /**
         * END AD SUPPORT
         **/
        size = 0;

        // The level is handed to the result screen through its static field before any outcome can
        // open that screen.
        ResultScreenDynamicActivity.level = level;
        // Music starts from the beginning and loops only when sound is on and MediaPlayer.create
        // returned a player.
        if (SettingsUtil.isSound && backgroundmusic != null) {
            backgroundmusic.seekTo(0);
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }
        correctCount = 0;
        animationStartTime = 0;
        clickStart = 0;

        // showProgressBar is an instance field that starts false, so this block runs on every
        // create: it resets the bar to 0 of 100 and starts the first timer.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progressStatus1 = 0;

            progress1.setProgressColor(Color.parseColor("#E5B67C"));
            progress1.setProgressBackgroundColor(Color.parseColor("#432029"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {

                    // The timer thread runs only while showProgressBar is true and no newer timer
                    // has started. Setting the flag false, as onPause, onBackPressed,
                    // redirectToResultScreen and a won level do, ends the loop after its current
                    // sleep.
                    while (showProgressBar && progressStatus1 <= 100 && timer == Thread.currentThread()) {

                        // When the bar reaches 99 the result screen opens one second later; the
                        // flag is cleared first, so it is posted once. The timeout path passes the
                        // raw progress value as TIME_SAVED.
                        if (progress1.getProgress() >= 99.0f) {
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), ResultScreenDynamicActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("TIME_SAVED", (int) progress1.getProgress());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", stars);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                    finish();

                                }
                            }, 1000);

                        }

                        try {
                            // Each step sleeps level * 120 ms, so the bar fills in about level *
                            // 12 seconds; level 3 sleeps 360 ms per step and reaches 100 after
                            // about 36 seconds.
                            Thread.sleep((long) (level * 100 * 1.2));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The count is raised on this thread, and the posted runnable reads it
                        // only when it runs, so the bar shows the newest count even if posts queue
                        // up.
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

        gridView = (GridView) findViewById(R.id.gridview_android_example);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        // Defaults for a level outside 1 to 15: 36 cells in 6 columns. The chain below replaces
        // them per level, and the row count is gridSize / noOfColumns; level 11, for example,
        // gives 35 / 5 = 7 rows.
        gridSize = 36;
        noOfColumns = 6;
        main = 6;
        odd = 9;
        oddCount = 5;
        clicksRemaining = 10;

        if (level == 1) {
            gridSize = 4;
            noOfColumns = 2;
            clicksRemaining = 10;
        } else if (level == 2) {
            gridSize = 6;
            noOfColumns = 2;
            clicksRemaining = 20;
        } else if (level == 3) {
            gridSize = 8;
            noOfColumns = 2;
            clicksRemaining = 25;
        } else if (level == 4) {
            gridSize = 9;
            noOfColumns = 3;
            clicksRemaining = 30;
        } else if (level == 5) {
            gridSize = 12;
            noOfColumns = 3;
            clicksRemaining = 35;
        } else if (level == 6) {
            gridSize = 15;
            noOfColumns = 3;
            clicksRemaining = 40;
        } else if (level == 7) {
            gridSize = 16;
            noOfColumns = 4;
            clicksRemaining = 45;
        } else if (level == 8) {
            gridSize = 20;
            noOfColumns = 4;
            clicksRemaining = 50;
        } else if (level == 9) {
            gridSize = 24;
            noOfColumns = 4;
            clicksRemaining = 55;
        } else if (level == 10) {
            gridSize = 28;
            noOfColumns = 4;
            clicksRemaining = 60;
        } else if (level == 11) {
            gridSize = 35;
            noOfColumns = 5;
            clicksRemaining = 65;
        } else if (level == 12) {
            gridSize = 40;
            noOfColumns = 5;
            clicksRemaining = 70;
        } else if (level == 13) {
            gridSize = 45;
            noOfColumns = 5;
            clicksRemaining = 70;
        } else if (level == 14) {
            gridSize = 54;
            noOfColumns = 6;
            clicksRemaining = 70;
        } else if (level == 15) {
            gridSize = 60;
            noOfColumns = 6;
            clicksRemaining = 70;
        }
        // All three round markers start unlit; finished rounds light them from view1 upward.
        view1.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
        startGame(noOfColumns);


    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    /**
     * Builds one round: it clears the round state, fills the static image array with gridSize
     * question tiles, picks size distinct target positions, and installs a new adapter and new
     * listeners on gridView. It runs from onCreate, after each of the first two finished rounds,
     * and after a rewarded video; fnoOfColumns fixes the column count and the row count passed to
     * the adapter.
     */
    void startGame(final int fnoOfColumns) {
        isReady = false;
        correctClicks = 0;
        foundPositions.clear();
        nos = new ArrayList<Integer>();
        ArrayList<Integer> intList = new ArrayList<Integer>();

        // nos ends with 2 * (gridSize / 2) entries because of integer division: 8 for gridSize 8,
        // and also 8 for gridSize 9, where targets are drawn from positions 0 to 7.
        for (int i = 0; i < gridSize / 2; i++) {
            nos.add(R.drawable.answer_grid_bg_new);
        }
        for (int i = 0; i < gridSize; i++) {
            intList.add(R.drawable.question_grid_bg_new);
        }
        // ArrayList.addAll copies its argument to an array before appending, so adding the list to
        // itself exactly doubles its size.
        nos.addAll(nos);
        Collections.shuffle((nos));
        // The adapter reads cell images from this static array, and every cell starts as the
        // question drawable.
        FlipFlopMemoryAdaptor.images = intList.toArray(new Integer[gridSize]);

        // size is level + 1 up to level 6, level - 2 for levels 7 to 10, and level - 3 for levels
        // 11 to 15. Level 5 gives 6 targets among 12 cells, level 8 gives 6 among 20, and level 15
        // gives 12 among 60.
        if (level < 7) {
            size = level + 1;
        } else if (level < 11) {
            size = level - 2;
        } else if (level < 16) {
            size = level - 3;
        }
        // populateRandom uses nos only for its size, so the drawable values it holds have no
        // effect on which cells become targets.
        randomList = populateRandom(nos, size);
        // The adapter gets the row count and the target list; level 4 gives 9 / 3 = 3 rows.
        gridViewAdapter = new FlipFlopMemoryAdaptor(this, gridSize / fnoOfColumns, randomList);

        new Handler();
        gridView.setAdapter(gridViewAdapter);
        gridView.setNumColumns(fnoOfColumns);
        // Returning true for ACTION_MOVE consumes drag events, so the grid does not scroll; down
        // and up events still reach the grid and produce item clicks.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Taps are dropped until isReady is true, and startGame clears it at the start of
                // every round.
                if (!isReady) {
                    return;
                }
                int image = FlipFlopMemoryAdaptor.images[position];

                // A tap on any position that is not a target ends play through
                // redirectToResultScreen; a target tap flips its cell.
                if (randomList.contains(position)) {
                    // Only LinearLayout cells are flipped and counted. The code expects the cell's
                    // first child to be the flip layout, holding the front image at index 0 and
                    // the back image at index 1.
                    if (view instanceof LinearLayout) {

                        // A target already found in this round is not counted again.
                        if (foundPositions.contains(position)) {
                            return;
                        }
                        foundPositions.add(position);
                        correctClicks++;
                        LinearLayout linearLayout = (LinearLayout) view;
                        final LinearLayout flipLayout = (LinearLayout) linearLayout.getChildAt(0);
                        final ImageView flipFrontImage = (ImageView) flipLayout.getChildAt(0);
                        final ImageView flipBackImage = (ImageView) flipLayout.getChildAt(1);

                        FlipAnimation flipAnimation = new FlipAnimation(flipFrontImage, flipBackImage);


                        flipFrontImage.setVisibility(View.GONE);
                        flipLayout.startAnimation(flipAnimation);


                        // Finding the size-th distinct target ends the round. stars counts
                        // finished rounds, and the markers light view1 up to the current round.
                        if (correctClicks == size) {
                            stars++;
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
                            // On the third round the result screen opens after one second, which
                            // lets the last flip animation be seen. The timer is stopped first, so
                            // a bar filling in that second opens no second result screen.
                            if (subLevel == 3) {
                                view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
                                view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
                                view3.setBackgroundResource(R.drawable.bg_correct_multitasking);
                                showProgressBar = false;

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(MemoryMatchGameActivity.this, ResultScreenDynamicActivity.class);
                                        Bundle mBundle = new Bundle();
                                        // The cast applies to 100 - progress before the
                                        // multiplication, so progress 37.5 gives (int) 62.5 = 62,
                                        // and then 62000. isSuccess is set on the result screen's
                                        // static field before it starts.
                                        mBundle.putInt("TIME_SAVED", (int) (100 - progress1.getProgress()) * 1000);
                                        intent.putExtras(mBundle);
                                        ResultScreenDynamicActivity.isSuccess = true;
                                        intent.putExtra("LEVEL", level);
                                        intent.putExtra("STARS", stars);

                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                // subLevel is raised before the next round starts, so the next
                                // finished round lights one more marker. The grid slides out to
                                // the right, and 500 ms later it slides in from the left while
                                // startGame builds a new target set with the same columns.
                                boolean vibrate = SettingsUtil.isSound;
                                subLevel++;
                                Handler ha = new Handler();
                                gridView.startAnimation(AnimationUtils.loadAnimation(
                                        getApplicationContext(), R.anim.translate_center_to_right));
                                ha.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        gridView.startAnimation(AnimationUtils.loadAnimation(
                                                getApplicationContext(), R.anim.translate_left_to_center));

                                        startGame(fnoOfColumns);

                                    }
                                }, 500);
                            }
                        }

                    }
                } else {
                    redirectToResultScreen();
                }
            }
        });

    }

    /**
     * Fills randomList with size distinct random indices below nos.size() by drawing again on each
     * duplicate, and returns that same list. size must not exceed nos.size(), because the loop
     * ends only once size distinct values are found; with size 4 and 8 entries, a draw of 5, 2, 5,
     * 7, 0 keeps 5, 2, 7 and 0.
     */
    private ArrayList<Integer> populateRandom(ArrayList<Integer> nos, int size) {
        Random random = new Random();
        randomList.clear();
        int ran;
        for (int i = 0; i < (size); i++) {
            ran = random.nextInt(nos.size());
            if (!randomList.contains(ran)) {
                randomList.add(ran);
            } else {
                // Lowering i repeats this iteration, so a duplicate does not count toward size.
                i--;
            }
        }

        return randomList;
    }

    /**
     * Stops the music and the timer, then opens MegaMenuGridActivity in place of this screen; the
     * running timer leaves its loop after its current sleep.
     */
    @Override
    public void onBackPressed() {

        if (backgroundmusic != null) {
            backgroundmusic.stop();
        }
        super.onBackPressed();
        showProgressBar = false;
        startActivity(new Intent(this, MegaMenuGridActivity.class));
        finish();
    }

    /**
     * Clearing showProgressBar ends the timer after its current sleep and lets onResume start a
     * new one. The music is stopped, not paused, and onResume does not start it again.
     */
    @Override
    protected void onPause() {
        if (backgroundmusic != null) {
            backgroundmusic.stop();
        }

        backgroundmusic.stop();
        super.onPause();
        showProgressBar = false;
    }

    /**
     * Starts a new timer only when showProgressBar is false, as it is after onPause. The bar is
     * set to the old count first, then progressStatus1 is reset to 0, so the bar drops back at the
     * first update and the time starts over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#E5B67C"));
            progress1.setProgressBackgroundColor(Color.parseColor("#432029"));
            progress1.setMax(100);
            progressStatus1 = 0;
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {

                    while (showProgressBar && progressStatus1 <= 100 && timer == Thread.currentThread()) {

                        // On timeout this timer opens the result screen after one second with no
                        // extras, while the onCreate timer passes TIME_SAVED, LEVEL and STARS.
                        if (progress1.getProgress() >= 99.0f) {
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), ResultScreenDynamicActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }

                        try {
                            // Steps here take level * 80 ms, faster than in the onCreate timer;
                            // level 3 sleeps 240 ms per step and fills in about 24 seconds.
                            Thread.sleep((long) (level * 100 * 0.8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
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


    /**
     * Marks an ad as ready, which lets redirectToResultScreen offer the video after a wrong tap.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        isRewardLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // Records the video start with the current game index and the level as event labels.
        GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
        googleAnalyticHelper.trackEvent("onRewardedVideoStarted", SettingsUtil.currentGameIndex + "", "" + level);
    }

    /**
     * onRewarded clears isRewardLoaded when the reward is granted, so a video closed without a
     * reward still finds it true and opens the result screen, while a rewarded close replays the
     * round. Either way the flag ends false, and taps stay ignored until isReady is set again.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        isReady = false;
        if (isRewardLoaded) {
            isRewardLoaded = false;
            startActivity(new Intent(this, ResultScreenDynamicActivity.class));
            finish();
        } else {
            Toast.makeText(this, "onRewardedVideoAdRewarded " + progressStatus1 + " Lvl " + level + "noOfColumns " + noOfColumns, Toast.LENGTH_SHORT).show();
            // progressStatus1 is kept, so the new timer resumes from the value the bar had when
            // play stopped.
            progress1.setProgress(progressStatus1);
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    // As the timer started in onCreate, this one ends when showProgressBar is
                    // cleared (the game was won, lost, paused or left) or a newer timer
                    // starts, and ends the game once the bar reads 99 or more.
                    while (showProgressBar && progressStatus1 <= 100 && timer == Thread.currentThread()) {
                        // On timeout this timer starts the result screen straight from its own
                        // thread, with level and STATUS F as extras, and then returns.
                        if (progress1.getProgress() >= 99.0f) {
                            Intent intent = new Intent(MemoryMatchGameActivity.this, ResultScreenDynamicActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("level", level);
                            mBundle.putString("STATUS", "F");
                            intent.setClass(MemoryMatchGameActivity.this, ResultScreenDynamicActivity.class);
                            intent.putExtras(mBundle);
                            backgroundmusic.stop();
                            startActivity(intent);
                            finish();
                            return;
                        }

                        try {
                            // Steps here take (level + 2) * 150 ms; level 3 sleeps 750 ms per
                            // step.
                            Thread.sleep((level + 2) * 150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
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
            Handler ha = new Handler();
            gridView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.translate_center_to_right));
            // After 500 ms the grid slides back in and the level table is read again before
            // startGame rebuilds the round. subLevel and stars are kept, so the same round is
            // played again.
            ha.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gridView.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.translate_left_to_center));
                    if (level == 1) {
                        gridSize = 4;
                        noOfColumns = 2;
                        clicksRemaining = 10;
                    } else if (level == 2) {
                        gridSize = 6;
                        noOfColumns = 2;
                        clicksRemaining = 20;
                    } else if (level == 3) {
                        gridSize = 8;
                        noOfColumns = 2;
                        clicksRemaining = 25;
                    } else if (level == 4) {
                        gridSize = 9;
                        noOfColumns = 3;
                        clicksRemaining = 30;
                    } else if (level == 5) {
                        gridSize = 12;
                        noOfColumns = 3;
                        clicksRemaining = 35;
                    } else if (level == 6) {
                        gridSize = 15;
                        noOfColumns = 3;
                        clicksRemaining = 40;
                    } else if (level == 7) {
                        gridSize = 16;
                        noOfColumns = 4;
                        clicksRemaining = 45;
                    } else if (level == 8) {
                        gridSize = 20;
                        noOfColumns = 4;
                        clicksRemaining = 50;
                    } else if (level == 9) {
                        gridSize = 24;
                        noOfColumns = 4;
                        clicksRemaining = 55;
                    } else if (level == 10) {
                        gridSize = 28;
                        noOfColumns = 4;
                        clicksRemaining = 60;
                    } else if (level == 11) {
                        gridSize = 35;
                        noOfColumns = 5;
                        clicksRemaining = 65;
                    } else if (level == 12) {
                        gridSize = 40;
                        noOfColumns = 5;
                        clicksRemaining = 70;
                    } else if (level == 13) {
                        gridSize = 45;
                        noOfColumns = 5;
                        clicksRemaining = 70;
                    } else if (level == 14) {
                        gridSize = 54;
                        noOfColumns = 6;
                        clicksRemaining = 70;
                    } else if (level == 15) {
                        gridSize = 60;
                        noOfColumns = 6;
                        clicksRemaining = 70;
                    }

                    startGame(noOfColumns);

                }
            }, 500);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }


    /**
     * Granting the reward clears isRewardLoaded, which onRewardedVideoAdClosed reads to decide
     * that play goes on.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        isRewardLoaded = false;
    }

    /**
     * A failed load leaves isRewardLoaded false, so a wrong tap goes straight to the result
     * screen; i is the load error code.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.d(TAG, "onRewardedVideoAdFailedToLoad " + i);
    }

    /**
     * Ends play after a wrong tap by stopping the timer. When an ad is loaded and level is above
     * 1, a dialog that the back key cannot dismiss offers the video; otherwise, or on No, the
     * result screen opens with no extras.
     */
    private void redirectToResultScreen() {
        showProgressBar = false;
        if (isRewardLoaded && level > 1) {
            final Button btn_yes, btn_no;

            final Dialog dialog = new Dialog(this);

            // This params object carries the dialog's animation style and is applied to the dialog
            // window just before it is shown.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.windowAnimations = R.style.DialogAnimation;

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.reward_video);

            btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
            btn_no = (Button) dialog.findViewById(R.id.btn_no);

            btn_yes.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    AnalyticsTrackers.initialize(getApplicationContext());
                    GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                    googleAnalyticHelper.trackEvent("MATCH_GRID_REWARD_YES", level + "", level + "");
                    // The dialog closes before the video shows, and onRewardedVideoAdClosed
                    // decides what happens next.
                    dialog.cancel();
                    mRewardedVideoAd.show();
                }
            });

            /* CANCEL */
            btn_no.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    AnalyticsTrackers.initialize(getApplicationContext());
                    GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                    googleAnalyticHelper.trackEvent("MATCH_GRID_REWARD_NO", level + "", level + "");
                    dialog.cancel();
                    // This path passes no TIME_SAVED, LEVEL or STARS extras to the result screen.
                    Intent intent = new Intent(MemoryMatchGameActivity.this, ResultScreenDynamicActivity.class);
                    startActivity(intent);

                    finish();
                }
            });

            dialog.getWindow().setAttributes(wmlp);
            // A transparent window background lets the shape drawn by the reward_video layout show
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.show();
        } else {

            startActivity(new Intent(this, ResultScreenDynamicActivity.class));

            finish();
        }
    }
}
