package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelMapAndListTest {

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Runs the app's clock while Glide decodes on its own threads, until every view has a picture. */
    private static void waitForImages(ImageView... views) throws InterruptedException {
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
        int color = centre(d), best = -1, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < pictures.length; i++) {
            int c = centre(pictures[i]);
            int distance = Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                    + Math.abs(Color.blue(c) - Color.blue(color));
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static int centre(Drawable d) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 16, 16);
        d.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    private static ImageView image(Activity a, String name) {
        return (ImageView) a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    @Test
    public void longPressOnAMenuTileDrawsTheLevelMap() throws Exception {
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
        AdapterView.OnItemLongClickListener longClick = grid.getOnItemLongClickListener();
        longClick.onItemLongClick(grid, null, 14, 14);
        GameLevelActivity map = TestHost.next(menu, GameLevelActivity.class);
        assertEquals(GameCodeEnums.MULTITASKING, map.getIntent().getSerializableExtra("gameCode"));

        ImageView[] levels = new ImageView[15];
        for (int i = 0; i < 15; i++) {
            levels[i] = image(map, "level" + (i + 1));
        }
        waitForImages(levels);
        for (int i = 1; i <= 15; i++) {
            assertNotNull("level " + i, levels[i - 1].getDrawable());
            if (i < 15) {
                assertNotNull("connector " + i, image(map, "levelConnector_" + i).getDrawable());
                assertNotNull("stars " + i, image(map, "level_" + i + "_stars").getDrawable());
            }
            if (i > 1) {
                assertEquals("lock " + i, View.INVISIBLE, image(map, "lock" + i).getVisibility());
            }
        }
    }

    @Test
    public void levelListShowsEachRowByTheCompletedLevelAndReportsTaps() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(caller, null);
        caller.setContentView(list);
        List<ListItemGames> items = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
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
            bubbles[i] = (ImageView) list.getChildAt(i).findViewById(i % 2 == 0 ? R.id.bubble_iv_left : R.id.bubble_iv_right);
        }
        waitForImages(bubbles);

        Drawable unlocked = caller.getDrawable(R.drawable.level_unlocked_bubble);
        Drawable current = caller.getDrawable(R.drawable.level_current_bubble);
        Drawable locked = caller.getDrawable(R.drawable.level_locked_bubble);
        int[] expected = {0, 0, 1, 2};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            boolean left = i % 2 == 0;
            assertEquals(left ? View.VISIBLE : View.GONE, row.findViewById(R.id.left_row).getVisibility());
            assertEquals(left ? View.GONE : View.VISIBLE, row.findViewById(R.id.right_row).getVisibility());
            assertEquals("row " + i, expected[i], nearest(bubbles[i].getDrawable(), unlocked, current, locked));
            TextView number = (TextView) row.findViewById(left ? R.id.level_num_tv_left : R.id.level_num_tv_right);
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, number.getVisibility());
            assertEquals("" + (i + 1), number.getText().toString());
        }
        TextView lockedCount = (TextView) list.getChildAt(3).findViewById(R.id.level_neurons_achieved_tv_right);
        assertEquals("20", lockedCount.getText().toString());
        assertEquals(Color.parseColor("#b0afad"), lockedCount.getCurrentTextColor());

        list.getChildAt(2).findViewById(R.id.relative_layout_root_row_item).performClick();
        assertEquals(2, (int) tapped.get(0));
        assertEquals(1, tapped.size());
    }
}
