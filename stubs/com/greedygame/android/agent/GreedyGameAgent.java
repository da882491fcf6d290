// Stand-in for GreedyGame's GreedyGameAgent, the app-facing entry point of the SDK.
// There is no campaign server here: init() records the game id and bundle in AppInfo and then, on a
// later main-looper turn, tells its CampaignStateListener onUnavailable(). With no campaign no unit
// has a creative, so getPath(..) answers null and showUII(..) shows nothing.
package com.greedygame.android.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.CampaignStateListener;
import com.greedygame.android.core.helper.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class GreedyGameAgent {

    private Activity activity;
    private boolean admobEnabled;
    private CampaignStateListener listener;
    private List<String> unitIds;
    private String gameId;

    private GreedyGameAgent(Builder builder) {
        this.activity = builder.activity;
        this.admobEnabled = builder.admobEnabled;
        this.listener = builder.listener;
        this.unitIds = builder.unitIds;
        this.gameId = builder.gameId;
    }

    public void init() {
        AppInfo.getInstance().setGameId(gameId);
        AppInfo.getInstance().putValue("bundle", activity.getPackageName());
        Logger.d("GGAgent", "init game " + gameId + " units " + unitIds + " admob " + admobEnabled);

        // No campaign server can be reached, so every request ends unavailable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onUnavailable();
            }
        });
    }

    public void startEventRefresh() {
        init();
    }

    public String getPath(String unitId) {
        // No campaign, so no unit has a cached creative.
        return null;
    }

    public void showUII(String unitId) {
        Logger.d("GGAgent", "no campaign, nothing to show for " + unitId);
    }

    public static class Builder {

        private Activity activity;
        private boolean admobEnabled;
        private CampaignStateListener listener;
        private List<String> unitIds = new ArrayList<>();
        private String gameId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder enableAdmob(boolean enable) {
            this.admobEnabled = enable;
            return this;
        }

        public Builder withAgentListener(CampaignStateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addUnitId(String unitId) {
            unitIds.add(unitId);
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public GreedyGameAgent build() {
            return new GreedyGameAgent(this);
        }
    }
}
