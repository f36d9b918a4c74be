/*
 * Builds a new Retrofit client on every call, so a later change to the api.url system property
 * still takes effect. It decodes with Gson and runs callbacks on the main looper.
 */
package com.dorvalor.kgfmatka.matka.apiclient;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
