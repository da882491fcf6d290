/*
 * Holds one leaderboard entry as plain get and set properties (rank, display name, score as a
 * long, image Uri), with no checks or derived values.
 */
package veldenia.triangle.com.veldenia;

import android.net.Uri;

/**
 * One leaderboard row: rank, display name, raw score and the player's image.
 */
public class Player {

    private int rank;
    private String name;
    /**
     * Stored as a long, so scores above the int range fit.
     */
    private long score;
    private Uri image;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }
}
