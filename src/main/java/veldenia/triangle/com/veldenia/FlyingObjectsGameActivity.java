/*
 * A picture memory round: a few rows of pictures fly across the screen, then the player is shown
 * one picture at a time and taps yes if it flew by or no if it did not. onCreate shuffles the
 * picture pool, builds the flying rows, and schedules the switch to the question view. It then
 * wires the two answer buttons, which share the remaining question pool (mixedWords) and the set
 * of pictures that flew (displayedWords). Reaching level + 2 correct answers opens the result
 * screen as a success. Any wrong answer opens it at once and ends the round.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FlyingObjectsGameActivity extends AppCompatActivity {
    /**
     * Static and read throughout onCreate, so it must be set before this screen starts. It sizes
     * the round: 3 × level pictures drawn, level flying rows, the question delay, and the level +
     * 2 correct answers needed to win.
     */
    public static int level;

    /**
     * The answer sounds are rewound with seekTo(0) before each start, so a quick second answer
     * replays the sound from the beginning. All three players are released in onDestroy.
     */
    MediaPlayer backgroundmusic, correctAns, wrongAns;
    TextView scoreDisplay;
    ArrayList<LinearLayout> views = new ArrayList<>();
    int index = 0;
    int counter = 0,scoreCount;
    int targetScore;
    /**
     * Pool of picture ids. onCreate copies it into a new list before shuffling, so this array
     * keeps its order. getDisplayWords takes the first 3 × level entries of the copy, so the pool
     * must hold at least that many.
     */
    Integer[] imageIDs = new Integer[]{
            R.drawable.compare_skill_advertising,
            R.drawable.compare_skill_badge,
            R.drawable.compare_skill_bag,
            R.drawable.compare_skill_banner,
           R.drawable.compare_skill_billboard,
            R.drawable.compare_skill_book,
            R.drawable.compare_skill_business_card,
            R.drawable.compare_skill_business_card_second,
            R.drawable.compare_skill_cap,
            R.drawable.compare_skill_cmyk,
            R.drawable.compare_skill_document,
            R.drawable.compare_skill_edit_tools,
            R.drawable.compare_skill_envelope,
            R.drawable.compare_skill_envelope_second,
            R.drawable.compare_skill_flyer,
            R.drawable.compare_skill_graphic_design,
            R.drawable.compare_skill_monitor,
            R.drawable.compare_skill_mug,
            R.drawable.compare_skill_notebook,
            R.drawable.compare_skill_paint_brush,
            R.drawable.compare_skill_pen,
            R.drawable.compare_skill_poster_one,
            R.drawable.compare_skill_printer,
            R.drawable.compare_skill_ruler,
            R.drawable.compare_skill_shirt,
            R.drawable.compare_skill_smartphone,
            R.drawable.compare_skill_stamp,
             R.drawable.compare_skill_sticker,
            R.drawable.compare_skill_truck,
            R.drawable.compare_skill_vector,
            R.drawable.comparing_skill_agenda,
            R.drawable.comparing_skill_ai,
            R.drawable.comparing_skill_airplane,
            R.drawable.comparing_skill_armchair,
            R.drawable.comparing_skill_band_aid,
            R.drawable.comparing_skill_backpack,
            R.drawable.comparing_skill_bar_chart,
            R.drawable.comparing_skill_basketball_jersey,
            R.drawable.comparing_skill_bell,
            R.drawable.comparing_skill_bell,
            R.drawable.comparing_skill_bird,
            R.drawable.comparing_skill_box,
            R.drawable.comparing_skill_bowling,
            R.drawable.comparing_skill_briefcase,
            R.drawable.comparing_skill_browser,
            R.drawable.comparing_skill_browser_one,
            R.drawable.comparing_skill_bar_chart,
            R.drawable.comparing_skill_calculator,
            R.drawable.comparing_skill_calendar,
            R.drawable.comparing_skill_camera,
            R.drawable.comparing_skill_car,
            R.drawable.comparing_skill_certificate,
            R.drawable.comparing_skill_chat,
            R.drawable.comparing_skill_checked,
            R.drawable.comparing_skill_chemistry,
            R.drawable.comparing_skill_clipboard,
            R.drawable.comparing_skill_clock,
            R.drawable.comparing_skill_compass,
            R.drawable.comparing_skill_cone,
            R.drawable.comparing_skill_contract,
            R.drawable.comparing_skill_cup,
            R.drawable.comparing_skill_diamond,
            R.drawable.comparing_skill_earth_globe,
            R.drawable.comparing_skill_eraser,
            R.drawable.comparing_skill_film,
            R.drawable.comparing_skill_folder,
            R.drawable.comparing_skill_gamepad,
            R.drawable.comparing_skill_gift,
            R.drawable.comparing_skill_girl,
            R.drawable.comparing_skill_heart,
            R.drawable.comparing_skill_help,
            R.drawable.comparing_skill_macbook,
            R.drawable.comparing_skill_magician,
            R.drawable.comparing_skill_map,
            R.drawable.comparing_skill_medal,
            R.drawable.comparing_skill_megaphone,
            R.drawable.comparing_skill_money,
            R.drawable.comparing_skill_monitor,
            R.drawable.comparing_skill_mortarboard,
            R.drawable.comparing_skill_paint_brush,
            R.drawable.comparing_skill_passport,
            R.drawable.comparing_skill_ps,
            R.drawable.comparing_skill_rocket,
            R.drawable.comparing_skill_smartphone,
            R.drawable.comparing_skill_tablet,
            R.drawable.comparing_skill_target,
            R.drawable.comparing_skill_ufo

    };
    /**
     * Ids of the pictures that actually flew across the screen, added two per row. A question is
     * answered "yes" correctly only when its id is in here.
     */
    ArrayList<Integer> displayedWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_flying_objects_game);

        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);
        // Hands the current level on to the result screen's static field before that screen can be
        // launched.
        ResultScreenDynamicActivity.level = FlyingObjectsGameActivity.level;
        try {
            // Any exception while loading the background is swallowed, so the round still starts
            // without it.
            Glide.with(getApplicationContext()).load(R.drawable.bg_flying_icons).asBitmap().override(480, 800).into((ImageView) findViewById(R.id.layout_background));
        }
        catch (Exception e)
        {}
        counter = 0;
        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        TextView readWords = (TextView) findViewById(R.id.read_the_words_below);
        TextView wasTheWordThere = (TextView) findViewById(R.id.was_this_word_there);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/impact.TTF");
        wasTheWordThere.setTypeface(tf);
        scoreDisplay = (TextView) findViewById(R.id.score);
        scoreDisplay.setVisibility(View.GONE);
        displayedWords = new ArrayList<>();
        ArrayList<Integer> overallWords = new ArrayList<>();
        for (Integer id : imageIDs
             ) {
            overallWords.add(id);
        }
        if (SettingsUtil.isSound) {
            backgroundmusic.setLooping(true);
            backgroundmusic.start();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;

        // Shuffling the copy makes the first 3 × level entries, taken below as the display words,
        // a random choice each round.
        Collections.shuffle(overallWords);


        // Only the first 2 × level of these 3 × level ids fly, two per row. The rest appear only
        // as questions, where "no" is the right answer because they never reach displayedWords.
        final ArrayList<Integer> displayWords = getDisplayWords(overallWords, level);
        final ArrayList<Integer> mixedWords = getMixedWords(overallWords, displayWords, level);
        // After the merge the question pool holds 6 × level ids: every display word plus 3 × level
        // others. For example, level 2 gives 6 display words (4 of which fly) plus 6 others, 12 in
        // all.
        mixedWords.addAll(displayWords);
        Collections.shuffle(mixedWords);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slideup);
        final LinearLayout rlayout = (LinearLayout) findViewById(R.id.bubbleLayout);

        Handler handler = new Handler();
        // Each pass builds one row of two pictures and advances i twice, once inside the body and
        // once in the loop header, so there are level rows. For level 3, the passes use indices
        // 0–1, 2–3 and 4–5.
        for (int i = 0; i < level * 2; i++) {
            final LinearLayout parentLayout = new LinearLayout(this);
            int parentLayoutwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics());
            // Rows are 150dp high, lower when the level's rows would not fit in three quarters of
            // the screen height, so every row flies on screen.
            int parentLayoutheight = Math.min((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()), metrics.heightPixels * 3 / 4 / level);


            parentLayout.setLayoutParams(new ViewGroup.LayoutParams(parentLayoutwidth, parentLayoutheight));
            parentLayout.setGravity(Gravity.BOTTOM);

            final  ImageView iv = new ImageView(this);
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
            // Each picture is two thirds of the row height. For example, a 360 px row gives 240 px
            // pictures.
            int h = parentLayoutheight * 2 / 3;

            iv.setLayoutParams(new ViewGroup.LayoutParams(w, h));

            Glide.with(getApplicationContext())
                    .load(displayWords.get(i))
                    .asBitmap()
                    .override(500,500)
                    .into(iv);
            displayedWords.add(displayWords.get(i));

            i++;
            final ImageView iv2 = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            // Both pictures get this same params object, replacing iv's earlier plain params. Each
            // therefore carries a left margin of one sixth of the screen width, for example 180 px
            // on a 1080 px wide screen.
            layoutParams.setMargins(width / 6, 0, 0, 0);
            iv2.setLayoutParams(layoutParams);
            iv.setLayoutParams(layoutParams);
            displayedWords.add(displayWords.get(i));

            Glide.with(getApplicationContext())
                    .load(displayWords.get(i))
                    .asBitmap()
                    .override(500,500)
                    .into(iv2);


            // Here i is already the row's second (odd) index, so rows are offset 2, 6, 10 … px
            // vertically.
            final float position = i * 2;
            // The row slides from 1000 px right of its place to 2000 px left of it. Later rows
            // take longer: at level 2 the durations are 11800 ms and 15400 ms. setFillAfter keeps
            // the row at its end position instead of snapping back.
            TranslateAnimation animate = new TranslateAnimation(1000, -2000, position, position);
            animate.setDuration(10000 + i * 1800);
            animate.setFillAfter(true);
            parentLayout.addView(iv);
            parentLayout.addView(iv2);
            parentLayout.setAnimation(animate);


            rlayout.addView(parentLayout);
        }

        // The delay grows with level, for example 2 × 3000 + 5000 = 11000 ms at level 2. The
        // runnable hides the flying rows and smoke, shows the question and yes/no buttons, and
        // loads the first question picture.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final LinearLayout questionLayout = (LinearLayout) findViewById(R.id.question);
                final LinearLayout radioGroup = (LinearLayout) findViewById(R.id.yesno);
                final ImageView img = (ImageView) findViewById(R.id.img);
                RelativeLayout smoke = (RelativeLayout) findViewById(R.id.smoke_layout);

                questionLayout.setVisibility(View.VISIBLE);
                try {
                    Glide.with(getApplicationContext()).load(R.drawable.bg_flying_question).asBitmap().override(1000, 2000).into((ImageView) findViewById(R.id.layout_background));
                }
                catch (Exception e)
                {}
                radioGroup.setVisibility(View.VISIBLE);
                rlayout.setVisibility(View.GONE);
                smoke.setVisibility(View.GONE);
                try {
                    Random random = new Random();
                    // The first question is drawn from the whole pool, so it may be a picture that
                    // flew or one that did not.
                    int index = random.nextInt(mixedWords.size());
                    int imageId = mixedWords.get(index);
                    Glide.with(getApplicationContext())
                            .load(imageId)
                            .asBitmap()
                            .override(500,500)
                            .into(img);
                    // The image's baseline holds the id of the drawable it shows.
                    img.setBaseline(imageId);
                } catch (Exception e) {
                }
            }
        }, ((level  * 3000) + 5000));

        Button yes = (Button) findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id of the picture on screen is read back from the image's baseline, where
                // the question loader stores it.
                final ImageView img = (ImageView) findViewById(R.id.img);
                // A picture already answered (the next one loads 200 ms later), or a tap once the
                // round has ended, does nothing.
                if (isFinishing() || !mixedWords.contains(new Integer(img.getBaseline()))) return;
                // "Yes" is correct only when this picture actually flew across the screen.
                if (displayedWords.contains(new Integer(img.getBaseline()))) {
                    final LinearLayout parent = (LinearLayout) findViewById(R.id.question);
                    if(SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    scoreCount++;
                    img.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                    int score = scoreCount;
                    scoreDisplay.setText(String.valueOf(scoreCount));
                    Handler h = new Handler();
                    // The next picture loads 200 ms later. The removal below runs first on the
                    // same thread, so by then one copy of the answered id is already out of the
                    // pool.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random random = new Random();
                            int index = random.nextInt(mixedWords.size());
                            int imageId = mixedWords.get(index);
                            Glide.with(getApplicationContext())
                                    .load(imageId)
                                    .asBitmap()
                                    .override(500,500)
                                    .into(img);
                            img.setBaseline(imageId);
                            parent.setAnimation(null);
                            img.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                        }
                    }, 200);
                    // Boxing with new Integer selects remove(Object) rather than remove(int
                    // index). Only the first matching copy is dropped.
                    mixedWords.remove(new Integer(img.getBaseline()));
                    // No question is shown until the next picture, even when this id was picked
                    // twice.
                    img.setBaseline(-1);
                    counter++;
                    // The round is won at level + 2 correct answers, for example 4 at level 2. The
                    // next picture is already scheduled, but the isFinishing() guard ignores any
                    // later taps.
                    if (scoreCount== level + 2) {
                        Intent startup = new Intent(FlyingObjectsGameActivity.this, ResultScreenDynamicActivity.class);
                        startActivity(startup);
                        ResultScreenDynamicActivity.isSuccess = true;
                        backgroundmusic.stop();
                        finish();
                    }
                } else {
                    if(SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    Intent startup = new Intent(FlyingObjectsGameActivity.this, ResultScreenDynamicActivity.class);
                    startActivity(startup);
                    backgroundmusic.stop();
                    finish();
                }

            }
        });
        Button no = (Button) findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the "yes" handler with the test inverted. "No" is correct for any
                // picture that never flew, including display words past the first 2 × level.
                final ImageView img = (ImageView) findViewById(R.id.img);
                if (isFinishing() || !mixedWords.contains(new Integer(img.getBaseline()))) return;
                if (!displayedWords.contains(new Integer(img.getBaseline()))) {
                    final LinearLayout parent = (LinearLayout) findViewById(R.id.question);
                    scoreCount++;
                    int score = scoreCount;
                    if(SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    scoreDisplay.setText(String.valueOf(scoreCount));
                    img.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                    // Unlike the "yes" path, the win is checked before the picture is removed and
                    // the next one scheduled, so a winning answer loads no further picture.
                    if (scoreCount== level + 2) {
                        Intent startup = new Intent(FlyingObjectsGameActivity.this, ResultScreenDynamicActivity.class);
                        startActivity(startup);
                        ResultScreenDynamicActivity.isSuccess = true;
                        backgroundmusic.stop();
                        finish();
                    } else {
                        mixedWords.remove(new Integer(img.getBaseline()));
                        img.setBaseline(-1);
                        // The next picture is scheduled only while the pool is non-empty, because
                        // Random.nextInt(0) throws IllegalArgumentException.
                        if(mixedWords.size()>0 ) {
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    parent.setAnimation(null);
                                    final ImageView img = (ImageView) findViewById(R.id.img);
                                    Random random = new Random();
                                    int index = random.nextInt(mixedWords.size());
                                    int imageId = mixedWords.get(index);
                                    Glide.with(getApplicationContext())
                                            .load(imageId)
                                            .asBitmap()
                                            .override(500,500)
                                            .into(img);
                                    img.setBaseline(imageId);
                                    img.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                                }
                            }, 200);
                        }
                        counter++;
                    }
                } else {
                    if(SettingsUtil.isSound) {
                        // The wrong-answer sound plays only when sound is on and its player was
                        // created.
                        if (wrongAns != null) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                    }
                    Intent startup = new Intent(FlyingObjectsGameActivity.this, ResultScreenDynamicActivity.class);
                    startActivity(startup);
                    backgroundmusic.stop();
                    finish();
                }

            }
        });


    }

    /**
     * Collects 3 × level ids that are not display words, drawing indices from 0 to size − 2. A
     * rejected pick undoes the loop step with i--, so the loop runs until enough ids are accepted.
     * Picks are not removed from overallWords, so the same id can be accepted more than once; this
     * is the duplicate case the answer handlers allow for.
     */
    private ArrayList<Integer> getMixedWords(ArrayList<Integer> overallWords, ArrayList<Integer> displayWords, int level) {
        ArrayList<Integer> mixedWords = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < (level * 2) + level; i++) {

            int index = random.nextInt(overallWords.size() - 1);
            if (displayWords.contains(overallWords.get(index))) {
                i--;
            } else {
                mixedWords.add(overallWords.get(index));
            }
        }
        return mixedWords;
    }

    /**
     * Returns the first 3 × level ids of the already shuffled list. The list must hold at least
     * that many, or get() throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> getDisplayWords(ArrayList<Integer> overallWords, int level) {
        ArrayList<Integer> displayWords = new ArrayList<>();

        for (int i = 0; i < (level * 2) + level; i++)
            displayWords.add(overallWords.get(i));
        return displayWords;
    }

    /**
     * Stops the music, then lets the default back handling run. After that it opens the menu grid
     * and finishes this screen, so back always leads to the menu.
     */
    @Override
    public void onBackPressed() {
        backgroundmusic.stop();
        super.onBackPressed();
        Intent startup = new Intent(FlyingObjectsGameActivity.this, MegaMenuGridActivity.class);
        startActivity(startup);
        finish();
    }

    /**
     * The music pauses while the screen is hidden and plays on when it shows again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (backgroundmusic != null && backgroundmusic.isPlaying()) {
            backgroundmusic.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate. Playback resumes only while the sound setting is on.
        if (SettingsUtil.isSound && backgroundmusic != null) {
            backgroundmusic.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaPlayer.create returns null when a player cannot be built, hence the null check.
        // Each remaining player is released once the screen is destroyed.
        for (MediaPlayer player : new MediaPlayer[]{backgroundmusic, correctAns, wrongAns}) {
            if (player != null) {
                player.release();
            }
        }
    }

}
