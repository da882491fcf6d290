package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Grid adaptor for the match-cards game: one cell per entry of the static images array. Each cell
 * is the row layout's LinearLayout, whose first child is the ImageView showing the card's back;
 * the game adds the face beside it and flips between them.
 */
public class MatchCardsAdaptor extends BaseAdapter {
    Context mContext;

    // Keep all Images in array
    static Integer[] images = {0,9};
    int rows;
    /**
     * Static, so it holds the height of the most recently built cell across every adaptor
     * instance.
     */
    static int gridItemHeight;

    // Constructor
    public MatchCardsAdaptor(Context c, int rows){
        mContext = c;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // One cell per images entry; rows only sets the cell height.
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
            View grid = mInflater.inflate(R.layout.memory_face_grid_row, null);
            ImageView imageView = (ImageView)grid.findViewById(R.id.imageView);
            // Each row gets 80% of the screen height split by the row count.
            gridItemHeight = getActualHeight(MatchCardsGameActivity.Height)/rows;
            // rows must be above zero or the division throws. E.g. Height 2000 and 3 rows give
            // 1600 / 3 = 533 px per cell.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemHeight));

            // Glide decodes at 300x300 whatever the cell size, which keeps each bitmap small.
            Glide.with(mContext).
                    load(images[position]).asBitmap()
                    .override(300, 300).into(imageView);

            convertView = grid;

        }

        return convertView;
    }

    /**
     * The product comes before the division, so the 20% is rounded down: 1005 keeps 1005 - 201 =
     * 804.
     */
    private int getActualHeight(int height){
        // Keeps 80% of the height, e.g. 1000 becomes 800.
        return height - (height * 20/100);
    }

}
