/*
 * Fetches the guest profile for a session and, on success, stores it and replaces the current
 * GuestManager user. The request runs synchronously, checkResponse stores the refreshed token or
 * throws SessionExpiredException on 401, and the nested getGuestProfile result is then checked
 * level by level. The boolean result is true only when the profile was stored, and
 * LoginByRoomAPICall returns it as the outcome of a login.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.object.User;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GuestProfileAPICalls {
    private static final String TAG = "GuestProfileAPICalls";

    /**
     * Returns true after saving the profile and user. Returns false when there is no client, the
     * reservation numbers differ, the server reports an error, the body is incomplete or I/O
     * fails. Only the no-client, incomplete-body and IOException cases call onConnectionFailed; a
     * server error reply returns false without a callback.
     */
    public static boolean runGetGuestProfile(Context context, ApiInterface apiService, String sessionToken) throws SessionExpiredException{
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }

        Call<GuestProfileResponse> call;
        Response<GuestProfileResponse> response;
        GuestProfileResponse body;
        String strError;

        try {
            call = apiService.getGuestProfile(GuestManager.getEnvPath(), sessionToken);
            response = call.execute();
            DebugLog.d(TAG, "runGetGuestProfile (" + response.code() + ")");

            if (ResponseHandler.checkResponse(context,response)) {
                body = response.body();
                if (body != null) {
                    if (body.responses != null) {
                        if (body.responses.size()>0) {
                            if (body.responses.get(0) != null) {
                                if (body.responses.get(0).getGuestProfile != null) {
                                    if (body.responses.get(0).getGuestProfile.succeeded) {
                                        if (body.responses.get(0).getGuestProfile.content != null) {
                                            // The reservation check applies only when both the
                                            // reply and the current user carry a reservation
                                            // number; if either is null, the profile is accepted.
                                            // Example: a stored user with R1 and a reply with R2
                                            // returns false before anything is saved, leaving the
                                            // current user unchanged.
                                            if (body.responses.get(0).getGuestProfile.content.reservationNumber != null &&
                                                    GuestManager.getUser() != null && GuestManager.getUser().reservationNumber != null) {
                                                if (!GuestManager.getUser().reservationNumber.equals(body.responses.get(0).getGuestProfile.content.reservationNumber)) {
                                                    return false;
                                                }
                                            }

                                            // The raw profile is stored first. A new User is then
                                            // built from title, first and last name, room number
                                            // and language code, set on GuestManager and saved.
                                            // saveUser reads it back through GuestManager.getUser,
                                            // so setUser must come first.
                                            ContentManager.insertGuestProfile(body.responses.get(0).getGuestProfile.content);
                                            GuestManager.setUser(new User(body.responses.get(0).getGuestProfile.content.title,
                                                    body.responses.get(0).getGuestProfile.content.firstName,
                                                    body.responses.get(0).getGuestProfile.content.lastName,
                                                    body.responses.get(0).getGuestProfile.content.roomNumber,
                                                    body.responses.get(0).getGuestProfile.content.languageCode));
                                            ContentManager.saveUser(GuestManager.getUser());
                                            return true;

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Error branch: the body is parsed only for logging and for an areaError switch
                // whose cases take no action. The method returns false here whatever the parse
                // produced.
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        Gson gson = new Gson();
                        GuestProfileResponse responseError = gson.fromJson(errorBody.string(), GuestProfileResponse.class);
                        if (responseError != null) {
                            DebugLog.e(TAG, "runGetGuestProfile error" + responseError.toString());

                            if (responseError.responses != null) {
                                if (responseError.responses.size() > 0) {
                                    if (responseError.responses.get(0) != null) {
                                        if (responseError.responses.get(0).getGuestProfile != null) {
                                            if (!responseError.responses.get(0).getGuestProfile.succeeded) {
                                                strError = responseError.responses.get(0).getGuestProfile.areaError;
                                                if (strError != null) {
                                                    switch (strError) {
                                                        case "GuestNotCheckedIn":
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }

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

                return false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Reached after an IOException, or after a passed check whose body lacks a succeeded
        // profile with content.
        GuestManager.onConnectionFailed();
        return false;
    }
}
