/*
 * Turns app-facing calls into work for background Android services and relays their results back
 * to the app. Request methods build an Intent whose "ACTION" extra names the operation and start a
 * service, while the on* methods receive outcomes and forward them to the application object, cast
 * to ContentManagerListener or GuestAlarmListener. In GV mode requests identify the device by its
 * stored asset registration and use AssetApiIntentService. Otherwise they identify the guest by
 * the cached user's last name and room and use GuestApiIntentService. GV mode also drives
 * AlarmManager polling: content sync, room check-in until a guest arrives, and conversations while
 * a guest is present. All state is static and shared process-wide, and initialize must run first
 * because nearly every path reads mAppContext.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ForecastResponseDetailsForecastContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.database.DataCacheHelper;
import com.ixdarex.android.apps.mobilevalethelper.library.ContentManagerListener.ContentManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.library.GuestAlarmListener;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;
import com.ixdarex.android.apps.mobilevalethelper.object.User;
import com.ixdarex.android.apps.mobilevalethelper.receiver.ContentSyncAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.receiver.GuestAlarmAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.receiver.GuestClockAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.receiver.GuestConversationsAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.receiver.GuestWelcomeMessageReceiver;
import com.ixdarex.android.apps.mobilevalethelper.receiver.RoomCheckInAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.receiver.WeatherAlarmReceiver;
import com.ixdarex.android.apps.mobilevalethelper.service.AssetApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.ContentIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.GeneralApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.GuestApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static, so one set of fields serves all callers in the process. The application
 * context lives in the inherited mAppContext, which stays null until initialize runs.
 */
public class GuestManager extends BaseManager {
    private static final String TAG = "GuestManager";
    /**
     * Cached copy of the key, also saved to preferences by setAPIManagementKey so
     * getAPIManagementKey can recover it when this field is null.
     */
    private static String mAPIManagementKey = null;
    private static String mEnvName = null;
    /**
     * Filled lazily by getUser from ContentManager or directly by setUser, and nulled by
     * clearGuestData; the guest-name getters read it without loading.
     */
    private static User mUser = null;
    /**
     * Reassigned on every callback by casting mAppContext, so the application class must implement
     * ContentManagerListener or each relay throws ClassCastException.
     */
    private static ContentManagerListener contentManagerListener = null;
    /**
     * Same pattern as contentManagerListener, but for clock and alarm events; the application
     * class must implement GuestAlarmListener.
     */
    private static GuestAlarmListener guestAlarmListener = null;

    /**
     * Request codes keep each alarm's PendingIntent distinct, so FLAG_UPDATE_CURRENT or cancel on
     * one alarm leaves the others alone. Room check-in and the welcome message use request code 0
     * instead, and are told apart by their receiver classes.
     */
    private final static int weatherAlertId = 703;
    private final static int contentSyncAlertId = 704;
    private final static int guestClockAlertId = 705;
    private final static int guestAlarmAlertId = 706;
    private final static int guestConversationsAlertId = 702;
    /**
     * A non-null AlarmManager handle doubles as an "already scheduled" flag: the schedule methods
     * return early when it is set, and the remove methods null it again.
     */
    private static AlarmManager mRoomCheckInAlarm = null;

    private static AlarmManager mGuestClockManager = null;
    private static AlarmManager mGuestAlarmManager = null;


    private static AlarmManager weatherAlarmManager = null;

    private static AlarmManager contentSyncAlarmManager = null;
    private static AlarmManager guestConversationsAlarmManager = null;
    private static AlarmManager alarmGuestWelcomeMessageAlarmMgr = null;

    /**
     * These PendingIntents are kept so cancel later receives the same PendingIntent that was
     * scheduled.
     */
    private static PendingIntent guestConversationsPendingIntent = null;
    private static PendingIntent roomCheckInPendingIntent = null;
    private static PendingIntent alarmGuestWelcomeMessageAlarmIntent = null;

    /**
     * Guest alarm state reported by isAlarmSet and getAlarmTime; only setGuestAlarm changes it, so
     * firing the alarm does not reset it.
     */
    private static boolean alarmSet = false;
    private static Date alarmTime = null;

    private static boolean mHttpLevelLoggingEnabled = false;

    /**
     * The whole value is passed to ContentManager.initialize; in this class only FnB_APP is
     * tested, to set the FnB flag.
     */
    public enum APP_TYPE {
        GUEST_MOBILE_APP,
        GUEST_ROOM_APP,
        KIOSK_APP,
        BRAND_APP,
        PROPERTY_APP,
        FnB_APP,
        Associate_APP,
        Custom1,
        Custom2,
        Custom3,
        Custom4,
        Custom5,
        Other
    }

