/*
 * Downloads the guest's order history, stores it through ContentManager and announces the result
 * through GuestManager. It follows the same pattern as the other calls here: fallback client,
 * synchronous execute, checkResponse for the token and 401 handling, then a null-checked walk down
 * responses[0].getOrders. ConversationsAPICalls calls it when a conversation names an order that
 * is not in the stored history.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OrderHistoryResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderHistoryAPICall {
    private static final String TAG = "OrderHistoryAPICall";

    /**
     * Once a request is sent, exactly one of onGuestOrderHistorySuccess or
     * onGuestOrderHistoryFailed fires, unless a 401 throws SessionExpiredException, which is not
     * caught. With no client it calls onConnectionFailed instead and sends nothing.
     */
    public static void getOrderHistory(Context context, ApiInterface apiService, String sessionToken) throws SessionExpiredException{
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return;
        }

        Call<OrderHistoryResponse> call;
        Response<OrderHistoryResponse> response;
        OrderHistoryResponse body;

        try {
            call = apiService.getOrderHistory(GuestManager.getEnvPath(), sessionToken);
            response = call.execute();
            DebugLog.d(TAG, "getOrderHistory (" + response.code() + ")");

            if (ResponseHandler.checkResponse(context,response)) {
                body = response.body();
                if (body != null) {
                    if (body.responses != null) {
                        if (body.responses.size()>0) {
                            if (body.responses.get(0) != null) {
                                if (body.responses.get(0).getOrders != null) {
                                    if (body.responses.get(0).getOrders.succeeded) {
                                        if (body.responses.get(0).getOrders.content != null) {
                                            // The stored history is already in place when the
                                            // success callback runs.
                                            ContentManager.saveGuestOrderHistory(body.responses.get(0).getOrders.content);

                                            GuestManager.onGuestOrderHistorySuccess();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // The raw error body text is passed on unparsed; if reading it throws, the
                        // generic message below is sent instead.
                        GuestManager.onGuestOrderHistoryFailed(errorBody.string());
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        GuestManager.onGuestOrderHistoryFailed("GetGuestProfile Error");
    }
}
