/*
 * Shows one game's map of fifteen level bubbles and lets the player start any level up to the one
 * after the last won. onCreate reads the game code from the launching intent, finds its position
 * in the menu's game list, stores it as the current game index and reads the saved level for it.
 * It then looks up the bubble, connector, star and lock views, draws every level past the first as
 * locked, and attaches click listeners for the levels the saved value allows. updateImages redraws
 * a won level and the one after it as open. Each tap starts the game through TutorialsActivity
 * with the level number counting from 1.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.Arrays;

public class GameLevelActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Open-bubble drawables indexed by 0-based level; the three images repeat in turn, so index 4
     * (level 5) gets level_two, the same as index 1.
     */
    int unlockedLevels[]={R.drawable.level_current_bubble, R.drawable.level_two, R.drawable.level_three
            ,R.drawable.level_current_bubble, R.drawable.level_two, R.drawable.level_three
            ,R.drawable.level_current_bubble, R.drawable.level_two, R.drawable.level_three
            ,R.drawable.level_current_bubble, R.drawable.level_two, R.drawable.level_three
            ,R.drawable.level_current_bubble, R.drawable.level_two, R.drawable.level_three
    };

    /**
     * Locked-bubble drawable for each of the 15 indices; onCreate draws it on indices 1 to 14.
     */
    int lockedLevels[]={R.drawable.level_locked_bubble, R.drawable.level_locked_bubble, R.drawable.level_locked_bubble
            ,R.drawable.level_locked_bubble, R.drawable.level_locked_bubble, R.drawable.level_locked_bubble
            ,R.drawable.level_locked_bubble, R.drawable.level_locked_bubble, R.drawable.level_locked_bubble
            ,R.drawable.level_locked_bubble, R.drawable.level_locked_bubble, R.drawable.level_locked_bubble
            ,R.drawable.level_locked_bubble, R.drawable.level_locked_bubble, R.drawable.level_locked_bubble
    };

    /**
     * Only counted up by onCreate's status loop, ending at 15; updateImages' parameter of the same
     * name shadows it, so it plays no part in what that method draws.
     */
    int level = 0;

        /**
         * Body is empty; level taps are handled by the anonymous listeners set on each bubble in
         * onCreate.
         */
        @Override
        public void onClick(View v) {

        }

        @Override
        protected void onCreate(Bundle savedInstanceState){

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_game_level);
            // Hides the status bar so the map fills the whole screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ImageView top_banner=(ImageView)findViewById(R.id.top_banner);
            // Glide decodes the banner at 500 by 400 pixels rather than at the resource's full
            // size, keeping the bitmap small.
            Glide.with(getApplicationContext()).load(R.drawable.memory_bg_top_half).asBitmap().override(500, 400).into(top_banner);

            DisplayMetrics metrics= new DisplayMetrics();
            // Real pixel size of the default display, used only for the background size below.
            WindowManager window=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            window.getDefaultDisplay().getMetrics(metrics);
            int width=metrics.widthPixels;
            int height=metrics.heightPixels;

            ImageView bg=(ImageView)findViewById(R.id.layout_background);
            // The sizes are screen pixels already: the background is as wide as the screen and 1.65
            // times its height, e.g. 1920 px becomes 3168.
            bg.setLayoutParams(new RelativeLayout.LayoutParams(width, (int)(height*1.65)));
            // Asks for a new layout pass so the changed size takes effect.
            bg.requestLayout();

            GameCodeEnums game;
            // The menu's long press gives the game's code; its place in the menu's gameCodes is the
            // index the result screen saves that game's progress under, so a level started here is
            // saved for this game.
            game=(GameCodeEnums)getIntent().getSerializableExtra("gameCode");
            // If game is not in gameCodes, indexOf gives -1, and that -1 is stored and passed on
            // as the index.
            int index = Arrays.asList(MegaMenuGridActivity.gameCodes).indexOf(game);
            SettingsUtil.currentGameIndex = index;
            // Compared against 1-based level numbers below: every level numbered below saved
            // counts as won.
            int saved = ResultScreenDynamicActivity.savedLevel(this, index);

            Typeface newFont = Typeface.createFromAsset(getAssets(), "font/aero_matics.ttf");

            ImageView level1=(ImageView)findViewById(R.id.level1);
            ImageView level2=(ImageView)findViewById(R.id.level2);
            ImageView level3=(ImageView)findViewById(R.id.level3);
            ImageView level4=(ImageView)findViewById(R.id.level4);
            ImageView level5=(ImageView)findViewById(R.id.level5);
            ImageView level6=(ImageView)findViewById(R.id.level6);
            ImageView level7=(ImageView)findViewById(R.id.level7);
            ImageView level8=(ImageView)findViewById(R.id.level8);
            ImageView level9=(ImageView)findViewById(R.id.level9);
            ImageView level10=(ImageView)findViewById(R.id.level10);
            ImageView level11=(ImageView)findViewById(R.id.level11);
            ImageView level12=(ImageView)findViewById(R.id.level12);
            ImageView level13=(ImageView)findViewById(R.id.level13);
            ImageView level14=(ImageView)findViewById(R.id.level14);
            ImageView level15=(ImageView)findViewById(R.id.level15);

            ImageView place1=(ImageView)findViewById(R.id.levelConnector_1);
            ImageView place2=(ImageView)findViewById(R.id.levelConnector_2);
            ImageView place3=(ImageView)findViewById(R.id.levelConnector_3);
            ImageView place4=(ImageView)findViewById(R.id.levelConnector_4);
            ImageView place5=(ImageView)findViewById(R.id.levelConnector_5);
            ImageView place6=(ImageView)findViewById(R.id.levelConnector_6);
            ImageView place7=(ImageView)findViewById(R.id.levelConnector_7);
            ImageView place8=(ImageView)findViewById(R.id.levelConnector_8);
            ImageView place9=(ImageView)findViewById(R.id.levelConnector_9);
            ImageView place10=(ImageView)findViewById(R.id.levelConnector_10);
            ImageView place11=(ImageView)findViewById(R.id.levelConnector_11);
            ImageView place12=(ImageView)findViewById(R.id.levelConnector_12);
            ImageView place13=(ImageView)findViewById(R.id.levelConnector_13);
            ImageView place14=(ImageView)findViewById(R.id.levelConnector_14);

            ImageView stars1=(ImageView)findViewById(R.id.level_1_stars);
            ImageView stars2=(ImageView)findViewById(R.id.level_2_stars);
            ImageView stars3=(ImageView)findViewById(R.id.level_3_stars);
            ImageView stars4=(ImageView)findViewById(R.id.level_4_stars);
            ImageView stars5=(ImageView)findViewById(R.id.level_5_stars);
            ImageView stars6=(ImageView)findViewById(R.id.level_6_stars);
            ImageView stars7=(ImageView)findViewById(R.id.level_7_stars);
            ImageView stars8=(ImageView)findViewById(R.id.level_8_stars);
            ImageView stars9=(ImageView)findViewById(R.id.level_9_stars);
            ImageView stars10=(ImageView)findViewById(R.id.level_10_stars);
            ImageView stars11=(ImageView)findViewById(R.id.level_11_stars);
            ImageView stars12=(ImageView)findViewById(R.id.level_12_stars);
            ImageView stars13=(ImageView)findViewById(R.id.level_13_stars);
            ImageView stars14=(ImageView)findViewById(R.id.level_14_stars);
            ImageView stars15=(ImageView)findViewById(R.id.level_15_stars);

            ImageView lock2=(ImageView)findViewById(R.id.lock2);
            ImageView lock1=lock2;
            ImageView lock3=(ImageView)findViewById(R.id.lock3);
            ImageView lock4=(ImageView)findViewById(R.id.lock4);
            ImageView lock5=(ImageView)findViewById(R.id.lock5);
            ImageView lock6=(ImageView)findViewById(R.id.lock6);
            ImageView lock7=(ImageView)findViewById(R.id.lock7);
            ImageView lock8=(ImageView)findViewById(R.id.lock8);
            ImageView lock9=(ImageView)findViewById(R.id.lock9);
            ImageView lock10=(ImageView)findViewById(R.id.lock10);
            ImageView lock11=(ImageView)findViewById(R.id.lock11);
            ImageView lock12=(ImageView)findViewById(R.id.lock12);
            ImageView lock13=(ImageView)findViewById(R.id.lock13);
            ImageView lock14=(ImageView)findViewById(R.id.lock14);
            ImageView lock15=(ImageView)findViewById(R.id.lock15);

            // The lock, levels and stars arrays each hold 15 views in level order, so one index j
            // addresses a level's lock, bubble and stars together.
            ImageView lock[]={lock1,lock2, lock3,lock4, lock5, lock6, lock7, lock8
                    ,lock9,lock10,lock11,lock12,lock13,lock14,lock15};

            ImageView levels[]={level1,level2,level3,level4,level5,level6,level7,level8,level9,level10,
                    level11, level12, level13,level14,level15};

            ImageView stars[]={stars1,stars2,stars3,stars4,stars5,stars6,stars7,stars8,stars9,stars10,
                    stars11, stars12, stars13,stars14,stars15};

            // Connector views; updateImages is only passed the entries at indices 0 to 13.
            ImageView places[]={place1,place2,place3,place4,place5,place6,place7
                    ,place8,place9,place10,place11,place12, place13, place14,place14};

            // Index 0 is skipped, so only levels 2 to 15 get the locked bubble here; level 1 keeps
            // the open bubble of the layout, drawn again by updateImages once it is won.
            for (int j = 1; j < levels.length; j++)
                Glide.with(getApplicationContext()).load(lockedLevels[j]).asBitmap().override(100, 100).into(levels[j]);

            // Every slot is overwritten with 1 or -1 by the loop below.
            int levelStatus[]= new int[15];

            // Level 1 can always be played.
            levels[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // game is captured by the anonymous listener, so the tap starts level 1 of the
                    // game from the intent.
                    TutorialsActivity.launchGame(GameLevelActivity.this, game, 1);
                }
            });

            // A won level (below the saved next level) gets 1, so it and the level after it can be
            // played; the rest get -1. The level field counts up to 15.
            for(int j=0;j<15;j++)
            {
                level++;
                // Example: saved = 4 gives 1 for j = 0, 1, 2 (levels 1 to 3) and -1 from j = 3 on;
                // a saved value of 1 or less leaves all -1, so only the level 1 listener set above
                // applies.
                levelStatus[j] = j + 1 < saved ? 1 : -1;
                if(levelStatus[j]>0)
                {
                    levels[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The level number comes from the tapped view's place in levels, so
                            // one listener body serves any bubble; tapping levels[3] starts level
                            // 4.
                            TutorialsActivity.launchGame(GameLevelActivity.this, game, Arrays.asList(levels).indexOf(view) + 1);
                        }

                    });
                    // The guard keeps levels[j+1] in range. A bubble can get a listener twice,
                    // once as won and once as the next level, and the later call replaces the
                    // earlier one.
                    if(j<14)
                        levels[j+1].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TutorialsActivity.launchGame(GameLevelActivity.this, game, Arrays.asList(levels).indexOf(view) + 1);
                            }
                        });
                }

            }

            // A won level is drawn open together with the level after it, so the next level to play
            // is open too; the levels past it keep the locked bubble and lock.
            for(int i=0;i<15;i++)
            {
                // Same as levelStatus[i] == 1, since only 1 and -1 are stored.
                if(levelStatus[i]>=0)
                {
                    // The bound stops at 13 because updateImages also reads levels[i+1] and
                    // lock[i+1], and unlockedLevels[level+1]; i = 14 would index 15 and throw.
                    // Level 15's bubble and lock are drawn by level 14's call, so a won level 15
                    // only needs its stars.
                    if(i<14)
                    {
                        // With saved = 4 this runs for i = 0, 1, 2, opening bubbles 1 to 4,
                        // drawing connectors 0 to 2 and hiding the locks at indices 0 to 3.
                        updateImages(i,levelStatus[i],levels[i],stars[i],lock[i],places[i],levels[i+1],lock[i+1]);
                    }
                    else
                        Glide.with(getApplicationContext()).load(R.drawable.stars2).asBitmap().override(300, 300).into(stars[i]);

                }
            }
        }

    /**
     * Draws a won level (0-based index) and the next one as open bubbles, sets the connector
     * image, shows the stars and hides both locks. Callers must pass an index of at most 13,
     * because unlockedLevels[level+1] is read.
     */
    private void updateImages(int level, int status, ImageView level_img, ImageView stars, ImageView level_locked,
                              ImageView place, ImageView level_img2, ImageView level_locked2){

             // Open bubbles are decoded at 300 by 300 pixels, while the locked ones in onCreate
             // use 100 by 100.
             Glide.with(getApplicationContext()).load(unlockedLevels[level]).asBitmap().override(300, 300).into(level_img);
             Glide.with(getApplicationContext()).load(unlockedLevels[level+1]).asBitmap().override(300, 300).into(level_img2);

            // Connectors alternate: even indices get path8 and odd ones get path7, so index 2 gets
            // path8 and index 3 gets path7.
            if(level%2==0)
                place.setImageResource(R.drawable.path8);
            else
                place.setImageResource(R.drawable.path7);

            if(level==14)
                place.setImageResource(R.drawable.path7);

            // The same stars2 image is used for every won level.
            Glide.with(getApplicationContext()).load(R.drawable.stars2).asBitmap().override(300, 300).into(stars);
            // INVISIBLE keeps each lock's space in the layout, unlike GONE, so the bubbles do not
            // shift.
            level_locked.setVisibility(View.INVISIBLE);
            level_locked2.setVisibility(View.INVISIBLE);


        }


    }
