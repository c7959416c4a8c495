/*
 * Caches server responses and local app state as serialized text rows in one content-provider
 * table, one row family per DataType value, further keyed by property code, language code, content
 * version and a params column that holds an outlet code. Each insert or save method first deletes
 * the rows its key would collide with and then inserts one fresh row, so a key normally holds a
 * single row. Getters rebuild the matching row into a model object with Gson, taking the current
 * property, language and version from ContentManager and LanguagesManager unless they are passed
 * in. Getters return null on a null context, a missing or empty row, or any exception. A few
 * getters also write what they read into static state in GuestManager and PropertyManager, while
 * deleteContentForOldVersion and clearGuestData remove whole groups of rows at once.
 */
package com.ixdarex.android.apps.mobilevalethelper.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.LanguagesManager;
import com.ixdarex.android.apps.mobilevalethelper.PropertyManager;
import com.ixdarex.android.apps.mobilevalethelper.ShoppingCart;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ConversationsResponseDetailsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ForecastResponseDetailsForecastContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponseDetailsProfileContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HomePageResponseDetailsHomepageContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelCMSSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelCartSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelLanguagesSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelPropertySettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OrderHistoryResponseDetailsGetOrdersContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletDeliveryLocationsResponseDetailsLocationsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletsResponseDetailsOutletsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SectionsResponseDetailsSectionsContent;
import com.ixdarex.android.apps.mobilevalethelper.database.contentproviders.DataContentProvider;
import com.ixdarex.android.apps.mobilevalethelper.database.tables.DataContentTable;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocation;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocationArea;
import com.ixdarex.android.apps.mobilevalethelper.object.Language;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Outlet;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;
import com.ixdarex.android.apps.mobilevalethelper.object.User;
import com.ixdarex.android.apps.mobilevalethelper.utils.CategoryItemsComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.SectionsComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold nothing but the context, so any number of them read and write the same rows; all
 * coordination happens through the table and through the static fields of GuestManager and
 * PropertyManager.
 */
public class DataCacheHelper {

    /**
     * Every read and write goes through this context's ContentResolver. The getters check it for
     * null and return null, while the insert, save and delete methods dereference it directly and
     * would throw on a null context.
     */
    private Context mAppContext;
    /**
     * Each constant is stored in the type column as its name from toString(), and every where
     * clause below matches it as a quoted literal, so renaming or removing a constant leaves rows
     * already written under the old name unreachable by these queries.
     */
    public enum DataType {
        STATIC_CONTENT,
        CART_SETTINGS,
        CMS_SETTINGS,
        PROPERTY_SETTINGS,
        LANGUAGE_SETTINGS,
        CONTENT_HOMEPAGE,
        CONTENT_SECTIONS_ITEMS,
        CONTENT_OUTLETS,
        CONTENT_OUTLET_SETTINGS,
        CONTENT_DELIVERY_AREAS,
        AIRPORTS_DATA,
        FORECAST_DATA,
        SHOPPING_CART,
        GUEST_PROFILE,
        USER_DETAILS,
        GV_USER_DETAILS,
        GV_ROOM_DETAILS,
        GV_ADD_ASSET_DETAILS,
        GUEST_CONVERSATIONS,
        GUEST_ORDER_HISTORY,
        CONTENT_HOMEPAGE_BY_GUEST,
        CONTENT_SECTIONS_ITEMS_BY_GUEST,
        NON_VERIFIED_GUEST_FIELDS,
        NON_VERIFIED_GUEST_ORDER_HISTORY,
    }

    /**
     * Log tag passed to DebugLog for the debug traces in this class.
     */
    private String TAG = "DataCacheHelper";

    /**
     * Keeps the given context as it is; no query runs until a method is called.
     */
    public DataCacheHelper(Context mAppContext) {
        this.mAppContext = mAppContext;
    }

