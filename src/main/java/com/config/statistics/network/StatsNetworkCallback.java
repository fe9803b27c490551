/*
 * Passes a ConfigManager network reply, its status and message, to
 * StatsNetworkManager.notifySendResult for the manager given at construction.
 */
package com.config.statistics.network;

import com.config.config.ConfigManager;

public final class StatsNetworkCallback implements ConfigManager.OnNetworkCall
{
    public final StatsNetworkManager manager;

    public StatsNetworkCallback(StatsNetworkManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onComplete(boolean status, String msg)
    {
        StatsNetworkManager.notifySendResult(manager, status, msg);
    }
}
