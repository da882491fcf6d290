// Stand-in for the AdMob mediation adapter class. The app only names it as the key of the network
// extras bundle it adds to an AdRequest; nothing here runs.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
