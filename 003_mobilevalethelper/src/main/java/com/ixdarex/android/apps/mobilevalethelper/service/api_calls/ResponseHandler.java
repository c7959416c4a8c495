/*
 * Checks the status of each reply handled by these API call classes. A 401 clears the stored
 * session token and throws SessionExpiredException. Any other reply is accepted only if its body
 * reports Success and carries a new session token, which is then stored.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.BaseAPIResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import retrofit2.Response;

public class ResponseHandler {
    private static final String TAG = "ResponseHandler";

    /**
     * Returns true only for a non-500 reply whose body is non-null, whose status equals Success
     * ignoring case, and whose sessionToken is non-empty. Retrofit gives a null body for non-2xx
     * codes, so those return false. The cast requires each caller's response type to be a
     * BaseAPIResponse.
     */
    public static boolean checkResponse(Context context, Response response) throws SessionExpiredException{
        if(response.code() == 401) {//The guest's session has expired
            ContentManager.resetContentSessionToken();
            throw new SessionExpiredException();
        }

        if(response.code() != 500) {//500 means the service failed.
            BaseAPIResponse body = (BaseAPIResponse) response.body();
            if (body != null) {
                if (body.status != null && body.status.equalsIgnoreCase("Success")) {
                    if (body.sessionToken != null && !body.sessionToken.isEmpty()) {
                        ContentManager.setContentSessionToken(body.sessionToken);
                        DebugLog.d(TAG, "Session token updated");
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
