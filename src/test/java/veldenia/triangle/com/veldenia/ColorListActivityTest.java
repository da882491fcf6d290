/*
 * Tests the colour-order memory game, in which the list shows, hides and comes back shuffled. One
 * test undoes the shuffle with the adapter's own swaps, then checks the win, the saved level and
 * that the next level shows four colours. The other test checks that every row of a
 * seventeen-colour list is painted with the colour its model names.
 */
package veldenia.triangle.com.veldenia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorListActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // listSize is static and sets how many colours a level shows; three is the count for level
        // one.
        ColorListActivity.listSize = 3;
        TestHost.prefs().edit().clear().commit();
    }

    /** Lets the list show, hide and come back shuffled; returns its adapter. */
    private static ColorListAdapter shuffled(ColorListActivity game) {
        // The wait grows with the list: 3 colours give 3 * 1500 + 3000 = 7500 ms, and 17 give
        // 28500 ms.
        TestHost.idle((long) (ColorListActivity.listSize * 1500 + 3000));
        ListView list = (ListView) game.findViewById(R.id.activity_list_view_drag_and_drop_dynamic_listview);
        return (ColorListAdapter) list.getAdapter();
    }

    @Test
    public void draggingTheColoursBackWinsLevelOneAndNextOpensFourColours() {
        ColorListActivity game = TestHost.startGame(18, GameCodeEnums.COLOR_MEMORY, ColorListActivity.class);
        ColorListAdapter adapter = shuffled(game);
        // Each drag ends in the swaps the list view asks of its adapter.
        for (int to = 0; to < adapter.getCount(); to++) {
            // For each target slot, the slot's original colour is found and moved up by adjacent
            // swaps. For example, if slot 0's colour sits at 2, swaps (2,1) then (1,0) bring it to
            // 0. Slots before to are never touched again.
            int from = ColorListAdapter.mDummyModelList.indexOf(ColorListAdapter.orgDummyModelList.get(to));
            for (int p = from; p > to; p--) adapter.swapItems(p, p - 1);
        }
        game.findViewById(R.id.validate).performClick();
        ResultScreenDynamicActivity result = TestHost.next(game, ResultScreenDynamicActivity.class);
        assertTrue(ResultScreenDynamicActivity.isSuccess);
        assertEquals(2, TestHost.prefs().getInt("colorvsbrain_level", 0));
        result.findViewById(R.id.nextLevel).performClick();
        TestHost.next(result, ColorListActivity.class);
        assertEquals(4, ColorListActivity.listSize);
    }

    @Test
    public void everyRowOfTheLongestListShowsItsColour() {
        ColorListActivity.listSize = 17;
        ColorListActivity game = Robolectric.buildActivity(ColorListActivity.class).setup().get();
        ColorListAdapter adapter = shuffled(game);
        ListView list = (ListView) game.findViewById(R.id.activity_list_view_drag_and_drop_dynamic_listview);
        // Row 0's view is passed back as the recycled view for every later row, so each call must
        // repaint it. The expected colour is the model's text parsed as a colour.
        View row0 = adapter.getView(0, null, list);
        for (int i = 1; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, row0, list).findViewById(R.id.list_item_drag_and_drop_shop_product_name);
            int shown = ((ColorDrawable) row.getBackground()).getColor();
            assertEquals("row " + i, Color.parseColor(ColorListAdapter.mDummyModelList.get(i).getText()), shown);
        }
    }
}
