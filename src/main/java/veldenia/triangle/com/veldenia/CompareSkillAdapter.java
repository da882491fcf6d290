/*
 * Supplies cells for a two-item image grid. Each cell height comes from the screen height in
 * ComparingSkillsGameActivity.Height and the row count given to the constructor. Only a freshly
 * inflated view is sized and gets its image through Glide. A recycled view is returned as it is.
 * The static Width and Height fields are read when each new cell is made.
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

public class CompareSkillAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Divides the usable height among rows; it is used as a divisor.
     */
    int rows;

    public CompareSkillAdapter(Context context , int rows) {
        mContext = context;
        this.rows = rows;

    }

    /**
     * Image sources passed to Glide, one per cell; the array length is the cell count.
     */
    static Integer[] images = {
            0, 9,

    };

    @Override
    public int getCount() {
        return images.length;
    }


    /**
     * There are no backing items: every position gives null here and id 0 below.
     */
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

            final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
            final int ActualWidth = ComparingSkillsGameActivity.Width;
            Integer ActualHeight;


            // Every density branch makes the same call, so the height is 75% of Height at any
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


            // Example: Height 1600 gives 1200 usable; with 4 rows that is 300, so rows are 150
            // px tall. A row count of 0 throws ArithmeticException here.
            int gridWidth = ActualHeight/rows;
            int gridHeight = gridWidth/2;
            // The cell fills the parent's width; only its height comes from the calculation.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, gridHeight));

            // Glide decodes each image at 300x300 whatever the cell size.
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);
        } else {
            // A recycled view keeps the size it got when it was created.
            grid = convertView;
        }


        return grid;
    }

    // Returns 75% of the given height; the percentage argument is not used.
    private int getActualHeight(int ScreenHeight, int percentage) {
        // Integer math truncates: 1600 gives 1600 - 400 = 1200, and 1001 gives 1001 - 250 = 751.
        return ScreenHeight - ((ScreenHeight * 25 ) / 100 );
    }
}
