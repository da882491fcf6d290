/*
 * Checks the per-game level map opened by a long press on a menu tile, and the
 * RecyclerAdapterGames level list. Native graphics are used so drawables can be rendered and
 * compared by pixel colour. Glide loads pictures on its own threads, so waitForImages alternates
 * main-looper idles with short real sleeps until every view has a drawable. nearest draws a
 * drawable and each candidate into a 16 by 16 bitmap. It returns the index of the candidate whose
 * pixel at column 8, row y is closest by summed RGB difference.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import veldenia.triangle.com.veldenia.adapters.RecyclerAdapterGames;
import veldenia.triangle.com.veldenia.model.ListItemGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelMapAndListTest {

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Runs the app's clock while Glide decodes on its own threads, until every view has a picture. */
    private static void waitForImages(ImageView... views) throws InterruptedException {
        // 300 rounds of a 20 ms idle and a 20 ms sleep give about 12 s of real time. If the
        // pictures never arrive, the method returns silently and the caller's assertions fail
        // instead.
        for (int i = 0; i < 300; i++) {
            TestHost.idle(20);
            boolean all = true;
            for (ImageView v : views) {
                all &= v.getDrawable() != null;
            }
            if (all) {
                TestHost.idle(1000); // lets Glide's fade-in end
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Which of the given pictures the drawable shows, told by the colour at its centre. */
    private static int nearest(Drawable d, Drawable... pictures) {
        return nearest(8, d, pictures);
    }

    /** The same, told by the colour at row {@code y} of 16 down its middle. */
    private static int nearest(int y, Drawable d, Drawable... pictures) {
        // best starts at -1, so an empty candidate list returns -1. Ties keep the earlier
        // candidate because only a strictly smaller distance replaces it.
        int color = centre(d, y), best = -1, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < pictures.length; i++) {
            int c = centre(pictures[i], y);
            // The distance is summed over red, green and blue, with alpha ignored; for example,
            // (200,100,50) against (190,110,50) scores 20.
            int distance = Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                    + Math.abs(Color.blue(c) - Color.blue(color));
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static int centre(Drawable d, int y) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 16, 16);
        d.draw(new Canvas(bitmap));
        // Only one pixel, at column 8, is sampled, so the compared pictures must differ in colour
        // at that point.
        return bitmap.getPixel(8, y);
    }

    private static ImageView image(Activity a, String name) {
        // Ids are looked up by name at runtime, so level1 to level15 and their stars and locks can
        // be reached in loops.
        return (ImageView) a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /** As the menu's long press on tile {@code index} does: that game's level map. */
    private static GameLevelActivity longPress(int index) {
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
        // The long-click listener is called directly with a null view, and index is also passed as
        // the item id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, index, index);
        return TestHost.next(menu, GameLevelActivity.class);
    }

    @Test
    public void longPressShowsTheSavedLevelsAndATapStartsThatLevel() throws Exception {
        TestHost.prefs().edit().putInt("ComparingSkillsLevel", 5).commit(); // levels 1 to 4 won
        GameLevelActivity map = longPress(3);

        ImageView[] levels = new ImageView[15];
        for (int i = 0; i < 15; i++) {
            levels[i] = image(map, "level" + (i + 1));
        }
        waitForImages(levels);
        // Open bubbles cycle through three drawables chosen by (i - 1) % 3; for example, level 5
        // uses index 1, level_two.
        int[] open = {R.drawable.level_current_bubble, R.drawable.level_two, R.drawable.level_three};
        Drawable locked = map.getDrawable(R.drawable.level_locked_bubble);
        for (int i = 1; i <= 15; i++) {
            // Row 4 is above the labels ("3", "LOCK") that the bubbles share in black.
            assertEquals("level " + i, i <= 5 ? 0 : 1,
                    nearest(4, levels[i - 1].getDrawable(), map.getDrawable(open[(i - 1) % 3]), locked));
            // Stars show only on the won levels 1 to 4, not on level 5, which is open but not yet
            // won.
            assertEquals("stars " + i, i <= 4, image(map, "level_" + i + "_stars").getDrawable() != null);
            if (i > 1) {
                // Level 1 has no lock view to check, so locks are checked from level 2.
                assertEquals("lock " + i, i <= 5 ? View.INVISIBLE : View.VISIBLE, image(map, "lock" + i).getVisibility());
            }
        }

        // levels[4] is level 5, the next open level. Tapping it starts ComparingSkillsGameActivity
        // at that level, records the tile's index 3 and finishes the map.
        levels[4].performClick();
        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(ComparingSkillsGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, ComparingSkillsGameActivity.level);
        assertEquals(3, SettingsUtil.currentGameIndex);
        assertTrue(map.isFinishing());
    }

    @Test
    public void aTapOnALockedLevelStartsNothing() {
        GameLevelActivity map = longPress(3); // nothing won
        assertEquals(View.VISIBLE, image(map, "lock2").getVisibility());
        image(map, "level2").performClick();
        // Level 3 is tapped as well, so both the first locked level and a later one are shown to
        // start nothing.
        image(map, "level3").performClick();
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void aWonLevel15ShowsItsStars() throws Exception {
        TestHost.prefs().edit().putInt("focus", 16).commit(); // all 15 levels won
        // Level 15 is the last one on the map.
        ImageView stars15 = image(longPress(15), "level_15_stars");
        waitForImages(stars15);
        assertNotNull(stars15.getDrawable());
    }

    @Test
    public void levelListShowsEachRowByTheCompletedLevelAndReportsTaps() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity hosting a RecyclerView lets the adapter lay out real rows without any
        // game screen.
        RecyclerView list = new RecyclerView(caller, null);
        caller.setContentView(list);
        List<ListItemGames> items = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Item i has number i and neuron count 5 * i, so the fourth row carries 20.
            items.add(new ListItemGames("" + i, 5 * i));
        }
        // Levels 1 and 2 are done and level 3 is next.
        RecyclerAdapterGames adapter = new RecyclerAdapterGames(items, caller, 3);
        final List<Integer> tapped = new ArrayList<>();
        adapter.setItemClickCallback(new RecyclerAdapterGames.ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                tapped.add(position);
            }
        });
        list.setAdapter(adapter);
        ImageView[] bubbles = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            // Rows alternate sides: even positions use the left bubble and odd ones the right.
            bubbles[i] = (ImageView) list.getChildAt(i).findViewById(i % 2 == 0 ? R.id.bubble_iv_left : R.id.bubble_iv_right);
        }
        waitForImages(bubbles);

        Drawable unlocked = caller.getDrawable(R.drawable.level_unlocked_bubble);
        Drawable current = caller.getDrawable(R.drawable.level_current_bubble);
        Drawable locked = caller.getDrawable(R.drawable.level_locked_bubble);
        // The first two rows expect the unlocked bubble, the third the current bubble and the
        // fourth the locked bubble.
        int[] expected = {0, 0, 1, 2};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            boolean left = i % 2 == 0;
            assertEquals(left ? View.VISIBLE : View.GONE, row.findViewById(R.id.left_row).getVisibility());
            assertEquals(left ? View.GONE : View.VISIBLE, row.findViewById(R.id.right_row).getVisibility());
            assertEquals("row " + i, expected[i], nearest(bubbles[i].getDrawable(), unlocked, current, locked));
            TextView number = (TextView) row.findViewById(left ? R.id.level_num_tv_left : R.id.level_num_tv_right);
            // Only the locked row hides its level number, though its text is still set.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, number.getVisibility());
            assertEquals("" + (i + 1), number.getText().toString());
        }
        TextView lockedCount = (TextView) list.getChildAt(3).findViewById(R.id.level_neurons_achieved_tv_right);
        assertEquals("20", lockedCount.getText().toString());
        // The locked row's count is shown in grey #b0afad.
        assertEquals(Color.parseColor("#b0afad"), lockedCount.getCurrentTextColor());

        list.getChildAt(2).findViewById(R.id.relative_layout_root_row_item).performClick();
        // The callback gets the adapter position, 2 for the third row, and fires once for the one
        // tap.
        assertEquals(2, (int) tapped.get(0));
        assertEquals(1, tapped.size());
    }

    /** A holder bound to a locked level kept its grey count when reused for an open one. */
    @Test
    public void aReusedRowTakesTheColourOfItsNewLevel() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<ListItemGames> items = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            items.add(new ListItemGames("" + i, 5 * i));
        }
        RecyclerAdapterGames adapter = new RecyclerAdapterGames(items, caller, 3);
        // The holder is made without a RecyclerView, then bound to position 3, the locked row, and
        // again to position 1, a completed row.
        RecyclerAdapterGames.MyHolder holder = adapter.onCreateViewHolder(new LinearLayout(caller), 0);
        adapter.onBindViewHolder(holder, 3);
        adapter.onBindViewHolder(holder, 1);
        TextView count = (TextView) holder.itemView.findViewById(R.id.level_neurons_achieved_tv_right);
        // After rebinding to an open level, the count is expected in white rather than the locked
        // grey.
        assertEquals(Color.WHITE, count.getCurrentTextColor());
    }
}
