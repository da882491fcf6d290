/*
 * Fills a grid with the numbers in the static images array, showing each positive value as text
 * over a background drawable and leaving zero or null cells blank. Row height comes from
 * SumUpGameActivity.Height and gridSize, and text size from SumUpGameActivity.level, so those
 * statics must be set before the grid asks for views. New cells are fully laid out, while recycled
 * cells only take the number of their new position.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class SumUpAdapter extends BaseAdapter {
    Context mContext;
    int gridSize, index;
    boolean rotation = false;

    /**
     * The array is static and shared by all instances, and its length, not gridSize, decides how
     * many cells there are. With {0, 9}, the first cell is blank and the second shows 9.
     */
    static Integer[] images = {0, 9};

    public SumUpAdapter(Context context, int size) {
        mContext = context;
        gridSize = size;
    }

    public SumUpAdapter(Context context, int size, int changedIndex) {
        mContext = context;
        gridSize = size;
        index = changedIndex;

        rotation = true;

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        Random ran;

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout, font and fade-in run only for new views; recycled views only take the number of
        // their new position.
        if (convertView == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.sumup_grid_row, null);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
            TextView textView = (TextView) grid.findViewById(R.id.textView);
            // A typeface is loaded from assets for each newly built cell, and recycled cells keep
            // the one set here.
            Typeface numberFont = Typeface.createFromAsset(mContext.getAssets(), "font/aero_matics.ttf");
            textView.setTypeface(numberFont);


            Animation fadeInAnimation = AnimationUtils.loadAnimation(
                    mContext, android.R.anim.fade_in);
            // The 2 s set here overrides the platform fade's own duration.
            fadeInAnimation.setDuration(2000);
            textView.startAnimation(fadeInAnimation);

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int density = metrics.densityDpi;
            Integer totalHeight;
            Integer totalWidth = SumUpGameActivity.Width;
            // Every branch makes the same call, so totalHeight is always half the stored screen
            // height.
            switch (density) {
                case DisplayMetrics.DENSITY_MEDIUM:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
                    break;
                default:
                    totalHeight = getActualHeight(SumUpGameActivity.Height);
            }
            // Rows split that half into gridSize + 1 parts: with Height 1920 and gridSize 3, 960 /
            // 4 = 240 pixels.
            int requiredHeight = (totalHeight / (gridSize + 1));
            int requiredWidth = totalWidth / 2;
            requiredWidth = requiredWidth / gridSize;

            // Text shrinks by 1.2 sp per level, from 40, so level 5 gives 40 - 6 = 34. setTextSize
            // with a bare float takes sp.
            double  textSize = 40  - (SumUpGameActivity.level * 1.2);

            textView.setTextSize((float) textSize);
            grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requiredHeight));

            // Null and zero both count as no number, and the null check comes first so unboxing
            // cannot fail.
            if (images[position] != null && images[position] > 0) {
                textView.setText(String.valueOf(images[position]));
                textView.setTag(images[position]);
                imageView.setImageResource(R.drawable.bg_num_sumup);
                ran = new Random();

            } else {
                textView.setText("");
            }
        } else {
            grid = convertView;
            // A recycled cell takes this position's number and tag, or none, as a new cell does.
            TextView textView = (TextView) grid.findViewById(R.id.textView);
            // This uses the same rule as a new cell, but it also clears the tag and the background
            // image when the position has no number.
            boolean number = images[position] != null && images[position] > 0;
            textView.setText(number ? String.valueOf(images[position]) : "");
            textView.setTag(number ? images[position] : null);
            ((ImageView) grid.findViewById(R.id.imageView)).setImageResource(number ? R.drawable.bg_num_sumup : 0);
        }
        return grid;
    }

    /**
     * Halves the height using integer division: 1920 gives 960, and 1921 gives 1921 - 960 = 961.
     */
    private int getActualHeight(int Height) {
        return (Height - ((Height * 50) / 100));
    }
}
