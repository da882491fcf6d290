/*
 * Robolectric tests of the game menu grid: opening an unlocked tile through its tutorial, refusing
 * locked tiles until enough neurons are stored, toggling sound, and the interstitial ads shown at
 * launch and on back. setUp resets TestHost and the preferences and puts a known game code in
 * TutorialsActivity. Tiles are tapped by position with performItemClick. Started activities are
 * read from the Robolectric shadow, and each read of getNextStartedActivity consumes one intent.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MegaMenuGridActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // COMPARING is a value that tile 0 does not set, so the assertion that the code became
        // PATTERN_MEMORY proves the tap changed it.
        TutorialsActivity.gameCode = GameCodeEnums.COMPARING;
        TestHost.prefs().edit().clear().commit();
    }

    /**
     * Passes the tile index as both the position and the id, with no view.
     */
    private static void tap(MegaMenuGridActivity menu, int tile) {
        GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
        grid.performItemClick(null, tile, tile);
    }

    @Test
    public void openTileStartsItsTutorialAndThenItsGame() {
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        tap(menu, 0);
        assertEquals(0, SettingsUtil.currentGameIndex);
        assertEquals(GameCodeEnums.PATTERN_MEMORY, TutorialsActivity.gameCode);
        // Tapping a tile starts the tutorial without closing the menu.
        assertFalse(menu.isFinishing());
        TutorialsActivity tutorial = TestHost.next(menu, TutorialsActivity.class);
        TestHost.idle(100);
        tutorial.findViewById(R.id.btn_next).performClick();
        // This tutorial takes two taps of btn_next before it starts its game.
        tutorial.findViewById(R.id.btn_next).performClick();
        Intent game = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MemoryMatchGameActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void lockedTileOpensNothingUntilThePlayerHasEnoughNeurons() {
        ActivityController<MegaMenuGridActivity> controller = Robolectric.buildActivity(MegaMenuGridActivity.class).setup();
        MegaMenuGridActivity menu = controller.get();
        tap(menu, 1);
        // A locked tile starts nothing and leaves currentGameIndex at its previous value.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Collect 50 neurons to unlock this game", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SettingsUtil.currentGameIndex);

        // Six levels of Memory Match cleared give 60 neurons, counted when the menu shows again.
        TestHost.prefs().edit().putInt("MemoryMatchLevel", 7).commit();
        // Pausing and resuming the same controller keeps the same menu instance, so the later taps
        // reach the menu that recounted the neurons.
        controller.pause().resume();
        tap(menu, 1);
        // Consuming the tutorial intent here means the null check after tile 2 sees only what that
        // tap started.
        TestHost.next(menu, TutorialsActivity.class);
        assertEquals(1, SettingsUtil.currentGameIndex);
        assertEquals(GameCodeEnums.ODD_ONE_OUT, TutorialsActivity.gameCode);
        // The next game still needs 100.
        tap(menu, 2);
        // 60 neurons are below the 100 that tile 2 needs, so nothing starts.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void soundButtonTurnsTheSoundOffAndOn() {
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        Button sound = (Button) menu.findViewById(R.id.sound_button);
        // Each click flips the static isSound flag and changes the button label to match.
        sound.performClick();
        assertFalse(SettingsUtil.isSound);
        assertEquals(menu.getString(R.string.menu_sound_off), sound.getText().toString());
        sound.performClick();
        assertTrue(SettingsUtil.isSound);
        assertEquals(menu.getString(R.string.menu_sound_on), sound.getText().toString());
    }

    @Test
    public void launchAdShowsOnlyTheFirstTimeAndBackShowsTheEndAd() {
        Context app = RuntimeEnvironment.getApplication();
        // Both ads are loaded before the menu exists, so the first menu finds the launch ad ready.
        AdMobUtility.loadFullScreenAdLaunch(app);
        AdMobUtility.loadFullScreenAdEnd(app);
        TestHost.idle(100);
        MegaMenuGridActivity menu = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        // On first launch the menu shows the launch ad, which is then no longer loaded, and clears
        // appLaunch.
        assertFalse(AdMobUtility.mInterstitialAdLaunch.isLoaded());
        assertFalse(SettingsUtil.appLaunch);

        AdMobUtility.loadFullScreenAdLaunch(app);
        TestHost.idle(100);
        menu.finish();
        // With appLaunch already false, this second menu leaves the freshly loaded launch ad
        // unshown.
        MegaMenuGridActivity again = Robolectric.buildActivity(MegaMenuGridActivity.class).setup().get();
        TestHost.idle(100);
        assertTrue(AdMobUtility.mInterstitialAdLaunch.isLoaded());
        // The menu loads the general ad that the colour game's router shows.
        assertTrue(AdMobUtility.mInterstitialAd.isLoaded());

        // Back shows the end ad, which is then no longer loaded, and finishes the menu.
        again.onBackPressed();
        assertFalse(AdMobUtility.mInterstitialAdEnd.isLoaded());
        assertTrue(again.isFinishing());
    }
}