    /**
     * Both checks run before any field is touched, so a null or empty key or property code throws
     * and leaves earlier state intact. On success the key and environment are persisted,
     * ContentManager is initialized, and the FnB and GV flags are stored there.
     */
    public static void initialize
            (
            Context context,
            String environment,
            String apiManagementKey,
            String propertyCode,
            String appToken,
            APP_TYPE appType,
            boolean isGV
            ) throws Exception
    {
        if(TextUtils.isEmpty(apiManagementKey)){
            throw new Exception("Invalid apiManagementKey");
        }
        if(TextUtils.isEmpty(propertyCode)){
            throw  new Exception("Invalid property code");
        }
        // Holding the application context keeps the static field from pinning a shorter-lived
        // context such as an Activity. It is also the object every relay later casts to a
        // listener.
        mAppContext = context.getApplicationContext();
        setAPIManagementKey(apiManagementKey);

        setEnv(environment);

        ContentManager.initialize(mAppContext, propertyCode, appToken,appType, isGV);

        setFnb(appType== APP_TYPE.FnB_APP);
        setGV(isGV);
        // Every initialize resets HTTP-level logging to off, even if setHttpLevelLogging(true) was
        // called earlier.
        setHttpLevelLogging(false);
        // Only GV mode gets periodic content sync, at the polling frequency ContentManager has
        // just been initialized with.
        if (isGV) {
            int intervalInMinutes = ContentManager.getContentPollingFrequencyInMinutes();
            initiateSync(intervalInMinutes);
        }
    }

    public static void onLowMemory() {
        ContentManager.onLowMemory();
    }

