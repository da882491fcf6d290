// Stand-in for Google Analytics' Tracker. Nothing is sent anywhere: each hit is logged
// (android.util.Log, tag "GAv4") and kept, with the tracking id under "&tid", in the static list
// sentHits, so a test can read (and clear) every hit the app sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final List<Map<String, String>> sentHits = new ArrayList<>();

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        Log.i("GAv4", "Hit: " + hit);
        synchronized (sentHits) {
            sentHits.add(hit);
        }
    }
}
