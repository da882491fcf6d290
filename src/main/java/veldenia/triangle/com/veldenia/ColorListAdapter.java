/*
 * Backs the drag-and-drop color list: it holds the rows in a static list shared with
 * ColorListActivity, optionally shuffles them at construction, and lets DynamicListView reorder
 * them through swapItems. Before shuffling it records the original order both as a cloned list and
 * as 1-based color numbers. Each row is drawn by parsing the row's hex text as its background
 * color, with the row height shrunk when the round has many colors.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Simple BaseAdapter which implements Swappable for usage with a {@link DynamicListView}.
 */
public class ColorListAdapter extends BaseAdapter implements Swappable {

    private Context mContext;
    private LayoutInflater mInflater;
    int[] colorPick ;
    ArrayList<String> colList = new ArrayList<>();
    /**
     * For each row in original order, its 1-based position in colList, or 0 for a text not in
     * colList, since indexOf returns -1.
     */
    static int[] orgColorPick ;
    /**
     * The same list object the activity passed in, so swaps made here are what the validate button
     * reads.
     */
    public static ArrayList<DummyModel> mDummyModelList;
    /**
     * Shallow copy taken before the shuffle; it holds the same DummyModel objects in the order
     * first shown.
     */
    public static ArrayList<DummyModel> orgDummyModelList;

    /**
     * Set to true on the first swap and never reset by this class.
     */
    boolean swap=false;

    public ColorListAdapter(Context context, ArrayList<DummyModel> colorItems, int[] colorPick, boolean shuffleRequired) {
        colList.add("#303F9F");
        colList.add("#E91E63" );
        colList.add("#FFC107");
        colList.add( "#FF5722" );
        colList.add( "#F44336");
        colList.add( "#CDDC39" );
        colList.add(       "#5D4037");
        colList.add( "#607D8B");
        colList.add( "#7B1FA2");
        colList.add( "#00BCD4");

        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDummyModelList = colorItems;
        orgColorPick= new int[mDummyModelList.size()];
        int index=0;
        for(DummyModel model: mDummyModelList){

            // E.g. "#FFC107" is at index 2 of colList, so it is stored as 3, matching the
            // activity's color numbers.
            orgColorPick[index++] = colList.indexOf(model.getText())+1;
        }
        orgDummyModelList = (ArrayList) mDummyModelList.clone();

        // Reshuffles until a different text is in the first row, so the first row always changes;
        // the loop needs at least two distinct texts to end.
        if(shuffleRequired){
          String current =   mDummyModelList.get(0).getText();

            while(mDummyModelList.get(0).getText().equalsIgnoreCase(current)){
                Collections.shuffle(mDummyModelList);
            }
        }


        this.colorPick = colorPick;
    }

    @Override
    public int getCount() {
        return mDummyModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDummyModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the indices assigned by the activity, which stay with the models through
        // swaps, as hasStableIds promises.
        return mDummyModelList.get(i).getId();
    }

    /**
     * DynamicListView calls this while a row is dragged; exceptions from Collections.swap, such as
     * out-of-range positions, are ignored.
     */
    @Override
    public void swapItems(int positionOne, int positionTwo) {

        swap=true;
        try {

            Collections.swap(mDummyModelList, positionOne, positionTwo);

        }catch (Exception e){}
    }



    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.color_list, viewGroup, false);
            holder = new ViewHolder();
            holder.colorView = (TextView) view.findViewById(R.id.list_item_drag_and_drop_shop_product_name);


            // Row height is set only when a view is inflated: above 8 colors it uses
            // text_view_height2, at 7 or 8 text_view_height, otherwise the layout's own height.
            if (ColorListActivity.listSize>8){
                ViewGroup.LayoutParams lp = holder.colorView.getLayoutParams();
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.text_view_height2);

                // or set the newly created layout parameters
                holder.colorView.setLayoutParams(lp);
            }else if (ColorListActivity.listSize>6){
                ViewGroup.LayoutParams lp = holder.colorView.getLayoutParams();
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.text_view_height);

                // or set the newly created layout parameters
                holder.colorView.setLayoutParams(lp);
            }


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }




        // Every branch below parses the item's hex text, so the color follows the item wherever it
        // is dragged; a text Color.parseColor cannot parse would throw.
        DummyModel currentItem = mDummyModelList.get(i);

        // Each position is coloured; positions from 8 on take the last branch.
        if(i==0) {
            holder.colorView.setBackgroundColor(Color.parseColor( currentItem.getText()  ) );

        }else if(i==1) {
            holder.colorView.setBackgroundColor(Color.parseColor( currentItem.getText()) );

        }else if(i==2) {
            holder.colorView.setBackgroundColor(Color.parseColor( currentItem.getText()) );

        }else if(i==3) {
            holder.colorView.setBackgroundColor(Color.parseColor( currentItem.getText()) );

        }else if(i==4) {
            holder.colorView.setBackgroundColor(Color.parseColor(currentItem.getText()));

        }else if(i==5) {
            holder.colorView.setBackgroundColor(Color.parseColor(currentItem.getText()));

        }else if(i==6) {
            holder.colorView.setBackgroundColor(Color.parseColor(currentItem.getText()));

        }else if(i==7) {
            holder.colorView.setBackgroundColor(Color.parseColor(currentItem.getText()));

        }else if(i>=8) {
            holder.colorView.setBackgroundColor(Color.parseColor(currentItem.getText()));
        }


        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Only colorView is filled in getView; recycled rows reach it again through the view tag.
     */
    private static class ViewHolder {
        public TextView shipping;
        public TextView sellerName;
        public TextView price;
        public TextView oldPrice;
        public ImageView image;
        public TextView colorView;
        public TextView icon;
    }
}
