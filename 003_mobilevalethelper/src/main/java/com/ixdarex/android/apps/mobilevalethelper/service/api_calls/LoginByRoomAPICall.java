/*
 * Logs a guest in by last name and room number and, on success, loads the guest profile straight
 * away, so a login counts as successful only once runGetGuestProfile has stored the profile. The
 * request carries the current session token. checkResponse stores the token from the reply, which
 * is then read back from ContentManager for the profile call. Failures are logged and return false
 * without a GuestManager callback, except when no client can be built.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.LoginByRoomRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.LoginByRoomResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginByRoomAPICall {
    private static final String TAG = "LoginByRoomAPICall";

    /**
     * Returns the profile call's result after a succeeded login and false in every other case; a
     * 401 on the login reply throws SessionExpiredException from checkResponse.
     */
    public static boolean runLoginByRoom(Context context, ApiInterface apiService,String sessionToken, String lastName, String roomNumber) throws SessionExpiredException {
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }

        LoginByRoomRequestDetails data = new LoginByRoomRequestDetails();
        data.lastName = lastName;
        data.roomNumber = roomNumber;
        data.sessionToken = sessionToken;

        Call<LoginByRoomResponse> call;
        Response<LoginByRoomResponse> response;
        LoginByRoomResponse body;
        // Holds the server's areaError for logging only; it never reaches the caller.
        String strError = "Unknown error";

        DebugLog.d(TAG, "runLoginByRoom");

        try {
            call = apiService.doLoginByRoom(GuestManager.getEnvPath(), data);
            response = call.execute();

            if (ResponseHandler.checkResponse(context,response)) {
                body = response.body();
                if (body != null) {
                    if (body.responses != null) {
                        if (body.responses.size()>0) {
                            if (body.responses.get(0) != null) {
                                if (body.responses.get(0).loginGuestByRoom != null) {
                                    if (body.responses.get(0).loginGuestByRoom.succeeded) {
                                        try {
                                            // checkResponse has just stored the reply's token, so
                                            // this reads the fresh one.
                                            sessionToken = ContentManager.getContentSessionToken();
                                            return GuestProfileAPICalls.runGetGuestProfile(context,apiService,sessionToken);
                                        } catch (SessionExpiredException e) {
                                            e.printStackTrace();
                                            return GuestProfileAPICalls.runGetGuestProfile(context,apiService,sessionToken);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A 2xx reply that failed checkResponse has no error body and goes straight to the
                // final return false.
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        Gson gson = new Gson();
                        LoginByRoomResponse responseError = gson.fromJson(errorBody.string(), LoginByRoomResponse.class);
                        if (responseError != null) {
                            DebugLog.e(TAG, "runLoginByRoom error" + responseError.toString());
                        }

                        if (responseError != null) {
                            if (responseError.responses != null) {
                                if (responseError.responses.size() > 0) {
                                    if (responseError.responses.get(0) != null) {
                                        if (responseError.responses.get(0).loginGuestByRoom != null) {
                                            if (!responseError.responses.get(0).loginGuestByRoom.succeeded) {
                                                strError = responseError.responses.get(0).loginGuestByRoom.areaError;
                                                DebugLog.e(TAG, "runLoginByRoom error: " + strError);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Every path that did not return the profile result ends here, including server errors
        // that were already logged.
        DebugLog.d(TAG, "runLoginByRoom unknown error");
        return false;
    }

}
