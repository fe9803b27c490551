package com.config.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The config server's answer: a status and the base URL of each host key.
 */
public class ConfigModel {

    /**
     * Host key to base URL; null when the answer has no "hosts" field.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("hosts")
    private Map<String, String> hosts;

    public boolean isStatus() {
        return status;
    }

    public Map<String, String> getHosts() {
        return hosts;
    }
}
