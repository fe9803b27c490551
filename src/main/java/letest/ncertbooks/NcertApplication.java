/*
 * Holds the process-wide application object and builds its shared services lazily, on first
 * request. onCreate stores the instance and sets up Firebase from string resources if no Firebase
 * app exists yet. It then registers the Picasso singleton and posts init, so config loading and
 * ads start after onCreate returns.
 */
package letest.ncertbooks;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.login.LoginSdk;
import com.midanix.AdsSDK;
import com.norlevan.analytics.AppFeatureAnalytics;
import com.squareup.picasso.Picasso;

import database.AppDatabase;

/**
 * The application: its config manager, database and image loader.
 */
public class NcertApplication extends Application {

    /**
     * Set at the start of onCreate; before that, the static getters return null.
     */
    private static NcertApplication instance;

    protected ConfigManager configManager;
    protected LoginSdk loginSdk;
    private AppDatabase database;
    private AdsSDK adsSdk;

    public static NcertApplication getApp() {
        return instance;
    }

    public static NcertApplication getInstance() {
        return instance;
    }

    public static boolean isConfigReady() {
        return instance.getConfigManager().isConfigLoaded();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Skips the manual setup when Firebase is already initialized, because the default app
        // cannot be initialized a second time.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key)).build());
        }
        try {
            // Registers the instance that Picasso.get() in getImageLoader returns.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Set by an earlier application object of this process.
        }
        new Handler(Looper.getMainLooper()).post(this::init);
    }

    /**
     * Runs once on the main looper after onCreate has returned: loads the config and starts the ads.
     */
    public void init() {
        getConfigManager().loadConfig();
        initAds();
    }

    public ConfigManager getConfigManager() {
        // Created on the first call, so callers that run before init, such as isConfigReady, still
        // get the manager.
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this);
        }
        return configManager;
    }

    /** The ads SDK, created once. */
    public AdsSDK getAdsSdk() {
        if (adsSdk == null) {
            adsSdk = new AdsSDK(this, getPackageName());
        }
        return adsSdk;
    }

    public void initAds() {
        getAdsSdk();
    }

    /** The app's feature analytics. */
    public AppFeatureAnalytics getEventTracker() {
        return AppFeatureAnalytics.getInstance(this);
    }

    /**
     * Synchronized so that two threads asking at the same time cannot each create a database
     * helper.
     */
    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = new AppDatabase(this);
        }
        return database;
    }

    public Picasso getImageLoader() {
        return Picasso.get();
    }

    public boolean isDebugMode() {
        // True when the build is marked debuggable in its manifest.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
