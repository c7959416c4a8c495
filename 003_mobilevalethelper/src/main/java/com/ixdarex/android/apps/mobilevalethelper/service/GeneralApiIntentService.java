/*
 * Handles general background API requests; "getForecast" is the only action with a case.
 * onHandleIntent checks the intent, connectivity, property code and app token, reporting problems
 * as broadcasts to the activity, then runAPICall dispatches on the action stored in a static
 * field. runGetForecast performs the request, saves a non-empty forecast to ContentManager and
 * calls GuestManager.onWeatherUpdated, and otherwise calls GuestManager.onWeatherDataFailed.
 */
package com.ixdarex.android.apps.mobilevalethelper.service;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ForecastResponse;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseConstants;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ResponseHandler;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GeneralApiIntentService extends BaseIntentService {
    /**
     * Static, so a client built by one forecast request is reused by later intents.
     */
    static ApiInterface apiService = null;

    static String propertyCode = null;
    static String baseURL = null;
    /**
     * Holds the ACTION extra of the current intent; runAPICall reads it from here rather than
     * taking a parameter.
     */
    static String action = null;

    public GeneralApiIntentService() {
        super("GeneralApiIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // This check comes before the context and property code are looked at, so a null intent or
        // an offline device is reported even when other data is also missing.
        if (workIntent == null || !isOnline()) {
            broadcastIntent(GeneralApiIntentService.this,
                    "com.ixdarex.android.apps.nativemobilevalet.broadcastreceiver.to.activity",
                    BaseConstants.BROADCAST_TO_ACTIVITY_NO_INTERNET_CONNECTION, 0);
            DebugLog.d(TAG, "BROADCAST_TO_ACTIVITY_NO_INTERNET_CONNECTION");
            return;
        }
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        propertyCode = ContentManager.getPropertyCode();
        // A missing property code ends the request with only a printed stack trace; no broadcast
        // is sent.
        if (propertyCode == null) {
            try {
                throw new Exception("Property code missing");
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        baseURL = GuestManager.getBaseURL();

        // Gets data from the incoming Intent
        action = (workIntent.getStringExtra("ACTION"));
        // A null or empty app token leads to the INTERFACE_TOKEN_MISSING broadcast instead of any
        // API call.
        if (mContext != null && !TextUtils.isEmpty(ContentManager.getAppToken())) {
            runAPICall();
        } else {
            broadcastIntent(this, "com.ixdarex.android.apps.nativemobilevalet.broadcastreceiver.to.activity",
                    BaseConstants.BROADCAST_TO_ACTIVITY_INTERFACE_TOKEN_MISSING, 0);
        }
    }

    private void runAPICall() {
        DebugLog.d(TAG, "GeneralApiIntentService runAPICall for property " + propertyCode);
        if (action == null || action.isEmpty()) {
            return;
        }
        DebugLog.d(TAG, "request = " + action);
        switch (action) {
            case "getForecast":
                runGetForecast();
                break;
            default:
                break;
        }
    }

    private void runGetForecast() {
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null) {
                apiService = client.create(ApiInterface.class);
            }
        }
        // A client that still cannot be built is reported with the same broadcast as a lost
        // connection.
        if (apiService == null) {
            broadcastIntent(GeneralApiIntentService.this,
                    "com.ixdarex.android.apps.nativemobilevalet.broadcastreceiver.to.activity",
                    BaseConstants.BROADCAST_TO_ACTIVITY_NO_INTERNET_CONNECTION, 0);
            return;
        }
        try {
            Call<ForecastResponse> call = apiService.getForecast(GuestManager.getEnvPath(),
                    ContentManager.getContentSessionToken());
            // A Retrofit Call can be executed only once, so a clone is executed first and its
            // response is checked by ResponseHandler; the original call is then executed for the
            // data, which sends the request a second time.
            Response<ForecastResponse> test = call.clone().execute();
            DebugLog.d(TAG, "runGetForecast (" + test.code() + ")");
            boolean connectionIsValid = ResponseHandler.checkResponse(this, test);
            if (connectionIsValid) {
                Response<ForecastResponse> mResponse = call.execute();
                ForecastResponse getForecastResponse = mResponse.body();
                // At least one forecast entry is required; an empty list is treated as a failure.
                if (getForecastResponse != null
                        && getForecastResponse.responses != null
                        && getForecastResponse.responses.size() > 0
                        && getForecastResponse.responses.get(0) != null
                        && getForecastResponse.responses.get(0).getForecast != null
                        && getForecastResponse.responses.get(0).getForecast.content != null
                        && getForecastResponse.responses.get(0).getForecast.content.forecast != null
                        && getForecastResponse.responses.get(0).getForecast.content.forecast.size() > 0) {
                    ContentManager.saveForecast(getForecastResponse.responses.get(0).getForecast.content);
                    GuestManager.onWeatherUpdated();
                    // Returning here skips the failure callback; any other outcome of the request,
                    // including an exception, ends in onWeatherDataFailed.
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        GuestManager.onWeatherDataFailed();
    }
}
