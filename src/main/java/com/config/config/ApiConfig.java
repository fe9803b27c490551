/*
 * A Retrofit service declaring two GET calls that each return a ConfigModel, with every input sent
 * as a URL query parameter.
 */
package com.config.config;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfig {
    @GET("config/v2/get-config")
    Call<ConfigModel> getConfig(@Query("id") String id, @Query("app_version") String app_version);

    /**
     * Uses the same path and query names as ApiConfigBackup.getConfig, but resolves against this
     * service's base URL.
     */
    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfigBug(@Query("application_id") String id,@Query("error") String error, @Query("app_version") String app_version);
}
