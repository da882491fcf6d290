// Stand-in for GreedyGame's CampaignManager: the single holder of the current campaign (its request
// id and cache path), the asset cache and the active mediated ad. The host sets them; the mediation
// adapters and GGMediationActivity read them through getInstance().
package com.greedygame.android.core.campaign;

import com.greedygame.android.core.mediation.MediatedAd;

public class CampaignManager {

    private static CampaignManager instance;

    private Campaign campaign;
    private AssetCache assetCache;
    private MediatedAd activeAd;

    public static CampaignManager getInstance() {
        if (instance == null)
            instance = new CampaignManager();
        return instance;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public AssetCache getAssetCache() {
        return assetCache;
    }

    public void setAssetCache(AssetCache assetCache) {
        this.assetCache = assetCache;
    }

    public MediatedAd getActiveAd() {
        return activeAd;
    }

    public void setActiveAd(MediatedAd activeAd) {
        this.activeAd = activeAd;
    }
}
