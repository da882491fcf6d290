/*
 * Acts as a pass-through screen that shows a full-screen ad when one is available, then opens the
 * next screen and finishes itself. The "to" extra picks the target: "main", in any letter case,
 * opens MegaMenuGridActivity, and any other value or no extra opens ColorListActivity.
 * AdMobUtility.displayFullScreenAd reports whether an ad was shown, and its shared mInterstitialAd
 * carries the listener that completes the navigation.
 */
package veldenia.triangle.com.veldenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

public class ColorVsBrainGameAdHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vs_brain_game_ad_helper);

        // GET Intent data
        final String to = getIntent().getStringExtra("to");

        // The null check runs first, so a missing extra falls to the else branch instead of
        // throwing.
        if (to != null && to.equalsIgnoreCase("main")) {

            final Intent intent = new Intent(ColorVsBrainGameAdHelperActivity.this, MegaMenuGridActivity.class);
            // With an ad shown, navigation waits on it being closed; with none, it goes on at once.
            if (AdMobUtility.displayFullScreenAd()) {
                AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(intent);
                        // Finishing drops this helper from the back stack, so Back from the target
                        // screen skips it.
                        finish();
                    }
                });
            } else {
                startActivity(intent);
                finish();
            }
        } else {
            final Intent intent = new Intent(ColorVsBrainGameAdHelperActivity.this, ColorListActivity.class);
            if (AdMobUtility.displayFullScreenAd()) {
                AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                startActivity(intent);
                finish();
            }
        }
    }
}
