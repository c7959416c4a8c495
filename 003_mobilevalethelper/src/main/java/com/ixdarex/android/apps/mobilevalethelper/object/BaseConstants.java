/*
 * Shared compile-time constants: one local broadcast action string, a set of int event codes sent
 * to the activity, date and time pattern strings, a database file name and a quantity cap. The
 * class holds only static final fields and no behaviour.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class BaseConstants {

    // In-App BROADCAST
    public static final String LOCAL_IN_APP_BROADCAST_TO_ACTIVITY = "com.ixdarex.android.apps.nativemobilevalet.broadcastreceiver.to.activity";
    /**
     * The codes from here on are grouped in numeric blocks by feature: 99-102 connectivity and
     * forecast, 180s front desk, 190s conversations, 210s basket and service requests, 220s
     * sign-in, 230s language, 240s asset registration, 250s encrypted URL, 260s clock and alarm,
     * 270s welcome message and background image, 280s VoIP setup, and 290s calls followed by
     * check-in and checkout.
     */
    public static final int BROADCAST_TO_ACTIVITY_INTERFACE_TOKEN_MISSING = 99;
    public static final int BROADCAST_TO_ACTIVITY_NO_INTERNET_CONNECTION = 100;
    /**
     * No two codes in this class share a value. A new code should take an unused number, such as
     * 101 here, so that it cannot be mistaken for an existing event.
     */
    public static final int BROADCAST_TO_ACTIVITY_FORECAST_UPDATED = 102;
    public static final int BROADCAST_TO_ACTIVITY_FRONT_DESK_CHECKED_IN = 180;
    public static final int BROADCAST_TO_ACTIVITY_FRONT_DESK_CHECKED_OUT = 181;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_CONVERSATIONS_SUCCESS = 190;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_CONVERSATIONS_ERROR = 191;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_CREATE_CONVERSATION_SUCCESS = 192;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_CREATE_CONVERSATION_ERROR = 193;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_SEND_CONVERSATION_SUCCESS = 194;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_SEND_CONVERSATION_ERROR = 195;
    public static final int BROADCAST_TO_ACTIVITY_NOTIFY_UNREAD_MESSAGES = 196;
    /**
     * In this block the failure comes first at 210, with the successes after it, unlike the
     * success-then-error order used in the 190s.
     */
    public static final int BROADCAST_TO_ACTIVITY_POST_BASKET_FAILED = 210;
    public static final int BROADCAST_TO_ACTIVITY_ADD_TO_BASKET_SUCCESS = 211;
    public static final int BROADCAST_TO_ACTIVITY_POST_BASKET_SUCCESS = 212;
    public static final int BROADCAST_TO_ACTIVITY_NON_VERIFIED_ORDER = 213;
    public static final int BROADCAST_TO_ACTIVITY_POST_NON_VERIFIED_SERVICE_REQUEST_SUCCESS = 214;
    public static final int BROADCAST_TO_ACTIVITY_POST_SERVICE_REQUEST_SUCCESS = 215;
    public static final int BROADCAST_TO_ACTIVITY_POST_SERVICE_REQUEST_FAILED = 216;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_ORDER_HISTORY_SUCCESS = 217;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_ORDER_HISTORY_FAILED = 218;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_SIGN_IN_SUCCESS = 220;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_SIGN_IN_FAILED = 221;
    public static final int BROADCAST_TO_ACTIVITY_LANGUAGE_UPDATED = 230;
    public static final int BROADCAST_TO_ACTIVITY_LANGUAGE_SETTINGS_UPDATED = 231;
    public static final int BROADCAST_TO_ACTIVITY_LANGUAGE_SETTINGS_FAILED = 232;
    public static final int BROADCAST_TO_ACTIVITY_ASSET_REGISTRATION_SUCCESS = 240;
    public static final int BROADCAST_TO_ACTIVITY_ASSET_REGISTRATION_FAILED = 241;
    public static final int BROADCAST_TO_ACTIVITY_ASSET_REGISTRATION_REVOKED = 242;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_ENCRYPTED_URL_SUCCESS = 250;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_ENCRYPTED_URL_FAILED = 251;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_CLOCK_UPDATE = 260;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_ALARM_TRIGGERED = 261;
    public static final int BROADCAST_TO_ACTIVITY_GUEST_WELCOME_MESSAGE_ALARM = 270;
    public static final int BROADCAST_TO_ACTIVITY_HOMEPAGE_BACKGROUND_IMAGE_UPDATE = 271;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_INITIALIZATION_STARTED = 280;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_INITIALIZATION_COMPLETED = 281;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_INITIALIZATION_FAILED = 282;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_REGISTRATION_STARTED = 283;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_REGISTRATION_COMPLETED = 284;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_REGISTRATION_FAILED = 285;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_ON_CALL_CONNECTED = 290;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_ON_CALL_DISCONNECTED = 291;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_ON_CALL_ERROR = 292;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_ON_CALL_HELD = 293;
    public static final int BROADCAST_TO_ACTIVITY_VOIP_ON_STATUS_CHANGES = 294;
    /**
     * These check-in and checkout codes (295-298) follow straight after the VoIP status code 294.
     * They are separate from the front desk check-in and check-out codes at 180 and 181.
     */
    public static final int BROADCAST_TO_ACTIVITY_CHECK_IN_SUCCESS = 295;
    public static final int BROADCAST_TO_ACTIVITY_CHECK_IN_FAILED = 296;
    public static final int BROADCAST_TO_ACTIVITY_CHECKOUT_SUCCESS = 297;
    public static final int BROADCAST_TO_ACTIVITY_CHECKOUT_FAILED = 298;

    // Date and Time Formats
    public static final String DATE_FORMAT_DATE_TIME_SEC_TO_MILLI_SEC = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * These follow Java date pattern letters: the quoted T is a literal separator and HH is the
     * 24-hour clock. This pattern stops at seconds, while the one above adds .SSS milliseconds.
     */
    public static final String DATE_FORMAT_DATE_TIME_SEC_TO_SEC = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * hh is the 12-hour clock and aa is the am/pm marker with no space before it. So 14:05 formats
     * as 02:05 followed by the marker, which is PM in an English locale.
     */
    public static final String TODAY_TIME_FORMAT = "hh:mmaa";
    public static final String TODAY_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Because 'Z' is quoted, it is written as the literal letter Z and is not derived from the
     * formatter's time zone. The text is only true UTC if the formatter's zone is set to UTC.
     */
    public static final String DATE_FORMAT_FOR_BASKET_SUBMISSION = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    // Database
    public static final String DATABASE_NAME = "NATIVE_MOBILE_VALET_DB.db";

    /**
     * Static final primitives are inlined into the classes that read them. After changing this
     * value, those classes must be recompiled to see the new cap.
     */
    public static final int MAX_QUANTITY_LIMIT = 10;
}
