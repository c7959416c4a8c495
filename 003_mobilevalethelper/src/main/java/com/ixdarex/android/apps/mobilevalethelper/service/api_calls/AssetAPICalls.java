/*
 * Registers a device as an asset in a room through one blocking Retrofit call, stores the returned
 * registration and reports the outcome through GuestManager callbacks. When no ApiInterface is
 * passed, one is built from ApiClient, and if that is impossible a connection failure is reported.
 * SessionExpiredException is rethrown so the caller can start a new session and retry, and any
 * other failure ends in onDevicePairingFailed with a message.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.AssetRegistrationRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.AssetRegistrationRequestDetailsAsset;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AssetAPICalls {
    private static final String TAG = "AssetAPICalls";

    /**
     * Blocks the calling thread for the network round trip because the Retrofit call is executed
     * synchronously.
     */
    public static void runPairAssetToRoom(Context context,
                                          ApiInterface apiService,
                                        String sessionToken, String propertyCode,
                                        String room, String deviceID, String pin)
            throws SessionExpiredException {

        // Only the local parameter is replaced; the caller's reference is left as it was.
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null) {
                apiService = client.create(ApiInterface.class);//init
            }
        }

        if(apiService == null) {
            GuestManager.onConnectionFailed();
        }else {

            // Kept as the failure text when the response passes the check but its body fails
            // validation.
            String messageDetail = "Error pairing device";
            try {
                AssetRegistrationRequestDetails request = new AssetRegistrationRequestDetails();
                request.sessionToken = sessionToken;
                request.assetManagementPin = pin;
                request.asset = new AssetRegistrationRequestDetailsAsset();
                request.asset.assetId = deviceID;
                request.asset.roomNumber = room;

                Call<RegisterAssetResponse> call = apiService.registerAsset(
                        GuestManager.getEnvPath(), propertyCode, request);

                //Get the response
                Response<RegisterAssetResponse> response = call.execute();
                DebugLog.d(TAG, "runPairAssetToRoom ("+response.code()+")");

                // When the check passes, the body must carry every field down to roomNumber on the
                // first entry of responses; anything missing falls through to the failure callback
                // with the default message.
                if (ResponseHandler.checkResponse(context, response)) {
                    RegisterAssetResponse registerAssetResponse = response.body();
                    //if a valid response
                    if (registerAssetResponse != null && registerAssetResponse.responses != null
                            && registerAssetResponse.responses.size() > 0
                            && registerAssetResponse.responses.get(0) != null
                            && registerAssetResponse.responses.get(0).addAsset != null
                            && registerAssetResponse.responses.get(0).addAsset.succeeded
                            && registerAssetResponse.responses.get(0).addAsset.content != null
                            && registerAssetResponse.responses.get(0).addAsset.content.propertyCode != null
                            && registerAssetResponse.responses.get(0).addAsset.content.assetKey != null
                            && registerAssetResponse.responses.get(0).addAsset.content.assetId != null
                            && registerAssetResponse.responses.get(0).addAsset.content.roomNumber != null) {

                        ContentManager.addAssetRegistration(
                                registerAssetResponse.responses.get(0).addAsset.content);

                        GuestManager.onDevicePairingSuccess(
                                registerAssetResponse.responses.get(0).addAsset.content.roomNumber);

                        // Returning here is the only way to skip the failure report below.
                        return;
                    }
                }else{
                    // The raw error body text replaces the default message and is passed to the
                    // failure callback as is.
                    if(response.errorBody() != null) {
                        messageDetail = response.errorBody().string();
                    }
                }

            } catch (SessionExpiredException e) {
                // Rethrown unchanged so the generic handler below cannot turn an expired session
                // into a pairing failure.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                // getMessage can return null, in which case null is logged and passed to the
                // failure callback.
                messageDetail = e.getMessage();
            }

            DebugLog.e(TAG, "runPairDeviceToRoom response error: " + messageDetail);

            GuestManager.onDevicePairingFailed(messageDetail);
        }
    }

}
