/*
 * Keeps one app-open ad loaded and shows it when the whole process returns to the foreground. The
 * constructor registers the instance for per-activity callbacks, which track the activity the ad
 * is shown over, and for process lifecycle events, whose onStart calls showAdIfAvailable. fetchAd
 * loads into a single cache slot that counts as usable for four hours, and a failed load retries
 * up to a limit read from AdsSDK. After a shown ad is dismissed or fails to show, the cache is
 * cleared and a new load begins, and a static flag stops two shows from overlapping.
 */
package com.midanix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so it is shared by every AppOpenManager instance in the process; set when a show
     * starts and cleared when the ad is dismissed or fails to show.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd appOpenAdCache = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load; it is 0 until one arrives, which is harmless
     * because isAdAvailable also requires a cached ad.
     */
    private long loadTime = 0;
    /**
     * Counts consecutive load failures and is reset to 0 on a successful load.
     */
    private int requestRetry = 0;
    private String AD_UNIT_ID = "";

    public AppOpenManager(Application myApplication, String AD_ID) {
        this.myApplication = myApplication;
        this.AD_UNIT_ID = AD_ID;
        // Both registrations are needed: the activity callbacks keep currentActivity current, and
        // the process observer drives onStart.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.d(LOG_TAG, "init");


    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * True only when the current activity's simple class name contains "splash" in any case and
     * its intent carries a data URI or extras, so such launches skip the ad.
     */
    private boolean isAppOpenFromNotificationOrLink() {
        return currentActivity != null && currentActivity.getClass().getSimpleName().toLowerCase().contains("splash") &&
                currentActivity.getIntent() != null && (currentActivity.getIntent().getData() != null || currentActivity.getIntent().getExtras() != null);
    }

    public boolean isAdAvailable() {
        // An ad is usable only while it exists and was loaded less than four hours ago.
        return appOpenAdCache != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * Example: numHours 4 gives a limit of 14,400,000 ms; a load 3 hours ago (10,800,000 ms)
     * passes, and one 5 hours ago fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    public void fetchAd() {
        // Skips the request when a fresh ad is already cached.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is built for each request; it stores the ad and its load time, or on
        // failure retries through fetchAd.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAdCache = ad;
                loadTime = (new Date()).getTime();
                requestRetry = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Example: with a limit of 3, failures raise requestRetry to 1, 2 and 3, and the
                // fourth failure stops retrying; with no AdsSDK instance, no retry happens.
                if (AdsSDK.getInstance() != null && requestRetry < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                    requestRetry++;
                    fetchAd();
                }
            }

        };
        AdRequest request = getAdRequest();
        // Requests a portrait-orientation app-open ad for the unit id given to the constructor.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        Log.d(LOG_TAG, "LifecycleObserver onStart");
        // Runs when the process as a whole comes to the foreground, not on each activity start.
        if (!isAppOpenFromNotificationOrLink()) {
            showAdIfAvailable();
        }
    }

    public void showAdIfAvailable() {
        // The static flag blocks a second show while one is on screen.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            isShowingAd = true;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The cache must be cleared before fetchAd, otherwise isAdAvailable
                            // would still be true and fetchAd would return without loading.
                            appOpenAdCache = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that could not be shown is dropped as on dismissal, so the
                            // next foreground can show a fresh one.
                            appOpenAdCache = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAdCache.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows over the activity last recorded by the start and resume callbacks.
            appOpenAdCache.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // When nothing can be shown, a load starts so a later foreground can show an ad;
            // fetchAd returns early if a fresh ad is already cached.
            fetchAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both update currentActivity so it names the activity the user sees.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even when another activity is current.
        currentActivity = null;
    }
}
