/*
 * Supplies the cells of the rotation board: getCount follows the static images array, and each
 * newly inflated cell gets an endlessly repeating one-second rotation, reversed for the cell at
 * index. Row height is 75% of RotationGameActivity.Height divided by gridSize, which the activity
 * passes as its row count. Recycled views are returned as they are, keeping their earlier
 * animation and size.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class RotationImageAdapter extends BaseAdapter {

    Context mContext;

    /**
     * This form leaves index at 0, so position 0 gets the reversed spin.
     */
    public RotationImageAdapter(Context c, int gridSize) {
        this.mContext = c;
        this.gridSize = gridSize;

    }

    int gridSize,index;
    /**
     * Shared by every instance; the activity overwrites it before making each new adapter, and its
     * length is the cell count.
     */
    static Integer[] images = {
            0,
            9,
    };
    boolean rotation = false;
    public RotationImageAdapter(Context c, int gridSize, int index) {
        this.mContext = c;
        this.gridSize = gridSize;
        this.index = index;
        rotation = true;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.rotation_grid_row, null);
            try {
                ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
                rotation = true;
                Animation aniRotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
                // Both spins turn about the cell's centre (0.5 of its own width and height) once
                // per 1000 ms, linear and repeating forever, and differ only in direction, 0 to
                // 360 against 360 to 0.
                RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                spin.setDuration(1000);
                spin.setRepeatMode(Animation.RESTART);
                spin.setRepeatCount(Animation.INFINITE);
                spin.setInterpolator(new LinearInterpolator());
                RotateAnimation reverseSpin = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                reverseSpin.setRepeatMode(Animation.RESTART);
                reverseSpin.setRepeatCount(Animation.INFINITE);
                reverseSpin.setInterpolator(new LinearInterpolator());
                reverseSpin.setDuration(1000);
                // the target cell spins in the opposite direction
                if (position == index){
                    imageView.setAnimation(reverseSpin);
                }else {
                    imageView.setAnimation(spin);
                }



                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int width = RotationGameActivity.Width;
                int screenHeight = RotationGameActivity.Height;
                int height = 0;
                int densityDpi = metrics.densityDpi;
                // Every density case gives the same result, so height is always
                // getActualHeight(screenHeight).
                switch (densityDpi) {
                    case DisplayMetrics.DENSITY_LOW:
                        height = getActualHeight(screenHeight);
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        height = getActualHeight(screenHeight);
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        height = getActualHeight(screenHeight);
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        height = getActualHeight(screenHeight);
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        height = getActualHeight(screenHeight);
                        break;
                    case DisplayMetrics.DENSITY_XXXHIGH:
                        height = getActualHeight(screenHeight);
                        break;
                    default:
                        height = getActualHeight(screenHeight);
                        break;
                }

                int lastHeight = height;
                // A zero row count, which the activity's defaults produce (4 cells over 6 columns
                // is 4 / 6 = 0 in integer division), is treated as 4 so the division below cannot
                // be by zero.
                if (gridSize==0){
                    gridSize = 4;
                }
                Integer i = Integer.valueOf(lastHeight);
                // Each row gets an equal share of the usable height, e.g. 1440 pixels over 3 rows
                // gives 480; the width stays MATCH_PARENT.
                int rowHeight = i / gridSize;
                Integer i2 = Integer.valueOf(width / 2);
                int columnWidth = i2 / gridSize;
                grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));


                // The drawable is requested from Glide as a bitmap sized 600 by 300 before it is
                // shown.
                Glide.with(mContext).load(images[position]).asBitmap().override(600, 300).into(imageView);
            } catch (Exception ex) {
            }
        } else {

            grid = convertView;

        }
        return grid;
    }

    // screen height minus 25%
    private int getActualHeight(int screenHeight) {
        int height;
        // Integer math, e.g. 1920 * 25 / 100 = 480 removed, leaving 1440.
        height = screenHeight - (screenHeight * 25 / 100);
        return height;
    }
}
