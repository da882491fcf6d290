// Stand-in for GreedyGame's EventType: the kinds of event the SDK reports. Only the click on an ad
// screen (UII) is reported by the app's code.
package com.greedygame.android.core.events.types;

public enum EventType {
    UII_CLICK
}
