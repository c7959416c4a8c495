/*
 * Runs background requests whose "ACTION" extra names one guest-side API operation, such as
 * pairing the device to a room, messaging, basket and order calls, service requests or
 * room-specific content. onHandleIntent checks the context, connectivity and property code, copies
 * the intent extras into static fields, makes sure a Retrofit ApiInterface and a content session
 * token exist, then hands the action to runAPICall. All actions except getGuestContent use one
 * pattern: on SessionExpiredException the session is initialised again and the call is retried
 * once, and failures are reported through GuestManager, CartManager or ServiceManager callbacks.
 * The static serviceInProgress flag makes an intent that arrives during handling return without
 * doing any work.
 */
package com.ixdarex.android.apps.mobilevalethelper.service;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.CartManager;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;
import com.ixdarex.android.apps.mobilevalethelper.ServiceManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.AssetAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.CartAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ConversationsAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.GuestProfileAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.OrderHistoryAPICall;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SectionEncryptedURL;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ServiceRequestAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SessionInitialise;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import retrofit2.Retrofit;

public class AssetApiIntentService extends BaseIntentService {
    /**
     * Built from ApiClient on the first intent that can get a client, then reused by later intents
     * because the field is static; it stays null while ApiClient.getClient() returns null.
     */
    private static ApiInterface apiService = null;
    private static String propertyCode = null;


    /**
     * The fields from here to messageContent hold the extras of the most recent intent; being
     * static, they are overwritten by each intent, and an extra the intent lacks becomes null (or
     * 0 for guestId).
     */
    private static String deviceID = null;
    private static String room = null;
    private static String pin = null;
    /**
     * Defaults to 0 when the intent carries no GUEST_ID extra; getGuestContent only downloads when
     * the value is above 0.
     */
    static int guestId = 0;

    private static String outletCode = null;
    static String sectionCode = null;

    static String comments = null;

    /**
     * Set just before the session and API work, and cleared at the end of runAPICall and of
     * onHandleIntent; while it is true, a new intent is discarded rather than waited for.
     */
    private static boolean serviceInProgress = false;

    static String messageCode = null;
    static String conversationCode = null;
    static String messageContent = null;

