/*
 * Builds the grid cells for a memory round whose cell count is the length of the static images
 * array, two entries. Each new cell is given a height of 80% of MemoryMatchGameActivity.Height
 * divided by gridSize. Cells whose position is in ranList show an image, flip to their second view
 * after 500 ms, flip back 240 ms later, and then set MemoryMatchGameActivity.isReady; the other
 * cells show the question background. Recycled views are returned as first built.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import veldenia.triangle.com.veldenia.util.FlipAnimation;

public class FlipFlopMemoryAdaptor extends BaseAdapter {
    Context mContext;
    /**
     * Static and overwritten by each new cell, so it holds the height from the most recent
     * computation.
     */
    static int gridItemHeight;
    int gridSize;
    /**
     * Its length sets getCount, and the entry at a position is what Glide loads into that cell's
     * front image.
     */
    static Integer[] images ={
            0,
            9
    };
    int i =0;
    /**
     * Positions that get the answer image and the flip sequence.
     */
    ArrayList<Integer> ranList;


    public FlipFlopMemoryAdaptor(Context c, int size, ArrayList<Integer> list) {
        mContext = c;
        gridSize = size;
        ranList = list;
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
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // Only a newly inflated cell is sized and filled; a recycled one is returned unchanged,
        // keeping the height, image and flip it was built with.
        if (convertView == null) {

            grid = new View(mContext);
            grid = mInflater.inflate(R.layout.memory_grid_row, null);

            int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            switch(densityDpi)
            {

                case DisplayMetrics.DENSITY_HIGH:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;
                default:
                    getActualHeight(MemoryMatchGameActivity.Height);
                    break;

            }

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            float density=metrics.density;
            // For example, Height 1000 and gridSize 4 give 800 / 4 = 200 px per cell; a gridSize
            // of 0 throws ArithmeticException.
            gridItemHeight = (Integer.valueOf(getActualHeight(MemoryMatchGameActivity.Height)))/(gridSize);
            AbsListView.LayoutParams params = null;
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, gridItemHeight);
            grid.setLayoutParams(params);
            if (ranList.contains(position)) {
                final LinearLayout layout = (LinearLayout) grid.findViewById(R.id.lLayout);
                final ImageView pic = (ImageView) grid.findViewById(R.id.imageView);
                pic.setImageResource(R.drawable.answer_grid_bg_new);
                final ImageView pic1 = (ImageView) grid.findViewById(R.id.imageView2);
                final Handler handler = new Handler();
                // The flip starts 500 ms after the view is built and reverses images.length×120 =
                // 240 ms later; isReady is set only once the flip back starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public synchronized void run() {
                        final FlipAnimation flipAnimation = new FlipAnimation(pic, pic1);
                        layout.startAnimation(flipAnimation);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flipAnimation.reverse();
                                layout.startAnimation(flipAnimation);
                                MemoryMatchGameActivity.isReady =true;
                            }
                        }, (images.length * 120));
                    }
                }, 500);

                Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(pic);



            } else {
                ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);
                Glide.with(mContext).load(R.drawable.question_grid_bg_new).asBitmap().override(300, 300).into(imageView);
            }

        } else {
            grid = convertView;
        }

        return grid;
    }

    private int getActualHeight(int deviceHeight) {
        // Integer arithmetic, e.g. 1001 gives 1001 − 20020/100 = 1001 − 200 = 801.
        deviceHeight = deviceHeight - ((deviceHeight*20)/100);

        return   deviceHeight;
    }

}
