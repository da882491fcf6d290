/*
 * Implements the GreedyGame campaign state callbacks with empty bodies, so errors and campaign
 * availability changes are ignored.
 */
package veldenia.triangle.com.veldenia;

import com.greedygame.android.core.campaign.CampaignStateListener;

class CampaignListener implements CampaignStateListener {


    @Override
    public void onError(String error) {

    }

    @Override
    public void onAvailable(String campaign) {

    }

    @Override
    public void onUnavailable() {

    }
}
