// Stand-in for GreedyGame's Campaign: the campaign a host fetched, with the id of its request and
// the folder its assets are cached under (mediation adapters cache into <cachePath>/<CACHE_FOLDER>/).
package com.greedygame.android.core.campaign;

public class Campaign {

    private String requestId;
    private String cachePath;

    public Campaign(String requestId, String cachePath) {
        this.requestId = requestId;
        this.cachePath = cachePath;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCachePath() {
        return cachePath;
    }
}
