/*
 * Shows the game grid, counts the total neurons again on every resume and redraws the tiles so the
 * lock labels match. Tapping an unlocked tile stores its index in SettingsUtil.currentGameIndex
 * and its code in TutorialsActivity.gameCode, then opens the tutorial. A long press opens
 * GameLevelActivity with the code as an extra. The screen also toggles the app-wide sound flag and
 * triggers the launch, general and exit full-screen ads.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import veldenia.triangle.com.veldenia.model.DataProviderGames;
import veldenia.triangle.com.veldenia.util.LeaderBoardsActivity;

/**
 * The main menu: a grid of the 19 games. Position i in the grid is SettingsUtil.currentGameIndex
 * i, the index the result screen maps to each game's saved progress. Games from index 1 on stay
 * locked until the total neurons reach DataProviderGames.neuronsToUnlockGames[i].
 */
public class MegaMenuGridActivity extends AppCompatActivity {

    /**
     * gameNames, gamePictures and DataProviderGames.neuronsToUnlockGames are read at the same
     * position as this array, so all four must keep the same order and length.
     */
    static GameCodeEnums[] gameCodes = {
            GameCodeEnums.PATTERN_MEMORY, GameCodeEnums.ODD_ONE_OUT, GameCodeEnums.ANAGRAM,
            GameCodeEnums.COMPARING, GameCodeEnums.EMOJI_MEMORY, GameCodeEnums.MATH_SKILL,
            GameCodeEnums.SUM_UP, GameCodeEnums.QUICK_SEARCH, GameCodeEnums.LEFT_VS_RIGHT,
            GameCodeEnums.MEMORY_POWER, GameCodeEnums.ROTATION_MEMORY, GameCodeEnums.MATCH_CARD,
            GameCodeEnums.FLAYING, GameCodeEnums.DUPLICATE_FINDER, GameCodeEnums.MULTITASKING,
            GameCodeEnums.FOCUS_SKILL, GameCodeEnums.MEMORY_ORDER, GameCodeEnums.MEMORIZE_PARTNER,
            GameCodeEnums.COLOR_MEMORY
    };

    /**
     * String resources for the tile labels, in gameCodes order.
     */
    static int[] gameNames = {
            R.string.menu_game_pattern_memory, R.string.menu_game_odd_one_out, R.string.menu_game_anagram,
            R.string.menu_game_comparing, R.string.menu_game_emoji_memory, R.string.menu_game_math_skill,
            R.string.menu_game_sum_up, R.string.menu_game_quick_search, R.string.menu_game_left_vs_right,
            R.string.menu_game_memory_power, R.string.menu_game_rotation_memory, R.string.menu_game_match_card,
            R.string.menu_game_flying, R.string.menu_game_duplicate_finder, R.string.menu_game_multitasking,
            R.string.menu_game_focus_skill, R.string.menu_game_memory_order, R.string.menu_game_memorize_partner,
            R.string.menu_game_color_memory
    };

    // Each tile shows the first page of its game's tutorial.
    static int[] gamePictures = {
            R.drawable.pattern_memor1, R.drawable.tutorial_odd_one_out, R.drawable.tutorial_anagrams,
            R.drawable.tutorial_compare_skills_1, R.drawable.tutorial_emoji_memory_1, R.drawable.tutorial_math_skill_1,
            R.drawable.sum_up_1, R.drawable.tutorial_quick_search_skill_1, R.drawable.tutorial_brain_vs_brain_1,
            R.drawable.tutorial_memory_power_1, R.drawable.tutorial_rotation_game, R.drawable.match_cards_1,
            R.drawable.tutorial_flying_objects_1, R.drawable.tutorial_pair_game, R.drawable.tutorial_multitasking,
            R.drawable.tutorial_focus_skill_1, R.drawable.tutorial_memorize_order, R.drawable.face_pair_1,
            R.drawable.tutorial_color_vs_brain_1
    };

    Context context;
    GridView gridView;
    Button soundButton;
    /**
     * Zero until onResume counts it; isLocked compares it with each game's threshold.
     */
    int totalNeurons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mega_menu_grid);
        context = this;

        // The splash waits for the launch ad and sets appLaunch; it is shown only the first time
        // the menu opens.
        if (SettingsUtil.appLaunch) {
            AdMobUtility.displayFullScreenAdStart();
            SettingsUtil.appLaunch = false;
        }

        gridView = (GridView) findViewById(R.id.menu_grid);
        gridView.setAdapter(new GameTileAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast names the total that position needs, e.g. 100 neurons for position 2.
                if (isLocked(position)) {
                    Toast.makeText(context, getString(R.string.menu_locked_toast,
                            DataProviderGames.neuronsToUnlockGames[position]), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the tutorial starts; the grid position doubles as the game index.
                SettingsUtil.currentGameIndex = position;
                TutorialsActivity.gameCode = gameCodes[position];
                startActivity(new Intent(context, TutorialsActivity.class));
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press goes to the level list with the code as an extra, and returning
                // true consumes the event so no ordinary click follows.
                Intent intent = new Intent(context, GameLevelActivity.class);
                intent.putExtra("gameCode", gameCodes[position]);
                startActivity(intent);
                return true;
            }
        });

        findViewById(R.id.leaderboard_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LeaderBoardsActivity.class));
            }
        });

        soundButton = (Button) findViewById(R.id.sound_button);
        soundButton.setText(SettingsUtil.isSound ? R.string.menu_sound_on : R.string.menu_sound_off);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the app-wide flag that the game screens check before they play any sound.
                SettingsUtil.isSound = !SettingsUtil.isSound;
                soundButton.setText(SettingsUtil.isSound ? R.string.menu_sound_on : R.string.menu_sound_off);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounted on every return, since a finished level may have unlocked games.
        totalNeurons = ResultScreenDynamicActivity.totalNeuronsAchieved(this);
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        // Refills the general ad (ColorVsBrainGameAdHelperActivity shows it) each time the menu shows.
        AdMobUtility.loadFullScreenAd(this);
    }

    boolean isLocked(int position) {
        // Position 0 is never locked; any other stays locked while the total is below its
        // threshold, e.g. 120 neurons opens positions 0 to 2, because position 3 needs 150.
        return position >= 1 && totalNeurons < DataProviderGames.neuronsToUnlockGames[position];
    }

    @Override
    public void onBackPressed() {
        // Shows the exit ad if one is loaded, then closes the menu.
        AdMobUtility.displayFullScreenAdEnd();
        finish();
    }

    /**
     * Reads everything from the static arrays by position and holds no data of its own.
     */
    class GameTileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from gameCodes, so the other per-game arrays must be at least this
            // long.
            return gameCodes.length;
        }

        @Override
        public Object getItem(int position) {
            return gameCodes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new tile is inflated only when no recycled view is offered; every field of a
            // recycled tile is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_grid_item, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.menu_item_image)).setImageResource(gamePictures[position]);
            ((TextView) convertView.findViewById(R.id.menu_item_name)).setText(gameNames[position]);
            TextView lock = (TextView) convertView.findViewById(R.id.menu_item_lock);
            if (isLocked(position)) {
                lock.setText(getString(R.string.menu_locked, DataProviderGames.neuronsToUnlockGames[position]));
                lock.setVisibility(View.VISIBLE);
            } else {
                // Hiding the label matters because a recycled tile may still show another game's
                // lock text.
                lock.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