    /**
     * Schedules at most once per process; later calls, even with another interval, are ignored
     * while contentSyncAlarmManager is set. The first run comes one interval after now, for
     * example 30 minutes gives a 1,800,000 ms delay and the same repeat. RTC alarms do not wake a
     * sleeping device.
     */
    private static void initiateSync(int intervalInMinutes) {
        if (mAppContext == null)
            return;

        if (contentSyncAlarmManager == null) {
            Intent intent = new Intent(mAppContext, ContentSyncAlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(mAppContext, contentSyncAlertId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentSyncAlarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
            contentSyncAlarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + intervalInMinutes * 60 * 1000, intervalInMinutes * 60 * 1000, pi);
        }
    }

    /**
     * Asks ContentIntentService to start a content session, then requests the forecast. getWeather
     * only sends that request when a session token already exists, so on a first launch the
     * forecast may not be fetched here.
     */
    public static void initializeContent() {
        Intent intent = new Intent(mAppContext, ContentIntentService.class);
        intent.putExtra("ACTION", "SessionInitialise");
        mAppContext.startService(intent);
        getWeather();
    }


    public static void setHttpLevelLogging(boolean value) {
        mHttpLevelLoggingEnabled = value;
    }

    public static boolean getHttpLevelLogging() {
        return false;
    }

    /**
     * Loads from ContentManager only while the cache is null; a null result is not cached, so the
     * next call tries again. isSignedIn relies on this.
     */
    public static User getUser() {
        if (mUser == null) {
            mUser = ContentManager.getUser();
        }
        return mUser;
    }

    /**
     * Persisted under "APIManagementKey", the same key getAPIManagementKey reads back.
     */
    private static void setAPIManagementKey(String key){
        mAPIManagementKey = key;
        SaveStringPreferences("APIManagementKey", key);
    }

    /**
     * Uses the in-memory value first and falls back to preferences when the static field is null,
     * for example in a new process before initialize has run.
     */
    public static String getAPIManagementKey(){
        if(mAPIManagementKey != null) return mAPIManagementKey;
        return getStringPreferences("APIManagementKey");
    }


    private static void setEnv(String environment){
        mEnvName = environment;
        SaveStringPreferences("ENVIRONMENT_NAME", environment);
    }

    /**
     * Same memory-then-preferences lookup as the API key, under "ENVIRONMENT_NAME".
     */
    private static String getEnv(){
        if(mEnvName!= null) return mEnvName;
        return getStringPreferences("ENVIRONMENT_NAME");
    }

    /**
     * Lowercases the environment and removes "production": "Production" becomes "", "UAT" becomes
     * "uat", and "PreProduction" becomes "pre".
     */
    public static String getEnvPath(){
        return  getEnv().toLowerCase().replace("production", "");
    }

    public static String getBaseURL() {
        return "https://apimanagement.example/";
    }


    /**
     * The GV and FnB flags live in ContentManager; these accessors only delegate to it.
     */
    public static boolean isGV() {
        return ContentManager.isGV();
    }

    private static void setGV(boolean value) {
        ContentManager.setGV(value);
    }

    static boolean isFnb() {
        return ContentManager.isFnB();
    }


    private static void setFnb(boolean value) {
        ContentManager.setFnB(value);
    }

    public static void setUser(User user) {
        mUser = user;
    }


    /**
     * Reads the database through a fresh DataCacheHelper on each call, rather than checking the
     * mUser cache.
     */
    public static boolean isUserExists() {
        DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
        return dataCacheHelper.isUserExists();
    }

    public static String getPropertyCode() {
        return ContentManager.getPropertyCode();
    }

    /**
     * GV with FnB gives "guest_table", GV alone gives "guest_room", and otherwise ContentManager's
     * app type is returned; any exception along the way yields "unknown".
     */
    public static String getProductName() {
        try {
            if (isGV()) {
                if (isFnb()) {
                    return "guest_table";
                } else {
                    return "guest_room";
                }
            } else
                return ContentManager.getAppType();
        }catch (Exception ex){
            return  "unknown";
        }
    }

    /**
     * Before initialize mAppContext is null, and the resulting NullPointerException is caught and
     * turned into "unknown".
     */
    public static String getPackageName() {
        try {
            return mAppContext.getPackageName();
        } catch (Exception e) {
            return "unknown";
        }

    }

    /**
     * Needs initialize to have run: only NameNotFoundException maps to "unknown", so a null
     * mAppContext still throws.
     */
    public static String getAppVersion() {
        try {
            PackageInfo pInfo = mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    /**
     * Same lookup as getAppVersion, with the integer versionCode turned into a string, for example
     * 42 becomes "42".
     */
    public static String getBuildNumber() {
        try {
            PackageInfo pInfo = mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
            return Integer.toString(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
    /**
     * These Build fields are static constants; the try blocks just keep the same "unknown"
     * fallback as the other device getters.
     */
    public static String getDeviceManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getDeviceModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getOSVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Both steps are needed: clearing only mUser would let getUser reload the stored user from
     * ContentManager on its next call.
     */
    public static void clearGuestData() {
        mUser = null;
        ContentManager.deleteUser();
    }

    /**
     * The guest getters read mUser directly, without calling getUser, so they return "" until
     * something has filled the cache, even if a user is stored.
     */
    public static String getGuestTitle() {
        if(mUser != null && mUser.title != null){
            return mUser.title;
        }
        else return "";
    }

    public static String getGuestFirstName() {
        if(mUser != null && mUser.firstName!= null){
            return mUser.firstName;
        } else
            return "";
    }

    public static String getGuestLastName() {
        if(mUser != null && mUser.lastName != null){
            return mUser.lastName;
        }else
            return "";
    }

    /**
     * trim only removes outer spaces when a part is empty: "Ann" and "" give "Ann", and two empty
     * parts give "".
     */
    public static String getGuestFullName() {
        return (getGuestFirstName()+ " " + getGuestLastName()).trim();
    }

    /**
     * A missing middle part leaves a double space: title "Dr", first "" and last "Lee" give "Dr
     * Lee".
     */
    public static String getGuestFullNameWithTitle() {
        return (getGuestTitle()+ " " +getGuestFirstName()+ " " + getGuestLastName()).trim();
    }

    public static String getRoomNumber() {
        if(mUser != null && mUser.roomNumber != null)
            return mUser.roomNumber;
        else
            return "";
    }

    /**
     * setUser(null) is repeated by clearGuestData; the ContentManager.deleteUser call inside
     * clearGuestData is what removes the stored guest.
     */
    public static void signOut() {
        setUser(null);
        clearGuestData();
    }

    /**
     * Can trigger a load through getUser, so a guest stored by ContentManager counts as signed in
     * even when mUser was null.
     */
    public static boolean isSignedIn() {
        return (getUser() != null);
    }

    /**
     * Returns the configured FnB PIN, or the default_property_pin setting when settings, "config",
     * "FnBSettings" or the PIN is missing or empty. A missing "PIN" key, or a non-object value that
     * fails the cast, throws inside the try and also yields the default. Before initialize the
     * default is "".
     */
    public static String getPropertyPIN() {
        String defaultPIN = mAppContext != null ? mAppContext.getString(R.string.default_property_pin) : "";
        try {
            JsonObject settings = ContentManager.getMobileConfigurationSettings();
            if (settings == null){
                return defaultPIN;
            }
            JsonObject config = (JsonObject) settings.get("config");
            if (config == null) {
                return defaultPIN;
            }
            JsonObject FnBSettings = (JsonObject) config.get("FnBSettings");
            if (FnBSettings == null) {
                return defaultPIN;
            }
            String value = FnBSettings.get("PIN").getAsString();
            if(TextUtils.isEmpty(value)){
                value = defaultPIN;
            }
            return  value;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultPIN;
        }
    }

    /**
     * Every relay below follows this shape. It returns silently before initialize, otherwise casts
     * the application context and forwards the event with its argument unchanged.
     */
    public static void onConnectionFailed() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onConnectionFailed();

    }

    public static void onAppTokenMissing() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onAppTokenMissing();
    }

    public static void onSessionInitializationError(String message) {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onSessionInitializationError(message);
    }

    public static void onDownloadProgressUpdate(String message) {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onDownloadProgressUpdate(message);
    }

    public static void onContentReady() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onContentReady();
    }

    public static void onOutletContentReady() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onOutletContentReady();
    }

    public static void onContentFailed(String message) {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onContentFailed(message);
    }

    public static void onContentVersionValid() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onContentVersionValid();
    }

    public static void onHomePageContentReady() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onHomePageContentReady();
    }

