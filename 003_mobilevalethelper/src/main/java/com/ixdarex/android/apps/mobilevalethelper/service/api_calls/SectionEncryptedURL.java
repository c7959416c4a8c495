/*
 * Fetches the encrypted URL for one section code with a blocking Retrofit call and reports the
 * outcome only through GuestManager callbacks, never through a return value. The first entry of
 * the response list must carry a non-null encryptedUrl for onSectionEncryptedURLReceived. Every
 * other route, including an IOException or a rejected response, ends in
 * onSectionEncryptedURLFailed.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.EncryptedURLResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SectionEncryptedURL {
    private static final String TAG = "SectionEncryptedURL";

    public  static void getSectionEncryptedURL(Context context, ApiInterface apiService, String sectionCode, String sesstionToken) throws SessionExpiredException {
        // A null apiService is replaced by one created from the shared Retrofit client. If that
        // client is also null, the connection-failure callback fires and no request is sent.
        if (apiService == null) {
            Retrofit retrofit = ApiClient.getClient();
            if (retrofit != null) {
                apiService = retrofit.create(ApiInterface.class);
            }
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return;
        }

        DebugLog.d(TAG, "getSectionEncryptedURL");
        try {
            Call<EncryptedURLResponse> call = apiService.getSectionEncryptedURL(GuestManager.getEnvPath(), sectionCode, sesstionToken);
            // execute() runs the request synchronously, so the calling thread blocks until the
            // server answers or an IOException is thrown.
            Response<EncryptedURLResponse> r = call.execute();

            DebugLog.d(TAG, "getSectionEncryptedURL (" + r.code() + ")");
            if (ResponseHandler.checkResponse(context, r)) {
                EncryptedURLResponse response = r.body();
                // Only the first element of responses is read; a null anywhere along
                // getEncryptedUrl.content.encryptedUrl drops through to the failure callback
                // below.
                if (response != null && response.responses != null && response.responses.size() > 0 && response.responses.get(0) != null){
                    if (response.responses.get(0).getEncryptedUrl != null && response.responses.get(0).getEncryptedUrl.content != null && response.responses.get(0).getEncryptedUrl.content.encryptedUrl != null) {
                        GuestManager.onSectionEncryptedURLReceived(response.responses.get(0).getEncryptedUrl.content.encryptedUrl);
                        return;
                    }

                }
            } else {
                // The error body is only logged; the failure callback still receives the fixed
                // text "Error".
                String errorResponse = r.errorBody().string();
                DebugLog.d(TAG, "errorResponse: " + errorResponse);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        String response = "Error";
        DebugLog.e(TAG, "getSectionEncryptedURL response.errorBody(): " + response);
        GuestManager.onSectionEncryptedURLFailed(response);
    }
}
