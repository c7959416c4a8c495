/*
 * Translates UI strings by key for the selected language, using one static dictionary built from
 * JSON static content. The dictionary is rebuilt whenever the language changes or the dictionary
 * is empty. A lookup that misses falls back to the key itself, or for resource ids to the bundled
 * string. Found text has guest placeholders filled in from GuestManager.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;

import java.util.HashMap;
import java.util.Map;

public class TranslationUtils
{
    private static final String TAG = "TranslationUtils";
    /**
     * Static content per language code, checked before ContentManager; nothing in this class adds
     * entries.
     */
    public static Map<String, JsonObject> mStaticContentData = new HashMap<>();
    /**
     * The language the dictionary was last built for. Null forces a rebuild on the next lookup.
     */
    private static String mLanguageCode = null;

    private static Map<String, String> mTranslationDictionary = new HashMap<>();

    public static String getTranslatedString(Context context, int resourceId)
    {
        DebugLog.d(TAG, "getTranslatedString: " + resourceId);
        // getResourceEntryName throws Resources.NotFoundException for an unknown id. For a known
        // id it gives the bare entry name used as the dictionary key.
        String resourceName = context.getResources().getResourceEntryName(resourceId);

        if (!TextUtils.isEmpty(resourceName))
        {
            String value = getTranslatedString(resourceName);

            // A key missing from the dictionary comes back unchanged; the bundled string is used.
            if (!TextUtils.isEmpty(value) && !value.equals(resourceName))
            {
                return value;
            }
        }


        String string = context.getString(resourceId);
        if (!TextUtils.isEmpty(string))
        {
            return string;
        }

        DebugLog.e(TAG, "Translation failed, resource not found !!!!!!!!!!!!!!!!!!!!!!");

        // An empty string comes back only when both the dictionary and the bundled resource give
        // nothing.
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getTranslatedString(String string)
    {
        String languageCode = LanguagesManager.getSelectedLanguageCode();
        if (mLanguageCode == null || !mLanguageCode.equals(languageCode) || mTranslationDictionary == null || mTranslationDictionary.size() == 0)
        {
            initializeDictionary(languageCode);
        }

        if (mTranslationDictionary != null)
        {
            String result = mTranslationDictionary.get(string);
            if (result != null)
            {
                return parseTokenizedValues(result);
            }
        }
        DebugLog.e(TAG, "Translation not found !!!!!!!!!!!!!!!!!!!!!! for " + string);
        // A miss returns the key unchanged, which the resource-id overload detects by comparing
        // the result with the name.
        return string;
    }

    /**
     * String.replace throws NullPointerException on a null replacement, so every GuestManager
     * value used must be non-null. Example: "Room {roomNumber}&nbsp;ready" with room 512 becomes
     * "Room 512 ready".
     */
    public static String parseTokenizedValues(String text)
    {
        if (text != null)
        {
            text = text.replace("{prefix}", GuestManager.getGuestTitle())
                    .replace("{title}", GuestManager.getGuestTitle())
                    .replace("{lastName}", GuestManager.getGuestLastName())
                    .replace("{surname}", GuestManager.getGuestLastName())
                    .replace("{firstName}", GuestManager.getGuestFirstName())
                    .replace("{name}", GuestManager.getGuestFullName())
                    .replace("{guestName}", GuestManager.getGuestFullNameWithTitle())
                    .replace("{roomNumber}", GuestManager.getRoomNumber())
                    .replace("&nbsp;", " ");
        }

        return text;
    }

    private static void initializeDictionary(String languageCode)
    {
        mLanguageCode = languageCode;
        if (mStaticContentData == null)
        {
            mStaticContentData = new HashMap<>();
        }
        // Cached content is preferred. Either way, the content is read as an object keyed by
        // language code, whose member maps keys to strings.
        JsonObject staticContent = mStaticContentData.get(mLanguageCode);
        if (staticContent == null)
        {
            staticContent = ContentManager.getStaticContent();
        }
        if (staticContent != null)
        {
            mTranslationDictionary = new HashMap<>();
            DebugLog.d(TAG, "insertStaticContent for Language: " + languageCode);
            JsonObject languageData = staticContent.getAsJsonObject(languageCode);
            if (languageData != null)
            {
                for (Map.Entry<String, JsonElement> entry : languageData.entrySet())
                {
                    try {
                        // Entries with an empty key or value are skipped. A value Gson cannot read
                        // as a single string throws in getAsString and is dropped by the catch.
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue().getAsString()))
                        {
                            mTranslationDictionary.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    catch (Exception ignored)
                    {
                        ignored.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns its argument unchanged, with no dictionary lookup and no placeholder replacement.
     */
    public static String translate(String translationString)
    {
        return translationString;
    }

    /**
     * True when content for the language is cached or ContentManager returns it. Fetched content
     * is not stored in the cache.
     */
    public static boolean checkStaticContentForLanguage(String propertyCode, String languageCode)
    {
        JsonObject staticContent = mStaticContentData.get(languageCode);
        if (staticContent == null)
        {
            staticContent = ContentManager.getStaticContent(propertyCode, languageCode);
        }
        if (staticContent == null)
        {
            return false;
        }

        return true;
    }
}
