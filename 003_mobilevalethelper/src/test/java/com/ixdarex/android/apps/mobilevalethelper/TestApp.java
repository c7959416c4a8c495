/*
 * Serves as the host application the library reports to. It implements the listener interfaces the
 * library casts the application context to, so every callback lands in one of its methods. Each
 * method formats its name and arguments through record into the shared events list. Tests read
 * that list after Host.runServices or Host.deliverAlarms and clear it between steps. onCreate
 * registers MyLifecycleHandler for activity lifecycle callbacks; DeviceModeJobsTest shows a non-GV
 * app refreshing only once an activity has been set up.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.app.Application;

import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestOrderContent;
import com.ixdarex.android.apps.mobilevalethelper.library.CartManagerListener.CartManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.library.ContentManagerListener.ContentManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.library.GuestAlarmListener;
import com.ixdarex.android.apps.mobilevalethelper.library.ServiceManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.library.TranslationManagerListener.TranslationManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Language;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;
import com.ixdarex.android.apps.mobilevalethelper.utils.MyLifecycleHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host application as a library user writes it: it implements the listeners the library casts
 * the application context to, registers MyLifecycleHandler, and records every callback as
 * "name" or "name:arg1,arg2" in events.
 */
public class TestApp extends Application implements ContentManagerListener, GuestAlarmListener,
        TranslationManagerListener, CartManagerListener, ServiceManagerListener {

    /**
     * A synchronized list, so adds and clears from different threads do not interleave; its
     * toString form such as "[onCheckInSuccess]" is what tests compare against.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    /**
     * Builds the event string: no arguments gives "onContentReady", one gives
     * "onCheckInFailed:InvalidReservation", two give "onAddToCartFailed:3,1", and a null argument
     * is appended as "null".
     */
    public void record(String name, Object... args) {
        StringBuilder event = new StringBuilder(name);
        for (int i = 0; i < args.length; i++) {
            event.append(i == 0 ? ":" : ",").append(args[i]);
        }
        events.add(event.toString());
    }

    /**
     * Tests call this between steps so that each assertion sees only the events that follow it.
     */
    public void clear() {
        events.clear();
    }

    // ContentManagerListener
    @Override public void onAppTokenMissing() { record("onAppTokenMissing"); }
    /**
     * Callbacks that carry a message or code record it after a colon, so tests can match on the
     * name alone or on the exact text.
     */
    @Override public void onSessionInitializationError(String error) { record("onSessionInitializationError", error); }
    @Override public void onConnectionFailed() { record("onConnectionFailed"); }
    @Override public void onContentVersionValid() { record("onContentVersionValid"); }
    @Override public void onHomePageContentReady() { record("onHomePageContentReady"); }
    @Override public void onContentReady() { record("onContentReady"); }
    @Override public void onOutletContentReady() { record("onOutletContentReady"); }
    @Override public void onContentFailed(String error) { record("onContentFailed", error); }
    @Override public void onWeatherForecastUpdates() { record("onWeatherForecastUpdates"); }
    @Override public void onNoDeliveryLocationsAvailable() { record("onNoDeliveryLocationsAvailable"); }
    @Override public void onGuestSignedInSuccess() { record("onGuestSignedInSuccess"); }
    @Override public void onGuestSignedInFailed(String errorMessage) { record("onGuestSignedInFailed", errorMessage); }
    @Override public void onCheckInSuccess() { record("onCheckInSuccess"); }
    @Override public void onCheckInFailed(String errorMessage) { record("onCheckInFailed", errorMessage); }
    @Override public void onCheckoutSuccess() { record("onCheckoutSuccess"); }
    @Override public void onCheckoutFailed(String errorMessage) { record("onCheckoutFailed", errorMessage); }
    @Override public void onGuestCheckedOut() { record("onGuestCheckedOut"); }
    @Override public void onLanguageUpdated() { record("onLanguageUpdated"); }
    @Override public void onDevicePairingSuccess(String code) { record("onDevicePairingSuccess", code); }
    @Override public void onDevicePairingFailed(String error) { record("onDevicePairingFailed", error); }
    @Override public void onDevicePairingRevoked(String message) { record("onDevicePairingRevoked", message); }
    @Override public void onGuestConversationsSuccess() { record("onGuestConversationsSuccess"); }
    @Override public void onGuestConversationsFailed(String error) { record("onGuestConversationsFailed", error); }
    @Override public void onCreateConversationSuccess() { record("onCreateConversationSuccess"); }
    @Override public void onCreateConversationFailed(String error) { record("onCreateConversationFailed", error); }
    @Override public void onSendMessageSuccess() { record("onSendMessageSuccess"); }
    @Override public void onSendMessageFailed(String error) { record("onSendMessageFailed", error); }
    /**
     * The unread count becomes the argument, as in "notifyNewMessages:1" after the one unread
     * hotel message is fetched.
     */
    @Override public void notifyNewMessages(int unread) { record("notifyNewMessages", unread); }
    @Override public void onGuestOrderHistoryFailed(String error) { record("onGuestOrderHistoryFailed", error); }
    @Override public void onGuestOrderHistorySuccess() { record("onGuestOrderHistorySuccess"); }
    @Override public void onNewMessageNotification() { record("onNewMessageNotification"); }
    @Override public void onSectionEncryptedURLReceived(String encryptedURL) { record("onSectionEncryptedURLReceived", encryptedURL); }
    @Override public void onSectionEncryptedURLFailed(String code) { record("onSectionEncryptedURLFailed", code); }
    @Override public void onDownloadProgressUpdate(String percent) { record("onDownloadProgressUpdate", percent); }
    @Override public void onWelcomeMessageAlarmTriggered() { record("onWelcomeMessageAlarmTriggered"); }

    // GuestAlarmListener
    @Override public void onGuestAlarmTriggered() { record("onGuestAlarmTriggered"); }
    @Override public void onGuestClockUpdate() { record("onGuestClockUpdate"); }

    // TranslationManagerListener
    @Override public void onUpdateLanguageSettingsSucceeded(Language language) {
        // Only the language code is recorded, and a null language gives
        // "onUpdateLanguageSettingsSucceeded:null" instead of throwing.
        record("onUpdateLanguageSettingsSucceeded", language == null ? null : language.code);
    }
    @Override public void onUpdateLanguageSettingsFailed() { record("onUpdateLanguageSettingsFailed"); }

    // CartManagerListener
    @Override public void onSubmitCartSucceed(GuestOrderContent content) {
        // Only the POS order reference is kept, which is why tests match on a prefix such as
        // "onSubmitCartSucceed:POS-".
        record("onSubmitCartSucceed", content == null ? null : content.posOrderReference);
    }
    @Override public void onSubmitCartFailed(String reason) { record("onSubmitCartFailed", reason); }
    @Override public void onNonVerifiedOrderSucceed(GuestOrderContent content) {
        record("onNonVerifiedOrderSucceed", content == null ? null : content.posOrderReference);
    }
    /**
     * The item itself is dropped; only the failure code and section are recorded, in that order.
     */
    @Override public void onAddToCartFailed(int code, int section, ShoppingCartItem item) {
        record("onAddToCartFailed", code, section);
    }
    @Override public void onItemAddToCartSucceeded(CategoryItem mCategoryItem, int quantity) {
        // Records the item's code and the quantity, for example
        // "onItemAddToCartSucceeded:IRD-WATER,2".
        record("onItemAddToCartSucceeded", mCategoryItem == null ? null : mCategoryItem.code, quantity);
    }
    @Override public void onAddToBasketSucceed() { record("onAddToBasketSucceed"); }

    // ServiceManagerListener
    @Override public void onPostServiceRequestSuccess(boolean success) { record("onPostServiceRequestSuccess", success); }
    @Override public void onPostServiceRequestFailed(String reason) { record("onPostServiceRequestFailed", reason); }
    /**
     * This overload shares its name with the string version; the two are told apart by their
     * argument count, one value against two.
     */
    @Override public void onPostServiceRequestFailed(int code, int section, CategoryItem item) {
        record("onPostServiceRequestFailed", code, section);
    }
    /**
     * Records the same name as the cart listener's version, but with no colon, since there is no
     * order content to report.
     */
    @Override public void onNonVerifiedOrderSucceed() { record("onNonVerifiedOrderSucceed"); }
}
