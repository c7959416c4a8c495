/*
 * Downloads the homepage and then the sections, categories and items for a guest id, and stores
 * them in ContentManager under the language code and content version. downloadContentByRoom drives
 * the two private fetchers in that order, posting a progress message before each step, and retries
 * a step once after re-initialising the session when it throws SessionExpiredException. Each
 * fetcher runs its Retrofit call synchronously on the calling thread, checks it with
 * ResponseHandler, and stores content only when the first response entry reports success and
 * carries content.
 */
package com.ixdarex.android.apps.mobilevalethelper.service;

import android.content.Context;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HomePageResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SectionsResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.ResponseHandler;
import com.ixdarex.android.apps.mobilevalethelper.service.api_calls.SessionInitialise;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContentVisibilityByRoom {
    private static final String TAG = "ContentVisibilityByRoom";
    /**
     * The homepage is fetched before the sections. A false result from either step, a failed
     * session re-initialisation or a second session expiry returns false before later steps run.
     */
    static boolean downloadContentByRoom(Context context, ApiInterface apiService,
                        String propertyCode, String languageCode, int fileVersion, int guestId) {
        try {
            // The progress message is sent before the first attempt only; a retry after session
            // expiry posts no second message.
            GuestManager.onDownloadProgressUpdate("Downloading Homepage By Room content in " + languageCode);
            if (!ContentVisibilityByRoom.getHomepageByGuest(context, apiService,
                    ContentManager.getContentSessionToken(),
                    languageCode,
                    fileVersion, guestId)) {
                return false;
            }
        } catch (SessionExpiredException ex) {
            ex.printStackTrace();
            // If re-initialisation fails, false is returned and the sections step does not run.
            if (SessionInitialise.initializeSession(context, apiService, propertyCode,
                    languageCode)) {
                try {
                    if (!ContentVisibilityByRoom.getHomepageByGuest(context, apiService,
                            ContentManager.getContentSessionToken(), languageCode,
                            fileVersion, guestId)) {
                        return false;
                    }

                } catch (SessionExpiredException ex1) {
                    ex1.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
        try {
            // This step runs only after the homepage step returned true, and a session expiry here
            // gets its own single retry, separate from the one above.
            GuestManager.onDownloadProgressUpdate("Downloading Sections By Room content in " + languageCode);
            if (!ContentVisibilityByRoom.getSectionsByRoom(context, apiService,
                    ContentManager.getContentSessionToken(),
                    languageCode, fileVersion, guestId)) {
                return false;
            }
        } catch (SessionExpiredException ex) {
            ex.printStackTrace();
            if (SessionInitialise.initializeSession(context, apiService, propertyCode,
                    languageCode)) {
                try {
                    if (!ContentVisibilityByRoom.getSectionsByRoom(context, apiService,
                            ContentManager.getContentSessionToken(), languageCode,
                            fileVersion, guestId)) {
                        return false;
                    }
                } catch (SessionExpiredException ex1) {
                    ex1.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only after storing the content; it returns false for a missing API client, a
     * response rejected by ResponseHandler, an incomplete body or any exception other than
     * SessionExpiredException.
     */
    private static boolean getSectionsByRoom(Context context, ApiInterface apiService,
                                            String sessionToken, String languageCode,
                                            int fileVersionNo, int guestId) throws SessionExpiredException {
        // Reassigning the parameter affects only this call; the caller's apiService is unchanged,
        // so a client built here is not kept.
        if (apiService == null) {
            Retrofit client = ApiClient.getClient();
            if (client != null) {
                apiService = client.create(ApiInterface.class);
            }
        }
        if (apiService == null) {
            // A missing client is reported as a connection failure as well as returned as false.
            GuestManager.onConnectionFailed();
            return false;
        }
        DebugLog.d(TAG, "getSectionVisibilityByRoom guestId: " + guestId);
        try {
            // The guest id is sent as a string in two argument positions, together with the
            // environment path and the session token.
            Call<SectionsResponse> call = apiService.getSectionsCategoriesItemsByGuest(GuestManager.getEnvPath(),
                    Integer.toString(guestId), sessionToken, Integer.toString(guestId));

            // execute() blocks until the response arrives, so this must run off the main thread,
            // as it does when reached from an IntentService's onHandleIntent.
            Response<SectionsResponse> mResponse = call.execute();
            if (!ResponseHandler.checkResponse(context, mResponse)) {
                return false;
            }
            SectionsResponse sectionsResponse = mResponse.body();
            // Every link of the chain is null-checked and the first entry's succeeded flag must be
            // true; for example, an empty responses list or succeeded set to false falls through
            // to return false.
            if (sectionsResponse != null
                    && sectionsResponse.responses != null
                    && sectionsResponse.responses.size() > 0
                    && sectionsResponse.responses.get(0) != null
                    && sectionsResponse.responses.get(0).getSectionsCategoriesItemsByGuest != null
                    && sectionsResponse.responses.get(0).getSectionsCategoriesItemsByGuest.succeeded
                    && sectionsResponse.responses.get(0).getSectionsCategoriesItemsByGuest.content != null) {
                // The third argument is passed as null for content fetched by guest.
                ContentManager.setSectionsCategoryItems(languageCode, fileVersionNo,
                        null, sectionsResponse.responses.get(0).getSectionsCategoriesItemsByGuest.content, guestId);
                return true;
            }
        } catch (Exception ex) {
            // The broad catch would otherwise swallow SessionExpiredException thrown inside the
            // try; rethrowing it lets downloadContentByRoom re-initialise and retry, while other
            // exceptions, such as I/O errors from execute(), are printed and yield false.
            if (ex instanceof SessionExpiredException) {
                throw (SessionExpiredException) ex;
            }
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same flow as getSectionsByRoom for the homepage, but the null-client check sits
     * inside the try and the content is stored without a guest id.
     */
    private static boolean getHomepageByGuest(Context context, ApiInterface apiService,
                                             String sessionToken, String languageCode,
                                             int fileVersionNo, int guestId) throws SessionExpiredException {
        try {
            if (apiService == null) {
                Retrofit client = ApiClient.getClient();
                if (client != null) {
                    apiService = client.create(ApiInterface.class);
                }
            }
            if (apiService == null) {
                GuestManager.onConnectionFailed();
                return false;
            }
            Call<HomePageResponse> call = apiService.getHomepageByGuest(GuestManager.getEnvPath(),
                    Integer.toString(guestId), sessionToken, Integer.toString(guestId));

            Response<HomePageResponse> mResponse = call.execute();
            if (!ResponseHandler.checkResponse(context, mResponse)) {
                return false;
            }
            HomePageResponse hpPageResponse = mResponse.body();
            if (hpPageResponse != null
                    && hpPageResponse.responses != null
                    && hpPageResponse.responses.size() > 0
                    && hpPageResponse.responses.get(0) != null
                    && hpPageResponse.responses.get(0).getHomepageByGuest != null
                    && hpPageResponse.responses.get(0).getHomepageByGuest.succeeded
                    && hpPageResponse.responses.get(0).getHomepageByGuest.content != null) {
                ContentManager.setHomePageContentByGuest(languageCode, fileVersionNo,
                        hpPageResponse.responses.get(0).getHomepageByGuest.content);
                return true;
            }
        } catch (Exception ex) {
            if (ex instanceof SessionExpiredException) {
                throw (SessionExpiredException) ex;
            }
            ex.printStackTrace();
        }
        return false;
    }
}
