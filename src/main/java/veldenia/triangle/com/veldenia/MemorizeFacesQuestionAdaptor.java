/*
 * Feeds the answer grid from the static images array, which the game activity fills with partner
 * faces before it sets this adapter. Each new cell is sized from MemorizeFacesGameActivity.Height,
 * split by gridSize; every cell, new or recycled, then has its image loaded through Glide at 300
 * by 300.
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

public class MemorizeFacesQuestionAdaptor extends BaseAdapter {
    Context mContext;

    // Keep all Images in array
    static Integer[] images = {0,9};
    /**
     * Row height divisor; it stays 2, whatever the constructor is given.
     */
    int gridSize=2;
    /**
     * Static, so it holds the height last computed by any instance.
     */
    static int gridItemHeight;

    // Constructor
    public MemorizeFacesQuestionAdaptor(Context c, int gridSiz){
        mContext = c;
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

        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflates a new layout and stores it in the grid
        if (convertView == null) {
            View grid = new View(mContext);
            grid = mInflater.inflate(R.layout.memory_face_grid_row, null);
            // Every density branch except DENSITY_LOW (120) uses 70% of the screen height;
            // DENSITY_LOW uses the full height.
            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            // At most densities 1920 px becomes 70% of 1920, which is 1344, then 1344 / 2 = 672 px
            // per row.
            switch (densityDpi) {

                case DisplayMetrics.DENSITY_LOW:
                    // Row height is the full height split by gridSize, which stays 2 here; 1920
                    // px becomes 1920 / 2 = 960 px.
                    gridItemHeight = MemorizeFacesGameActivity.Height/gridSize;
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    gridItemHeight = getActualHeight(MemorizeFacesGameActivity.Height)/gridSize;
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    gridItemHeight = getActualHeight(MemorizeFacesGameActivity.Height)/gridSize;
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    gridItemHeight = getActualHeight(MemorizeFacesGameActivity.Height)/gridSize;
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    gridItemHeight = getActualHeight(MemorizeFacesGameActivity.Height)/gridSize;
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    gridItemHeight = getActualHeight(MemorizeFacesGameActivity.Height)/gridSize;
                    break;

                default:
                    gridItemHeight = getActualHeight(MemorizeFacesGameActivity.Height)/gridSize;
                    break;
            }
            // GridView cells take AbsListView.LayoutParams; the width fills the column and the
            // height is the computed row height.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemHeight));


            convertView = grid;

        }
        // Bound for every position, so a recycled view shows this position's image.
        ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
        Glide.with(mContext).
                load(images[position]).asBitmap()
                .override(300, 300).into(imageView);

        return convertView;
    }

    /**
     * Takes 30% off with integer arithmetic: 1920 * 30 / 100 = 576, and 1920 - 576 = 1344.
     */
    private int getActualHeight(int height){
        int ret = height - (height * 30/100);
        return ret;
    }

}
