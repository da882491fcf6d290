package veldenia.triangle.com.veldenia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemorizeFacesGameActivityTest {

    private MemorizeFacesGameActivity game;

    @Before
    public void setUp() {
        TestHost.reset();
        // Index 17 is the one the menu start below uses.
        SettingsUtil.currentGameIndex = 17;
        // Set to a level other than 1, so the level-1 assertion after the menu start means
        // something.
        MemorizeFacesGameActivity.level = 4;
        TestHost.prefs().edit().clear().commit();
    }

    @After
    public void stopProgressThread() {
        // Clearing showProgressBar ends the game's progress loop, so it does not run into the next
        // test.
        if (game != null)
            game.showProgressBar = false;
    }

    private void start(int level) {
        MemorizeFacesGameActivity.level = level;
        game = Robolectric.buildActivity(MemorizeFacesGameActivity.class).setup().get();
    }

    /** Waits out the batches of pairs and gives the position of the asked face's partner among the choices. */
    private int partnerChoice() {
        // This allows 10 s per level for the batches of pairs, plus 100 ms. For example, level 3
        // waits 30100 ms.
        TestHost.idle(MemorizeFacesGameActivity.level * 10000 + 100);
        assertEquals(View.VISIBLE, game.findViewById(R.id.questionLayout).getVisibility());
        // hashMap maps each shown face to its partner. indexOf gives -1 when the partner is not
        // among the choices.
        return Arrays.asList(MemorizeFacesQuestionAdaptor.images).indexOf(game.hashMap.get(game.key));
    }

    private ResultScreenDynamicActivity choose(int position) {
        GridView choices = game.findViewById(R.id.questionGridview);
        choices.performItemClick(choices.getChildAt(position), position, 0);
        return TestHost.next(game, ResultScreenDynamicActivity.class);
    }

    private static int savedLevel() {
        return TestHost.prefs().getInt("MemorizeFacesLevel", 0);
    }

    @Test
    public void winsLevelOneAndNextOpensLevelTwo() {
        game = TestHost.startGame(17, GameCodeEnums.MEMORIZE_PARTNER, MemorizeFacesGameActivity.class);
        assertEquals(1, MemorizeFacesGameActivity.level);
        ResultScreenDynamicActivity result = choose(partnerChoice());
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(View.GONE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(2, savedLevel());
        // Stops this game's loop before Next opens another game, so only one loop runs.
        game.showProgressBar = false;
        result.findViewById(R.id.nextLevel).performClick();
        game = TestHost.next(result, MemorizeFacesGameActivity.class);
        assertEquals(2, MemorizeFacesGameActivity.level);
    }

    /** The choices were the first four of all partners shown, so from level 3 the right one was often missing. */
    @Test
    public void rightPartnerIsAlwaysAmongTheChoices() {
        // The choices are random, so ten games are played to catch a missing partner.
        for (int i = 0; i < 10; i++) {
            start(3);
            assertTrue(partnerChoice() >= 0);
            game.showProgressBar = false;
        }
    }

    /** Level 15 read a 31st face from the 30-face lists while showing its last pairs, and crashed. */
    @Test
    public void lastLevelCanBeWon() {
        start(15);
        ResultScreenDynamicActivity result = choose(partnerChoice());
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        // Winning the last level, 15, saves 16.
        assertEquals(16, savedLevel());
    }

    /** male4 and female4 were each listed twice: level 15, which shows every couple, had 29 different ones. */
    @Test
    public void lastLevelShowsThirtyDifferentCouples() {
        start(15);
        partnerChoice();
        assertEquals(30, game.hashMap.size());
        // 30 keys and 30 distinct values mean that no face appears in two couples.
        assertEquals(30, new HashSet<>(game.hashMap.values()).size());
    }

    /** Each couple's row was 85% of the screen high, so the second couple of a batch was off screen. */
    @Test
    public void bothCouplesOfABatchAreOnScreen() {
        start(1);
        TestHost.idle(100);
        GridView grid = game.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        // The second row must end within the grid's height.
        assertTrue(grid.getChildAt(1).getBottom() <= grid.getHeight());
    }

    /** The bar's loop starts over at 97 and ran on after the screen was gone, holding it. */
    @Test
    public void theProgressLoopEndsWithTheScreen() throws InterruptedException {
        ActivityController<MemorizeFacesGameActivity> controller = Robolectric.buildActivity(MemorizeFacesGameActivity.class).setup();
        controller.pause().stop().destroy();
        // Gives the loop time to see the destroyed screen and stop. Any frame in an inner class of
        // the activity means a thread is still running game code.
        Thread.sleep(300);
        for (Thread thread : Thread.getAllStackTraces().keySet())
            for (StackTraceElement frame : thread.getStackTrace())
                assertFalse(frame.getClassName().startsWith(MemorizeFacesGameActivity.class.getName() + "$"));
    }

    /** A row or choice view recycled for another position kept the faces of the position it was made for. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecycledRowOrChoiceShowsItsOwnFaces() throws InterruptedException {
        // NATIVE graphics mode really draws the bitmaps, so their pixel colours can be compared.
        HashMap<Integer, Integer> couples = new HashMap<>();
        couples.put(R.drawable.male1, R.drawable.female1);
        couples.put(R.drawable.male2, R.drawable.female2);
        MemorizeFacesAdaptor rows = new MemorizeFacesAdaptor(RuntimeEnvironment.getApplication(), couples);
        // The view made for position 0 is passed in as the recycled view for position 1.
        View row = rows.getView(1, rows.getView(0, null, null), null);
        // HashMap key order is not insertion order. The row's key is therefore read from the map's
        // key set, as the adaptor is expected to order its rows.
        Integer key = (Integer) couples.keySet().toArray()[1];
        assertTrue(shows(row.findViewById(R.id.imageView), key));
        assertTrue(shows(row.findViewById(R.id.imageView2), couples.get(key)));
        // The static choices are set before the adaptor is built.
        MemorizeFacesQuestionAdaptor.images = new Integer[]{R.drawable.female1, R.drawable.female2};
        MemorizeFacesQuestionAdaptor choices = new MemorizeFacesQuestionAdaptor(RuntimeEnvironment.getApplication(), 2);
        assertTrue(shows(choices.getView(1, choices.getView(0, null, null), null).findViewById(R.id.imageView), R.drawable.female2));
    }

    /** Waits for Glide to give the view a picture and tells whether it is {@code picture}, by a colour inside its shape. */
    private static boolean shows(ImageView view, int picture) throws InterruptedException {
        // Waits at most 300 × 20 ms, about 6 s. Both the looper and real time advance, because
        // Glide loads off the main thread.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            TestHost.idle(20);
            Thread.sleep(20);
        }
        int shown = colour(view.getDrawable()), wanted = colour(view.getContext().getDrawable(picture));
        // A sum of channel differences below 30 counts as the same picture.
        return Math.abs(Color.red(shown) - Color.red(wanted)) + Math.abs(Color.green(shown) - Color.green(wanted))
                + Math.abs(Color.blue(shown) - Color.blue(wanted)) < 30;
    }

    private static int colour(Drawable d) {
        // Both drawables are drawn at the same 16 × 16 size, so the same pixel compares like with
        // like.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 16, 16);
        d.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 12);
    }
}
