/*
 * Downloads every settings group for a property with a single blocking request that uses the
 * stored content session token. Each group is saved through ContentManager or LanguagesManager,
 * keyed by property code and version. True is returned only when cart, CMS, languages, property
 * and outlet settings all arrive successful with content. A missing service, a rejected response,
 * a null or empty body, or an exception leads to false, and apart from a missing service also to
 * onContentFailed with "Error".
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SettingsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SettingsResponseDetails;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingsAPICalls {
    private static final String TAG = "SettingsAPICalls";

    /**
     * propertyCode and version are handed to every setter, so saved settings are tied to both
     * values.
     */
    public static boolean getSettings(Context context, ApiInterface apiService, final String propertyCode, String languageCode, final int version) {

        if (apiService == null) {
            Retrofit retrofit = ApiClient.getClient();
            if (retrofit != null) {
                apiService = retrofit.create(ApiInterface.class);
            }
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }
        try {
            // The session token comes from ContentManager, so a session must already have been
            // started before this runs.
            Call<SettingsResponse> call = apiService.getSettings(GuestManager.getEnvPath(), ContentManager.getContentSessionToken());
            Response<SettingsResponse> r = call.execute();

            DebugLog.d(TAG, "getSettings (" + r.code() + ")");
            if (ResponseHandler.checkResponse(context, r)) {
                SettingsResponse response = r.body();
                // Once the body has at least one entry, the method returns from inside this block
                // even when some groups are missing, and onContentFailed is not called.
                if (response != null && response.responses != null && response.responses.size() > 0) {
                    boolean cartSettingsSucceeded = false;
                    boolean cmsSettingsSucceeded = false;
                    boolean languagesSettingsSucceeded = false;
                    boolean propertySettingsSucceeded = false;
                    boolean outletSettingsSucceeded = false;

                    // Each element is tested against the groups in a fixed order, and only the
                    // first matching group is saved from it, so an element carrying two groups
                    // saves only the earlier one. Groups saved before a later one fails stay
                    // saved.
                    for (SettingsResponseDetails settings : response.responses) {
                        if (settings != null) {
                            if (settings.getCartSettings != null && settings.getCartSettings.succeeded && settings.getCartSettings.content != null) {
                                ContentManager.setCartSettings(propertyCode, version, settings.getCartSettings.content);
                                cartSettingsSucceeded = true;
                            } else if (settings.getCMSSettings != null && settings.getCMSSettings.succeeded  && settings.getCMSSettings.content != null) {
                                ContentManager.setCMSSettings(propertyCode, version, settings.getCMSSettings.content);
                                cmsSettingsSucceeded = true;
                            } else if (settings.getLanguages != null && settings.getLanguages.succeeded && settings.getLanguages.content != null && settings.getLanguages.content.languages != null ) {
                                LanguagesManager.setLanguages(propertyCode, version, settings.getLanguages.content);
                                languagesSettingsSucceeded = true;
                            } else if (settings.getPropertySettings != null && settings.getPropertySettings.succeeded  && settings.getPropertySettings.content != null) {
                                ContentManager.setPropertySettings(propertyCode, version, settings.getPropertySettings.content);
                                propertySettingsSucceeded = true;
                            } else if (settings.getOutletSettings != null && settings.getOutletSettings.succeeded && settings.getOutletSettings.content != null && settings.getOutletSettings.content.outletSettings != null) {
                                ContentManager.setOutletSettings(propertyCode, version, settings.getOutletSettings.content.outletSettings);
                                outletSettingsSucceeded = true;

                            }
                        }
                    }

                    // true only when all settings got saved
                    return cartSettingsSucceeded && cmsSettingsSucceeded && languagesSettingsSucceeded && propertySettingsSucceeded && outletSettingsSucceeded;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a rejected response, a null or empty body, or a caught exception; the
        // callback always gets the fixed text "Error".
        String response = "Error";

        DebugLog.e(TAG, "getSettings response.errorBody(): " + response);
        GuestManager.onContentFailed(response);
        return false;
    }
}
