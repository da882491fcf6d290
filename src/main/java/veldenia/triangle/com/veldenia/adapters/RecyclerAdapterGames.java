/*
 * Shows a list of game levels as a zigzag column of bubbles: each row comes from one ListItemGames
 * item, even positions use the left half of the row layout and odd positions the right half. The
 * completedLevel value given to the constructor decides which rows are drawn as unlocked, current
 * or locked. onCreateViewHolder inflates the row and records the Context, and onBindViewHolder
 * later uses that Context for the Glide image loads. Taps on a row reach the registered
 * ItemClickCallback through MyHolder with the row's adapter position.
 */
package veldenia.triangle.com.veldenia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import veldenia.triangle.com.veldenia.R;
import veldenia.triangle.com.veldenia.model.ListItemGames;

/**
 * This class uses {@link ListItemGames} class to load a list with title, details and an image
 */
public class RecyclerAdapterGames extends RecyclerView.Adapter<RecyclerAdapterGames.MyHolder> {

    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, not a copy, so setLandingListData edits
     * the caller's list as well.
     */
    private List<ListItemGames> landingListData;
    /**
     * Set from the parent in onCreateViewHolder rather than from the constructor argument, so it
     * is null until the first holder has been created.
     */
    private Context context;
    /**
     * Counts levels so that index completedLevel - 1 is the current level; 0 is handled as a
     * special case in onBindViewHolder.
     */
    private int completedLevel;

    /**
     * Not set by the constructor; it must be registered through setItemClickCallback before a row
     * is tapped.
     */
    private ItemClickCallback itemClickCallback;

    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    //Constructor of the class
    public RecyclerAdapterGames(List<ListItemGames> list, Context c, int completedLevel) {
        inflater = LayoutInflater.from(c);
        this.landingListData = list;
        this.completedLevel = completedLevel;
    }

