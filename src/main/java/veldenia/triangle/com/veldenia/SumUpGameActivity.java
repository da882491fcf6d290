/*
 * Runs one round of a number-sum game: onCreate sizes the grid from the static level, starts a
 * background thread that fills a progress bar, and calls populateGrids, which picks a target,
 * splits it into addends, mixes in distractors and shows them shuffled in a grid. Each tap adds
 * the tapped number to the static running sum. Hitting the target exactly counts one question,
 * lights the next indicator view and rebuilds the grid, while going past it ends the game. After
 * targetScore questions it sets success and a score of 1000 in ResultScreenDynamicActivity's
 * static fields, then opens that screen. The timer reaching 99 opens the same screen without
 * setting them, and showProgressBar, shared by the main and timer threads, stops the timer when
 * cleared.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SumUpGameActivity extends AppCompatActivity {
    public static int Width, Height;
    /**
     * Static, so it is read here rather than passed in; every grid size, target range and timer
     * speed below depends on it, and nothing in this class changes it.
     */
    public static int level = 1;
    GridView gridView, gridView2;
    SumUpAdapter gridViewAdapter;
    /**
     * Running total of the numbers tapped for the current target; populateGrids resets it to 0 for
     * each new target.
     */
    static int sum;
    static int count;
    int scoreCurrent;
    boolean isSame = true;
    ImageView brain1, brain2, brain3, brain4, brain5;
    View view1, view2, view3, view4, view5;
    /**
     * Questions finished so far, solved or overshot; it decides how many indicator views are lit
     * and ends the game once it reaches targetScore.
     */
    int subLevel;
    private Handler handler = new Handler();
    private int stars;
    String statu;
    int clicksRemaining;
    int gridSize;
    Integer[] numbers = new Integer[]{};
    int noOfColumns = 6;
    static int main = 6;
    static int odd = 9;
    static int oddCount;
    /**
     * Volatile because the main thread clears it while the timer thread reads it in its loop
     * condition.
     */
    volatile boolean showProgressBar = false;
    // The timer thread started last; an older one ends at its next check.
    volatile Thread timer;
    int progressStatus1 = 0;
    int correctCount = 0;
    int targetScore;
    Context context;
    RoundCornerProgressBar progress1;
    MediaPlayer click;
    MediaPlayer backgroundmusic;
    MediaPlayer wrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sum_up_game);
        // MediaPlayer.create returns null when the player cannot be made, hence the null check
        // before starting the looped music.
        backgroundmusic = MediaPlayer.create(SumUpGameActivity.this, R.raw.backgroundmusic);
        if (SettingsUtil.isSound) {
            if (backgroundmusic != null) {
                backgroundmusic.seekTo(0);
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        Glide.with(getApplicationContext()).load(R.drawable.background_sumup).asBitmap()
                .override(480, 800).into(((ImageView) findViewById(R.id.layout_background)));
        // Hands the level to the result screen through its static field.
        ResultScreenDynamicActivity.level=level;
        click = MediaPlayer.create(getApplicationContext(), R.raw.correct_anwer);
        wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);

        context = this;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        // These are reset per game; sum is static, so a total left from an earlier game would
        // otherwise carry over.
        subLevel = 0;
        correctCount = 0;
        targetScore = 5;
        sum = 0;
        progressStatus1 = 0;

        progress1.setProgressColor(Color.parseColor("#DFB627"));
        progress1.setProgressBackgroundColor(Color.parseColor("#557195"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;


        if (!showProgressBar) {


            // Background timer: it advances progress by 1 per tick and opens the result screen
            // once progress reaches 99. The loop runs only while showProgressBar is true, so that
            // is set before the thread starts. It also keeps onResume from starting a second timer
            // thread for the same screen.
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && timer == Thread.currentThread() && progressStatus1 <= 100) {
                        // The check reads the bar, not progressStatus1; the bar is set by
                        // runnables posted to the main thread, so it can lag the counter by the
                        // ticks still queued.
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;

                            showProgressBar = false;
                            Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        try {
                            // Tick length here is (2 + level) * 150 ms, so level 1 waits 450 ms
                            // per step and a full bar takes about 45 s, while level 10 waits 1800
                            // ms.
                            Thread.sleep((2 + level) * 150);
                        } catch (InterruptedException e) {


                            e.printStackTrace();


                        }

                        // The counter is changed on this thread and read when the posted runnable
                        // runs, so the bar shows the value current at that moment.
                        progressStatus1++;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress1.setProgress(progressStatus1);

                            }
                        });
                    }

                }

            });
            timer.start();

        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        //Save display height and width to static variables
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        main = 6;
        odd = 9;
        oddCount = 5;

        // Cell count and column count per level; level 3 gives 9 cells in 3 columns and level 7
        // gives 28 cells in 4 columns. A level outside 1 to 15 leaves gridSize at 0 and
        // noOfColumns at 6.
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


        // All five indicators start unlit; questionNumView lights them as questions finish.
        view1.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view4.setBackgroundResource(R.drawable.bg_view_memorymatch);
        view5.setBackgroundResource(R.drawable.bg_view_memorymatch);


        populateGrids();
    }


    private void populateGrids() {
        sum = 0;
        ArrayList arrayList = new ArrayList();
        for (Integer integer : numbers) {

            arrayList.add(integer);


        }
        Collections.shuffle(arrayList);
        Random random = new Random();
        // Target range is 5 to 5 * level + 4, so level 1 gives 5 to 9 and level 3 gives 5 to 19.
        final int randQuestion = random.nextInt(5 * level) + 5;
        TextView question = (TextView) findViewById(R.id.question);
        question.setText(getString(R.string.target)  + " : " + String.valueOf(randQuestion));
        Typeface eightBit = Typeface.createFromAsset(getAssets(), "font/caps_dock11.otf");
        question.setTypeface(eightBit);
        // The addends add up to the target exactly; the click handler removes each
        // one as it is picked.
        final ArrayList<Integer> addends = breackUP(randQuestion);
        final ArrayList<Integer> toSet = new ArrayList<>();
        toSet.addAll(addends);
        final ArrayList<Integer> distractors = new ArrayList<>();
        // Levels up to 5 get 3 distractors; above that level + 1, so level 8 gets 9.
        int noOfExtra;
        if (level > 5) {
            noOfExtra = level + 1;
        } else {
            noOfExtra = 3;
        }

        // distractor numbers that are not part of the breakdown
        for (int i = 0; i < noOfExtra; i++) {
            // Values fall in 2 to target - 1; any value already among the addends is retried, so
            // distractors never equal an addend but may repeat each other.
            int no = random.nextInt(randQuestion - 2) + 2;
            if (!addends.contains(no) && no != randQuestion) {
                toSet.add(no);
                distractors.add(no);
            } else
                i--;


        }
        // fill the remaining cells with empty entries
        for (int i = toSet.size(); i < gridSize; i++) {
            // If toSet already holds gridSize or more numbers, this loop adds nothing and the grid
            // simply has more cells.
            toSet.add(null);
        }
        Collections.shuffle(toSet);

        // The shuffled cells, blanks included, are handed to the adapter class through its static
        // images field.
        SumUpAdapter.images = toSet.toArray(new Integer[toSet.size()]);
        gridView = (GridView) findViewById(R.id.gridViewCustom1);
        Animation centerToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right);
        gridView.startAnimation(centerToRight);

        final TextView sumView = (TextView) findViewById(R.id.sum);
        sumView.setTypeface(eightBit);

        // With level 3 and exactly 9 cells, rows = 9 / 3 = 3.
        int rows = toSet.size() / noOfColumns;
        gridViewAdapter = new SumUpAdapter(SumUpGameActivity.this, rows);


        gridView.setAdapter(gridViewAdapter);
        gridView.setNumColumns(noOfColumns);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Object tag;
                // The number is read from a tag, either on the tapped view or on the first child
                // when the cell is a RelativeLayout.
                if (view instanceof RelativeLayout) {
                    tag = ((RelativeLayout) view).getChildAt(0).getTag();
                } else
                    tag = view.getTag();
                // Lists are matched by equals, so a tapped number counts only while it still has
                // an occurrence left in addends or distractors.
                if (addends.contains(tag)) {


                    // Once targetScore questions are done, any further tap opens the success
                    // screen.
                    if (subLevel >= targetScore) {
                        showProgressBar = false;
                        Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                        ResultScreenDynamicActivity.totalScore = 1000;
                        ResultScreenDynamicActivity.isSuccess = true;
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();
                    }
                    // remove(Object) drops one occurrence, so with addends [4, 3, 3] tapping a 3
                    // leaves [4, 3].
                    addends.remove(tag);
                    sum += (Integer) tag;

                    // Because the addends sum to the target, tapping only addends can never pass
                    // it; reaching it means the last one was tapped.
                    if (sum == randQuestion) {

                        subLevel++;
                        questionNumView(subLevel);
                        stars++;
                        scoreCurrent++;
                        if (SettingsUtil.isSound) {
                            click.seekTo(0);
                            click.start();
                        }

                        if ((subLevel >= targetScore)) {
                            showProgressBar = false;
                            Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                            ResultScreenDynamicActivity.totalScore = 1000;
                            ResultScreenDynamicActivity.isSuccess = true;
                            backgroundmusic.stop();
                            startActivity(intent);
                            finish();
                        }

                        // populateGrids resets sum to 0, so the overshoot check below is skipped
                        // and the sum view shows 0 after a solved question.
                        populateGrids();
                    }
                    // Only reachable when distractors were tapped earlier for this target, since
                    // the addends alone add up exactly to it.
                    if (sum > randQuestion) {
                        subLevel++;
                        questionNumView(subLevel);
                        if (SettingsUtil.isSound) {
                            if (wrong != null) {
                                wrong.seekTo(0);
                                wrong.start();
                            }
                        }
                        showProgressBar = false;
                        Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // Sum view shows the running total after this tap.
                    sumView.setText(String.valueOf(SumUpGameActivity.sum));

                    final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    fadeOut.setDuration(1000); // animation duration

                    // View fades over 1000 ms and is hidden after the same delay, so it leaves the
                    // grid layout only once the fade ends.
                    view.startAnimation(fadeOut);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.GONE);

                        }


                    }, 1000);
                } else if (distractors.contains(tag)) {
                    // Each distractor tap raises scoreCurrent, and a target reached with
                    // distractors raises it once more below.
                    scoreCurrent++;
                    if ((subLevel >= targetScore)) {
                        showProgressBar = false;
                        Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                        ResultScreenDynamicActivity.totalScore = 1000;
                        ResultScreenDynamicActivity.isSuccess = true;
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();
                    }
                    distractors.remove(tag);
                    sum += (Integer) tag;

                    // A target may also be met through distractors; for target 9 with addends [5,
                    // 4], tapping distractors 6 and 3 still counts as solved.
                    if (sum == randQuestion) {
                        scoreCurrent++;
                        subLevel++;
                        questionNumView(subLevel);
                        stars++;
                        if ((subLevel >= targetScore)) {
                            showProgressBar = false;
                            Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                            ResultScreenDynamicActivity.totalScore = 1000;
                            ResultScreenDynamicActivity.isSuccess = true;
                            backgroundmusic.stop();
                            startActivity(intent);
                            finish();
                        }

                        populateGrids();
                    }
                    // Going past the target ends the game without setting isSuccess, yet subLevel
                    // is still raised and one more indicator lit.
                    if (sum > randQuestion) {
                        subLevel++;
                        questionNumView(subLevel);
                        if (SettingsUtil.isSound) {
                            if (wrong != null) {
                                wrong.seekTo(0);
                                wrong.start();
                            }
                        }
                        showProgressBar = false;
                        Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();
                    }
                    sumView.setText(String.valueOf(SumUpGameActivity.sum));

                    final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    fadeOut.setDuration(1000); // animation duration

                    view.startAnimation(fadeOut);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.GONE);

                        }


                    }, 1000);
                }


            }

            private boolean checkForSum(Object tag) {
                Integer i = (Integer) tag;
                if (sum + i == randQuestion) {
                    return true;
                } else if (sum + i > randQuestion)

                    return false;
                else {

                    final ArrayList<Integer> possible = new ArrayList<>();
                    possible.addAll(addends);
                    possible.addAll(distractors);
                    ArrayList<Integer> winningSet = new ArrayList<>();
                    int sum1 = sum + i;
                    possible.remove(i);
                    Collections.sort(possible);
                    for (int j = 0; j < possible.size(); j++) {
                        for (int k = j; k < possible.size(); k++) {
                            sum1 += possible.get(k);
                            if (sum1 > randQuestion) {
                                sum1 = sum + i;
                            } else if (sum1 == randQuestion) {

                                return true;
                            }
                        }
                        sum1 = sum + i;
                    }
                    return false;
                }

            }

        });
    }

    /**
     * Splits randomInt into positive parts that add up to it exactly. Each pass takes a random low
     * part from 1 to randomInt - 1, so the remainder stays at least 1, and once the remainder is
     * below level + 3 it is added as the last part. With target 10 at level 1, taking 4 leaves 6
     * and taking 3 leaves 3, which is under 4, so the result is [4, 3, 3]. Parts can repeat, and
     * the loop stops after 100 passes at most.
     */
    private ArrayList<Integer> breackUP(int randomInt) {
        Random random = new Random();

        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            int low = random.nextInt(randomInt - 1) + 1;
            randomInt = randomInt - low;
            integers.add(low);
            if (randomInt < level + 3) {
                integers.add(randomInt);
                break;
            }
        }
        return integers;
    }

    private int getOddImage(int correct) {
        return numbers[1];
    }

    /**
     * Stops the music, clears the flag so the timer loop ends at its next check, and goes back to
     * MegaMenuGridActivity.
     */
    public void onBackPressed() {
        backgroundmusic.stop();

        super.onBackPressed();
        showProgressBar = false;
        Intent intent = new Intent(SumUpGameActivity.this, MegaMenuGridActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onPause() {
        // Clearing the flag ends the running timer; onResume then sees it false and starts a fresh
        // one.
        backgroundmusic.stop();


        super.onPause();
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the bar and counter restart from 0. This path's tick lasts 100 * level *
        // 0.8 ms, so level 1 waits 80 ms per step and a full bar takes about 8 s.
        if (!showProgressBar) {
            // The bar first shows the old counter value; the counter is then reset to 0, and the
            // next tick posts 1.
            progress1.setProgress(progressStatus1);

            progress1.setProgressColor(Color.parseColor("#DFB627"));
            progress1.setProgressBackgroundColor(Color.parseColor("#557195"));
            progress1.setMax(100);
            progressStatus1 = 0;


            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && timer == Thread.currentThread() && progressStatus1 <= 100) {
                        if (progress1.getProgress() >= 99) {

                            // Opening the result screen is delayed 1000 ms and posted to the main
                            // thread. Clearing the flag first ends the loop, so it is posted once.
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }, 1000);


                        }

                        try {

                            // Level 10 gives an 800 ms tick here, against 1800 ms in the timer
                            // started by onCreate.
                            Thread.sleep((long) ((100 * level)*0.8));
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

            });
            timer.start();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No path plays a sound once the screen is gone.
        backgroundmusic.release();
        click.release();
        wrong.release();
    }

    /**
     * Marks progress by lighting the first qNumLeft indicator views, 1 to 5, and after 500 ms
     * slides the grid in from the left. A value outside 1 to 5 lights nothing, though the slide
     * still runs.
     */
    public void questionNumView(int qNumLeft) {
        // A Handler made on the main thread posts the slide back to it, after the grid has been
        // rebuilt.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                Animation leftToCenter = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center);
                gridView.startAnimation(leftToCenter);

            }
        }, 500);

        // Each branch sets every view up to qNumLeft, not only the newest, so the result holds
        // whatever was lit before.
        if (qNumLeft == 1) {

            view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
        }else if (qNumLeft == 2) {

            view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view2.setBackgroundResource(R.drawable.bg_correct_multitasking);

        }else if (qNumLeft==3) {

            view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view3.setBackgroundResource(R.drawable.bg_correct_multitasking);

        }else if (qNumLeft==4) {

            view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view3.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view4.setBackgroundResource(R.drawable.bg_correct_multitasking);

        }else if (qNumLeft==5) {

            view1.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view2.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view3.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view4.setBackgroundResource(R.drawable.bg_correct_multitasking);
            view5.setBackgroundResource(R.drawable.bg_correct_multitasking);

        }
}}
