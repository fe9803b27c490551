/*
 * Bridges a ConfigManager network-call completion to NetworkUtil's home latest-ids handler, with
 * no state of its own.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;

public final class SimpleNetworkCallback implements ConfigManager.OnNetworkCall {
    @Override
    public final void onComplete(boolean success, String message) {
        NetworkUtil.onHomeLatestIdsResponse(success, message);
    }
}
