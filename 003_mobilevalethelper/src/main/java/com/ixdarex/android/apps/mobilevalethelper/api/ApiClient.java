package com.ixdarex.android.apps.mobilevalethelper.api;

import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.GuestManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the library. The Java system property mobilevalethelper.baseUrl,
 * when non-empty, replaces GuestManager.getBaseURL() (runs and tests against a local server); a
 * change of the effective base URL builds a new client.
 */
public class ApiClient {

    private static final String BASE_URL_PROPERTY = "mobilevalethelper.baseUrl";

    private static Retrofit retrofit = null;

    /**
     * Returns null when the client cannot be built.
     */
    public static synchronized Retrofit getClient() {
        try {
            String baseUrl = System.getProperty(BASE_URL_PROPERTY);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = GuestManager.getBaseURL();
            }
            if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new ApiOkHttpInterceptor())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            return retrofit;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
