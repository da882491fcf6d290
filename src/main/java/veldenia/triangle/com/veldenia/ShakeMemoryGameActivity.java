/*
 * Runs the shake memory game. A circular progress countdown leads into each round, and then a
 * 24-cell grid shows level + 2 shuffled images that shake in a random order the player must repeat
 * by tapping. startGame builds the image list and the tap order, and shares that order with
 * ShakeMemoryAdaptor through imgPositions; the click listener removes each correct tap from its
 * head. Finishing the second round opens ResultScreenDynamicActivity with isSuccess set, while a
 * wrong tap opens it without touching that flag. Screen size is published in static fields for the
 * adapter, and music follows SettingsUtil.isSound and the activity lifecycle.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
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
import java.util.Timer;
import java.util.TimerTask;

public class ShakeMemoryGameActivity extends AppCompatActivity {

    GridView gridview;
    /**
     * These are static so the adapter can size its rows, and they are set in onCreate before any
     * grid is built.
     */
    public static int Height ;
    public static int Width ;
    HashMap<Integer, Integer> hashMap = new HashMap<>() ;
    List<Integer> list = new LinkedList<>() ;
    int i = 0 , gridSize , clicksRemaining ;
    int correctClicks = 0 ;
    MediaPlayer backgroundmusic ;
    ShakeMemoryAdaptor adapter ;
    int subLevel = 1 ;
    int correctCount = 0 ;
    RoundCornerProgressBar bar ;
    boolean showProgressBar = false ;
    RoundCornerProgressBar progress1;
    int progressStatus1=0;
    Timer tm1,tm2 ;
    RecyclerView ballRecycler ;
    int range ;
    CircularProgressBar barCircular ;
    int images[] = {R.drawable.shake1, R.drawable.shake2, R.drawable.shake3, R.drawable.shake4, R.drawable.shake4, R.drawable.shake5, R.drawable.shake6, R.drawable.shake7, R.drawable.shake8, R.drawable.shake9, R.drawable.shake10, R.drawable.shake11, R.drawable.shake12,R.drawable.shake13,R.drawable.shake14,R.drawable.shake15,R.drawable.shake16,R.drawable.shake17} ;
    int stars =0 ;
    /**
     * This class only reads level. It fixes the number of images (level + 2) and how long taps
     * stay locked.
     */
    public static int level ;
    private Handler handler = new Handler() ;
    int round = 0 ;
    /**
     * This stays false while the images are still shaking, and the click listener drops taps until
     * it becomes true.
     */
    private boolean isReady ;
    private TextView roundText ;
    private Typeface roundFont ;
    boolean newGame ;
    int totalBall ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_number_memory);

        // MediaPlayer.create can return null, which is why the start, pause and release calls
        // below check for it.
        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);

        ImageView imageView = (ImageView) findViewById(R.id.layout_background) ;
        Glide.with(getApplicationContext()).load(R.drawable.background_shake).asBitmap().override(480,800).into(imageView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Both values are read from the default display's metrics, and the adapter derives its row
        // height from Height.
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        newGame = false ;
        subLevel = 1 ;
        roundFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        // Hands the current level to ResultScreenDynamicActivity's static field before any round
        // runs.
        ResultScreenDynamicActivity.level = level ;
        if(SettingsUtil.isSound){
            if(backgroundmusic!=null){
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }

        }


        round = 1 ;



        roundText = (TextView)findViewById(R.id.roundNo) ;
        roundFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        roundText.setText(getString(R.string.round)+""+String.valueOf(round));
        roundText.setTypeface(roundFont);




        barCircular = (CircularProgressBar) findViewById(R.id.progressbarCircular);
        barCircular.setProgress(0);
        // The timer waits 500 ms, then ticks every 10 ms, adding 1 each tick. Progress reaches 100
        // about 0.5 + 100 × 0.01 = 1.5 s after start, and then the overlay hides and the first
        // round begins.
        tm2 = new Timer();
        tm2.schedule(new TimerTask() {
            @Override
            public void run() {

                // Views may only be changed on the main thread, so each timer tick hops there
                // before it touches the bar.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        barCircular.setProgress(barCircular.getProgress() + 1f);
                        // The exact float comparison holds because progress starts at 0 and only
                        // grows in whole steps of 1.
                        if (barCircular.getProgress() == 100f) {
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
     * Builds and shows one round: it locks taps, picks the images, lays out the 24 cells and
     * installs the tap handler. It is called from a countdown each time a round begins, so each
     * call replaces the adapter, the listener and the tap order.
     */
    void startGame(){

        // Neither player is used, so both are released at once.
        MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        if (correctAns != null) correctAns.release();
        if (wrongAns != null) wrongAns.release();

        // The unlock comes one second after the last shake starts. With level + 2 images, the last
        // one shakes at 2000 + (level + 1) × 1000 ms and taps open at 2000 + (level + 2) × 1000
        // ms, so at level 1 that is 4 s and 5 s.
        isReady = false ;
        // Taps are ignored until every image has finished shaking
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            isReady = true;
            }
        },2000+(level+2)*1000);
        correctCount = 0 ;
        list.clear();




        gridview = (GridView) findViewById(R.id.gridview);

        Animation anim = AnimationUtils.loadAnimation(
                this, R.anim.grid_item_anim_zoom);

        // Each cell zooms in, offset by 0.2 of the animation's duration per column and per row.
        GridLayoutAnimationController controller =
                new GridLayoutAnimationController(anim, .2f, .2f);
        gridview.setLayoutAnimation(controller);
        totalBall = level + 2;
         ArrayList<Integer> imgPositions  = new ArrayList<>();
        ArrayList<Integer> original = new ArrayList<>();
        // A shuffled copy of the ids supplies the round's images from its first totalBall entries.
        // This needs totalBall to be no more than the array's 18 entries, or original.get throws.
        for (int image: images){
            original.add(image);
        }
        Collections.shuffle(original);

        ArrayList<Integer> numbers = new ArrayList<>();
        ArrayList<Integer> numberList = new ArrayList<Integer>();
        for (int i = 0; i < totalBall; i++) {
            numbers.add(original.get(i));
        }
        Collections.sort(numberList);
        // The list is padded with zeros to 24 cells and then shuffled, so images land in random
        // cells. At level 3 there are 5 images and 19 zeros.
        for (int i = 0; i < 24 - totalBall; i++) {
            numbers.add(0);
        }
        Collections.shuffle(numbers);
        // imgPositions first gets the image cells in ascending order, and the shuffle turns that
        // into the order in which they shake and must be tapped. The same list object goes to the
        // adapter and is read by the listener.
        getIndexesList(numbers,imgPositions);
        Collections.shuffle(imgPositions);
        adapter = new ShakeMemoryAdaptor(this, numbers,true,imgPositions);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                if(isReady == false){
                    return;
                }

                // If imgPositions is already empty, get(0) throws, and the catch below ends the
                // tap with nothing changed.
                try {
                    // imgPositions holds the remaining positions in tap order, so the next correct
                    // tap is always its head.
                    if (position == imgPositions.get(0)) {
                        imgPositions.remove(0);
                        // Hiding the tapped cell marks it as done, and the adapter is not rebuilt
                        // for this.
                        view.setVisibility(View.GONE);
                        if (imgPositions.size() == 0) {
                            round++ ;
                                // Only the first finished round leads to another. It reruns the
                                // onCreate countdown with a new tm2 and then calls startGame,
                                // which builds a fresh grid and tap order.
                                if (round == 2) {
                                    roundText.setText(getString(R.string.round)+":"+String.valueOf(round));
                                    roundText.setTypeface(roundFont);


                                    findViewById(R.id.circleView).setVisibility(View.VISIBLE);

                                    barCircular.setProgress(0);
                                    tm2 = new Timer();
                                    tm2.schedule(new TimerTask() {
                                        @Override
                                        public void run() {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    barCircular.setProgress(barCircular.getProgress() + 1f);
                                                    if (barCircular.getProgress() == 100f) {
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

                                    // Finishing round 2 raises round to 3 and lands here. Success
                                    // is flagged on the result screen's static field before it
                                    // starts, and this activity finishes.
                                    Intent intent = new Intent(ShakeMemoryGameActivity.this, ResultScreenDynamicActivity.class);
                                    ResultScreenDynamicActivity.isSuccess = true;
                                    backgroundmusic.stop();
                                    startActivity(intent);
                                    finish();

                                }



                        }
                    } else {

                        // A tap on any other cell, an empty one included, ends the game at once
                        // and leaves isSuccess as it was.
                        Intent intent = new Intent(ShakeMemoryGameActivity.this, ResultScreenDynamicActivity.class);
                        backgroundmusic.stop();
                        startActivity(intent);
                        finish();


                    }



                }
                catch (Exception e){

                }
                ((RelativeLayout)view).getChildAt(0).getTag();
            }
        });
    }

    // Collects the grid positions that hold an image
    private void getIndexesList(ArrayList<Integer> blocks, ArrayList<Integer> completeList) {

        // i counts positions alongside the for-each loop. For blocks [0, x, 0, y] with x and y
        // non-zero, it appends 1 and 3 to completeList without clearing it first.
        int i = 0;
        for (Integer block : blocks) {
            if (block != 0) {
                completeList.add(i);
            }
            i++;
        }
    }

    @Override
    public void onBackPressed() {
        backgroundmusic.stop();
        // A running countdown would otherwise start a round on the finished screen.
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
        // Calling start on a paused player resumes it from where onPause stopped it, and this also
        // starts the music on the first resume.
        if (SettingsUtil.isSound && backgroundmusic != null) {
            backgroundmusic.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundmusic != null) {
            // Releasing frees the player's native resources, which stopping it elsewhere does not
            // do.
            backgroundmusic.release();
        }
    }
    private void gamePanelSetup(){
    }
}
