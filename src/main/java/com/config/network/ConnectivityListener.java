package com.config.network;

import com.helper.callback.NetworkListener;

/**
 * ConnectivityListener interface to call when network state changed
 */
public interface ConnectivityListener extends NetworkListener.NetworkState {

}
