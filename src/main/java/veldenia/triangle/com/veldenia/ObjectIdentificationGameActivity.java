/*
 * Runs one round of a picture memory game: it shows a run of pictures one after another, then asks
 * the player to tap them back in the same order. onCreate shuffles twenty drawable ids, keeps
 * twelve, binds the views and calls randomImages. randomImages schedules the timed showing of each
 * picture on the shared Handler, then wires twelve answer buttons. Every tap is checked against
 * the display array at the clickIndex position, and replacePlaceHolder fills the matching slot
 * when the tap is right. A wrong tap, or the last right one, ends the round by opening the result
 * screen and finishing this activity, with background music tied to the lifecycle callbacks.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import xyz.hanks.library.SmallBang;

/**
 * The fields are shared by onCreate, randomImages, the click listeners and replacePlaceHolder.
 * Views are bound once in onCreate and never rebound, and the lists and arrays are filled before
 * any listener can run. Numbered view fields map to zero-based list positions by adding one, so
 * position k in display belongs to iconPlace and placeHolder number k+1.
 */
public class ObjectIdentificationGameActivity extends Activity {

    /**
     * Holds the twelve ids chosen for this round. randomImages shuffles it twice: the first order
     * decides which pictures are shown and in what order, and the second decides which answer
     * button carries which picture.
     */
    ArrayList imgsTop = new ArrayList();
    /**
     * Every candidate picture id, twenty in all, shuffled once in onCreate so each round draws a
     * different twelve from it.
     */
    ArrayList imgsTopAll = new ArrayList();
    /**
     * Filled with the same twelve ids, in the same order as imgsTop had before randomImages
     * shuffled it.
     */
    ArrayList imgsBottom = new ArrayList();
    /**
     * Static, so it is read, not reset, each time this activity is created; whatever value the
     * rest of the app stores here before launching decides how many pictures the next round shows.
     */
    public static int level = 1;

    /**
     * The twelve answer buttons in the bottom panel. Every one gets a picture, including the ones
     * that were never shown, so at level 1 three buttons are right answers and nine are
     * distractors.
     */
    ImageView iconBottom1, iconBottom2, iconBottom3, iconBottom4, iconBottom5, iconBottom6, iconBottom7, iconBottom8, iconBottom9, iconBottom10, iconBottom11, iconBottom12;
    /**
     * Answer slots in the top row. randomImages makes one visible per shown picture so the player
     * can see how many to recall, and replacePlaceHolder puts the picture into a slot once it has
     * been tapped correctly.
     */
    ImageView placeHolder1, placeHolder2, placeHolder3, placeHolder4, placeHolder5, placeHolder6;
    ImageView placeHolder7, placeHolder8, placeHolder9;
    ImageView placeHolder10, placeHolder11, placeHolder12;
    ImageView placeHolder13, placeHolder14, placeHolder15;
    /**
     * Views that flash each picture during the memorise phase. Each is loaded up front and then
     * made visible and hidden again by delayed runnables.
     */
    ImageView iconPlace1, iconPlace2, iconPlace3, iconPlace4, iconPlace5, iconPlace6, iconPlace7, iconPlace8, iconPlace9, iconPlace10, iconPlace11, iconPlace12, iconPlace13, iconPlace14, iconPlace15;
    String icBottom1, icBottom2, icBottom3, icBottom4, icBottom5, icBottom6, icBottom7, icBottom8, icBottom9, icBottom10, icBottom11, icBottom12;
    String icPlace1, icPlace2, icPlace3;
    RelativeLayout bottomLayout, zoomInLayout;
    LinearLayout topLayout;
    /**
     * How many correct taps have been made so far, which is also the display index of the picture
     * the next tap must match. It starts at the field default of zero and only the answer button
     * listeners advance it.
     */
    int clickIndex;

    /**
     * The pictures to memorise, in the order shown; its length is the capped level plus two and it
     * is the answer key the listeners compare against.
     */
    int[] display;
    /**
     * Looping background track; it may be null if creation failed, which is why most uses check it
     * first.
     */
    MediaPlayer backgroundmusic;

    /**
     * Created during construction on the main thread, so all the delayed runnables posted to it
     * run on the UI thread and can touch views directly.
     */
    Handler handler = new Handler();