    //Get the inflater and return inflated layout when view holder created
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false leaves attaching the row to the RecyclerView, which is required for item
        // views.
        View view = inflater.inflate(R.layout.row_left_levels, parent, false);
        context = parent.getContext();
        return new MyHolder(view);
    }

    //Set the data to textViews and ImageView
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Each bind sets both halves and every state-dependent view, because a recycled holder
        // keeps whatever the previous position left in it.
        ListItemGames item = landingListData.get(position);
        // Concatenating with an empty string hands setText a String, whatever type getDetails
        // returns.
        holder.neurons_collected_tv_left.setText("" + item.getDetails());
        holder.neurons_collected_tv_right.setText("" + item.getDetails());
        // White as in the row layout; only a locked row greys it below, and a recycled holder
        // keeps its last colour.
        holder.neurons_collected_tv_left.setTextColor(Color.parseColor("#FFFFFF"));
        holder.neurons_collected_tv_right.setTextColor(Color.parseColor("#FFFFFF"));

        // Only the first row shows the spacer; the else branch resets it on recycled holders.
        if (position != 0) {
            holder.spacer.setVisibility(View.GONE);
        } else {
            holder.spacer.setVisibility(View.VISIBLE);
        }

        // Example: position 2 shows the left half with its title, and position 3 shows the right
        // half.
        if (position % 2 == 0) {
            holder.left_main_layout.setVisibility(View.VISIBLE);
            holder.right_main_layout.setVisibility(View.GONE);
            holder.level_num_left.setText(item.getTitles());
        } else {
            holder.right_main_layout.setVisibility(View.VISIBLE);
            holder.left_main_layout.setVisibility(View.GONE);
            holder.level_num_right.setText(item.getTitles());
        }

        // The branches pick a state per row. With completedLevel 3, positions 0 and 1 are
        // unlocked, 2 is current and 3 onward are locked. With completedLevel 0, only row 0 is
        // current. With completedLevel 1, row 0 is also current, through the third branch.
        if (position == 0 && completedLevel == 0) {
            Glide.with(context).load(R.drawable.level_current_bubble).into(holder.bubble_left);
            Glide.with(context).load(R.drawable.level_current_neuron).into(holder.neuron_left);

            Glide.with(context).load(R.drawable.level_current_bubble).into(holder.bubble_right);
            Glide.with(context).load(R.drawable.level_current_neuron).into(holder.neuron_right);

            holder.lev_tv_left.setVisibility(View.VISIBLE);
            holder.level_num_left.setVisibility(View.VISIBLE);
            holder.lev_tv_right.setVisibility(View.VISIBLE);
            holder.level_num_right.setVisibility(View.VISIBLE);
        } else

            if (position < completedLevel - 1) {
                // Both halves get images even though one is hidden, so a holder stays correct if
                // it is reused for a row of the other parity.
                Glide.with(context).load(R.drawable.level_unlocked_bubble).into(holder.bubble_left);
                Glide.with(context).load(R.drawable.level_unlocked_neuron).into(holder.neuron_left);

                Glide.with(context).load(R.drawable.level_unlocked_bubble).into(holder.bubble_right);
                Glide.with(context).load(R.drawable.level_unlocked_neuron).into(holder.neuron_right);

                holder.lev_tv_left.setVisibility(View.VISIBLE);
                holder.level_num_left.setVisibility(View.VISIBLE);
                holder.lev_tv_right.setVisibility(View.VISIBLE);
                holder.level_num_right.setVisibility(View.VISIBLE);
            } else

                if (position == completedLevel - 1) {
                    Glide.with(context).load(R.drawable.level_current_bubble).into(holder.bubble_left);
                    Glide.with(context).load(R.drawable.level_current_neuron).into(holder.neuron_left);

                    Glide.with(context).load(R.drawable.level_current_bubble).into(holder.bubble_right);
                    Glide.with(context).load(R.drawable.level_current_neuron).into(holder.neuron_right);

                    holder.lev_tv_left.setVisibility(View.VISIBLE);
                    holder.level_num_left.setVisibility(View.VISIBLE);
                    holder.lev_tv_right.setVisibility(View.VISIBLE);
                    holder.level_num_right.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).load(R.drawable.level_locked_bubble).into(holder.bubble_left);
                    Glide.with(context).load(R.drawable.level_locked_neuron).into(holder.neuron_left);

                    Glide.with(context).load(R.drawable.level_locked_bubble).into(holder.bubble_right);
                    Glide.with(context).load(R.drawable.level_locked_neuron).into(holder.neuron_right);

                    // A locked row hides its level labels and greys its count; the other branches
                    // set the labels visible again.
                    holder.lev_tv_left.setVisibility(View.GONE);
                    holder.level_num_left.setVisibility(View.GONE);
                    holder.lev_tv_right.setVisibility(View.GONE);
                    holder.level_num_right.setVisibility(View.GONE);
                    holder.neurons_collected_tv_left.setTextColor(Color.parseColor("#b0afad"));
                    holder.neurons_collected_tv_right.setTextColor(Color.parseColor("#b0afad"));
                }

        // Runs on every bind, so rows that scroll back into view fade in again.
        setFadeAnimation(holder.itemView);
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private static final int FADE_DURATION = 500; //500ms

    /**
     * No change notification is sent here, so the rows are redrawn only when the adapter is
     * notified. If the argument is the same list object, clear empties it first and the list ends
     * up empty.
     */
    public void setLandingListData(ArrayList<ListItemGames> itemGamesArrayList) {
        this.landingListData.clear();
        this.landingListData.addAll(itemGamesArrayList);
    }

    //return total item from List
    @Override
    public int getItemCount() {
        return landingListData.size();
    }

    /**
     * Looks up every view of both halves once per holder and sends taps on the row root to the
     * adapter's callback.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView detail;
        TextView level_num_left, lev_tv_left, neurons_collected_tv_left;
        ImageView bubble_left, neuron_left;

        LinearLayout left_main_layout, right_main_layout;
        TextView level_num_right, lev_tv_right, neurons_collected_tv_right;
        ImageView bubble_right, neuron_right;
        Space spacer;
        View container;
        //Font style for the row texts
        Typeface titleFont, detailFont;

        public MyHolder(View itemView) {
            super(itemView);
            left_main_layout = (LinearLayout) itemView.findViewById(R.id.left_row);
            right_main_layout = (LinearLayout) itemView.findViewById(R.id.right_row);
            level_num_left = (TextView) itemView.findViewById(R.id.level_num_tv_left);
            level_num_right = (TextView) itemView.findViewById(R.id.level_num_tv_right);
            lev_tv_left = (TextView) itemView.findViewById(R.id.lev_tv_left);
            lev_tv_right = (TextView) itemView.findViewById(R.id.lev_tv_right);
            neurons_collected_tv_left = (TextView) itemView.findViewById(R.id.level_neurons_achieved_tv_left);
            neurons_collected_tv_right = (TextView) itemView.findViewById(R.id.level_neurons_achieved_tv_right);
            bubble_left = (ImageView) itemView.findViewById(R.id.bubble_iv_left);
            bubble_right = (ImageView) itemView.findViewById(R.id.bubble_iv_right);
            neuron_left = (ImageView) itemView.findViewById(R.id.neuron_state_left);
            neuron_right = (ImageView) itemView.findViewById(R.id.neuron_state_right);
            spacer = (Space) itemView.findViewById(R.id.spacer);
            // The font asset is loaded each time a holder is created and applied to all six text
            // views.
            titleFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/Almaq.ttf");
            level_num_left.setTypeface(titleFont);
            level_num_right.setTypeface(titleFont);
            lev_tv_left.setTypeface(titleFont);
            lev_tv_right.setTypeface(titleFont);
            neurons_collected_tv_left.setTypeface(titleFont);
            neurons_collected_tv_right.setTypeface(titleFont);

            container = itemView.findViewById(R.id.relative_layout_root_row_item);
            container.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.relative_layout_root_row_item) {
                // getAdapterPosition gives the row's current position, or RecyclerView.NO_POSITION
                // while the item is being removed.
                itemClickCallback.onItemClick(getAdapterPosition());
            }
        }
    }

}
