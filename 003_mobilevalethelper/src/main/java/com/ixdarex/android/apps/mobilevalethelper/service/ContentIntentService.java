/*
 * Downloads and caches a property's guest content on a background worker: each incoming intent
 * names an action, and the handler opens a session if needed, asks the server for the current
 * content version, and then either reports the stored content as current or refetches settings,
 * static messages, homepage, sections, room-based content and outlets. Results are stored through
 * ContentManager, and progress and outcome go to GuestManager and LanguagesManager. The API
 * client, the current action, property and outlet codes, and the in-progress flags are static, so
 * they are shared across service instances. getContentVersion must run before any download method,
 * because every store call stamps data with the liveVersion it sets. Each fetch method builds the
 * client lazily, runs a blocking Retrofit call, passes it through ResponseHandler.checkResponse
 * and null-checks the nested response path before storing anything.
 */
package com.ixdarex.android.apps.mobilevalethelper.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;
import com.ixdarex.android.apps.mobilevalethelper.R;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ContentVersionResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponseDetailsProfileContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HomePageResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletDeliveryLocationsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletDeliveryLocationsResponseDetailsLocationsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletSettingsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SectionsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.StaticContentResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocationArea;
import com.ixdarex.android.apps.mobilevalethelper.object.Language;
import com.ixdarex.android.apps.mobilevalethelper.object.Outlet;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ResponseHandler;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SessionInitialise;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SettingsAPICalls;
import com.ixdarex.android.apps.mobilevalethelper.utils.DatabaseBackupUtils;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All network calls here are synchronous execute() calls, so every method below blocks and relies
 * on running off the main thread inside onHandleIntent.
 */
public class ContentIntentService extends BaseIntentService {
    /**
     * Created on first need and kept for later intents; every fetch method retries the creation if
     * it is still null, because ApiClient.getClient() can return null.
     */
    private static ApiInterface apiService = null;
    /**
     * Set from the ACTION extra of each intent and read again inside downloadContentForLanguage to
     * choose its final step.
     */
    private static String action = null;
    /**
     * Taken from ContentManager at the start of each intent; used for session creation and to
     * stamp downloaded outlets.
     */
    private static String propertyCode = null;
    /**
     * May be null; only the getOutletContent action requires it.
     */
    private static String outletCode = null;
    /**
     * Shared by the SessionInitialise, getOutlets and getOutletContent actions, so while one full
     * or outlet download is running the others are skipped rather than queued.
     */
    private static boolean downloadDataInProgress = false;
    /**
     * Kept separate from downloadDataInProgress so a language switch is not blocked by a content
     * download and vice versa.
     */
    private static boolean updateLanguageInProgress = false;
    /**
     * Version number ContentManager held before this run; 0 means nothing is stored yet and forces
     * a full download.
     */
    private int storedVersion = 0;
    /**
     * Server version parsed by getContentVersion; it keeps its previous value when the server
     * reports a draft or a value that is not a number.
     */
    private int liveVersion = 0;
    /**
     * True when the server's liveVersion string is exactly "draft"; a draft always triggers a full
     * refresh.
     */
    private boolean draftVersion = false;

    public ContentIntentService() {
        super("ContentIntentService");
    }

