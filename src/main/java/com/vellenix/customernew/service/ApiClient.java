package com.vellenix.customernew.service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit client for the booking server. The server's address is the system property
 * "api.base.url", by default the stand-in server on this machine. Callbacks run on the main thread,
 * since they update views.
 */
public class ApiClient {

    public static final String BASE_URL = "http://localhost:8090/";

    /**
     * A new client is built on each call, so the property is read then.
     */
    public static Retrofit getClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
    }
}
