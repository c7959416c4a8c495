/*
 * Starts a server session for a property and language, then for some guests goes on to restore
 * their checked-in state. initializeSession is the entry point. In GV mode it first tries an
 * asset-key session and falls back to a plain one. Otherwise it runs a plain session and, when a
 * stored user has a last name and room number, logs in by room and loads the guest profile. Both
 * private helpers run blocking Retrofit calls, results flow out as booleans and GuestManager
 * callbacks, and the session token is read from ContentManager between steps rather than passed
 * along.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.SessionInitialiseRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SessionInitialiseResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SessionInitialiseResponseDetails;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.object.User;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SessionInitialise {
    private  static final String TAG = "SessionInitialise";

    public static boolean initializeSession(Context context, ApiInterface apiService, String propertyCode, String languageCode) {

        // With no stored app token, onAppTokenMissing fires and false is returned before any
        // request is made.
        if (TextUtils.isEmpty(ContentManager.getAppToken())) {
            GuestManager.onAppTokenMissing();
            return false;
        }
        // In GV mode a stored asset key is tried first. If that helper returns false, or no key is
        // stored, a plain session is tried, and only when both fail is onDevicePairingRevoked
        // called with null.
        if (GuestManager.isGV()) {
            RegisterAssetResponseDetailsAssetContent assetRegistration = ContentManager.getAssetRegistration();
            if (assetRegistration != null && assetRegistration.assetKey != null) {
                if (runSessionInitialiseByAssetKey(context, apiService, assetRegistration.assetKey, propertyCode, languageCode)) {
                   return true;
                }
            }
            if (runSessionInitialise(context, apiService, propertyCode, languageCode)) {
               return true;
            }
            GuestManager.onDevicePairingRevoked(null);
        } else {
                // After a successful plain session: no stored user returns true, and a user
                // missing a last name or room number returns false. Otherwise the result is that
                // of the login followed by the profile load, and a failed login returns false
                // without loading the profile.
                if (runSessionInitialise(context, apiService, propertyCode, languageCode)) {
                    User user = GuestManager.getUser();
                    if (user != null) {
                        String lastName = user.lastName;
                        String roomNumber = user.roomNumber;
                        if (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(roomNumber)) {
                            try {
                                String sessionToken = ContentManager.getContentSessionToken();
                                if (LoginByRoomAPICall.runLoginByRoom(context, apiService, sessionToken, lastName, roomNumber)) {
                                    // The token is read again after login instead of reusing the
                                    // value above, so the profile request carries whatever token
                                    // is stored once login has run.
                                    sessionToken = ContentManager.getContentSessionToken();
                                    return GuestProfileAPICalls.runGetGuestProfile(context, apiService, sessionToken);
                                }
                                return false;
                            } catch (SessionExpiredException e) {
                                e.printStackTrace();
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Posts the app token, property and language; success is whatever checkResponse decides, with
     * no inspection of the body. On failure the error body or exception message is only logged,
     * and onSessionInitializationError always gets the fixed text "Error".
     */
    private static boolean runSessionInitialise(Context context, ApiInterface apiService,  String propertyCode, String languageCode) {

        if (apiService == null) {
            Retrofit retrofit = ApiClient.getClient();
            if (retrofit != null) {
                apiService = ApiClient.getClient().create(ApiInterface.class);
            }
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }

        SessionInitialiseRequestDetails data = new SessionInitialiseRequestDetails();
        data.interfaceToken = ContentManager.getAppToken();
        data.propertyCode = propertyCode;
        data.languageCode = languageCode;

        // Only a null token stops here; initializeSession has already rejected empty tokens
        // through TextUtils.isEmpty.
        if (data.interfaceToken == null) {
            GuestManager.onAppTokenMissing();
            return false;
        }

        DebugLog.d(TAG, "runSessionInitialise propertyCode: " + propertyCode + " data: " + data.toString());

        String response = "Error";
        try {
            Call<SessionInitialiseResponse> call = apiService.initializeSession(GuestManager.getEnvPath(), data);
            // clone() executes a fresh copy of the call and leaves the original call object
            // unexecuted.
            Response<SessionInitialiseResponse> r = call.clone().execute();

            if (ResponseHandler.checkResponse(context, r)) {
                return true;

            } else if (r.errorBody() != null) {
                response = r.errorBody().string();
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = e.getMessage();
        }

        DebugLog.e(TAG, "runSessionInitialise response.errorBody(): " + response);
        GuestManager.onSessionInitializationError("Error");
        return false;
    }

    /**
     * Returns true whenever an accepted response has a non-empty responses list, whether the guest
     * ends up checked in or checked out. False sends initializeSession on to a plain session.
     */
    private static boolean runSessionInitialiseByAssetKey(Context context, ApiInterface apiService, String assetKey, String propertyCode, String languageCode) {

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

        DebugLog.d(TAG, "runInitializeSessionByAssetKey");
        try {
            final SessionInitialiseRequestDetails postObj = new SessionInitialiseRequestDetails();
            postObj.interfaceToken = ContentManager.getAppToken();
            postObj.assetKey = assetKey;
            postObj.propertyCode = propertyCode;
            postObj.languageCode = languageCode;

            Call<SessionInitialiseResponse> call = apiService.initialiseByAsset(GuestManager.getEnvPath(), postObj);
            Response<SessionInitialiseResponse> r = call.clone().execute();

            if (ResponseHandler.checkResponse(context, r)) {
                SessionInitialiseResponse response = r.body();
                if (response != null && response.responses != null && response.responses.size() > 0) {
                    boolean sessionInitialiseSucceeded = false;
                    boolean guestInRoom = false;

                    // For each element, initialiseSession is checked first and
                    // initialiseSessionByAsset only when that fails. The guest counts as in the
                    // room only when roomStatus is exactly "RoomIsOccupied".
                    for (SessionInitialiseResponseDetails sessionResponse : response.responses) {
                        if (sessionResponse != null && sessionResponse.initialiseSession != null && sessionResponse.initialiseSession.succeeded) {
                            sessionInitialiseSucceeded = true;
                        } else if (sessionResponse != null && sessionResponse.initialiseSessionByAsset != null && sessionResponse.initialiseSessionByAsset.succeeded) {
                            guestInRoom = sessionResponse.initialiseSessionByAsset.content != null && sessionResponse.initialiseSessionByAsset.content.roomStatus != null && sessionResponse.initialiseSessionByAsset.content.roomStatus.equals("RoomIsOccupied");
                        }
                    }

                    // Checked-in needs both flags plus a successful profile load using the token
                    // stored by this session. A successful session with any other roomStatus, or a
                    // failed profile load, reports checked out instead.
                    if (sessionInitialiseSucceeded && guestInRoom) {
                        boolean success = GuestProfileAPICalls.runGetGuestProfile(context, apiService, ContentManager.getContentSessionToken());
                        if (success) {
                            GuestManager.onGuestCheckedInSuccess();
                        } else {
                            GuestManager.onGuestCheckedOut();
                        }
                    } else {
                        GuestManager.onGuestCheckedOut();
                    }
                    return true;
                }
            } else {
                // A rejected response's error body is parsed as a SessionInitialiseResponse. Only
                // an areaError exactly equal to "Invalid asset key" on the first element revokes
                // the pairing, and that error text is passed on.
                Gson gson = new Gson();
                SessionInitialiseResponse response = null;
                try {
                    response = gson.fromJson(r.errorBody().string(), SessionInitialiseResponse.class);
                } catch (JsonSyntaxException error) {
                    error.printStackTrace();
                }

                if (response != null && response.responses != null && response.responses.get(0) != null && response.responses.get(0).initialiseSessionByAsset != null && !response.responses.get(0).initialiseSessionByAsset.succeeded && response.responses.get(0).initialiseSessionByAsset.areaError != null) {
                    String error = response.responses.get(0).initialiseSessionByAsset.areaError;
                    DebugLog.e(TAG, "runInitializeSessionByAsseteKey response.errorBody(): " + error);
                    if (error.equals("Invalid asset key")) {
                        GuestManager.onDevicePairingRevoked(error);
                    }
                }
            }

        } catch (Exception e) {
            // Any other exception, including a failed request, is printed, and the method returns
            // false without a GuestManager callback.
            e.printStackTrace();
        }

        return false;
    }
}
