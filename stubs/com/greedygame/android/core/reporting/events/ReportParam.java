// Stand-in for GreedyGame's ReportParam: one named parameter of a reported event.
package com.greedygame.android.core.reporting.events;

public class ReportParam {

    private String key;
    private ReportValue value;

    public ReportParam(String key, ReportValue value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public ReportValue getValue() {
        return value;
    }
}
