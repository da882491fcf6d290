/*
 * Runs a face-pairing memory game. onCreate sets up a fullscreen layout, a background image,
 * optional looping music and a progress bar fed by a background thread, then calls startGame.
 * startGame shuffles the male and female face lists and, every 10 seconds, shows two new pairs on
 * the main grid, once for each level, while recording every pair in hashMap. After the last batch
 * it hides the game layout, shows one male face and asks the player to pick its partner from the
 * question grid. A pick opens ResultScreenDynamicActivity and finishes this screen, with isSuccess
 * set only for the right partner. Handler-posted steps run on the main thread, and the progress
 * thread shares progressStatus1 and showProgressBar with them.
 */
package veldenia.triangle.com.veldenia;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MemorizeFacesGameActivity extends AppCompatActivity {

    /**
     * Main grid adapter, replaced with each new batch of pairs and with an empty map once an
     * answer is picked.
     */
    MemorizeFacesAdaptor adapter;
    MemorizeFacesQuestionAdaptor qAdaptor;
    /**
     * Every male face shown so far, mapped to its partner female face; it gathers all batches so
     * the question can ask about any of them.
     */
    HashMap<Integer, Integer> hashMap = new HashMap<>();
    /**
     * Only the current batch's two pairs, which is all the main grid shows at a time.
     */
    HashMap<Integer,Integer> tempMap;
    GridView gridview, qGridview;
    List<Integer> list = new LinkedList<>();
    int range, gridSize, i = 0, subLevel = 1, correctCount = 0, totalBall, clicksRemaining;
    private Handler handler;
    Timer tm1, tm2;
    RoundCornerProgressBar progress1;
    boolean showProgressBar = false;
    /**
     * progressStatus1 is written by the progress thread and read by runnables it posts to the main
     * thread; key is the male face drawable being asked about.
     */
    int progressStatus1 = 0, key;
    RecyclerView ballRecycler;
    CircularProgressBar barCircular;
    RoundCornerProgressBar bar;
    /**
     * Static and shared: onCreate copies it to the result screen, and startGame uses it as the
     * number of batches and to choose two or four answer options.
     */
    public static int level=4;
    boolean newGame;
    int round = 0;

    private Typeface roundFont;
    private TextView roundText;
    private boolean isReady;
    MediaPlayer backgroundmusic;

    /**
     * Thirty male faces; they are shuffled apart from the thirty female faces in startGame, so the
     * pairs differ each game.
     */
    int[] images ={R.drawable.male1,R.drawable.male2,R.drawable.male3,R.drawable.male4,
            R.drawable.male20,R.drawable.male5,R.drawable.male6,R.drawable.male7,
            R.drawable.male8,R.drawable.male9,R.drawable.male10,R.drawable.male11,
            R.drawable.male12,R.drawable.male13,R.drawable.male14,R.drawable.male15,
            R.drawable.male16,R.drawable.male17,R.drawable.male18,R.drawable.male19,
            R.drawable.male21,R.drawable.male22,R.drawable.male23,R.drawable.male24,
            R.drawable.male25,R.drawable.male26,R.drawable.male27,R.drawable.male28,
            R.drawable.male29,R.drawable.male30};

    int[] femaleImages = {R.drawable.female1,R.drawable.female2,R.drawable.female3,R.drawable.female4,
            R.drawable.female20,R.drawable.female5,R.drawable.female6,R.drawable.female7,
            R.drawable.female8,R.drawable.female9,R.drawable.female10,R.drawable.female11,
            R.drawable.female12,R.drawable.female13,R.drawable.female14,R.drawable.female15,
            R.drawable.female16,R.drawable.female17,R.drawable.female18,R.drawable.female19,
            R.drawable.female21,R.drawable.female22,R.drawable.female23,R.drawable.female24,
            R.drawable.female25,R.drawable.female26,R.drawable.female27,R.drawable.female28,
            R.drawable.female29,R.drawable.female30};

    /**
     * Screen size in pixels, set in onCreate before any grid cell is built, because
     * MemorizeFacesQuestionAdaptor reads Height to size its rows.
     */
    public static int Width, Height;

    /**
     * Next index into both shuffled face lists; each batch moves it forward by two.
     */
    int counter =0;
    int stars = 0, correctClicks = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_pair_memory);

        // Created even when sound is off; it only starts playing if SettingsUtil.isSound is set.
        backgroundmusic = MediaPlayer.create(MemorizeFacesGameActivity.this,R.raw.backgroundmusic);
        ImageView backgroundImage = (ImageView) findViewById(R.id.layout_background);


        Glide.with(getApplicationContext()).
                load(R.drawable.background_partners).asBitmap()
                .override(480,800).into(backgroundImage);


        // The metrics are stored in the static fields here, before startGame builds any grid that
        // needs them.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;
        newGame = false;

        handler = new Handler();
        subLevel = 1;

        Typeface fontAero = Typeface.createFromAsset(getAssets(), "font/aero_matics.ttf");
        TextView question = (TextView) findViewById(R.id.question);
        question.setTypeface(fontAero);

        // Tells the result screen which level was played.
        ResultScreenDynamicActivity.level = level;

        if (SettingsUtil.isSound && backgroundmusic !=null){
            backgroundmusic.setLooping(true);
            backgroundmusic.start();

        }
        counter =0;

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progressbar);
        showProgressBar = true;
        correctCount = 0;
        progressStatus1 = 0;

        progress1.setProgressColor(Color.parseColor("#8BFBFD"));
        progress1.setProgressBackgroundColor(Color.parseColor("#437E98"));
        progress1.setMax(100f);
        progress1.setProgress(0f);
        progressStatus1 = 0;
        // Each step sleeps 100 ms and adds 1 out of a maximum of 100, so a full bar takes about 10
        // seconds, in step with the 10-second batches; when the shown bar reaches 97 the count
        // starts over from 0.
        new Thread(new Runnable() {
            public void run() {
                while (showProgressBar && progressStatus1 <= 100) {
                    if (progress1.getProgress() >= 97f) {
                        progressStatus1 = 0;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);

                    }
                    try {
                        Thread.sleep(100);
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
        }).start();

        startGame();
    }

    /**
     * Schedules the whole round on the handler: batches of pairs at 0, 10, 20 seconds and so on,
     * then the question 100 ms after the last batch's 10 seconds end.
     */
    void startGame(){

        // Neither player is used, so both are released at once.
        MediaPlayer sound = MediaPlayer.create(this, R.raw.correct_anwer);
        MediaPlayer sound2 = MediaPlayer.create(this, R.raw.wrong_answer);
        if (sound != null) sound.release();
        if (sound2 != null) sound2.release();
        correctCount = 0;
        list.clear();

        gridview = (GridView) findViewById(R.id.gridview);

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        totalBall = level+2;

        final ArrayList<Integer> totalBallList = new ArrayList<>();


        // The int arrays are boxed into lists so Collections.shuffle can reorder them; the male
        // and female lists are shuffled separately, so index i gives a random pair.
        final ArrayList<Integer> imagesList = new ArrayList<>();
        for(int im: images){
            imagesList.add(im);
        }


        Collections.shuffle(imagesList);

        final ArrayList<Integer> femaleImagesList = new ArrayList<>();
        for(int im: femaleImages){
            femaleImagesList.add(im);
        }


        Collections.shuffle(femaleImagesList);

        // Level 0 is raised to 1, so at least one batch fills hashMap before the question reads
        // its first key.
        if (level ==0){
            level =1;
        }
        // show a new set of two pairs every 10 seconds
        for (int i=0;i<level;i++) {

            // Batch i is posted at i * 10000 ms, so level 3 shows batches at 0, 10000 and 20000
            // ms; each new adapter replaces the one before it on the grid.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    tempMap = new HashMap<>();


                    for (int i = 0; i < 2; i++) {
                        // Counter is incremented after each lookup and is not reset here, so the
                        // first pair uses index 0 and later batches keep moving forward through
                        // the shuffled lists; level 15 uses all 30 entries.


                        hashMap.put(imagesList.get(counter), femaleImagesList.get(counter));
                        tempMap.put(imagesList.get(counter), femaleImagesList.get(counter));
                        counter++;
                    }

                    // The bar restarts from 0 with each new batch, so it counts down that batch's
                    // 10 seconds.
                    progress1.setProgress(0f);
                    adapter = new MemorizeFacesAdaptor(MemorizeFacesGameActivity.this, tempMap);

                    gridview.setAdapter(adapter);

                }
            },i*10000);

        }

        // The question runs at level * 10000 + 100 ms; at level 3 that is 30100 ms, 100 ms after
        // the third batch's 10 seconds end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                qGridview = (GridView) findViewById(R.id.questionGridview);

                RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.gameLayout);
                myLayout.setVisibility(View.GONE);

                LinearLayout questionLayout = (LinearLayout) findViewById(R.id.questionLayout);
                questionLayout.setVisibility(View.VISIBLE);

                // The keys are shuffled and the first one is taken, so the question can be about a
                // face from any batch, not only the last one.
                List<Integer> keys = new ArrayList<>();
                keys.addAll(hashMap.keySet());
                Collections.shuffle(keys);

                key = keys.get(0);
                ImageView questionImage = (ImageView) findViewById(R.id.questionImage);

                Glide.with(getApplicationContext()).
                        load(key).asBitmap()
                        .override(300, 300).into(questionImage);



                // The adapter reads its options from its static images array, so that array is
                // filled below before setAdapter.
                qAdaptor = new MemorizeFacesQuestionAdaptor(MemorizeFacesGameActivity.this, 4);

                // Answer options come from the shuffled partner faces: two options at level 1,
                // four otherwise, with the right partner swapped into a random one of them.
                List<Integer> partners = new ArrayList<>();
                partners.addAll(hashMap.values());
                Collections.shuffle(partners);
                try{
                // The right partner is swapped into a random slot from 0 to 1 at level 1, or 0 to
                // 3 otherwise; at level 3, six partners are shuffled, the right one moves to, say,
                // slot 2, and slots 0 to 3 become the options.
                Collections.swap(partners, partners.indexOf(hashMap.get(key)), (int) (Math.random() * (level == 1 ? 2 : 4)));
                if (level == 1) {
                    MemorizeFacesQuestionAdaptor.images = new Integer[]{partners.get(0), partners.get(1)};
                }else {
                    MemorizeFacesQuestionAdaptor.images = new Integer[]{partners.get(0), partners.get(1), partners.get(2), partners.get(3)};
                }}catch (Exception ex){

                }
                qGridview.setAdapter(qAdaptor);
                qGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The picked option is the female drawable at the clicked position,
                        // unboxed from the static array.
                        int chosen = MemorizeFacesQuestionAdaptor.images[position];

                        int ans = hashMap.get(key);
                        // The chosen drawable is compared with the partner stored for key; both
                        // are resource ids.
                        if (ans == chosen) {
                            // The main grid is cleared before the screen is left.
                            adapter = new MemorizeFacesAdaptor(MemorizeFacesGameActivity.this, new HashMap<Integer,Integer>());

                            gridview.setAdapter(adapter);
                            Intent resultScreenIntent = new Intent(MemorizeFacesGameActivity.this, ResultScreenDynamicActivity.class);
                            ResultScreenDynamicActivity.isSuccess = true;
                            backgroundmusic.stop();
                            startActivity(resultScreenIntent);
                            // This screen is finished after starting the result screen, so going
                            // back does not return to a finished round.
                            MemorizeFacesGameActivity.this.finish();
                        }else{
                            adapter = new MemorizeFacesAdaptor(MemorizeFacesGameActivity.this, new HashMap<Integer,Integer>());

                            gridview.setAdapter(adapter);
                            Intent resultScreenIntent = new Intent(MemorizeFacesGameActivity.this, ResultScreenDynamicActivity.class);

                            // On a wrong pick isSuccess is not set here, so the result screen
                            // keeps whatever value it already held.
                            backgroundmusic.stop();
                            startActivity(resultScreenIntent);
                            MemorizeFacesGameActivity.this.finish();
                        }

                    }
                });
            }


        }, level * 10000 + 100);

        // Taps on the main grid count only while isReady is true; a tap on the position at the
        // head of totalBallList removes it and hides that cell.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {

                if(!isReady)
                    return;
                if(position==totalBallList.get(0)){
                    totalBallList.remove(0);

                    v.setVisibility(View.GONE);
                    if(totalBallList.size()==0){
                        round++;

                        // After a cleared second round, the circle timer starts after 500 ms and
                        // adds 1 every 10 ms, so it reaches 100 after about 1500 ms; it then shows
                        // the game layout again and restarts startGame.
                        if(round==2){
                            roundText.setText(getString(R.string.round)+String.valueOf(round));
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

                        }else{
                            // Any other cleared round counts as a success and ends on the result
                            // screen.
                            Intent resultScreenIntent = new Intent(MemorizeFacesGameActivity.this, ResultScreenDynamicActivity.class);
                            ResultScreenDynamicActivity.isSuccess = true;
                            backgroundmusic.stop();
                            startActivity(resultScreenIntent);
                            MemorizeFacesGameActivity.this.finish();
                        }
                    }

                }else{

                    // A tap on any other cell ends the game on the result screen without setting
                    // isSuccess.
                    Intent resultScreenIntent = new Intent(MemorizeFacesGameActivity.this, ResultScreenDynamicActivity.class);
                    backgroundmusic.stop();
                    startActivity(resultScreenIntent);
                    MemorizeFacesGameActivity.this.finish();

                }


                ((RelativeLayout)v).getChildAt(0).getTag();

            }
        });
    }

    private void gamePanelSetup(){

    }

    /**
     * Appends the position of each nonzero item, so [0, 5, 0, 7] adds [1, 3] to list_indexes.
     */
    private void getIndexesList(ArrayList<Integer> list, ArrayList<Integer> list_indexes){
        int index = 0;
        for(Integer item: list){

            if(item==0){

            }else{
                list_indexes.add(index);
            }
            index++;
        }
    }



    @Override
    public void onBackPressed() {
        // Music is stopped before leaving, and showProgressBar is cleared so the progress loop
        // ends after its current sleep.
        backgroundmusic.stop();
        super.onBackPressed();
        showProgressBar = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // The progress loop starts the bar over at 97 and never ends on its own, so it ends with
        // the screen, however the screen was left.
        showProgressBar = false;
        super.onDestroy();
    }
}
