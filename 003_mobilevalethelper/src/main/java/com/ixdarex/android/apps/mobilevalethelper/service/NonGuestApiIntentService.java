/*
 * Runs one cart or service-request API call per intent, picked by the "ACTION" extra.
 * onHandleIntent checks connectivity, copies the intent extras and the stored property code into
 * static fields, and makes sure a content session token exists before dispatching. runAPICall
 * forwards to CartAPICalls or ServiceRequestAPICalls. On SessionExpiredException it initialises a
 * new session and retries once. Failures are reported through GuestManager, CartManager or
 * ServiceManager callbacks, and a static flag makes intents that arrive mid-call return without
 * doing anything.
 */
package com.ixdarex.android.apps.mobilevalethelper.service;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.CartManager;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;
import com.ixdarex.android.apps.mobilevalethelper.ServiceManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.CartAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ServiceRequestAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SessionInitialise;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

/**
 * Handles one-off api calls for
 * registered or unregistered users.
 */
public class NonGuestApiIntentService extends BaseIntentService {

    static ApiInterface apiService = null;
    /**
     * Overwritten by every handled intent; runAPICall and initializeSession read these instead of
     * taking them as arguments, so their values belong to the intent being processed.
     */
    static String propertyCode = null;
    static String baseURL = null;
    static String action = null;
    static String outletCode = null;
    static String comments = null;
    /**
     * Set true just before session and API work and cleared at the end of onHandleIntent; an
     * intent seen while it is true is dropped with no callback, not deferred.
     */
    private static boolean serviceInProgress = false;

