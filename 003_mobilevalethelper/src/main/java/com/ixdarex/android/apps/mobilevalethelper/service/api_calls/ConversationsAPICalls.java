/*
 * Wraps the guest messaging calls: fetching the conversation list, starting a conversation, adding
 * a message and marking a message read. Each method builds an ApiInterface from ApiClient when
 * none is passed and runs its Retrofit call synchronously on the calling thread.
 * ResponseHandler.checkResponse then stores the refreshed session token, or throws
 * SessionExpiredException on 401, before the body is examined. Results go out through GuestManager
 * callbacks and ContentManager storage, not return values. The three write calls end by calling
 * getConversations with the token from their reply, and getConversations may call
 * OrderHistoryAPICall when a conversation refers to an order missing from the cached history.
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
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CreateConversationRequest;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CreateMessageRequest;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CreateMessageRequestMessage;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.MessageRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.BaseAPIResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ConversationsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ConversationsResponseDetailsContent;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConversationsAPICalls {
    private static final String TAG = "ConversationsAPICalls";

    /**
     * Fetches the guest's conversations, stores them and returns
     * ConversationsResponseDetailsContent.lastUnreadMessages once checkForNewUnreadMessages has
     * run; every other outcome returns 0. A 401 escapes as SessionExpiredException, while an
     * IOException is caught and reported through onGuestConversationsFailed. Because
     * call.execute() blocks, this must run off the Android main thread, which rejects network I/O.
     */
    public static int getConversations(Context context, ApiInterface apiService, String sessionToken) throws SessionExpiredException{
        // A null apiService is replaced with one built from the shared Retrofit client; the same
        // fallback opens each public method here.
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        // If no client could be built, the connection failure callback fires and 0 is returned
        // without sending a request.
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return 0;
        }

        Call<ConversationsResponse> call;
        Response<ConversationsResponse> response;
        ConversationsResponse body = null;
        String strError;

        try {
            call = apiService.getConversations(GuestManager.getEnvPath(), sessionToken);
            // Synchronous execute: the thread waits for the HTTP reply, and a network failure
            // throws IOException into the outer catch.
            response = call.execute();
            DebugLog.d(TAG, "getConversations (" + response.code() + ")");

            // checkResponse also returns false for a 2xx reply without a "Success" status or a
            // session token, not only for HTTP errors. Such a reply has no error body, so its
            // parsed body is read instead.
            if (!ResponseHandler.checkResponse(context,response)) {
                // Failure path: the error JSON is parsed into the same ConversationsResponse shape
                // so that the per-request areaError can be inspected.
                Gson gson = new Gson();
                try {
                    // errorBody().string() consumes the stream and may throw IOException, which
                    // skips to the outer catch; malformed JSON leaves body null, so the area check
                    // is skipped.
                    body = response.errorBody() == null ? response.body()
                            : gson.fromJson(response.errorBody().string(), ConversationsResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (body != null) {
                    if (body.responses != null && body.responses.size() > 0) {
                        if (body.responses.get(0) != null) {
                            if (body.responses.get(0).getConversations != null) {
                                if (!body.responses.get(0).getConversations.succeeded) {
                                    if (body.responses.get(0).getConversations.areaError != null) {
                                        strError = body.responses.get(0).getConversations.areaError;
                                        DebugLog.e(TAG, "getConversations response.errorBody(): " + strError);
                                        // Only GuestNotFound gets a reaction, telling GuestManager
                                        // the guest has checked out; other area errors are only
                                        // logged. In both cases control continues to the generic
                                        // onGuestConversationsFailed call at the end.
                                        switch (strError) {
                                            case "GuestNotFound":
                                                GuestManager.onGuestCheckedOut();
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
            else {
                // Success path: each level of responses[0].getConversations is checked for null
                // and for succeeded, and any missing piece falls through to the failure callback.
                body = response.body();
                if (body != null) {
                    if (body.responses != null) {
                        if (body.responses.size()>0) {
                            if (body.responses.get(0) != null) {
                                if (body.responses.get(0).getConversations != null) {
                                    if (body.responses.get(0).getConversations.succeeded) {
                                        if (body.responses.get(0).getConversations.content != null) {
                                            // The order check runs before the conversations are
                                            // saved and uses the token the server just returned,
                                            // so any order history it fetches is already stored
                                            // when the conversations are written.
                                            checkMessagesForOrdersContent(context,apiService,body.sessionToken,body.responses.get(0).getConversations.content.conversations);

                                            // The new-message notification fires only when
                                            // checkForNewUnreadMessages reports unread messages.
                                            if (body.responses.get(0).getConversations.content.checkForNewUnreadMessages()) {
                                                GuestManager.onNewMessageNotification();
                                            }

                                            ContentManager.saveGuestConversations(body.responses.get(0).getConversations.content);

                                            // The value returned is a static field of
                                            // ConversationsResponseDetailsContent, not a field of
                                            // this reply.
                                            return ConversationsResponseDetailsContent.lastUnreadMessages;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Reached by every path that did not return the unread count: an area error (GuestNotFound
        // included), an incomplete success body, or an IOException.
        GuestManager.onGuestConversationsFailed("GetGuestProfile Error");
        return 0;
    }

    /**
     * Decides whether the cached order history lacks an order: it collects the non-empty orderCode
     * of each non-null conversation and fetches the history once if any code has no
     * OrderHistoryItem with the same code. Example: conversations with codes A and B against a
     * cache holding only A stop the search at B and trigger one getOrderHistory call. With no
     * codes at all, nothing is fetched. A null or empty list returns at once.
     */
    private static void checkMessagesForOrdersContent(Context context, ApiInterface apiService, String sessionToken, ArrayList<Conversation> conversations) throws SessionExpiredException {
        if(conversations==null){
            return;
        }

        if(conversations.size()==0){
            return;
        }

        boolean fetchOrdersInfo = false;
        // A null or empty cache makes every collected code count as missing.
        ArrayList<OrderHistoryItem> orders = ContentManager.getGuestOrderHistory();

        ArrayList<String> ordersCode = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation == null)
                continue;

            if(!TextUtils.isEmpty(conversation.orderCode)){
                ordersCode.add(conversation.orderCode);
            }
        }

        // The search stops at the first missing code, since one getOrderHistory call covers all of
        // them.
        if(ordersCode.size()>0){
            for (String orderCode : ordersCode) {
                boolean orderFound = false;

                if(orders!=null) {
                    if (orders.size() > 0) {
                        for (OrderHistoryItem order : orders) {
                            if(orderCode.equals(order.code)){
                                orderFound = true;
                                break;
                            }
                        }
                    }
                }

                if(!orderFound){
                    fetchOrdersInfo = true;
                    break;
                }
            }
        }

        // A SessionExpiredException from this nested call propagates up through getConversations
        // to its caller.
        if(fetchOrdersInfo){
            OrderHistoryAPICall.getOrderHistory(context,apiService,sessionToken);
        }

    }

    /**
     * Starts a conversation with an outlet by posting its first message. On success it refreshes
     * the conversation list and then calls onCreateConversationSuccess. A server failure goes to
     * onCreateConversationFailed, while empty text or a missing client go to onMessageFailed.
     */
    public static void createConversation(Context context, ApiInterface apiService, String sessionToken, String outletCode, String message) throws SessionExpiredException{
        // An empty or null message is rejected before any client is built or request sent.
        if(TextUtils.isEmpty(message)){
            GuestManager.onMessageFailed("No message Content");
            return;
        }

        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onMessageFailed("No Internet connection");
            return;
        }

        Call<ConversationsResponse> call;
        Response<ConversationsResponse> response;
        ConversationsResponse body;

        try {
            DebugLog.d(TAG, "createConversation");

            CreateConversationRequest data = new CreateConversationRequest();
            data.message = message;
            data.sessionToken = sessionToken;
            data.outletCode = outletCode;

            call = apiService.createConversation(GuestManager.getEnvPath(), data);
            response = call.execute();
            DebugLog.d(TAG, "createConversation (" + response.code() + ")");

            // A 401 throws SessionExpiredException out of this method; any other failed check goes
            // to the error-body branch.
            if (ResponseHandler.checkResponse(context,response)) {
                body = response.body();
                if (body != null) {
                    if (body.responses != null) {
                        if (body.responses.size()>0) {
                            if (body.responses.get(0) != null) {
                                if (body.responses.get(0).createConversation != null) {
                                    if (body.responses.get(0).createConversation.succeeded) {
                                        if (body.responses.get(0).createConversation.content != null) {
                                            if (body.responses.get(0).createConversation.content.conversation != null) {
                                                // The refresh uses the token from this reply, which
                                                // checkResponse has just stored. A failure inside
                                                // the refresh is reported through the conversation
                                                // callbacks and does not stop the success callback,
                                                // unless the refresh throws SessionExpiredException.
                                                getConversations(context,apiService,body.sessionToken);
                                                GuestManager.onCreateConversationSuccess();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A 2xx reply that failed checkResponse has no error body and ends in the generic
                // failure below.
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        Gson gson = new Gson();
                        ConversationsResponse responseError = gson.fromJson(response.errorBody().string(), ConversationsResponse.class);
                        if (responseError != null) {
                            // The text passed on is the toString of the parsed responses list. Any
                            // exception while reading or parsing, including a null responses list,
                            // is caught below and also ends in the generic failure.
                            GuestManager.onCreateConversationFailed(responseError.responses.toString());
                            return;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        GuestManager.onCreateConversationFailed("createConversation Error");
    }

    /**
     * Adds a message to the conversation named by conversationCode, which is passed to the API
     * separately from the body holding the token and text. Same flow as createConversation:
     * success refreshes the list and then calls onSendMessageSuccess, and errors go to
     * onSendMessageFailed. A missing code, missing text or missing client goes to onMessageFailed.
     */
    public static void sendMessage(Context context, ApiInterface apiService, String sessionToken, String conversationCode, String message) throws SessionExpiredException{
        if(TextUtils.isEmpty(conversationCode)){
            GuestManager.onMessageFailed("Code missing");
            return;
        }

        if(TextUtils.isEmpty(message)){
            GuestManager.onMessageFailed("No message Content");
            return;
        }

        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onMessageFailed("No Internet connection");
            return;
        }

        Call<ConversationsResponse> call;
        Response<ConversationsResponse> response;
        ConversationsResponse body;

        try {
            DebugLog.d(TAG, "sendMessage");

            CreateMessageRequest data = new CreateMessageRequest();
            data.sessionToken = sessionToken;
            data.message = new CreateMessageRequestMessage();
            data.message.content = message;

            call = apiService.sendMessage(GuestManager.getEnvPath(), conversationCode, data);
            response = call.execute();
            DebugLog.d(TAG, "sendMessage (" + response.code() + ")");

            if (ResponseHandler.checkResponse(context,response)) {
                body = response.body();
                if (body != null) {
                    if (body.responses != null) {
                        if (body.responses.size()>0) {
                            if (body.responses.get(0) != null) {
                                if (body.responses.get(0).addMessageToConversation != null) {
                                    if (body.responses.get(0).addMessageToConversation.succeeded) {
                                        // Success needs only a non-null content; nothing inside it
                                        // is inspected.
                                        if (body.responses.get(0).addMessageToConversation.content != null) {
                                            getConversations(context,apiService,body.sessionToken);
                                            GuestManager.onSendMessageSuccess();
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
                        Gson gson = new Gson();
                        ConversationsResponse responseError = gson.fromJson(response.errorBody().string(), ConversationsResponse.class);
                        if (responseError != null) {
                            // The failure text comes from
                            // responses[0].addMessageToConversation.content. If any link in that
                            // chain is null, the resulting exception is caught below and the
                            // generic sendMessage Error is reported instead.
                            GuestManager.onSendMessageFailed(responseError.responses.get(0).addMessageToConversation.content.toString());
                            return;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        GuestManager.onSendMessageFailed("sendMessage Error");
    }

    //Internal API call to set the message as Read (receipt)
    public static void markMessageAsRead(Context context, ApiInterface apiService, String sessionToken, String messageCode) throws SessionExpiredException{
        // Only messageCode is checked here; sessionToken is passed through as given.
        if(TextUtils.isEmpty(messageCode)){
            GuestManager.onMessageFailed("Code missing");
            return;
        }

        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService = client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onMessageFailed("No Internet connection");
            return;
        }

        Call<BaseAPIResponse> call;
        Response<BaseAPIResponse> response;
        BaseAPIResponse body;

        try {
            // The request body carries only the session token; messageCode identifies the message
            // as a separate argument.
            MessageRequestDetails data = new MessageRequestDetails(sessionToken);

            call = apiService.markMessageAsRead(GuestManager.getEnvPath(), messageCode, data);
            response = call.execute();
            DebugLog.d(TAG, "markMessageAsRead (" + response.code() + ")");

            // A BaseAPIResponse is enough here, since only the status and token read by
            // checkResponse are used.
            if (ResponseHandler.checkResponse(context,response)) {
                body = response.body();
                if (body != null) {
                    // On success the conversation list is fetched again with the new token.
                    // Neither outcome has a callback of its own: a failed check or an IOException
                    // returns quietly.
                    getConversations(context,apiService,body.sessionToken);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
