// Stand-in for GreedyGame's AppInfo: what the SDK knows about the host app, the GreedyGame game id
// and named values such as "bundle" (the package name). GreedyGameAgent.init() fills it; a host may
// fill it itself.
package com.greedygame.android.core.helper;

import java.util.HashMap;

public class AppInfo {

    private static AppInfo instance;

    private String gameId;
    private HashMap<String, String> values = new HashMap<>();

    public static AppInfo getInstance() {
        if (instance == null)
            instance = new AppInfo();
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }
}