    /**
     * Removes, for eight content types, every row whose version column differs from versionNumber;
     * other types such as the settings, carts, user, guest profile, conversations, order history,
     * forecast and asset rows are left alone. With versionNumber 7 the first clause reads type =
     * 'STATIC_CONTENT' AND version <> '7', so rows at version 6 or 8 are deleted and rows at 7
     * stay. Property and language are not part of any clause, so rows for every property and
     * language are pruned together.
     */
    public void deleteContentForOldVersion(int versionNumber){

        DebugLog.d(TAG, "deleteContentForVersion");
        // The provider instance is built only to reach its CONTENT_URI; the same pattern repeats
        // in every method of this class.
        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        //Delete old static content
        String where = "type = '" + DataType.STATIC_CONTENT.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        // The eight deletes run one after another with nothing grouping them, so an exception
        // partway through leaves the types handled before it already pruned and the rest
        // untouched.
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_HOMEPAGE.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_OUTLETS.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_OUTLET_SETTINGS.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_DELIVERY_AREAS.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_HOMEPAGE_BY_GUEST.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "' "
                + "AND version <> '" + Integer.toString(versionNumber) + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);
    }

    /**
     * Replaces the static-content row for one property, language and version: the delete removes
     * any row with that key, then the insert writes content serialized by toString. Rows for other
     * versions stay here and are removed only by deleteContentForOldVersion. content must be
     * non-null, since its toString is called after the delete has already run.
     */
    public void insertStaticContent(String propertyCode, String languageCode, int versionNumber, JsonObject content) {

        DebugLog.d(TAG, "insertStaticContent");
        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.STATIC_CONTENT.toString() + "' AND "
                + "langCode = ? AND "
                + "version = '" + Integer.toString(versionNumber) + "' AND "
                + "propertyCode = ?";
        // String.valueOf turns a null code into the text null, so a null language or property
        // matches only a column holding that text; a SQL NULL never compares equal in a ?
        // condition.
        String[] deleteArgs = {String.valueOf(languageCode), String.valueOf(propertyCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.STATIC_CONTENT.toString(), null, content.toString()));
    }

    /**
     * Reads the static-content row for the given property and language at the version
     * ContentManager currently reports, so a row written under another version is not found. Gson
     * parses the stored text back into a JsonObject, the counterpart of the JsonObject.toString()
     * stored by insertStaticContent.
     */
    public JsonObject getStaticContent(String propertyCode, String languageCode) {

        // A null context yields null before any query; every getter in this class starts with the
        // same guard.
        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.STATIC_CONTENT.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + Integer.toString(ContentManager.getContentVersionNumber()) + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(languageCode), String.valueOf(propertyCode)};
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI, DataContentTable.projection,
                    where, whereArgs, null);
            // ContentResolver.query can return null, and that case is treated the same as no
            // cached row.
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            // TextUtils.isEmpty covers both a null and a zero-length value, so a missing row and
            // an empty stored value both end in null.
            if(TextUtils.isEmpty(mData)) return null;

            // The pattern parses Date fields to minute precision, with no seconds or zone; a
            // JsonObject target has no such fields, but every getter builds Gson with this same
            // pattern.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, JsonObject.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing sits in its own try so an exception while closing cannot replace the value
            // already being returned from the try block.
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes the rows tied to a signed-in guest: profile, user details, conversations, verified
     * order history and the guest-specific homepage and sections. Shopping carts, asset
     * registration, non-verified guest fields and non-verified order history are not touched, and
     * neither is the user GuestManager holds in memory. Each delete matches the type only, so
     * these rows go for every property, language and version.
     */
    public void clearGuestData() {

        deleteGuestProfile();
        deleteUserDetails();
        deleteMessages();
        deleteGuestOrderHistory();
        deleteGuestSections();
        deleteGuestHomepage();
    }

    /**
     * Matches the type alone, so at most the single profile row written by insertGuestProfile is
     * removed.
     */
    private void deleteGuestProfile() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.GUEST_PROFILE.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, null);
    }

    /**
     * Deletes the USER_DETAILS row, the same row saveUser writes.
     */
    private void deleteUserDetails() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.USER_DETAILS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, null);
    }

    /**
     * Clears guest-specific section rows for every outlet, language and version, since only the
     * type is matched.
     */
    private void deleteGuestSections() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);
    }

    /**
     * Clears guest-specific homepage rows for every property, language and version; the general
     * CONTENT_HOMEPAGE rows stay.
     */
    private void deleteGuestHomepage() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.CONTENT_HOMEPAGE_BY_GUEST.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);
    }

    /**
     * Same effect as clearCart(null): every cart row, whatever outlet it belongs to.
     */
    private void deleteAllCarts() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.SHOPPING_CART.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);
    }

    /**
     * Same clause as deleteGuestConversations; this private copy is the one clearGuestData calls.
     */
    private void deleteMessages(){

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.GUEST_CONVERSATIONS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);
    }

    /**
     * Verified history only; the NON_VERIFIED_GUEST_ORDER_HISTORY row survives clearGuestData.
     */
    private void deleteGuestOrderHistory() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.GUEST_ORDER_HISTORY.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);
    }

    /**
     * Decided by loading the user, so each call also pushes the stored user into GuestManager
     * through getUser, and a row that fails to parse counts as no user.
     */
    public boolean isUserExists(){

        return getUser() != null;
    }

    /**
     * Keeps at most one profile row: the delete matches the type alone, and the new row is tagged
     * with the property, language and version current at call time, though getGuestProfile ignores
     * those tags when reading.
     */
    public void insertGuestProfile(GuestProfileResponseDetailsProfileContent content){

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.GUEST_PROFILE.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, deleteWhere, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), DataType.GUEST_PROFILE.toString(), null, content.toString()));
    }

    /**
     * Reads the profile row by type only, whatever property, language or version it was saved
     * under.
     */
    public GuestProfileResponseDetailsProfileContent getGuestProfile(){

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.GUEST_PROFILE.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, GuestProfileResponseDetailsProfileContent.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the single user row. The stored text is User.toString, which getUser parses with
     * Gson into a User, so that toString has to produce JSON Gson can read back. content must be
     * non-null because the delete runs before toString is called.
     */
    public void saveUser(User content){

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String deleteWhere = "type = '" + DataType.USER_DETAILS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, deleteWhere, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), DataType.USER_DETAILS.toString(), null, content.toString()));
    }

    /**
     * Same clause as deleteUserDetails; the user GuestManager holds in memory is left as it is.
     */
    public void deleteUser(){

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.USER_DETAILS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, null);
    }

    /**
     * Besides returning the user, hands the parsed value to GuestManager.setUser and returns what
     * GuestManager.getUser then reports, so reading the cached row also makes it the app-wide
     * user. When the row is missing, empty or fails to parse, GuestManager is not updated and null
     * is returned.
     */
    public User getUser(){

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.USER_DETAILS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            // Stored text that Gson parses to null, such as the JSON literal null, still passes
            // through setUser and replaces the shared user with null.
            GuestManager.setUser(gson.fromJson(mData, User.class));
            return GuestManager.getUser();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * One forecast row at a time: the delete ignores property and language, so saving a forecast
     * for another property replaces the previous one.
     */
    public void insertForecast(ForecastResponseDetailsForecastContent content) {

        DebugLog.d(TAG, "insertForecast");

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.FORECAST_DATA.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), DataType.FORECAST_DATA.toString(), null, content.toString()));
    }

    /**
     * Reads by type only; the property, language and version tags written by insertForecast are
     * not checked.
     */
    public ForecastResponseDetailsForecastContent getForecast() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.FORECAST_DATA.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, ForecastResponseDetailsForecastContent.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Settings rows are stored with a null language, and the delete by type alone keeps one
     * cart-settings row in total, whatever property it was saved for.
     */
    public void insertCartSettings(String propertyCode, int versionNumber, HotelCartSettingsContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String where = "type = '" + DataType.CART_SETTINGS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, null, versionNumber, DataType.CART_SETTINGS.toString(), null, content.toString()));
    }

    /**
     * Rewrites the stored row but leaves PropertyManager.mHotelCMSSettings untouched, so
     * getCMSSettings keeps returning a value it cached earlier until that field is cleared
     * elsewhere.
     */
    public void insertCMSSettings(String propertyCode, int versionNumber, HotelCMSSettingsContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String where = "type = '" + DataType.CMS_SETTINGS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, null, versionNumber, DataType.CMS_SETTINGS.toString(), null, content.toString()));
    }

    /**
     * Reads through a static cache: a non-null PropertyManager.mHotelCMSSettings is returned
     * without any query; otherwise the row is parsed, stored in that field and returned. The cache
     * check comes before the context check, so a cached value is returned even when the context is
     * null.
     */
    public HotelCMSSettingsContent getCMSSettings() {

        if(PropertyManager.mHotelCMSSettings != null) return PropertyManager.mHotelCMSSettings;

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CMS_SETTINGS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            // Assigning before returning means later calls in the whole process skip the database;
            // a parse to null leaves the field null, so the next call queries again.
            PropertyManager.mHotelCMSSettings = gson.fromJson(mData, HotelCMSSettingsContent.class);
            return PropertyManager.mHotelCMSSettings;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Single-row replace keyed on type, like the other settings; PropertyManager.mPropertySettings
     * is not refreshed by this write.
     */
    public void insertPropertySettings(String propertyCode, int versionNumber, HotelPropertySettingsContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String where = "type = '" + DataType.PROPERTY_SETTINGS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, null, versionNumber, DataType.PROPERTY_SETTINGS.toString(), null, content.toString()));
    }

    /**
     * Same read-through cache as getCMSSettings, using PropertyManager.mPropertySettings: once it
     * is set, the table is not read again.
     */
    public HotelPropertySettingsContent getPropertySettings() {

        if(PropertyManager.mPropertySettings != null) return PropertyManager.mPropertySettings;

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.PROPERTY_SETTINGS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            // The parsed value is shared through the static field, so every caller receives the
            // same object and changes made to it are seen by the rest of the app.
            PropertyManager.mPropertySettings = gson.fromJson(mData, HotelPropertySettingsContent.class);
            return PropertyManager.mPropertySettings;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Single-row replace keyed on type; the row has a null language and is tagged with the
     * property and version passed in.
     */
    public void insertLanguages(String propertyCode, int versionNumber, HotelLanguagesSettingsContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String where = "type = '" + DataType.LANGUAGE_SETTINGS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                where, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, null, versionNumber, DataType.LANGUAGE_SETTINGS.toString(), null, content.toString()));
    }

    /**
     * Not cached, unlike the CMS and property settings: each call queries and parses again. Only
     * the languages list is returned; when the stored JSON has no such list the field is null and
     * that null is passed to the caller.
     */
    public ArrayList<Language> getLanguagesSettings() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.LANGUAGE_SETTINGS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            HotelLanguagesSettingsContent content = gson.fromJson(mData, HotelLanguagesSettingsContent.class);
            if (content == null) return null;
            return content.languages;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the homepage row for one property, language and version. The delete clause names
     * propertyCode twice, so deleteArgs supplies it in both the first and third slots; ?
     * placeholders bind in order, so the array must keep that order. Rows for other languages or
     * versions of the same property stay beside the new one.
     */
    public void insertHomePageContent(String propertyCode, String languageCode, int versionNumber, HomePageResponseDetailsHomepageContent content) {

        DebugLog.d(TAG, "insertHomePageContent");

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.CONTENT_HOMEPAGE.toString() + "' AND "
                + "propertyCode = ? AND "
                + "langCode = ? AND "
                + "version = '" + Integer.toString(versionNumber) + "' AND "
                + "propertyCode = ?";
        String[] deleteArgs = {String.valueOf(propertyCode), String.valueOf(languageCode), String.valueOf(propertyCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.CONTENT_HOMEPAGE.toString(), null, content.toString()));
    }

    /**
     * Same key and replace rule as insertHomePageContent, but under CONTENT_HOMEPAGE_BY_GUEST, a
     * separate type that clearGuestData can drop without touching the general homepage.
     */
    public void insertHomePageContentByGuest(String propertyCode, String languageCode, int versionNumber, HomePageResponseDetailsHomepageContent content) {

        DebugLog.d(TAG, "insertHomePageContentByGuest");

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.CONTENT_HOMEPAGE_BY_GUEST.toString() + "' AND "
                + "propertyCode = ? AND "
                + "langCode = ? AND "
                + "version = '" + Integer.toString(versionNumber) + "' AND "
                + "propertyCode = ?";
        String[] deleteArgs = {String.valueOf(propertyCode), String.valueOf(languageCode), String.valueOf(propertyCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.CONTENT_HOMEPAGE_BY_GUEST.toString(), null, content.toString()));

    }

    /**
     * Uses the language currently selected in LanguagesManager.
     */
    public HomePageResponseDetailsHomepageContent getHomePageContent() {

        return getHomePageContent(LanguagesManager.getSelectedLanguageCode());
    }

    /**
     * Uses the language currently selected in LanguagesManager.
     */
    public HomePageResponseDetailsHomepageContent getHomePageContentByGuest() {

        return getHomePageContentByGuest(LanguagesManager.getSelectedLanguageCode());
    }

    /**
     * Builds the filter step by step: type and property always, language only when languageCode is
     * non-null, and version only when a non-zero version is known. With a null language and no
     * version, several homepage rows of the property can match, and which one is returned is left
     * to DataContentTable.getDataFromCursor.
     */
    public HomePageResponseDetailsHomepageContent getHomePageContent(String languageCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            // "0" stands for no version filter: if getContentVersionNumber throws, or itself
            // reports 0, the version condition below is skipped.
            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            String propertyCode = ContentManager.getPropertyCode();
            DebugLog.d(TAG, "getHomePageContent for propertyCode: " + propertyCode);

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_HOMEPAGE.toString() + "' AND "
                    + "propertyCode = ?";
            // Arguments are added in the same order the placeholders are appended, which keeps
            // each ? bound to its own value.
            ArrayList<String> whereArgs = new ArrayList<>();
            whereArgs.add(String.valueOf(propertyCode));
            if (languageCode != null) {
                where = where + " AND langCode = ?";
                whereArgs.add(languageCode);
            }
            // Example: version 5, language en and property P1 give type = 'CONTENT_HOMEPAGE' AND
            // propertyCode = ? AND langCode = ? AND version = '5' with arguments P1 and en.
            if (!version.equals("0")) {
                where = where + " AND version = '" + version + "'";
            }
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs.toArray(new String[0]), null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, HomePageResponseDetailsHomepageContent.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same filter construction as getHomePageContent(String), applied to the guest-specific rows;
     * its debug line reuses the non-guest message.
     */
    public HomePageResponseDetailsHomepageContent getHomePageContentByGuest(String languageCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            String propertyCode = ContentManager.getPropertyCode();
            DebugLog.d(TAG, "getHomePageContent for propertyCode: " + propertyCode);

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_HOMEPAGE_BY_GUEST.toString() + "' AND "
                    + "propertyCode = ?";
            ArrayList<String> whereArgs = new ArrayList<>();
            whereArgs.add(String.valueOf(propertyCode));
            if (languageCode != null) {
                where = where + " AND langCode = ?";
                whereArgs.add(languageCode);
            }
            if (!version.equals("0")) {
                where = where + " AND version = '" + version + "'";
            }
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs.toArray(new String[0]), null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, HomePageResponseDetailsHomepageContent.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * guestId only selects the row family: 0 writes CONTENT_SECTIONS_ITEMS and any other value
     * writes CONTENT_SECTIONS_ITEMS_BY_GUEST; the id itself is not stored. A null or empty
     * outletCode becomes "0", so a call without an outlet and the getters given a blank outlet
     * address the same row. The delete and the insert use the same key, replacing one outlet's row
     * per language and version.
     */
    public void insertSectionsCategoryItems(String propertyCode, String languageCode, int versionNumber, String outletCode, SectionsResponseDetailsSectionsContent content, int guestId) {

        if (TextUtils.isEmpty(outletCode)) outletCode = "0";
        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String deleteWhere;
        if(guestId == 0){
            deleteWhere = "type = '" + DataType.CONTENT_SECTIONS_ITEMS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + Integer.toString(versionNumber) + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
        } else {
            deleteWhere = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + Integer.toString(versionNumber) + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
        }
        // Order follows the placeholders: language, property, then outlet.
        String[] deleteArgs = {String.valueOf(languageCode), String.valueOf(propertyCode), outletCode};

        DebugLog.d(TAG, "insertSectionsCategoryItems: " + deleteWhere);
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        if(guestId == 0){
            mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                    DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.CONTENT_SECTIONS_ITEMS.toString(), outletCode, content.toString()));
        } else {
            mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                    DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString(), outletCode, content.toString()));
        }
    }

    /**
     * Loads one outlet's sections row at the current language, property and version, then keeps
     * the category items whose categoryCode equals categoryCode ignoring case. A null categoryCode
     * matches nothing and gives an empty list; an item with a null categoryCode throws inside the
     * loop, which ends in the catch and returns null.
     */
    public ArrayList<CategoryItem> getCategoryItems(String outletCode, String categoryCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            // Blank outlets map to "0", matching how insertSectionsCategoryItems stored them.
            if (TextUtils.isEmpty(outletCode)) outletCode = "0";

            // Here "0" is used as a literal value when the version lookup throws, unlike the
            // homepage getters, so only rows stored at version 0 would match.
            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode()), outletCode};
            DebugLog.d(TAG, "getCategoryItems: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
            if (content == null || content.categoryItems == null) return null;

            // Example: items with codes DRINKS, drinks and FOOD and categoryCode Drinks keep the
            // first two in their stored order. An existing row with no match gives an empty list,
            // while a missing row gives null.
            ArrayList<CategoryItem> filteredItems = new ArrayList<>();
            for (CategoryItem mItem : content.categoryItems) {
                if (mItem.categoryCode.equalsIgnoreCase(categoryCode)) {
                    filteredItems.add(mItem);
                }
            }
            return filteredItems;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same as getCategoryItems, applied to the guest-specific rows written when
     * insertSectionsCategoryItems received a non-zero guestId.
     */
    public ArrayList<CategoryItem> getCategoryItemsByGuest(String outletCode, String categoryCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            if (TextUtils.isEmpty(outletCode)) outletCode = "0";

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode()), outletCode};
            DebugLog.d(TAG, "getCategoryItems: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
            if (content == null || content.categoryItems == null) return null;

            ArrayList<CategoryItem> filteredItems = new ArrayList<>();
            for (CategoryItem mItem : content.categoryItems) {
                if (mItem.categoryCode.equalsIgnoreCase(categoryCode)) {
                    filteredItems.add(mItem);
                }
            }
            return filteredItems;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike getOutletSections there is no params condition, so every outlet's row for the current
     * language, property and version is read and their sections concatenated. Rows that are empty
     * or have no sections are skipped, and if nothing is collected the result is null rather than
     * an empty list.
     */
    public ArrayList<Section> getAllSections() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode())};
            DebugLog.d(TAG, "getOutletSections: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;
            // One Gson instance serves every row of the loop below.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            ArrayList<Section> sections = new ArrayList<>();
            // getData is called once per moveToNext, so each pass reads the row just stepped to,
            // where the single-row getters use getDataFromCursor instead.
            while (cursor.moveToNext()) {
                String mData = DataContentTable.getData(cursor);
                if(TextUtils.isEmpty(mData)) continue;
                SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
                if (content == null || content.sections == null || content.sections.size() <= 0) continue;
                sections.addAll(content.sections);
            }
            if (sections.size() <= 0) return null;
            // Collections.sort is stable, so sections the comparator ranks equal keep the order of
            // the rows they came from.
            Collections.sort(sections, new SectionsComparator());
            return sections;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same merge, skip and sort rules as getAllSections, applied to the guest-specific section
     * rows.
     */
    public ArrayList<Section> getAllSectionsByGuest() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode())};
            DebugLog.d(TAG, "getOutletSections: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            ArrayList<Section> sections = new ArrayList<>();
            while (cursor.moveToNext()) {
                String mData = DataContentTable.getData(cursor);
                if(TextUtils.isEmpty(mData)) continue;
                SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
                if (content == null || content.sections == null || content.sections.size() <= 0) continue;
                sections.addAll(content.sections);
            }
            if (sections.size() <= 0) return null;
            Collections.sort(sections, new SectionsComparator());
            return sections;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Collects the category items of every outlet's row for the current language, property and
     * version, skipping rows without items. Returns null when nothing is collected, otherwise the
     * merged list sorted by CategoryItemsComparator; no category filter is applied here.
     */
    public ArrayList<CategoryItem> getAllCategoryItems() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode())};
            DebugLog.d(TAG, "getOutletSections: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            ArrayList<CategoryItem> categoryItems = new ArrayList<>();
            // getCount does not move the cursor, so the loop below still starts from before the
            // first row.
            DebugLog.d(TAG, "cursor getCount: " + cursor.getCount());
            while (cursor.moveToNext()) {
                String mData = DataContentTable.getData(cursor);
                if(TextUtils.isEmpty(mData)) continue;
                SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
                if (content == null || content.categoryItems == null || content.categoryItems.size() <= 0)
                    continue;
                categoryItems.addAll(content.categoryItems);
            }
            if (categoryItems.size() <= 0) return null;
            Collections.sort(categoryItems, new CategoryItemsComparator());
            return categoryItems;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same collect, skip and sort rules as getAllCategoryItems, applied to the guest-specific
     * rows.
     */
    public ArrayList<CategoryItem> getAllCategoryItemsByGuest() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode())};
            DebugLog.d(TAG, "getOutletSections: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            ArrayList<CategoryItem> categoryItems = new ArrayList<>();
            DebugLog.d(TAG, "cursor getCount: " + cursor.getCount());
            while (cursor.moveToNext()) {
                String mData = DataContentTable.getData(cursor);
                if(TextUtils.isEmpty(mData)) continue;
                SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
                if (content == null || content.categoryItems == null || content.categoryItems.size() <= 0)
                    continue;
                categoryItems.addAll(content.categoryItems);
            }
            if (categoryItems.size() <= 0) return null;
            Collections.sort(categoryItems, new CategoryItemsComparator());
            return categoryItems;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the language currently selected in LanguagesManager.
     */
    public ArrayList<Section> getOutletSections(String outletCode) {

        return getOutletSections(outletCode, LanguagesManager.getSelectedLanguageCode());
    }

    /**
     * Returns the sections list of one outlet's row as stored, unsorted; an empty list is passed
     * through as it is, unlike getAllSections, and the list is null when the stored JSON has none.
     */
    public ArrayList<Section> getOutletSections(String outletCode, String languageCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            // Blank outlets map to "0", the same key insertSectionsCategoryItems uses for them.
            if (TextUtils.isEmpty(outletCode)) outletCode = "0";

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
            String[] whereArgs = {String.valueOf(languageCode),
                    String.valueOf(ContentManager.getPropertyCode()), outletCode};
            DebugLog.d(TAG, "getOutletSections: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;
            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
            if (content == null) return null;
            return content.sections;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Has no params condition, so when rows exist for several outlets the query matches all of
     * them, yet only the one row DataContentTable.getDataFromCursor yields is parsed.
     */
    public ArrayList<Section> getGuestSections(String languageCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {
            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_SECTIONS_ITEMS_BY_GUEST.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(languageCode),
                    String.valueOf(ContentManager.getPropertyCode())};
            DebugLog.d(TAG, "getGuestSections: " + where);
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;
            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            SectionsResponseDetailsSectionsContent content = gson.fromJson(mData, SectionsResponseDetailsSectionsContent.class);
            if (content == null) return null;
            return content.sections;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * One outlets row per property, language and version; params is null because the list covers
     * the whole property.
     */
    public void insertOutlets(String propertyCode, String languageCode, int versionNumber, OutletsResponseDetailsOutletsContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.CONTENT_OUTLETS.toString() + "' AND "
                + "langCode = ? AND "
                + "version = '" + Integer.toString(versionNumber) + "' AND "
                + "propertyCode = ?";
        String[] deleteArgs = {String.valueOf(languageCode), String.valueOf(propertyCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.CONTENT_OUTLETS.toString(), null, content.toString()));
    }

    /**
     * Parses the outlets row for the current language, property and version, then attaches to each
     * outlet the settings stored for its code through getOutletSettings. Each lookup runs its own
     * query while this cursor is still open, so n outlets cost n plus one queries. An empty list
     * returns null, and a null outlets list throws on size() and also ends in null through the
     * catch.
     */
    public ArrayList<Outlet> getOutlets() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_OUTLETS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode())};
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            OutletsResponseDetailsOutletsContent content = gson.fromJson(mData, OutletsResponseDetailsOutletsContent.class);
            if (content == null || content.outlets.size() <= 0) return null;
            for (Outlet o : content.outlets) {
                // getOutletSettings returns null when no settings row exists for that code, so
                // outletSettings may be null on the returned outlets.
                o.outletSettings = getOutletSettings(o.code);
            }
            return content.outlets;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Settings rows carry no language: the row is written with a null language and the delete key
     * is version, property and outlet code, so one row serves every language.
     */
    public void insertOutletSettings(String propertyCode, int versionNumber, String outletCode, OutletSettings content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.CONTENT_OUTLET_SETTINGS.toString() + "' AND "
                + "version = '" + Integer.toString(versionNumber) + "' AND "
                + "propertyCode = ? AND "
                + "params = ?";
        String[] deleteArgs = {String.valueOf(propertyCode), String.valueOf(outletCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, null, versionNumber, DataType.CONTENT_OUTLET_SETTINGS.toString(), outletCode, content.toString()));
    }

    /**
     * Looks up by outlet code in params with the current property and version; language is not
     * part of the match, consistent with insertOutletSettings.
     */
    public OutletSettings getOutletSettings(String outletCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_OUTLET_SETTINGS.toString() + "' AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
            String[] whereArgs = {String.valueOf(ContentManager.getPropertyCode()), String.valueOf(outletCode)};
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, OutletSettings.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns without deleting or writing when there are no areas, so an existing row for that
     * outlet stays in place. Before serializing, every delivery location is stamped with its
     * parent area's code, so locations read back through getOutletDeliveryAreas still carry
     * areaCode. The stamping changes the caller's objects too.
     */
    public void insertDeliveryAreas(String propertyCode, String languageCode, int versionNumber, String outletCode, OutletDeliveryLocationsResponseDetailsLocationsContent content) {

        if (content == null || content.deliveryLocationAreas == null || content.deliveryLocationAreas.size() <= 0)
            return;

        for (DeliveryLocationArea area : content.deliveryLocationAreas) {
            // Null areas and areas without locations are skipped here but are still part of the
            // serialized content.
            if (area == null || area.deliveryLocations == null || area.deliveryLocations.size() <= 0)
                continue;
            for (DeliveryLocation location : area.deliveryLocations) {
                location.areaCode = area.code;
            }
        }

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);

        String deleteWhere = "type = '" + DataType.CONTENT_DELIVERY_AREAS.toString() + "' AND "
                + "langCode = ? AND "
                + "version = '" + Integer.toString(versionNumber) + "' AND "
                + "propertyCode = ? AND "
                + "params = ?";
        // Unlike the sections methods, a blank outletCode is not replaced by "0", so the key
        // depends on the exact value passed in.
        String[] deleteArgs = {String.valueOf(languageCode), String.valueOf(propertyCode), String.valueOf(outletCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.CONTENT_DELIVERY_AREAS.toString(), outletCode, content.toString()));
    }

    /**
     * Matches language, property, version and outlet, so delivery areas stored under another
     * language or an older version are not returned.
     */
    public ArrayList<DeliveryLocationArea> getOutletDeliveryAreas(String outletCode) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            String version = "0";
            try {
                version = Integer.toString(ContentManager.getContentVersionNumber());
            } catch (Exception ex) {
            }
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.CONTENT_DELIVERY_AREAS.toString() + "' AND "
                    + "langCode = ? AND "
                    + "version = '" + version + "' AND "
                    + "propertyCode = ? AND "
                    + "params = ?";
            String[] whereArgs = {String.valueOf(LanguagesManager.getSelectedLanguageCode()),
                    String.valueOf(ContentManager.getPropertyCode()), String.valueOf(outletCode)};
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, whereArgs, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            OutletDeliveryLocationsResponseDetailsLocationsContent content = gson.fromJson(mData, OutletDeliveryLocationsResponseDetailsLocationsContent.class);
            if (content == null) return null;
            return content.deliveryLocationAreas;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null outletCode drops every cart row; otherwise only the carts whose params equals
     * outletCode. Property and language are not checked, so that outlet's carts go for every
     * property.
     */
    public void clearCart(String outletCode) {
        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.SHOPPING_CART.toString() + "'";
        String[] deleteArgs = null;
        if (outletCode != null) {
            deleteWhere = deleteWhere + " AND params = ?";
            deleteArgs = new String[]{outletCode};
        }
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);
    }

    /**
     * Keeps one cart per outlet: the delete matches the outlet code alone, then the cart is
     * inserted with full property, language and version tags. A null cart makes this a delete-only
     * call for that outlet. Carts are not among the types deleteContentForOldVersion prunes, so a
     * saved cart survives a content version change.
     */
    public void saveCart(String propertyCode, String languageCode, int versionNumber, String outletCode, ShoppingCart content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.SHOPPING_CART.toString() + "' AND "
                + "params = ?";
        String[] deleteArgs = {String.valueOf(outletCode)};
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, deleteArgs);

        if (content != null) {
            mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                    DataContentTable.getContentValues(propertyCode, languageCode, versionNumber, DataType.SHOPPING_CART.toString(), outletCode, content.toString()));
        }
    }

    /**
     * Returns every stored cart, one per row, with no filter by property, language or version. An
     * empty table yields an empty list rather than null, and a row whose text parses to null adds
     * a null element.
     */
    public ArrayList<ShoppingCart> getAllCarts() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.SHOPPING_CART.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            ArrayList<ShoppingCart> results = new ArrayList<>();
            while (cursor.moveToNext()) {
                String mData = DataContentTable.getData(cursor);
                if(TextUtils.isEmpty(mData)) continue;
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm")
                        .create();
                ShoppingCart cart = gson.fromJson(mData, ShoppingCart.class);
                results.add(cart);
            }
            return results;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Single-row replace keyed on type, tagged with the current property, language and version.
     * content must be non-null because its toString is called after the delete.
     */
    public void addAssetRegistration(RegisterAssetResponseDetailsAssetContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.GV_ADD_ASSET_DETAILS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), DataType.GV_ADD_ASSET_DETAILS.toString(), null, content.toString()));
    }

    /**
     * Removes the single asset row; getAssetRegistration then returns null.
     */
    public void deleteAssetRegistration() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.GV_ADD_ASSET_DETAILS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, null);
    }

    /**
     * Reads by type only, so the stored registration is returned whatever property or language is
     * now current.
     */
    public RegisterAssetResponseDetailsAssetContent getAssetRegistration() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.GV_ADD_ASSET_DETAILS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            return gson.fromJson(mData, RegisterAssetResponseDetailsAssetContent.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Single-row replace keyed on type; content must be non-null, since the old row is deleted
     * before its toString is called.
     */
    public void saveGuestConversations(ConversationsResponseDetailsContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.GUEST_CONVERSATIONS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), DataType.GUEST_CONVERSATIONS.toString(), null, content.toString()));
    }

    /**
     * Same clause as the private deleteMessages used by clearGuestData.
     */
    public void deleteGuestConversations() {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String where = "type = '" + DataType.GUEST_CONVERSATIONS.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, null);
    }

    /**
     * Returns the conversations list as stored, which is null when the stored JSON has none.
     */
    public ArrayList<Conversation> getGuestConversations() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.GUEST_CONVERSATIONS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            ConversationsResponseDetailsContent content = gson.fromJson(mData, ConversationsResponseDetailsContent.class);
            if (content == null) return null;
            return content.conversations;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Single-row replace keyed on type. content must be non-null: the delete runs first and its
     * toString follows, so a null leaves no history row behind.
     */
    public void saveGuestOrderHistory(OrderHistoryResponseDetailsGetOrdersContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.GUEST_ORDER_HISTORY.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, null);

        mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                        ContentManager.getContentVersionNumber(), DataType.GUEST_ORDER_HISTORY.toString(), null, content.toString()));
    }

    /**
     * A null content clears the non-verified history without writing a new row.
     */
    public void saveNonVerifiedGuestOrderHistory(OrderHistoryResponseDetailsGetOrdersContent content) {

        DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
        String deleteWhere = "type = '" + DataType.NON_VERIFIED_GUEST_ORDER_HISTORY.toString() + "'";
        mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI,
                deleteWhere, null);

        if (content != null) {
            mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                    DataContentTable.getContentValues(ContentManager.getPropertyCode(), LanguagesManager.getSelectedLanguageCode(),
                            ContentManager.getContentVersionNumber(), DataType.NON_VERIFIED_GUEST_ORDER_HISTORY.toString(), null, content.toString()));
        }
    }

    /**
     * Never returns null: each missing source becomes an empty list, and non-verified orders are
     * appended after the verified ones. Example: two verified orders and one non-verified order
     * give a three-item list with the non-verified order last. The result is the list parsed for
     * the verified history, so adding to it changes no stored row.
     */
    public ArrayList<OrderHistoryItem> getGuestOrderHistory() {

        ArrayList<OrderHistoryItem> verifiedGuestOrderHistoryItems = getGuestOrderHistory(DataType.GUEST_ORDER_HISTORY);
        ArrayList<OrderHistoryItem> nonVerifiedGuestOrderHistoryItems = getNonVerifiedGuestOrderHistory();
        if(verifiedGuestOrderHistoryItems == null) verifiedGuestOrderHistoryItems = new ArrayList<>();
        if(nonVerifiedGuestOrderHistoryItems == null) nonVerifiedGuestOrderHistoryItems = new ArrayList<>();
        verifiedGuestOrderHistoryItems.addAll(nonVerifiedGuestOrderHistoryItems);
        return verifiedGuestOrderHistoryItems;
    }

    /**
     * Non-verified history alone; it may be null, unlike the merged getGuestOrderHistory.
     */
    public ArrayList<OrderHistoryItem> getNonVerifiedGuestOrderHistory() {

        return getGuestOrderHistory(DataType.NON_VERIFIED_GUEST_ORDER_HISTORY);
    }

    /**
     * Shared reader for both order-history types: matches type only and returns the orders list as
     * stored, which may be null.
     */
    private ArrayList<OrderHistoryItem> getGuestOrderHistory(DataType dataType) {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + dataType.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            String mData = DataContentTable.getDataFromCursor(cursor);
            if(TextUtils.isEmpty(mData)) return null;

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm")
                    .create();
            OrderHistoryResponseDetailsGetOrdersContent content = gson.fromJson(mData, OrderHistoryResponseDetailsGetOrdersContent.class);
            if (content == null) return null;
            return content.orders;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return null;
    }

    /**
     * A null list does nothing, leaving any fields already stored for that outlet. Otherwise the
     * list is wrapped together with outletCode, because getAllNonVerifiedGuestFields reads only
     * the data text and needs the outlet code inside it to key its map. The delete matches type
     * and params only, giving one row per outlet across properties and languages.
     */
    public void saveNonVerifiedGuestFields(String propertyCode, String languageCode, int versionNumber, String outletCode, ArrayList<NonVerifiedGuestField> content) {

        if (content != null) {
            NonVerifiedGuestFieldsContainer container = new NonVerifiedGuestFieldsContainer(outletCode, content);
            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.NON_VERIFIED_GUEST_FIELDS.toString() + "' AND "
                    + "params = ?";
            String[] whereArgs = {String.valueOf(outletCode)};
            mAppContext.getContentResolver().delete(dataContentProvider.CONTENT_URI, where, whereArgs);
            mAppContext.getContentResolver().insert(dataContentProvider.CONTENT_URI,
                    DataContentTable.getContentValues(propertyCode, languageCode, versionNumber,
                            DataType.NON_VERIFIED_GUEST_FIELDS.toString(), outletCode, container.toString()));
        }
    }

    /**
     * Serialized form of one outlet's non-verified guest fields. The SerializedName keys fix the
     * JSON property names, so the Java fields can be renamed without breaking rows already stored.
     */
    private class NonVerifiedGuestFieldsContainer extends BaseObject {

        @SerializedName("outletCode")
        String outletCode;

        @SerializedName("content")
        ArrayList<NonVerifiedGuestField> content;

        NonVerifiedGuestFieldsContainer(String outletCode, ArrayList<NonVerifiedGuestField> content) {
            this.outletCode = outletCode;
            this.content = content;
        }
    }

    /**
     * Builds a map from outlet code to field list over every stored row, whatever property,
     * language or version. Null data is skipped, and text that parses to null, such as an empty
     * string, or a container without outletCode is skipped too. If two rows carry the same
     * outletCode the later row in the cursor wins, since HashMap.put replaces; an empty table
     * gives an empty map.
     */
    public Map<String, ArrayList<NonVerifiedGuestField>> getAllNonVerifiedGuestFields() {

        if (mAppContext == null) {
            return null;
        }

        Cursor cursor = null;

        try {

            DataContentProvider dataContentProvider = new DataContentProvider(mAppContext);
            String where = "type = '" + DataType.NON_VERIFIED_GUEST_FIELDS.toString() + "'";
            cursor = mAppContext.getContentResolver().query(dataContentProvider.CONTENT_URI,
                    DataContentTable.projection, where, null, null);
            if (cursor == null) return null;

            Map<String, ArrayList<NonVerifiedGuestField>> results = new HashMap<>();

            while (cursor.moveToNext()) {

                String mData = DataContentTable.getData(cursor);
                if(mData != null){
                    // A builder is made per row; the resulting Gson is the same as in the other
                    // getters.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm")
                            .create();
                    NonVerifiedGuestFieldsContainer container = gson.fromJson(mData, NonVerifiedGuestFieldsContainer.class);
                    if (container != null && container.outletCode != null)
                        results.put(container.outletCode, container.content);
                }
            }
            return results;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return null;
    }
}
