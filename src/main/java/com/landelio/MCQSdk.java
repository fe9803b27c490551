/*
 * A lazily created singleton holds the module's settings. Each setter returns the instance, so the
 * app can chain them at startup, and screens read the settings back through getInstance. Every
 * test opener ends in one method that sends an implicit ACTION_MCQ_TEST intent, limited to the
 * app's own package and carrying an MCQTestProperty. The mock-bean and bookmark openers only build
 * that property. Stats listeners are kept in the order they were added, and notifyStatsUpdated
 * tells each of them.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.landelio.activity.MCQMockListActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;
import com.midanix.AdsSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The MCQ module: its settings, set once by the app, and the openers of its screens. The test
 * screen is the app's activity for ACTION_MCQ_TEST (an mcq.BaseMcqActivity).
 */
public class MCQSdk {

    /**
     * The app's test activity must declare this action for the intent in openMockTest to resolve.
     */
    public static final String ACTION_MCQ_TEST = "com.landelio.action.MCQ_TEST";

    private static MCQSdk instance;
    private MCQTheme mcqTheme;
    private int maxCountHistoryOldRecords = 250;
    private AdsSDK adsSDK;
    private ConfigManager configManager;
    private boolean enableTestReformEffect;
    private boolean bookmarkViewVisible;
    private MCQLoginCallback loginCallback;
    /**
     * The list keeps duplicates, so a listener added twice is told twice on each
     * notifyStatsUpdated.
     */
    private final List<MCQCallback.StatsListener> statsListeners = new ArrayList<>();

    /**
     * Being synchronized makes the null check and the creation one step, so concurrent first calls
     * share one instance.
     */
    public static synchronized MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    /** Sets the theme's design on a module screen, before its super.onCreate. */
    public void applyTheme(Activity activity) {
        // A null theme or a design of 0 leaves the activity's manifest theme in place.
        if (mcqTheme != null && mcqTheme.getDesign() != 0) {
            activity.setTheme(mcqTheme.getDesign());
        }
    }

    /** How many history rows are kept. */
    public MCQSdk setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    public int getMaxCountHistoryOldRecords() {
        return maxCountHistoryOldRecords;
    }

    /** Shows the banner under the test. */
    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public ConfigManager getConfigManager() {
        // Falls back to ConfigManager.getInstance when the app set no manager, so callers such as
        // MCQTestHandler need no extra set-up.
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    /** Fades each question in. */
    public MCQSdk setEnableTestReformEffect(boolean enableTestReformEffect) {
        this.enableTestReformEffect = enableTestReformEffect;
        return this;
    }

    public boolean isEnableTestReformEffect() {
        return enableTestReformEffect;
    }

    /** Shows the bookmark toggle on each question. */
    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        this.bookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    public boolean isBookmarkViewVisible() {
        return bookmarkViewVisible;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public MCQLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener statsListener) {
        statsListeners.add(statsListener);
        return this;
    }

    public void notifyStatsUpdated() {
        // Runs on the caller's thread, calling the listeners in the order they were added.
        for (MCQCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    /** The category's mock tests. */
    public void openMockCategory(Activity activity, MCQCategoryProperty property) {
        // An explicit intent to the module's own list screen. Since it starts from an activity, no
        // new-task flag is needed.
        activity.startActivity(new Intent(activity, MCQMockListActivity.class).putExtra("cat_property", property));
    }

    public void openMockTest(Context context, MCQTestProperty property) {
        // setPackage keeps the implicit intent inside this app, so only the app's own activity
        // declaring ACTION_MCQ_TEST can receive it.
        Intent intent = new Intent(ACTION_MCQ_TEST).setPackage(context.getPackageName()).putExtra("test_property", property);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The test on the questions the category's query selects; isSolution shows their answers. */
    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty property, boolean isSolution) {
        // Option shuffling stays off here; the five-argument form sets it.
        openMockTest(context, mockBean, property, isSolution, false);
    }

    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty property, boolean isSolution,
                             boolean isShuffleOptions) {
        // Example: a bean with id 12 and title "Set A" opens test 12 titled "Set A". The bean and
        // the category property are carried along with it.
        openMockTest(context, new MCQTestProperty().setTestId(mockBean.getId()).setTestTitle(mockBean.getTitle())
                .setMockBean(mockBean).setCategoryProperty(property).setSolution(isSolution).setShuffleOptions(isShuffleOptions));
    }

    /** The bookmarked questions with their answers. */
    public void openBookmarkActivity(Context context) {
        // No test id is set. The title comes from the mcq_bookmarks string, and the questions come
        // from a category property built around BOOKMARKS_QUERY.
        openMockTest(context, new MCQTestProperty().setTestTitle(context.getString(R.string.mcq_bookmarks))
                .setMockBean(new MCQMockHomeBean())
                .setCategoryProperty(MCQUtil.getCatProperty(new MCQCategoryProperty(), 0, MCQDbUtil.BOOKMARKS_QUERY))
                .setSolution(true));
    }
}
