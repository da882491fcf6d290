/*
 * Runs one timed round of a "same or not same" game in which the player compares two grids of
 * images and answers with one of two buttons. onCreate starts looping music, starts a background
 * timer thread that fills a progress bar, picks the grid size and column count from the static
 * level, and draws the first round. populateGrids fills both grids from a shuffled image pool and
 * records in isSame whether the second grid holds the same images as the first, or the same images
 * with one swapped. Each correct answer lights one more score indicator and redraws the grids. A
 * wrong answer, reaching targetScore, or the bar filling opens ResultScreenDynamicActivity and
 * finishes this screen.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ComparingSkillsGameActivity extends AppCompatActivity {

  MediaPlayer backgroundmusic, correctAns, wrongAns;
  /**
   * count, main, odd and oddCount are static, so one value is shared by every instance of this
   * screen; onCreate resets main, odd and oddCount on each start.
   */
  static int count;
  /**
   * Answer for the current round, rewritten by each populateGrids call and read by both button
   * handlers: true means the grids hold the same images.
   */
  boolean isSame = true;
  GridView gridView;
  GridView gridView2;
  CompareSkillAdapter2 gridViewAdapter2;
  CompareSkillAdapter gridViewAdapter;
  int noOfColumns = 6;
  /**
   * Volatile because the main thread clears it and the timer thread reads it as its loop
   * condition.
   */
  volatile boolean showProgressBar = true;
  public static int Width, Height;
  View view1, view2, view3;
  RoundCornerProgressBar progress1;
  /**
   * scoreCount counts correct answers this session; progressStatus1 is the timer step, written by
   * the timer thread and read when the posted update runs on the main thread.
   */
  int progressStatus1 = 0, scoreCount;
  public static int level = 0;
  int correctCount = 0, clicksRemaining;
  private Handler handler = new Handler();
  int gridSize;
  static int main = 6;
  static int odd = 9;
  static int oddCount;
  /**
   * Correct answers needed to win; the three indicator views view1 to view3 show progress towards
   * it.
   */
  public static int targetScore=3;
  Context context;
  /**
   * Volatile because onBackPressed sets it on the main thread and the timer thread reads it to
   * stop its loop.
   */
  volatile boolean backPressed;

  /**
   * Pool of drawable ids for both grids; it must hold more ids than gridSize, because grid one
   * takes the first gridSize shuffled ids and the not-same case needs an id outside them.
   */
  Integer[] imageIDs = {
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
          R.drawable.comparing_skill_basketball_jersey,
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //........for full screen
    setContentView(R.layout.activity_comparing_skills_game);

    backgroundmusic = MediaPlayer.create(ComparingSkillsGameActivity.this, R.raw.backgroundmusic);
    correctAns = MediaPlayer.create(ComparingSkillsGameActivity.this, R.raw.correct_anwer);
    wrongAns = MediaPlayer.create(ComparingSkillsGameActivity.this, R.raw.wrong_answer);
    try {
      // Loads the background as a bitmap scaled to 480x800; any exception is swallowed, so a load
      // failure leaves the view without this image instead of stopping the screen.
      Glide.with(getApplicationContext()).load(R.drawable.background_comparing).asBitmap().override(480, 800).into((ImageView) findViewById(R.id.layout_background));
    } catch (Exception e) {
    }

    // Sets the result screen's level up front, so it is already correct whichever path below leads
    // there.
    ResultScreenDynamicActivity.level = level;
    if (SettingsUtil.isSound) {
      if (backgroundmusic != null) {

        // Rewinding before start makes the music begin from the top each time the screen opens.
        backgroundmusic.seekTo(0);
        backgroundmusic.setLooping(true);
        backgroundmusic.start();
      }
    }
    backPressed = false;
    isSame = true;
    context = this;
    progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
    showProgressBar = true;
    scoreCount = 0;
    view1 = findViewById(R.id.view1);
    view2 = findViewById(R.id.view2);
    view3 = findViewById(R.id.view3);
    progressStatus1 = 0;
    progress1.setProgressColor(Color.parseColor("#DFB47F"));
    progress1.setProgressBackgroundColor(Color.parseColor("#7F5F38"));
    progress1.setMax(100);
    progress1.setProgress(0);
    progressStatus1 = 0;
    // Timer thread: each step sleeps, advances progressStatus1 by one and posts the new value to
    // the bar through handler, because views may only be changed on the main thread.
    new Thread(new Runnable() {
      public void run()
      {
        // Stops when a handler has cleared showProgressBar, the counter passes 100, or back was
        // pressed.
        while (showProgressBar && progressStatus1 <= 100 && backPressed == false) {
          // Time is up once the progress bar is full: go to the result screen
          if (progress1.getProgress() >= 99) {
            Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
            ResultScreenDynamicActivity.level = level;
            if (scoreCount >= targetScore) {
              // isSuccess is set only when the target was reached; otherwise it is left as it was.
              ResultScreenDynamicActivity.isSuccess = true;
            }
            backgroundmusic.stop();
            startActivity(intent);
            finish();

            // Cleared after finish, so the rest of this iteration still runs and the loop ends at
            // its next check.
            showProgressBar = false;

          }

          try {
            //Just to display the progress slowly; higher levels run slower
            Thread.sleep(200 * (level + 2));
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          progressStatus1 += 1;
        handler.post(new Runnable() {
            public void run() {
              progress1.setProgress(progressStatus1);
            }
          });
        }
      }
    }).start();


    DisplayMetrics metrics = new DisplayMetrics();  //....for the size of the screen
    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    Width = metrics.widthPixels;
    Height = metrics.heightPixels;
    // Resets the shared static values on every start, since a previous instance may have left them
    // changed.
    main = 6;
    odd = 9;
    oddCount = 5;
    // Maps levels 1 to 15 to cell count and columns; each size divides evenly, so rows =
    // gridSize/noOfColumns, e.g. level 3 gives 9/3 = 3 rows and level 13 gives 50/10 = 5 rows.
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
    // All three score indicators start unlit.
    view1.setBackgroundResource(R.drawable.bg_view_memorymatch);
    view2.setBackgroundResource(R.drawable.bg_view_memorymatch);
    view3.setBackgroundResource(R.drawable.bg_view_memorymatch);
    // The first round is drawn here, so isSame already holds an answer before either button can be
    // pressed.
    populateGrids();

    Button buttonSame = (Button) findViewById(R.id.same);
    buttonSame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isSame) {///the if is to check the condition..the answer is same...user correctly clicks on same imags
          scoreCount = scoreCount + 1;
          if (SettingsUtil.isSound) {
            if (correctAns != null) {
              correctAns.seekTo(0);
              correctAns.start();
            }
          }
          // Lights indicators in order: one correct answer lights view1, two light view1 and
          // view2, three or more light all three.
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
          // Ends the game as a win once exactly targetScore answers are correct; showProgressBar
          // is cleared first so the timer thread does not also open the result screen.
          if (scoreCount == targetScore)
          {
            showProgressBar = false;
            Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
            ResultScreenDynamicActivity.level = level;
            ResultScreenDynamicActivity.isSuccess = true;
            backgroundmusic.stop();
            startActivity(intent);
            finish();
          }

          // Both grids slide out to the right; after 200 ms they slide in from the left while
          // populateGrids draws a new round, which also sets a new isSame.
          gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
          gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
              gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
              populateGrids();
            }
          }, 200);

        } else {
          // A wrong answer ends the game at once; isSuccess is not set here.
          if (SettingsUtil.isSound) {
            wrongAns.seekTo(0);
            wrongAns.start();
          }
          showProgressBar = false;
          Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
          ResultScreenDynamicActivity.level = level;//level coming from the level selction screen.
          backgroundmusic.stop();
          startActivity(intent);
          finish();
        }


      }

    });
    Button buttonNotSame = (Button) findViewById(R.id.notSame);
    buttonNotSame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Mirrors the Same handler with the test reversed; a win here is checked with >= rather
        // than ==.
        if (!isSame) {///the if is to check the condition..the answer is Not same...user correctly clicks on Not same imags
          if (SettingsUtil.isSound) {
            if (correctAns != null) {
              correctAns.seekTo(0);
              correctAns.start();
            }
          }
          scoreCount = scoreCount + 1;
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
          // With targetScore 3, the third correct answer ends the game here.
          if (scoreCount >= targetScore)
          {
            showProgressBar = false;
            Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
            ResultScreenDynamicActivity.level = level;
            ResultScreenDynamicActivity.isSuccess = true;
            backgroundmusic.stop();
            startActivity(intent);
            finish();
          }
          gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
          gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
              gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
              populateGrids();
            }
          }, 200);

        } else {
          // Unlike the Same handler, this one checks wrongAns for null before playing it.
          if (SettingsUtil.isSound) {
            if (wrongAns != null) {
              wrongAns.seekTo(0);
              wrongAns.start();
            }
          }
          showProgressBar = false;
          Intent intent = new Intent(context, ResultScreenDynamicActivity.class);
          ResultScreenDynamicActivity.level = level;//level coming from the level selction screen.
          backgroundmusic.stop();
          startActivity(intent);
          finish();
        }
      }

    });
  }


  /////Function to populate the grid with the random imagr with the number provided by the values recieving from the user on the basis of levels.............//
  private void populateGrids() {///the populate Grids function to creates all the elements of grid view with random images
    // Works on a copy, so shuffling never reorders imageIDs.
    ArrayList<Integer> arrayList = new ArrayList<>();
    for (Integer id : imageIDs) {
      arrayList.add(id);
    }
    // use Collections.shuffle for the arrayList to get the grid view in random pattern..//
    Collections.shuffle(arrayList);

    ArrayList<Integer> listGrid1 = new ArrayList<>();
    ArrayList<Integer> listGrid2 = new ArrayList<>();
    // The pool holds distinct ids, so the first gridSize shuffled entries give grid one with no
    // repeats.
    for (int i = 0; i < gridSize; i++) {//take the first gridSize elements of the shuffled arrayList (they are unique)
      listGrid1.add(arrayList.get(i));
    }
    /// Particular for results(Whether the first or second grid should become differnet).............///
    Random random = new Random();
    // Picks between the two cases with equal odds: 1 keeps both grids the same, 0 swaps one image
    // in grid two.
    int differentGrid = random.nextInt(2);//0 or 1 //if 1 it means same....if 0 it means not same
    //first add all elements from listGrid1 to listGrid2
    for (Integer imageId : listGrid1) {
      listGrid2.add(imageId);
    }
    // Grid two always gets a new order, so the player must compare which images appear, not where
    // they sit.
    Collections.shuffle(listGrid2);
    // here update one image
    if (differentGrid != 1) {//NOT SAME
      Collections.shuffle(arrayList);
      isSame = false;
      // Draws random indexes until it lands on an id that is not already in grid two; this ends
      // only because the pool has ids outside the grid.
      int randIndex = random.nextInt(arrayList.size());
      while (listGrid2.contains(arrayList.get(randIndex))) {//if contains then find another random index so true value only..
        randIndex = random.nextInt(arrayList.size());
      }
      try {
        // Since grid two was just shuffled, removing index 0 drops a random image; the catch
        // covers an empty grid.
        listGrid2.remove(0);
      }catch (Exception e){}
      //replace the first element with an image that is not in the grid
      listGrid2.add(arrayList.get(randIndex));
      Collections.shuffle(listGrid2);
    } else {//if same
      isSame = true;
    }
    // The adapters read their images from this static array, so it is set before each adapter is
    // built; the constructor receives the row count gridSize/noOfColumns.
    CompareSkillAdapter.images = listGrid1.toArray(new Integer[listGrid1.size()]);
    gridView = (GridView) findViewById(R.id.gridViewCustom1);
    gridViewAdapter = new CompareSkillAdapter(this, gridSize / noOfColumns);
    gridView.setAdapter(gridViewAdapter);
    gridView.setNumColumns(noOfColumns);

    CompareSkillAdapter2.images = listGrid2.toArray(new Integer[listGrid2.size()]);
    gridView2 = (GridView) findViewById(R.id.gridViewCustom2);
    gridViewAdapter2 = new CompareSkillAdapter2(this, gridSize / noOfColumns);
    gridView2.setAdapter(gridViewAdapter2);
    gridView2.setNumColumns(noOfColumns);

  }

  @Override
  public void onBackPressed() {
    // Music stops before the screen closes, as on every other exit path.
    backgroundmusic.stop();
    super.onBackPressed();
    // Set after super, so the timer thread exits its loop at its next check instead of opening the
    // result screen.
    backPressed = true;
    Intent intent = new Intent(this, MegaMenuGridActivity.class);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer thread ends with the screen, so it does not stop a released player.
    showProgressBar = false;
    // The players are released with the screen.
    if (backgroundmusic != null) backgroundmusic.release();
    if (correctAns != null) correctAns.release();
    if (wrongAns != null) wrongAns.release();
  }
}
