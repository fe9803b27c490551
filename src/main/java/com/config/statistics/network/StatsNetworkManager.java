/*
 * Keeps one process-wide manager that uploads statistics read through a StatsDataListener. Syncs
 * start from onEventUpdate or from connectivity changes reported by the config network monitor;
 * both reach syncStatsDataOnServer, which reads the data on a background task and posts it with
 * ConfigManager.getData. The reply comes back through StatsNetworkCallback into notifySendResult,
 * which clears the data on success or counts the failure. The fields isSessionSync,
 * primaryStatsEventTime, networkFailCount and isNetworkCall carry throttling and failure state
 * between these calls.
 */
package com.config.statistics.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;
import com.helper.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stats network changes manager
 */
public class StatsNetworkManager implements ConnectivityListener {

    /**
     * Counts go 0, 1, 2, 3 on the first three failures; the fourth finds 3, clears the data and
     * stops uploads. A success resets the count to 0.
     */
    private static final int NETWORK_FAILURE_MAX_COUNT = 3;
    private static final int NETWORK_MIN_TIME_DIFF_STATS_SYNC = 5;
    @SuppressLint("StaticFieldLeak")
    private static volatile StatsNetworkManager sSoleInstance;
    private final ConfigCallback.StatsDataListener dataListener;
    private final Context context;
    final String Tag = "AppStatistics";
    /**
     * While false, a connectivity change sends data at once without waiting for the time window.
     */
    private boolean isSessionSync = false;
    /**
     * Once false, sendDataOnServer only clears data; nothing in this class sets it back to true.
     */
    private boolean isNetworkCall = true;
    private int networkFailCount = 0;
    private Handler handler;
    /**
     * Start of the throttling window in milliseconds, or 0 when none is open; reset after each
     * server reply.
     */
    private long primaryStatsEventTime = 0;
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    final long MIN_TIME_DIFF_STATS_SYNC = NETWORK_MIN_TIME_DIFF_STATS_SYNC * 60 * 1000;

