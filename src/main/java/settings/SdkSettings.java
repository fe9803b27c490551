package settings;

import com.config.config.ConfigManager;

/**
 * SDK-wide settings; debug mode is the config manager's flag.
 */
public class SdkSettings {

    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings getInstance() {
        return instance;
    }

    public boolean isEnableDebugMode() {
        ConfigManager configManager = ConfigManager.getInstance();
        // It returns false, rather than throwing, while no config manager exists.
        return configManager != null && configManager.isEnableDebugMode();
    }
}