    /**
     * On Android O and later, the service runs in the foreground under a silent, low-importance
     * notification while content updates.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "iRiS Content update", NotificationManager.IMPORTANCE_LOW);
            // Sound, lights and vibration are switched off so repeated content updates do not
            // disturb the user.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);

            // A failure to register the channel is only printed; the notification is still built
            // and startForeground is still called.
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Notification notification = new NotificationCompat.Builder(this,CHANNEL_ID)
                    .setContentTitle("Content update Service")
                    .setSmallIcon(R.drawable.ic_stat_autorenew)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setOnlyAlertOnce(true)
                    .setContentText("Content update in progress...").build();
            // Notification id 1 is used for every update, so a running update reuses the same
            // notification.
            startForeground(1, notification);
        }
    }

    /**
     * Checks preconditions in this order: intent present and device online, property code, app
     * token, API client; only then does it dispatch on the action. The first failed check returns
     * early.
     */
    @Override
    protected void onHandleIntent(Intent workIntent) {
        DebugLog.d(TAG, "onHandleIntent");

        // Falls back to the application context when the base class has not set mContext.
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        // Gets data from the incoming Intent
        if (workIntent != null && isOnline()) {

            action = workIntent.getStringExtra("ACTION");
            propertyCode = ContentManager.getPropertyCode();
            // With no property code, an exception is created and thrown only to print its stack
            // trace; the method then returns and no GuestManager callback is made.
            if (propertyCode == null) {
                try {
                    throw new Exception("Property code missing");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            String languageCode = workIntent.getStringExtra("LANGUAGE_CODE");
            // When no LANGUAGE_CODE extra is sent, the currently selected language is used for
            // session creation.
            if (languageCode == null) {
                languageCode = LanguagesManager.getSelectedLanguageCode();
            }
            outletCode = workIntent.getStringExtra("OUTLET_CODE");

            // A null or empty app token stops the run before any network call and is reported
            // through onAppTokenMissing.
            if (TextUtils.isEmpty(ContentManager.getAppToken())) {
                GuestManager.onAppTokenMissing();
                return;
            }
            if (apiService == null) {
                Retrofit apiClient = ApiClient.getClient();
                if (apiClient != null) {
                    apiService = apiClient.create(ApiInterface.class);
                }
            }
            // Still null after the creation attempt means no client could be built, which is
            // reported as a connection failure.
            if (apiService == null) {
                GuestManager.onConnectionFailed();
                return;
            }

            DebugLog.d(TAG, "ContentIntentService runAPICall for property " + propertyCode + ", action = " + action);

            // A switch on a null String throws a NullPointerException, so a missing action is
            // mapped to "" and lands in the default case.
            switch (action == null ? "" : action) {

                // Both actions take the same path: check the version, then either confirm the
                // cached content or run a full refresh and clear the caches.
                case "SessionInitialise":
                case "getOutlets":
                    if (!downloadDataInProgress) {
                        downloadDataInProgress = true;

                        // A session is opened only when no content session token exists yet; an
                        // existing token is reused.
                        if (ContentManager.getContentSessionToken() == null) {
                            if (!SessionInitialise.initializeSession(mContext, apiService, propertyCode,
                                    languageCode)) {
                                downloadDataInProgress = false;
                                GuestManager.onConnectionFailed();
                                return;
                            }
                        }

                        DebugLog.d(TAG, "action: " + action + ": " + ContentManager.getContentSessionToken());
                        boolean success = false;
                        // Retry pattern used by all three actions: on SessionExpiredException a
                        // new session is opened and the version check runs once more; a second
                        // expiry leaves success false.
                        try {
                            success = getContentVersion();
                        } catch (SessionExpiredException e) {
                            e.printStackTrace();
                            if (SessionInitialise.initializeSession(mContext, apiService, propertyCode,
                                    languageCode)) {
                                try {
                                    success = getContentVersion();
                                } catch (SessionExpiredException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        if (!success) {
                            GuestManager.onContentFailed("Failed to getVersion");
                            downloadDataInProgress = false;
                            return;
                        }

                        // Refresh rule, for example: stored 12, live 12, not draft gives
                        // onContentVersionValid; stored 12 and live 13, stored 0, or any draft
                        // gives a full refresh.
                        if (draftVersion || storedVersion == 0 || storedVersion != liveVersion) {
                            DebugLog.d(TAG, "storedVersion != latestVersion");
                            // Settings are fetched first and tagged with liveVersion; a failure
                            // aborts before any cache is cleared.
                            if (!SettingsAPICalls.getSettings(mContext, apiService, propertyCode,
                                    languageCode, liveVersion)) {
                                GuestManager.onContentFailed("Failed to download Settings");
                                downloadDataInProgress = false;
                                return;
                            } else {
                                // The selected language wins over the default. If both are null,
                                // nothing is downloaded, no callback is made and control reaches
                                // the flag reset after the if.
                                Language lang = LanguagesManager.getDefaultLanguage();
                                Language selectedLang = LanguagesManager.getSelectedLanguage();
                                if (selectedLang != null) {
                                    lang = selectedLang;
                                }
                                if (lang != null) {
                                    // The content calls below send only the env path and session
                                    // token, so a fresh session in the chosen language is opened
                                    // before them.
                                    if (!SessionInitialise.initializeSession(mContext, apiService,
                                            propertyCode, lang.code)) {
                                        GuestManager.onContentFailed("Failed to initializeSession");
                                        downloadDataInProgress = false;
                                        return;
                                    }
                                    // The in-memory maps in TranslationUtils and ContentManager
                                    // are emptied before the download, so entries from the
                                    // previous version are not mixed with the new ones.
                                    TranslationUtils.mStaticContentData.clear();
                                    ContentManager.mStandardSectionsMap.clear();
                                    ContentManager.mGuestSectionsMap.clear();
                                    ContentManager.mOutletsMap.clear();

                                    ContentManager.mSectionsByCodeMap.clear();
                                    ContentManager.mCategoryItemsByCodeMap.clear();

                                    ContentManager.mHomePageContentData.clear();
                                    ContentManager.mHomePageContentByGuestData.clear();
                                    ContentManager.mCategoryItemsMap.clear();

                                    ContentManager.mOutletDeliveryLocationAreasMap.clear();
                                    // This runs the full sequence. action here is
                                    // SessionInitialise or getOutlets, so
                                    // downloadContentForLanguage also downloads all outlets.
                                    if (!downloadContentForLanguage(lang.code)) {
                                        GuestManager.onContentFailed("Failed to download content for default language");
                                        downloadDataInProgress = false;
                                        return;
                                    }

                                    // The new version number is recorded only after every download
                                    // succeeded, so a failure partway leaves the old number and
                                    // the next run refreshes again.
                                    ContentManager.setContentVersionNumber(liveVersion);

                                    // Runs after the new version number is recorded and before the
                                    // database backup.
                                    ContentManager.deleteContentForOldVersion(liveVersion);

                                    DatabaseBackupUtils.backupDatabaseToSD(mContext, propertyCode);
                                    GuestManager.onContentReady();
                                    downloadDataInProgress = false;
                                    return;
                                }
                            }

                        } else {
                            // The stored content matches the server, so nothing is downloaded.
                            GuestManager.onContentVersionValid();
                        }
                    }
                    downloadDataInProgress = false;
                    break;

                // Refreshes one outlet's sections. The version check comes first because it sets
                // the liveVersion that the stored sections are tagged with.
                case "getOutletContent":
                    if (!downloadDataInProgress) {
                        downloadDataInProgress = true;
                        if (outletCode != null) {
                            // A failed session here returns without any GuestManager callback.
                            if (ContentManager.getContentSessionToken() == null) {
                                if (!SessionInitialise.initializeSession(mContext, apiService, propertyCode,
                                        languageCode)) {
                                    downloadDataInProgress = false;
                                    return;
                                }
                            }
                            DebugLog.d(TAG, "action: " + action + ": " + ContentManager.getContentSessionToken());
                            boolean success = false;
                            try {
                                success = getContentVersion();
                            } catch (SessionExpiredException e) {
                                e.printStackTrace();
                                if (SessionInitialise.initializeSession(mContext, apiService, propertyCode,
                                        languageCode)) {
                                    try {
                                        success = getContentVersion();
                                    } catch (SessionExpiredException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                            if (success) {
                                // Uses the selected language, not the LANGUAGE_CODE extra, and
                                // ignores the boolean result.
                                getOutletContent(LanguagesManager.getSelectedLanguageCode(), outletCode);
                            }
                        }
                        downloadDataInProgress = false;
                    }
                    break;

                // Switches content language: it resets the token so a session in the requested
                // language is always opened, then downloads that language's content without
                // comparing versions or clearing caches.
                case "doUpdateLanguage":
                    if (!updateLanguageInProgress) {
                        updateLanguageInProgress = true;
                        ContentManager.resetContentSessionToken();
                        if (!SessionInitialise.initializeSession(mContext, apiService, propertyCode, languageCode)) {
                            updateLanguageInProgress = false;
                            return;
                        }

                        DebugLog.d(TAG, "action: " + action + ": " + ContentManager.getContentSessionToken());
                        boolean success = false;
                        try {
                            success = getContentVersion();
                        } catch (SessionExpiredException e) {
                            e.printStackTrace();
                            if (SessionInitialise.initializeSession(mContext, apiService, propertyCode,
                                    languageCode)) {
                                try {
                                    success = getContentVersion();
                                } catch (SessionExpiredException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        if (success) {
                            success = downloadContentForLanguage(languageCode);
                        }
                        if (success) {
                            // The selected language changes only after a successful download, so a
                            // failed switch keeps the previous language.
                            LanguagesManager.setSelectedLanguage(LanguagesManager.getLanguage(languageCode));
                            LanguagesManager.onUpdateLanguageSettingsSucceeded();
                        } else {
                            LanguagesManager.onUpdateLanguageSettingsFailed();
                        }
                        updateLanguageInProgress = false;
                    }
                    break;

                default:
                    DebugLog.e(TAG, "Missing action parameter");
                    break;
            }
        } else {
            // Reached when the intent is null or the device is offline.
            GuestManager.onConnectionFailed();
        }
    }

    /**
     * Runs static content, homepage, sections, room-based content and then outlets, stopping at
     * the first step that returns false. Most steps report onContentFailed themselves, so callers
     * only add their own summary message.
     */
    private boolean downloadContentForLanguage(String languageCode) {
        GuestManager.onDownloadProgressUpdate("Downloading Language Content in " + languageCode);
        // The progress message has already been posted when an empty language code makes this
        // return false.
        if (TextUtils.isEmpty(languageCode)) {
            return false;
        }

        // Opens a session in the given language only if none exists; when called from the refresh
        // path a session was just opened.
        if (ContentManager.getContentSessionToken() == null) {
            if (!SessionInitialise.initializeSession(mContext, apiService, propertyCode,
                    languageCode)) {
                return false;
            }
        }

        GuestManager.onDownloadProgressUpdate("Downloading Static content in " + languageCode);
        if (!getStaticContent(languageCode)) {
            return false;
        }

        GuestManager.onDownloadProgressUpdate("Downloading Homepage content in " + languageCode);
        if (!getHomePageItems(languageCode)) {
            return false;
        }

        GuestManager.onDownloadProgressUpdate("Downloading Standard Sections content in " + languageCode);
        if (!getSectionsCategoriesItems(languageCode)) {
            return false;
        }

        GuestProfileResponseDetailsProfileContent guestProfile = ContentManager.getGuestProfile();
        // Room-based content is fetched only for a loaded guest profile with a positive guestId;
        // otherwise this step is skipped and does not count as a failure.
        if (guestProfile != null && guestProfile.guestId > 0) {
            if (!ContentVisibilityByRoom.downloadContentByRoom(mContext,
                    apiService, propertyCode, languageCode, liveVersion, guestProfile.guestId)) {
                return false;
            }
        }

        // action is non-null here because this method is reached only from switch cases that
        // matched it; these three actions end by downloading every outlet with its content.
        if (action.equals("SessionInitialise") || action.equals("doUpdateLanguage")
                || action.equals("getOutlets")) {
            return getOutlets(languageCode);
        }

        if (outletCode != null && action.equals("getOutletContent")) {
            return getOutletContent(languageCode, outletCode);
        }

        // Any other action value counts as a failed download.
        return false;
    }


    /**
     * Returns true when the response carries version content. Along the way it loads storedVersion
     * from ContentManager and sets draftVersion and liveVersion; callers treat
     * SessionExpiredException as the cue to open a new session and retry once.
     */
    private boolean getContentVersion() throws SessionExpiredException {

        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }

        try {
            Call<ContentVersionResponse> call = apiService.getContentVersion(GuestManager.getEnvPath(),
                    ContentManager.getContentSessionToken());
            Response<ContentVersionResponse> apiResponse = call.execute();
            DebugLog.d(TAG, "getContentVersion (" + apiResponse.code() + ") "
                    + ContentManager.getContentSessionToken());

            if (ResponseHandler.checkResponse(this, apiResponse)) {
                ContentVersionResponse response = apiResponse.body();
                if (response != null && response.responses != null
                        && response.responses.size() > 0 && response.responses.get(0) != null
                        && response.responses.get(0).getContentVersion != null
                        && response.responses.get(0).getContentVersion.content != null) {

                    // storedVersion is read on every call, so it reflects whatever the last
                    // completed refresh recorded.
                    storedVersion = ContentManager.getContentVersionNumber();
                    try {
                        // For example, "draft" gives draftVersion true and liveVersion keeps its
                        // prior value, while "57" gives draftVersion false and liveVersion 57.
                        draftVersion = response.responses.get(0).getContentVersion.content
                                .liveVersion.equals("draft");
                        if (!draftVersion) {
                            liveVersion = Integer.parseInt(response.responses.get(0).getContentVersion.content
                                    .liveVersion);
                            ContentManager.setGXPCurrentVersion(liveVersion);
                        }
                        ContentManager.setDraftVersion(draftVersion);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    DebugLog.d(TAG, "draftVersion = " + draftVersion);
                    DebugLog.d(TAG, "liveVersion = " + liveVersion);
                    DebugLog.d(TAG, "storedVersion = " + storedVersion);
                    return true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every path that does not return true reports onContentFailed("Error") and returns false.
        DebugLog.e(TAG, "getContentVersion response.errorBody(): Error");
        GuestManager.onContentFailed("Error");
        return false;
    }


    /**
     * Requires the succeeded flag and a messagesDictionary. The dictionary is stored under the
     * language code and liveVersion, and any exception is reported with its message.
     */
    private boolean getStaticContent(String languageCode) {

        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }
        DebugLog.d(TAG, "getStaticContent");
        try {
            String token = ContentManager.getContentSessionToken();
            Call<StaticContentResponse> call = apiService.getStaticContentMessages(GuestManager.getEnvPath(),
                    token);
            Response<StaticContentResponse> apiResponse = call.execute();
            // A rejected response returns false without calling onContentFailed here.
            if (!ResponseHandler.checkResponse(this, apiResponse)) {
                return false;
            }
            StaticContentResponse response = apiResponse.body();

            if (response == null || response.responses == null
                    || response.responses.size() <= 0 || response.responses.get(0) == null
                    || response.responses.get(0).getStaticContent == null
                    || !response.responses.get(0).getStaticContent.succeeded
                    || response.responses.get(0).getStaticContent.content == null
                    || response.responses.get(0).getStaticContent.content.messagesDictionary == null) {

                DebugLog.e(TAG, "runGetStaticContent Error");
                GuestManager.onContentFailed("Error");
                return false;
            }

            ContentManager.setStaticContent(languageCode, liveVersion,
                    response.responses.get(0).getStaticContent.content.messagesDictionary);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            GuestManager.onContentFailed(e.getMessage());
            return false;
        }
    }


    /**
     * On success it stores the homepage content and fires onHomePageContentReady before sections
     * and outlets are downloaded.
     */
    private boolean getHomePageItems(String languageCode) {
        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }
        DebugLog.d(TAG, "getHomePageItems");

        try {
            Call<HomePageResponse> call = apiService.getHomepage(GuestManager.getEnvPath(),
                    ContentManager.getContentSessionToken());
            Response<HomePageResponse> apiResponse = call.execute();
            // Any missing link in the response path, a failed succeeded flag or an exception falls
            // through to the failure report below.
            if (ResponseHandler.checkResponse(this, apiResponse)) {
                HomePageResponse response = apiResponse.body();
                if (response != null && response.responses != null
                        && response.responses.size() > 0 && response.responses.get(0) != null
                        && response.responses.get(0).getHomepage != null
                        && response.responses.get(0).getHomepage.succeeded
                        && response.responses.get(0).getHomepage.content != null) {
                    ContentManager.setHomePageContent(languageCode, liveVersion,
                            response.responses.get(0).getHomepage.content);
                    GuestManager.onHomePageContentReady();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.e(TAG, "getHomePageItems Error");
        GuestManager.onContentFailed("Error");
        return false;
    }


    /**
     * Downloads the property-wide sections, categories and items. It does not check a succeeded
     * flag but requires a non-empty sections list.
     */
    private boolean getSectionsCategoriesItems(String languageCode) {
        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }
        DebugLog.d(TAG, "getSectionsCategoriesItems");

        try {
            Call<SectionsResponse> call = apiService.getSectionsCategoriesItems(GuestManager.getEnvPath(),
                    ContentManager.getContentSessionToken());
            Response<SectionsResponse> apiResponse = call.execute();
            if (ResponseHandler.checkResponse(this, apiResponse)) {
                SectionsResponse response = apiResponse.body();
                if (response != null && response.responses != null
                        && response.responses.size() > 0 && response.responses.get(0) != null
                        && response.responses.get(0).getSectionsCategoriesItems != null
                        && response.responses.get(0).getSectionsCategoriesItems.content != null
                        && response.responses.get(0).getSectionsCategoriesItems.content.sections != null
                        && response.responses.get(0).getSectionsCategoriesItems.content.sections.size() > 0) {
                    // Property-wide sections are stored under outlet code "0", the same store that
                    // getOutletContent fills under real outlet codes.
                    ContentManager.setSectionsCategoryItems(languageCode, liveVersion, "0",
                            response.responses.get(0).getSectionsCategoriesItems.content, 0);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.e(TAG, "getSectionsCategoriesItems response.errorBody(): Error");
        GuestManager.onContentFailed("Error");
        return false;
    }


    /**
     * An empty outlet list counts as failure. Each outlet is stamped, given its settings and
     * delivery areas, and then has its sections downloaded; the list is stored after the loop.
     */
    private boolean getOutlets(String languageCode) {
        DebugLog.d(TAG, "getOutlets");
        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }
        DebugLog.d(TAG, "getOutlets");
        GuestManager.onDownloadProgressUpdate("Downloading Outlet content in " + languageCode);
        try {
            Call<OutletsResponse> call = apiService.getOutlets(GuestManager.getEnvPath(),
                    ContentManager.getContentSessionToken());
            Response<OutletsResponse> apiResponse = call.execute();
            if (ResponseHandler.checkResponse(this, apiResponse)) {
                OutletsResponse response = apiResponse.body();
                DebugLog.d(TAG, "getOutlets onResponse");
                if (response != null && response.responses != null
                        && response.responses.size() > 0 && response.responses.get(0) != null
                        && response.responses.get(0).getOutlets != null
                        && response.responses.get(0).getOutlets.succeeded
                        && response.responses.get(0).getOutlets.content != null
                        && response.responses.get(0).getOutlets.content.outlets != null
                        && response.responses.get(0).getOutlets.content.outlets.size() > 0) {
                    // Accumulates with &&, so after the first outlet whose content fails,
                    // getOutletContent is skipped for the remaining outlets while their settings
                    // and areas are still stored.
                    boolean success = true;
                    for (Outlet o : response.responses.get(0).getOutlets.content.outlets) {
                        DebugLog.d(TAG, "getOutlets onResponse - Storing Outlet " + o.name
                                + " code: " + o.code);
                        o.versionNumber = liveVersion;
                        o.propertyCode = propertyCode;

                        // Settings come from the response first, then from the ContentManager
                        // cache, then from the network.
                        if (o.outletSettings == null) {
                            o.outletSettings = ContentManager.getOutletSettings(o.code);
                        }
                        if (o.outletSettings == null) {
                            // A null network result stores nothing and leaves the outlet without
                            // settings; this does not fail the loop.
                            o.outletSettings = getOutletSettings(o.code);
                            if (o.outletSettings != null) {
                                ContentManager.setOutletSettings(ContentManager.getPropertyCode(),
                                        liveVersion, o.code, o.outletSettings);
                            }
                        } else {
                            ContentManager.setOutletSettings(ContentManager.getPropertyCode(),
                                    liveVersion, o.code, o.outletSettings);
                        }

                        // Delivery areas use the same lookup order: response, cache, network.
                        if (o.deliveryLocationAreas == null) {
                            o.deliveryLocationAreas = ContentManager.getOutletDeliveryAreas(o.code);
                        }
                        if (o.deliveryLocationAreas == null) {
                            o.deliveryLocationAreas = getOutletDeliveryAreas(o.code);
                            if (o.deliveryLocationAreas != null) {
                                // setOutletDeliveryAreas takes a content object, so the list is
                                // wrapped in one before storing.
                                OutletDeliveryLocationsResponseDetailsLocationsContent deliveryLocationsResponse = new
                                        OutletDeliveryLocationsResponseDetailsLocationsContent();
                                deliveryLocationsResponse.deliveryLocationAreas = o.deliveryLocationAreas;
                                o.deliveryLocationAreas = deliveryLocationsResponse.deliveryLocationAreas;
                                ContentManager.setOutletDeliveryAreas(propertyCode, languageCode, liveVersion,
                                        o.code, deliveryLocationsResponse);
                            }
                        } else {
                            OutletDeliveryLocationsResponseDetailsLocationsContent deliveryLocationsResponse = new
                                    OutletDeliveryLocationsResponseDetailsLocationsContent();
                            deliveryLocationsResponse.deliveryLocationAreas = o.deliveryLocationAreas;
                            o.deliveryLocationAreas = deliveryLocationsResponse.deliveryLocationAreas;
                            ContentManager.setOutletDeliveryAreas(propertyCode, languageCode, liveVersion, o.code,
                                    deliveryLocationsResponse);
                        }

                        GuestManager.onDownloadProgressUpdate("Downloading Outlet content for outlet " + o.name
                                + " in " + languageCode);
                        // Because && stops at false, getOutletContent runs only while every
                        // earlier outlet has succeeded.
                        success = success && getOutletContent(languageCode, o.code);
                    }
                    // The outlets were changed in place inside this list, so the stored list
                    // carries the version, property code, settings and areas set above. It is
                    // stored even when success is false.
                    ContentManager.setOutlets(languageCode, liveVersion,
                            response.responses.get(0).getOutlets.content);
                    return success;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.e(TAG, "getOutlets Error");
        GuestManager.onContentFailed("Error");
        return false;
    }

    /**
     * Returns the first settings entry, or null on any failure; no onContentFailed is sent, so
     * missing settings do not fail the outlet download.
     */
    private OutletSettings getOutletSettings(String outletCode) {
        DebugLog.d(TAG, "getOutletSettings outletCode: " + outletCode);
        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return null;
        }
        DebugLog.d(TAG, "getOutlets");

        try {
            Call<OutletSettingsResponse> call = apiService.getOutletSettings(GuestManager.getEnvPath(),
                    outletCode, ContentManager.getContentSessionToken());
            Response<OutletSettingsResponse> apiResponse = call.execute();
            if (!ResponseHandler.checkResponse(this, apiResponse)) {
                return null;
            }
            OutletSettingsResponse response = apiResponse.body();
            if (response != null && response.responses != null
                    && response.responses.size() > 0 && response.responses.get(0) != null
                    && response.responses.get(0).getOutletSettings != null
                    && response.responses.get(0).getOutletSettings.succeeded
                    && response.responses.get(0).getOutletSettings.content != null
                    && response.responses.get(0).getOutletSettings.content.outletSettings != null
                    && response.responses.get(0).getOutletSettings.content.outletSettings.size() > 0) {
                // Only the first element is used, even if the list holds more.
                return response.responses.get(0).getOutletSettings.content.outletSettings.get(0);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.e(TAG, "getOutletSettings Error");
        return null;
    }

    /**
     * Returns the outlet's delivery areas, or null when the list is empty, its first entry is null
     * or the call fails. No failure callback is sent.
     */
    private ArrayList<DeliveryLocationArea> getOutletDeliveryAreas(String outletCode) {
        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return null;
        }
        DebugLog.d(TAG, "getOutletDeliveryLocations");

        try {
            // outletCode is passed for both code arguments of the call.
            Call<OutletDeliveryLocationsResponse> call = apiService.getOutletDeliveryLocations(
                    GuestManager.getEnvPath(), outletCode, outletCode, ContentManager.getContentSessionToken());
            Response<OutletDeliveryLocationsResponse> apiResponse = call.execute();
            if (ResponseHandler.checkResponse(this, apiResponse)) {
                OutletDeliveryLocationsResponse response = apiResponse.body();
                if (response != null && response.responses != null
                        && response.responses.size() > 0 && response.responses.get(0) != null
                        && response.responses.get(0).getOutlets != null && response.responses.get(0).getOutlets.succeeded
                        && response.responses.get(0).getOutlets.content != null
                        && response.responses.get(0).getOutlets.content.deliveryLocationAreas != null
                        && response.responses.get(0).getOutlets.content.deliveryLocationAreas.size() > 0
                        && response.responses.get(0).getOutlets.content.deliveryLocationAreas.get(0) != null) {
                    return response.responses.get(0).getOutlets.content.deliveryLocationAreas;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.e(TAG, "getOutletDeliveryLocations Error");
        return null;
    }


    /**
     * Stores one outlet's sections under its outletCode and liveVersion and fires
     * onOutletContentReady, which happens once per outlet when called from getOutlets. Failures
     * return false without onContentFailed.
     */
    private boolean getOutletContent(String languageCode, String outletCode) {
        if (apiService == null) {
            Retrofit apiClient = ApiClient.getClient();
            if (apiClient != null) {
                apiService = apiClient.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return false;
        }
        DebugLog.d(TAG, "getOutletContent outletCode: " + outletCode);

        try {
            Call<SectionsResponse> call = apiService.getOutletContent(GuestManager.getEnvPath(), outletCode,
                    outletCode, ContentManager.getContentSessionToken());
            Response<SectionsResponse> apiResponse = call.execute();
            // A rejected response returns false before the body is read.
            if (!ResponseHandler.checkResponse(this, apiResponse)) {
                return false;
            }
            SectionsResponse response = apiResponse.body();
            if (response == null || response.responses == null
                    || response.responses.size() <= 0 || response.responses.get(0) == null
                    || response.responses.get(0).getOutletSectionsCategoriesItems == null
                    || !response.responses.get(0).getOutletSectionsCategoriesItems.succeeded
                    || response.responses.get(0).getOutletSectionsCategoriesItems.content == null) {
                return false;
            }
            // liveVersion must already be set by getContentVersion, or the outlet sections are
            // tagged with a stale version.
            ContentManager.setSectionsCategoryItems(languageCode, liveVersion, outletCode,
                    response.responses.get(0).getOutletSectionsCategoriesItems.content, 0);

            GuestManager.onOutletContentReady();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
