/*
 * Runs a timed emoji-spotting round. At creation it picks five of twenty emoji drawables and
 * chooses one as the target shown before play, saving its id under "emojiImage" in shared
 * preferences. Pressing start swaps in the play view and starts a background thread that fills the
 * progress bar. It also starts a main-thread handler loop that shows a random one of the five
 * every 2000 − level×100 ms. Tapping a non-target emoji or letting a target pass untapped is a
 * loss, while 13 counted taps or a full bar is a win; each outcome is written into
 * ResultScreenDynamicActivity's static fields before that activity starts and this one finishes.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class EmojiMemoryGameActivity extends AppCompatActivity {
    MediaPlayer backgroundmusic ;
    boolean isSame = true;
    int noOfColumns = 6;
    Context context;
    /**
     * Static, so it outlives an instance, and onCreate resets it to false. It is set true on a
     * wrong tap, a missed target or a full bar, and the emoji loop and missed-target check return
     * once it is true. It is volatile because the timer thread writes it.
     */
    static volatile boolean isStop;
    /**
     * Set true by any tap on emojiGame and reset each time a new emoji is shown; the missed-target
     * check reads it to tell whether the shown target was tapped.
     */
    static boolean isClicked;
    int gridSize;
    GridView gridView,gridView2;
    RotationImageAdapter gridViewAdapter;
    static int main = 6;
    static int odd = 9;
    private SharedPreferences sharedPreferences;
    // Odd Image count
    static int oddCount ;

    int clicksRemaining;

    public static int Height;
    public static int Width;
    RoundCornerProgressBar progress1;
    /**
     * Keeps the timer thread looping. Every ending path clears it so the loop exits, and the start
     * button and onResume read it to decide whether to launch a timer thread.
     */
    volatile boolean showProgressBar = true;
    /**
     * Advanced by the timer thread and copied to the bar on the main thread through handler.
     */
    int progressStatus1 = 0;
    int correctCount = 0;
    /**
     * Built while the activity is constructed on the main thread, so Runnables posted to it from
     * the timer thread run there and may touch views.
     */
    private Handler handler = new Handler();
    static int count;
    /**
     * Counts taps accepted as correct; reaching targetScore, set to 13 in onCreate, wins the
     * round.
     */
    int scoreCount;
    int targetScore;
    /**
     * The twenty initial entries are replaced in onCreate by a five-element pick, which is the set
     * the game actually draws from.
     */
    Integer[] emojiArray = new Integer[] {R.drawable.emoji_1,
            R.drawable.emoji_2,
            R.drawable.emoji_3,
            R.drawable.emoji_4,R.drawable.emoji_5,R.drawable.emoji_6,R.drawable.emoji_7,R.drawable.emoji_8,R.drawable.emoji_9,R.drawable.emoji_10,
            R.drawable.emoji_11,R.drawable.emoji_12,R.drawable.emoji_13,R.drawable.emoji_14,R.drawable.emoji_15,R.drawable.emoji_16,R.drawable.emoji_17,R.drawable.emoji_18,R.drawable.emoji_19,R.drawable.emoji_20
    };

    public static int level;
    /**
     * Full pool; onCreate copies and shuffles it each time to choose the five.
     */
    Integer[] emojiArrayAll = new Integer[] {R.drawable.emoji_1,
            R.drawable.emoji_2,
            R.drawable.emoji_3,
            R.drawable.emoji_4,R.drawable.emoji_5,R.drawable.emoji_6,R.drawable.emoji_7,R.drawable.emoji_8,R.drawable.emoji_9,R.drawable.emoji_10,
            R.drawable.emoji_11,R.drawable.emoji_12,R.drawable.emoji_13,R.drawable.emoji_14,R.drawable.emoji_15,R.drawable.emoji_16,R.drawable.emoji_17,R.drawable.emoji_18,R.drawable.emoji_19,R.drawable.emoji_20
    };
    /**
     * Drawable id of the target, compared with the tag of each shown emoji.
     */
    static int lastEmoji;

    /**
     * Set after a back press so the start-button timer loop and the missed-target check stop.
     */
    volatile boolean backPressed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default handler, so it applies to uncaught exceptions on any
        // thread. It logs an analytics event and shows a toast from a separate thread, waits 2 s
        // so the toast can appear, then exits with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                new Thread(){

                    @Override
                    public void run() {
                        // Toast needs a Looper on a non-main thread; Looper.loop keeps that thread
                        // alive to display it and doesn't return unless the looper is quit, which
                        // is why the exit happens on the crashing thread after its sleep.
                        Looper.prepare();
                        AnalyticsTrackers.initialize(getApplicationContext());
                        GoogleAnalyticHelper helper = new GoogleAnalyticHelper();
                        helper.trackEvent("EmojiMemoryGameActivity", "EmojiMemoryGameActivity", "EmojiMemoryGameActivity");

                        Toast.makeText(getApplicationContext(), "System Error, Please Relaunch App", Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                System.exit(2);

            }
        });

        // Cleared so a fail code from an earlier round can't carry over; only the wrong-tap path
        // (1) and the missed-target path (2) set it again.
        ResultScreenDynamicActivity.failCase =0;
        // Initializing Activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_emoji_memory_game);

        backgroundmusic = MediaPlayer.create(getApplicationContext(), R.raw.backgroundmusic);
            final TextView infoText = (TextView)findViewById(R.id.info_tv);
        Typeface my_face = Typeface.createFromAsset(getAssets(), "font/impact.TTF");

        infoText.setTypeface(my_face);
        //Show Der Banner ADds
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        // Passes this round's level forward so the result screen sees the level it was played at.
        ResultScreenDynamicActivity.level = level;

        if (SettingsUtil.isSound) {
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }

        // Glide decodes the background scaled to 480x800 instead of at full size.
        Glide.with(getApplicationContext()).load(R.drawable.bg_emoji_memory).asBitmap().override(480, 800).into((ImageView) findViewById(R.id.layout_background));

        isStop = false;
        isClicked = false;
        context = this;
        backPressed = false;
        final MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.correct_answer_1);
        final MediaPlayer wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);

        ArrayList<Integer> shuffledEmojis = new ArrayList<>();
        for (Integer i : emojiArrayAll){
            shuffledEmojis.add(i);
        }
        // Shuffling then taking the first five gives five distinct drawables, so each random draw
        // during play has a 1 in 5 chance of being the target.
        Collections.shuffle(shuffledEmojis);
        emojiArray = new Integer[5];
        int index = 0;
        for (Integer i :shuffledEmojis){
            emojiArray[index] =i;
            // Pre-increment stops the copy right after index 4 is filled.
            if(++index ==5){
                break;
            }
        }
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#F2BD5E"));
        progress1.setProgressBackgroundColor(Color.parseColor("#967132"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        targetScore = 13;

        final LinearLayout info = (LinearLayout)findViewById(R.id.info);
        final ImageView emojiMain = (ImageView)findViewById(R.id.emojiMain);

        //Random Emoji for display
        lastEmoji = emojiArray[new Random().nextInt(emojiArray.length)];
        emojiMain.setImageResource(lastEmoji);

        // initialize the SharedPreferences
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // getting a editor for editing the preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // inserting the values
        editor.putInt("emojiImage", lastEmoji);
        // committing the values
        editor.commit();

        emojiMain.getDrawingCache();
        Bitmap bitmapImage = emojiMain.getDrawingCache();
        Intent intent1 =new Intent(this,ResultScreenDynamicActivity.class);
            intent1.putExtra("BitmapImage", bitmapImage);



        final ImageView emojiGame = (ImageView)findViewById(R.id.emojiGame);
        emojiGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is wrong only when a tag is set and differs from the target. Before the
                // first emoji is shown the tag is null, so a tap then takes the else branch and is
                // scored.
                if (v.getTag() != null && (Integer) v.getTag() != lastEmoji) {
                    if (SettingsUtil.isSound) {
                        // Rewinding lets a sound restart from the beginning when it is played
                        // again.
                        wrong.seekTo(0);
                        wrong.start();
                    }
                    isStop = true;
                    showProgressBar = false;
                    Intent intent1 = new Intent(context, ResultScreenDynamicActivity.class);
                    ResultScreenDynamicActivity.status = "F";
                    ResultScreenDynamicActivity.isSuccess = false;
                    ResultScreenDynamicActivity.scoreCurrent = 0;
                    ResultScreenDynamicActivity.failCase =1;
                    backgroundmusic.stop();

                    startActivity(intent1);
                    finish();
                    // Returning keeps a wrong tap from also counting toward the score.
                    return;
                } else {
                    if (SettingsUtil.isSound) {
                        click.seekTo(0);
                        click.start();
                    }
                }
                // Each tap while the target is shown adds one, so several taps on one appearance
                // each count; the 13th ends the round as a win with scoreCurrent 1000.
                scoreCount++;
                if (scoreCount == targetScore) {
                    showProgressBar = false;
                    Intent intent1 = new Intent(context, ResultScreenDynamicActivity.class);
                    ResultScreenDynamicActivity.status = "T";
                    ResultScreenDynamicActivity.isSuccess = true;
                    ResultScreenDynamicActivity.scoreCurrent = 1000;
                    backgroundmusic.stop();
                    startActivity(intent1);
                    finish();
                }
                // Marks the current emoji as tapped so its missed-target check stays silent.
                isClicked = true;
            }
        });

        // The target slides in over 1 s before play; anim6, a 3 s slide-out, runs on each emoji
        // shown during play.
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        anim.setDuration(1000);
        final Animation anim6 = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        anim6.setDuration(3000);
        emojiMain.setAnimation(anim);
        final Button button =(Button)findViewById(R.id.start);
        button.setTypeface(my_face);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiGame.setVisibility(View.VISIBLE);
                emojiMain.setVisibility(View.GONE);
                progress1.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(R.drawable.bg_emoji_play).asBitmap().override(300, 300).into((ImageView) findViewById(R.id.layout_background));
                info.setVisibility(View.GONE);
                // The timer thread starts only when showProgressBar is false, which holds once
                // onResume has run and cleared it; the flag is set true before the start to keep
                // the loop running.
                if (!showProgressBar) {
                    showProgressBar = true;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Each pass checks the bar, sleeps (level+2)×50 ms, then advances
                            // progressStatus1. For example, level 3 sleeps 250 ms, so about 100
                            // passes take roughly 25 s before the bar reaches 99 and the round is
                            // won by outlasting it.
                            while (showProgressBar && progressStatus1 <= 100 && !backPressed) {
                                // Reads the bar's value, which the main thread sets from posted
                                // updates and so can trail progressStatus1.
                                if( progress1.getProgress() >= 99){
                                    showProgressBar = false;
                                    isStop = true;
                                    Intent intent1 =new Intent(context,ResultScreenDynamicActivity.class);
                                    ResultScreenDynamicActivity.status = "T";
                                    ResultScreenDynamicActivity.isSuccess =true;
                                    ResultScreenDynamicActivity.scoreCurrent = 1000;
                                    backgroundmusic.stop();
                                    startActivity(intent1);
                                    finish();
                                }
                                try {
                                    Thread.sleep((level+2)*50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                progressStatus1++;
                                // The bar is a view, so the update is posted to the main thread
                                // instead of being made from this worker thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress1.setProgress(progressStatus1);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                // Left set either way so a timer thread already running keeps looping.
                showProgressBar = true;

                // Hiding start keeps it from being pressed a second time during the round.
                button.setVisibility(View.GONE);
                // The first emoji appears after 2000 − level×100 ms, e.g. 1500 ms at level 5, and
                // the loop repeats at that interval.
                final Handler emojiHandler = new Handler();
                emojiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loop halts once its game has ended (won, lost or left), so no more
                        // emojis are shown after leaving and none reaches the next game.
                        if (isStop || isFinishing()) return;
                        // Draws with replacement from the five, so an emoji can repeat; the tag
                        // carries its id for the click check.
                        final int emoji = emojiArray[new Random().nextInt(emojiArray.length)];
                        emojiGame.setImageResource(emoji);
                        emojiGame.setTag(emoji);
                        // Rescheduling before the check is posted keeps the display cadence fixed.
                        emojiHandler.postDelayed(this, (2000-(level*100)));

                        // Fires after 2000 − level×110 ms, which is 10×level ms before the next
                        // emoji replaces this one (level 5: 1450 ms against 1500 ms), so isClicked
                        // still describes this emoji.
                        emojiHandler.postDelayed(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         // Acts only when the emoji shown was the target,
                                                         // went untapped, and the round is still live.
                                                         if (emoji != lastEmoji || isClicked || isStop || backPressed || isFinishing()) return;
                                                         // An untapped target is a win only if the score
                                                         // already equals targetScore; otherwise it is a loss
                                                         // with fail code 2.
                                                         if (scoreCount == targetScore) {
                                                             showProgressBar = false;
                                                             Intent intent1 = new Intent(context, ResultScreenDynamicActivity.class);
                                                             ResultScreenDynamicActivity.status = "T";
                                                             ResultScreenDynamicActivity.isSuccess = true;
                                                             ResultScreenDynamicActivity.scoreCurrent = 1000;
                                                             backgroundmusic.stop();
                                                             startActivity(intent1);
                                                             finish();
                                                         } else {
                                                             showProgressBar = false;
                                                             Intent intent1 = new Intent(context, ResultScreenDynamicActivity.class);
                                                             ResultScreenDynamicActivity.status = "F";
                                                             ResultScreenDynamicActivity.isSuccess = false;
                                                             ResultScreenDynamicActivity.scoreCurrent = 0;
                                                             ResultScreenDynamicActivity.failCase =2;
                                                             backgroundmusic.stop();
                                                             startActivity(intent1);
                                                             finish();
                                                         }
                                                         // Stops the emoji loop at its next run.
                                                         isStop = true;
                                                         lastEmoji = emoji;

                                                     }

                                                 }

                                , (2000-(level*110)));
                        // Reset after the check is posted; a tap arriving later sets it again for
                        // this emoji.
                        isClicked = false;

                        // The 3 s slide-out is longer than the interval between emojis, so each
                        // new emoji restarts it.
                        emojiGame.startAnimation(anim6);
                    }
                }, 2000-(level* 100));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Music is stopped before the activity leaves.
        backgroundmusic.stop();
        super.onBackPressed();
        // Setting this after super ends the start-button timer loop at its next check.
        backPressed = true;
        Intent intentHome = new Intent(this,MegaMenuGridActivity.class);
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Once started, the game's own timer runs on, so a later resume leaves it and its bar be.
        if (findViewById(R.id.start).getVisibility() == View.GONE) return;
        // On the first resume after onCreate the flag still holds its initial true, so the bar is
        // reset here and a thread is launched; that thread loops only while the flag stays set.
        if (showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#F2BD5E"));
            progress1.setProgressBackgroundColor(Color.parseColor("#967132"));
            progress1.setMax(100);
            progressStatus1 = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (showProgressBar && progressStatus1 <= 100) {
                        // Unlike the start-button timer, this win is posted to the main thread
                        // with a 1 s delay.
                        if ((progress1.getProgress()) >= 99) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
                                    ResultScreenDynamicActivity.status = "T";
                                    ResultScreenDynamicActivity.isSuccess = true;
                                    ResultScreenDynamicActivity.scoreCurrent = 1000;
                                    backgroundmusic.stop();
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                        // Sleeps level×80 ms, e.g. 400 ms at level 5; at level 0 there is no
                        // pause.
                        try {
                            //Just to display the progress slowly
                            Thread.sleep((long) ((level * 100) * 0.8));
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
            }).start();
        }
        showProgressBar = false;
    }

}
