/*
 * Exercises the AdMob and Facebook native mediation adapters end to end under Robolectric. Each
 * test sets the campaign and its asset cache through host and builds an adapter whose listener
 * records every callback as a string in heard. It then runs prepareContent and loadAd through load
 * and idles the looper. Results are read from heard, the adapter's MediatedAd, the analytics map
 * it fills and the Reporter's event list. CampaignManager and Reporter are shared singletons, so
 * setUp clears the reported events and the active ad first.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.greedygame.android.agent.AdOptions;
import com.greedygame.android.agent.PrivacyOptions;
import com.greedygame.android.core.campaign.AssetCache;
import com.greedygame.android.core.campaign.Campaign;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.helper.sdk.SdkChecker;
import com.greedygame.android.core.mediation.GGMediationActivity;
import com.greedygame.android.core.mediation.MediatedAd;
import com.greedygame.android.core.mediation.MediationAdapter;
import com.greedygame.android.core.mediation.MediationListener;
import com.greedygame.android.core.mediation.MediationUnit;
import com.greedygame.android.core.mediation.admob.AdMobNativeAdapter;
import com.greedygame.android.core.mediation.facebook.FacebookNativeAdapter;
import com.greedygame.android.core.mediation.facebook.GGFacebookActivity;
import com.greedygame.android.core.reporting.events.Reporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The example of the GreedyGame host's part (issue 14): set up the campaign's cache path and asset
 * cache, build a unit and a listener, create the adapter, prepareContent(), loadAd(), then read
 * what the listener heard and the adapter's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class GreedyGameMediationTest {

    private Context context;
    private File campaignDir;
    /**
     * Callback names are kept in the order they arrived, so a single list equality checks the
     * whole sequence, and any extra or repeated callback fails it.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Every callback appends a fixed word except onAdError, which appends the error text itself,
     * so the failure tests can match exact messages.
     */
    private final MediationListener listener = new MediationListener() {
        public void onAdLoaded(MediationUnit unit) { heard.add("loaded"); }
        public void onAdError(String error) { heard.add(error); }
        public void onAdClicked() { heard.add("clicked"); }
        public void onAdOpened() { heard.add("opened"); }
        public void onAdClosed() { heard.add("closed"); }
        public void onAdLeftApplication() { heard.add("left"); }
        public void onAdImpression() { heard.add("impression"); }
    };

    @Before
    public void setUp() {
        TestHost.reset();
        context = RuntimeEnvironment.getApplication();
        // The campaign's cache path: cached assets are expected under its mediation subfolder, and
        // assetCacheFailureIsReported turns this path into a plain file.
        campaignDir = new File(context.getFilesDir(), "campaign");
        Reporter.getInstance().getEvents().clear();
        // Clears the ad made active by the Facebook activity test, since CampaignManager outlives
        // each test.
        CampaignManager.getInstance().setActiveAd(null);
    }

    /** The host's part: the campaign and its asset cache, then a unit of the given partner. */
    private MediationUnit host(String partner) {
        // The campaign's path is campaignDir, which is why assertCached expects folders ending in
        // campaign/mediation.
        CampaignManager.getInstance().setCampaign(new Campaign("req-1", campaignDir.getPath()));
        CampaignManager.getInstance().setAssetCache(new AssetCache(context));
        return new MediationUnit(partner, "native", "app-1", "placement-1");
    }

    /**
     * prepareContent is called before loadAd. The 100 ms idle lets callbacks posted to the main
     * looper reach the listener before the test reads heard.
     */
    private MediationAdapter load(MediationAdapter adapter) {
        adapter.prepareContent();
        adapter.loadAd();
        TestHost.idle(100);
        return adapter;
    }

    private MediationAdapter admob() {
        return load(new AdMobNativeAdapter(context, host("admob"), new PrivacyOptions(false), new AdOptions(false), listener));
    }

    private MediationAdapter facebook() {
        return load(new FacebookNativeAdapter(context, host("facebook"), listener));
    }

    /** The asset is cached as a file under <cache path>/mediation/. */
    private static void assertCached(String url) {
        File file = CampaignManager.getInstance().getAssetCache().getCachedFile(url);
        // The url doubles as the failure message, so a failing assertion names the asset. A
        // folder, or a file cached outside campaign/mediation, fails the check.
        assertTrue(url, file.isFile() && file.getParent().endsWith("campaign/mediation"));
    }

    @Test
    public void adMobAdapterFillsTheUnitCachesItsAssetsAndReportsLoaded() {
        MediationAdapter adapter = admob();
        assertEquals(Arrays.asList("loaded"), heard);
        MediatedAd ad = adapter.getMediatedAd();
        // The AdMob test ad arrives as an app install ad, and its title, body and call to action
        // are read from that.
        assertEquals(MediatedAd.AdType.ADMOB_APP_INSTALL_AD, ad.getAdType());
        assertTrue(ad.getAd() instanceof NativeAppInstallAd);
        assertEquals("Test ad headline", ad.getAdContent().getTitle());
        assertEquals("Test ad body text", ad.getAdContent().getDescription());
        assertEquals("Install", ad.getAdContent().getCallToAction());
        assertCached(ad.getAdContent().getImageUrl());
        assertCached(ad.getAdContent().getIconUrl());
        HashMap<String, String> analytics = new HashMap<>();
        adapter.addAnalytics(analytics);
        // addAnalytics writes the test ad's price, rating and store into the map the caller passes
        // in.
        assertEquals("Free", analytics.get("price"));
        assertEquals("4.5", analytics.get("star_rating"));
        assertEquals("Google Play", analytics.get("store"));
    }

    @Test
    public void facebookAdapterFillsTheUnitCachesItsAssetsAndReportsLoaded() {
        MediationAdapter adapter = facebook();
        assertEquals(Arrays.asList("loaded"), heard);
        MediatedAd ad = adapter.getMediatedAd();
        // Unlike AdMob, the Facebook ad's type is EMPTY even though its ad object is a NativeAd.
        assertEquals(MediatedAd.AdType.EMPTY, ad.getAdType());
        assertTrue(ad.getAd() instanceof NativeAd);
        assertEquals("Test ad title", ad.getAdContent().getTitle());
        assertEquals("Test ad body text", ad.getAdContent().getDescription());
        assertEquals("Install Now", ad.getAdContent().getCallToAction());
        assertCached(ad.getAdContent().getImageUrl());
        assertCached(ad.getAdContent().getIconUrl());
        HashMap<String, String> analytics = new HashMap<>();
        adapter.addAnalytics(analytics);
        assertEquals("AUDIENCE_NETWORK", analytics.get("ad_network"));
        assertEquals("Test social context", analytics.get("social_context"));
    }

    @Test
    public void facebookActivityShowsTheAdReportsAClickAndCloses() {
        // The screen gets the loaded ad through CampaignManager's active ad; the intent carries
        // only the unit id.
        CampaignManager.getInstance().setActiveAd(facebook().getMediatedAd());
        Intent intent = new Intent(context, GGFacebookActivity.class).putExtra(GGMediationActivity.EXTRA_UNIT_ID, "unit-1");
        GGFacebookActivity screen = Robolectric.buildActivity(GGFacebookActivity.class, intent).setup().get();
        assertEquals("Test ad title", ((TextView) screen.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Test ad body text", ((TextView) screen.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install Now", ((TextView) screen.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // A BitmapDrawable in the icon view shows that the cached icon file was decoded into it.
        assertTrue(((ImageView) screen.findViewById(R.id.native_ad_icon)).getDrawable() instanceof BitmapDrawable);

        // A click on the ad's frame is reported; the close button closes.
        screen.findViewById(R.id.gg_container).performClick();
        List<Map<String, String>> events = Reporter.getInstance().getEvents();
        // setUp emptied the list, so exactly one event means the click was reported once and
        // nothing else was reported while the screen opened.
        assertEquals(1, events.size());
        assertEquals("UII_CLICK", events.get(0).get("event"));
        // partner joins the unit's partner and its ad format, facebook and native, with a colon.
        assertEquals("facebook:native", events.get(0).get("partner"));
        assertEquals("unit-1", events.get(0).get("unit_id"));
        screen.findViewById(R.id.content_closeBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingSdkIsReported() {
        // The SDK class names are static and shared, so they are saved here and restored in the
        // finally block for later tests.
        String admobClass = SdkChecker.ADMOB_CLASS;
        String facebookClass = SdkChecker.FACEBOOK_CLASS;
        // A class name that does not exist makes each adapter's SDK check fail; heard then holds
        // only the two not-found messages and no loaded callback.
        SdkChecker.ADMOB_CLASS = "com.example.Missing";
        SdkChecker.FACEBOOK_CLASS = "com.example.Missing";
        try {
            admob();
            facebook();
        } finally {
            SdkChecker.ADMOB_CLASS = admobClass;
            SdkChecker.FACEBOOK_CLASS = facebookClass;
        }
        // AdMob is loaded first, so its message comes first.
        assertEquals(Arrays.asList("Admob sdk not found", "Facebook sdk not found"), heard);
    }

    @Test
    public void networkLoadFailureIsReported() {
        // The networks cannot write their test ads' images where a folder takes their name.
        new File(context.getCacheDir(), "admob_test_ad_image.png").mkdirs();
        new File(context.getCacheDir(), "fan_test_ad_cover.png").mkdirs();
        admob();
        facebook();
        // The AdMob failure ends with the error code 0 after its dash, and the Facebook failure
        // ends with its error text.
        assertEquals(Arrays.asList("Admob ad load failed-0",
                "Facebook ad load failed-Test ad assets could not be written"), heard);
    }

    @Test
    public void assetCacheFailureIsReported() throws Exception {
        // The campaign's cache path is a plain file, so no cache folder can be made under it.
        campaignDir.getParentFile().mkdirs();
        // The parent folder is made first so createNewFile can succeed, leaving campaign as a
        // file.
        campaignDir.createNewFile();
        admob();
        facebook();
        // Both adapters report the cache failure through onAdError instead of a loaded callback.
        assertEquals(Arrays.asList("admob asset cache failed", "Facebook asset cache failed"), heard);
    }
}
