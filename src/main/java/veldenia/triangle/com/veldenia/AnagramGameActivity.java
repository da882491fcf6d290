/*
 * Runs a timed anagram round: a word from a per-level string-array resource is shown, and four
 * buttons offer one true anagram of it and three decoys. onCreate picks the word list and time
 * limit from the static level, then newgame deals a word while MyCountDownTimer counts down and
 * fills the progress bar. A correct tap restarts the timer and deals again until scoreInt reaches
 * targetScore. A wrong tap, or the timer running out while flag is false, ends the round. Both
 * outcomes pass their result to ResultScreenDynamicActivity through its static fields and then
 * finish this activity.
 */
package veldenia.triangle.com.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Round state lives in fields shared by the click listeners, newgame and the inner timer.
 * scoreInt, targetScore and level are static, so they outlive any one instance of the activity.
 */
public class AnagramGameActivity extends AppCompatActivity {

    /**
     * Word lists are read from resources in onCreate, and namesArray is then replaced with the
     * list for the current level. newgame draws only from namesArray.
     */
    String[] namesArray, namesArray1, namesArray2, namesArray3, namesArray4, namesArray5, namesArray6, namesArray7, namesArray8, namesArray9, namesArray10;
    private Button button_text_1, button_text_2, button_text_3, button_text_4;
    private TextView questionText, resultTextView, scoreAnagram;
    Random random;
    /**
     * Counts correct answers in this round. It is compared against targetScore after every correct
     * tap.
     */
    public static int scoreInt;
    /**
     * currentword is the question. newgame draws the three random words so that each differs from
     * it, ignoring case.
     */
    String currentword, randomWord1, randomWord2, randomWord3;
    Button button;
    /**
     * Countdown length in milliseconds. It stays 15000 for level 1 and is raised for higher levels
     * in onCreate before any timer is built. onTick divides by this field, so it must equal the
     * duration the running timer was built with.
     */
    long timeLimit = 15000;
    MyCountDownTimer myCountDownTimer;
    /**
     * False while a word waits for an answer. A tap that ends the round sets it true, so that
     * MyCountDownTimer.onFinish does not open the result screen a second time; newgame resets it.
     */
    boolean flag;
    RoundCornerProgressBar progress1;
    public static int targetScore;
    MediaPlayer successSound, failSound, backgroundmusic;
    /**
     * This class reads this field but never assigns it. It selects the word list and time limit in
     * onCreate and is passed on to the result screen.
     */
    public static int level;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_anagram_game);

        namesArray = getResources().getStringArray(R.array.namesArray);
        namesArray1 = getResources().getStringArray(R.array.namesArray1);
        namesArray2 = getResources().getStringArray(R.array.namesArray2);
        namesArray3 = getResources().getStringArray(R.array.namesArray3);
        namesArray4 = getResources().getStringArray(R.array.namesArray4);
        namesArray5 = getResources().getStringArray(R.array.namesArray5);
        namesArray6 = getResources().getStringArray(R.array.namesArray6);
        namesArray7 = getResources().getStringArray(R.array.namesArray7);
        namesArray8 = getResources().getStringArray(R.array.namesArray8);
        namesArray9 = getResources().getStringArray(R.array.namesArray9);
        namesArray10 = getResources().getStringArray(R.array.namesArray10);
        // override makes Glide decode the background at 480 by 800 pixels rather than at the
        // drawable's full size.
        Glide.with(getApplicationContext())
                .load(R.drawable.background_anagram)
                .asBitmap()
                .override(480, 800)
                .into((ImageView) findViewById(R.id.layout_background));

        // MediaPlayer.create returns null when it cannot prepare a sound, so any player may be
        // null, and every later use checks for null first. Exceptions are swallowed so that a
        // sound failure does not stop the screen from opening.
        try {
            backgroundmusic = MediaPlayer.create(AnagramGameActivity.this, R.raw.backgroundmusic);
            successSound = MediaPlayer.create(AnagramGameActivity.this, R.raw.correct_anwer);
            failSound = MediaPlayer.create(AnagramGameActivity.this, R.raw.wrong_answer);
        } catch (Exception e) {
        }
        // The field is static, so without this reset it would keep the count from an earlier round
        // of this activity.
        scoreInt = 0;
        final Typeface impactTypeface = Typeface.createFromAsset(getAssets(), "font/impact.TTF");
        final Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "font/HELVETICA-BOLD.TTF");
        flag = false;
        button_text_1 = (Button) findViewById(R.id.anagram_text_1);
        button_text_2 = (Button) findViewById(R.id.anagram_text_2);
        button_text_3 = (Button) findViewById(R.id.anagram_text_3);
        button_text_4 = (Button) findViewById(R.id.anagram_text_4);
        questionText = (TextView) findViewById(R.id.anagram);
        button_text_1.setTypeface(impactTypeface);
        button_text_2.setTypeface(impactTypeface);
        button_text_3.setTypeface(impactTypeface);
        button_text_4.setTypeface(impactTypeface);
        questionText.setTypeface(impactTypeface);
        scoreAnagram = (TextView) findViewById(R.id.score);
        scoreAnagram.setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.text_words)).setTypeface(boldTypeface);

        // This single Random serves every word pick in newgame.
        random = new Random();
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bar);
        progress1.setProgressColor(Color.parseColor("#E5B67C"));
        progress1.setProgressBackgroundColor(Color.parseColor("#A75F56"));

        // The bar uses a 0 to 100 scale to match the percentage that MyCountDownTimer.onTick
        // computes.
        progress1.setMax(100);
        // Five correct answers win the round. The score view first shows how many remain, 5 - 0 =
        // 5.
        targetScore = 5;
        scoreAnagram.setText((targetScore - scoreInt) + "");

        // The time allowed grows by 2000 ms per level, which is 13000 + 2000 * level: level 1 gets
        // 15000 and level 11 gets 35000. Level n reads namesArray(n - 1); levels 12 to 15 reuse
        // level 11's list and time. For a level below 1, no word is shown and no timer is started.
        if (level == 1) {
            // Level 1 keeps the default timeLimit of 15000 and namesArray exactly as loaded.
            newgame();
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 2) {

            // newgame runs before timeLimit is set here. The order does no harm because newgame
            // never reads timeLimit.
            namesArray = namesArray1;
            newgame();
            timeLimit = 17000;
            progress1.setProgress(100);
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 3) {
            namesArray = namesArray2;
            newgame();
            progress1.setProgress(100);
            timeLimit = 19000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();

        } else if (level == 4) {
            namesArray = namesArray3;
            newgame();
            progress1.setProgress(100);
            timeLimit = 21000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 5) {
            namesArray = namesArray4;
            newgame();
            progress1.setProgress(100);
            timeLimit = 23000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 6) {
            namesArray = namesArray5;
            newgame();
            progress1.setProgress(100);
            timeLimit = 25000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 7) {
            namesArray = namesArray6;
            newgame();
            progress1.setProgress(100);
            timeLimit = 27000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 8) {
            namesArray = namesArray7;
            newgame();
            progress1.setProgress(100);
            timeLimit = 29000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 9) {
            namesArray = namesArray8;
            newgame();
            progress1.setProgress(100);
            timeLimit = 31000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level == 10) {
            namesArray = namesArray9;
            newgame();
            progress1.setProgress(100);
            timeLimit = 33000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        } else if (level >= 11) {
            namesArray = namesArray10;
            newgame();
            progress1.setProgress(100);
            timeLimit = 35000;
            myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
            myCountDownTimer.start();
        }





        // All four buttons run the same check: the tapped text wins when equivalent finds it has
        // the same sorted characters as the question. newgame puts the one text that passes on a
        // random button.
        button_text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equivalent(button_text_1.getText().toString(), questionText.getText().toString())) {
                    if (SettingsUtil.isSound) {
                        if (successSound != null) {
                            // seekTo(0) rewinds the player, so a sound that is still playing or
                            // has already ended starts again from the beginning.
                            successSound.seekTo(0);
                            successSound.start();
                        }
                    }
                    button_text_1.setEnabled(true);
                    // The old timer is cancelled and a fresh one starts with the full timeLimit,
                    // so each word gets its own countdown. The bar shows 100 until the first tick
                    // redraws it from the elapsed time.
                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 100L);
                    myCountDownTimer.start();
                    // Example: with targetScore 5, the fifth correct tap makes scoreInt 5 and ends
                    // the round as a win.
                    scoreInt++;
                    if (scoreInt >= targetScore) {
                        // The timer started just above keeps running after finish(). Setting flag
                        // true makes its onFinish do nothing.
                        flag=true;
                        // Results reach ResultScreenDynamicActivity through its static fields
                        // rather than Intent extras. A win reports status T, isSuccess true and
                        // scoreCurrent 1000.
                        Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                        ResultScreenDynamicActivity.status = "T";
                        ResultScreenDynamicActivity.isSuccess = true;
                        ResultScreenDynamicActivity.scoreCurrent = 1000;
                        ResultScreenDynamicActivity.level = level;
                        if (backgroundmusic != null)
                            backgroundmusic.stop();
                        startActivity(result);
                        finish();
                    } else {
                        // A new word is dealt. From here on the score view shows scoreInt, the
                        // number of correct answers so far.
                        newgame();
                        scoreAnagram.setText(scoreInt + "");
                    }
                } else {

                    // A wrong tap ends the round. With flag true and the timer cancelled, onFinish
                    // cannot launch the result screen again.
                    flag=true;
                    button_text_3.setEnabled(true);
                    button_text_2.setEnabled(true);
                    button_text_4.setEnabled(true);
                    if (myCountDownTimer != null)
                        myCountDownTimer.cancel();
                    Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                    ResultScreenDynamicActivity.status = "F";
                    ResultScreenDynamicActivity.isSuccess = false;
                    ResultScreenDynamicActivity.level = level;
                    if (SettingsUtil.isSound) {
                        if (failSound != null) {
                            failSound.seekTo(0);
                            failSound.start();
                        }
                    }
                    // A loss reports status F, isSuccess false and a score of 0, whatever the
                    // score was before.
                    ResultScreenDynamicActivity.scoreCurrent = 0;
                    if (backgroundmusic != null)
                        backgroundmusic.stop();
                    startActivity(result);
                    finish();
                }
            }
        });
        button_text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equivalent(button_text_2.getText().toString(), questionText.getText().toString())) {
                    if (SettingsUtil.isSound) {
                        if (successSound != null) {
                            successSound.seekTo(0);
                            successSound.start();
                        }
                    }
                    button_text_2.setEnabled(true);
                    myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    // This button and the next two rebuild the timer with a 150 ms tick rather
                    // than 100 ms. The tick only sets how often onTick redraws the bar, not how
                    // much time is allowed.
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 150L);
                    myCountDownTimer.start();
                    scoreInt++;
                    if (scoreInt >= targetScore) {
                        flag= true;
                        Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                        ResultScreenDynamicActivity.scoreCurrent = 1000;
                        ResultScreenDynamicActivity.isSuccess = true;
                        ResultScreenDynamicActivity.status = "T";
                        ResultScreenDynamicActivity.level = level;
                        if (backgroundmusic != null)
                            backgroundmusic.stop();
                        startActivity(result);
                        finish();
                    } else {
                        newgame();
                        scoreAnagram.setText(scoreInt + "");
                    }
                } else {

                    flag=true;
                    button_text_3.setEnabled(true);
                    button_text_1.setEnabled(true);
                    button_text_4.setEnabled(true);
                    if (myCountDownTimer != null)
                        myCountDownTimer.cancel();

                    Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                    ResultScreenDynamicActivity.scoreCurrent = 0;
                    ResultScreenDynamicActivity.isSuccess = false;
                    ResultScreenDynamicActivity.status = "F";
                    if (backgroundmusic != null)
                        backgroundmusic.stop();
                    ResultScreenDynamicActivity.level = level;
                    if (SettingsUtil.isSound) {
                        if (failSound != null) {
                            failSound.seekTo(0);
                            failSound.start();
                        }
                    }
                    startActivity(result);
                    finish();
                }
            }
        });


        button_text_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (equivalent(button_text_3.getText().toString(), questionText.getText().toString())) {
                    // Setting flag here has no lasting effect when the round goes on, because the
                    // newgame call below sets it back to false.
                    flag = true;
                    if (SettingsUtil.isSound) {
                        if (successSound != null) {
                            successSound.seekTo(0);
                            successSound.start();
                        }
                    }
                    button_text_3.setEnabled(true);
                    if (myCountDownTimer != null)
                        myCountDownTimer.cancel();
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(timeLimit, 150L);
                    myCountDownTimer.start();
                    scoreInt++;
                    if (scoreInt >= targetScore) {
                        flag=true;
                        Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                        ResultScreenDynamicActivity.status = "T";
                        ResultScreenDynamicActivity.isSuccess = true;
                        ResultScreenDynamicActivity.scoreCurrent = 1000;
                        ResultScreenDynamicActivity.level = level;
                        if (backgroundmusic != null)
                            backgroundmusic.stop();
                        startActivity(result);
                        finish();
                    } else {
                        newgame();
                        scoreAnagram.setText(scoreInt + "");
                    }
                } else {
                    flag=true;
                    button_text_1.setEnabled(true);
                    button_text_2.setEnabled(true);
                    button_text_4.setEnabled(true);
                    if (myCountDownTimer != null)
                        myCountDownTimer.cancel();

                    Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                    ResultScreenDynamicActivity.status = "F";
                    ResultScreenDynamicActivity.level = level;
                    ResultScreenDynamicActivity.isSuccess = false;
                    if (SettingsUtil.isSound) {
                        if (failSound != null) {
                            failSound.seekTo(0);
                            failSound.start();
                        }
                    }
                    ResultScreenDynamicActivity.scoreCurrent = 0;
                    if (backgroundmusic != null)
                        backgroundmusic.stop();

                    startActivity(result);
                    finish();
                }
            }
        });


        button_text_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equivalent(button_text_4.getText().toString(), questionText.getText().toString())) {
                    flag = true;
                    if (SettingsUtil.isSound) {
                        if (successSound != null) {
                            successSound.seekTo(0);
                            successSound.start();
                        }
                    }
                    button_text_4.setEnabled(true);
                    if (myCountDownTimer != null)
                        myCountDownTimer.cancel();
                    progress1.setProgress(100);

                    myCountDownTimer = new MyCountDownTimer(timeLimit, 150L);
                    myCountDownTimer.start();
                    scoreInt++;
                    if (scoreInt >= targetScore) {
                        flag=true;
                        Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                        ResultScreenDynamicActivity.status = "T";
                        ResultScreenDynamicActivity.isSuccess = true;
                        ResultScreenDynamicActivity.scoreCurrent = 1000;
                        ResultScreenDynamicActivity.level = level;
                        if (backgroundmusic != null)
                            backgroundmusic.stop();
                        startActivity(result);
                        finish();
                    } else {
                        newgame();
                        scoreAnagram.setText(scoreInt + "");
                    }
                } else {
                    flag=true;
                    button_text_3.setEnabled(true);
                    button_text_2.setEnabled(true);
                    button_text_1.setEnabled(true);
                    if (myCountDownTimer != null)
                        myCountDownTimer.cancel();
                    ResultScreenDynamicActivity.status = "F";
                    ResultScreenDynamicActivity.isSuccess = false;
                    if (SettingsUtil.isSound) {
                        if (failSound != null) {
                            failSound.seekTo(0);
                            failSound.start();
                        }
                    }
                    ResultScreenDynamicActivity.scoreCurrent = 0;
                    ResultScreenDynamicActivity.level = level;
                    Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                    if (backgroundmusic != null) {
                        backgroundmusic.stop();
                    }
                    startActivity(result);
                    finish();
                }
            }

            private void updateWord(){
            }
        });


    }


    /**
     * Deals one word: it picks the question, builds one true anagram and three decoys, and puts
     * them on the four buttons in random order. When sound is on it also starts the looping
     * background music, and it runs again after every correct tap that does not end the round.
     */
    private void newgame() {
        if (SettingsUtil.isSound) {
            if (backgroundmusic != null) {
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }
        }
        flag = false;

        // namesArray must not be empty, because nextInt(0) throws IllegalArgumentException.
        currentword = namesArray[random.nextInt(namesArray.length)];
        randomWord1 = namesArray[random.nextInt(namesArray.length)];
        randomWord2 = namesArray[random.nextInt(namesArray.length)];
        randomWord3 = namesArray[random.nextInt(namesArray.length)];
        // Each loop draws again until its word differs from currentword, ignoring case. The list
        // therefore needs at least one such word, or the loop never ends.
        while (currentword.equalsIgnoreCase(randomWord1)) {
            randomWord1 = namesArray[random.nextInt(namesArray.length)];
        }

        while (currentword.equalsIgnoreCase(randomWord2)) {
            randomWord2 = namesArray[random.nextInt(namesArray.length)];
        }
        while (currentword.equalsIgnoreCase(randomWord3)) {
            randomWord3 = namesArray[random.nextInt(namesArray.length)];
        }
        questionText.setText(currentword);


        List<Integer> options = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            options.add(i);
        }

        Collections.shuffle(options);


        ArrayList<String> shuffledWords = new ArrayList<>();

        // Only this entry keeps currentword's own case and letters, so it is the one equivalent
        // accepts. The other three are uppercased and have one letter replaced. Example: for cat,
        // the answer might be tca and a decoy TAA.
        shuffledWords.add(shuffle(currentword, true));
        shuffledWords.add(shuffle(currentword.toUpperCase(), false));
        shuffledWords.add(shuffle(currentword.toUpperCase(), false));
        shuffledWords.add(shuffle(currentword.toUpperCase(), false));

        // Shuffling the list places the true anagram on a random button each time.
        // Collections.shuffle may leave the letters in their original order, so the answer can
        // read exactly like the question.
        Collections.shuffle(shuffledWords);
        button_text_1.setText(shuffledWords.get(0));
        button_text_2.setText(shuffledWords.get(1));
        button_text_3.setText(shuffledWords.get(2));
        button_text_4.setText(shuffledWords.get(3));


    }

    /**
     * Return a randomly shuffled string; unless includeAnswer is set, one
     * letter is replaced so the result is no longer an anagram of the input.
     */
    public String shuffle(String input, boolean includeAnswer) {
        // The characters are copied into a list so that Collections.shuffle can reorder them.
        List<Character> characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        Random r = new Random();
        // The position is drawn before the shuffle but used after it, so it picks a random slot of
        // the shuffled order. An empty input makes nextInt(0) throw IllegalArgumentException.
        int position = r.nextInt(characters.size());
        Collections.shuffle(characters);
        Character singleCharacter = characters.get(position);
        // The chosen character becomes A, or B if it already was A, so the character counts always
        // change. Example: CAT shuffled to TCA with position 1 replaces C and gives TAA, and AAA
        // with any position gives two As and a B.
        if (!includeAnswer) {
            if (singleCharacter != 'A') {
                characters.remove(position);
                characters.add(position, 'A');
            } else {
                characters.remove(position);
                characters.add(position, 'B');
            }
        }
        StringBuilder output = new StringBuilder();
        for (Character chr : characters) {
            output.append(chr);
        }
        return output.toString();
    }

    /**
     * Two strings match when their sorted characters are equal, so "tca" and "cat" both sort to
     * "act". The comparison is case-sensitive and counts repeated letters. That is why the decoys
     * of newgame, which are uppercased and have one letter changed, never match the question word.
     */
    public static boolean equivalent(String str1, String str2) {
        // toCharArray returns new arrays, so sorting them in place leaves the strings unchanged.
        // Strings of different lengths give arrays that Arrays.equals rejects.
        char chr1[] = str1.toCharArray();
        char chr2[] = str2.toCharArray();

        Arrays.sort(chr1);
        Arrays.sort(chr2);

        return Arrays.equals(chr1, chr2);
    }


    /**
     * Shuffles the one-character pieces of word. Arrays.asList returns a fixed-size list backed by
     * the split array, and Collections.shuffle can reorder it because it only swaps elements.
     */
    private String shuffleword(String word) {
        String result = "";
        List<String> letters = Arrays.asList(word.split(""));
        Collections.shuffle(letters);
        for (String letter : letters)
            result += letter;

        return result;
    }


    @Override
    public void onBackPressed() {
        if (backgroundmusic != null)
            backgroundmusic.stop();
        super.onBackPressed();
        // Without this cancel, the timer would still finish with flag false and open the result
        // screen after the player has left.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        Intent intent = new Intent(AnagramGameActivity.this, MegaMenuGridActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * This is an inner class rather than a static one, so each tick and the finish read the
     * activity's timeLimit, progress1 and flag directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The bar fills as time passes. With timeLimit 15000 and 12000 ms left, elapsed is
            // 3000 and progress is 3000 / 15000 * 100 = 20. Using doubles keeps the division from
            // truncating to 0.
            double timeElapsed = timeLimit - millisUntilFinished;
            double total = timeLimit;
            progress1.setProgress((int) ((timeElapsed / total) * 100));
        }

        @Override
        public void onFinish() {
            // Only a round that no tap has ended yet counts as lost by timeout.
            if (!flag) {
                Intent result = new Intent(AnagramGameActivity.this, ResultScreenDynamicActivity.class);
                ResultScreenDynamicActivity.level = level;
                ResultScreenDynamicActivity.status = "F";
                ResultScreenDynamicActivity.isSuccess = false;
                if (backgroundmusic != null)
                    backgroundmusic.stop();
                startActivity(result);
                finish();
            }
        }
    }
}
