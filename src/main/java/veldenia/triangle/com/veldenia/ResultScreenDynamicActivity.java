/*
 * Shows the outcome of a level just played in one of the mini-games and moves the player to the
 * next screen. Callers set the static fields isSuccess, level, failCase, totalScore and scoreV
 * before starting it, and onCreate reads them once to fill the layout. On a win it saves progress
 * to the "MyPrefs" preferences or to per-game serialized map files, stores the best score per
 * level, and for some games submits the summed score to a Play Games leaderboard. Neuron totals
 * are rebuilt from the saved levels of every game through savedLevel, getCompletedLevel and
 * numberOfNeuronsCollectedPerGame. Interstitials and rewarded videos from several ad SDKs share
 * timing state in SettingsUtil. The menu, play-again, next-level and back paths reset isSuccess
 * and totalScore before leaving.
 */
package veldenia.triangle.com.veldenia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardEntity;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.greedygame.android.agent.GreedyGameAgent;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veldenia.triangle.com.veldenia.model.DataProviderGames;
import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.LeaderBoardDetails;

import xyz.hanks.library.SmallBang;

/**
 * The activity is itself the listener for Unity show callbacks, AdMob rewarded video and
 * IronSource rewarded and interstitial events. Ad outcomes therefore come back into the methods
 * near the end of the class, which restore the button row or advance the level.
 */
