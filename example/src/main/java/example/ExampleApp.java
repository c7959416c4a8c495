/*
 * Turns every library callback into a recorded event. Each listener method hands its own name and
 * a few chosen argument values to print, which appends the name to the static received list and
 * writes one line to standard output. That list is the only state, and it is shared with the
 * walkthrough test: its waitFor polls and clears the list on the test thread while library threads
 * keep adding to it. Objects passed to callbacks are reduced to a code or reference before
 * printing, and only callback names, never arguments, reach received.
 */
package example;

import android.app.Application;
import android.content.Context;

import com.ixdarex.android.apps.mobile_key.MobileKeyLibInterface;
import com.ixdarex.android.apps.mobile_key.MobileWalletKey;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A caller's Application: it implements the listeners the library casts the application context to,
 * and the mobile-key listener, registers MyLifecycleHandler, and prints every callback it gets.
 */
public class ExampleApp extends Application implements ContentManagerListener, GuestAlarmListener,
        TranslationManagerListener, CartManagerListener, ServiceManagerListener, MobileKeyLibInterface {

    /** The names of the callbacks received, newest last. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration only reports activities created after this call, so it sits in onCreate,
        // which Android runs before any activity of the process starts.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    /**
     * Output looks like "  <- onAddToCartFailed(3, 2)" or, with no arguments, "  <-
     * onContentReady"; null arguments print as the text null through StringBuilder.append(Object).
     */
    static void print(String name, Object... args) {
        // The name is recorded before the line is printed. CopyOnWriteArrayList lets a poller
        // iterate a snapshot and clear the list while callback threads add to it, without a
        // ConcurrentModificationException.
        received.add(name);
        StringBuilder line = new StringBuilder("  <- ").append(name);
        for (int i = 0; i < args.length; i++) {
            // The first argument opens the parenthesis and each later one is preceded by ", ": for
            // args (3, 2) the builder goes "  <- x(3", then "  <- x(3, 2".
            line.append(i == 0 ? "(" : ", ").append(args[i]);
        }
        // The closing parenthesis is appended only when some argument opened one; println receives
        // the builder itself and prints its toString.
        System.out.println(args.length == 0 ? line : line.append(")"));
    }

    // ContentManagerListener
    @Override public void onAppTokenMissing() { print("onAppTokenMissing"); }
    /**
     * Callbacks carrying an error or message pass it as the only argument, so the text shows in
     * the printed line, but received holds just the callback name.
     */
    @Override public void onSessionInitializationError(String error) { print("onSessionInitializationError", error); }
    @Override public void onConnectionFailed() { print("onConnectionFailed"); }
    @Override public void onContentVersionValid() { print("onContentVersionValid"); }
    @Override public void onHomePageContentReady() { print("onHomePageContentReady"); }
    @Override public void onContentReady() { print("onContentReady"); }
    @Override public void onOutletContentReady() { print("onOutletContentReady"); }
    @Override public void onContentFailed(String error) { print("onContentFailed", error); }
    @Override public void onWeatherForecastUpdates() { print("onWeatherForecastUpdates"); }
    @Override public void onNoDeliveryLocationsAvailable() { print("onNoDeliveryLocationsAvailable"); }
    @Override public void onGuestSignedInSuccess() { print("onGuestSignedInSuccess"); }
    @Override public void onGuestSignedInFailed(String errorMessage) { print("onGuestSignedInFailed", errorMessage); }
    @Override public void onCheckInSuccess() { print("onCheckInSuccess"); }
    @Override public void onCheckInFailed(String errorMessage) { print("onCheckInFailed", errorMessage); }
    @Override public void onCheckoutSuccess() { print("onCheckoutSuccess"); }
    @Override public void onCheckoutFailed(String errorMessage) { print("onCheckoutFailed", errorMessage); }
    @Override public void onGuestCheckedOut() { print("onGuestCheckedOut"); }
    @Override public void onLanguageUpdated() { print("onLanguageUpdated"); }
    @Override public void onDevicePairingSuccess(String code) { print("onDevicePairingSuccess", code); }
    @Override public void onDevicePairingFailed(String error) { print("onDevicePairingFailed", error); }
    @Override public void onDevicePairingRevoked(String message) { print("onDevicePairingRevoked", message); }
    @Override public void onGuestConversationsSuccess() { print("onGuestConversationsSuccess"); }
    @Override public void onGuestConversationsFailed(String error) { print("onGuestConversationsFailed", error); }
    @Override public void onCreateConversationSuccess() { print("onCreateConversationSuccess"); }
    @Override public void onCreateConversationFailed(String error) { print("onCreateConversationFailed", error); }
    @Override public void onSendMessageSuccess() { print("onSendMessageSuccess"); }
    @Override public void onSendMessageFailed(String error) { print("onSendMessageFailed", error); }
    /**
     * The unread count is boxed to Integer by the varargs call and printed as its decimal value.
     */
    @Override public void notifyNewMessages(int unread) { print("notifyNewMessages", unread); }
    @Override public void onGuestOrderHistoryFailed(String error) { print("onGuestOrderHistoryFailed", error); }
    @Override public void onGuestOrderHistorySuccess() { print("onGuestOrderHistorySuccess"); }
    @Override public void onNewMessageNotification() { print("onNewMessageNotification"); }
    @Override public void onSectionEncryptedURLReceived(String encryptedURL) { print("onSectionEncryptedURLReceived", encryptedURL); }
    @Override public void onSectionEncryptedURLFailed(String code) { print("onSectionEncryptedURLFailed", code); }
    @Override public void onDownloadProgressUpdate(String percent) { print("onDownloadProgressUpdate", percent); }
    @Override public void onWelcomeMessageAlarmTriggered() { print("onWelcomeMessageAlarmTriggered"); }

    // GuestAlarmListener
    @Override public void onGuestAlarmTriggered() { print("onGuestAlarmTriggered"); }
    @Override public void onGuestClockUpdate() { print("onGuestClockUpdate"); }

    // TranslationManagerListener
    @Override public void onUpdateLanguageSettingsSucceeded(Language language) {
        // Only the language code is printed; a null language prints null instead of failing on the
        // field access.
        print("onUpdateLanguageSettingsSucceeded", language == null ? null : language.code);
    }
    @Override public void onUpdateLanguageSettingsFailed() { print("onUpdateLanguageSettingsFailed"); }

    // CartManagerListener
    @Override public void onSubmitCartSucceed(GuestOrderContent content) {
        // The order content is reduced to its posOrderReference, and null content is printed as
        // null.
        print("onSubmitCartSucceed", content == null ? null : content.posOrderReference);
    }
    @Override public void onSubmitCartFailed(String reason) { print("onSubmitCartFailed", reason); }
    @Override public void onNonVerifiedOrderSucceed(GuestOrderContent content) {
        // This name is also recorded by the no-argument ServiceManagerListener overload further
        // down, so received cannot tell the two apart.
        print("onNonVerifiedOrderSucceed", content == null ? null : content.posOrderReference);
    }
    @Override public void onAddToCartFailed(int code, int section, ShoppingCartItem item) {
        // The item argument is not printed; only the code and section integers appear, e.g. "(3,
        // 2)".
        print("onAddToCartFailed", code, section);
    }
    @Override public void onItemAddToCartSucceeded(CategoryItem mCategoryItem, int quantity) {
        // A null item prints null in place of its code, followed by the quantity.
        print("onItemAddToCartSucceeded", mCategoryItem == null ? null : mCategoryItem.code, quantity);
    }
    @Override public void onAddToBasketSucceed() { print("onAddToBasketSucceed"); }

    // ServiceManagerListener
    @Override public void onPostServiceRequestSuccess(boolean success) { print("onPostServiceRequestSuccess", success); }
    @Override public void onPostServiceRequestFailed(String reason) { print("onPostServiceRequestFailed", reason); }
    /**
     * Shares its printed name with the String overload above; this one shows code and section and
     * leaves the item out.
     */
    @Override public void onPostServiceRequestFailed(int code, int section, CategoryItem item) {
        print("onPostServiceRequestFailed", code, section);
    }
    @Override public void onNonVerifiedOrderSucceed() { print("onNonVerifiedOrderSucceed"); }

    // MobileKeyLibInterface
    @Override public void onDeviceInitializationStarted() { print("onDeviceInitializationStarted"); }
    /**
     * The context object is not printed here, nor in onUnRegistrationCompleted, while
     * onRegistrationCompleted prints the account through its toString.
     */
    @Override public void onDeviceInitializationCompleted(Object context) { print("onDeviceInitializationCompleted"); }
    @Override public void onDeviceInitializationFailed(String message) { print("onDeviceInitializationFailed", message); }
    @Override public void onRegistrationStarted() { print("onRegistrationStarted"); }
    @Override public void onRegistrationCompleted(Object account) { print("onRegistrationCompleted", account); }
    @Override public void onRegistrationFailed(String error) { print("onRegistrationFailed", error); }
    @Override public void onUnRegistrationStarted() { print("onUnRegistrationStarted"); }
    @Override public void onUnRegistrationCompleted(Object context) { print("onUnRegistrationCompleted"); }
    @Override public void onUnRegistrationFailed(String error) { print("onUnRegistrationFailed", error); }
    @Override public void onKeyRequestStarted() { print("onKeyRequestStarted"); }
    /**
     * Keys are flattened to one text by describe, so the whole list fits on the printed line.
     */
    @Override public void onKeyRequestCompleted(ArrayList<MobileWalletKey> keys) { print("onKeyRequestCompleted", describe(keys)); }
    @Override public void onKeyRequestFailed(String message) { print("onKeyRequestFailed", message); }
    @Override public void onKeysRefreshStarted() { print("onKeysRefreshStarted"); }
    @Override public void onKeysRefreshCompleted(ArrayList<MobileWalletKey> keys) { print("onKeysRefreshCompleted", describe(keys)); }
    @Override public void onKeysRefreshFailed(String message) { print("onKeysRefreshFailed", message); }
    @Override public void onLockAccessStarted() { print("onLockAccessStarted"); }
    @Override public void onLockAccessGranted() { print("onLockAccessGranted"); }
    @Override public void onLockAccessFailed(String message) { print("onLockAccessFailed", message); }
    @Override public void onBluetoothEnabled() { print("onBluetoothEnabled"); }
    @Override public void onBluetoothFailed() { print("onBluetoothFailed"); }
    @Override public void onBluetoothNotSupported() { print("onBluetoothNotSupported"); }
    /**
     * Returns the application itself, so anything the key library does with this Context is tied
     * to the process-wide application rather than to an activity.
     */
    @Override public Context getContext() { return this; }

    /**
     * Joins keys as "description card number from begin to end", separated by "; ". Keys A and B
     * give "A card 1 from b to e; B card 2 from b to e", and an empty list gives an empty string.
     */
    private static String describe(ArrayList<MobileWalletKey> keys) {
        StringBuilder text = new StringBuilder();
        for (MobileWalletKey key : keys) {
            // The separator test works because every key appends at least " card ", so the text is
            // non-empty after the first key even when that key's description is empty.
            text.append(text.length() == 0 ? "" : "; ").append(key.description).append(" card ").append(key.cardNumber)
                    .append(" from ").append(key.beginDate).append(" to ").append(key.endDate);
        }
        return text.toString();
    }
}