    public AssetApiIntentService() {
        super("AssetApiIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // An intent dropped here gets no callback of any kind.
        if (serviceInProgress) {
            return;
        }
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        // A missing context, a missing intent and a failed isOnline() check are all reported the
        // same way, as a connection failure.
        if (mContext == null || workIntent == null || !isOnline()) {
            GuestManager.onConnectionFailed();
            return;
        }
        propertyCode = ContentManager.getPropertyCode();
        // A missing property code is not reported to GuestManager; only a stack trace is printed
        // and the intent is ignored.
        if (propertyCode == null) {
            new Exception("Property code missing").printStackTrace();
            return;
        }
        // Gets data from the incoming Intent
        String action = workIntent.getStringExtra("ACTION");
        deviceID = workIntent.getStringExtra("DEVICE_ID");
        room = workIntent.getStringExtra("ROOM");
        pin = workIntent.getStringExtra("PIN");
        messageCode = workIntent.getStringExtra("MESSAGE_CODE");
        conversationCode = workIntent.getStringExtra("CONVERSATION_CODE");
        messageContent = workIntent.getStringExtra("MESSAGE_CONTENT");
        outletCode = workIntent.getStringExtra("OUTLET_CODE");
        sectionCode = workIntent.getStringExtra("SECTION_CODE");
        comments = workIntent.getStringExtra("GUEST_COMMENTS");
        guestId = workIntent.getIntExtra("GUEST_ID", 0);

        String sessionToken;
        sessionToken = ContentManager.getContentSessionToken();
        // When getClient() returns null, apiService is still null here and is passed on as null to
        // the calls below; creation is tried again on the next intent.
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null) {
                apiService = client.create(ApiInterface.class);
            }
        }
        // The flag is set only after all early returns above, so none of them can leave it set.
        serviceInProgress = true;
        // A session is initialised when no token is stored yet, and unconditionally for the
        // "initializeSessionByAssetKey" action; the boolean result is ignored because the token is
        // read back from ContentManager on the next line. runAPICall has no case for that action,
        // so initialisation is its whole effect.
        if (sessionToken == null || "initializeSessionByAssetKey".equals(action)) {
            SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode());
        }
        sessionToken = ContentManager.getContentSessionToken();
        // If initialisation left no token, the action is not attempted and a connection failure is
        // reported instead.
        if (sessionToken != null) {
            runAPICall(sessionToken, action);
        } else {
            GuestManager.onConnectionFailed();
        }

        // runAPICall returns early for an empty action without its own reset, so this line is what
        // clears the flag in that case.
        serviceInProgress = false;
    }

    /**
     * Dispatches on the action string; most cases call a helper from the api_calls package with
     * the current token and, on SessionExpiredException, initialise the session, read the new
     * token from ContentManager and retry once. In most cases a second expiry reports
     * onConnectionFailed while a failed re-initialisation reports a failure specific to the
     * action; pairDeviceToRoom and runGetGuestProfile report the same callback for both.
     */
    private void runAPICall(String sessionToken, String action) {
        DebugLog.d(TAG, "runAPICall " + action);
        // A null or empty action returns before the switch and before the flag reset at the end of
        // this method.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "pairDeviceToRoom":
                try {
                    // A second expiry reports the pairing as failed, as a failed re-initialisation
                    // does.
                    AssetAPICalls.runPairAssetToRoom(this, apiService, sessionToken,
                            propertyCode, room, deviceID, pin);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    // initializeSession reports only success or failure, so the retry has to read
                    // the new token back from ContentManager.
                    if (SessionInitialise.initializeSession(mContext, apiService,
                            propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            AssetAPICalls.runPairAssetToRoom(this, apiService, sessionToken,
                                    propertyCode, room, deviceID, pin);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onDevicePairingFailed("Device pairing failed");
                        }
                    } else {
                        GuestManager.onDevicePairingFailed("Device pairing failed");
                    }
                }
                break;
            case "runGetGuestProfile":
                try {
                    // The token is read again from ContentManager instead of using the parameter;
                    // both come from the store that onHandleIntent has just read.
                    sessionToken = ContentManager.getContentSessionToken();
                    GuestProfileAPICalls.runGetGuestProfile(mContext, apiService, sessionToken);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        //Run API call again with new session token
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            GuestProfileAPICalls.runGetGuestProfile(mContext, apiService, sessionToken);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        GuestManager.onConnectionFailed();
                    }
                }
                break;
            case "getConversations":
                // Stays 0 unless one of the getConversations calls returns a count.
                int unreadMessages = 0;
                try {
                    unreadMessages = ConversationsAPICalls.getConversations(mContext, apiService, sessionToken);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            //Run API call again with new session token
                            unreadMessages = ConversationsAPICalls.getConversations(mContext, apiService, sessionToken);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                            break;
                        }
                    } else {
                        GuestManager.onGuestConversationsFailed("initializeSessionTokenByAsset Error");
                        break;
                    }
                }
                // Fires once a fetch has run, with a count of 0 when it failed; not after the
                // session failures above.
                GuestManager.onGuestConversationsSuccess(unreadMessages);
                break;
            case "sendMessage":
                try {
                    ConversationsAPICalls.sendMessage(mContext, apiService, sessionToken, conversationCode, messageContent);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            //Run API call again with new session token
                            ConversationsAPICalls.sendMessage(mContext, apiService, sessionToken, conversationCode, messageContent);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        GuestManager.onSendMessageFailed("initializeSessionTokenByAsset Error");
                    }
                }
                break;
            case "createConversation":
                try {
                    // Unlike sendMessage, the new conversation is addressed by outletCode, with
                    // the same MESSAGE_CONTENT extra as its text.
                    ConversationsAPICalls.createConversation(mContext, apiService, sessionToken, outletCode, messageContent);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            //Run API call again with new session token
                            ConversationsAPICalls.createConversation(mContext, apiService, sessionToken, outletCode, messageContent);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        GuestManager.onCreateConversationFailed("initializeSessionTokenByAsset Error");
                    }
                }
                break;
            case "markMessageAsRead":
                try {
                    ConversationsAPICalls.markMessageAsRead(mContext, apiService, sessionToken, messageCode);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        //Run API call again with new session token
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            ConversationsAPICalls.markMessageAsRead(mContext, apiService, sessionToken, messageCode);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        GuestManager.onMessageFailed("initializeSessionTokenByAsset Error");
                    }
                }
                break;
            case "addItemsToBasket":
                try {
                    // When the session cannot be re-initialised, both basket actions report
                    // through CartManager.onPostBasketFailed with outletCode, but a second expiry
                    // is reported through GuestManager.onConnectionFailed.
                    CartAPICalls.runAddItemsToBasket(mContext, apiService, sessionToken, outletCode);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            CartAPICalls.runAddItemsToBasket(mContext, apiService, sessionToken, outletCode);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        CartManager.onPostBasketFailed(mContext, outletCode, "Unknown error");
                    }
                }
                break;
            case "placeGuestOrder":
                try {
                    CartAPICalls.placeGuestOrder(mContext, apiService, sessionToken, outletCode, false);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            CartAPICalls.placeGuestOrder(mContext, apiService, sessionToken, outletCode, false);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        CartManager.onPostBasketFailed(mContext, outletCode, "Unknown error");
                    }
                }
                break;
            case "placeGuestServiceRequest":
                try {
                    ServiceRequestAPICalls.placeGuestServiceRequest(mContext, apiService, sessionToken, outletCode, comments);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            ServiceRequestAPICalls.placeGuestServiceRequest(mContext, apiService, sessionToken, outletCode, comments);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        // The failure text comes from TranslationUtils by key, where the other
                        // cases pass a fixed string.
                        ServiceManager.onPostServiceRequestFailed(mContext,
                                TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
                    }
                }
                break;
            case "getOrderHistory":
                try {
                    OrderHistoryAPICall.getOrderHistory(mContext, apiService, sessionToken);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            OrderHistoryAPICall.getOrderHistory(mContext, apiService, sessionToken);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        GuestManager.onGuestOrderHistoryFailed("initializeSessionTokenByAsset Error");
                    }
                }
                break;
            case "getSectionEncryptedURL":
                try {
                    // sectionCode, from the SECTION_CODE extra, is passed ahead of the session
                    // token in this helper's argument order.
                    SectionEncryptedURL.getSectionEncryptedURL(mContext, apiService, sectionCode, sessionToken);
                } catch (SessionExpiredException ex) {
                    ex.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        sessionToken = ContentManager.getContentSessionToken();
                        try {
                            SectionEncryptedURL.getSectionEncryptedURL(mContext, apiService, sectionCode, sessionToken);
                        } catch (SessionExpiredException ex1) {
                            ex1.printStackTrace();
                            GuestManager.onConnectionFailed();
                        }
                    } else {
                        GuestManager.onSectionEncryptedURLFailed("initializeSessionTokenByAsset Error");
                    }
                }
                break;
            case "getGuestContent":
                // The && short-circuit means an intent without a positive GUEST_ID skips the
                // download entirely. onContentReady fires only when downloadContentByRoom returns
                // true, and no failure callback is sent from here when it returns false; session
                // expiry is retried inside downloadContentByRoom itself.
                if (guestId > 0 &&
                        ContentVisibilityByRoom.downloadContentByRoom(mContext,
                        apiService, propertyCode, LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), guestId)) {
                    GuestManager.onContentReady();
                }
                break;
            // Unknown actions, including initializeSessionByAssetKey, do nothing beyond the
            // session work already done in onHandleIntent.
            default:
                break;
        }
        serviceInProgress = false;
    }
}