public class ResultScreenDynamicActivity extends AppCompatActivity implements IShowAdListener,
        RewardedVideoAdListener, RewardedVideoListener, InterstitialListener {

    /**
     * Per-level score text. handleSharedPreferences stores it under "level<N>" in the serialized
     * map files kept for games 5, 7 and 14.
     */
    public static String scoreV;

    private static final int RC_SIGN_IN = 9001;

    /**
     * Request code passed to startActivityForResult when the ranks button opens the Play Games
     * leaderboard screen.
     */
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Chooses between the win layout and the loss layout in onCreate. It is static, so it keeps
     * its value between result screens until the menu, play-again, next-level or back path sets it
     * to false.
     */
    public static boolean isSuccess = false;

    public static String score;
    private Button mInterstitialShowButton;

    Intent intent;
    public static String status;
    /**
     * The 1-based level just played: neuron texts index neuronsPerLevel with level - 1, and
     * handleNextLevel hands level + 1 to the game activity. Level 15 is treated as the last one
     * and hides the next button.
     */
    public static int level;
    public static int scoreCurrent = 0;
    /**
     * Read only for game index 4: 1 and 2 each show a failure text with the saved emoji image, 0
     * hides the emoji block, and any other value leaves the block visible with no text set.
     */
    public static int failCase = 0;
    /**
     * Score for the level just won. It is computed in onCreate only while it is 0, so a caller
     * that sets it beforehand keeps its value.
     */
    public static int totalScore = 0;
    private Button mVideoButton;
    private Button mOfferwallButton;
    private ImageView pAgain;
    private ImageView nextLevel;
    private ImageView menu;
    private ImageView win;
    private ImageView gameOver;
    private Button refresh;
    private TextView bestScore;
    private TextView bestText;
    private TextView yourScoreText;
    private TextView rankText;
    private TextView textVictory;
    MediaPlayer victory, loser;
    Context context;
    private Button mInterstitialLoadButton;
    private Button loadAllRanks;
    private TextView scoreTextField1;
    private TextView scoreTextField2;
    private TextView scoreTextField3;
    private TextView scoreTextField4;

    private CheckBox startVideoAdsMuted;
    private CheckBox requestAppInstallAds;
    private CheckBox requestContentAds;
    ImageView correctEmojiPlaceholder;
    private RelativeLayout emojiPlaceHolder;
    private TextView next_level_unlocked;
    TextView neurons_next_level;
    TextView neurons_next_game;
    TextView text_get;
    TextView text_get_game;
    TextView text_neurons_next_game;
    TextView neurons_game;
    TextView text_neurons_clear_next_level;
    private TextView totalNeurons;
    Typeface typeface;
    private TextView videoStatus;
    private TextView tvHome;
    private TextView tvReload;
    private TextView tvLevel;
    private TextView tvLevelNumber;
    private TextView highScore;
    TextView highscore_text;
    private TextView Rank;
    ImageView Arrow;
    SharedPreferences sharedPreferences;
    TextView rank_text;
    TextView totalNeuronCount;
    private TextView neuronsAchieved;
    private ImageView imageView;
    /**
     * Set true by onRewardedVideoAdLoaded and false when the video closes or rewards. Because it
     * is static, a video loaded on one result screen still counts on the next, and onCreate skips
     * loading another.
     */
    static boolean isRewardLoaded = false;
    /**
     * Static, so one AdMob rewarded video instance and its load state are reused by later result
     * screens.
     */
    static RewardedVideoAd mRewardedVideoAd;
    /**
     * Static Facebook interstitial, reused by later result screens as long as it stays loaded.
     */
    static InterstitialAd interstitialAd;
    SmallBang mSmallBang;
    /**
     * Leaderboard id and data for the current game and level, filled by signInSilently when the
     * game index maps to a leaderboard type; until then it is null. The ranks button reads its id.
     */
    LeaderBoardDetails lbd = null;
    /**
     * Set true by hideButtons when one of the interstitial networks passes its readiness and
     * time-gap check.
     */
    private boolean adLoaded = false;
    /**
     * Sum of the best stored scores for all levels of the current game, from saveAndGetTotalScore;
     * this is the value submitted to the leaderboard.
     */
    long totalDisplayScore;
    int scoreTmp = 1;
    /**
     * Neuron total taken at the start of onCreate, before handleSharedPreferences raises the saved
     * level; comparing it with the later total finds games unlocked by this win.
     */
    int totalNeuronsBefore = 0;
    /**
     * Holds 0 until the end of onCreate assigns it, so neuron texts built earlier add nothing to
     * the level's own neurons.
     */
    int totalNeuronsAchieved = 0;
    int tempCompletedLevel = 0;
    TextView failCaseTV;
    String failedBy;

    private final String TAG = "DemoActivity";
    /**
     * IronSource application key handed to initIronSource.
     */
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    private final String FALLBACK_USER_ID = "userId";

    /**
     * Builds the whole screen in one pass: fullscreen flags, the neuron snapshot, IronSource init,
     * layout and cross-promo wiring, ad preloads, the win or loss layout, an interstitial if one
     * is due, score and progress saving, button wiring, and finally the neuron counts toward the
     * next game. The second half runs inside one try, so an exception there skips every step after
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The fullscreen flag is set before setContentView so the first layout pass already has no
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        adLoaded = false;

        try {


            GreedyGameAgent agent = SplashScreenActivity.agent;
            // Taken before handleSharedPreferences writes the new level. Its calls to
            // getCompletedLevel also create the ballmath, reverse and math files with an empty map
            // when they are missing or empty, so those files exist when this screen later writes
            // to them.
            totalNeuronsBefore = totalNeuronsAchieved(ResultScreenDynamicActivity.this);
            AnalyticsTrackers.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check IS compatibility
        IntegrationHelper.validateIntegration(this);

        // A fresh id from the clock on each screen, used as the IronSource user id.
        String userId = String.valueOf(System.currentTimeMillis());

        // IronSource is initialised, with this activity registered as its listener, only while no
        // interstitial is ready; otherwise the SDK state from an earlier screen is reused.
        if (!IronSource.isInterstitialReady()) {
            // Init rewarded video.
            initIronSource(APP_KEY, userId);

        }


        typeface = Typeface.createFromAsset(getAssets(), "font/CARTERONE.TTF");


        int resultScreenNo = SettingsUtil.currentGameIndex;

        setContentView(R.layout.activity_result_screen_dynamic_new1);

        // Closing the cross-promotion panel brings back the result layout; onBackPressed does the
        // same while the panel is visible.
        findViewById(R.id.crossPromoClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.resultLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.crossPromoLayout).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.crossPromoInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoogleAnalyticHelper().trackEvent("CROSS PROMO INSTALL CLICKED", "" + SettingsUtil.currentGameIndex, "" + level);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Publisher")));
            }
        });

        TextView crossPromoTitle = (TextView) findViewById(R.id.crossPromoTitle);
        TextView crossPromoDesc = (TextView) findViewById(R.id.crossPromoDesc);

        Typeface light = Typeface.createFromAsset(getAssets(), "font/AvenirLTStd-Light.otf");
        Typeface medium = Typeface.createFromAsset(getAssets(), "font/AvenirLTStd-Medium.otf");
        crossPromoTitle.setTypeface(light);
        crossPromoDesc.setTypeface(medium);

        SettingsUtil.currentGameIndex = resultScreenNo;

        GameTypeEnum game = null;
        if (SettingsUtil.currentGameIndex == 0)
            game = GameTypeEnum.BvsB;
        else if (SettingsUtil.currentGameIndex == 1)
            game = GameTypeEnum.GRIDCHALLENGE;
        else if (SettingsUtil.currentGameIndex == 2)
            game = GameTypeEnum.ODDONEOUT;


        loadAllRanks = (Button) findViewById(R.id.allRanks);

        // Opens the Play Games leaderboard screen for lbd's leaderboard id, using the last
        // signed-in account, and starts it with RC_LEADERBOARD_UI.
        loadAllRanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTrackers.initialize(getApplicationContext());
                new GoogleAnalyticHelper().trackEvent("See_Ranks", "" + SettingsUtil.currentGameIndex, "" + level);
                Games.getLeaderboardsClient(ResultScreenDynamicActivity.this.getApplication(),
                        GoogleSignIn.getLastSignedInAccount(ResultScreenDynamicActivity.this.getApplicationContext()))
                        .getLeaderboardIntent(lbd.getLeadId())
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivityForResult(intent, RC_LEADERBOARD_UI);
                            }
                        });
            }
        });

        // The rewarded video is set up only when none is already loaded, the level is above 30 and
        // ads are on. The next-level button checks the same level bound before offering the video.
        if (!isRewardLoaded && (level > 30) && (SettingsUtil.displayAds)) {
            MobileAds.initialize(this,
                    "YOUR_ADMOB_APP_ID");
            // Get singleton instance of RewardedVideoAd.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        textVictory = (TextView) findViewById(R.id.text_victory);


        rankText = (TextView) findViewById(R.id.text_rank);
        yourScoreText = (TextView) findViewById(R.id.text_yourscore);
        bestText = (TextView) findViewById(R.id.text_best);
        bestScore = (TextView) findViewById(R.id.best_score);
        next_level_unlocked = (TextView) findViewById(R.id.next_level_unlocked);
        neurons_next_level = (TextView) findViewById(R.id.neurons_next_level);
        text_get = (TextView) findViewById(R.id.text_get);
        text_get_game = (TextView) findViewById(R.id.text_get_game);
        text_neurons_next_game = (TextView) findViewById(R.id.text_neurons_next_game);
        neurons_game = (TextView) findViewById(R.id.neurons_game);
        text_neurons_clear_next_level = (TextView) findViewById(R.id.neurons_clear_next_level);
        totalNeuronCount = (TextView) findViewById(R.id.total_neurons);
        neuronsAchieved = (TextView) findViewById(R.id.neurons_achieved);

        // Starts the scale animation on the neurons-earned text before its content is set; the
        // later setText calls do not restart it.
        neuronsAchieved.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_effect));
        pAgain = (ImageView) findViewById(R.id.pAgain);
        nextLevel = (ImageView) findViewById(R.id.nextLevel);
        menu = (ImageView) findViewById(R.id.menu1);
        win = (ImageView) findViewById(R.id.win);
        gameOver = (ImageView) findViewById(R.id.gameOver);

        win.setVisibility(View.GONE);
        gameOver.setVisibility(View.GONE);


        // Glide decodes the button and header drawables as bitmaps into their image views, off the
        // main thread.
        Glide.with(getApplicationContext())
                .load(R.drawable.btn_replay)
                .asBitmap()
                .into(pAgain);
        Glide.with(getApplicationContext())
                .load(R.drawable.btn_next)
                .asBitmap()
                .into(nextLevel);
        Glide.with(getApplicationContext())
                .load(R.drawable.btn_home)
                .asBitmap()
                .into(menu);

        Glide.with(getApplicationContext())
                .load(R.drawable.score_holder)
                .asBitmap()
                .into((ImageView) findViewById(R.id.score_holder));

        Glide.with(getApplicationContext())
                .load(R.drawable.header_neuron)
                .asBitmap()
                .into((ImageView) findViewById(R.id.result_neuron_iv));


        Typeface impact = Typeface.createFromAsset(getAssets(), "font/impact.TTF");
        // Both result sounds are created on each screen and released in onDestroy; create returns
        // null when a sound cannot be prepared, which the playback code checks.
        victory = MediaPlayer.create(this, R.raw.result_success);
        loser = MediaPlayer.create(this, R.raw.result_fail);
        totalNeuronCount.setTypeface(impact);
        neuronsAchieved.setTypeface(impact);
        neurons_next_level.setTypeface(impact);
        text_get.setTypeface(impact);
        text_get_game.setTypeface(impact);
        neurons_game.setTypeface(impact);
        text_neurons_next_game.setTypeface(impact);
        text_neurons_clear_next_level.setTypeface(impact);
        // First neuron text. For level 3 it shows neuronsPerLevel[2]; level 1 adds a fixed 5
        // instead of a table entry. A level of 0 or one past the table throws, and the empty catch
        // leaves the texts unset.
        try {
            neuronsAchieved.setText(DataProviderGames.neuronsPerLevel[level - 1] + getString(R.string.neurons_res));
            if (level > 1)
                totalNeuronCount.setText(getString(R.string.total_neurons) + "  :  " + (totalNeuronsAchieved + DataProviderGames.neuronsPerLevel[level - 1]));
            else
                totalNeuronCount.setText(getString(R.string.total_neurons) + " : " + (totalNeuronsAchieved + 5));
        } catch (Exception e) {

        }

        textVictory.setTypeface(impact);
        next_level_unlocked.setTypeface(typeface);

        // A new Facebook interstitial is created and loaded only when ads and Facebook ads are
        // enabled and there is no loaded one; loading is asynchronous, so the readiness checks
        // later in onCreate may not see it yet.
        if ((interstitialAd == null || !interstitialAd.isAdLoaded()) && (SettingsUtil.displayAds && SettingsUtil.displayFBAds)) {
            interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
            // Load the ad
            interstitialAd.loadAd();
        }


        // Game index 4 shows an extra block with the emoji image the game saved and the reason the
        // level failed.
        if (resultScreenNo == 4) {
            emojiPlaceHolder = (RelativeLayout) findViewById(R.id.linear_emoji_placeholder_layout);
            emojiPlaceHolder.setVisibility(View.VISIBLE);
            // This holds a drawable resource id saved under "emojiImage", which is 1 when unset,
            // and it is passed to setImageResource.
            ImageView emojiResultImage = (ImageView) findViewById(R.id.emoji_result_placeholder);
            sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int emojiImage = sharedPreferences.getInt("emojiImage", 1);
            failCaseTV = (TextView) findViewById(R.id.fail_case_result_screen);

            if (failCase == 1) {
                failedBy = getString(R.string.emoji_fail_case_1);
                failCaseTV.setText(failedBy);
                failCaseTV.setTypeface(typeface);
                failCaseTV.setTextColor(getResources().getColor(R.color.Red));
                emojiResultImage.setImageResource(emojiImage);
            } else if (failCase == 2) {
                failedBy = getString(R.string.emoji_fail_case_2);
                failCaseTV.setText(failedBy);
                failCaseTV.setTypeface(typeface);
                failCaseTV.setTextColor(getResources().getColor(R.color.Red));
                emojiResultImage.setImageResource(emojiImage);
            } else if (failCase == 0) {
                emojiPlaceHolder.setVisibility(View.GONE);
            }

        }

        // Keeps the AdMob exit interstitial preloaded: it is loaded when the shared object does
        // not exist yet or exists but is not loaded, and left alone when already loaded.
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            if (mAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
            }
            if (AdMobUtility.mInterstitialAdExit != null && !AdMobUtility.mInterstitialAdExit.isLoaded()) {
                AdMobUtility.loadFullScreenAdExit(ResultScreenDynamicActivity.this);
            } else if (AdMobUtility.mInterstitialAdExit == null) {
                AdMobUtility.loadFullScreenAdExit(ResultScreenDynamicActivity.this);
            }
        } catch (Exception ex) {

        }
        mSmallBang = SmallBang.attach2Window(this);
        typeface = Typeface.createFromAsset(getAssets(), "font/CARTERONE.TTF");

        tvHome = (TextView) findViewById(R.id.tv_home);
        tvReload = (TextView) findViewById(R.id.tv_reload);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvLevelNumber = (TextView) findViewById(R.id.next_level_num_id);
        Arrow = (ImageView) findViewById(R.id.arrow);
        highScore = (TextView) findViewById(R.id.highScore);
        Rank = (TextView) findViewById(R.id.rank_value);
        highscore_text = (TextView) findViewById(R.id.text_highScore);
        rank_text = (TextView) findViewById(R.id.rank_text);
        highscore_text.setTypeface(impact);
        rank_text.setTypeface(impact);
        highScore.setTypeface(impact);
        Rank.setTypeface(impact);
        Rank.setVisibility(View.INVISIBLE);
        rank_text.setVisibility(View.INVISIBLE);

        // Win path: for game indexes 0, 1 and 8 it starts the silent sign-in that submits and
        // shows leaderboard data, then saves progress before any neuron total is recomputed.
        if (isSuccess) {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            if (SettingsUtil.currentGameIndex == 0 || SettingsUtil.currentGameIndex == 1 || SettingsUtil.currentGameIndex == 8) {
                signInSilently();
            }
            handleSharedPreferences();
            textVictory.setText(getString(R.string.victory));

            // seekTo(0) rewinds the player so the sound starts from the beginning even if it has
            // played before.
            if (SettingsUtil.isSound) {
                if (victory != null) {
                    victory.seekTo(0);
                    victory.start();
                }

            }

            nextLevel.setVisibility(View.VISIBLE);
            gameOver.setVisibility(View.GONE);

            try {
                // Repeats the neuron texts for levels 1 to 15 only; other levels keep whatever the
                // first attempt set.
                if (level > 0 && level < 16) {
                    neuronsAchieved.setText(DataProviderGames.neuronsPerLevel[level - 1] + getString(R.string.neurons_res));
                    if (level > 1)
                        totalNeuronCount.setText(getString(R.string.total_neurons) + "  :  " + (totalNeuronsAchieved + DataProviderGames.neuronsPerLevel[level - 1]));
                    else
                        totalNeuronCount.setText(getString(R.string.total_neurons) + " : " + (totalNeuronsAchieved + 5));
                }
            } catch (Exception e) {

            }
        } else {
            // Loss path: plays the fail sound, shows replay and game-over, and hides every score,
            // rank and next-level neuron view.
            if (SettingsUtil.isSound) {
                if (loser != null) {
                    loser.seekTo(0);
                    loser.start();
                }

            }


            pAgain.setVisibility(View.VISIBLE);
            gameOver.setVisibility(View.VISIBLE);
            textVictory.setText(getString(R.string.you_could_not_finish_this_level_try_again));
            neuronsAchieved.setVisibility(View.GONE);
            highScore.setVisibility(View.INVISIBLE);
            Rank.setVisibility(View.INVISIBLE);
            rank_text.setVisibility(View.INVISIBLE);
            highscore_text.setVisibility(View.INVISIBLE);
            loadAllRanks.setVisibility(View.INVISIBLE);
            Arrow.setVisibility(View.INVISIBLE);
            neurons_next_level.setVisibility(View.INVISIBLE);
            text_get.setVisibility(View.INVISIBLE);
            text_neurons_clear_next_level.setVisibility(View.INVISIBLE);
            text_get_game.setVisibility(View.INVISIBLE);
            neurons_game.setVisibility(View.INVISIBLE);
            text_neurons_next_game.setVisibility(View.INVISIBLE);
            try {
                if (level > 0 && level < 16) {
                    // After a loss the total shows only the stored neurons; for level 1 the text
                    // is left as set earlier.
                    if (level > 1)
                        totalNeuronCount.setText(getString(R.string.total_neurons) + "  :  " + (totalNeuronsAchieved));
                }
            } catch (Exception e) {

            }
        }
        // Decides whether an interstitial is due, testing Facebook, AdMob, IronSource and Unity in
        // that order. Each needs its ad ready, its flags on, and more time since the last ad than
        // that network's gap minus level times adGapDelta. For example, with a gap of 60000 ms, a
        // delta of 1000 ms and level 10, more than 50000 ms must have passed. displayAd picks the
        // network by its own order, with AdMob first, so a ready AdMob ad is shown even when the
        // Facebook check passed.
        if ((interstitialAd != null && interstitialAd.isAdLoaded()) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.FBMinAdGap - (level * SettingsUtil.adGapDelta)) && SettingsUtil.displayAds) {
            displayAd();
        } else if ((AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.minAdGap - (level * SettingsUtil.adGapDelta)) && (SettingsUtil.displayAds && SettingsUtil.displayFBAds)) {
            displayAd();
        } else if ((IronSource.isInterstitialReady()) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.iSMinAdGap - (level * SettingsUtil.adGapDelta)) && SettingsUtil.displayAds && SettingsUtil.displayISAds) {
            displayAd();
        } else if (UnityMonetization.isReady("fullscreen") && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.unityMinAdGap - (level * SettingsUtil.adGapDelta)) && SettingsUtil.displayAds && SettingsUtil.displayUnityAds) {
            displayAd();
        }

        // The background image rotates continuously with a linear interpolator, so the turn has a
        // steady speed.
        imageView = (ImageView) findViewById(R.id.emoji_bg_rotate_iv);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.smooth_rotation);
        animation.setInterpolator(new LinearInterpolator());
        imageView.setAnimation(animation);

        try {
            TextView top10 = (TextView) findViewById(R.id.top10);
            top10.setVisibility(View.INVISIBLE);

            if (top10 != null) {
                top10.setVisibility(View.GONE);
            }
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("ResultScreenDynamicActivity6", "" + SettingsUtil.currentGameIndex, "" + level + "_" + isSuccess);
            // Records each game played once in EXIT_PATTERN as "_G<index>G". The G on both sides
            // keeps index 1 from matching "_G11G", so the contains check finds only exact indexes.
            if (!SettingsUtil.EXIT_PATTERN.contains("G" + SettingsUtil.currentGameIndex + "G"))
                SettingsUtil.EXIT_PATTERN = SettingsUtil.EXIT_PATTERN + "_G" + SettingsUtil.currentGameIndex + "G";

            final Typeface typeface2 = Typeface.createFromAsset(this.getAssets(), "font/MaterialDesignIcons.ttf");
            context = ResultScreenDynamicActivity.this;
            int scoreTime = 0;
            int timeLimitSaved = 0;
            // these games pass no timing extras
            if (resultScreenNo != 5 && resultScreenNo != 6 && resultScreenNo != 12) {
                // TIME_SAVED feeds the default score formula and remainingTime feeds game 9's;
                // both default to 0 when the game passed nothing.
                Intent i = getIntent();
                scoreTime = i.getIntExtra("TIME_SAVED", 0);
                timeLimitSaved = i.getIntExtra("remainingTime", 0);
            }
            if (isSuccess) {
                getString(R.string.you_finished_this_level_next_level_unlocked);
                neuronsAchieved.setVisibility(View.VISIBLE);
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.GONE);

                nextLevel.setVisibility(View.VISIBLE);
                try {
                    neuronsAchieved.setText(DataProviderGames.neuronsPerLevel[level - 1] + getString(R.string.neurons_res));
                    if (level > 1)
                        totalNeuronCount.setText(getString(R.string.total_neurons) + "  :  " + (totalNeuronsAchieved + DataProviderGames.neuronsPerLevel[level - 1]));
                    else
                        totalNeuronCount.setText(getString(R.string.total_neurons) + " : " + (totalNeuronsAchieved + 5));
                } catch (Exception e) {

                }

                // totalScore is static and reused when it is not 0. It is set to 0 again by the
                // menu, play-again, next-level and back paths. The formula depends on the game.
                // For game 9 with 12 remaining, it gives 12 * 10 + 1000 = 1120. For the default
                // case with TIME_SAVED 45000, it gives 45000 / 100 + 1000 = 1450.
                if (isSuccess && totalScore == 0) {
                    if (SettingsUtil.currentGameIndex == 9)
                        totalScore = timeLimitSaved * 10 + 1000;
                    else if (SettingsUtil.currentGameIndex == 6)
                        totalScore = getIntent().getIntExtra("remainingTime", 0) * 10 + 1000;
                    else
                        totalScore = (scoreTime / 100) + 1000;
                }


                // Stores this score as the best for the level if it beats the stored one and gets
                // back the sum over all levels of this game.
                totalDisplayScore = saveAndGetTotalScore(totalScore);
                // The summed score is shown only for game indexes 0, 1 and 2.
                if (isSuccess && (SettingsUtil.currentGameIndex == 0 || SettingsUtil.currentGameIndex == 1 || SettingsUtil.currentGameIndex == 2)) {
                    findViewById(R.id.scoreRank).setVisibility(View.VISIBLE);
                    highScore.setText("" + totalDisplayScore);
                }


                // Level 15 is the last level: the next button is hidden and a toast says all
                // levels are done; the click listener below is still attached.
                if (level == 15) {
                    nextLevel.setVisibility(View.GONE);
                    Toast.makeText(this.context, "" + getString(R.string.you_finished_all_levels_great_job), Toast.LENGTH_SHORT).show();

                }
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Above level 30, with ads on, a rewarded video loaded from AdMob or
                        // available from IronSource, and more than minAdGap since the last ad, the
                        // player is asked to watch a video first. The level then advances only
                        // from the reward callbacks; saying no just closes the dialog and stays
                        // here. In every other case the next level opens at once.
                        if (((isRewardLoaded) || (IronSource.isRewardedVideoAvailable())) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime) > SettingsUtil.minAdGap && level > 30 && SettingsUtil.displayAds) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ResultScreenDynamicActivity.this);
                            alertDialogBuilder.setTitle(R.string.watch_video);
                            alertDialogBuilder.setIcon(R.mipmap.ic_launcher).setTitle(R.string.watch_video)
                                    .setMessage(R.string.watch_short_video)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {

                                                new GoogleAnalyticHelper().trackEvent("REWARD_YES", "" + SettingsUtil.currentGameIndex, "" + level);
                                                // IronSource is preferred when it has a video; only
                                                // that path updates lastAdLoadedTime here, while the
                                                // AdMob path relies on isRewardLoaded.
                                                if (IronSource.isRewardedVideoAvailable()) {
                                                    IronSource.showRewardedVideo();
                                                    SettingsUtil.lastAdLoadedTime = System.currentTimeMillis();
                                                } else
                                                    mRewardedVideoAd.show();
                                            } catch (Exception e) {

                                            }
                                        }
                                    })
                                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new GoogleAnalyticHelper().trackEvent("REWARD_NO", "" + SettingsUtil.currentGameIndex, "" + level);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            handleNextLevel();
                        }
                    }
                });


                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlayAgain();
                    }
                });
            } else {
                // Loss layout again, inside the second block: replay is the only way forward and
                // the first score field reads 0.
                highScore.setVisibility(View.INVISIBLE);
                Rank.setVisibility(View.INVISIBLE);
                rank_text.setVisibility(View.INVISIBLE);
                highscore_text.setVisibility(View.INVISIBLE);
                Arrow.setVisibility(View.INVISIBLE);
                pAgain.setVisibility(View.VISIBLE);
                win.setVisibility(View.GONE);
                neuronsAchieved.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                loadAllRanks.setVisibility(View.INVISIBLE);
                try {
                    if (level > 1)
                        totalNeuronCount.setText(getString(R.string.total_neurons) + "  :  " + (totalNeuronsAchieved));
                } catch (Exception e) {

                }

                scoreTextField1 = (TextView) findViewById(R.id.score_text_field_1);
                scoreTextField2 = (TextView) findViewById(R.id.score_text_field_2);
                scoreTextField3 = (TextView) findViewById(R.id.score_text_field_3);
                scoreTextField4 = (TextView) findViewById(R.id.score_text_field_4);

                scoreTextField1.setTypeface(typeface);
                scoreTextField2.setTypeface(typeface);
                scoreTextField3.setTypeface(typeface);
                scoreTextField4.setTypeface(typeface);
                scoreTextField1.setText("0");
                textVictory.setText(getString(R.string.you_could_not_finish_this_level_try_again));
                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePlayAgain();
                    }
                });
            }

            // The menu path resets the static result state before leaving so the next result
            // screen starts clean.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    totalScore = 0;
                    isSuccess = false;
                    Intent inte = new Intent(context, MegaMenuGridActivity.class);
                    startActivity(inte);
                    finish();
                }
            });


            // Recomputed after handleSharedPreferences saved the new level, so it includes the
            // neurons for the level just won.
            totalNeuronsAchieved = totalNeuronsAchieved(ResultScreenDynamicActivity.this);
            // Position within the current block of 50 neurons. At 130 neurons the factor is 130 %
            // 50 = 30 and 20 are still needed; at exactly 50 the modulo is not taken, so the
            // factor is 50 and 0 are needed.
            int nextGameFactor = (totalNeuronsAchieved > 50) ? ((totalNeuronsAchieved) % 50) : (totalNeuronsAchieved);
            int neuronsToNextGame = 50 - nextGameFactor;
            totalNeuronCount.setText(getString(R.string.total_neurons) + " : " + (totalNeuronsAchieved));
            text_get.setText(getString(R.string.get));
            // Indexed by level, which is the next level's slot in the 0-based table. When level is
            // past the table's end the exception goes to the outer catch and the remaining steps
            // are skipped.
            neurons_next_level.setText("" + DataProviderGames.neuronsPerLevel[level]);
            text_neurons_clear_next_level.setText(getString(R.string.neurons_by_clearing_next_level));

            if ((neuronsToNextGame) > 100000) {
                text_get_game.setText(getString(R.string.get));
                neurons_game.setText("" + (neuronsToNextGame));
                text_neurons_next_game.setText(getString(R.string.neurons_to_unlock_next_game));
            } else {
                text_get_game.setVisibility(View.GONE);
                neurons_game.setVisibility(View.GONE);
                text_neurons_next_game.setVisibility(View.GONE);
            }

            // The difference in unlocked games before and after this result. Any increase shows
            // the new-game banner and hides both next-neuron rows.
            int newUnlockedGames = numberOfGamesUnlocked(totalNeuronsAchieved) - numberOfGamesUnlocked(totalNeuronsBefore);

            if (newUnlockedGames > 0) {
                next_level_unlocked.setText(getString(R.string.new_game_unlocked));
                next_level_unlocked.setVisibility(View.VISIBLE);
                next_level_unlocked.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_effect));
                findViewById(R.id.layout_next_game_neurons).setVisibility(View.GONE);
                findViewById(R.id.layout_next_level_neurons).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Shows a GreedyGame image unit if the agent has a cached file for it: the path, file and
     * decoded bitmap are shown in toasts, and a decoded bitmap goes into the GreedyAd view, whose
     * tap opens the agent's UI. A null path or missing file hides the view and removes its tap
     * handler; a file that fails to decode leaves the view as it was.
     */
    private void renderGreedyAd() {
        String advertPath = SplashScreenActivity.agent.getPath("YOUR_GREEDYGAME_UNIT_ID");
        if (advertPath != null) {
            Toast.makeText(getApplicationContext(), "Path -->" + advertPath, Toast.LENGTH_SHORT).show();
            File imageFile = new File(advertPath);
            if (imageFile.exists()) {
                Toast.makeText(getApplicationContext(), "file -->" + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                Toast.makeText(getApplicationContext(), "bm -->" + bm, Toast.LENGTH_LONG).show();
                if (bm != null) {
                    ((ImageView) (findViewById(R.id.GreedyAd))).setImageBitmap(bm);
                    ((ImageView) (findViewById(R.id.GreedyAd))).setVisibility(View.VISIBLE);
                    ((ImageView) (findViewById(R.id.GreedyAd))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SplashScreenActivity.agent.showUII("YOUR_GREEDYGAME_UNIT_ID");
                        }
                    });
                }
            } else {
                findViewById(R.id.GreedyAd).setVisibility(View.GONE);
                findViewById(R.id.GreedyAd).setOnClickListener(null);
            }
        } else {
            findViewById(R.id.GreedyAd).setVisibility(View.GONE);
            findViewById(R.id.GreedyAd).setOnClickListener(null);
        }
    }

    /**
     * Saves progress after a win. It picks, per game index, a preference key for the score and one
     * for the next level; indexes with an empty score key store only the level. Games 5, 14 and 7
     * also write their serialized map file. It runs before onCreate computes the new score, so the
     * score stored is totalScore as it stands on entry.
     */
    private void handleSharedPreferences() {
        String classPrefKey;
        String classPrefLevel;
        if (SettingsUtil.currentGameIndex == 3) {
            classPrefKey = "ComparingSkillsScore";
            classPrefLevel = "ComparingSkillsLevel";
        } else if (SettingsUtil.currentGameIndex == 8) {
            classPrefKey = "";
            classPrefLevel = "brainvsbrain_level";
        } else if (SettingsUtil.currentGameIndex == 5) {
            classPrefKey = "BALL_MATH_SCORE_" + level;
            classPrefLevel = "BALL_MATH_LEVEL";
            try {
                // openFileInput throws when the file does not exist, which lands in the empty
                // catch and skips the write; the call to getCompletedLevel at the start of
                // onCreate has already created the file when it was missing or empty.
                FileInputStream fis = ResultScreenDynamicActivity.this.openFileInput("ballmath");
                ObjectInputStream ois = null;
                Map dictionaries = null;
                if (fis != null) {
                    ois = new ObjectInputStream(fis);
                    dictionaries = (Map) ois.readObject();
                } else {
                    dictionaries = new HashMap();
                }
                // Winning level 3 writes "level3" with scoreV and "levelCompleted4" as "Y", so
                // getCompletedLevel later returns 4, matching the next-level number the
                // preference-based games store.
                dictionaries.put("level" + level, scoreV);
                dictionaries.put("levelCompleted" + (level + 1), "Y");
                FileOutputStream os = ResultScreenDynamicActivity.this.openFileOutput("ballmath", MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(dictionaries);
                if (ois != null)
                    ois.close();
                oos.close();
            } catch (Exception e) {
            }
        } else if (SettingsUtil.currentGameIndex == 14) {
            classPrefKey = "MULTI_TASK_SCORE_" + level;
            classPrefLevel = "MULTI_TASK_LEVEL";
            try {
                FileInputStream fis = ResultScreenDynamicActivity.this.openFileInput("math");
                ObjectInputStream ois = null;
                Map dictionaries = null;
                if (fis != null) {
                    ois = new ObjectInputStream(fis);
                    dictionaries = (Map) ois.readObject();
                } else {
                    dictionaries = new HashMap();
                }
                dictionaries.put("level" + level, scoreV);
                dictionaries.put("levelCompleted" + (level + 1), "Y");
                FileOutputStream os = ResultScreenDynamicActivity.this.openFileOutput("math", MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(dictionaries);
                if (ois != null)
                    ois.close();
                oos.close();
            } catch (Exception e) {
            }
        } else if (SettingsUtil.currentGameIndex == 4) {
            classPrefKey = "emojiScore";
            classPrefLevel = "emojiLevel";
        } else if (SettingsUtil.currentGameIndex == 6) {
            classPrefKey = "sumUpScore";
            classPrefLevel = "sumUpLevel";
        } else if (SettingsUtil.currentGameIndex == 7) {
            classPrefKey = "QUICK_SEARCH_SCORE_" + level;
            classPrefLevel = "QUICK_SEARCH_LEVEL";
            try {
                FileInputStream fis = ResultScreenDynamicActivity.this.openFileInput("reverse");
                ObjectInputStream ois = null;
                Map dictionaries = null;
                if (fis != null) {
                    ois = new ObjectInputStream(fis);
                    dictionaries = (Map) ois.readObject();
                } else {
                    dictionaries = new HashMap();
                }
                dictionaries.put("level" + level, scoreV);
                dictionaries.put("levelCompleted" + (level + 1), "Y");
                FileOutputStream os = ResultScreenDynamicActivity.this.openFileOutput("reverse", MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(dictionaries);
                if (ois != null)
                    ois.close();
                oos.close();
            } catch (Exception e) {
            }


        } else if (SettingsUtil.currentGameIndex == 9) {
            classPrefKey = "";
            classPrefLevel = "memory_level";
        } else if (SettingsUtil.currentGameIndex == 18) {
            classPrefKey = "";
            classPrefLevel = "colorvsbrain_level";
        } else if (SettingsUtil.currentGameIndex == 15) {
            classPrefKey = "focusScore";
            classPrefLevel = "focus";
        } else if (SettingsUtil.currentGameIndex == 12) {
            classPrefKey = "FlyingScore";
            classPrefLevel = "FlyingLevel";
        } else if (SettingsUtil.currentGameIndex == 2) {
            classPrefKey = "AnagramScore";
            classPrefLevel = "AnagramLevel";
        } else if (SettingsUtil.currentGameIndex == 1) {
            classPrefKey = "oddOneOutScore";
            classPrefLevel = "oddOneOutLevel";
        } else if (SettingsUtil.currentGameIndex == 10) {
            classPrefKey = "rotationScore";
            classPrefLevel = "rotationLevel";
        } else if (SettingsUtil.currentGameIndex == 16) {
            classPrefKey = "ShakeMemoryScore";
            classPrefLevel = "ShakeMemoryLevel";
        } else if (SettingsUtil.currentGameIndex == 13) {
            classPrefKey = "PairScore";
            classPrefLevel = "PairLevel";
        } else if (SettingsUtil.currentGameIndex == 11) {
            classPrefKey = "MatchCardsScore";
            classPrefLevel = "MatchCardsLevel";
        } else if (SettingsUtil.currentGameIndex == 17) {
            classPrefKey = "MemorizeFacesScore";
            classPrefLevel = "MemorizeFacesLevel";
        } else if (SettingsUtil.currentGameIndex == 0) {
            classPrefKey = "MemoryMatchScore";
            classPrefLevel = "MemoryMatchLevel";
        } else {
            classPrefKey = "";
            classPrefLevel = "";
        }


        // The level is stored only when it goes up. Winning level 4 with 4 stored saves 5;
        // replaying level 2 with 5 stored changes nothing, so an older best level is never
        // lowered.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        int maxLevel = sharedPreferences.getInt(classPrefLevel, 0);

        if (level + 1 > maxLevel) {
            if (!classPrefKey.equalsIgnoreCase(""))
                editor.putInt(classPrefKey, totalScore);
            editor.putInt(classPrefLevel, level + 1);
            // commit writes synchronously, so the neuron total recomputed later in onCreate
            // already sees the new level.
            editor.commit();
        }
    }

    /**
     * Restarts the same game: resets the static result state and starts the game's activity,
     * falling back to the menu for indexes with no branch here, such as 5 and 7. No level is
     * written to the target activity, unlike handleNextLevel.
     */
    private void handlePlayAgain() {
        isSuccess = false;
        totalScore = 0;
        intent = new Intent(context, MegaMenuGridActivity.class);
        if (SettingsUtil.currentGameIndex == 0) {
            intent = new Intent(context, MemoryMatchGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 8) {
            intent = new Intent(context, BrainVsBrainGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 1) {
            intent = new Intent(context, OddOneOutGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 2) {
            intent = new Intent(context, AnagramGameActivity.class);
        }

        else if (SettingsUtil.currentGameIndex == 13) {
            intent = new Intent(context, DuplicateFinderGameActivity.class);
        }

        else if (SettingsUtil.currentGameIndex == 3) {
            intent = new Intent(context, ComparingSkillsGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 14) {
            intent = new Intent(context, MathMainActivity.class);
        }
        else if (SettingsUtil.currentGameIndex == 11) {
            intent = new Intent(context, MatchCardsGameActivity.class);
        }
        else if (SettingsUtil.currentGameIndex == 18) {
            intent = new Intent(context, ColorListActivity.class);
        } else if (SettingsUtil.currentGameIndex == 15) {
            intent = new Intent(context, FocusActivity.class);
        } else if (SettingsUtil.currentGameIndex == 6) {
            intent = new Intent(context, SumUpGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 9) {
            intent = new Intent(context, ObjectIdentificationGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 16) {
            intent = new Intent(context, ShakeMemoryGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 12) {
            intent = new Intent(context, FlyingObjectsGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 10) {
            intent = new Intent(context, RotationGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 17) {
            intent = new Intent(context, MemorizeFacesGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 4) {
            intent = new Intent(context, EmojiMemoryGameActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Starts the next level: resets the static result state, writes level + 1 into the target
     * game's static level and opens it. Game 18 advances by growing ColorListActivity.listSize
     * instead of a level. Indexes with no branch, such as 5 and 7, go to the menu.
     */
    private void handleNextLevel() {
        intent = new Intent(context, MegaMenuGridActivity.class
        );
        isSuccess = false;
        totalScore = 0;
        if (SettingsUtil.currentGameIndex == 0) {
            MemoryMatchGameActivity.level = level + 1;
            intent = new Intent(context, MemoryMatchGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 8) {
            BrainVsBrainGameActivity.level = level + 1;
            intent = new Intent(context, BrainVsBrainGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 1) {

            OddOneOutGameActivity.level = level + 1;
            intent = new Intent(context, OddOneOutGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 2) {

            AnagramGameActivity.level = level + 1;
            intent = new Intent(context, AnagramGameActivity.class);
        }

        else if (SettingsUtil.currentGameIndex == 13) {

            DuplicateFinderGameActivity.level = level + 1;
            intent = new Intent(context, DuplicateFinderGameActivity.class);
        }

        else if (SettingsUtil.currentGameIndex == 3) {
            ComparingSkillsGameActivity.level = level + 1;
            intent = new Intent(context, ComparingSkillsGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 14) {
            MathMainActivity.level = level + 1;
            intent = new Intent(context, MathMainActivity.class);
        }
        else if (SettingsUtil.currentGameIndex == 11) {
            MatchCardsGameActivity.level = level + 1;
            intent = new Intent(context, MatchCardsGameActivity.class);
        }
        else if (SettingsUtil.currentGameIndex == 18) {
            ColorListActivity.listSize++;
            intent = new Intent(context, ColorListActivity.class);
        } else if (SettingsUtil.currentGameIndex == 15) {
            FocusActivity.level = level + 1;
            intent = new Intent(context, FocusActivity.class);
        } else if (SettingsUtil.currentGameIndex == 6) {
            SumUpGameActivity.level = level + 1;
            intent = new Intent(context, SumUpGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 9) {
            ObjectIdentificationGameActivity.level = level + 1;
            intent = new Intent(context, ObjectIdentificationGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 16) {
            ShakeMemoryGameActivity.level = level + 1;
            intent = new Intent(context, ShakeMemoryGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 12) {
            FlyingObjectsGameActivity.level = level + 1;
            intent = new Intent(context, FlyingObjectsGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 10) {
            RotationGameActivity.level = level + 1;
            intent = new Intent(context, RotationGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 17) {
            MemorizeFacesGameActivity.level = level + 1;
            intent = new Intent(context, MemorizeFacesGameActivity.class);
        } else if (SettingsUtil.currentGameIndex == 4) {
            EmojiMemoryGameActivity.level = level + 1;
            intent = new Intent(context, EmojiMemoryGameActivity.class);
        }

        startActivity(intent);
        finish();
    }


    /**
     * Signs in without UI. On success it submits totalDisplayScore, then loads the top 10 and the
     * player's own rank. Nothing happens on failure.
     */
    private void signInSilently() {

        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {

                            GoogleSignInAccount signedInAccount = task.getResult();
                            loadAllRanks.setVisibility(View.VISIBLE);
                            // Maps the game index to a leaderboard type: 0 to GRIDCHALLENGE, 1 to
                            // ODDONEOUT and 8 to BvsB. The second if starts a new chain, so index
                            // 0 keeps its value.
                            GameTypeEnum game = null;
                            if (SettingsUtil.currentGameIndex == 0)
                                game = GameTypeEnum.GRIDCHALLENGE;

                            if (SettingsUtil.currentGameIndex == 1)
                                game = GameTypeEnum.ODDONEOUT;
                            else if (SettingsUtil.currentGameIndex == 8)
                                game = GameTypeEnum.BvsB;

                            // With no mapped type lbd keeps its earlier value, which is null on a
                            // fresh screen; the calls below then throw into their catch blocks.
                            if (game != null)
                                lbd = LeaderBoardUtil.getLeaderBoardDetails(game, level, totalDisplayScore, ResultScreenDynamicActivity.this.context);
                            try {
                                // Sends the summed best score at once; the stack trace is written
                                // into a StringWriter and nothing else happens on failure.
                                Games.getLeaderboardsClient(ResultScreenDynamicActivity.this.getApplicationContext(),
                                        GoogleSignIn.getLastSignedInAccount(ResultScreenDynamicActivity.this.getApplicationContext())).submitScoreImmediate(lbd.getLeadId(),
                                        totalDisplayScore);
                            } catch (Exception e1) {
                                StringWriter sw = new StringWriter();
                                e1.printStackTrace(new PrintWriter(sw));
                            }

                            try {
                                Games.getLeaderboardsClient(ResultScreenDynamicActivity.this.getApplication(),
                                        GoogleSignIn.getLastSignedInAccount(ResultScreenDynamicActivity.this.getApplicationContext())).loadLeaderboardMetadata(lbd.getLeadId(), true).addOnCompleteListener(new OnCompleteListener() {
                                    @Override
                                    public void onComplete(@NonNull Task task) {
                                        try {
                                            final LeaderboardEntity x = ((AnnotatedData<LeaderboardEntity>) task.getResult()).get();
                                        } catch (Exception e) {
                                            StringWriter sw = new StringWriter();
                                            e.printStackTrace(new PrintWriter(sw));
                                        }
                                    }
                                });

                                // Loads at most ten public all-time top scores with a forced
                                // reload, then turns each entry into a Player with rank i + 1,
                                // name, raw score and image URI for the score list.
                                Games.getLeaderboardsClient(ResultScreenDynamicActivity.this.getApplication(),
                                        GoogleSignIn.getLastSignedInAccount(ResultScreenDynamicActivity.this.getApplicationContext())).loadTopScores(lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true).addOnCompleteListener(new OnCompleteListener() {
                                    @Override
                                    public void onComplete(@NonNull Task task) {
                                        try {
                                            final LeaderboardScoreBuffer scores = ((AnnotatedData<LeaderboardsClient.LeaderboardScores>) task.getResult()).get().getScores();
                                            int count = scores.getCount();
                                            if (count > 10) {
                                                count = 10;
                                            }
                                            // create entries
                                            List<Player> data = new ArrayList<>();
                                            for (int i = 0; i < count; i++) {
                                                LeaderboardScore entry = scores.get(i);
                                                final String name = entry.getScoreHolderDisplayName();
                                                final String score = entry.getDisplayScore();
                                                final long rawScore = entry.getRawScore();
                                                final Uri url = entry.getScoreHolderHiResImageUri();
                                                ImageView im = (ImageView) findViewById(R.id.win);
                                                Player player = new Player();

                                                player.setRank(i + 1);
                                                player.setImage(url);
                                                player.setScore(rawScore);
                                                player.setName(name);
                                                data.add(player);
                                            }
                                            // The score buffer is closed once its entries have
                                            // been copied into Player objects, since the buffer
                                            // holds data that must be released.
                                            scores.close();
                                            TextView top10 = (TextView) findViewById(R.id.top10);
                                            if (top10 != null) {
                                                top10.setTypeface(typeface);
                                            }
                                            // The list sits in a scrolling layout, so nested
                                            // scrolling is turned off and the outer view does the
                                            // scrolling.
                                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

                                            ScoreAdapter mAdapter = new ScoreAdapter(data);

                                            LinearLayoutManager layoutManager
                                                    = new LinearLayoutManager(ResultScreenDynamicActivity.this.context);
                                            recyclerView.setLayoutManager(layoutManager);
                                            recyclerView.setItemAnimator(new DefaultItemAnimator());


                                            recyclerView.setAdapter(mAdapter);
                                            recyclerView.setNestedScrollingEnabled(false);
                                        } catch (Exception w) {
                                            StringWriter sw = new StringWriter();
                                            w.printStackTrace(new PrintWriter(sw));
                                        }
                                    }
                                });

                                try {
                                    // Asks for the player's own public all-time rank; only a rank
                                    // above 0 shows the rank value, its label and the arrow.
                                    Games.getLeaderboardsClient(ResultScreenDynamicActivity.this.getApplication(),
                                            GoogleSignIn.getLastSignedInAccount(ResultScreenDynamicActivity.this.getApplicationContext())).loadCurrentPlayerLeaderboardScore(lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                                            .addOnCompleteListener(new OnCompleteListener() {
                                                @Override
                                                public void onComplete(@NonNull Task task) {
                                                    try {
                                                        LeaderboardScore ls = ((AnnotatedData<LeaderboardScore>) task.getResult()).get();
                                                        long rank = ls.getRank();
                                                        if (rank > 0) {
                                                            ResultScreenDynamicActivity.this.Rank.setVisibility(View.VISIBLE);
                                                            ResultScreenDynamicActivity.this.Rank.setText("" + (rank));
                                                            ResultScreenDynamicActivity.this.Rank.setVisibility(View.VISIBLE);
                                                            ResultScreenDynamicActivity.this.rank_text.setVisibility(View.VISIBLE);
                                                            ResultScreenDynamicActivity.this.Arrow.setVisibility(View.VISIBLE);
                                                        }
                                                    } catch (Exception w) {
                                                    }
                                                }
                                            });
                                } catch (Exception e1) {
                                    StringWriter sw = new StringWriter();
                                    e1.printStackTrace(new PrintWriter(sw));
                                    // A failure here shows the full stack trace text in a long
                                    // toast.
                                    Toast.makeText(ResultScreenDynamicActivity.this.context, "error " + sw.toString(), Toast.LENGTH_LONG).show();
                                }


                            } catch (Exception e1) {
                                StringWriter sw = new StringWriter();
                                e1.printStackTrace(new PrintWriter(sw));
                                Toast.makeText(ResultScreenDynamicActivity.this.context, "error " + sw.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * True as soon as any network reported by getAllNetworkInfo is in the CONNECTED state; false
     * when the service or the list is null or no network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the cross-promotion panel is up, back only closes it and returns to the result
        // layout without leaving the screen.
        if (findViewById(R.id.crossPromoLayout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.resultLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.crossPromoLayout).setVisibility(View.GONE);
            return;
        }

        // Resets the static result state, lets the default back handling finish this screen, then
        // opens the menu.
        isSuccess = false;
        totalScore = 0;
        super.onBackPressed();
        Intent i = new Intent(context, MegaMenuGridActivity.class
        );
        startActivity(i);
        finish();

    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);
        // A video asset goes to the MediaView and the still image is hidden; otherwise the first
        // image of the ad fills the image view and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown; an empty list leaves the image view as inflated.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Creates a request for a new native ad based on the boolean parameters and calls the
     * corresponding "populate" method when one is successfully returned.
     *
     * @param requestAppInstallAds indicates whether app install ads should be requested
     * @param requestContentAds    indicates whether content ads should be requested
     */
    private void refreshAd(boolean requestAppInstallAds, boolean requestContentAds) {
        if (!requestAppInstallAds && !requestContentAds) {
            Toast.makeText(this, "At least one ad format must be checked to request an ad.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Each ad format is requested only when its flag is set; each loaded ad is inflated into
        // its own view and replaces whatever the placeholder frame held.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

        if (requestAppInstallAds) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install, null);


                    populateAppInstallAdView(ad, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                }
            });
        }

        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {

                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.ad_content, null);

                    populateContentAdView(ad, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        // Video assets in native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // On a failed load the first divider is shown and the placeholder is hidden, the same end
        // state as a content-ad load.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                findViewById(R.id.view1).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows one interstitial, trying AdMob, Facebook, IronSource and Unity in that order. The time
     * of the attempt and the ad count are recorded before any network is checked, so they change
     * even when no ad shows. The AdMob listener is set after the show call; it restores the button
     * row when the ad closes and preloads a new ad after a click.
     */
    void displayAd() {
        SettingsUtil.lastAdLoadedTime = System.currentTimeMillis();

        findViewById(R.id.lin1).setVisibility(View.VISIBLE);
        SettingsUtil.totalAdsDisplayed++;

        if (AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
            AdMobUtility.displayFullScreenAdExit();
            AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ResultScreenDynamicActivity.this.findViewById(R.id.lin1).setVisibility(View.VISIBLE);
                    // The follow-up popup is shown only when the running ad count is exactly 3 or
                    // 8; the IronSource and Unity close callbacks use the same check.
                    if (SettingsUtil.totalAdsDisplayed == 3 || SettingsUtil.totalAdsDisplayed == 8) {
                        displayAdRemovePopup();
                    }
                    new GoogleAnalyticHelper().trackEvent("Ad 1 : Impression", "" + SettingsUtil.currentGameIndex, "" + level);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdMobUtility.loadFullScreenAdExit(getApplicationContext());
                    new GoogleAnalyticHelper().trackEvent("Ad 1 : Clicked", "" + SettingsUtil.currentGameIndex, "" + level);
                }
            });
        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            try {

                interstitialAd.show();
            } catch (Exception ex) {
            }
        } else if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("DefaultInterstitial");
        } else if (UnityMonetization.isReady("fullscreen")) {
            // Unity content is shown only when the placement holds an ad; this activity is passed
            // as the show listener, so onAdStarted and onAdFinished receive its events.
            final PlacementContent placementContent = UnityMonetization.getPlacementContent("fullscreen");
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD"))
                ((ShowAdPlacementContent) placementContent).show(this, this);
        }
    }

    /**
     * The listeners and user id are set before init so no early event is missed, and an
     * interstitial load is started right after init.
     */
    private void initIronSource(String appKey, String userId) {

        IronSource.setRewardedVideoListener(this);
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
        IronSource.loadInterstitial();
    }

    /**
     * Runs the same four readiness and time-gap checks as onCreate; a ready network hides the
     * button row and sets adLoaded. When none is ready and more than minAdGap plus 30 seconds have
     * passed since the last ad, a NO FILL event is logged and, if enabled, the cross-promotion
     * panel replaces the result layout.
     */
    private void hideButtons() {

        if ((interstitialAd != null && interstitialAd.isAdLoaded()) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.FBMinAdGap - (level * SettingsUtil.adGapDelta)) && SettingsUtil.displayAds) {
            findViewById(R.id.lin1).setVisibility(View.INVISIBLE);
            adLoaded = true;
        } else if ((AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.minAdGap - (level * SettingsUtil.adGapDelta)) && (SettingsUtil.displayAds && SettingsUtil.displayFBAds)) {
            findViewById(R.id.lin1).setVisibility(View.INVISIBLE);
            adLoaded = true;
        } else if ((IronSource.isInterstitialReady()) && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.iSMinAdGap - (level * SettingsUtil.adGapDelta)) && SettingsUtil.displayAds && SettingsUtil.displayISAds) {
            findViewById(R.id.lin1).setVisibility(View.INVISIBLE);
            adLoaded = true;
        } else if (UnityMonetization.isReady("fullscreen") && (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.unityMinAdGap - (level * SettingsUtil.adGapDelta)) && SettingsUtil.displayAds && SettingsUtil.displayUnityAds) {
            findViewById(R.id.lin1).setVisibility(View.INVISIBLE);
            adLoaded = true;
        } else if (System.currentTimeMillis() - SettingsUtil.lastAdLoadedTime > SettingsUtil.minAdGap + 30000L) {
            new GoogleAnalyticHelper().trackEvent("NO FILL", "" + SettingsUtil.currentGameIndex, "" + SettingsUtil.crossPromoIndex);
            if (SettingsUtil.crossPromoEnabled) {
                // The promo index cycles 0, 1, 2: it is reset to 0 when it reaches 3, just before
                // an asset is picked, and raised after. lastAdLoadedTime is also updated, so the
                // promo counts as an ad for the next gap check.
                if (SettingsUtil.crossPromoIndex == 3) {
                    SettingsUtil.crossPromoIndex = 0;
                }
                ((ImageView) findViewById(R.id.adAsset)).setImageResource(SettingsUtil.crossPromoAssets[SettingsUtil.crossPromoIndex]);
                findViewById(R.id.resultLayout).setVisibility(View.GONE);
                findViewById(R.id.crossPromoLayout).setVisibility(View.VISIBLE);
                SettingsUtil.lastAdLoadedTime = System.currentTimeMillis();
                SettingsUtil.crossPromoIndex++;
            }
        }


    }


    /**
     * Called when a Unity ad ends, whatever its finish state: the button row comes back and the
     * popup check runs.
     */
    @Override
    public void onAdFinished(final String placementId, final UnityAds.FinishState result) {
        findViewById(R.id.lin1).setVisibility(View.VISIBLE);
        if (SettingsUtil.totalAdsDisplayed == 3 || SettingsUtil.totalAdsDisplayed == 8) {
            displayAdRemovePopup();
        }
    }


    /**
     * Keeps the best score per level under the key "<game>_<level>" and returns the sum of the
     * stored bests for levels 0 to 15 of the current game. For example, with 1200 stored for level
     * 1 and 1300 for level 2, a new 1450 at level 2 replaces 1300 and the method returns 2650; a
     * lower new score leaves 2500.
     */
    long saveAndGetTotalScore(long score) {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        long storedScore = sharedPreferences.getLong(SettingsUtil.currentGameIndex + "_" + level, 0);
        if (score > storedScore) {
            e.putLong(SettingsUtil.currentGameIndex + "_" + level, score);
            e.commit();
        }
        long totalScore = 0;
        for (int i = 0; i < 16; i++) {
            totalScore += sharedPreferences.getLong(SettingsUtil.currentGameIndex + "_" + i, 0);
        }
        return totalScore;
    }

    /**
     * The Unity start time becomes lastAdLoadedTime, so the gap checks count from when the ad
     * actually began.
     */
    @Override
    public void onAdStarted(String placementId) {
        SettingsUtil.lastAdLoadedTime = System.currentTimeMillis();

        // impression on unity ads
        new GoogleAnalyticHelper().trackEvent("Unity Ad  : Impression", "" + SettingsUtil.currentGameIndex, "" + level);


    }

    // Load Rewarded Videos

    private void loadRewardedVideoAd() {
        // Loads into the shared rewarded instance; onRewardedVideoAdLoaded marks it ready.
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    /* ************************************************************************************************
     * RewardedVideo Listener
     **************************************************************************************************/
    @Override
    public void onRewardedVideoAdClosed() {
        // The video is no longer usable once closed, so the flag is cleared and the close counts
        // toward totalAdsDisplayed.
        isRewardLoaded = false;
        SettingsUtil.totalAdsDisplayed++;

        AnalyticsTrackers.initialize(this);
        new GoogleAnalyticHelper().trackEvent("onRewardedVideoAdClosed", "" + SettingsUtil.currentGameIndex, "" + level);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Makes the next-level button offer the video on this and later result screens.
        isRewardLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

        new GoogleAnalyticHelper().trackEvent("onRewardedVideoStarted", "" + SettingsUtil.currentGameIndex, "" + level);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A reward clears the flag, starts loading the next video and advances the level;
        // handleNextLevel finishes this screen.
        isRewardLoaded = false;
        loadRewardedVideoAd();
        handleNextLevel();

    }


    /**
     * Gets the IronSource advertiser id off the main thread, then initialises IronSource on the
     * main thread with it, or with the current time as a string when the id is empty.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(ResultScreenDynamicActivity.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {

                String userId = TextUtils.isEmpty(advertisingId) ? String.valueOf(System.currentTimeMillis()) : advertisingId;
                initIronSource(APP_KEY, userId);
            }
        }.execute();

    }

    /* ************************************************************************************************
     * InterstitialAd Listener
     **************************************************************************************************/
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    /**
     * Restores the button row after an IronSource interstitial and runs the same count check as
     * the other close callbacks.
     */
    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        findViewById(R.id.lin1).setVisibility(View.VISIBLE);
        if (SettingsUtil.totalAdsDisplayed == 3 || SettingsUtil.totalAdsDisplayed == 8) {
            displayAdRemovePopup();
        }
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
    }

    /* ************************************************************************************************
     * Rewarded video listener
     **************************************************************************************************/
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + b);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
    }

    /**
     * A completed IronSource rewarded video advances the level, just like the AdMob reward
     * callback.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        handleNextLevel();
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + ironSourceError);
    }


    /**
     * IronSource is told about resume and pause so its SDK follows the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result sounds are released with the screen.
        if (victory != null) victory.release();
        if (loser != null) loser.release();
    }

    /**
     * Adds up the neurons of every game from its saved next-level number: a saved level of 4 means
     * 3 levels completed, worth 20 neurons, while the default of 1 gives 0. A fresh install
     * therefore totals 0.
     */
    public static int totalNeuronsAchieved(Context context) {
        int totalNeuronsInGames = 0;
        int neuronsInGame = 0;
        // The bound 19 must match the number of branches in savedLevel.
        for (int i = 0; i < 19; i++) {
            neuronsInGame = numberOfNeuronsCollectedPerGame(savedLevel(context, i) - 1);
            totalNeuronsInGames += neuronsInGame;
        }
        return totalNeuronsInGames;
    }

    /**
     * The next level to play that this screen saved for the game at menu index i. An index with
     * no branch keeps level 0, which maps to -1 completed levels and so 0 neurons.
     */
    static int savedLevel(Context context, int i) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int level = 0;
        if (i == 0) {
            level = sharedPreferences.getInt("MemoryMatchLevel", 1);
        } else if (i == 1) {
            level = sharedPreferences.getInt("oddOneOutLevel", 1);
        } else if (i == 2) {
            level = sharedPreferences.getInt("AnagramLevel", 1);
        } else if (i == 3) {
            level = sharedPreferences.getInt("ComparingSkillsLevel", 1);
        } else if (i == 4) {
            level = sharedPreferences.getInt("emojiLevel", 1);
        } else if (i == 5) {
            level = getCompletedLevel(context, "ballmath");
        } else if (i == 6) {
            level = sharedPreferences.getInt("sumUpLevel", 1);
        } else if (i == 7) {
            level = getCompletedLevel(context, "reverse");
        } else if (i == 8) {
            level = sharedPreferences.getInt("brainvsbrain_level", 1);
        } else if (i == 9) {
            level = sharedPreferences.getInt("memory_level", 1);
        } else if (i == 10) {
            level = sharedPreferences.getInt("rotationLevel", 1);
        } else if (i == 11) {
            level = sharedPreferences.getInt("MatchCardsLevel", 1);
        } else if (i == 12) {
            level = sharedPreferences.getInt("FlyingLevel", 1);
        } else if (i == 13) {
            level = sharedPreferences.getInt("PairLevel", 1);
        } else if (i == 14) {
            level = getCompletedLevel(context, "math");
        } else if (i == 15) {
            level = sharedPreferences.getInt("focus", 1);
        } else if (i == 16) {
            level = sharedPreferences.getInt("ShakeMemoryLevel", 1);
        } else if (i == 17) {
            level = sharedPreferences.getInt("MemorizeFacesLevel", 1);
        } else if (i == 18) {
            level = sharedPreferences.getInt("colorvsbrain_level", 1);
        }
        return level;
    }


    /**
     * Reads a serialized Map from the named private file and returns the highest N from 2 to 16
     * whose "levelCompletedN" key is present. It returns 1 when none is present. A level-15 win
     * writes "levelCompleted16", as the prefs-based games store 16 then.
     */
    public static int getCompletedLevel(Context context, String filename) {
        int completedLevel = 1;
        Map dictionaries = new HashMap();
        try {
            FileInputStream fis = context.openFileInput(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            dictionaries = (Map) ois.readObject();
            ois.close();
            // Keys are checked from the highest down, so the first one found is the result and
            // lower keys are not read.
            if (dictionaries.get("levelCompleted16") != null) {
                completedLevel = 16;
            } else if (dictionaries.get("levelCompleted15") != null) {
                completedLevel = 15;
            } else if (dictionaries.get("levelCompleted14") != null) {
                completedLevel = 14;
            } else if (dictionaries.get("levelCompleted13") != null) {
                completedLevel = 13;
            } else if (dictionaries.get("levelCompleted12") != null) {
                completedLevel = 12;
            } else if (dictionaries.get("levelCompleted11") != null) {
                completedLevel = 11;
            } else if (dictionaries.get("levelCompleted10") != null) {
                completedLevel = 10;
            } else if (dictionaries.get("levelCompleted9") != null) {
                completedLevel = 9;
            } else if (dictionaries.get("levelCompleted8") != null) {
                completedLevel = 8;
            } else if (dictionaries.get("levelCompleted7") != null) {
                completedLevel = 7;
            } else if (dictionaries.get("levelCompleted6") != null) {
                completedLevel = 6;
            } else if (dictionaries.get("levelCompleted5") != null) {
                completedLevel = 5;
            } else if (dictionaries.get("levelCompleted4") != null) {
                completedLevel = 4;
            } else if (dictionaries.get("levelCompleted3") != null) {
                completedLevel = 3;
            } else if (dictionaries.get("levelCompleted2") != null) {
                completedLevel = 2;
            }
        } catch (Exception e) {
            // Only a missing or empty file gets the empty map; a file that fails to read keeps
            // its saved progress.
            if (context.getFileStreamPath(filename).length() == 0) {
                try {
                    FileOutputStream os = context.openFileOutput(filename, MODE_PRIVATE);
                    ObjectOutputStream oos = new ObjectOutputStream(os);
                    oos.writeObject(dictionaries);
                    oos.close();
                } catch (Exception e1) {

                }
            }
        }
        return completedLevel;
    }

    /**
     * Each check that passes overwrites the count, so the result is one more than the highest
     * index i from 1 to 18 with the total at or above neuronsToUnlockGames[i], or 1 when none
     * passes. The entry at index 0 is never read.
     */
    private int numberOfGamesUnlocked(int totalNeuronsAchieved) {

        int totalGamesUnlocked = 1;
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[1]) {
            totalGamesUnlocked = 2;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[2]) {
            totalGamesUnlocked = 3;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[3]) {
            totalGamesUnlocked = 4;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[4]) {
            totalGamesUnlocked = 5;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[5]) {
            totalGamesUnlocked = 6;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[6]) {
            totalGamesUnlocked = 7;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[7]) {
            totalGamesUnlocked = 8;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[8]) {
            totalGamesUnlocked = 9;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[9]) {
            totalGamesUnlocked = 10;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[10]) {
            totalGamesUnlocked = 11;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[11]) {
            totalGamesUnlocked = 12;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[12]) {
            totalGamesUnlocked = 13;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[13]) {
            totalGamesUnlocked = 14;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[14]) {
            totalGamesUnlocked = 15;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[15]) {
            totalGamesUnlocked = 16;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[16]) {
            totalGamesUnlocked = 17;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[17]) {
            totalGamesUnlocked = 18;
        }
        if (totalNeuronsAchieved >= DataProviderGames.neuronsToUnlockGames[18]) {
            totalGamesUnlocked = 19;
        }
        return totalGamesUnlocked;
    }

    private void displayAdRemovePopup() {
    }

    /**
     * Cumulative neurons for a number of completed levels from 1 to 15, from 5 up to 320. Any
     * other value, including -1, 0 or more than 15, gives 0. A game whose saved level is 16 after
     * winning level 15 has 15 completed levels, worth 320.
     */
    public static int numberOfNeuronsCollectedPerGame(int totalLevelsCompleted) {
        int neuronsCollected = 0;
        if (totalLevelsCompleted == 1) {
            neuronsCollected = 5;
        } else if (totalLevelsCompleted == 2) {
            neuronsCollected = 10;
        } else if (totalLevelsCompleted == 3) {
            neuronsCollected = 20;
        } else if (totalLevelsCompleted == 4) {
            neuronsCollected = 30;
        } else if (totalLevelsCompleted == 5) {
            neuronsCollected = 45;
        } else if (totalLevelsCompleted == 6) {
            neuronsCollected = 60;
        } else if (totalLevelsCompleted == 7) {
            neuronsCollected = 80;
        } else if (totalLevelsCompleted == 8) {
            neuronsCollected = 100;
        } else if (totalLevelsCompleted == 9) {
            neuronsCollected = 125;
        } else if (totalLevelsCompleted == 10) {
            neuronsCollected = 150;
        } else if (totalLevelsCompleted == 11) {
            neuronsCollected = 180;
        } else if (totalLevelsCompleted == 12) {
            neuronsCollected = 210;
        } else if (totalLevelsCompleted == 13) {
            neuronsCollected = 245;
        } else if (totalLevelsCompleted == 14) {
            neuronsCollected = 280;
        } else if (totalLevelsCompleted == 15) {
            neuronsCollected = 320;
        }
        return neuronsCollected;
    }

}
