/*
 * Shows a short paged tutorial for one game and then starts that game. onCreate reads the static
 * gameCode once and picks the page images and one caption for that game. It then builds a
 * ViewPager whose adapter makes one page per image, plus a row of dots and Next/Skip buttons. The
 * page change listener keeps the dots and buttons in step with the shown page. Next on the last
 * page, or Skip, calls launchGame, which sets the chosen game screen's static level or list size,
 * starts that screen and finishes the calling activity.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

/**
 * State comes in through the static gameCode field rather than Intent extras, so whatever value
 * was set last is still there for the next instance that opens.
 */
public class TutorialsActivity extends AppCompatActivity {
    /**
     * This is static, so the screen that opens this activity sets it beforehand. onCreate and
     * launchGame (which is given it) both branch on it to pick the pages and the game to
     * start. It defaults to COMPARING.
     */
    public static GameCodeEnums gameCode = GameCodeEnums.COMPARING;
    /**
     * String resource ids for the page captions. Every branch in onCreate replaces this array with
     * a single caption, and each page shows text[0], so all pages of one tutorial share the same
     * caption.
     */
    private int[] text = {
            R.string.left_vs_right_brain
    };

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * One TextView per page, rebuilt by addBottomDots, and kept so the whole row can be recoloured
     * on each page change.
     */
    private TextView[] dots;
    /**
     * Drawable ids, one per page. Its length sets the adapter's page count, the number of dots and
     * the last-page tests in the Next handler and onPageSelected, so it must be assigned before
     * the adapter is attached.
     */
    private int[] pageImages;
    /**
     * Their label and visibility change as pages change, either here in onCreate or in
     * onPageSelected.
     */
    private Button btnSkip, btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These layout flags and the transparent bar set in changeStatusBarColor both need API 21,
        // and together they let the tutorial image show under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
// Let the content extend behind the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

        }



        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_tutorials);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnNext = (Button) findViewById(R.id.btn_next);

        // images of the pages
        if(gameCode == GameCodeEnums.LEFT_VS_RIGHT)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_brain_vs_brain_1,
                    R.drawable.tutorial_brain_vs_brain_2
            };
            text = new int[]{
                    R.string.bvb_how_short
            };
        }
        else if(gameCode == GameCodeEnums.MULTITASKING)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_multitasking
            };
            text = new int[]{
                    R.string.multi_task_info
            };
            // ViewPager does not call onPageSelected for the page shown first, so a one-page
            // tutorial sets the START label and hides Skip here. Otherwise the buttons would keep
            // their layout defaults.
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
        }
        else  if(gameCode == GameCodeEnums.FOCUS_SKILL)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_focus_skill_1,
                    R.drawable.tutorial_focus_skill_2
            };
            text = new int[]{
                    R.string.focus_info_short
            };
        }
        else  if(gameCode == GameCodeEnums.COLOR_MEMORY)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_color_vs_brain_1,
                    R.drawable.tutorial_color_vs_brain_2
            };
            text = new int[]{
                    R.string.color_vs_brain_info
            };
        }
        else if(gameCode == GameCodeEnums.EMOJI_MEMORY)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_emoji_memory_1,
                    R.drawable.tutorial_emoji_memory_2
            };
            text = new int[]{
                    R.string.emojis_game_description
            };
        }
        else if(gameCode == GameCodeEnums.ANAGRAM)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_anagrams
            };
            text = new int[]{
                    R.string.anaram_description
            };
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
        }
        else if(gameCode == GameCodeEnums.ROTATION_MEMORY)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_rotation_game
            };
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
            text = new int[]{
                    R.string.rotating_game_description
            };
        }
        else if(gameCode == GameCodeEnums.FLAYING)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_flying_objects_1,
                    R.drawable.tutorial_flying_objects_2,
            };
            text = new int[]{
                    R.string.flying_game_description
            };
        }
        else if(gameCode == GameCodeEnums.COMPARING)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_compare_skills_1,
                    R.drawable.tutorial_compare_skills_2
            };
            text = new int[]{
                    R.string.compare_skills_rotation
            };
        }
        else if(gameCode == GameCodeEnums.ODD_ONE_OUT)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_odd_one_out,
            };
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
            text = new int[]{
                    R.string.odd_image_out_description
            };
        }
        else if(gameCode == GameCodeEnums.QUICK_SEARCH)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_quick_search_skill_1,
                    R.drawable.tutorial_quick_search_skill_2
            };
            text = new int[]{
                    R.string.instruction_quick_search
            };
            // This tutorial has two pages, so the buttons are set as for a page before the last,
            // as onPageSelected sets them.
            btnNext.setText(getString(R.string.next));
            btnSkip.setVisibility(View.VISIBLE);

        }
        else if(gameCode == GameCodeEnums.SUM_UP)
        {
            pageImages = new int[] {
                    R.drawable.sum_up_1,
            };
            btnNext.setText(R.string.start);
            btnSkip.setVisibility(View.GONE);
            text = new int[]{
                    R.string.sumup_info
            };
        }
        else if(gameCode == GameCodeEnums.MEMORY_ORDER)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_memorize_order,
            };
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
            text = new int[]{
                    R.string.shakememroyInfo
            };
        }
        else if(gameCode == GameCodeEnums.MATH_SKILL)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_math_skill_1,
                    R.drawable.tutorial_math_skill_2
            };
            text = new int[]{
                    R.string.math_task_info_short
            };
        }  else if(gameCode == GameCodeEnums.DUPLICATE_FINDER)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_pair_game,
            };
            text = new int[]{
                    R.string.duplicate_finder_info
            };
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
        }  else if(gameCode == GameCodeEnums.FACE_MEMORY)
        {
            // FACE_MEMORY and FLIP_FLOP_MEMORY reuse the duplicate finder image and caption.
            // launchGame has no branch for them, so it only calls finish.
            btnNext.setText(getString(R.string.START));
            btnSkip.setVisibility(View.GONE);
            pageImages = new int[] {
                    R.drawable.tutorial_pair_game,
            };
            text = new int[]{
                    R.string.duplicate_finder_info
            };
        }

        else if(gameCode == GameCodeEnums.FLIP_FLOP_MEMORY)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_pair_game,
            };
            text = new int[]{
                    R.string.duplicate_finder_info
            };
        }


        else if(gameCode == GameCodeEnums.MEMORY_POWER)
        {
            pageImages = new int[] {
                    R.drawable.tutorial_memory_power_1,
                    R.drawable.tutorial_memory_power_2
            };
            text = new int[]{
                    R.string.memory_how
            };
        }

        else if(gameCode == GameCodeEnums.MEMORIZE_PARTNER) {
            pageImages = new int[] {
                    R.drawable.face_pair_1,
                    R.drawable.face_pair_2
            };
            text = new int[]{
                    R.string.Correct_partner
            };

        }
        else if(gameCode == GameCodeEnums.MATCH_CARD)
        {
            pageImages = new int[] {
                    R.drawable.match_cards_1,
            };
            text = new int[]{
                    R.string.match_card_info
            };
        }

        else if(gameCode == GameCodeEnums.PATTERN_MEMORY)
        {
            pageImages = new int[] {
                    R.drawable.pattern_memor1,
                    R.drawable.pattern_memory_2
            };
            text = new int[]{
                    R.string.pattern_memory_info
            };
        }


        // adding bottom dots
        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        // The adapter is attached only after pageImages is chosen, because getCount and
        // instantiateItem read it as soon as the pager lays out.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener field is created with the activity but reads pageImages only when a page is
        // selected, which is after onCreate has assigned it.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip jumps straight to the game at level 1 without visiting the remaining pages,
                // the same call that Next makes on the last page.
                launchGame(TutorialsActivity.this, gameCode, 1);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // getItem(+1) is the index of the page after the one shown. Once it reaches
                // pageImages.length, the user is on the last page, so the button starts the game
                // instead of paging. With two pages, pressing on page 0 moves to 1, and pressing
                // on page 1 gives 2, which launches.
                if (current < pageImages.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchGame(TutorialsActivity.this, gameCode, 1);
                }
            }
        });
    }

    private void addBottomDots(int currentPage) {
        // The dots are rebuilt from scratch on every page change, so their number always matches
        // pageImages.length.
        dots = new TextView[pageImages.length];

        // Both colour arrays are indexed by the current page, so each page has its own
        // active/inactive pair. They need at least as many entries as the longest tutorial has
        // pages.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Old dots are cleared first, so rebuilding on every page change never stacks a second
        // row.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Every dot first takes the inactive colour for the current page. On page 1 all dots
            // get colorsInactive[1], and the line below then gives dot 1 colorsActive[1].
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The check avoids reading dots[currentPage] when pageImages is empty, in which case no
        // dot is shown or highlighted.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * This is an offset from the current page. It does no bounds check, so callers compare the
     * result with pageImages.length.
     */
    private int getItem(int i) {
        // With the pager on page 0, getItem(+1) returns 1. The Next handler moves there if 1 is
        // less than pageImages.length.
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Starts gameCode's game at the given level: the tutorial passes 1, the level map the level
     * tapped.
     */
    static void launchGame(Activity activity, GameCodeEnums gameCode, int level) {
        if(gameCode == GameCodeEnums.COMPARING)
        {
            // Each game reads its static level when it starts. It is set here, to 1 from the
            // tutorial, so coming from the tutorial always begins at the first level.
            ComparingSkillsGameActivity.level = level;
            activity.startActivity(new Intent(activity, ComparingSkillsGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.LEFT_VS_RIGHT)
        {
            BrainVsBrainGameActivity.level = level;
            activity.startActivity(new Intent(activity, BrainVsBrainGameActivity.class));
        }

        else if(gameCode == GameCodeEnums.EMOJI_MEMORY)
        {
            EmojiMemoryGameActivity.level = level;
            activity.startActivity(new Intent(activity, EmojiMemoryGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.MULTITASKING)
        {
            MathMainActivity.level = level;
            activity.startActivity(new Intent(activity, MathMainActivity.class));
        }
        else if(gameCode == GameCodeEnums.FOCUS_SKILL)
        {
            FocusActivity.level = level;
            activity.startActivity(new Intent(activity, FocusActivity.class));
        }
        else if(gameCode == GameCodeEnums.FLAYING)
        {
            FlyingObjectsGameActivity.level = level;
            activity.startActivity(new Intent(activity, FlyingObjectsGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.COLOR_MEMORY)
        {
            // The colour memory game is started by list length rather than level: level 1 has
            // three colours.
            ColorListActivity.listSize = level + 2;
            activity.startActivity(new Intent(activity, ColorListActivity.class));
        }
        else if(gameCode == GameCodeEnums.SUM_UP)
        {
            SumUpGameActivity.level = level;
            activity.startActivity(new Intent(activity, SumUpGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.ROTATION_MEMORY)
        {
            RotationGameActivity.level = level;
            activity.startActivity(new Intent(activity, RotationGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.MATH_SKILL)
        {
            Toast.makeText(activity.getApplicationContext(), "System Error", Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(activity, MegaMenuGridActivity.class));
        }
        else if(gameCode == GameCodeEnums.QUICK_SEARCH)
        {
            Toast.makeText(activity.getApplicationContext(), "System Error", Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(activity, MegaMenuGridActivity.class));
        }
        else if(gameCode == GameCodeEnums.ODD_ONE_OUT)
        {
            OddOneOutGameActivity.level = level;
            activity.startActivity(new Intent(activity, OddOneOutGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.MEMORY_ORDER)
        {
            ShakeMemoryGameActivity.level = level;
            activity.startActivity(new Intent(activity, ShakeMemoryGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.DUPLICATE_FINDER)
        {
            DuplicateFinderGameActivity.level = level;
            activity.startActivity(new Intent(activity, DuplicateFinderGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.ANAGRAM)
        {
            AnagramGameActivity.level = level;
            activity.startActivity(new Intent(activity, AnagramGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.MEMORY_POWER)
        {
            ObjectIdentificationGameActivity.level = level;
            activity.startActivity(new Intent(activity, ObjectIdentificationGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.MEMORIZE_PARTNER)
        {
            MemorizeFacesGameActivity.level = level;
            activity.startActivity(new Intent(activity, MemorizeFacesGameActivity.class));
        }
        else if(gameCode == GameCodeEnums.MATCH_CARD)
        {
            MatchCardsGameActivity.level = level;
            activity.startActivity(new Intent(activity, MatchCardsGameActivity.class));
        }

        else if(gameCode == GameCodeEnums.PATTERN_MEMORY)
        {
            MemoryMatchGameActivity.level = level;
            activity.startActivity(new Intent(activity, MemoryMatchGameActivity.class));
        }
        // The calling screen is always closed, even when no branch matched, so Back from the game
        // does not return to it.
        activity.finish();
    }

    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Runs after a swipe and after the Next handler's setCurrentItem. With two pages,
        // selecting position 1 equals pageImages.length - 1, so Next reads START and Skip is
        // hidden. Going back to 0 restores "next" and shows Skip.
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // changing the next button text 'NEXT' / 'START'
            if (position == pageImages.length - 1) {
                // last page. make button text to START
                btnNext.setText(R.string.start);
                btnSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btnNext.setText(R.string.next);
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        // The interface requires this method and onPageScrollStateChanged. Only page selection
        // matters here, so both are left empty.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Making notification bar transparent
     */
    private void changeStatusBarColor() {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds
        // itself, so the flag is added before the colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Fetched again from the system service on every instantiateItem call rather than once in
         * the constructor.
         */
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        /**
         * ViewPager calls this for the shown page and its neighbours as they come near the screen,
         * so a page's view can be built more than once while the user swipes back and forth.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The font is loaded from assets on every page built, and the same typeface is applied
            // to the caption below.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/aero_matics.ttf");
            View view = layoutInflater.inflate(R.layout.turtorial_details, container, false);
            // Glide is tied to the application context, so the load follows the application's
            // lifecycle, not this activity's. override(300, 600) decodes the drawable at that size
            // instead of its full size.
            Glide.with(getApplicationContext())
                    .load(pageImages[position]).asBitmap()
                    .override(300, 600)
                    .into((ImageView) view.findViewById(R.id.tuto_image_1));
            ((TextView) view.findViewById(R.id.tuto_1_title)).setText(text[0]);
            ((TextView) view.findViewById(R.id.tuto_1_title)).setTypeface(typeface);
            // PagerAdapter leaves it to instantiateItem to add the page to the container. The
            // returned key is the view itself, which isViewFromObject and destroyItem rely on.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The page count comes from the per-game pageImages array chosen in onCreate.
            return pageImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The key returned by instantiateItem is the page view, so an identity check is enough
            // to match a view to its page.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view that instantiateItem added once the pager drops a page that
            // has gone out of range.
            container.removeView(view);
        }
    }
}
