package com.config.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.helper.callback.NetworkListener;

/**
 * The app's single config and network entry.
 */
public class ConfigManager {

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);

        default void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
        }
    }
}
