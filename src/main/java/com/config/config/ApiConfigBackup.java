/*
 * A Retrofit service with one GET call to the backup config path, sending the application id,
 * error text and app version as query parameters.
 */
package com.config.config;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfigBackup {
    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfig(@Query("application_id") String id,@Query("error") String error, @Query("app_version") String app_version);
}
