/*
 * Holds a leaderboard id paired with a long score, read and written through its getters and
 * setters.
 */
package veldenia.triangle.com.veldenia.util;

public class LeaderBoardDetails {

    private String leadId;
    private long score;

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
