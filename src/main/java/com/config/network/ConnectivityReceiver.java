/*
 * Forwards connectivity broadcasts to a ConnectivityListener as onNetworkStateChanged(false,
 * connected). Before Lollipop, repeated connected broadcasts are dropped, so listeners hear each
 * reconnect once.
 */
package com.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.config.util.ConfigUtil;

/**
 * ConnectivityReceiver class extends BroadcastReceiver to track network state changed
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private ConnectivityListener mConnectivityReceiverListener;
    /**
     * Static, so the last state reported before Lollipop is shared by every receiver instance.
     */
    private static Boolean mLastState = false;

    /**
     * parameterized constructor to initialize ConnectivityListener
     *
     * @param connectivityReceiverListener
     */
    ConnectivityReceiver(ConnectivityListener connectivityReceiverListener) {
        this.mConnectivityReceiverListener = connectivityReceiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // From Lollipop on, every broadcast is passed on without filtering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityReceiverListener.onNetworkStateChanged(false, ConfigUtil.isConnected(context));
        } else {
            boolean state = false;
            if (ConfigUtil.isConnected(context)) {
                state = true;
            } else {
                // A disconnect clears the flag, so the check below always reports false and lets
                // the next connected broadcast through.
                mLastState = false;
            }
            if (!mLastState) {
                mLastState = state;
                mConnectivityReceiverListener.onNetworkStateChanged(false, mLastState);
            }
        }
    }
}
