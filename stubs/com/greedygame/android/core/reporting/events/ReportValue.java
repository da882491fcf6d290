// Stand-in for GreedyGame's ReportValue: the value of one parameter of a reported event.
package com.greedygame.android.core.reporting.events;

public class ReportValue {

    private String value;

    private ReportValue(String value) {
        this.value = value;
    }

    public static ReportValue of(String value) {
        return new ReportValue(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
