// Stand-in for Play Games' LeaderboardScore: one entry of a leaderboard (rank, holder, score). The
// local player has no profile picture, so the hi-res image URI is null.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public class LeaderboardScore {

    private final long rank;
    private final String holderDisplayName;
    private final long rawScore;

    public LeaderboardScore(long rank, String holderDisplayName, long rawScore) {
        this.rank = rank;
        this.holderDisplayName = holderDisplayName;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public String getScoreHolderDisplayName() {
        return holderDisplayName;
    }

    public long getRawScore() {
        return rawScore;
    }

    /**
     * Plain digits here, where Play Games formats the score by the leaderboard's score format.
     */
    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public Uri getScoreHolderHiResImageUri() {
        return null;
    }
}
