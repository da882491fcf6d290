/*
 * Robolectric tests of the tutorial screen that sits between the menu and each game. They check
 * that it pages with Next and then starts the game, that Skip starts a game from the first page,
 * and that two game codes show a "System Error" toast and go back to the menu. setUp puts game
 * statics at values other than their start values, so the tests can see the tutorial reset them.
 */
package veldenia.triangle.com.veldenia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialsActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        TutorialsActivity.gameCode = GameCodeEnums.COMPARING;
        // Level 3 here is what lets the menu test show that starting from the tutorial sets the
        // level back to 1.
        MemoryMatchGameActivity.level = 3;
        ColorListActivity.listSize = 3;
    }

    private static TutorialsActivity open(GameCodeEnums code) {
        TutorialsActivity.gameCode = code;
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        // Runs work posted to the main looper during setup before the test clicks anything.
        TestHost.idle(100);
        return tutorial;
    }

    @Test
    public void menuTileTutorialNextThenStartOpensTheGameAtLevelOne() {
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
        // Clicks the first menu tile; no view is passed, only position 0.
        grid.performItemClick(null, 0, 0);
        TutorialsActivity tutorial = TestHost.next(menu, TutorialsActivity.class);
        TestHost.idle(100);

        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.view_pager);
        Button next = (Button) tutorial.findViewById(R.id.btn_next);
        // Two dots mean this tutorial has two pages.
        assertEquals(2, ((LinearLayout) tutorial.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals(tutorial.getString(R.string.pattern_memory_info),
                ((TextView) pager.findViewById(R.id.tuto_1_title)).getText().toString());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(tutorial.getString(R.string.start), next.getText().toString());
        // After the first Next, only the page has changed; no game has been started yet.
        assertNull(shadowOf(tutorial).getNextStartedActivity());

        next.performClick();
        // Clearing the game's showProgressBar flag stops its real-time timer from running into
        // later tests.
        TestHost.next(tutorial, MemoryMatchGameActivity.class).showProgressBar = false;
        assertEquals(1, MemoryMatchGameActivity.level);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void skipStartsTheGameFromTheFirstPage() {
        // Set away from 3, so the check below shows that skipping puts the list size back to 3.
        ColorListActivity.listSize = 7;
        TutorialsActivity tutorial = open(GameCodeEnums.COLOR_MEMORY);
        tutorial.findViewById(R.id.btn_skip).performClick();
        Intent game = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(ColorListActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, ColorListActivity.listSize);
    }

    @Test
    public void mathSkillAndQuickSearchShowSystemErrorAndReturnToTheMenu() {
        // Each code gets a fresh tutorial; the latest toast and the next started activity are read
        // per pass.
        for (GameCodeEnums code : new GameCodeEnums[]{GameCodeEnums.MATH_SKILL, GameCodeEnums.QUICK_SEARCH}) {
            TutorialsActivity tutorial = open(code);
            tutorial.findViewById(R.id.btn_skip).performClick();
            assertEquals("System Error", ShadowToast.getTextOfLatestToast());
            TestHost.next(tutorial, MegaMenuGridActivity.class);
            assertTrue(tutorial.isFinishing());
        }
    }
}
