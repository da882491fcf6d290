// Stand-in for GreedyGame's Reporter: records each reported event with its parameters (there is no
// reporting server) and logs it. getEvents() answers them in order, each as a map holding "event"
// (the EventType name) and every parameter's key and value.
package com.greedygame.android.core.reporting.events;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.events.types.EventType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reporter {

    private static Reporter instance;

    private List<Map<String, String>> events = new ArrayList<>();

    public static Reporter getInstance() {
        if (instance == null)
            instance = new Reporter();
        return instance;
    }

    public void report(EventType type, ReportParam... params) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("event", type.name());
        for (ReportParam param : params)
            event.put(param.getKey(), String.valueOf(param.getValue()));
        events.add(event);
        Logger.d("GGReporter", event.toString());
    }

    public List<Map<String, String>> getEvents() {
        return events;
    }
}
