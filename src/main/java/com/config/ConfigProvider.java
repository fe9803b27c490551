package com.config;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the config code (RetrofitGenerator reads it). ConfigManager
 * sets it when it is created.
 */
public class ConfigProvider {

    /**
     * Set to the application context, so the static field holds no activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
