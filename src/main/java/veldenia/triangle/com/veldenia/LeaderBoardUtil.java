package veldenia.triangle.com.veldenia;

import android.content.Context;

import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.LeaderBoardDetails;

/**
 * Picks the leaderboard a game's score goes to.
 */
public class LeaderBoardUtil {

    /**
     * Returns the leaderboard id of the game together with the score to submit. Games without a
     * leaderboard of their own use the overall one.
     */
    public static LeaderBoardDetails getLeaderBoardDetails(GameTypeEnum game, int level, long score, Context context) {
        // Only game picks the leaderboard; level and context are not read.
        LeaderBoardDetails details = new LeaderBoardDetails();
        switch (game) {
            case BvsB:
                details.setLeadId("YOUR_BVSB_LEADERBOARD_ID");
                break;
            case GRIDCHALLENGE:
                details.setLeadId("YOUR_GRIDCHALLENGE_LEADERBOARD_ID");
                break;
            case ODDONEOUT:
                details.setLeadId("YOUR_ODDONEOUT_LEADERBOARD_ID");
                break;
            // Every other game type shares the overall leaderboard.
            default:
                details.setLeadId("YOUR_LEADERBOARD_ID");
                break;
        }
        // The score is submitted as given, with no scaling by level.
        details.setScore(score);
        return details;
    }
}
