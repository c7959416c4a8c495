/*
 * Handles one guest-facing request per intent. Each run copies the intent's ACTION and parameter
 * extras into static fields, makes sure a Retrofit ApiInterface and a content session token exist,
 * then hands control to runAPICall. runAPICall dispatches on the action string to a helper. For
 * most actions, a SessionExpiredException leads to one session re-initialisation and one repeat of
 * the call with the token that ContentManager then holds. Check-in and checkout are built here:
 * they post a request, read success or a Gson-parsed error body, and report the outcome through
 * GuestManager callbacks. The static fields are shared between onHandleIntent and the private
 * methods, and each run overwrites them.
 */
package com.ixdarex.android.apps.mobilevalethelper.service;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CheckInGuestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CheckoutGuestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.CheckInResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.CheckoutResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponseDetailsProfileContent;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.CartAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ConversationsAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.GuestProfileAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.LoginByRoomAPICall;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.OrderHistoryAPICall;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ResponseHandler;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SectionEncryptedURL;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ServiceRequestAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SessionInitialise;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Relies on BaseIntentService for mContext, TAG and isOnline(), none of which are declared here.
 */
public class GuestApiIntentService extends BaseIntentService {

    /**
     * Created lazily from ApiClient.getClient() and, being static, reused by later runs once set;
     * it stays null while getClient() returns null.
     */
    static ApiInterface apiService = null;
    /**
     * Read from ContentManager on every run and passed to SessionInitialise whenever a session has
     * to be created or renewed.
     */
    static String propertyCode = null;
    /**
     * Set to true only after every early return in onHandleIntent and set back to false after
     * dispatch; a run that starts while it is true returns at once and does nothing.
     */
    private static boolean serviceInProgress = false;


    /**
     * Request parameters are refreshed from the intent on every run; a missing extra sets its
     * field to null, so no value carries over from an earlier intent.
     */
    static String action = null;
    static String lastName = null;
    static String bookingReference = null;
    static String roomNumber = null;

    /**
     * These hold the message identifiers and text used by markMessageAsRead, sendMessage and
     * createConversation.
     */
    static String messageCode = null;
    static String conversationCode = null;
    static String messageContent = null;

    /**
     * outletCode is used by the conversation, basket, order and service-request actions,
     * sectionCode only by getSectionEncryptedURL, and comments only by placeGuestServiceRequest.
     */
    static String outletCode = null;
    static String sectionCode = null;
    static String comments = null;

    /**
     * Read only by the getGuestContent action, which does nothing unless the value is above 0.
     */
    static int guestId = 0;


    /**
     * IntentService uses this name for its worker thread.
     */
    public GuestApiIntentService() {
        super("GuestApiIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. The order is connectivity,
     * property code, extras, API client, session, then dispatch, so nothing is sent without a
     * client and a token.
     */
    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (serviceInProgress)
        {
            //Don't run this service again until the previous run has finished
            return;
        }

        // Falls back to the application context when the base class has not set one.
        if (mContext == null) {
            mContext = getApplicationContext();
        }

        // A missing context or intent is reported to GuestManager as a connection failure.
        if ( (mContext == null) || (workIntent == null) ) {
            GuestManager.onConnectionFailed();
            return;
        }

        // When offline, the run ends before any field is overwritten.
        if (!isOnline()) {
            GuestManager.onConnectionFailed();
            return;
        }

        propertyCode = ContentManager.getPropertyCode();
        // Without a property code no session can be created. This exit makes no GuestManager
        // callback, unlike the other early returns.
        if (propertyCode == null) {
            new Exception("Property code missing").printStackTrace();
            return;
        }

        action = workIntent.getStringExtra("ACTION");

        propertyCode = ContentManager.getPropertyCode();

        lastName = workIntent.getStringExtra("LAST_NAME");
        bookingReference = workIntent.getStringExtra("RESERVATION_NUMBER");
        roomNumber = workIntent.getStringExtra("ROOM");

        messageCode = workIntent.getStringExtra("MESSAGE_CODE");
        conversationCode = workIntent.getStringExtra("CONVERSATION_CODE");
        messageContent = workIntent.getStringExtra("MESSAGE_CONTENT");

        outletCode = workIntent.getStringExtra("OUTLET_CODE");
        sectionCode = workIntent.getStringExtra("SECTION_CODE");

        comments = workIntent.getStringExtra("GUEST_COMMENTS");

        // Defaults to 0 when the extra is absent, which later makes getGuestContent a no-op.
        guestId = workIntent.getIntExtra("GUEST_ID", 0);

        // Trimming removes surrounding whitespace, so "Smith " and "Smith" produce the same login
        // or check-in request.
        if (lastName != null)
            lastName = lastName.trim();
        if (roomNumber != null)
            roomNumber = roomNumber.trim();
        if (bookingReference != null)
            bookingReference = bookingReference.trim();

        // Read before the client is built so the code can tell whether a new session is needed.
        String sessionToken = ContentManager.getContentSessionToken();

        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService =  client.create(ApiInterface.class);
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return;
        }

        // Set only after every early return above, so none of those exits leaves the flag set.
        serviceInProgress = true;

        // A session is created only when no token is stored. The result is taken by rereading
        // ContentManager below, not from this call's return value.
        if (sessionToken == null) {
            SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode());
        }

