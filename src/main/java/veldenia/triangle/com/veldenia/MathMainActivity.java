/*
 * Runs one level of the two-sided arithmetic game. onCreate wires three answer buttons per side to
 * answered and starts the first round, and newRound fills both sides through newSum, which records
 * each correct value and tags every button with its option. The timer runnable moves the progress
 * bar while onResume has it posted, and onPause removes it. A full bar or a wrong tap leads to
 * endGame, which sets level, outcome and score in ResultScreenDynamicActivity's static fields
 * before starting it. gameOver then blocks further taps and keeps onResume from restarting the
 * timer or the music.
 */
package veldenia.triangle.com.veldenia;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The Multitasking game: two sums at once, one on each side, each answered by tapping one of
 * three answer buttons. A round is done when both sides are right; targetScore rounds win. A
 * wrong answer, or the time bar filling up, loses. Higher levels use bigger numbers, then
 * subtraction (level 5) and multiplication (level 10), and a faster time bar.
 */
public class MathMainActivity extends AppCompatActivity {
    /**
     * Static, so another screen can set it before starting this one; it scales the number range,
     * the operators and the timer delay.
     */
    public static int level = 1;
    int targetScore = 5;
    /**
     * Rounds completed so far, and also the index of the next views entry to colour, so views
     * needs at least targetScore entries.
     */
    int subLevel;
    int progressStatus;
    int leftAnswer, rightAnswer;
    boolean leftDone, rightDone;
    boolean gameOver;
    Button[] leftButtons, rightButtons;
    TextView leftQuestion, rightQuestion;
    View[] views;
    ProgressBar progress;
    Random random = new Random();
    private Handler handler = new Handler();
    MediaPlayer click;
    MediaPlayer wrong;
    MediaPlayer backgroundmusic;

