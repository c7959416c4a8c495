/*
 * Keeps the app's language list, the default language and the selected language in static fields
 * shared by every caller. setLanguages stores a fresh list, writes it to the local cache and picks
 * the default. The getters fill empty fields lazily from that cache or from the saved
 * SELECTED_LANGUAGE preference. setSelectedLanguage switches language only when content for it is
 * already available locally. It then clears ContentManager's lookup maps, saves the choice and
 * tells the application-level TranslationManagerListener.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import com.google.gson.Gson;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HomePageResponseDetailsHomepageContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelLanguagesSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.database.DataCacheHelper;
import com.ixdarex.android.apps.mobilevalethelper.library.TranslationManagerListener.TranslationManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.object.Language;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguagesManager extends BaseManager {
    private static final String TAG = "LanguagesManager";

    /**
     * Current language in memory; each change is also saved as a string under SELECTED_LANGUAGE so
     * getSelectedLanguage can rebuild it after the field is lost.
     */
    private static Language mSelectedLanguage = null;
    private static Language mDefaultLanguage = null;

    private static ArrayList<Language> mLanguages = null;

    private static TranslationManagerListener translationManagerListener;

    /**
     * Nothing is cached and the default is left unchanged when the response has no languages list;
     * mLanguages is still overwritten with that null.
     */
    public static void setLanguages(String propertyCode, int cacheVersion, HotelLanguagesSettingsContent hotelLanguagesSettingsContent) {
        mLanguages = hotelLanguagesSettingsContent.languages;
        if (mLanguages != null) {
            DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
            dataCacheHelper.insertLanguages(propertyCode, cacheVersion, hotelLanguagesSettingsContent);
            // While no default is known yet, findDefaultLanguage goes through getLanguages, which
            // reloads the list from the cache entry written just above.
            findDefaultLanguage();
        }
    }

    public static ArrayList<Language> getLanguages() {
        // The cache is also re-read when a list is present but no default has been chosen yet.
        if (mLanguages == null || mDefaultLanguage == null) {
            DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
            mLanguages = dataCacheHelper.getLanguagesSettings();
        }
        // Never returns null: a missing list comes back as an empty one, so callers can iterate
        // without a check.
        return mLanguages != null ? mLanguages : new ArrayList<>();
    }
    public static Language getLanguage(String languageCode) {
        mLanguages = getLanguages();
        if (mLanguages != null) {
            for (Language l : mLanguages) {
                // Matching is exact and case-sensitive; an unknown code gives null.
                if (l.code.equals(languageCode))
                    return l;
            }
        }
        return null;
    }

    /**
     * The first language flagged isDefault wins, and the first entry is used when none is flagged;
     * for example, [en, fr(default), de] gives fr. An empty list leaves the default unchanged.
     */
    private static void findDefaultLanguage() {
        mLanguages = getLanguages();
        if (mLanguages != null && mLanguages.size() > 0) {
            mDefaultLanguage = mLanguages.get(0);
            for (Language language : mLanguages) {
                if (language.isDefault) {
                    mDefaultLanguage = language;
                    break;
                }
            }
        }

        // Saves the current selection again so the preference stays in step whenever the default
        // is recomputed.
        if (mSelectedLanguage != null) {
            SaveStringPreferences("SELECTED_LANGUAGE", mSelectedLanguage.toString());
        }
    }

    public static void setDefaultLanguage() {
        if (mDefaultLanguage == null)
            findDefaultLanguage();
        if (mDefaultLanguage != null)
            mSelectedLanguage = mDefaultLanguage;

        if (mSelectedLanguage != null) {
            SaveStringPreferences("SELECTED_LANGUAGE", mSelectedLanguage.toString());
        }
    }

    public static Language getDefaultLanguage() {
        if (mDefaultLanguage == null)
            findDefaultLanguage();
        return mDefaultLanguage;
    }

    // Update translations
    public static void setSelectedLanguage(Language lang) {
        // A language is only applied when ContentManager already has both sections and home page
        // content for its code; otherwise the call returns quietly and the old selection stays.
        if (lang == null) return;

        DebugLog.d(TAG, "setSelectedLanguage: " + lang.code);

        ArrayList<Section> sections = ContentManager.getSections(null, lang.code);
        HomePageResponseDetailsHomepageContent homePageContent = ContentManager.getHomePageContent(lang.code);

        if (homePageContent == null || (sections == null || sections.size() <= 0)) {
                return;
        }

        // The session token and the four lookup maps are reset before the switch, so content
        // cached under the previous language gets rebuilt rather than reused.
        ContentManager.resetContentSessionToken();

        ContentManager.mCategoryItemsMap = new HashMap<>();
        ContentManager.mOutletDeliveryLocationAreasMap = new HashMap<>();
        ContentManager.mSectionsByCodeMap = new HashMap<>();
        ContentManager.mCategoryItemsByCodeMap = new HashMap<>();

        mSelectedLanguage = lang;
        SaveStringPreferences("SELECTED_LANGUAGE", lang.toString());

        // The application context must implement TranslationManagerListener, or this cast throws
        // ClassCastException.
        translationManagerListener = (TranslationManagerListener) mAppContext.getApplicationContext();
        translationManagerListener.onUpdateLanguageSettingsSucceeded(mSelectedLanguage);
    }
    public static Language getSelectedLanguage() {
        // Lazily rebuilds the selection from the saved preference by parsing it with Gson. A null
        // result falls back to the default language, which may itself still be null. Parse errors
        // are printed and leave the field as it was.
        if (mSelectedLanguage == null) {
            Gson gson = new Gson();
            try {
                mSelectedLanguage = gson.fromJson(getStringPreferences("SELECTED_LANGUAGE"), Language.class);

                if (mSelectedLanguage != null)
                    return mSelectedLanguage;
                else
                    mSelectedLanguage = mDefaultLanguage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSelectedLanguage;
    }

    /**
     * When no selection can be restored, this falls back to the default language, stores it as the
     * selection, and returns its code. It returns null only when no language is known at all.
     */
    public static String getSelectedLanguageCode() {
        if (getSelectedLanguage() != null)
            return mSelectedLanguage.code;
        else {
            mSelectedLanguage = getDefaultLanguage();
            if (mSelectedLanguage != null)
                return mSelectedLanguage.code;
        }

        return null;
    }

    public static void onUpdateLanguageSettingsSucceeded() {
        // Unlike setSelectedLanguage, this casts mAppContext itself, so that object must implement
        // TranslationManagerListener.
        translationManagerListener = (TranslationManagerListener) mAppContext;
        translationManagerListener.onUpdateLanguageSettingsSucceeded(mSelectedLanguage);
    }

    public static void onUpdateLanguageSettingsFailed() {
        translationManagerListener = (TranslationManagerListener) mAppContext;
        translationManagerListener.onUpdateLanguageSettingsFailed();
    }
}