    /**
     * Sets up the screen and starts the round: background image, candidate pictures, view lookup,
     * the randomImages schedule, then music. randomImages reads the bound view fields, so it has
     * to come after all the findViewById calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the game fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_object_identification_game);
        // Passes the current level to the result screen through its static field, before the
        // result screen is ever opened by a tap.
        ResultScreenDynamicActivity.level = level;

        // MediaPlayer.create returns null when the resource cannot be prepared, so the music stays
        // optional and the later null checks guard against that.
        backgroundmusic = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.backgroundmusic);

        // A failure while loading the background is swallowed, leaving the screen without that
        // image rather than stopping the game. Decoding at 480 by 800 keeps the bitmap small.
        try {
            ImageView imageView = (ImageView) findViewById(R.id.layout_background);
            Glide.with(getApplicationContext()).load(R.drawable.background_memory).asBitmap().override(480, 800).into(imageView);
        } catch (Exception e)
        {
        }

        // Twenty distinct drawable resources, so no picture can appear twice in a round.
        imgsTopAll.add(R.drawable.memory_game_1);
        imgsTopAll.add(R.drawable.memory_game_2);
        imgsTopAll.add(R.drawable.memory_game_3);
        imgsTopAll.add(R.drawable.memory_game_4);
        imgsTopAll.add(R.drawable.memory_game_5);
        imgsTopAll.add(R.drawable.memory_game_6);
        imgsTopAll.add(R.drawable.memory_game_7);
        imgsTopAll.add(R.drawable.memory_game_8);
        imgsTopAll.add(R.drawable.memory_game_9);
        imgsTopAll.add(R.drawable.memory_game_10);
        imgsTopAll.add(R.drawable.memory_game_11);
        imgsTopAll.add(R.drawable.memory_game_12);
        imgsTopAll.add(R.drawable.memory_game_13);
        imgsTopAll.add(R.drawable.memory_game_14);
        imgsTopAll.add(R.drawable.memory_game_15);
        imgsTopAll.add(R.drawable.memory_game_16);
        imgsTopAll.add(R.drawable.memory_game_17);
        imgsTopAll.add(R.drawable.memory_game_18);
        imgsTopAll.add(R.drawable.memory_game_19);
        imgsTopAll.add(R.drawable.memory_game_20);

        // Shuffling before taking the first twelve is what makes each round's set of pictures
        // random.
        Collections.shuffle(imgsTopAll);

        // Takes the first twelve shuffled ids, one per answer button.
        for (int i = 0; i < 12; i++) {
            imgsTop.add(imgsTopAll.get(i));
        }

        // Display views for the memorise phase; there are fifteen but with the level cap at most
        // twelve are filled.
        iconPlace1 = (ImageView) findViewById(R.id.obj_icon1);
        iconPlace2 = (ImageView) findViewById(R.id.obj_icon2);
        iconPlace3 = (ImageView) findViewById(R.id.obj_icon3);
        iconPlace4 = (ImageView) findViewById(R.id.obj_icon4);
        iconPlace5 = (ImageView) findViewById(R.id.obj_icon5);
        iconPlace6 = (ImageView) findViewById(R.id.obj_icon6);
        iconPlace7 = (ImageView) findViewById(R.id.obj_icon7);
        iconPlace8 = (ImageView) findViewById(R.id.obj_icon8);
        iconPlace9 = (ImageView) findViewById(R.id.obj_icon9);
        iconPlace10 = (ImageView) findViewById(R.id.obj_icon10);
        iconPlace11 = (ImageView) findViewById(R.id.obj_icon11);
        iconPlace12 = (ImageView) findViewById(R.id.obj_icon12);
        iconPlace13 = (ImageView) findViewById(R.id.obj_icon13);
        iconPlace14 = (ImageView) findViewById(R.id.obj_icon14);
        iconPlace15 = (ImageView) findViewById(R.id.obj_icon15);

        // Answer slots; randomImages decides how many become visible.
        placeHolder1 = (ImageView) findViewById(R.id.placeholder1);
        placeHolder2 = (ImageView) findViewById(R.id.placeholder2);
        placeHolder3 = (ImageView) findViewById(R.id.placeholder3);
        placeHolder4 = (ImageView) findViewById(R.id.placeholder4);
        placeHolder5 = (ImageView) findViewById(R.id.placeholder5);
        placeHolder6 = (ImageView) findViewById(R.id.placeholder6);
        placeHolder7 = (ImageView) findViewById(R.id.placeholder7);
        placeHolder8 = (ImageView) findViewById(R.id.placeholder8);
        placeHolder9 = (ImageView) findViewById(R.id.placeholder9);
        placeHolder10 = (ImageView) findViewById(R.id.placeholder10);
        placeHolder11 = (ImageView) findViewById(R.id.placeholder11);
        placeHolder12 = (ImageView) findViewById(R.id.placeholder12);
        placeHolder13 = (ImageView) findViewById(R.id.placeholder13);
        placeHolder14 = (ImageView) findViewById(R.id.placeholder14);
        placeHolder15 = (ImageView) findViewById(R.id.placeholder15);

        // Copies the same first twelve ids from the shuffled list, so at this point imgsBottom and
        // imgsTop hold equal contents in equal order.
        for (int i = 0; i < 12; i++) {
            imgsBottom.add(imgsTopAll.get(i));
        }

        // The twelve answer buttons; randomImages gives each a picture and a click listener.
        iconBottom1 = (ImageView) findViewById(R.id.obj_down_icon1);
        iconBottom2 = (ImageView) findViewById(R.id.obj_down_icon2);
        iconBottom3 = (ImageView) findViewById(R.id.obj_down_icon3);
        iconBottom4 = (ImageView) findViewById(R.id.obj_down_icon4);
        iconBottom5 = (ImageView) findViewById(R.id.obj_down_icon5);
        iconBottom6 = (ImageView) findViewById(R.id.obj_down_icon6);
        iconBottom7 = (ImageView) findViewById(R.id.obj_down_icon7);
        iconBottom8 = (ImageView) findViewById(R.id.obj_down_icon8);
        iconBottom9 = (ImageView) findViewById(R.id.obj_down_icon9);
        iconBottom10 = (ImageView) findViewById(R.id.obj_down_icon10);
        iconBottom11 = (ImageView) findViewById(R.id.obj_down_icon11);
        iconBottom12 = (ImageView) findViewById(R.id.obj_down_icon12);

        // topLayout holds the answer slots, bottomLayout the answer buttons and zoomInLayout the
        // flashing pictures; randomImages swaps between them when the memorise phase ends.
        topLayout = (LinearLayout) findViewById(R.id.obj_top_linear);
        bottomLayout = (RelativeLayout) findViewById(R.id.obj_bottom_relative);
        zoomInLayout = (RelativeLayout) findViewById(R.id.relative_layout_zoom_in);

        // Plays the library's burst effect over the answer slot row as the screen opens.
        SmallBang smallBang1 = SmallBang.attach2Window(this);
        smallBang1.bang(topLayout);

        // Any exception thrown while scheduling the pictures or wiring the buttons is swallowed,
        // so a failure part way leaves only the steps done before it in effect.
        try {
            randomImages();
        } catch (Exception e)
        {

        }
        // Music starts only when the sound setting is on and the player was created; looping keeps
        // it going for the whole round.
        if(SettingsUtil.isSound) {
            if(backgroundmusic != null) {
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }
        }
    }

    /**
     * Builds the whole round in one pass: it picks and schedules the pictures to memorise,
     * schedules the switch to the answer panel, then shuffles again and wires every answer button.
     * All timing is relative to this call, so it must run only once per activity.
     */
    private void randomImages() {
        Collections.shuffle(imgsTop);
        // One entry per image to memorise, so level 1 shows 3 and level 10 shows 12. imgsTop holds
        // only 12 ids, one per answer button, so levels above 10 play with level 10's 12 images.
        int level = Math.min(ObjectIdentificationGameActivity.level, 10);
        // For example, level 3 gives an array of five, filled from the first five of the shuffled
        // list.
        display = new int[level + 2];

        // Each image's drawable id is kept in its view's baseline and compared on click
        for (int i = 0; i < level + 2; i++) {
            display[i] = ((int) imgsTop.get(i));

            // The first picture is shown at once with its zoom animation and hidden after two
            // seconds, so unlike the later branches it needs no delay before appearing.
            if (i == 0) {
                icPlace1 = String.valueOf(imgsTop.get(i));
                // Every branch sets the zoom layer visible; it stays up until the last scheduled
                // runnable hides it.
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace1.setVisibility(View.VISIBLE);
                iconPlace1.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace1);
                iconPlace1.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
                // Showing the slot now tells the player how many pictures there are to remember.
                placeHolder1.setVisibility(View.VISIBLE);

                // Clearing the animation before hiding stops a running zoom from drawing the view
                // again after it is gone.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace1.setAnimation(null);
                        iconPlace1.setVisibility(View.GONE);
                    }
                }, 2000);
            } else if (i == 1) {
                // Picture k is loaded now but shown only after k times two seconds and hidden two
                // seconds later, so the pictures appear one at a time with no overlap. Here that
                // is shown at 2000 ms and gone at 4000 ms.
                placeHolder2.setVisibility(View.VISIBLE);
                icPlace2 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace2);
                // The id is stored before the delayed runnable runs, so the view already carries
                // it when it appears.
                iconPlace2.setBaseline((int) imgsTop.get(i));

                // Nested posting is used so the hide is timed from the moment the picture appears
                // rather than from this call.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace2.setVisibility(View.VISIBLE);
                        iconPlace2.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace2.setAnimation(null);
                                iconPlace2.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 2000);

            } else if (i == 2) {
                // Third picture: shown at 4000 ms, hidden at 6000 ms.
                placeHolder3.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace3.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace3);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace3.setVisibility(View.VISIBLE);
                        iconPlace3.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace3.setAnimation(null);
                                iconPlace3.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 4000);

            } else if (i == 3) {
                // Same pattern for the fourth picture, shown at 6000 ms. Each later branch adds
                // two seconds to the delay, keeping the k times 2000 rule.
                placeHolder4.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace4.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace4);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace4.setVisibility(View.VISIBLE);
                        iconPlace4.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace4.setAnimation(null);
                                iconPlace4.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 6000);

            } else if (i == 4) {
                // Fifth picture, shown at 8000 ms and hidden at 10000 ms.
                placeHolder5.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace5.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace5);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace5.setVisibility(View.VISIBLE);
                        iconPlace5.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace5.setAnimation(null);
                                iconPlace5.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 8000);

            } else if (i == 5) {
                // Sixth picture, shown at 10000 ms.
                placeHolder6.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace6.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace6);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace6.setVisibility(View.VISIBLE);
                        iconPlace6.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace6.setAnimation(null);
                                iconPlace6.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 10000);

            } else if (i == 6) {
                // Seventh picture, reached from level 5 upward since display then has at least
                // seven entries.
                placeHolder7.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace7.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace7);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace7.setVisibility(View.VISIBLE);
                        iconPlace7.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace7.setAnimation(null);
                                iconPlace7.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 12000);

            } else if (i == 7) {
                // Eighth picture, shown at 14000 ms.
                placeHolder8.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace8.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace8);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace8.setVisibility(View.VISIBLE);
                        iconPlace8.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace8.setAnimation(null);
                                iconPlace8.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 14000);

            } else if (i == 8) {
                // Ninth picture, shown at 16000 ms.
                placeHolder9.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace9.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace9);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace9.setVisibility(View.VISIBLE);
                        iconPlace9.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace9.setAnimation(null);
                                iconPlace9.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 16000);

            } else if (i == 9) {
                // Tenth picture, shown at 18000 ms.
                placeHolder10.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace10.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace10);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace10.setVisibility(View.VISIBLE);
                        iconPlace10.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace10.setAnimation(null);
                                iconPlace10.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 18000);

            } else if (i == 10) {
                // Eleventh picture, shown at 20000 ms.
                placeHolder11.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace11.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace11);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace11.setVisibility(View.VISIBLE);
                        iconPlace11.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace11.setAnimation(null);
                                iconPlace11.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 20000);

            } else if (i == 11) {
                // Twelfth picture, reached only at the capped level of 10, shown at 22000 ms and
                // hidden at 24000 ms.
                placeHolder12.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace12.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace12);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace12.setVisibility(View.VISIBLE);
                        iconPlace12.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace12.setAnimation(null);
                                iconPlace12.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 22000);

            } else if (i == 12) {
                placeHolder13.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace13.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace13);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace13.setVisibility(View.VISIBLE);
                        iconPlace13.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace13.setAnimation(null);
                                iconPlace13.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 24000);

            } else if (i == 13) {
                placeHolder14.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace14.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace14);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace14.setVisibility(View.VISIBLE);
                        iconPlace14.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace14.setAnimation(null);
                                iconPlace14.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 26000);

            } else if (i == 14) {
                placeHolder15.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);

                iconPlace15.setBaseline((int) imgsTop.get(i));
                Glide.with(getApplicationContext()).load((int) imgsTop.get(i)).asBitmap().override(300, 300).into(iconPlace15);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace15.setVisibility(View.VISIBLE);
                        iconPlace15.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace15.setAnimation(null);
                                iconPlace15.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 28000);
            }
            // Only on the last picture is the switch to the answer phase scheduled, timed for when
            // that picture is due to disappear.
            if (i == (level + 1)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        zoomInLayout.setVisibility(View.GONE);

                        bottomLayout.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }, ((i + 1) * 2000));
            }
        }

        // The second shuffle keeps the button layout from showing the memorise order; display is
        // already filled, so this does not change the answer key.
        Collections.shuffle(imgsTop);

        // The ids are cast back to int because the raw lists hold boxed Integers.
        int[] bottomImgs = new int[12];
        // All twelve ids go onto buttons, so the shown pictures are always among them, next to the
        // ones that were not shown.
        for (int i = 0; i < 12; i++) {
            bottomImgs[i] = ((int) imgsTop.get(i));

            // Each button's listener follows the same rule: it checks the tapped picture against
            // the next expected one, fills the slot on a match and ends the round on a mismatch or
            // on the last match.
            if (i == 0) {
                icBottom1 = String.valueOf(imgsTop.get(i));
                iconBottom1.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom1);
                iconBottom1.setBaseline(bottomImgs[i]);

                iconBottom1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView  img = ((ImageView) v);

                        // Since the twelve ids are distinct and each one sits in display at most
                        // once, a button can match only once. For example, at level 1 with display
                        // A, B, C, tapping A, B, C wins, while tapping B first or A twice ends the
                        // round.
                        if(img.getBaseline() == (display[clickIndex])) {
                            // The slot is filled before the end check, so the last slot also shows
                            // its picture as the result screen opens.
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();

                            // Inside these listeners level is the capped local of this method, so
                            // at any stored level above 10 the last index is 11, matching the
                            // length of display.
                            if (clickIndex == (level + 1)) {
                                Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                // The success flag is set only on this path; the mismatch path
                                // below opens the same screen without setting it.
                                ResultScreenDynamicActivity.isSuccess = true;
                                // Music is stopped before leaving, since the next screen is
                                // started and this one finished straight after.
                                backgroundmusic.stop();
                                startActivity(intentResultDynamic);
                                finish();
                            }
                        } else {
                            // A mismatch ends the round at the first wrong tap; there is no retry
                            // within the round.
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        // Runs after every tap. Once the round has ended (finish() above), a
                        // further tap returns at the top and does nothing.
                        clickIndex++;
                    }
                });
            }

            // Second button, same check, fill and end rules as the first.
            if (i == 1) {
                icBottom1 = String.valueOf(imgsTop.get(i));
                iconBottom2.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom2);
                iconBottom2.setBaseline(bottomImgs[i]);

                iconBottom2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() ==  (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;

                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();

                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Third button; only the view and the stored id differ from the first handler.
            if (i == 2) {
                icBottom3 = String.valueOf(imgsTop.get(i));
                iconBottom3.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom3);
                iconBottom3.setBaseline(bottomImgs[i]);

                iconBottom3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() ==  (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Fourth button, same rules.
            if (i == 3) {
                icBottom4 = String.valueOf(imgsTop.get(i));
                iconBottom4.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom4);
                iconBottom4.setBaseline(bottomImgs[i]);

                iconBottom4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() ==  (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Fifth button, same rules.
            if (i == 4) {
                icBottom5 = String.valueOf(imgsTop.get(i));
                iconBottom5.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom5);
                iconBottom5.setBaseline(bottomImgs[i]);

                iconBottom5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Sixth button, same rules.
            if (i == 5) {
                icBottom6 = String.valueOf(imgsTop.get(i));
                iconBottom6.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom6);
                iconBottom6.setBaseline(bottomImgs[i]);

                iconBottom6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Seventh button, same rules.
            if (i == 6) {
                icBottom7 = String.valueOf(imgsTop.get(i));
                iconBottom7.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom7);
                iconBottom7.setBaseline(bottomImgs[i]);

                iconBottom7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Eighth button, same rules, but here the click sound is played after the end check
            // instead of before it.
            if (i == 7) {
                icBottom8 = String.valueOf(imgsTop.get(i));
                iconBottom8.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom8);
                iconBottom8.setBaseline(bottomImgs[i]);

                iconBottom8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Ninth button, same rules.
            if (i == 8) {
                icBottom9 = String.valueOf(imgsTop.get(i));
                iconBottom9.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom9);
                iconBottom9.setBaseline(bottomImgs[i]);

                iconBottom9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            // In this handler the mismatch also shows a short toast next to the
                            // error sound, and both happen only when sound is on.
                            if(SettingsUtil.isSound) {
                                Toast.makeText(ObjectIdentificationGameActivity.this, "not equal", Toast.LENGTH_SHORT).show();
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            }
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tenth button, same rules.
            if (i == 9) {
                icBottom10 = String.valueOf(imgsTop.get(i));
                iconBottom10.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom10);
                iconBottom10.setBaseline(bottomImgs[i]);

                iconBottom10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Eleventh button, same rules.
            if (i == 10) {
                icBottom11 = String.valueOf(imgsTop.get(i));
                iconBottom11.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom11);
                iconBottom11.setBaseline(bottomImgs[i]);

                iconBottom11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() ==  (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Twelfth and last button, same rules.
            if (i == 11) {
                icBottom12 = String.valueOf(imgsTop.get(i));
                iconBottom12.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(bottomImgs[i]).asBitmap().override(300, 300).into(iconBottom12);
                iconBottom12.setBaseline(bottomImgs[i]);

                iconBottom12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinishing()) return;
                        ImageView img = ((ImageView) v);

                        if(img.getBaseline() == (display[clickIndex])) {
                            replacePlaceHolder(clickIndex);
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click).start();
                            if (clickIndex == (level + 1)) {
                                ResultScreenDynamicActivity.isSuccess = true;
                                Intent intentLevel = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                                backgroundmusic.stop();
                                startActivity(intentLevel);
                                finish();
                            }
                        } else {
                            if(SettingsUtil.isSound)
                                MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1).start();
                            Intent intentResultDynamic = new Intent(ObjectIdentificationGameActivity.this, ResultScreenDynamicActivity.class);
                            backgroundmusic.stop();
                            startActivity(intentResultDynamic);
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }

        }
    }

    /**
     * Puts the correctly recalled picture from display at index i into the slot numbered i plus
     * one. For example, index 0 fills placeHolder1 and index 11 fills placeHolder12. An index with
     * no matching slot changes nothing.
     */
    private void replacePlaceHolder(int i) {
        if (i == 0) {
            placeHolder1.setImageResource(display[i]);
        } else if (i == 1) {
            placeHolder2.setImageResource(display[i]);
        } else if (i == 2) {
            placeHolder3.setImageResource(display[i]);
        } else if (i == 3) {
            placeHolder4.setImageResource(display[i]);
        } else if (i == 4) {
            placeHolder5.setImageResource(display[i]);
        } else if (i == 5) {
            placeHolder6.setImageResource(display[i]);
        }
        // The chains are separate, but their index values do not overlap, so at most one slot is
        // set for any index.
        if (i == 6) {
            placeHolder7.setImageResource(display[i]);
        } else if (i == 7) {
            placeHolder8.setImageResource(display[i]);
        } else if (i == 8) {
            placeHolder9.setImageResource(display[i]);
        }
        if (i == 9) {
            placeHolder10.setImageResource(display[i]);
        } else if (i == 10) {
            placeHolder11.setImageResource(display[i]);
        } else if (i == 11) {
            placeHolder12.setImageResource(display[i]);
        } else if (i == 12) {
            placeHolder13.setImageResource(display[i]);
        }
        if (i == 13) {
            placeHolder14.setImageResource(display[i]);
        } else if (i == 14) {
            placeHolder15.setImageResource(display[i]);
        }
    }

    /**
     * Stops the looping music before leaving, so it does not play on until the screen is gone.
     */
    @Override
    public void onBackPressed() {
        backgroundmusic.stop();
        super.onBackPressed();
    }

    /**
     * The music pauses while the screen is hidden and plays on when it shows again.
     */
    @Override
    protected void onPause() {
        // Pauses only when playing, so a player that was never started or is already paused is
        // left alone.
        super.onPause();
        if (backgroundmusic != null && backgroundmusic.isPlaying()) {
            backgroundmusic.pause();
        }
    }

    /**
     * Also runs right after onCreate, where start is called on music onCreate already began. After
     * a pause it resumes from where the track stopped, and only when the sound setting is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SettingsUtil.isSound && backgroundmusic != null) {
            backgroundmusic.start();
        }
    }

    /**
     * Releases the player's native resources when the activity goes away, whatever state the track
     * was in. After this the field must not be used for playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundmusic != null) {
            backgroundmusic.release();
        }
    }
}
