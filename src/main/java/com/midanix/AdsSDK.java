/*
 * Serves as the ad entry point whose last-constructed instance is reachable statically through
 * getInstance(). Construction stores the instance, reads the ads-enabled preference and starts
 * AdsId loading ad ids. AdsId then calls OnAdsLoad, which runs initAds: it initializes MobileAds,
 * creates the interstitial and native managers with test or real ids, may create an
 * AppOpenManager, and registers test devices. Until that callback runs, getAdsInterstitial()
 * returns null. The class also places banners, keeps page counters and a keyed registry of
 * native-ad callbacks, and wraps preference and metadata access in static helpers.
 */
package com.midanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.midanix.fbads.FBAdUtil;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsMetadataUtil;
import com.midanix.util.AdsPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsSDK implements AdsId.OnAdsLoadListener {

    /**
     * Preference key for starting video ads muted; reads default to true when the key is absent.
     */
    public static final String VIDEO_ADS_MUTE_SETTING = "video_ads_mute_setting";

    private static AdsSDK adsSDK;
    private AdsInterstitial adsInterstitial;
    private boolean isAdsEnable = true;
    private boolean isTestAds = false;
    private NativeAdManager nativeAdManager;
    private int pageCount = 0;
    /**
     * Page counters are only stored and returned here; nothing in this class changes pageCount on
     * its own.
     */
    private int pageCountShowAds = 8;
    private int ADS_REQUEST_RETRY_LIMIT = 3;
    private String packageName;
    private AdsId adId;
    private Context context;
    private Application application;
    private AdsBanner adsBanner;
    /**
     * Native-ad listeners keyed by caller-chosen strings; a repeated key replaces the earlier
     * listener.
     */
    private HashMap<String, AdsCallBack> adsCallBackHashMap = new HashMap<>();
    private boolean isVideoNativeAdMuteStart = true;
    private boolean isInstallAd = true;
    private boolean isContentAd = true;
    private boolean isVideoAd = true;
    public static final int NATIVE_ADS_MODEL_ID = 1;
    private FBAdUtil fbAdUtil;
    private AppOpenManager appOpenManager;

    private static AdsMetadataUtil adsMetadataUtil;

    private void enableTestingDevices() {
        List<String> testDeviceIds = Arrays.asList("5EE6CE7C3C2AB2E2EE53FC4C57272D71", "2CEB07BE7AD549F4D2D3CE8DEB43ECCA",
                "A3B72905D6C2F896FBDB8A01F186A77D", "E669E5355919702FEA2860542288BC0B",
                "B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private AdsSDK() {

    }

    public AdsSDK(Context context, String packageName) {
        init(context, packageName);
    }

    public AdsSDK(Context context, boolean isTestAds, String packageName) {
        this.isTestAds = isTestAds;
        init(context, packageName);
    }

    private void init(Context context, String packageName) {
        // Publishing the instance first means getInstance() is non-null by the time AdsId reports
        // ids and AdsInterstitial checks it before loading.
        adsSDK = this;
        this.context = context;
        // Captured once; later setAdsEnable calls change the preference but not this field, which
        // the banner path reads.
        isAdsEnable = isAdsEnable(context);
        // The app-open manager needs an Application, so it is only created when the SDK is built
        // with the application context.
        if (context instanceof Application) {
            application = (Application) context;
        }
        this.packageName = packageName;
        adId = new AdsId(context, this, packageName);
        adId.startLoadingId();

        adsBanner = new AdsBanner();
    }

    private void initAds() {
        MobileAds.initialize(context,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            // The format string has two placeholders; status.getDescription() is appended to
                            // the format text itself, so any '%' it contains would be parsed as a
                            // format specifier.
                            Log.d("AdsSdk", String.format(
                                    "Adapter name: %s,  Latency: %d , " + status.getDescription(),
                                    adapterClass,
                                    status.getLatency()));
                        }
                    }
                }
        );

        // isTestAds is read at this point, so setTestAds must be called before ids finish loading
        // to affect interstitial and native ids.
        adsInterstitial = new AdsInterstitial(context, isTestAds ? adId.getTEST_ID_INTERSTITIAL() : adId.getInterstitialId());
        nativeAdManager = NativeAdManager.init(context, isTestAds ? adId.getTEST_ID_NATIVE_ADVANCED() : adId.getNativeId());

        // The real app-open id must be non-empty even in test mode, where the test id is the one
        // actually passed.
        if (!TextUtils.isEmpty(adId.getAppOpenId())) {
            if (application != null && getInstance() != null && isAdsEnable(context)) {
                appOpenManager = new AppOpenManager(application, isTestAds?adId.getTEST_ID_APP_OPEN():adId.getAppOpenId());
            }
        }

        // Registers the listed device ids as test devices through the global MobileAds request
        // configuration.
        enableTestingDevices();

    }

    /**
     * True for null or zero-length strings; used to skip loading when no ad id is given.
     */
    static boolean isEmptyOrNull(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return true;
        } else {
            return false;
        }
    }

    public void initFBAdsWithHomeActivity(Activity homeActivity) {
        getFbAdUtil(homeActivity);
    }

    /**
     * Created once from the first activity passed; later calls return the same object and ignore
     * their argument.
     */
    public FBAdUtil getFbAdUtil(Activity homeActivity) {
        if (fbAdUtil == null) {
            fbAdUtil = FBAdUtil.getInstance(homeActivity);
        }

        return fbAdUtil;
    }

    public boolean isFBAds(Context context) {
        return AdsPreferences.isAdsEnabledFB(context);
    }

    public void setFBAds(Context context, boolean isFBAds) {
        AdsPreferences.setAdsEnabledFB(context, isFBAds);
    }


    /**
     * Lazily caches the shared metadata util; synchronized so concurrent first calls keep a single
     * reference.
     */
    public static synchronized AdsMetadataUtil getAdsMetadataUtil() {
        if (adsMetadataUtil == null) {
            adsMetadataUtil = AdsMetadataUtil.getInstance();
        }

        return adsMetadataUtil;
    }

    /**
     * Saves the raw metadata string first, then calls reInit on the shared util so it can read the
     * stored value.
     */
    public static void setAdsAdsMetadata(Context context, String metadataAds) {
        AdsPreferences.setAdsAdsMetadata(context, metadataAds);
        getAdsMetadataUtil().reInit();
    }

    public static boolean isAdsEnable(Context context) {
        return AdsPreferences.isAdsEnabled(context);
    }

    public static void setAdsEnable(Context context, boolean isAdsEnable) {
        AdsPreferences.setAdsEnabled(context, isAdsEnable);
    }

    public boolean isTestAds() {
        return isTestAds;
    }

    public int getPageCount() {
        return pageCount;
    }

    public AdsInterstitial getAdsInterstitial() {
        return adsInterstitial;
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isVideoNativeAdMuteStart() {
        return isVideoNativeAdMuteStart;
    }

    public void showVideoAdsMutedSettings(Activity activity) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Video Ads Audio Setting");

        // Index 0 (no sound) is selected when the stored flag is true, which is also the default
        // when nothing is stored.
        int selectItem = getDefaultSharedPref(activity).getBoolean(VIDEO_ADS_MUTE_SETTING, true) ? 0 : 1;

        String[] menuArray = {"Play with No Sound", "Play with Sound"};
        builder.setSingleChoiceItems(menuArray, selectItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedIndex) {
                // Writes only on a change: choosing index 0 stores true (muted), index 1 stores
                // false.
                if (selectedIndex != selectItem) {
                    getDefaultSharedPref(activity).edit().putBoolean(VIDEO_ADS_MUTE_SETTING, selectedIndex == 0).apply();
                }

                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Reads the same preference as the dialog, through the context passed at construction.
     */
    public boolean isStartVideoAdsMuted() {
        return getDefaultSharedPref(context).getBoolean(VIDEO_ADS_MUTE_SETTING, true);
    }

    public AdsSDK setContentAd(boolean contentAd) {
        isContentAd = contentAd;
        return this;
    }

    public AdsSDK setInstallAd(boolean installAd) {
        isInstallAd = installAd;
        return this;
    }

    public AdsSDK setVideoAd(boolean videoAd) {
        isVideoAd = videoAd;
        return this;
    }

    public void refreshAdsCallBack() {
        if (adsCallBackHashMap != null && adsCallBackHashMap.size() > 0) {
            // Iterates a copy of the keys so a callback that calls removeAdsCallBack does not
            // disturb the loop; the null check skips keys removed meanwhile or mapped to null.
            String[] keyArray = adsCallBackHashMap.keySet().toArray(new String[adsCallBackHashMap.keySet().size()]);
            for (int index = 0; index < keyArray.length; index++) {
                if (adsCallBackHashMap.get(keyArray[index]) != null) {
                    adsCallBackHashMap.get(keyArray[index]).onNativeAdsCache();
                }
            }
        }
    }

    public void removeAdsCallBack(String key) {
        adsCallBackHashMap.remove(key);
    }

    /**
     * Invoked by AdsId once ad ids are available; all full-screen and native setup waits for this
     * call.
     */
    @Override
    public void OnAdsLoad() {
        initAds();
    }

    /**
     * AdsInterstitial reads this on every load failure, so a change takes effect on the next retry
     * decision.
     */
    public int getADS_REQUEST_RETRY_LIMIT() {
        return ADS_REQUEST_RETRY_LIMIT;
    }

    public void setADS_REQUEST_RETRY_LIMIT(int ADS_REQUEST_RETRY_LIMIT) {
        this.ADS_REQUEST_RETRY_LIMIT = ADS_REQUEST_RETRY_LIMIT;
    }

    @Deprecated
    public int getPAGE_COUNT_SHOW_ADS() {
        return pageCountShowAds;
    }

    public int getPageCountShowAds() {
        return pageCountShowAds;
    }

    public AdsSDK setPageCountShowAds(int pageCountShowAds) {
        this.pageCountShowAds = pageCountShowAds;
        return this;
    }

    @Deprecated
    public void setPAGE_COUNT_SHOW_ADS(int PAGE_COUNT_SHOW_ADS) {
        this.pageCountShowAds = PAGE_COUNT_SHOW_ADS;
    }

    public AdsSDK setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public AdsSDK setVideoNativeAdMuteStart(boolean videoNativeAdMuteStart) {
        isVideoNativeAdMuteStart = videoNativeAdMuteStart;
        return this;
    }

    public AdsSDK setTestAds(boolean testAds) {
        isTestAds = testAds;
        return this;
    }

    /**
     * Restarts id loading before each banner request whenever AdsId reports that the ids are not
     * loaded yet.
     */
    private void handleNetwork() {
        if (!adId.isAdsPreLoad()) {
            adId.startLoadingId();
        }
    }

    public void setAdoptiveBannerAdsOnView(RelativeLayout viewGroup, Activity activity) {
        setAdoptiveBannerAdsOnView(viewGroup, activity, "default");
    }

    public void setAdoptiveBannerAdsOnView(RelativeLayout viewGroup, Activity activity, String event) {
        handleNetwork();
        if (isAdsEnable) {
            // Test and real banner ids are chosen per call, and the adaptive size is computed from
            // the given activity.
            adsBanner.initAds(viewGroup, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), adsBanner.getAdSize(activity),
                    context, event);
        }
    }

    /**
     * Returns the most recently constructed instance, or null before any constructor has run.
     */
    public static AdsSDK getInstance() {
        return adsSDK;
    }

    public void setAdsCallBack(String key, AdsCallBack adsCallBack) {
        adsCallBackHashMap.put(key, adsCallBack);
    }
}