    private StatsNetworkManager(Context context, ConfigCallback.StatsDataListener dataListener) {
        super();
        this.context = context;
        this.dataListener = dataListener;

        log("StatsNetworkManager", "constructor");

        // Without a ConfigManager here the listener is never registered, so this instance gets no
        // onNetworkStateChanged calls.
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(this.hashCode(), this);
        }
    }

    public static StatsNetworkManager getInstance(Context context, ConfigCallback.StatsDataListener listener) {

        // Double check locking pattern 
        if (sSoleInstance == null) { // Check for the first time

            synchronized (StatsNetworkManager.class) {   // Check for the second time.

                if (sSoleInstance == null) {
                    sSoleInstance = new StatsNetworkManager(context, listener);
                }
            }
        }

        return sSoleInstance;
    }

    private void invalidateStatsData() {
        log("invalidateStatsData", "called");
        if (networkFailCount == NETWORK_FAILURE_MAX_COUNT) {
            log("invalidateStatsData", "clearAllData");
            dataListener.clear();
            isNetworkCall = false;
        } else {
            log("invalidateStatsData", "networkFailCount:" + networkFailCount);
            networkFailCount++;
        }
    }

    private void clearAllData() {
        log("clearAllData", "called");
        isSessionSync = true;
        networkFailCount = 0;
        dataListener.clear();
    }

    private boolean isValidData() {
        log("isValidData", "called");
        boolean isDataAvailable = dataListener.isDataAvailable();
        log("isValidData", "isDataAvailable : " + isDataAvailable);
        return isDataAvailable;
    }

    /**
     * The first call opens a window and returns false; later calls return true once more than
     * 300000 ms have passed. Example: opened at t=1000, a call at t=200000 gives false and one at
     * t=301001 gives true.
     */
    private boolean isValidTimeDiff() {
        log("isValidTimeDiff", "called");

        long currentTime = System.currentTimeMillis();
        if (primaryStatsEventTime > 0) {
            long timeDiff = currentTime - primaryStatsEventTime;
            log("isValidTimeDiff", "time diff : " + timeDiff);
            log("isValidTimeDiff", "return " + (timeDiff > MIN_TIME_DIFF_STATS_SYNC));
            return timeDiff > MIN_TIME_DIFF_STATS_SYNC;
        } else {
            primaryStatsEventTime = currentTime;
            log("isValidTimeDiff", "return false");
            return false;
        }
    }

    private void log(String title, String msg) {
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isDebug)
            Log.d(Tag, title + " : " + msg);
    }

    private void printCurrentOfflineStatsLog() {

        try {
            if (ConfigManager.getInstance().isEnableDebugMode()
                    && ConfigManager.getInstance().isEnabledStatsLog()
                    && ConfigManager.getInstance().isEnableStatistics()
                    && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {

                if (handler == null)
                    handler = new Handler();

                // After 1500 ms the data is read and decoded on a background task; any exception
                // while scheduling, such as a missing ConfigManager, is caught below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                String statsData = dataListener.getFinalStatsData();

                                Logger.stats("Offline stats", statsData != null ? EncryptData.decode(statsData) : "Previous levels not exists.");

                                return true;
                            }
                        });
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendData() {
        log("sendData", "called");
        if (isValidData()) {
            syncStatsDataOnServer();
        }
    }

    private void sendDataOnServer(String data) {
        log("sendDataOnServer stats", "called");
        // Offline while uploads are still allowed, nothing happens and the data stays for a later
        // attempt.
        if (ConfigUtil.isConnected(context) && isNetworkCall) {
            Map<String, String> params = new HashMap<>();
            params.put("id", data);
            if (ConfigManager.getInstance() != null) {
                ConfigManager.getInstance().getData(1, "host_stats_view", "sync-multi-view-stats", params, new StatsNetworkCallback(this));
            }
        } else if (!isNetworkCall) {
            log("sendDataOnServer", "isNetworkCall : " + isNetworkCall);
            log("sendDataOnServer", "clearAllData");
            dataListener.clear();
        }
    }

    public void onEventUpdate() {
        log("onEventUpdate", "called");

        printCurrentOfflineStatsLog();

        // The && order matters: the window opens only when statistics are enabled, and opens even
        // with no data yet, because isValidTimeDiff runs before isValidData.
        if (ConfigPreferences.isEnableStatistics(context) && isValidTimeDiff() && isValidData() && ConfigUtil.isConnected(context)) {
            syncStatsDataOnServer();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
        log("onNetworkStateChanged", "called");
        log("onNetworkStateChanged", "isSessionSync : " + isSessionSync);
        log("onNetworkStateChanged", "isConfigLoaded : " + isConfigLoaded);
        log("onNetworkStateChanged", "isConnected : " + isConnected);

        if (isConfigLoaded && isConnected) {
            // The first sync of a session runs straight away; later ones here wait for the
            // five-minute window.
            if (!isSessionSync || isValidTimeDiff()) {
                sendData();
            }
        }
    }

    public void syncStatsDataOnServer() {
        log("syncStatsDataOnServer", "called");

        // Set before the async read so a connectivity change during the upload skips the
        // immediate-sync path.
        isSessionSync = true;
        TaskRunner.getInstance().executeAsync(dataListener::getFinalStatsData, result -> {
            log("syncStatsDataOnServer", "result : " + result);
            // A null or empty result means nothing to send, so no request is made.
            if (!TextUtils.isEmpty(result)) {
                sendDataOnServer(result);
            }
        });
    }

    public static void notifySendResult(StatsNetworkManager manager, boolean status, String msg) {
        manager.log("sendDataOnServer stats", "status : " + status);
        // Clearing the window start makes the next isValidTimeDiff call open a new window and
        // return false, so the next timed sync waits another five minutes.
        manager.primaryStatsEventTime = 0;
        if (status) {
            manager.clearAllData();
        } else {
            manager.invalidateStatsData();
        }
    }
}
