package letest.ncertbooks;

import com.config.config.ConfigManager;

/**
 * The json-data-store answer of fetchHostPreferences, handed to McqApplication as the ads metadata.
 */
public class ConfigCallbackForwarder implements ConfigManager.OnNetworkCall {

    @Override
    public void onComplete(boolean status, String data) {
        // Status and data are passed on unchanged, on whatever thread the config manager calls
        // back.
        McqApplication.updateAdsMetadata(status, data);
    }
}
