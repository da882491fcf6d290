// Stand-in for AdMob's RewardItem: what a rewarded video grants (a type and an amount).
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
