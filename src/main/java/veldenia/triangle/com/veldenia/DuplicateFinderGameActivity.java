/*
 * A timed game screen in which the player taps the one picture shown twice among a scatter of
 * pictures. onCreate runs a short countdown; when it ends, gamePanelSetup turns the screen size
 * into grid cell positions and starts one background thread that fills a time bar. startGame then
 * places level*3+1 image views at random free cells. Tapping either copy of the doubled picture
 * starts another countdown and round. The second such tap, a wrong tap or a full time bar opens
 * ResultScreenDynamicActivity and finishes. The round counter, the worker flag showProgressBar and
 * the countdown timer tm2 are shared by all rounds.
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
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DuplicateFinderGameActivity extends AppCompatActivity {
    boolean newGame;
    /**
     * Width and Height are display pixels, stored statically by onCreate. level, 4 unless changed
     * elsewhere, sets the grid density, the picture count (level*3 plus the copy) and the time bar
     * speed, and it is copied to ResultScreenDynamicActivity.level.
     */
    public static int Width, Height, level = 4;
    int clicksRemaining;
    HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    List<Integer> list = new LinkedList<Integer>();
    int range, i = 0, subLevel = 6, correctCount = 0, divW, divH;
    RecyclerView ballRecycler;
    ShakeMemoryAdaptor adapter;
    boolean gameStart;
    boolean lastRound = false;
    MediaPlayer backgroundmusic;
    GridView gridview;
    RoundCornerProgressBar bar, progress1;
    /**
     * Volatile because it is written on the main thread and read by the worker loop in
     * gamePanelSetup on another thread.
     */
    volatile boolean showProgressBar = false;
    int progressStatus1 = 0, totalBall;
    /**
     * The picture pool: each round uses the first totalBall entries after a shuffle, so it must
     * hold at least level*3 entries. The entries are distinct resource ids, so the added copy is
     * the only repeat on screen.
     */
    int[] images = {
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
            R.drawable.comparing_skill_bird,
            R.drawable.comparing_skill_box,
            R.drawable.comparing_skill_bowling,
            R.drawable.comparing_skill_briefcase,
            R.drawable.comparing_skill_browser,
            R.drawable.comparing_skill_browser_one,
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
    int stars = 0, correctClicks = 0;
    private Handler handler = new Handler();
    int dividerY = 100;
    private TextView roundText;
    int round = 0;
    /**
     * x and y hold candidate left and top pixel positions of grid cells; xy holds "x_y" keys of
     * the cells already used in the current round.
     */
    ArrayList<Integer> x = new ArrayList<>();
    ArrayList<Integer> y = new ArrayList<>();
    ArrayList<String> xy = new ArrayList<>();
    CircularProgressBar barCircular;
    /**
     * Each round creates a new countdown timer here, so the cancel calls in onBackPressed and
     * onDestroy reach the latest one.
     */
    Timer tm2;
    private Typeface roundFont;
    private boolean isReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pair_game);

        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);
        Glide.with(getApplicationContext())
                .load(R.drawable.background_duplicate)
                .asBitmap()
                .override(1000, 2000)
                .into((ImageView) findViewById(R.id.layout_background));
        ImageView photoImage = (ImageView) findViewById(R.id.top_progress);

        DisplayMetrics dimension = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dimension);
        // These are full display sizes; gamePanelSetup trims them before building the grid.
        Width = dimension.widthPixels;
        Height = dimension.heightPixels;
        ResultScreenDynamicActivity.level = level;
        round = 1;
        roundText = (TextView) findViewById(R.id.roundNo);
        roundFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        // The countdown label shows the number straight after the string; gamePanelSetup later
        // rewrites the same view with " : " in between.
        roundText.setText(getString(R.string.round) + String.valueOf(round));
        roundText.setTypeface(roundFont);
        if (SettingsUtil.isSound) {
            if (backgroundmusic != null) {
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }
        }
        barCircular = (CircularProgressBar) findViewById(R.id.progressbarCircular);
        barCircular.setProgress(0);
        tm2 = new Timer();
        // Countdown: the first tick comes after 500 ms, then one every 10 ms, each run on the UI
        // thread and adding 1, so 100 is reached about a second later. gamePanelSetup must run
        // before startGame, because startGame shuffles and reads the x and y lists that
        // gamePanelSetup fills.
        tm2.schedule(new TimerTask() {

            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        barCircular.setProgress(barCircular.getProgress() + 1);
                        if (barCircular.getProgress() == 100) {
                            tm2.cancel();
                            barCircular.setProgress(0);
                            findViewById(R.id.gameLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.circleView).setVisibility(View.GONE);
                            gamePanelSetup();
                            startGame();
                        }
                    }
                });

            }
        }, 500, 10);


    }


    /**
     * Resets the round label and flags, turns the stored screen size into cell sizes and cell
     * positions, and starts the time bar worker only while showProgressBar is false.
     */
    private void gamePanelSetup() {
        TextView roundLabel = (TextView) findViewById(R.id.roundNo);
        roundLabel.setText(getString(R.string.round) + " : " + String.valueOf(round));
        newGame = false;
        subLevel = 1;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        int height = Height;
        int width = Width;
        // Every branch applies the same trim: height minus 15 percent and width minus 10 percent.
        // Example: 1080 x 1920 becomes 972 wide and 1632 high.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                height = getActualHeight(height);
                width = getActualWidth(width);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                height = getActualHeight(height);
                width = getActualWidth(width);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                height = getActualHeight(height);
                width = getActualWidth(width);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                height = getActualHeight(height);
                width = getActualWidth(width);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                height = getActualHeight(height);
                width = getActualWidth(width);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:

                height = getActualHeight(height);
                width = getActualWidth(width);

                break;
            default:
                height = getActualHeight(height);
                width = getActualWidth(width);
                break;
        }

        Typeface textFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progressbar);
        // In later rounds the bar is drawn at 0 here, but the worker keeps progressStatus1, so its
        // next tick restores the old value and one time limit runs across both rounds.
        progress1.setProgress(0);
        // The timer thread is only started while showProgressBar is false. It is set true before the
        // start, which also keeps the thread's loop running.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#DFB47F"));
            progress1.setProgressBackgroundColor(Color.parseColor("#7F5F38"));
            progress1.setMax(100);
            progress1.setProgress(0);

            progressStatus1 = 0;
            showProgressBar = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop makes at most 101 steps. Each step sleeps 70*level+20 ms, which is
                    // 300 ms at level 4, so the bar fills in about 30 seconds.
                    while (showProgressBar && progressStatus1 <= 100) {
                        // Once the bar shows 99 or more, a switch to the result screen is posted
                        // 100 ms later; isSuccess is not set on this path.
                        if (progress1.getProgress() >= 99) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(DuplicateFinderGameActivity.this, ResultScreenDynamicActivity.class);
                                    backgroundmusic.stop();
                                    startActivity(intent);
                                    finish();
                                }
                            }, 100);
                        }
                        try {
                            Thread.sleep(70 * level + 20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // The view update runs on the main thread through handler. While newGame
                        // is true one update is skipped, and newGame is then cleared, so at most
                        // one tick is dropped.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (!newGame) {
                                    progress1.setProgress(progressStatus1);
                                }
                                newGame = false;
                            }
                        });
                    }
                }
            }).start();
        }
        x.clear();
        y.clear();
        x.add(0);
        y.add(0);
        // Cell size by level: below 5 a third of the width and a seventh of the height; below 10
        // quarters and tenths; otherwise fifths and thirteenths.
        if (level < 5) {
            divW = width / 3;
            divH = height / 7;
        } else if (level < 10) {
            divW = width / 4;
            divH = height / 10;
        } else {
            divW = width / 5;
            divH = height / 13;
        }
        // Positions are counted back from the right and bottom edges one cell at a time, next to
        // the 0 added above. Example at 972 x 1632, level 4: divW 324 gives x 0, 648, 324; divH
        // 233 gives y 0, 1399, 1166, 933, 700, 467, 234; that makes 21 cells.
        for (int i = 1; i < width / divW; i++) {
            x.add(width - (divW * i));

        }

        for (int i = 1; i < height / divH; i++) {
            y.add(height - (divH * i));

        }
    }

    /**
     * Builds one round: hides the views of earlier rounds, picks level*3 distinct pictures,
     * doubles one, puts each view at a free cell and wires the tap handling.
     */
    void startGame() {
        // Neither player is used, so both are released at once.
        MediaPlayer correct = MediaPlayer.create(this, R.raw.correct_anwer);
        MediaPlayer wrong = MediaPlayer.create(this, R.raw.wrong_answer);
        if (correct != null) correct.release();
        if (wrong != null) wrong.release();
        isReady = false;
        findViewById(R.id.circleView).setVisibility(View.GONE);
        RelativeLayout parentPanel = (RelativeLayout) findViewById(R.id.parentPanel);
        // Views from earlier rounds stay in parentPanel but are hidden; the views added by the
        // loop below are visible.
        for (int i = 0; i < parentPanel.getChildCount(); i++) {
            parentPanel.getChildAt(i).setVisibility(View.GONE);
        }
        // Clearing the used keys frees every cell for this round.
        xy.clear();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReady = true;
            }
        }, 1000 * (level + 2) + 2000);
        Collections.shuffle(x);
        Collections.shuffle(y);
        gameStart = false;
        correctCount = 0;
        list.clear();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(
                animation, .2f, .2f);
        // Three pictures per level, 12 at level 4; with the copy, 13 views are placed.
        totalBall = (level) * 2 + level;
        ArrayList<Integer> main1 = new ArrayList<>();
        List<Integer> main = new ArrayList<>();
        for (int i : images) {
            main.add(i);
        }
        Collections.shuffle(main);
        ArrayList<Integer> arrayList = new ArrayList<>();
        List<Integer> listImages = new ArrayList<>();
        // main was shuffled, so its first totalBall entries are a random set of distinct pictures.
        for (int j = 0; j < totalBall; j++) {
            arrayList.add(main.get(j));
        }
        Collections.shuffle(arrayList);
        // the first image is added twice; it is the one the player must find
        int dup = arrayList.get(0);
        arrayList.add(arrayList.get(0));
        // Shuffling again moves the copy away from the end of the list.
        Collections.shuffle(arrayList);
        System.out.println(xy);
        System.out.println(x);
        System.out.println(y);
        for (int i = 0; i < totalBall + 1; i++) {

            final RelativeLayout layoutCan = (RelativeLayout) findViewById(R.id.parentPanel);
            int lpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    400,
                    getResources().getDisplayMetrics()
            );

            int lpHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    150,
                    getResources().getDisplayMetrics()
            );
            final ImageView customView = new ImageView(this);
            // The size comes from getActualHeight2, which keeps 21 to 40 percent of the cell size
            // and is read as dp. Example: divW 324 with a draw of 70 gives 98 dp, which is 294 px
            // at 3x density. Glide decodes the bitmap at the full cell size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            getActualHeight2(divW),
                            getResources().getDisplayMetrics()
                    ),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            getActualHeight2(divH),
                            getResources().getDisplayMetrics()
                    )
            );
            customView.setLayoutParams(layoutParams);
            Glide.with(this.getApplicationContext())
                    .load(arrayList.get(i))
                    .asBitmap()
                    .override(divW, divH)
                    .into(customView);

            // getXY returns a cell not yet used this round; setX and setY place the view there in
            // pixels.
            final int[] pair = getXY();
            System.out.println("XY VAL " + pair[0] + "_" + pair[1]);
            customView.setX(pair[0]);
            customView.setY(pair[1]);

            // This copy keeps the same size and adds 20 px margins. Set below, it replaces the
            // params given above.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each view's id is set to its drawable id below, so both copies of the
                    // doubled picture have id dup and a tap on either one counts.
                    if (view.getId() == dup) {
                        round++;
                        findViewById(R.id.gameLayout).setVisibility(View.GONE);
                        // round starts at 1: the first correct tap makes it 2 and starts another
                        // round, and the second makes it 3 and ends with success.
                        if (round < 3) {
                            roundText.setText(getString(R.string.round) + String.valueOf(round));
                            roundText.setTypeface(roundFont);
                            findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                            barCircular.setProgress(0);
                            tm2 = new Timer();
                            // Same countdown as in onCreate: about 1.5 seconds, then the next
                            // round is built.
                            tm2.schedule(new TimerTask() {

                                @Override
                                public void run() {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            barCircular.setProgress(barCircular.getProgress() + 1);
                                            if (barCircular.getProgress() == 100) {
                                                tm2.cancel();
                                                barCircular.setProgress(0);
                                                findViewById(R.id.gameLayout).setVisibility(View.VISIBLE);
                                                findViewById(R.id.circleView).setVisibility(View.GONE);
                                                gamePanelSetup();
                                                startGame();
                                            }
                                        }
                                    });

                                }
                            }, 500, 10);
                        } else {
                            // Clearing the flag ends the worker loop at its next check before the
                            // result screen opens.
                            showProgressBar = false;
                            Intent intent = new Intent(DuplicateFinderGameActivity.this, ResultScreenDynamicActivity.class);
                            ResultScreenDynamicActivity.isSuccess = true;
                            backgroundmusic.stop();
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A wrong tap ends the game at once, without setting isSuccess.
                        showProgressBar = false;
                        Intent intent = new Intent(DuplicateFinderGameActivity.this, ResultScreenDynamicActivity.class);
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();
                    }
                }
            });
            // The margins are 20 px on each side; width and height are the random sizes chosen
            // above.
            lp.setMargins(20, 20, 20, 20);
            customView.setLayoutParams(lp);
            customView.setId(arrayList.get(i));
            layoutCan.addView(customView);
        }
    }

    // picks a random grid position that is not yet taken in this round
    private int[] getXY() {
        // Each try shuffles both lists and takes their first entries, so it draws a random cell,
        // and it repeats while that cell's key is in xy. It ends only while a free cell remains,
        // so a round must place no more views than there are cells (13 of 21 in the worked
        // example).
        int xx = 0, yy = 0;
        int[] pair = new int[2];
        do {
            Collections.shuffle(x);
            Collections.shuffle(y);
            xx = x.get(0);
            yy = y.get(0);
            pair[0] = xx;
            pair[1] = yy;
        } while (xy.contains(xx + "_" + yy));
        // The key is recorded so later views in this round skip the cell.
        xy.add(xx + "_" + yy);
        return pair;

    }

    private void getIndexesList(ArrayList<Integer> list, ArrayList<Integer> iList) {
        int count = 0;
        for (Integer no :
                list) {
            if (no != 0) iList.add(count);
            count++;
        }
    }

    @Override
    public void onBackPressed() {
        // Stopping showProgressBar also ends the worker loop at its next check; cancelling tm2
        // keeps a running round countdown from starting a round on the finished screen.
        backgroundmusic.stop();
        // tm2 is created in onCreate, so it is set here.
        tm2.cancel();
        super.onBackPressed();
        showProgressBar = false;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The music pauses while the screen is hidden and goes on in onResume.
        if (backgroundmusic != null && backgroundmusic.isPlaying()) {
            backgroundmusic.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player paused in onPause; this runs on every resume while the sound setting
        // is on.
        if (SettingsUtil.isSound && backgroundmusic != null) {
            backgroundmusic.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen's countdown and timer end with it, and nothing posted may use the player
        // once it is released.
        tm2.cancel();
        showProgressBar = false;
        handler.removeCallbacksAndMessages(null);
        if (backgroundmusic != null) {
            backgroundmusic.release();
        }
    }

    /**
     * Keeps 85 percent, rounding down: 1920 gives 1920 - 288 = 1632.
     */
    private int getActualHeight(int height) {
        return height - (height * 15) / 100;
    }

    /**
     * nextInt(20)+60 draws a number from 60 to 79, and the result keeps the remaining 21 to 40
     * percent. Width and height are drawn in separate calls, so a view's shape varies.
     */
    private int getActualHeight2(int height) {
        int min = 60, max = 80;

        Random random = new Random();

        int value = random.nextInt(max - min) + min;
        return height - (height * value) / 100;
    }

    /**
     * Keeps 90 percent, rounding down: 1080 gives 1080 - 108 = 972.
     */
    private int getActualWidth(int width) {
        return width - (width * 10) / 100;
    }
}
