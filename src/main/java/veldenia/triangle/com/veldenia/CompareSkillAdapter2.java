/*
 * Builds grid cells whose height comes from ComparingSkillsGameActivity.Height and a row count,
 * and loads each image through Glide. Sizing and loading happen only for freshly inflated views; a
 * recycled view goes back unchanged. Any Exception thrown while sizing or loading is caught and
 * dropped. The cell is then returned with whatever layout and image it had got by that point.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Same as CompareSkillAdapter, but a row count of 0 falls back to 4 and the row is half of
 * Height*0.75/rows.
 */
public class CompareSkillAdapter2 extends BaseAdapter {
    Context mContext;
    /**
     * Row count; a 0 is replaced with 4 when the first view is built, and the new value stays in
     * the field for later cells.
     */
    int rows;

    public CompareSkillAdapter2(Context context , int rows) {
        mContext = context;
        this.rows = rows;

    }

    /**
     * Image sources passed to Glide, one per cell; the array length sets getCount.
     */
    static Integer[] images = {
            0, 9,

    };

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
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.grid_row, null);
            ImageView imageView = (ImageView) grid
                    .findViewById(R.id.imageView);

            // The density is read only to choose a branch below.
            final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
            final int ActualWidth = ComparingSkillsGameActivity.Width;
            Integer ActualHeight;


            // All density branches make the same call, so the result is 75% of Height at every
            // density.
            if(scale == DisplayMetrics.DENSITY_LOW) {
                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }

            else if(scale == DisplayMetrics.DENSITY_MEDIUM) {
                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }

            else if(scale == DisplayMetrics.DENSITY_HIGH) {
                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }

            else if(scale == DisplayMetrics.DENSITY_XHIGH) {
                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }

            else if(scale == DisplayMetrics.DENSITY_XXHIGH) {

                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }

            else if(scale == DisplayMetrics.DENSITY_XXXHIGH) {
                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }

            else {
                ActualHeight = getActualHeight(ComparingSkillsGameActivity.Height, 10);
            }


            try {

                // The fallback keeps the divisions below from dividing by zero.
                if (rows == 0) {
                    rows = 4;
                }

                // Example: Height 1600 gives 1200; with 4 rows that is 300, and the row set
                // below is 150 px.
                int gridHeight = ActualHeight / rows;
                int gridWidth = ActualWidth / 2 / rows;


            // Height is halved here, not in gridHeight, so gridHeight itself stays
            // Height*0.75/rows.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, gridHeight/2));

            // Glide decodes at 300x300 no matter how large the cell ends up.
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);
            } catch (Exception e) {

            }
        } else {
            // A recycled view is not sized again or reloaded for its new position.
            grid = convertView;
        }


        return grid;
    }

    // Returns 75% of the given height; the percentage argument is not used.
    private int getActualHeight(int ScreenHeight, int percentage) {
        // Integer math: 2000 gives 2000 - 500 = 1500. With 4 rows that is 375, and the cell gets
        // 375/2 = 187 px.
        return ScreenHeight - ((ScreenHeight * 25 ) / 100 );
    }
}
