// Stand-in for Play Games' LeaderboardsClient. There is no game server: the scores submitted to a
// leaderboard are kept in memory, in the static map submittedScores (leaderboard id -> scores in the
// order they came), which a test can read and clear. The only player is the signed-in local player,
// so a leaderboard holds one entry, the player's best (highest) score, ranked 1; a board with no
// score has no entry. Every call answers a Task that completes on a later main-looper turn.
// The time span and collection are not told apart.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardEntity;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {

    public static final Map<String, List<Long>> submittedScores = new HashMap<>();

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboard_id", leaderboardId), null);
    }

    /**
     * Answers Task<Void>, where Play Games answers Task<ScoreSubmissionData>.
     */
    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        List<Long> scores = submittedScores.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<>();
            submittedScores.put(leaderboardId, scores);
        }
        scores.add(score);
        return new Task<>(null, null);
    }

    /**
     * forceReload is ignored, as nothing is cached or fetched.
     */
    public Task<AnnotatedData<LeaderboardEntity>> loadLeaderboardMetadata(String leaderboardId, boolean forceReload) {
        return new Task<>(new AnnotatedData<>(new LeaderboardEntity(leaderboardId)), null);
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int leaderboardCollection,
                                                                int maxResults, boolean forceReload) {
        List<LeaderboardScore> top = new ArrayList<>();
        LeaderboardScore playerScore = playerScore(leaderboardId);
        if (playerScore != null && maxResults > 0)
            top.add(playerScore);
        return new Task<>(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(top))), null);
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span,
                                                                                   int leaderboardCollection) {
        return new Task<>(new AnnotatedData<>(playerScore(leaderboardId)), null);
    }

    /**
     * The local player's entry: the best score submitted, ranked first, as the player is the only
     * one on the board. Null when nothing was submitted.
     */
    private LeaderboardScore playerScore(String leaderboardId) {
        List<Long> scores = submittedScores.get(leaderboardId);
        if (scores == null || scores.isEmpty())
            return null;
        long best = scores.get(0);
        for (long s : scores)
            best = Math.max(best, s);
        return new LeaderboardScore(1, account.getDisplayName(), best);
    }

    /**
     * Offers no release(), unlike Play Games' LeaderboardScores.
     */
    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }
}
