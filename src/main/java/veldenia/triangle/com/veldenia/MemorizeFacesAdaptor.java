/*
 * Shows one grid row for each entry of a map, with the key's drawable on the left image and the
 * value's drawable on the right. Each row is half of 85% of MemorizeFacesGameActivity.Height, so
 * that static field must be set before the grid is laid out. getItem returns null and getItemId
 * returns 0, so only the position chooses what a row shows.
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

import java.util.ArrayList;
import java.util.HashMap;

public class MemorizeFacesAdaptor extends BaseAdapter {
    Context mContext;
    int bg;
    public static boolean isReady = false;
    boolean show;
    static int gridItemHeight;
    ArrayList<Integer> imgPositions;
    ArrayList<Integer> numbers;
    int gridSize;
    int[] images = {R.drawable.shake1, R.drawable.shake2, R.drawable.shake3, R.drawable.shake4, R.drawable.shake4,
            R.drawable.shake5, R.drawable.shake6, R.drawable.shake7, R.drawable.shake8, R.drawable.shake9,
            R.drawable.shake10, R.drawable.shake11, R.drawable.shake12, R.drawable.shake13, R.drawable.shake14,
            R.drawable.shake15, R.drawable.shake16

    };

    /**
     * Maps a left-image drawable to its right-image partner; the constructor replaces this empty
     * map with the one it is given.
     */
    HashMap<Integer, Integer> hashMap = new HashMap<>();

    /**
     * The field holds the caller's map itself, and getCount and getView read it on each call.
     */
    public MemorizeFacesAdaptor(Context c, HashMap<Integer, Integer> map) {
        mContext = c;
        this.hashMap = map;
    }

    @Override
    public int getCount() {
        // One row per map entry; an empty map shows an empty grid.
        return hashMap.size();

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
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A row is inflated and sized only once; its pictures are bound below for every position,
        // so a recycled convertView shows this row's pair.
        if (convertView == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.face_pair_grid_row, null);

            int density = mContext.getResources().getDisplayMetrics().densityDpi;
            int itemHeight;

            // Every branch computes the same height, so row height depends only on the screen
            // height and not on screen density.
            switch (density) {

                case DisplayMetrics.DENSITY_LOW:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);
                    break;

                default:
                    itemHeight = getActualHeight(MemorizeFacesGameActivity.Height);

            }

            // Rows fill the grid's width, and each row's height is fixed when the row is first
            // inflated.
            grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));


        } else {
            grid = convertView;
        }
        ImageView img = (ImageView) grid.findViewById(R.id.imageView);
        ImageView img2 = (ImageView) grid.findViewById(R.id.imageView2);
        // The key set is turned into an array on each call and indexed by position, so row order
        // follows the HashMap's iteration order. Both images decode at no more than 300 by 1300
        // pixels.
        Glide.with(mContext).load(hashMap.keySet().toArray()[position]).asBitmap().override(300, 1300).into(img);
        // The right image loads the value stored under the same key, so both sides of a row come
        // from one entry.
        Glide.with(mContext).load(hashMap.get(hashMap.keySet().toArray()[position])).asBitmap().override(300, 1300).into(img2);

        return grid;
    }

    /**
     * The result is half of 85% of the screen height, with integer math, so the two couples of a
     * batch are on screen together. For example, (1920 - 1920 * 15 / 100) / 2 = 816.
     */
    private int getActualHeight(int screenHeight) {
        int requiredHeight;
        requiredHeight = (screenHeight - (screenHeight * 15 / 100)) / 2;
        return requiredHeight;
    }
}
