/*
 * Callbacks that report outcomes across the guest session: session and content setup,
 * connectivity, sign-in, check-in and checkout, device pairing, conversations, order history,
 * encrypted section URLs, download progress and the welcome alarm. Most events come in success and
 * failure pairs, and the failures carry a String message. This is a plain interface with no
 * default methods, so an implementer must provide every callback, even the ones it ignores.
 */
package com.ixdarex.android.apps.mobilevalethelper.library.ContentManagerListener;

public interface ContentManagerListener {

    void onAppTokenMissing();

    void onSessionInitializationError(String error);

    void onConnectionFailed();

    void onContentVersionValid();

    void onHomePageContentReady();

    void onContentReady();

    void onOutletContentReady();

    void onContentFailed(String error);

    void onWeatherForecastUpdates();

    void onNoDeliveryLocationsAvailable();

    void onGuestSignedInSuccess();

    void onGuestSignedInFailed(String errorMessage);

    void onCheckInSuccess();

    void onCheckInFailed(String errorMessage);

    void onCheckoutSuccess();

    void onCheckoutFailed(String errorMessage);

    void onGuestCheckedOut();

    void onLanguageUpdated();

    void onDevicePairingSuccess(String code);

    void onDevicePairingFailed(String error);

    void onDevicePairingRevoked(String message);

    void onGuestConversationsSuccess();

    void onGuestConversationsFailed(String error);

    void onCreateConversationSuccess();

    void onCreateConversationFailed(String error);

    void onSendMessageSuccess();

    void onSendMessageFailed(String error);

    /**
     * The unread count arrives as an int, unlike most of the other callbacks, which pass only text
     * or nothing.
     */
    void notifyNewMessages(int unread);

    void onGuestOrderHistoryFailed(String error);

    void onGuestOrderHistorySuccess();

    void onNewMessageNotification();

    void onSectionEncryptedURLReceived(String encryptedURL);

    /**
     * This failure passes a code string, whereas the other failure callbacks here take error or
     * message text.
     */
    void onSectionEncryptedURLFailed(String code);

    /**
     * Progress arrives as a String, so an implementer must parse it before doing any arithmetic on
     * it.
     */
    void onDownloadProgressUpdate(String percent);

    void onWelcomeMessageAlarmTriggered();
}