    public NonGuestApiIntentService() {
        super("NonGuestApiIntentService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        DebugLog.d(TAG, "onHandleIntent");

        if(serviceInProgress){
            return;
        }

        // A null intent is treated like no connectivity: both report a connection failure and
        // nothing else runs.
        if(workIntent == null || !isOnline()){
            DebugLog.d(TAG, "BROADCAST_TO_ACTIVITY_NO_INTERNET_CONNECTION");
            GuestManager.onConnectionFailed();
        }else {
            // The base class's context is filled in with the application context only when it is
            // still null, so the callees always receive a context here.
            if (mContext == null) {
                mContext = getApplicationContext();
            }
            baseURL = GuestManager.getBaseURL();
            action = workIntent.getStringExtra("ACTION");
            DebugLog.d(TAG, "action: " + action);
            propertyCode = ContentManager.getPropertyCode();

            outletCode = workIntent.getStringExtra("OUTLET_CODE");
            comments = workIntent.getStringExtra("GUEST_COMMENTS");

            try {
                // A missing property code logs a stack trace and drops the intent with no
                // callback; serviceInProgress has not been set yet, so returning here leaves it
                // false.
                if (propertyCode == null) {
                    throw new Exception("Property code missing");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            String sessionToken = ContentManager.getContentSessionToken();
             //get session token
            serviceInProgress = true;
            // The result is ignored; the token is read again so runAPICall gets the one just
            // stored. Without an app token the check below reports it, once.
            if(sessionToken == null && !TextUtils.isEmpty(ContentManager.getAppToken())) {
                initializeSession();
                sessionToken = ContentManager.getContentSessionToken();
            }

            // The API call runs only when an app token exists. sessionToken may still be null if
            // initialisation failed, and it is passed on as is.
            if (mContext == null || TextUtils.isEmpty(ContentManager.getAppToken())) {
                GuestManager.onAppTokenMissing();
            } else {
                runAPICall(sessionToken, action);
            }
        }
        // Reached on every path except the missing-property-code return, so the flag set above is
        // released for the next intent.
        serviceInProgress = false;
    }

    /**
     * Returns true only when SessionInitialise reports success; callers then read the new token
     * from ContentManager. Without an app token it reports that and returns false. In GV mode it
     * also needs a stored asset registration with an asset key.
     */
    private boolean initializeSession(){

        if (TextUtils.isEmpty(ContentManager.getAppToken())) {
            GuestManager.onAppTokenMissing();
            return false;
        }else if(GuestManager.isGV()){
            RegisterAssetResponseDetailsAssetContent assetContent =
                    ContentManager.getAssetRegistration();

            // Short-circuit order means SessionInitialise is never called without a stored asset
            // key, and either a missing key or a failed initialisation is reported as a revoked
            // pairing, with null passed as its argument.
            if (assetContent != null && assetContent.assetKey != null &&
                    SessionInitialise.initializeSession(mContext, apiService,
                    propertyCode, LanguagesManager.getSelectedLanguageCode())) {
                return true;
            }else{
                GuestManager.onDevicePairingRevoked(null);
                return false;
            }
        }else{
            return SessionInitialise.initializeSession(mContext, apiService,
                    propertyCode,
                    LanguagesManager.getSelectedLanguageCode());
        }
    }

    /**
     * The session should be initialised before this method is called
     */
    private void runAPICall(String sessionToken, String action){

        // A null, empty or unrecognised action does nothing. Each case retries once with a freshly
        // initialised session after SessionExpiredException, and reports a failure when that
        // cannot be done or the retry expires too.
        if (action != null && !action.isEmpty()) {
            // action is non-null and non-empty here, so switching on the string cannot throw.
            switch (action) {
                case "addItemsToBasket":
                        try {
                            CartAPICalls.runAddItemsToBasket(mContext, apiService, sessionToken,outletCode);
                        } catch (SessionExpiredException e) {
                            e.printStackTrace();
                            // The token must be read again after a successful initialisation
                            // because the caught call used the expired one.
                            if(initializeSession()) {
                                try {
                                    sessionToken = ContentManager.getContentSessionToken();

                                    CartAPICalls.runAddItemsToBasket(mContext, apiService, sessionToken, outletCode);
                                } catch (SessionExpiredException e2) {
                                    e2.printStackTrace();
                                    CartManager.onPostBasketFailed(mContext, outletCode,
                                            TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
                                }
                            } else {
                                CartManager.onPostBasketFailed(mContext, outletCode,
                                        TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
                            }
                        }
                    break;

                case "placeGuestOrder":
                    try {
                        CartAPICalls.placeGuestOrder(mContext, apiService, sessionToken,
                                outletCode, true);

                    } catch (SessionExpiredException e) {
                        e.printStackTrace();
                        // Same retry as the basket case: one new session, one second attempt, then
                        // a basket failure with the shared translated error text.
                        if(initializeSession()) {
                            try {
                                sessionToken = ContentManager.getContentSessionToken();
                                CartAPICalls.placeGuestOrder(mContext, apiService, sessionToken,
                                        outletCode, true);

                            } catch (SessionExpiredException e2) {
                                e2.printStackTrace();
                                CartManager.onPostBasketFailed(mContext, outletCode,
                                        TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
                            }
                        } else {
                            CartManager.onPostBasketFailed(mContext, outletCode,
                                    TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
                        }
                    }

                    break;

                case "placeGuestServiceRequest":
                    try {
                        ServiceRequestAPICalls.placeGuestServiceRequest(mContext, apiService, sessionToken,
                                outletCode, comments);

                    } catch (SessionExpiredException e) {
                        e.printStackTrace();
                        // Only a failed re-initialisation reports onPostServiceRequestFailed; a
                        // second expiry after a successful re-initialisation is reported as a
                        // connection failure instead.
                        if(initializeSession()) {
                            sessionToken = ContentManager.getContentSessionToken();
                            //run same job again
                            try {
                                ServiceRequestAPICalls.placeGuestServiceRequest(mContext, apiService, sessionToken,
                                        outletCode, comments);
                            } catch (SessionExpiredException e2) {
                                e2.printStackTrace();
                                GuestManager.onConnectionFailed();
                            }
                        }else{
                            ServiceManager.onPostServiceRequestFailed(mContext,
                                    TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
                        }
                    }
                    break;
            }
        }
    }

}
