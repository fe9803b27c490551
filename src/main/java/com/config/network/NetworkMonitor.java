package com.config.network;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.config.config.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the keyed listeners (config loaded, connected) on each connectivity change of a registered
 * activity and once the config has loaded. A change to connected while the config is missing loads
 * it first; the listeners hear once it is in.
 */
public class NetworkMonitor implements ConnectivityListener {

    private final ConfigManager configManager;
    /**
     * Linked: listeners are told in the order their keys were first set. Setting a key again
     * replaces its listener in place.
     */
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    /**
     * One receiver per activity, so a second register does nothing and unregister finds the
     * receiver to release.
     */
    private final Map<Activity, ConnectivityReceiver> receivers = new HashMap<>();

    public NetworkMonitor(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
    }

    public void removeConnectivityListener(int key) {
        listeners.remove(key);
    }

    public void register(Activity activity) {
        if (!receivers.containsKey(activity)) {
            ConnectivityReceiver receiver = new ConnectivityReceiver(this);
            receivers.put(activity, receiver);
            // The activity must call unregister before it is destroyed, or Android reports the
            // receiver as leaked.
            activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Does nothing for an activity that was never registered.
     */
    public void unregister(Activity activity) {
        ConnectivityReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * The receiver always passes false first, so the config state is read from the manager.
     */
    @Override
    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
        // Returns without telling the listeners, because the finished load tells them.
        if (isConnected && !configManager.isConfigLoaded()) {
            configManager.loadConfig();
            return;
        }
        // A copy: listeners may remove themselves while being told.
        for (ConnectivityListener listener : new ArrayList<>(listeners.values())) {
            listener.onNetworkStateChanged(configManager.isConfigLoaded(), isConnected);
        }
    }
}
