package com.ixdarex.android.apps.assaabloy.API;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the mobile-key registration service.
 */
public class ApiClient {

    /**
     * Returns null for a URL Retrofit cannot use (null, malformed, or not ending in "/").
     */
    public static Retrofit getClient(String baseUrl) {
        try {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