    public static void onWeatherUpdated() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onWeatherForecastUpdates();
    }
    /**
     * Sign-in success takes the same path as check-in success, including the GV alarm switch.
     */
    public static void onGuestSignedInSuccess() {
        onGuestCheckedInSuccess();
    }

    /**
     * The listener always hears onGuestSignedInSuccess. In GV mode room check-in polling then
     * stops and conversation polling starts, the reverse of onGuestCheckedOut.
     */
    public static void onGuestCheckedInSuccess() {
        if (mAppContext == null)
            return;


        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestSignedInSuccess();
        if (isGV()) {
            removeRoomCheckInAlarm();
            scheduleGuestConversationsAlarm(ContentManager.getConversationsPollingFrequencyInMinutes());
        }
    }

    /**
     * Unlike onGuestCheckedInSuccess, this changes no alarms and only forwards onCheckInSuccess.
     */
    public static void onCheckedInSuccess() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onCheckInSuccess();
    }

    public static void onCheckedInFailed(String message) {
        if (mAppContext == null)
            return;

        // Only the exact "InvalidReservation" code clears the stored guest; any other failure, or
        // a null message, keeps it.
        if(message != null && message.equals("InvalidReservation")){
            clearGuestData();
        }

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onCheckInFailed(message);
    }

    /**
     * Only queues the checkout request with the given context; no result is returned here.
     */
    public static void guestCheckout(Context context) {
        Intent intent = new Intent(context, GuestApiIntentService.class);
        intent.putExtra("ACTION", "runCheckoutRequest");
        context.startService(intent);
    }

    /**
     * The listener is notified before the guest data is cleared, so during onCheckoutSuccess it
     * can still read the guest's name and room.
     */
    public static void onCheckoutSuccess() {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onCheckoutSuccess();
        clearGuestData();

    }

    public static void onCheckoutFailed(String message) {
        if (mAppContext == null)
            return;

        // An expired identity token clears the guest, so later calls find no signed-in user; other
        // messages leave it in place.
        if(message != null && message.equals("IdentityTokenExpired")){
            clearGuestData();
        }

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onCheckoutFailed(message);
    }

    /**
     * Here the data is cleared before notifying, so the listener already sees no guest. In GV mode
     * room check-in polling restarts and conversation polling stops.
     */
    public static void onGuestCheckedOut() {
        if (mAppContext == null)
            return;
        clearGuestData();

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestCheckedOut();

        if (isGV()) {
            scheduleRoomCheckInAlarm(ContentManager.getRoomCheckInPollingFrequencyInMinutes());
            removeGuestConversationsAlarm();
        }

    }

    /**
     * Only "InvalidLoginCredentials" clears the stored guest. In GV mode conversation polling
     * stops on any failure.
     */
    public static void onGuestSignedInFailed(String error) {
        if (mAppContext == null)
            return;
        if(error != null && error.equals("InvalidLoginCredentials")){
            clearGuestData();
        }

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestSignedInFailed(error);

        if (isGV()) {
            removeGuestConversationsAlarm();
        }
    }

    /**
     * In GV mode room check-in polling starts before the listener is told, so a fresh pairing
     * begins polling for a check-in.
     */
    public static void onDevicePairingSuccess(String roomNumber) {
        if (mAppContext == null)
            return;

        if (isGV()) {
            scheduleRoomCheckInAlarm(ContentManager.getRoomCheckInPollingFrequencyInMinutes());
        }
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onDevicePairingSuccess(roomNumber);
    }

    public static void onDevicePairingFailed(String message) {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onDevicePairingFailed(message);
    }

    /**
     * Removes both the guest and the device's asset registration before the listener is notified.
     */
    public static void onDevicePairingRevoked(String message) {
        if (mAppContext == null)
            return;
        clearGuestData();
        ContentManager.deleteAssetRegistration();
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onDevicePairingRevoked(message);
    }

    /**
     * onGuestConversationsSuccess is always forwarded; notifyNewMessages follows only for a
     * positive count, so 0 or a negative value gives no new-message notice.
     */
    public static void onGuestConversationsSuccess(int newCount) {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestConversationsSuccess();

        if (newCount > 0) {
            contentManagerListener.notifyNewMessages(newCount);
        }
    }

    public static void onNewMessageNotification() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onNewMessageNotification();
    }

    public static void onGuestConversationsFailed(String message) {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestConversationsFailed(message);
    }

    public static void onWelcomeMessageAlarmTriggered() {
        if (mAppContext == null)
            return;

        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onWelcomeMessageAlarmTriggered();

    }

    public static void onGuestOrderHistorySuccess() {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestOrderHistorySuccess();
    }

    public static void onGuestOrderHistoryFailed(String message) {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onGuestOrderHistoryFailed(message);
    }

    public static void onCreateConversationSuccess() {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onCreateConversationSuccess();
    }

    public static void onCreateConversationFailed(String message) {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onCreateConversationFailed(message);
    }

    public static void onSendMessageSuccess() {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onSendMessageSuccess();
    }

    public static void onSendMessageFailed(String message) {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onSendMessageFailed(message);
    }

    public static void onSectionEncryptedURLReceived(String encryptedUrl) {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onSectionEncryptedURLReceived(encryptedUrl);
    }

    public static void onSectionEncryptedURLFailed(String message) {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onSectionEncryptedURLFailed(message);
    }

    /**
     * Starts a session keyed by the asset's id, key and room; assetContent must be non-null
     * because its fields are read directly.
     */
    public static void runRoomCheckIn(RegisterAssetResponseDetailsAssetContent assetContent) {
        Intent intent = new Intent(mAppContext, AssetApiIntentService.class);
        intent.putExtra("ACTION", "initializeSessionByAssetKey");
        intent.putExtra("DEVICE_ID", assetContent.assetId);
        intent.putExtra("ASSET_KEY", assetContent.assetKey);
        intent.putExtra("ROOM", assetContent.roomNumber);
        mAppContext.startService(intent);
    }

    /**
     * Returns the cached forecast or null. On null it also starts a fetch, so a caller that gets
     * null now can ask again later.
     */
    public static ForecastResponseDetailsForecastContent getForecast() {
        ForecastResponseDetailsForecastContent data = ContentManager.getForecast();
        if (data == null) {
            GuestManager.getWeather();
        }

        return data;
    }

    /**
     * Without a content session token no request is sent and nothing is reported.
     */
    private static void getWeather() {
        if (ContentManager.getContentSessionToken() != null) {
            Intent intent = new Intent(mAppContext, GeneralApiIntentService.class);
            intent.putExtra("ACTION", "getForecast");
            mAppContext.startService(intent);
        }
    }

    public static void onWeatherDataFailed() {
    }

    /**
     * A cache miss returns null after queuing a request. A null outletCode restarts the content
     * session, while a named outlet fetches that outlet's content; for example "BAR" sends
     * getOutletContent with OUTLET_CODE "BAR".
     */
    public static OutletSettings getOutletSettings(String outletCode) {
        OutletSettings data = ContentManager.getOutletSettings(outletCode);
        if (data != null)
            return data;

        Intent intent = new Intent(mAppContext, ContentIntentService.class);
        if (outletCode == null)
            intent.putExtra("ACTION", "SessionInitialise");
        else {
            intent.putExtra("OUTLET_CODE", outletCode);
            intent.putExtra("ACTION", "getOutletContent");
        }

        mAppContext.startService(intent);

        return null;
    }

    /**
     * Signs in with last name and room number, sent as LAST_NAME and ROOM.
     */
    public static void guestSignIn(String strName, String strRoom) {
        Intent intent = new Intent(mAppContext, GuestApiIntentService.class);
        intent.putExtra("ACTION", "guestLoginRequest");
        intent.putExtra("LAST_NAME", strName);
        intent.putExtra("ROOM", strRoom);
        mAppContext.startService(intent);
    }

    /**
     * Check-in uses last name plus reservation number, and is started with the caller's context
     * rather than mAppContext.
     */
    public static void guestCheckIn(Context context, String strName, String strReservation) {
        Intent intent = new Intent(context, GuestApiIntentService.class);
        intent.putExtra("ACTION", "runCheckInRequest");
        intent.putExtra("LAST_NAME", strName);
        intent.putExtra("RESERVATION_NUMBER", strReservation);
        context.startService(intent);
    }

    /**
     * The PIN is passed through as given; compare getPropertyPIN for the configured value.
     */
    public static void pairDeviceToRoom(String deviceId, String room, String pin){
        Intent intent = new Intent(mAppContext, AssetApiIntentService.class);
        intent.putExtra("ACTION", "pairDeviceToRoom");
        intent.putExtra("DEVICE_ID", deviceId);
        intent.putExtra("ROOM", room);
        intent.putExtra("PIN", pin);
        mAppContext.startService(intent);
    }

    public static void checkAssetData(RegisterAssetResponseDetailsAssetContent assetContent) {
        Intent intent = new Intent(mAppContext, AssetApiIntentService.class);
        intent.putExtra("ACTION", "initializeSessionByAssetKey");
        intent.putExtra("DEVICE_ID", assetContent.assetId);
        intent.putExtra("ASSET_KEY", assetContent.assetKey);
        intent.putExtra("ROOM", assetContent.roomNumber);
        mAppContext.startService(intent);
    }

    /**
     * Asset-based overload: identifies the device by asset id, key and room and goes to
     * AssetApiIntentService.
     */
    public static void checkGuestCheckInStatus(RegisterAssetResponseDetailsAssetContent assetContent) {
        Intent intent = new Intent(mAppContext, AssetApiIntentService.class);
        intent.putExtra("ACTION", "runGetGuestProfile");
        intent.putExtra("DEVICE_ID", assetContent.assetId);
        intent.putExtra("ASSET_KEY", assetContent.assetKey);
        intent.putExtra("ROOM", assetContent.roomNumber);
        mAppContext.startService(intent);
    }

    /**
     * Guest-based overload: uses the cached user's last name and room, so getUser() must be
     * non-null or this throws.
     */
    public static void checkGuestCheckInStatus() {
        Intent intent = new Intent(mAppContext, GuestApiIntentService.class);
        intent.putExtra("ACTION", "runGetGuestProfile");
        intent.putExtra("LAST_NAME", getUser().lastName);
        intent.putExtra("ROOM", getUser().roomNumber);
        mAppContext.startService(intent);
    }

    /**
     * The asset variant and the guest variant below both send the same "getGuestContent" action,
     * carrying the guest id, to different services.
     */
    static void getGuestContent(RegisterAssetResponseDetailsAssetContent assetContent, int guestId) {
        Intent intent = new Intent(mAppContext, AssetApiIntentService.class);
        intent.putExtra("ACTION", "getGuestContent");
        intent.putExtra("DEVICE_ID", assetContent.assetId);
        intent.putExtra("ASSET_KEY", assetContent.assetKey);
        intent.putExtra("ROOM", assetContent.roomNumber);
        intent.putExtra("GUEST_ID", guestId);
        mAppContext.startService(intent);
    }

    static void getGuestContent(int guestId) {
        Intent intent = new Intent(mAppContext, GuestApiIntentService.class);
        intent.putExtra("ACTION", "getGuestContent");
        intent.putExtra("LAST_NAME", getUser().lastName);
        intent.putExtra("ROOM", getUser().roomNumber);
        intent.putExtra("GUEST_ID", guestId);
        mAppContext.startService(intent);
    }

    /**
     * Needs a signed-in user, since getUser() is dereferenced twice; the service is started
     * through mAppContext.
     */
    public static void checkGuestConversations(Context context) {
        Intent intent = new Intent(context, GuestApiIntentService.class);
        intent.putExtra("ACTION", "getConversations");
        intent.putExtra("LAST_NAME", getUser().lastName);
        intent.putExtra("ROOM", getUser().roomNumber);
        mAppContext.startService(intent);
    }

    /**
     * The mode decides how the caller is identified. Outside GV a signed-in guest's last name and
     * room go to GuestApiIntentService; in GV the asset registration's id, key and room go to
     * AssetApiIntentService. A missing guest or registration is reported as "Guest not logged in"
     * through onSendMessageFailed.
     */
    public static void getConversations() {
        Intent intent;

        if (!ContentManager.isGV()) {
            if (!isSignedIn()) {
                if (mAppContext == null)
                    return;

                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSendMessageFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, GuestApiIntentService.class);
            intent.putExtra("LAST_NAME", getUser().lastName);
            intent.putExtra("ROOM", getUser().roomNumber);

        } else {
            RegisterAssetResponseDetailsAssetContent data = ContentManager.getAssetRegistration();
            if (data == null) {
                if (mAppContext == null)
                    return;

                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSendMessageFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, AssetApiIntentService.class);
            intent.putExtra("DEVICE_ID", data.assetId);
            intent.putExtra("ASSET_KEY", data.assetKey);
            intent.putExtra("ROOM", data.roomNumber);
        }

        // The action is added after the branch, so both services receive the same
        // "getConversations" name.
        intent.putExtra("ACTION", "getConversations");
        mAppContext.startService(intent);
    }

    /**
     * Same identification rules as getConversations, plus the MESSAGE_CODE of the message to mark.
     */
    public static void markMessageAsRead(String messageCode) {
        Intent intent;


        if (!ContentManager.isGV()) {
            if (!isSignedIn()) {
                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSendMessageFailed("Guest not logged in");
                return;
            }
            intent = new Intent(mAppContext, GuestApiIntentService.class);
            intent.putExtra("LAST_NAME", getUser().lastName);
            intent.putExtra("ROOM", getUser().roomNumber);
        } else {
            RegisterAssetResponseDetailsAssetContent data = ContentManager.getAssetRegistration();
            if (data == null) {
                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSendMessageFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, AssetApiIntentService.class);
            intent.putExtra("DEVICE_ID", data.assetId);
            intent.putExtra("ASSET_KEY", data.assetKey);
            intent.putExtra("ROOM", data.roomNumber);
        }

        intent.putExtra("ACTION", "markMessageAsRead");
        intent.putExtra("MESSAGE_CODE", messageCode);
        mAppContext.startService(intent);
    }

    /**
     * A null conversationCode starts a new conversation carrying this first message
     * ("createConversation"), while any non-null code such as "C1" posts into it ("sendMessage").
     * CONVERSATION_CODE is put even when null.
     */
    public static void sendMessage(String outletCode, String conversationCode, String message) {
        Intent intent;

        if (!ContentManager.isGV()) {
            if (!isSignedIn()) {
                if (mAppContext == null)
                    return;
                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSendMessageFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, GuestApiIntentService.class);
            intent.putExtra("LAST_NAME", getUser().lastName);
            intent.putExtra("ROOM", getUser().roomNumber);
        } else {
            RegisterAssetResponseDetailsAssetContent data = ContentManager.getAssetRegistration();
            if (data == null) {
                if (mAppContext == null)
                    return;
                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSendMessageFailed("Guest not logged in");
                return;
            }
            intent = new Intent(mAppContext, AssetApiIntentService.class);
            intent.putExtra("DEVICE_ID", data.assetId);
            intent.putExtra("ASSET_KEY", data.assetKey);
            intent.putExtra("ROOM", data.roomNumber);
        }

        if (conversationCode == null)
            intent.putExtra("ACTION", "createConversation");
        else
            intent.putExtra("ACTION", "sendMessage");

        intent.putExtra("CONVERSATION_CODE", conversationCode);
        intent.putExtra("OUTLET_CODE", outletCode);
        intent.putExtra("MESSAGE_CONTENT", message);
        mAppContext.startService(intent);
    }

    /**
     * Forwarded as onSendMessageFailed, the same callback used for the "Guest not logged in"
     * failures above.
     */
    public static void onMessageFailed(String message) {
        if (mAppContext == null)
            return;
        contentManagerListener = (ContentManagerListener) mAppContext;
        contentManagerListener.onSendMessageFailed(message);
    }

    /**
     * Returns 0 when no guest is signed in. The check is on the user in both modes, not on the
     * asset registration.
     */
    public static int getNumberOfUnreadMessages() {
        if (!isSignedIn()) {
            return 0;
        }

        return ContentManager.getNumberOfUnreadMessages();
    }

    /**
     * Same identification rules as getConversations, but missing credentials are reported through
     * onGuestOrderHistoryFailed.
     */
    public static void getOrderHistory() {
        Intent intent;


        if (!ContentManager.isGV()) {
            if (!isSignedIn()) {
                if (mAppContext == null)
                    return;
                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onGuestOrderHistoryFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, GuestApiIntentService.class);
            intent.putExtra("LAST_NAME", getUser().lastName);
            intent.putExtra("ROOM", getUser().roomNumber);
        } else {
            RegisterAssetResponseDetailsAssetContent data = ContentManager.getAssetRegistration();
            if (data == null) {
                if (mAppContext == null)
                    return;

                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onGuestOrderHistoryFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, AssetApiIntentService.class);
            intent.putExtra("DEVICE_ID", data.assetId);
            intent.putExtra("ASSET_KEY", data.assetKey);
            intent.putExtra("ROOM", data.roomNumber);
        }

        intent.putExtra("ACTION", "getOrderHistory");
        mAppContext.startService(intent);

    }

    /**
     * Same identification rules again, with the SECTION_CODE extra; failures go to
     * onSectionEncryptedURLFailed.
     */
    public static void getSectionEncryptedURL(String sectionCode) {
        Intent intent;

        if (!ContentManager.isGV()) {
            if (!isSignedIn()) {
                if (mAppContext == null)
                    return;
                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSectionEncryptedURLFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, GuestApiIntentService.class);
            intent.putExtra("LAST_NAME", getUser().lastName);
            intent.putExtra("ROOM", getUser().roomNumber);
        } else {
            RegisterAssetResponseDetailsAssetContent data = ContentManager.getAssetRegistration();
            if (data == null) {
                if (mAppContext == null)
                    return;

                contentManagerListener = (ContentManagerListener) mAppContext;
                contentManagerListener.onSectionEncryptedURLFailed("Guest not logged in");
                return;
            }

            intent = new Intent(mAppContext, AssetApiIntentService.class);
            intent.putExtra("DEVICE_ID", data.assetId);
            intent.putExtra("ASSET_KEY", data.assetKey);
            intent.putExtra("ROOM", data.roomNumber);
        }

        intent.putExtra("SECTION_CODE", sectionCode);
        intent.putExtra("ACTION", "getSectionEncryptedURL");
        mAppContext.startService(intent);
    }

    /**
     * Cancels any earlier welcome alarm, then schedules a repeating wake-up alarm. The first
     * trigger is at the end of the current six-hour block today: hours 0–5 give 05:59:59, 6–11
     * give 11:59:59, 12–17 give 17:59:59 and 18–23 give 23:59:59.
     */
    public static void scheduleGuestWelcomeMessageAlarm(int intervalHours) {
        if (alarmGuestWelcomeMessageAlarmMgr != null) {
            alarmGuestWelcomeMessageAlarmMgr.cancel(alarmGuestWelcomeMessageAlarmIntent);
        }

        alarmGuestWelcomeMessageAlarmMgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mAppContext, GuestWelcomeMessageReceiver.class);
        // Request code 0 with no flags: getBroadcast hands back an existing matching PendingIntent
        // if there is one.
        alarmGuestWelcomeMessageAlarmIntent = PendingIntent.getBroadcast(mAppContext, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int startTime = 23;
        if (hour < 6)// Message is for the night
        {
            startTime = 5;
        } else if (hour < 12) {
            startTime = 11;
        } else if (hour < 18) {
            startTime = 17;
        }

        // Resets to the current time before overriding the fields. At 14:20, for example, the
        // start becomes 17:59:59.000 today.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, startTime);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);

        if (alarmGuestWelcomeMessageAlarmMgr != null) {
            // The repeat is intervalHours hours, for example 6 gives 21,600,000 ms, so the alarm
            // keeps landing on the block ends. RTC_WAKEUP wakes the device.
            alarmGuestWelcomeMessageAlarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_HOUR * intervalHours, alarmGuestWelcomeMessageAlarmIntent);
        }
    }

    /**
     * Unlike content sync, this re-registers on every call in GV mode. It cancels the previous
     * PendingIntent (same request code and receiver), fires first immediately, then repeats at the
     * weather polling interval, for example 60 minutes gives 3,600,000 ms.
     */
    public static void registerWeatherAlarm() {
        if (mAppContext == null)
            return;

        if (isGV()) {
            //init repetitive weather api call alarm
            Intent intent = new Intent(mAppContext, WeatherAlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(mAppContext, weatherAlertId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (weatherAlarmManager != null) {
                weatherAlarmManager.cancel(pi);
            }
            weatherAlarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
            int intervalInMinutes = ContentManager.getWeatherPollingFrequencyInMinutes();
            weatherAlarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), intervalInMinutes * 60 * 1000, pi);
        }
    }

    /**
     * Schedules only if not already running, so a new interval takes effect only after
     * removeGuestConversationsAlarm. The first poll is immediate, then one comes every interval,
     * for example 5 minutes gives 300,000 ms.
     */
    private static void scheduleGuestConversationsAlarm(int intervalInMinutes) {
        if (mAppContext == null)
            return;

        if (guestConversationsAlarmManager == null) {
            //init conversations api call alarm
            Intent intent = new Intent(mAppContext, GuestConversationsAlarmReceiver.class);
            guestConversationsPendingIntent = PendingIntent.getBroadcast(mAppContext, guestConversationsAlertId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            guestConversationsAlarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
            guestConversationsAlarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), intervalInMinutes * 60 * 1000, guestConversationsPendingIntent);
        }
    }

    /**
     * Cancels with the stored PendingIntent and nulls both fields, so the next schedule call is no
     * longer skipped.
     */
    private static void removeGuestConversationsAlarm() {
        if (guestConversationsAlarmManager != null) {
            guestConversationsAlarmManager.cancel(guestConversationsPendingIntent);
            guestConversationsAlarmManager = null;
            guestConversationsPendingIntent = null;
        }
    }

    /**
     * Same once-only pattern as conversation polling; the null check covers getSystemService
     * returning null.
     */
    private static void scheduleRoomCheckInAlarm(int intervalInMinutes) {
        if (mAppContext == null)
            return;

        if (mRoomCheckInAlarm == null) {
            //init repetitive alarm
            mRoomCheckInAlarm = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
            if (mRoomCheckInAlarm != null) {
                Intent intent = new Intent(mAppContext, RoomCheckInAlarmReceiver.class);
                roomCheckInPendingIntent = PendingIntent.getBroadcast(mAppContext, 0, intent, 0);
                mRoomCheckInAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                        intervalInMinutes * 60 * 1000, roomCheckInPendingIntent);
            }
        }
    }

    /**
     * Clears the handle and PendingIntent so scheduleRoomCheckInAlarm can schedule again after the
     * next checkout or pairing.
     */
    private static void removeRoomCheckInAlarm() {
        if (mRoomCheckInAlarm != null) {
            mRoomCheckInAlarm.cancel(roomCheckInPendingIntent);
            mRoomCheckInAlarm = null;
            roomCheckInPendingIntent = null;
        }
    }

    /**
     * Created once per process; it needs mAppContext, so it must follow initialize.
     */
    public static void createClock() {

        if (mGuestClockManager == null) {
            mGuestClockManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(mAppContext, GuestClockAlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(mAppContext, guestClockAlertId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int interval = 1000 * 60; // 60 second
            Date now = new Date();
            // Rounds down to the current minute: 1,000,123,456 ms % 60,000 is 43,456, giving
            // 1,000,080,000. That time is already past, so the first tick is delivered right away;
            // on API 19 and later setRepeating is inexact, so later ticks may drift.
            long startTime = now.getTime() - (now.getTime() % (1000 * 60)); // This aligns with the start of the current minute
            mGuestClockManager.setRepeating(AlarmManager.RTC, startTime, interval, pi);
        }
    }

    public static boolean isAlarmSet() {
        return alarmSet;
    }

    public static Date getAlarmTime() {
        return alarmTime;
    }

    /**
     * Below Lollipop it returns before touching any state, so the alarm, alarmTime and alarmSet
     * stay unchanged. With alarmOn true, timeToAlarm must be non-null. Because the PendingIntent
     * is the same each time, a new set replaces the earlier time and cancel removes it.
     */
    public static void setGuestAlarm(boolean alarmOn, Date timeToAlarm) {

        if (mGuestAlarmManager == null) {
            mGuestAlarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Intent intent = new Intent(mAppContext, GuestAlarmAlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(mAppContext, guestAlarmAlertId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (alarmOn) {
            alarmTime = timeToAlarm;
            if (mGuestAlarmManager != null)
                mGuestAlarmManager.set(AlarmManager.RTC, timeToAlarm.getTime(), pi);
        } else {
            alarmTime = null;
            if (mGuestAlarmManager != null)
                mGuestAlarmManager.cancel(pi);
        }

        // Updated only after the alarm is set or cancelled; it is not reset when the alarm fires.
        alarmSet = alarmOn;
    }

    /**
     * Forwards a clock tick to the application's GuestAlarmListener; before initialize it does
     * nothing.
     */
    public static void updateGuestClock() {
        if (mAppContext == null)
            return;

        guestAlarmListener = (GuestAlarmListener) mAppContext;
        guestAlarmListener.onGuestClockUpdate();
    }

    /**
     * The timestamp is logged before the null check, so the trigger is recorded even when there is
     * no context to notify.
     */
    public static void runGuestAlarm() {

        DebugLog.d(TAG,"runGuestAlarm " + (new Date()).toString());

        if (mAppContext == null)
            return;

        guestAlarmListener = (GuestAlarmListener) mAppContext;
        guestAlarmListener.onGuestAlarmTriggered();
    }
}
