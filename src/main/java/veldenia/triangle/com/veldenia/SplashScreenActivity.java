/*
 * Shows the splash screen, sets up ads unless the stored premium flag is Y, and then opens
 * MegaMenuGridActivity. Navigation happens 5 s after creation, or 8 s if the launch interstitial
 * exists but hasn't loaded by then. A self-reposting handler task asks the ad agent to refresh
 * every 70 s.
 */
package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.greedygame.android.agent.GreedyGameAgent;

public class SplashScreenActivity extends Activity {
    ImageView splashShapeRotate;
    TextView triLabsText, brainTrainerText, poweredByText;
    /**
     * The agent is static and stays null unless a non-premium launch builds it, which the refresh
     * task checks.
     */
    static GreedyGameAgent agent;

    Handler refreshHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // Stores the launch time, in wall-clock milliseconds, in SettingsUtil's static field.
        SettingsUtil.gameStartTime = System.currentTimeMillis();
        ImageView imageView = (ImageView) findViewById(R.id.splash_bg);
        Glide.with(this).load(R.drawable.splash_bg).into(imageView);

        Glide.with(this).load(R.drawable.splash_logo).into((ImageView) findViewById(R.id.splash_mind_games_logo_iv));
        Glide.with(this).load(R.drawable.splash_logo).into((ImageView) findViewById(R.id.splash_mind_games_logo_iv2));

        splashShapeRotate = (ImageView) findViewById(R.id.splash_shape_rotate_iv);

        Animation myRotation = AnimationUtils.loadAnimation(this,R.anim.smooth_rotation);
        LinearInterpolator interpolator = new LinearInterpolator();
        myRotation.setInterpolator(interpolator);
        splashShapeRotate.setAnimation(myRotation);

        // setAnimation keeps only the last animation set, so the view ends up with myRotation2,
        // using the interpolator defined in the resource.
        Animation myRotation2 = AnimationUtils.loadAnimation(this,R.anim.smooth_rotation);
        splashShapeRotate.setAnimation(myRotation2);

        Typeface demboFont  = Typeface.createFromAsset(getAssets(), "font/dimbo.ttf");
        Typeface avenirFont  = Typeface.createFromAsset(getAssets(), "font/avenir.ttf");

        brainTrainerText = (TextView) findViewById(R.id.brain_trainer_splash);
        poweredByText = (TextView) findViewById(R.id.powered_by_text);
        triLabsText = (TextView) findViewById(R.id.TriLabText);

        brainTrainerText.setTypeface(demboFont);
        poweredByText.setTypeface(avenirFont);
        triLabsText.setTypeface(avenirFont);

        // Only a stored value equal to Y, in any letter case, marks premium. A missing key falls
        // back to the default and counts as non-premium.
        SharedPreferences spref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String isPremiumLaunch = spref.getString("ISPREMIUM" , "");
        SettingsUtil.appLaunch = true;
        if (!"Y".equalsIgnoreCase(isPremiumLaunch)) {

            agent = new GreedyGameAgent.Builder(SplashScreenActivity.this)
                    .enableAdmob(true)
                    .withAgentListener(new CampaignListener())
                    .addUnitId("YOUR_LAUNCH_UNIT_ID")
                    .addUnitId("YOUR_END_UNIT_ID")
                    .setGameId("YOUR_GAME_ID")
                    .build();

            // The agent starts and both interstitials begin loading while the splash shows, which
            // gives them about 5 s before the check below.
            agent.init();

            AdMobUtility.loadFullScreenAdLaunch(this);
            AdMobUtility.loadFullScreenAdEnd(this);
        } else {
            // Premium users see no ads.
            SettingsUtil.displayAds = false;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // After 5 s, the menu opens after a further 3 s wait if the launch interstitial
                // exists but hasn't loaded. If it has loaded, or the field is null, the menu opens
                // at once.
                if(AdMobUtility.mInterstitialAdLaunch != null && !AdMobUtility.mInterstitialAdLaunch.isLoaded()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent mainIntent = new Intent(SplashScreenActivity.this, MegaMenuGridActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }, 3000);
            }
                else {
                    Intent mainIntent = new Intent(SplashScreenActivity.this, MegaMenuGridActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }, 5000);

        // Refreshes the ad agent every 70 seconds. The runnable posts itself again, so it keeps
        // running until refreshHandler's callbacks are removed.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (agent != null) {
                    agent.startEventRefresh();
                }
                refreshHandler.postDelayed(this, 70000);
            }
        },70000);


    }
}
