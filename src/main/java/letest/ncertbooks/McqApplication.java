/*
 * Sets up, inside the application object, the SDKs for paid mock tests, MCQ tests, login, the PDF
 * viewer, the YouTube player and statistics, and passes login, stats and config events between
 * them. Each SDK is built lazily by its getter, and init() calls every getter once so the fields
 * hold the built objects. Config flows through loadConfigIfNeeded: it either fetches remote config
 * or loads config, then arranges a delayed host-preferences fetch whose result reaches AdsSDK
 * through updateAdsMetadata. When an SDK asks for login it leaves a one-shot callback, which
 * notifyLoginSuccess fires after registration completes. Static paths and callbacks read
 * instance2, so onCreate must run before them.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.midanix.AdsSDK;
import com.config.config.ConfigManager;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFCallback;
import com.ytplayer.YTPlayer;
import com.ytplayer.adapter.YTVideoModel;
import com.ytplayer.util.YTListener;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;

import history.VideoHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONObject;

import video.VideoPlayerFactory;

@SuppressLint("Registered")
public class McqApplication extends NcertApplication {


    /**
     * SDK handles filled by their getters; init() forces each getter, but a getter called earlier
     * builds its SDK itself.
     */
    private MockerPaidSdk paidSdk;
    private MCQSdk mcqSdk;
    private MCQTestHandler testHandler;
    private StatsNetworkManager statsNetworkManager;
    private YTPlayer ytPlayer;
    /**
     * Signalled by notifyStatusSuccess after a video history save completes; nothing is sent while
     * it is null.
     */
    private Response.Status<Boolean> statusCallback;
    /**
     * Assigned in onCreate; static methods and SDK callbacks read it and assume onCreate has
     * already run.
     */
    private static McqApplication instance2;
    /**
     * One-shot callbacks stored when the paid or MCQ SDK asks for login; notifyLoginSuccess runs
     * each at most once and then clears it.
     */
    private MCQPaidLoginCallback.LoginSuccessful paidLoginSuccess;
    private MCQLoginCallback.LoginSuccessful mcqLoginSuccess;
    /**
     * Guards init() so its setup runs only once per instance.
     */
    private boolean initialized = false;
    /**
     * Makes the receiver act on the first broadcast only; onPaidSdkInit resets it so the next
     * broadcast is handled again.
     */
    private boolean configReceiverHandled = false;

    /**
     * Registered by registerConfigLoadedReceiver; it calls onConfigLoaded before setting the flag,
     * so an exception there leaves later broadcasts still handled.
     */
    BroadcastReceiver configLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!configReceiverHandled) {
                onConfigLoaded();
                configReceiverHandled = true;
            }
        }
    };
    /**
     * True while a host-preferences request is in flight; fetchHostPreferences skips new requests
     * while it is set, and updateAdsMetadata clears it.
     */
    private boolean fetchingHostPreferences = false;

    /**
     * Completion point for the host-preferences request: the in-flight flag is cleared first so a
     * later fetch can start, then the result is applied.
     */
    public static void updateAdsMetadata(boolean success, String data) {
        instance2.fetchingHostPreferences = false;
        applyAdsMetadata(success, data);
    }

    /**
     * Empty hook run by configLoadedReceiver; overriding it is how a subclass reacts to the
     * broadcast.
     */
    public void onConfigLoaded() {
    }

    /**
     * Uploads the stored preference only when it is not yet marked synced and is non-empty;
     * success and failure are only logged here.
     */
    private void syncUserPreferencesToServer() {
        String pref = UserPreferenceManager.getUserPreference(this);
        boolean isSync = UserPreferenceManager.isUserPreferenceSyncToServer(this);
        if (!isSync) {
            if (!TextUtils.isEmpty(pref)) {
                String fbId = McqApplication.getInstance2().getLoginSdk().getUserFirebaseId();
                NetworkUtil api = new NetworkUtil(this);
                api.saveUserPreferences(fbId, pref, null, new Response.Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: success");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: fail\n" + e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * The version-tagged key is false on a fresh install or on the first launch of a build with a
     * new tag, so cached home list data is cleared once and the key set, and later launches skip
     * the clear.
     */
    private void clearHomeRankingOnFirstRun() {
        String firstRun = "version-" + "2.0.99";
        if (!AppPreferences.getBoolean(this, firstRun)) {
            AppPreferences.clearHomeListDataAppPref(this);
            AppPreferences.putBoolean(this, firstRun, true);
            Logger.d(" clear Home Page Ranking.");
        }
    }

    /**
     * On success with non-empty data, the json_data field goes to AdsSDK; a failed call, empty
     * data or a missing or empty json_data all set an empty string, replacing any earlier
     * metadata. Example: {"json_data":"x"} sets "x", {} sets "". Malformed JSON throws inside the
     * try and is only printed, leaving the metadata unchanged.
     */
    private static void applyAdsMetadata(boolean success, String data) {
        try {
            if (success && !LoginUtil.isEmptyOrNull(data)) {
                JSONObject object = new JSONObject(data);
                if (!TextUtils.isEmpty(object.optString("json_data"))) {
                    AdsSDK.setAdsAdsMetadata(NcertApplication.getApp(), object.optString("json_data"));
                } else {
                    AdsSDK.setAdsAdsMetadata(NcertApplication.getApp(), "");
                }
            } else {
                AdsSDK.setAdsAdsMetadata(NcertApplication.getApp(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    /**
     * Defaults to true; stored and returned as given, and nothing in this class branches on it.
     */
    private boolean initFlag = true;

    /**
     * Changes one activity through its delegate, while applyDayMode changes the app-wide default;
     * night is used whenever the stored preference is not day mode.
     */
    public void applyDayNightMode(AppCompatActivity activity) {
        if (!AppPreferences.isDayMode(activity)) {
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static McqApplication getInstance2() {
        return instance2;
    }

    /**
     * Configures the MCQSdk singleton on first call only: theme from AppStyle, history capped at
     * 250 records, ads and config managers. The field gets the chain's result up to
     * setBookmarkViewVisible, and the login and stats callbacks are then attached to that same
     * object.
     */
    public MCQSdk getMcqSdk() {
        if (mcqSdk == null) {
            (mcqSdk = MCQSdk.getInstance().setMcqTheme(new MCQTheme().setDesign(AppStyle.getMCQStyle(this)))
                    .setMaxCountHistoryOldRecords(250)
                    .setAdsSDK(AdsSDK.getInstance())
                    .setConfigManager(getConfigManager())
                    .setEnableTestReformEffect(true).setBookmarkViewVisible(true))
                    .setLoginCallback(new MCQLoginCallback() {
                        @Override
                        public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                            // Kept until notifyLoginSuccess releases it; the login screen opens
                            // without the logout option.
                            mcqLoginSuccess = loginSuccessful;
                            openLoginScreen(context, false);
                        }


                    }).addStatisticsCallbacks(new MCQCallback.StatsListener() {
                        @Override
                        public void onStatsUpdated() {
                            notifyStatsUpdated();

                        }
                    });
        }
        return mcqSdk;
    }

    public LoginSdk getLoginSdk() {
        if (loginSdk == null) {
            initLoginSdk();
        }
        return loginSdk;
    }

    /**
     * The new mobile flow opens from the application context and ignores showLogout; the older
     * page uses the caller's context and passes showLogout through.
     */
    private void openLoginScreen(Context context, boolean showLogout) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(McqApplication.this);
        } else {
            getLoginSdk().openLoginPage(context, showLogout);
        }
    }

    /**
     * loginSdk is assigned before syncLoginPrefs and getUserId run, and both go through
     * getLoginSdk, so the null check there finds it set and does not call initLoginSdk again. A
     * user id already present releases any waiting login callbacks at once.
     */
    private void initLoginSdk() {
        loginSdk = LoginSdk.getInstance(McqApplication.this, getConfigManager())
                .setEnableFeatures(true, true)
                .setLoginCallbackSingleton(new OnLoginCallback() {
                    // Failure is ignored, so any stored one-shot login callbacks stay set until a
                    // later success.
                    @Override
                    public void onLoginFailure(Exception e) {
                    }

                    // Resumes whichever SDK screen asked for login, then uploads the stored
                    // preference using the Firebase id of the user who is now logged in.
                    @Override
                    public void onLoginSuccess() {
                        LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
                        notifyLoginSuccess(true);
                        syncUserPreferencesToServer();
                    }
                });
        syncLoginPrefs();
        if (!SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            notifyLoginSuccess(true);
        }
    }

    /**
     * When remote config arrives, the encrypted uuid is pushed into configManager and, if config
     * is still not loaded, loadConfigIfNeeded runs again; with configManager null the callback
     * does nothing.
     */
    private void initRemoteConfig() {
        CryptoUtil.initRemoteConfig(instance2, new CryptoUtil.onRemoteConfigLoad() {

            @Override
            public void onRemoteConfigLoad() {
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance2));
                    if (!configManager.isConfigLoaded()) {
                        loadConfigIfNeeded();
                    }
                }
            }
        });
    }

    /**
     * Built once, and only when the Firebase options carry an API key; with no key it returns
     * null. The first caller's context is kept by the player and by its history listener, and each
     * reported video is saved to history before notifyStatusSuccess fires.
     */
    public YTPlayer getYtPlayer(Context context) {
        if (ytPlayer == null) {
            String apiKey = FirebaseApp.getInstance().getOptions().getApiKey();
            if (!TextUtils.isEmpty(apiKey)) {

                ytPlayer = VideoPlayerFactory.create(context, apiKey).setConfigManager(configManager)
                        .setMarkFavouriteDisable(false).setMarkBookmarkDisable(false)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER).addHistoryListener(
                                new YTListener.OnHistoryListener() {
                                    @Override
                                    public void onMaintainHistory(YTVideoModel ytVideoModel) {
                                        VideoHistoryManager.getInstance(context).saveHistory(ytVideoModel, new TaskRunner.Callback<Boolean>() {
                                            @Override
                                            public void onComplete(Boolean s) {
                                                notifyStatusSuccess();
                                            }
                                        });

                                    }
                                }
                        );
            }

        }
        return ytPlayer;
    }


    /**
     * When the login SDK has no user id but the shared login prefs hold an auto_id, the five
     * profile keys are copied into LoginUtil's prefs and login and registration are marked
     * complete, restoring the session from that store.
     */
    public void syncLoginPrefs() {
        if (getLoginSdk() != null && SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            String id = LoginSharedPrefUtil.getString("auto_id");
            if (!SupportUtil.isEmptyOrNull(id)) {
                LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
                LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
                LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
                LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
                LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
                getLoginSdk().setLoginComplete(true);
                getLoginSdk().setRegComplete(true);

            }
        }

    }

    /**
     * Called from the paid SDK's init listener; re-arming the receiver flag lets the next
     * config-loaded broadcast through before config and ads load again.
     */
    public void onPaidSdkInit() {
        configReceiverHandled = false;
        loadConfigIfNeeded();
        initAds();
    }


    /**
     * Sets the process-wide default through AppCompatDelegate, so it reaches every activity rather
     * than one.
     */
    public void applyDayMode(Context context) {
        if (!AppPreferences.isDayMode(context)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    /**
     * Restricts the paid SDK to the single exam id in category layout; catId becomes the parent
     * id, whereas openExams uses mockParentId or 0.
     */
    public void openMockExamById(int examId, int catId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(examId);
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(true);
        advanceMCQProperty.setExamIds(ids);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getMockerPaidSdk().setParentId(instance2, catId);
        getMockerPaidSdk().open(advanceMCQProperty);
    }

    /**
     * Picks a fixed exam id list by flavour, two ids unless SupportUtil reports the CAT app and
     * one id if it does, and opens it with no parent id.
     */
    public void openDefaultExamsByCategory() {
        List<Integer> ids = new ArrayList<>();
        if (!SupportUtil.isAppCAT(this)) {
            ids.add(1196);
            ids.add(1205);
        } else if (SupportUtil.isAppCAT(this)) {
            /*CAT*/
            ids.add(9838);
        }
        openExams(ids, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the static accessor and later callbacks see this
        // object; SDK setup waits for init().
        instance2 = this;

        clearHomeRankingOnFirstRun();
        ActivityLifecycleObserver.getInstance().register(this);
    }

    public void loadConfigIfNeeded() {
        // Java reads this as (A && B) || C. Example: config loaded and uuid present fetches and
        // loads nothing; uuid empty, security code not required and config not loaded calls
        // loadConfig directly; uuid empty with the code required starts the remote config fetch.
        if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) && getConfigManager().isSecurityCodeEnc || getConfigManager().isConfigLoaded()) {
            // Fetch the remote config while the encrypted uuid is still missing
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
                initRemoteConfig();
            }
        } else {
            // Load the config only if it hasn't been loaded yet
            getConfigManager().loadConfig();
        }
        // Runs on both branches: with config loaded it schedules the host-preferences fetch,
        // otherwise it waits for connectivity.
        setupConnectivityListener();
    }

    /**
     * One-time setup guarded by initialized: night mode, config, PDF viewer, the lazy SDKs, stats
     * and the video history.
     */
    @Override
    public void init() {
        if (!initialized) {
            super.init();
            applyDayMode(instance2);
            configManager = getConfigManager();
            loadConfigIfNeeded();
            initRemoteConfig();
            PDFViewer.setDownloadDirectory(this, "NCERTBOOKS_DOWNLOADS");

            // The PDF viewer gets the plain security code and the encrypted uuid as header values,
            // both read at this point.
            PDFViewer.setHeaderAuth(this, SupportUtil.getSecurityCode(this));
            PDFViewer.setHeaderAuthEnc(this, CryptoUtil.getUuidEncrypt(instance2));


            // View counting follows the flavour's stats setting, and viewer history is capped at
            // 250 records, as for the MCQ SDK.
            PDFViewer.getInstance().setEnableViewCount(SupportUtil.isEnableStatsInCurrentFlavour(this)).setMaxCountHistoryOldRecords(250);
            PDFViewer.getInstance().setDebugModeEnabled(isDebugMode()).addStatisticsCallbacks(new PDFCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    notifyStatsUpdated();
                }
            });
            // Calling each getter builds any SDK not yet built; building the paid SDK also
            // registers the listener that later calls onPaidSdkInit.
            paidSdk = getMockerPaidSdk();
            mcqSdk = getMcqSdk();
            testHandler = getTestHandler();
            loginSdk = getLoginSdk();
            initialized = true;
            // This listener forwards to statsNetworkManager, which is still null until the next
            // statement, so events before then are dropped by the null check in
            // notifyStatsUpdated.
            addStatsListener(new AppCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    notifyStatsUpdated();
                }
            });
            // The stats manager pulls its payload through these three calls, and each one
            // delegates to AppStatsManager.
            statsNetworkManager = StatsNetworkManager.getInstance(instance2, new ConfigCallback.StatsDataListener() {
                @Override
                public void clear() {
                    AppStatsManager.getInstance(instance2).clear();
                }

                @Override
                public String getFinalStatsData() {
                    return AppStatsManager.getInstance(instance2).getFinalStatsData();
                }

                @Override
                public boolean isDataAvailable() {
                    return AppStatsManager.getInstance(instance2).isDataAvailable();
                }
            });
            // Viewer share requests become dynamic links through DynamicUrlCreator, with progress
            // reported back to the viewer; init is called last, after the file provider and share
            // listener are set.
            PDFViewer.getInstance().setFileProvider(this, getString(R.string.file_provider)).setDynamicShareListener(new PDFCallback.DynamicShare() {

                @Override
                public void onSharePDF(Activity activity, PDFModel pdfModel, int shareOption, Uri imageUri, Response.Progress progress) {
                    new DynamicUrlCreator(activity).addProgressListener(progress).sharePdf(pdfModel, shareOption, imageUri);
                }
            }).init(this);
            VideoHistoryManager.getInstance(instance2).init();
        }
    }

    public MockerPaidSdk getMockerPaidSdk() {
        if (paidSdk == null) {
            paidSdk = createMockerPaidSdk();
        }
        return paidSdk;
    }

    /**
     * Nothing happens until registration is complete, so callbacks keep waiting. The paid callback
     * runs only for a true status; the MCQ one runs for either status and receives it. Example:
     * status false with both set runs only the MCQ callback and leaves the paid one waiting.
     */
    public void notifyLoginSuccess(boolean status) {
        if (getLoginSdk().isRegComplete()) {
            if (paidLoginSuccess != null && status) {
                paidLoginSuccess.onLoginSuccessful();
                paidLoginSuccess = null;
            }
            if (mcqLoginSuccess != null) {
                mcqLoginSuccess.onLoginSuccessful(status);
                mcqLoginSuccess = null;
            }
        }
    }

    /**
     * Builds a new paid SDK and assigns it to the field, replacing any earlier one;
     * getMockerPaidSdk calls this only while the field is null. The profile request passes
     * isChangePassword on as the showLogout flag.
     */
    public MockerPaidSdk createMockerPaidSdk() {
        this.paidSdk = MockerPaidSdk.newInstance(instance2)
                .setProfileBookmarkViewVisible(true).setDisableHomeMenu(true)
                .setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSdk()).setExitAlert(false)
                .setLanguage(SettingPreference.isLanguageEnglish(instance2))
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean b) {

                    }
                }).setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        paidLoginSuccess = loginSuccessful;
                        openLoginScreen(context, false);
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isChangePassword) {

                        openLoginScreen(context, isChangePassword);
                    }
                })
                .setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        instance2.onPaidSdkInit();
                    }
                });
        // Account and Facebook page names come from string resources and are set on the same
        // object after the chain.
        this.paidSdk.setAccountName(getString(R.string.account_name));
        paidSdk.setFacebookPage(getString(R.string.account_name_facebook));
        return paidSdk;
    }

    public MCQTestHandler getTestHandler() {
        if (testHandler == null) {
            testHandler = new MCQTestHandler(instance2);
        }
        return testHandler;
    }

    /**
     * Any exception, including one from a null player when there is no API key, is printed and
     * swallowed, so the call just does nothing.
     */
    public void openSinglePlayVideo(Context context, YTVideoModel model) {
        try {
            getYtPlayer(context).openSinglePlayVideoActivity(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPlaylist(Context context, int id, String playListTitle, String playListID, String videoStr) {
        try {
            YTPlayer youTubePlayerSdk = getYtPlayer(context);
            // The player takes the playlist id before the title, the reverse of this method's
            // parameter order.
            youTubePlayerSdk.openPlaylistMultipleIds(id, playListID, playListTitle, videoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPlaylistVideos(Context context, String playListTitle, String playListID, String videoStr) {
        try {
            YTPlayer youTubePlayerSdk = getYtPlayer(context);
            // The id again comes before the title, as in openPlaylist.
            youTubePlayerSdk.openYtByPlayListVideos(playListID, playListTitle, videoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryFetchHostPreferences() {
        fetchHostPreferences();
    }

    /**
     * Schedules the delayed fetch only once config is loaded and the network is up; any other
     * change is ignored.
     */
    private void onConnectivityChanged(boolean isConfigLoaded, boolean isConnected) {

        if (isConnected && isConfigLoaded) {
            scheduleFetchRetry();
        }
    }

    public void notifyStatusSuccess() {
        if (statusCallback != null) {
            statusCallback.onSuccess(true);
        }
    }

    /**
     * Stats events are dropped while init has not yet built the manager.
     */
    private void notifyStatsUpdated() {
        if (statsNetworkManager != null) statsNetworkManager.onEventUpdate();
    }

    private void setupConnectivityListener() {
        if (getConfigManager().isConfigLoaded()) {
            scheduleFetchRetry();
        } else {
            if (getConfigManager().getNetworkMonitor() != null) {
                // The listener is keyed by the application's hash code; when config is not loaded
                // and there is no network monitor, nothing is scheduled.
                getConfigManager().getNetworkMonitor().setConnectivityListener(getApp().hashCode(), (isConfigLoaded, isConnected) -> {
                    onConnectivityChanged(isConfigLoaded, isConnected);
                });
            }
        }
    }

    public void registerConfigLoadedReceiver() {
        // Only broadcasts whose action is the package name plus _config_loaded reach the receiver.
        IntentFilter filter = new IntentFilter(getPackageName() + "_config_loaded");
        registerReceiver(configLoadedReceiver, filter);
    }

    public void unregisterConfigLoadedReceiver() {
        com.config.util.Logger.e("appApplication", "onTerminate");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch only prints it.
        try {
            if (configLoadedReceiver != null) {
                unregisterReceiver(configLoadedReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return super.getConfigManager();
    }

    private final ArrayList<AppCallback.StatsListener> statsListeners = new ArrayList<>();

    /**
     * Adds take the list's own lock; notifyStatsListeners runs the listeners in the order they
     * were added.
     */
    public void addStatsListener(AppCallback.StatsListener statsListener) {
        synchronized (statsListeners) {
            statsListeners.add(statsListener);
        }
    }

    /**
     * Returns early when offline or while a request is in flight; the flag is set only when a
     * config manager exists, just before the request goes out, and updateAdsMetadata clears it.
     */
    public void fetchHostPreferences() {
        Context context = getApp();
        if (!BaseUtil.isConnected(context)) return;
        if (fetchingHostPreferences) return;
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("data_type", "3");
        if (getConfigManager() != null) {
            fetchingHostPreferences = true;
            getConfigManager().getData(0, "host_preferences", "get-data-from-json-data-store", params, new ConfigCallbackForwarder());
        }
    }

    public void notifyStatsListeners() {
        for (AppCallback.StatsListener statsListener : statsListeners) {
            statsListener.onStatsUpdated();
        }
    }

    public void scheduleFetchRetry() {
        // 60 × 1000 = 60000 ms, so the fetch runs one minute later on the thread whose Looper this
        // Handler takes; each call posts a separate fetch.
        long retryDelay = 60 * 1000;
        new Handler().postDelayed(this::retryFetchHostPreferences, retryDelay);
    }

    public void openMockCategory(Activity context, CategoryProperty categoryProperty) {
        if (context != null) {
            // Changes the caller's object, setting its type to 7 before the SDK opens it; a null
            // activity opens nothing.
            categoryProperty.setType(7);
            getInstance2().getMcqSdk().openMockCategory(context, categoryProperty);
        }
    }

    public void openMockTest(CategoryProperty categoryProperty, int catId, String query, MCQMockHomeBean mockBean, boolean isSolution) {
        // Converts the app's category into the SDK's form using catId and query, then opens the
        // test from the application context.
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, catId, query);
        getMcqSdk().openMockTest(instance2, mockBean, mcqCategoryProperty, isSolution);
    }

    public void openMockTestWithOptions(CategoryProperty categoryProperty, int catId, String query, MCQMockHomeBean mockBean, boolean isSolution, boolean isShuffleOptions) {
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, catId, query);
        // Same as openMockTest, but also passes the option-shuffle flag.
        getMcqSdk().openMockTest(instance2, mockBean, mcqCategoryProperty, isSolution, isShuffleOptions);
    }

    public void openAllMocks() {
        // Opens the default home with exams enabled and parent id 0, unlike the openers that
        // filter by exam.
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(false);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        getMockerPaidSdk().setParentId(instance2, 0);
        getMockerPaidSdk().open(advanceMCQProperty);
    }

    /**
     * Same flow choice as openLoginScreen, but always from the application context, with
     * isChangePassword as the page flag.
     */
    public void openLoginPage(boolean isChangePassword) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(McqApplication.this);
        } else {
            getLoginSdk().openLoginPage(McqApplication.this, isChangePassword);
        }
    }

    /**
     * Parent id used by openExams when isEnableParentId is true; public, static and mutable.
     */
    public static int mockParentId = 1413;

    /**
     * Filters the paid SDK to the given exam ids in category layout; the parent id is mockParentId
     * when enabled, otherwise 0.
     */
    public void openExams(List<Integer> ids, boolean isEnableParentId) {
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(true);
        advanceMCQProperty.setExamIds(ids);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getMockerPaidSdk().setParentId(instance2, isEnableParentId ? mockParentId : 0);
        getMockerPaidSdk().open(advanceMCQProperty);
    }

    public void openBookmarks(Context context) {
        getMcqSdk().openBookmarkActivity(context);
    }

}
