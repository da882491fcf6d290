/*
 * Binds a list of Player objects to leaderboard rows. onCreateViewHolder inflates lb_player_row
 * and stores its context, and onBindViewHolder fills rank, name and score, then loads the player
 * image through Play Services' ImageManager with that context.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, rank, score;
        public ImageView image;
        /**
         * Loaded from assets once per holder and applied to all three text views.
         */
        Typeface titleFont;

        public MyViewHolder(View view) {
            super(view);
            titleFont = Typeface.createFromAsset(view.getContext().getAssets(),
                    "font/bariol_bold.otf");
            name = (TextView) view.findViewById(R.id.name);
            rank = (TextView) view.findViewById(R.id.rank);
            score = (TextView) view.findViewById(R.id.score);
            image = (ImageView) view.findViewById(R.id.image);
            name.setTypeface(titleFont);
            rank.setTypeface(titleFont);
            score.setTypeface(titleFont);

        }
    }


    private List<Player> playerList;

    public ScoreAdapter(List<Player> playerList) {
        this.playerList = playerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_player_row, parent, false);
        // Kept for onBindViewHolder; a view is always inflated before any bind, so it is set by
        // then.
        context = itemView.getContext();


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Player player = playerList.get(position);
        holder.rank.setText(Integer.toString(player.getRank()));
        holder.name.setText(player.getName());
        // Appending "" turns the score into its string form.
        holder.score.setText(player.getScore() + "");
        // A row without an image is cleared, so a recycled view does not keep the picture of the
        // player it showed before.
        if (player.getImage() != null)
            ImageManager.create(context).loadImage(holder.image, player.getImage());
        else
            holder.image.setImageDrawable(null);
    }


    @Override
    public int getItemCount() {
        // The list is held, not copied, so its changes show up here after the adapter is notified.
        return playerList.size();
    }
}
