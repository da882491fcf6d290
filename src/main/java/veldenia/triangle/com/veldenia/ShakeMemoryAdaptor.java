/*
 * Fills a GridView with one cell per entry of the display list. A non-zero entry is a drawable id
 * that Glide loads into the cell's image, and a zero hides the image. Cells whose position is in
 * imgPositions shake one after another, following that list's order and starting two seconds after
 * the cell is built. Row height comes from ShakeMemoryGameActivity.Height, so that static must be
 * set before the grid asks for views.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class ShakeMemoryAdaptor extends BaseAdapter {
    Context mContext ;
    int gridSize ;
    ArrayList<Integer> numbers ;
    static int gridItemHeight ;
    public static boolean isReady;
    boolean show ;
    int images[] = {R.drawable.shake1, R.drawable.shake2, R.drawable.shake3, R.drawable.shake4, R.drawable.shake4, R.drawable.shake5, R.drawable.shake6, R.drawable.shake7, R.drawable.shake8, R.drawable.shake9, R.drawable.shake10, R.drawable.shake11, R.drawable.shake12,R.drawable.shake13,R.drawable.shake14,R.drawable.shake15,R.drawable.shake16} ;
    int bg  ;
    ArrayList<Integer> imgPositions;
    /**
     * Both lists are kept by reference. imgPositions is the same list the game activity shrinks as
     * the player taps, but this adapter reads it only while building cells.
     */
    public ShakeMemoryAdaptor(Context context, ArrayList<Integer> display, boolean show, ArrayList<Integer> imgPositions ){
        mContext = context ;
        numbers = display ;
        this.imgPositions = imgPositions;
        this.show = show ;
        Random ran = new Random();
        ran.nextInt(4);

    }


    @Override
    public int getCount() {
        // There is one cell per display entry, zeros included, which is 24 cells as the game
        // builds the list.
        return numbers.size();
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
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is built only when convertView is null. A recycled view is returned as it is,
        // keeping the image, visibility and height it was built with.
        if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.go_asc_grid_row, null);
            final ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int density = metrics.densityDpi;

            int totalHeight = 0;

            // Every branch makes the same call, so totalHeight is always 75% of the stored screen
            // height, whatever the density.
            switch (density) {
                case DisplayMetrics.DENSITY_MEDIUM:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;
                default:
                    totalHeight = getActualHeight(ShakeMemoryGameActivity.Height);
                    break;
            }

            // A positive entry is a drawable id to show, and zero marks an empty cell.
            if (numbers.get(position) > 0) {
                Handler handler = new Handler();
                // The delay is 2000 ms plus 1000 ms per place in imgPositions. With imgPositions
                // [7, 2, 15], cell 7 shakes at 2 s, cell 2 at 3 s and cell 15 at 4 s.
                if (imgPositions.contains(position)) {
                    // Shake the images one after another, in the order the player must tap them
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Animation anim = AnimationUtils.loadAnimation(
                                    mContext, R.anim.myanimation);
                            imageView.setAnimation(anim);
                            imageView.startAnimation(anim);
                        }
                    }, 2000 + imgPositions.indexOf(position) * 1000);
                }

                // Glide decodes the drawable scaled to 300x300 pixels before setting it on the
                // cell's image.
                Glide.with(mContext).load(numbers.get(position)).asBitmap().override(300,300).
                        into(imageView);
            }
            else {
                imageView.setVisibility(View.GONE);
            }
            // Each row gets a sixth of the reduced height: on a 1920-pixel screen that is 1440 / 6
            // = 240 pixels.
            grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,totalHeight/6));
        } else {
            grid = convertView;
        }
        return grid;
    }




    /**
     * Removes 25% using integer division: 1000 gives 1000 - 250 = 750, and 999 gives 999 - 249 =
     * 750.
     */
    private int getActualHeight(int height){
        return (height - ((height * 25)/100));
    }
}
