// Stand-in for Play Games' LeaderboardEntity: a leaderboard's metadata, here just its id.
package com.google.android.gms.games.leaderboard;

public class LeaderboardEntity {

    private final String leaderboardId;

    public LeaderboardEntity(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
