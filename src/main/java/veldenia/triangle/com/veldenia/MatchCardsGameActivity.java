/*
 * A timed memory card game: onCreate turns the static level into a board size, a column count and
 * a budget of wrong tries, deals shuffled pairs of card faces, and starts a worker thread that
 * fills a progress bar as a clock. Tapping a card flips it. The first tap of an attempt remembers
 * that card. The second tap either records a match or, after a short pause, flips both cards back
 * and spends one try. The game opens the result screen when every pair is found, when the tries
 * run out, or when the bar fills. The handler, showProgressBar and the tap state are shared by the
 * timer thread, the click listener and the delayed runnables.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import veldenia.triangle.com.veldenia.util.FlipAnimation;

public class MatchCardsGameActivity extends AppCompatActivity {
    Context context;
    /**
     * The dealt board: the card-face drawable ID at each grid position, filled in onCreate so each
     * chosen face sits at two positions.
     */
    ArrayList<Integer> nos;
    GridView gridView;
    /**
     * Pool of faces to deal from; after a shuffle, the first gridSize / 2 entries become the pairs
     * on the board.
     */
    Integer[] imageIDs = {R.drawable.clubs2, R.drawable.clubs3, R.drawable.clubs4, R.drawable.clubs5, R.drawable.clubs6,
            R.drawable.clubs7, R.drawable.clubs8, R.drawable.clubs9, R.drawable.clubs_a, R.drawable.clubs_j,
            R.drawable.clubs_k, R.drawable.clubs_k, R.drawable.clubs_q,
            R.drawable.clubs10,
            R.drawable.spades2, R.drawable.spade3, R.drawable.spade4, R.drawable.spade5, R.drawable.spade6,
            R.drawable.spade7, R.drawable.spade8, R.drawable.spade9, R.drawable.spade10, R.drawable.spade_a,
            R.drawable.spade_j, R.drawable.spade_k,
            R.drawable.spade_q,
            R.drawable.diamond2, R.drawable.diamond3, R.drawable.diamond4, R.drawable.diamond5, R.drawable.diamond6,
            R.drawable.diamond7, R.drawable.diamond8, R.drawable.diamond9, R.drawable.diamond10, R.drawable.diamond_a,
            R.drawable.diamond_j, R.drawable.diamond_k,
            R.drawable.diamond_q,

            R.drawable.hearts2, R.drawable.hearts3, R.drawable.hearts4, R.drawable.hearts5, R.drawable.hearts6,
            R.drawable.hearts7, R.drawable.hearts8, R.drawable.hearts9, R.drawable.hearts10, R.drawable.hearts_a,
            R.drawable.hearts_j, R.drawable.hearts_q,
            R.drawable.hearts_k};
    /**
     * Read in onCreate to pick the board layout and the timer speed, and copied to the result
     * screen; a game starts at 12 unless other code changes it.
     */
    public static int level = 12;
    static int count;
    MatchCardsAdaptor gridViewAdapter;
    /**
     * Drawable ID of the card waiting for its partner, or 0 when no attempt is open; this works
     * because Android resource IDs are never 0.
     */
    int click1Image;
    int click2Image;
    MediaPlayer backgroundmusic;
    static int main = 6;
    static int odd = 9;
    static int oddCount = 0;
    GridView androidGridView;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * runnables posted from the timer thread run on the UI thread, where views may be changed.
     */
    private Handler handler;
    int gridSize;
    /**
     * Condition of the timer loop; every way of ending the game clears it so the worker thread
     * stops.
     */
    boolean showProgressBar = true;
    public static int Width;
    public static int Height;
    /**
     * Count of timer ticks; the loop runs while it is at most 100, matching the bar's maximum set
     * in onCreate.
     */
    int progressStatus1 = 0;
    RoundCornerProgressBar progress1;
    int correctCount = 0;
    /**
     * The first card's flip, view and position are kept so a mismatch can flip that card back and
     * a match can record its position.
     */
    FlipAnimation firstFlipAnimation;
    View firstView;
    int firstPosition;
    /**
     * Grid positions of cards already paired; the click listener ignores taps on them.
     */
    ArrayList<Integer> matchedPositions = new ArrayList<>();

    /**
     * Time of the last accepted tap, used to ignore taps that come less than 500 ms after it.
     */
    long clickStart;
    /**
     * Set when a mismatch is found; taps within 700 ms of it are ignored while the pair is still
     * face up.
     */
    long animationStartTime;
    /**
     * Only a mismatch lowers this count; when it reaches 0 the game ends.
     */
    int clicksRemaining;

    public MatchCardsGameActivity() {
        handler = new Handler();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_face_match_game);
        backgroundmusic = MediaPlayer.create(MatchCardsGameActivity.this, R.raw.backgroundmusic);

        // The result screen learns which level was played before any way of ending the game can
        // open it.
        ResultScreenDynamicActivity.level = level;
        ImageView v = findViewById(R.id.layout_background);

        Glide.with(getApplicationContext()).load(R.drawable.background_cards).asBitmap().override(480, 800).into
                (v);

        progress1 = findViewById(R.id.progress_bvb);

        // Counters are reset before the timer thread starts, because that thread and the click
        // listener read them.
        showProgressBar = true;
        correctCount = 0;
        animationStartTime = 0;
        clickStart = 0;
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#623F91"));
        progress1.setProgressBackgroundColor(Color.parseColor("#B6B6B6"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        // Each tick sleeps 0.8 * level * 300 ms, so harder levels run a slower clock: level 12
        // ticks every 2880 ms and fills the bar in about 288 s, while level 1 ticks every 240 ms
        // and fills it in about 24 s.
        final Runnable r = new Runnable() {
            public void run() {
                while (showProgressBar && progressStatus1 <= 100) {
                    // Once the bar reads 99 or more, a delayed jump to the result screen is
                    // posted, and clearing showProgressBar ends the loop so it is posted once.
                    // Nothing sets isSuccess here, so it stays at whatever value it already holds.
                    if (progress1.getProgress() >= 99) {
                        final Intent i = new Intent(MatchCardsGameActivity.this, ResultScreenDynamicActivity
                                .class);
                        showProgressBar = false;

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                backgroundmusic.stop();
                                startActivity(i);
                                finish();
                            }
                        }, 2000);
                    }


                    try {
                        Thread.sleep((long) (0.8 * (level * 300)));

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The count grows on the worker thread, but the bar is changed on the UI
                    // thread through the handler; the posted runnable reads the field when it
                    // runs, not when it was posted.
                    progressStatus1++;
                    handler.post(new Runnable() {
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });
                }
            }
        };
        // The clock starts before the grid is built, so board setup counts against the time.
        new Thread(r).start();
        gridView = findViewById(R.id.gridViewCustom1);
        // Screen size in pixels, stored in static fields.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;

        // These defaults, 36 cards in 6 columns with 10 tries, hold for any level not listed
        // below. Levels 8 and 10 to 15 keep 6 columns, so level 12 deals 54 cards in 9 rows.
        gridSize = 36;
        int columns = 6;
        main = 6;
        odd = 9;
        oddCount = 5;
        clicksRemaining = 10;
        if (level == 1) {
            gridSize = 8;
            clicksRemaining = 10;
            columns = 2;
        } else if (level == 2) {
            clicksRemaining = 20;
            gridSize = 12;
            columns = 3;
        } else if (level == 3) {
            clicksRemaining = 25;
            gridSize = 16;
            columns = 4;
        } else if (level == 4) {
            clicksRemaining = 30;
            gridSize = 20;
            columns = 4;
        } else if (level == 5) {
            clicksRemaining = 35;
            gridSize = 24;
            columns = 4;
        } else if (level == 6) {
            clicksRemaining = 40;
            gridSize = 28;
            columns = 4;
        } else if (level == 7) {
            clicksRemaining = 45;
            gridSize = 30;
            columns = 5;
        } else if (level == 8) {
            clicksRemaining = 50;
            gridSize = 30;
        } else if (level == 9) {
            clicksRemaining = 55;
            gridSize = 40;
            columns = 5;
        } else if (level == 10) {
            clicksRemaining = 60;

            gridSize = 42;
        } else if (level == 11) {
            clicksRemaining = 65;
            gridSize = 48;
        } else if (level == 12) {
            clicksRemaining = 70;
            gridSize = 54;
        } else if (level == 13) {
            clicksRemaining = 60;
            gridSize = 54;
        } else if (level == 14) {
            clicksRemaining = 55;
            gridSize = 54;
        } else if (level == 15) {
            clicksRemaining = 50;
            gridSize = 54;
        }
        if (SettingsUtil.isSound) {
            if (backgroundmusic != null) {
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }

        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int img : imageIDs) {
            arrayList.add(img);
        }
        Collections.shuffle(arrayList);
        nos = new ArrayList<>();
        ArrayList<Integer> images = new ArrayList<>();
        // Takes gridSize / 2 faces and the same number of card backs; for example, level 1 takes 4
        // faces and 4 backs.
        for (int i = 0; i < gridSize / 2; i++) {
            nos.add(arrayList.get(i));
            images.add(R.drawable.bg_match_cards);
        }
        // ArrayList.addAll copies its argument to an array first, so adding a list to itself
        // doubles it. Level 1 then has 8 faces, each one twice, and 8 backs. Only the faces are
        // shuffled again, which spreads each pair over the board.
        nos.addAll(nos);
        images.addAll(images);
        Collections.shuffle(nos);
        // The adapter draws the card backs from this static array, so it must be set before the
        // adapter is created and attached.
        MatchCardsAdaptor.images = images.toArray(new Integer[nos.size()]);

        final TextView remainingCount;
        remainingCount = findViewById(R.id.RemainingCount);
        remainingCount.setText(getString(R.string.clicks_remaining) + " : " + clicksRemaining);
        remainingCount.setTypeface(Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf"));

        // The second argument is the row count, gridSize / columns; for example, level 3 gives 16
        // / 4 = 4.
        gridViewAdapter = new MatchCardsAdaptor(this, gridSize / columns);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        // Each cell zooms in, delayed by 0.2 of the animation per column and per row, so the board
        // appears in a wave.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);
        gridView.setLayoutAnimation(controller);
        gridView.setAdapter(gridViewAdapter);
        gridView.setNumColumns(columns);
        // Move events are consumed so the grid does not scroll under the player's finger; other
        // events fall through, so taps still reach the click listener.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A tap on a card already matched, or on the card waiting for its partner, does
                // nothing: a pair needs two different cards, neither matched before.
                if (matchedPositions.contains(position) || (click1Image != 0 && position == firstPosition)) {
                    return;
                }
                // The 700 ms gap after a mismatch covers the 500 ms delay before the flip-back, so
                // a third card cannot be turned while a wrong pair is still showing.
                if (System.currentTimeMillis() - animationStartTime >= 700 && System.currentTimeMillis() - clickStart >= 500) {
                    clickStart = System.currentTimeMillis();
                    final int cururentIndex = MatchCardsAdaptor.images[position];
                    if (view instanceof LinearLayout) {
                        final LinearLayout linearLayout = (LinearLayout) view;

                        // The card face is added as a second child with the width of the back
                        // image and the adapter's item height, and FlipAnimation gets both the
                        // back and the face views to turn between them.
                        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
                        Context ctx = getApplicationContext();
                        final ImageView img = new ImageView(ctx);
                        img.setLayoutParams(new ViewGroup.LayoutParams(imageView.getWidth(), MatchCardsAdaptor.gridItemHeight));

                        Glide.with(getApplicationContext()).load((nos.get(position))).asBitmap().override(300, 300).into(img);
                        linearLayout.addView(img);
                        final FlipAnimation flipAnimation = new FlipAnimation(imageView, img);
                        view.startAnimation(flipAnimation);
                        // For the first card of an attempt, its view, position and flip are kept
                        // so a later mismatch can reverse this flip on this view.
                        if (click1Image == 0) {
                            firstView = view;
                            firstPosition = position;
                            firstFlipAnimation = flipAnimation;
                        }

                        if (click1Image != 0) {
                            // Pairs are compared by drawable ID; the check at the top keeps out the
                            // first card itself and cards already matched.
                            if (click1Image == nos.get(position)) {
                                // A match keeps both cards face up: their positions join
                                // matchedPositions and the attempt closes without spending a try.
                                correctCount++;
                                matchedPositions.add(firstPosition);
                                matchedPositions.add(position);
                                click1Image = 0;

                                // Every pair is found once correctCount reaches gridSize / 2,
                                // which is 27 on level 12.
                                if (correctCount == gridSize / 2) {
                                    final Intent i;
                                    i = new Intent(MatchCardsGameActivity.this, ResultScreenDynamicActivity.class);
                                    Bundle b = new Bundle();
                                    // Only this path marks the game as won before the result
                                    // screen opens.
                                    ResultScreenDynamicActivity.isSuccess = true;
                                    backgroundmusic.stop();
                                    // The timer loop stops now, and the 2 s delay lets the last
                                    // flip play before the screen changes.
                                    showProgressBar = false;
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            startActivity(i);
                                            finish();
                                        }
                                    }, 2000);
                                }
                            } else {

                                // On a mismatch the two flips are reversed after 500 ms, so the
                                // player sees both faces before the cards turn back.
                                animationStartTime = System.currentTimeMillis();
                                handler.postDelayed(new Runnable() {
                                    public synchronized void run() {
                                        firstFlipAnimation.reverse();
                                        firstView.startAnimation(firstFlipAnimation);
                                        flipAnimation.reverse();
                                        view.startAnimation(flipAnimation);
                                        // The attempt closes only when the cards flip back; until
                                        // then, new taps are held back by animationStartTime.
                                        click1Image = 0;
                                        clicksRemaining--;
                                        remainingCount.setText(getString(R.string.clicks_remaining) + " : " + clicksRemaining);
                                        // When the tries run out, the result screen opens at once,
                                        // with no delay.
                                        if (clicksRemaining == 0) {
                                            final Intent i;
                                            i = new Intent(MatchCardsGameActivity.this, ResultScreenDynamicActivity.class);
                                            Bundle b = new Bundle();
                                            showProgressBar = false;
                                            backgroundmusic.stop();
                                            startActivity(i);
                                            finish();
                                        }

                                    }
                                }, 500);

                            }
                        } else {
                            // Set only after the two checks above have run, so this tap counts as
                            // the first card of an attempt and not as a second card to compare.
                            click1Image = nos.get(position);
                        }
                    }
                }
            }
        });
    }

    @Override

    public void onBackPressed() {
        // Music and the timer loop stop, then the menu screen is opened in place of this game.
        backgroundmusic.stop();
        super.onBackPressed();
        showProgressBar = false;
        final Intent i;
        i = new Intent(MatchCardsGameActivity.this, MegaMenuGridActivity.class);

        startActivity(i);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Delayed steps still pending are dropped first: a time-out or mismatch step would stop
        // the released player.
        handler.removeCallbacksAndMessages(null);
        // Releasing the player frees its resources; this screen does not use it again.
        backgroundmusic.release();
        super.onDestroy();
    }
}
