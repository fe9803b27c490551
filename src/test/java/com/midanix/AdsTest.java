/*
 * Robolectric tests of the ads SDK as the app wires it. setUp takes the app's AdsSDK, sets its
 * metadata and builds a plain activity. The tests cover banner placement, the interstitial after
 * repeated page leaves, app-open ads with their failure and four-hour freshness, the video sound
 * setting, metadata parsed into interstitial rules, and the load retry limit. idle() runs work the
 * SDK posted to the main looper, and field() reads or sets private state by reflection.
 */
package com.midanix;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.midanix.util.AdsTypeMetadataProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.TestUtil;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.utils.SupportUtil;

@RunWith(AppTestRunner.class)
public class AdsTest {

    private Application app;
    private Activity activity;
    private AdsSDK ads;

    /**
     * Counts onAdClose calls; the other callbacks do nothing.
     */
    private static class Callback implements AdsInterstitial.OnFullScreenAdsCallback {
        int closed;

        public void onAdLoaded() {
        }

        public void onAdRequestFail() {
        }

        public void onAdClose() {
            closed++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ads = NcertApplication.getInstance().getAdsSdk();
        AdsSDK.setAdsAdsMetadata(app, "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null value only reads the field; otherwise the value is set first and then read back.
     */
    private static Object field(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) {
            field.set(target, value);
        }
        return field.get(target);
    }

    @Test
    public void bannerFillsTheScreensContainerUnlessAdsAreOff() {
        RelativeLayout container = new RelativeLayout(activity);
        // With ads on, the banner becomes the container's first child once posted work has run.
        SupportUtil.initAds(container, activity);
        idle();
        assertTrue(container.getChildAt(0) instanceof AdView);

        // With ads off, the same call with the "mcq_list" event leaves the container empty.
        AdsSDK.setAdsEnable(app, false);
        RelativeLayout other = new RelativeLayout(activity);
        SupportUtil.initAds(other, activity, "mcq_list");
        idle();
        assertEquals(0, other.getChildCount());
    }

    /** Opens a page built on PageAdsAppCompactActivity and leaves it with back, as many times as asked; the last page. */
    private Activity openAndLeavePages(int pages) {
        // Each pass builds a fresh news screen and presses back, counting one page leave.
        Intent news = new Intent(app, NcertNewsUpdatesActivity.class).putExtra("title", "IIT JEE").putExtra("cat_id", "4913");
        Activity page = null;
        for (int i = 0; i < pages; i++) {
            page = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, news).setup().get();
            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
        return page;
    }

    @Test
    public void leavingTheEighthPageShowsTheInterstitialThenClosesTheScreen_notWithAdsOff() {
        TestUtil.startServer();
        idle();
        AdsInterstitial interstitial = ads.getAdsInterstitial();
        // After seven leaves the interstitial is loaded but not yet shown.
        openAndLeavePages(7);
        assertTrue(interstitial.isInterstitialAd());
        // The eighth leave shows the interstitial.
        openAndLeavePages(1);
        // shown, then dismissed: the ad is used up, a new one loads
        assertFalse(interstitial.isInterstitialAd());
        idle();
        assertTrue(interstitial.isInterstitialAd());

        AdsSDK.setAdsEnable(app, false);
        // With ads off, eight more leaves leave the loaded ad unused.
        openAndLeavePages(8);
        assertTrue(interstitial.isInterstitialAd());
    }

    @Test
    public void appOpenAdShowsOnForeground() {
        // Building an activity gives the manager a current activity to show the ad on.
        AppOpenManager manager = new AppOpenManager(app, "app-open-unit");
        Robolectric.buildActivity(Activity.class).setup();
        // The first foreground has no ad yet; after idle a loaded one is available, and the second
        // foreground shows it, leaving none.
        manager.onStart(ProcessLifecycleOwner.get());
        idle();
        assertTrue(manager.isAdAvailable());
        manager.onStart(ProcessLifecycleOwner.get());
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void anAppOpenAdThatFailsToShowMakesWayForTheNext() throws Exception {
        AppOpenManager manager = new AppOpenManager(app, "app-open-unit");
        Robolectric.buildActivity(Activity.class).setup();
        // A fake ad whose show reports failure at once through the callback the manager set on it.
        field(manager, "appOpenAdCache", new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        });
        // A load time of now makes the fake count as fresh.
        field(manager, "loadTime", System.currentTimeMillis());
        manager.onStart(ProcessLifecycleOwner.get());
        idle();
        // the next foreground shows the fresh ad that was loaded in its place
        assertTrue(manager.isAdAvailable());
        manager.onStart(ProcessLifecycleOwner.get());
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void videoAdsSoundChoiceIsStored() {
        // Muted by default; choosing item 1 in the dialog stores unmuted.
        assertTrue(ads.isStartVideoAdsMuted());
        ads.showVideoAdsMutedSettings(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(ads.isStartVideoAdsMuted());
    }

    private static AdsTypeMetadataProperty rules(Application app, String json) {
        AdsSDK.setAdsAdsMetadata(app, json);
        return AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty() == null ? null
                : AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getInterstitialTypeMetadataProperty();
    }

    @Test
    public void metadataEventRules() {
        assertNull(rules(app, ""));
        assertNull(rules(app, "not json"));
        // "status": false is parsed as off.
        assertFalse(rules(app, "{\"ads_type\":{\"interstitial\":{\"status\":false}}}").getStatus());
        AdsTypeMetadataProperty all = rules(app, "{\"ads_type\":{\"interstitial\":{\"status\":true}}}");
        // With no events list, every event is enabled; with one, only the events listed are.
        assertTrue(all.getStatus() && all.isAdEnableEvent("default") && all.isAdEnableEvent("mcq_list"));
        AdsTypeMetadataProperty some = rules(app, "{\"ads_type\":{\"interstitial\":{\"status\":true,\"events\":[\"default\"]}}}");
        assertTrue(some.isAdEnableEvent("default"));
        assertFalse(some.isAdEnableEvent("mcq_list"));

        Callback callback = new Callback();
        idle();
        // With the interstitial off, showInterstitial for "default" never calls onAdClose.
        rules(app, "{\"ads_type\":{\"interstitial\":{\"status\":false}}}");
        ads.getAdsInterstitial().showInterstitial(activity, false, "default", callback);
        assertEquals(0, callback.closed);
    }

    @Test
    public void failedLoadsRetryUpToTheLimit() throws Exception {
        // With a limit of 2 and a unit id that cannot load, the manager stops after 2 retries.
        ads.setADS_REQUEST_RETRY_LIMIT(2);
        AppOpenManager manager = new AppOpenManager(app, "");
        manager.fetchAd();
        idle();
        assertEquals(2, field(manager, "requestRetry", null));
    }

    @Test
    public void appOpenAdIsFreshForFourHours() throws Exception {
        AppOpenManager manager = new AppOpenManager(app, "app-open-unit");
        manager.fetchAd();
        idle();
        long fourHours = 4 * 3600000L;
        // An ad loaded one minute short of four hours ago is available; one loaded exactly four
        // hours ago is not.
        field(manager, "loadTime", System.currentTimeMillis() - fourHours + 60000);
        assertTrue(manager.isAdAvailable());
        field(manager, "loadTime", System.currentTimeMillis() - fourHours);
        assertFalse(manager.isAdAvailable());
    }
}