        sessionToken = ContentManager.getContentSessionToken();
        // If there is still no token, the action is skipped and a connection failure is reported.
        if (sessionToken != null) {
            runAPICall(sessionToken, action);
        }
        else {
            GuestManager.onConnectionFailed();
        }

        serviceInProgress = false;
    }

    /**
     * Runs exactly one helper for the given action. An empty, null or unrecognised action does
     * nothing. For most actions the helper's return value is ignored, and a second
     * SessionExpiredException after a renewed session is only printed.
     */
    private void runAPICall(String sessionToken, String action) {
        DebugLog.d(TAG, "runAPICall " + action);
        if (TextUtils.isEmpty(action))
            return;
        switch (action)
        {
            case "runCheckInRequest":
                try {
                    runCheckInGuest(sessionToken);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    // The call is repeated only if the session was renewed, and it uses the new
                    // token from ContentManager instead of the stale parameter.
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            runCheckInGuest(sessionToken);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            // Same one-retry pattern as check-in; runCheckoutGuest reports its own outcome to
            // GuestManager.
            case "runCheckoutRequest":
                try {
                    runCheckoutGuest(sessionToken);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            runCheckoutGuest(sessionToken);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            // On expiry the session is re-initialised here, but the profile request is not
            // repeated in this run.
            case "runGetGuestProfile":
                try {
                    GuestProfileAPICalls.runGetGuestProfile(mContext, apiService, sessionToken);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode());
                }
                break;
            case "guestLoginRequest":
                // Starts false, so an expired session that cannot be renewed ends in the sign-in
                // failure callback.
                boolean loginSuccess = false;
                try {
                    loginSuccess = LoginByRoomAPICall.runLoginByRoom(mContext, apiService, sessionToken, lastName, roomNumber);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            loginSuccess = LoginByRoomAPICall.runLoginByRoom(mContext, apiService, sessionToken, lastName, roomNumber);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Sign-in succeeds only if the login call returns true and the stored profile has
                // a positive guestId. Room-specific content is downloaded before
                // onGuestSignedInSuccess, and the inner break skips the failure callback.
                if (loginSuccess) {
                    GuestProfileResponseDetailsProfileContent profileContent = ContentManager.getGuestProfile();
                    if ( (profileContent != null) && (profileContent.guestId > 0) ) {
                        ContentVisibilityByRoom.downloadContentByRoom(mContext, apiService, ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(), ContentManager.getContentVersionNumber(), profileContent.guestId);
                        GuestManager.onGuestSignedInSuccess();
                        break;
                    }
                }
                // Reached in every other case, for example a successful login whose stored profile
                // has guestId 0.
                GuestManager.onGuestSignedInFailed("Failed to sign in"); //TODO localize
                break;
            case "getConversations":
                // Stays 0 if both attempts fail, and onGuestConversationsSuccess is still called,
                // with 0.
                int unreadMessages = 0;
                try {
                    unreadMessages = ConversationsAPICalls.getConversations(mContext, apiService, sessionToken);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            unreadMessages = ConversationsAPICalls.getConversations(mContext, apiService, sessionToken);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                GuestManager.onGuestConversationsSuccess(unreadMessages);
                break;
            case "sendMessage":
                try {
                    // conversationCode and messageContent come from this run's extras and may be
                    // null if the intent did not carry them.
                    ConversationsAPICalls.sendMessage(mContext, apiService, sessionToken, conversationCode, messageContent);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            ConversationsAPICalls.sendMessage(mContext, apiService, sessionToken, conversationCode, messageContent);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "createConversation":
                try {
                    // Starts a conversation with the outlet given by OUTLET_CODE, using the same
                    // text field as sendMessage.
                    ConversationsAPICalls.createConversation(mContext, apiService, sessionToken, outletCode, messageContent);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            ConversationsAPICalls.createConversation(mContext, apiService, sessionToken, outletCode, messageContent);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "markMessageAsRead":
                try {
                    ConversationsAPICalls.markMessageAsRead(mContext, apiService, sessionToken, messageCode);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            ConversationsAPICalls.markMessageAsRead(mContext, apiService, sessionToken, messageCode);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "addItemsToBasket":
                try {
                    // Only the outlet code is passed; the basket contents come from somewhere
                    // other than this intent.
                    CartAPICalls.runAddItemsToBasket(mContext, apiService, sessionToken, outletCode);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            CartAPICalls.runAddItemsToBasket(mContext, apiService, sessionToken, outletCode);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "placeGuestOrder":
                try {
                    // Both attempts pass the same arguments, including the final false, so the
                    // retry repeats the original request exactly.
                    CartAPICalls.placeGuestOrder(mContext, apiService, sessionToken, outletCode, false);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            CartAPICalls.placeGuestOrder(mContext, apiService, sessionToken, outletCode, false);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "placeGuestServiceRequest":
                try {
                    // Sends the trimmed-free GUEST_COMMENTS text with the outlet code.
                    ServiceRequestAPICalls.placeGuestServiceRequest(mContext, apiService, sessionToken, outletCode, comments);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            ServiceRequestAPICalls.placeGuestServiceRequest(mContext, apiService, sessionToken, outletCode, comments);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "getOrderHistory":
                try {
                    OrderHistoryAPICall.getOrderHistory(mContext, apiService, sessionToken);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            OrderHistoryAPICall.getOrderHistory(mContext, apiService, sessionToken);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "getSectionEncryptedURL":
                try {
                    // This helper takes sectionCode before the session token, unlike the other
                    // helpers.
                    SectionEncryptedURL.getSectionEncryptedURL(mContext, apiService, sectionCode, sessionToken);
                } catch (SessionExpiredException e) {
                    e.printStackTrace();
                    if (SessionInitialise.initializeSession(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                        try {
                            sessionToken = ContentManager.getContentSessionToken();
                            SectionEncryptedURL.getSectionEncryptedURL(mContext, apiService, sectionCode, sessionToken);
                        } catch (SessionExpiredException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            case "getGuestContent":
                // Uses guestId from the intent rather than the stored profile, and has no
                // session-expiry handling; onContentReady fires only when the download returns
                // true.
                if (guestId > 0) {
                    if (ContentVisibilityByRoom.downloadContentByRoom(mContext, apiService, propertyCode, LanguagesManager.getSelectedLanguageCode(), ContentManager.getContentVersionNumber(), guestId)) {
                        GuestManager.onContentReady();
                    }
                }
                break;
        }
    }


    /**
     * Posts the trimmed last name and booking reference with the session token. Success means the
     * first response entry reports checkIn.succeeded and a follow-up profile fetch returns true;
     * it then calls onCheckedInSuccess and returns true. Every other outcome calls
     * onCheckedInFailed with the best error text available and returns false.
     */
    private boolean runCheckInGuest(String sessionToken) throws SessionExpiredException
    {
        // Repeats the lazy client creation from onHandleIntent, so the method also works if
        // apiService was never set.
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService =  client.create(ApiInterface.class);
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }

        final CheckInGuestDetails checkInGuestDetails = new CheckInGuestDetails();
        checkInGuestDetails.lastName = lastName;
        checkInGuestDetails.bookingReference = bookingReference;
        checkInGuestDetails.sessionToken = sessionToken;

        DebugLog.d(TAG, "runCheckInGuest");
        // This text is reported whenever no areaError can be read from the error body.
        String strError = "Unknown error";

        try {
            // execute() blocks, which is acceptable on the worker thread; a network failure raises
            // IOException and falls through to the failure report.
            Call<CheckInResponse> call = apiService.checkInGuest(GuestManager.getEnvPath(), checkInGuestDetails);
            Response<CheckInResponse> httpResponse = null;
            httpResponse = call.execute();
            DebugLog.d(TAG, "runCheckInGuest (" + httpResponse.code() + ")");
            // When ResponseHandler.checkResponse rejects the response, the error body is parsed as
            // a CheckInResponse to get the server's areaError.
            if (!ResponseHandler.checkResponse(this, httpResponse)) {
                try {
                    ResponseBody errorBody = httpResponse.errorBody();
                    if (errorBody != null) {
                        final Gson gson = new Gson();
                        // string() consumes the error body, so it can be read only once here.
                        CheckInResponse errorResponse = gson.fromJson(errorBody.string(), CheckInResponse.class);
                        if (errorResponse != null) {
                            DebugLog.e(TAG, "runCheckInGuest error" + errorResponse.toString());
                        }
                        // Only the first response entry is examined; any null or empty level
                        // leaves strError unchanged.
                        if ((errorResponse != null) && (errorResponse.responses != null) && (errorResponse.responses.size() > 0) && (errorResponse.responses.get(0) != null) && (errorResponse.responses.get(0).checkIn != null)) {
                            if (!errorResponse.responses.get(0).checkIn.succeeded) {
                                strError = errorResponse.responses.get(0).checkIn.areaError;
                                DebugLog.e(TAG, "runCheckInGuest error: " + strError);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CheckInResponse response = httpResponse.body();
                // Every level is null-checked, so a missing or empty responses list counts as a
                // failure, not an exception.
                if ( (response != null) &&
                        (response.responses != null) &&
                        (response.responses.size() > 0) &&
                        (response.responses.get(0) != null) &&
                        (response.responses.get(0).checkIn != null) &&
                        (response.responses.get(0).checkIn.succeeded)) {
                    boolean guestLoggedIn = false;
                    try {
                        // Rereads the token from ContentManager instead of using the parameter,
                        // then fetches the profile; check-in counts as successful only if that
                        // fetch returns true.
                        sessionToken = ContentManager.getContentSessionToken();
                        guestLoggedIn = GuestProfileAPICalls.runGetGuestProfile(mContext, apiService, sessionToken);
                    } catch (SessionExpiredException e) {
                        e.printStackTrace();
                    }
                    if (guestLoggedIn) {
                        GuestManager.onCheckedInSuccess();
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on an HTTP error, an unsuccessful flag, a failed profile fetch or an
        // IOException, each reported with strError.
        DebugLog.d(TAG, "runCheckInGuest unknown error");
        GuestManager.onCheckedInFailed(strError);
        return false;
    }


    /**
     * Follows the same flow as runCheckInGuest, but the request carries only the session token,
     * and success needs no follow-up call: the first response entry's checkOut.succeeded alone
     * decides it.
     */
    private boolean runCheckoutGuest(String sessionToken) throws SessionExpiredException
    {
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null)
                apiService =  client.create(ApiInterface.class);
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }

        CheckoutGuestDetails checkoutGuestDetails = new CheckoutGuestDetails();
        checkoutGuestDetails.sessionToken = sessionToken;

        DebugLog.d(TAG, "runCheckoutGuest");
        String strError = "Unknown error";

        try {
            Call<CheckoutResponse> call = apiService.checkoutGuest(GuestManager.getEnvPath(), checkoutGuestDetails);
            Response<CheckoutResponse> httpResponse = null;
            httpResponse = call.execute();
            DebugLog.d(TAG, "runCheckoutGuest (" + httpResponse.code() + ")");
            // A rejected response has its error body parsed as a CheckoutResponse so the
            // checkOut.areaError text can be reported.
            if (!ResponseHandler.checkResponse(this, httpResponse)) {
                try {
                    ResponseBody errorBody = httpResponse.errorBody();
                    if (errorBody != null) {
                        final Gson gson = new Gson();
                        CheckoutResponse errorResponse = gson.fromJson(errorBody.string(), CheckoutResponse.class);
                        if (errorResponse != null) {
                            DebugLog.e(TAG, "runCheckoutGuest error" + errorResponse.toString());
                        }
                        // As with check-in, only the first entry is examined, and strError changes
                        // only when it reports an unsuccessful checkout.
                        if ((errorResponse != null) && (errorResponse.responses != null) && (errorResponse.responses.size() > 0) && (errorResponse.responses.get(0) != null) && (errorResponse.responses.get(0).checkOut != null)) {
                            if (!errorResponse.responses.get(0).checkOut.succeeded) {
                                strError = errorResponse.responses.get(0).checkOut.areaError;
                                DebugLog.e(TAG, "runCheckoutGuest error: " + strError);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CheckoutResponse response = httpResponse.body();
                if ( (response != null) &&
                    (response.responses != null) &&
                    (response.responses.size() > 0) &&
                    (response.responses.get(0) != null) &&
                    (response.responses.get(0).checkOut != null) &&
                    (response.responses.get(0).checkOut.succeeded)) {
                    // onCheckoutSuccess is called only when the whole chain is present and
                    // succeeded is true.
                    GuestManager.onCheckoutSuccess();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shared failure exit for HTTP errors, unsuccessful results and IOException, reporting the
        // parsed areaError or the default text.
        DebugLog.d(TAG, "runCheckoutGuest unknown error");
        GuestManager.onCheckoutFailed(strError);
        return false;
    }
}