    // One step of the time bar: 390 ms on level 1 (about 39 s for the bar), 250 ms on level 15.
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            progressStatus++;
            progress.setProgress(progressStatus);
            if (progressStatus >= 100) {
                endGame(false);
                return;
            }
            // Reposting only below 100 ends the loop on the step that fills the bar.
            handler.postDelayed(this, 400 - 10 * level);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_math_main);
        backgroundmusic = MediaPlayer.create(this, R.raw.backgroundmusic);
        click = MediaPlayer.create(getApplicationContext(), R.raw.correct_anwer);
        wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);

        progress = (ProgressBar) findViewById(R.id.progress_bvb);
        progress.setMax(100);
        progress.setProgress(0);
        leftQuestion = (TextView) findViewById(R.id.question_left);
        rightQuestion = (TextView) findViewById(R.id.question_right);
        leftButtons = new Button[]{(Button) findViewById(R.id.left_answer1),
                (Button) findViewById(R.id.left_answer2), (Button) findViewById(R.id.left_answer3)};
        rightButtons = new Button[]{(Button) findViewById(R.id.right_answer1),
                (Button) findViewById(R.id.right_answer2), (Button) findViewById(R.id.right_answer3)};
        views = new View[]{findViewById(R.id.view1), findViewById(R.id.view2), findViewById(R.id.view3),
                findViewById(R.id.view4), findViewById(R.id.view5)};

        for (Button button : leftButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answered(v, true);
                }
            });
        }
        for (Button button : rightButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answered(v, false);
                }
            });
        }
        newRound();
    }

    void newRound() {
        leftDone = false;
        rightDone = false;
        leftAnswer = newSum(leftQuestion, leftButtons);
        rightAnswer = newSum(rightQuestion, rightButtons);
    }

    /**
     * Writes a new sum into the question view and its answer and two near misses, shuffled, into
     * the buttons (text and Integer tag). Returns the answer.
     */
    int newSum(TextView question, Button[] buttons) {
        // Operands run from 1 to max: level 1 gives 1..8 and level 10 gives 1..35.
        int max = 5 + 3 * level;
        int a = random.nextInt(max) + 1;
        int b = random.nextInt(max) + 1;
        int answer;
        // Sets how many operators can be drawn: levels 1-4 add only, 5-9 add or subtract, and 10
        // and above may also multiply; level 7 gives 7 / 5 = 1, so nextInt(2).
        int op = random.nextInt(1 + Math.min(level / 5, 2));
        if (op == 0) {
            answer = a + b;
            question.setText(a + " + " + b);
        } else if (op == 1) {
            // Putting the larger operand first keeps the difference from going negative.
            if (a < b) {
                int t = a;
                a = b;
                b = t;
            }
            answer = a - b;
            question.setText(a + " - " + b);
        } else {
            // Multiplication maps each operand into 2..10 to keep products small, e.g. 35 becomes
            // 35 % 9 + 2 = 10.
            a = a % 9 + 2;
            b = b % 9 + 2;
            answer = a * b;
            question.setText(a + " x " + b);
        }
        ArrayList<Integer> options = new ArrayList<>();
        options.add(answer);
        while (options.size() < buttons.length) {
            // Wrong options lie within 3 of the answer and must be distinct and non-negative; even
            // for an answer of 0 the candidates 1, 2 and 3 remain, so the loop always fills the
            // buttons.
            int option = answer + random.nextInt(7) - 3;
            if (option >= 0 && !options.contains(option)) {
                options.add(option);
            }
        }
        Collections.shuffle(options);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText("" + options.get(i));
            // The tag carries the Integer that answered compares with the stored answer.
            buttons[i].setTag(options.get(i));
            buttons[i].setEnabled(true);
        }
        return answer;
    }

    void answered(View v, boolean left) {
        // Taps after the game has ended, or on a side already solved, are ignored.
        if (gameOver || (left ? leftDone : rightDone)) {
            return;
        }
        // The tag is unboxed to an int because the stored answer is an int, so the two values are
        // compared directly.
        if ((Integer) v.getTag() != (left ? leftAnswer : rightAnswer)) {
            if (SettingsUtil.isSound && wrong != null) {
                wrong.seekTo(0);
                wrong.start();
            }
            endGame(false);
            return;
        }
        if (SettingsUtil.isSound && click != null) {
            click.seekTo(0);
            click.start();
        }
        // This side waits, disabled, until the other side is answered too.
        for (Button button : left ? leftButtons : rightButtons) {
            button.setEnabled(false);
        }
        if (left) {
            leftDone = true;
        } else {
            rightDone = true;
        }
        if (leftDone && rightDone) {
            // The view is coloured before the count rises, so rounds 0..4 mark views 0..4.
            views[subLevel].setBackgroundResource(R.drawable.bg_correct_multitasking);
            subLevel++;
            if (subLevel >= targetScore) {
                endGame(true);
                return;
            }
            newRound();
        }
    }

    void endGame(boolean success) {
        gameOver = true;
        handler.removeCallbacks(timer);
        if (backgroundmusic != null) {
            backgroundmusic.stop();
        }
        // The remaining bar percent times 1000; with the bar at 30, timeSaved is 70000 and the
        // score text is 70000 / 100 + 1000 = 1700.
        int timeSaved = (100 - progressStatus) * 1000;
        ResultScreenDynamicActivity.level = level;
        ResultScreenDynamicActivity.isSuccess = success;
        // Saved by the result screen in the "math" file as this level's score.
        ResultScreenDynamicActivity.scoreV = "" + (timeSaved / 100 + 1000);
        Intent intent = new Intent(this, ResultScreenDynamicActivity.class);
        intent.putExtra("TIME_SAVED", timeSaved);
        startActivity(intent);
        // Finishing removes the ended game, so going back from the result screen does not return
        // to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stops the timer and the music before leaving for the menu, without showing the result
        // screen.
        gameOver = true;
        handler.removeCallbacks(timer);
        if (backgroundmusic != null) {
            backgroundmusic.stop();
        }
        startActivity(new Intent(this, MegaMenuGridActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The time bar runs only while the game is on screen.
        if (!gameOver) {
            // Posts the first step, and each step then reposts itself; the bar resumes from the
            // current progressStatus.
            handler.postDelayed(timer, 400 - 10 * level);
            if (SettingsUtil.isSound && backgroundmusic != null) {
                backgroundmusic.setLooping(true);
                backgroundmusic.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback freezes progressStatus, so time spent off screen does not count.
        handler.removeCallbacks(timer);
        if (backgroundmusic != null && backgroundmusic.isPlaying()) {
            backgroundmusic.pause();
        }
    }
}
