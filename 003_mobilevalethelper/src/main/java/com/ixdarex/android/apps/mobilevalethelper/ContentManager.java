/*
 * Keeps a property's content in two layers: static in-memory maps keyed by language, outlet,
 * category or code, backed by a local database through DataCacheHelper and by preferences for
 * tokens and flags. Setters take server responses, put them in memory and write them to the
 * database under the current property code, language and version number. Getters check memory
 * first, then load from the database and usually store the result back in memory; some start
 * ContentIntentService to fetch from the server when nothing is cached, and return null meanwhile.
 * initialize must run before anything else, since it stores the context that every database helper
 * and service intent uses. The class also builds local "non-verified" order history entries from a
 * submitted cart or service request, newest first, alongside the server's order history.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.ServiceRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ConversationsResponseDetailsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ForecastResponseDetailsForecastContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponseDetailsProfileContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HomePageResponseDetailsHomepageContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelCMSSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelCartSettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HotelPropertySettingsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OrderHistoryResponseDetailsGetOrdersContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletDeliveryLocationsResponseDetailsLocationsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletsResponseDetailsOutletsContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SectionsResponseDetailsSectionsContent;
import com.ixdarex.android.apps.mobilevalethelper.database.DataCacheHelper;
import com.ixdarex.android.apps.mobilevalethelper.database.DatabaseHelper;
import com.ixdarex.android.apps.mobilevalethelper.object.Category;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocationArea;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItem;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItemModifier;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItemModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.Outlet;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;
import com.ixdarex.android.apps.mobilevalethelper.object.Section;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;
import com.ixdarex.android.apps.mobilevalethelper.object.SubCategory;
import com.ixdarex.android.apps.mobilevalethelper.object.User;
import com.ixdarex.android.apps.mobilevalethelper.service.ContentIntentService;
import com.ixdarex.android.apps.mobilevalethelper.utils.CategoriesComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.ConversationsDateTimeComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.DeliveryOption;
import com.ixdarex.android.apps.mobilevalethelper.utils.HomePageQuickLaunchesComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.MessagesDateTimeComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.OrderHistoryDateTimeComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.OutletsComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.SectionsComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.SubCategoriesComparator;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * All state is static, so every caller in the process shares these caches; mAppContext, assigned
 * in initialize, is the context used for each new DataCacheHelper and for starting
 * ContentIntentService.
 */
public class ContentManager extends BaseManager {
    
    // Tag name for filters in logcat
    private static final String TAG = "ContentManager";

	/**
	 * The four fields below are lazy mirrors of stored preferences: getters reread the preference
	 * while the field is empty (or 0), and setters update both the field and the preference so
	 * values survive a process restart.
	 */
	private static String mPropertyCode = null;
	private static String mAppToken = null;
	private static String mContentSessionToken = null;
	/**
	 * Zero doubles as "not loaded": getContentVersionNumber reads the preference again whenever
	 * this is 0.
	 */
	private static int mContentVersionNumber = 0;

	/**
	 * Property-level sections (outlet "0") per language code, filled by setSectionsCategoryItems
	 * when guestId is 0 and by getSections after a database read.
	 */
	public static Map<String, ArrayList<Section>> mStandardSectionsMap = new HashMap<String, ArrayList<Section>>();
	/**
	 * Guest-only sections per language, filled when guestId is not 0; getSections appends them
	 * after the standard sections for a signed-in guest.
	 */
	public static Map<String, ArrayList<Section>> mGuestSectionsMap = new HashMap<String, ArrayList<Section>>();
	/**
	 * Outlet lists per language, filled only by setOutlets; getOutlets does not store its database
	 * results here.
	 */
	public static Map<String, ArrayList<Outlet>> mOutletsMap = new HashMap<String, ArrayList<Outlet>>();
	/**
	 * Section lookup by section code, filled as a side effect of the scans in getSection.
	 */
	public static Map<String, Section> mSectionsByCodeMap = new HashMap<String, Section>();
	/**
	 * Item lookup by item code only, filled by the scan in getCategoryItem; an entry for a code
	 * wins over any outlet argument later.
	 */
	public static Map<String, CategoryItem> mCategoryItemsByCodeMap = new HashMap<String, CategoryItem>();
	/**
	 * General and guest home page content per language; getHomePageContent merges the two for the
	 * same language.
	 */
	public static Map<String, HomePageResponseDetailsHomepageContent> mHomePageContentData = new HashMap<String, HomePageResponseDetailsHomepageContent>();
	public static Map<String, HomePageResponseDetailsHomepageContent> mHomePageContentByGuestData = new HashMap<String, HomePageResponseDetailsHomepageContent>();
	/**
	 * Items per category code, without the outlet in the key, filled by getCategoryItems on a
	 * database hit.
	 */
	public static Map<String, ArrayList<CategoryItem>> mCategoryItemsMap = new HashMap<String, ArrayList<CategoryItem>>();
	/**
	 * Delivery areas per outlet code, filled only by getOutletDeliveryAreas;
	 * setOutletDeliveryAreas writes to the database alone.
	 */
	public static Map<String, ArrayList<DeliveryLocationArea>> mOutletDeliveryLocationAreasMap = new HashMap<String, ArrayList<DeliveryLocationArea>>();
	private static Map<String, OutletSettings> mOutletSettingsMap = new HashMap<String, OutletSettings>();
	/**
	 * Null means "not loaded": the getters reload these lists from the database, and deleteUser
	 * and saveNonVerifiedGuestOrderHistory set them back to null to force that.
	 */
	private static ArrayList<Conversation> mConversations = null;
	private static ArrayList<OrderHistoryItem> mOrders = null;
	
	/**
	 * Drops only the in-memory translation dictionaries; the other maps are untouched and the
	 * database copies written by setStaticContent remain readable through getStaticContent.
	 */
	static void onLowMemory() {
		TranslationUtils.mStaticContentData = new HashMap<String, JsonObject>();
	}
	
	/**
	 * The context is stored before the checks, so it is already set even when this throws; on a
	 * failed check nothing is written to preferences.
	 */
	public static void initialize(Context context, String inputPropertyCode, String inputAppToken, GuestManager.APP_TYPE appType, boolean isGV) throws Exception {
		mAppContext = context;
		// Creates the database helper and passes it the context before any DataCacheHelper use in
		// this class.
		DatabaseHelper db = new DatabaseHelper(context);
		db.initInstance(context);

		// The token is checked first, so when both values are empty the exception names the token.
		if(TextUtils.isEmpty(inputAppToken)) {
			throw new Exception("Missing App token");
		}
		
		if(TextUtils.isEmpty(inputPropertyCode)) {
			throw new Exception("Missing Property code");
		}
		
		mAppToken = inputAppToken;
		
		// Each value is also persisted, so the lazy getters can recover it from preferences after
		// the static fields are lost.
		setPropertyCode(inputPropertyCode);
		setAppToken(inputAppToken);
		setGV(isGV);
		setAppType(appType);
	}

	/**
	 * Used when leaving a property: clears version number and session token in memory and
	 * preferences, resets the language, removes the guest, then replaces each cache with a new
	 * empty map or null. Code still holding an old map object keeps its old contents. The property
	 * code, app token and PropertyManager settings are not reset here.
	 */
	public static void resetPropertyData() {
		ContentManager.resetContentVersionNumber();
		ContentManager.resetContentSessionToken();
		LanguagesManager.setDefaultLanguage();
		deleteUser();
		mStandardSectionsMap = new HashMap<String, ArrayList<Section>>();;
		mGuestSectionsMap = new HashMap<String, ArrayList<Section>>();;
		mHomePageContentData = new HashMap<String, HomePageResponseDetailsHomepageContent>();;
		mHomePageContentByGuestData = new HashMap<String, HomePageResponseDetailsHomepageContent>();;
		mCategoryItemsMap = new HashMap<String, ArrayList<CategoryItem>>();;
		mOutletsMap = new HashMap<String, ArrayList<Outlet>>();;
		mSectionsByCodeMap = new HashMap<String, Section>();;
		mCategoryItemsByCodeMap = new HashMap<String, CategoryItem>();;
		mOutletSettingsMap = new HashMap<String, OutletSettings>();;
		mOutletDeliveryLocationAreasMap = new HashMap<String, ArrayList<DeliveryLocationArea>>();;
		mConversations = null;;
		mOrders = null;;
	}

	/**
	 * An empty result is never cached, so while no code is stored the preference is read on every
	 * call.
	 */
	public static String getPropertyCode() {
		
		if(TextUtils.isEmpty(mPropertyCode)) {
			mPropertyCode = getStringPreferences("PROPERTY_CODE");
		}
		
		return mPropertyCode;
	}

	public static void setPropertyCode(String code) {
		mPropertyCode = code;
		
		// save it in the preferences
		SaveStringPreferences("PROPERTY_CODE", code);
	}

	/**
	 * Private: the token is only set through initialize, which validates it as non-empty first.
	 */
	private static void setAppToken(String token) {
		mAppToken = token;

		// save it in the preferences
		SaveStringPreferences("APP_TOKEN", token);
	}

	/**
	 * Same lazy pattern as getPropertyCode, with the token stored under its own preference key.
	 */
	public static String getAppToken() {
		if(TextUtils.isEmpty(mAppToken)) {
			mAppToken = getStringPreferences("APP_TOKEN");
		}
		
		return mAppToken;
	}
	
	/**
	 * These flags have no in-memory copy; each call reads the preference.
	 */
	public static boolean isGV() {
		return getBooleanPreferences("IS_GV");
	}

	static void setGV(boolean isGV) {
		SaveBooleanPreferences("IS_GV", isGV);
	}

	static boolean isFnB() {
		return getBooleanPreferences("IS_FnB");
	}

	static void setFnB(boolean isFnB) {
		SaveBooleanPreferences("IS_FnB", isFnB);
	}
	
	/**
	 * Stores the enum constant's name, so getAppType returns that string rather than the enum;
	 * appType must be non-null because name() is called on it.
	 */
	private static void setAppType(GuestManager.APP_TYPE appType) {
		SaveStringPreferences("APP_TYPE", appType.name());
	}

	static String getAppType() {
		return getStringPreferences("APP_TYPE");
	}

	/**
	 * Lazy like the other tokens; after resetContentSessionToken the preference holds null, so
	 * this reads it again on each call until a new token is set.
	 */
	public static String getContentSessionToken() {
		if(TextUtils.isEmpty(mContentSessionToken)) {
			mContentSessionToken = getStringPreferences("SESSION_TOKEN");
		}
		
		return mContentSessionToken;
	}
	
	/**
	 * Clears both the memory field and the stored preference by writing null through the setter.
	 */
	public static void resetContentSessionToken() {
		setContentSessionToken(null);
	}

	public static void setContentSessionToken(String token) {
		mContentSessionToken = token;
		
		// save it in the preferences
		SaveStringPreferences("SESSION_TOKEN", token);
	}

	/**
	 * A stored version of 0 cannot be told apart from "unset", so the preference is reread on each
	 * call while the number is 0.
	 */
	public static int getContentVersionNumber() {
		if(mContentVersionNumber==0) {
			mContentVersionNumber = getIntPreferences("CONTENT_VERSION_NUMBER");
		}
		
		return mContentVersionNumber;
	}

	/**
	 * Writes 0 to both places, which also makes the next getContentVersionNumber call go back to
	 * preferences.
	 */
	public static void resetContentVersionNumber() {
		mContentVersionNumber = 0;
		
		// save it in the preferences
		SaveIntPreferences("CONTENT_VERSION_NUMBER", 0);
	}

	/**
	 * Called from setOutlets after a non-empty outlet list is stored; saveCart and
	 * saveNonVerifiedGuestFields tag their records with this number.
	 */
	public static void setContentVersionNumber(int value) {
		mContentVersionNumber = value;
		
		// save it in the preferences
		SaveIntPreferences("CONTENT_VERSION_NUMBER", value);
	}

	/**
	 * Only persisted; nothing in this class keeps a memory copy or reads it back.
	 */
	public static void setGXPCurrentVersion(int value) {
		SaveIntPreferences("GXP_CURRENT_VERSION_NUMBER", value);
	}
	
	/**
	 * Only persisted; nothing in this class reads this flag back.
	 */
	public static void setDraftVersion(boolean value) {
		SaveBooleanPreferences("DRAFT_VERSION", value);
	}

	/**
	 * Database-only: the in-memory maps are not touched here, so entries already cached in them
	 * stay until resetPropertyData or deleteUser replaces them.
	 */
	public static void deleteContentForOldVersion(int versionNumber) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.deleteContentForOldVersion(versionNumber);
	}
	
	/**
	 * Asset registration lives only in the database; every add, delete and get opens a new helper
	 * and there is no memory copy.
	 */
	public static void addAssetRegistration(RegisterAssetResponseDetailsAssetContent registrationItem)
	{
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.addAssetRegistration(registrationItem);
	}
	
	static void deleteAssetRegistration()
	{
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.deleteAssetRegistration();
	}
	
	/**
	 * getSections uses this in GV mode to pass the registration when requesting guest content.
	 */
	public static RegisterAssetResponseDetailsAssetContent getAssetRegistration()
	{
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getAssetRegistration();
	}
	
	/**
	 * Updates the in-memory translation dictionary for this language before the database write, so
	 * translations change immediately even if the insert is slow.
	 */
	public static void setStaticContent(String languageCode, int versionNumber,
			JsonObject messagesDictionary) {
		TranslationUtils.mStaticContentData.put(languageCode, messagesDictionary);
		
		// Insert static content into the local database
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertStaticContent(getPropertyCode(), languageCode, versionNumber, messagesDictionary);
	}

	/**
	 * Reads from the database for the current property and selected language, not from the
	 * TranslationUtils map that setStaticContent also fills.
	 */
	public static JsonObject getStaticContent() {
		return getStaticContent(getPropertyCode(), LanguagesManager.getSelectedLanguageCode());
	}
	
	/**
	 * The property code is passed explicitly here, unlike most getters, so another property's
	 * stored dictionary can be read.
	 */
	public static JsonObject getStaticContent(String propertyCode, String languageCode) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getStaticContent(propertyCode, languageCode);
	}
	
	/**
	 * Memory is updated before the database insert; the database row carries the property code and
	 * version number.
	 */
	public static void setHomePageContent(String languageCode, int versionNumber,
			HomePageResponseDetailsHomepageContent homePageContent) {
		mHomePageContentData.put(languageCode, homePageContent);

		// Insert the new home page content into the local database
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertHomePageContent(getPropertyCode(), languageCode, versionNumber, homePageContent);
	}

	/**
	 * Guest-specific counterpart; deleteUser replaces its memory map and clears guest data from
	 * the database.
	 */
	public static void setHomePageContentByGuest(String languageCode, int versionNumber,
			HomePageResponseDetailsHomepageContent homePageContent) {
		mHomePageContentByGuestData.put(languageCode, homePageContent);

		// Insert the new guest home page content into the local database
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertHomePageContentByGuest(getPropertyCode(), languageCode, versionNumber, homePageContent);
	}

	/**
	 * Merges general and guest home page content for one language. Each half comes from its map
	 * or, on a miss, from the database; the database result is stored back even when null, and a
	 * null value counts as a miss, so a missing half is looked up again next call. Example:
	 * general quick launches A and C plus guest quick launch B give a result holding A, C, B
	 * before sorting.
	 */
	static HomePageResponseDetailsHomepageContent getHomePageContent(String languageCode) { 
		HomePageResponseDetailsHomepageContent homePageContent = mHomePageContentData.get(languageCode);
		HomePageResponseDetailsHomepageContent homePageContentByGuest = mHomePageContentByGuestData.get(languageCode);
		if(homePageContent == null) {
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			homePageContent = dataCacheHelper
							.getHomePageContent(languageCode);
			mHomePageContentData.put(languageCode, homePageContent);
		}

		if(homePageContentByGuest == null) {
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			homePageContentByGuest = dataCacheHelper
							.getHomePageContentByGuest(languageCode);
			mHomePageContentByGuestData.put(languageCode,
							homePageContentByGuest);
		}
		
		// A new object receives the merge, so guest entries are never added into the cached
		// general content.
		HomePageResponseDetailsHomepageContent result = new HomePageResponseDetailsHomepageContent();
		if(homePageContent != null) {
			//add global quicklaunches
			if(homePageContent.quicklaunches != null && homePageContent.quicklaunches.size() > 0) {
				result.quicklaunches.addAll(homePageContent.quicklaunches);
			}

			//add global widgets
			if(homePageContent.widgets != null && homePageContent.widgets.size() > 0) {
				result.widgets.addAll(homePageContent.widgets);
			}
			
			// Background images come only from the general content and are shared by reference,
			// not copied.
			result.timedBackgroundImages = homePageContent.timedBackgroundImages;
		}

		//add guest specific content
		if(homePageContentByGuest != null) {
			//add guest quicklaunches
			if(homePageContentByGuest.quicklaunches != null && homePageContentByGuest.quicklaunches.size() > 0) {
				result.quicklaunches.addAll(homePageContentByGuest.quicklaunches);
			}

			//add guest widgets
			if(homePageContentByGuest.widgets != null && homePageContentByGuest.widgets.size() > 0) {
				result.widgets.addAll(homePageContentByGuest.widgets);
			}
		}	
		
		//sort result quicklaunches			
		if(result.quicklaunches != null){
			// Sorting happens after both halves are added, so guest quick launches can end up
			// between general ones.
			Collections.sort(result.quicklaunches, new HomePageQuickLaunchesComparator());
		}
		
		// Returns null only when both halves are missing; if either exists, the merged object is
		// returned even with empty lists.
		return (homePageContent == null && homePageContentByGuest == null) ? null : result;
	}

	public static HomePageResponseDetailsHomepageContent getHomePageContent() {
		return getHomePageContent(LanguagesManager.getSelectedLanguageCode());
	}
	
	/**
	 * Tags every section, category and item with property, outlet and section codes before
	 * storing, so later lookups by outlet or section work on the cached copy. Null section or item
	 * lists are replaced by empty ones first. Only outlet "0" content goes into memory, while the
	 * database insert runs on every call, including when content is null.
	 */
	public static void setSectionsCategoryItems(String languageCode, int versionNumber, String outletCode,
			SectionsResponseDetailsSectionsContent content, int guestId) {

		if(content != null) {
			if(content.sections==null) {
				content.sections = new ArrayList<Section>();
			}
			
			if(content.categoryItems==null) {
				content.categoryItems = new ArrayList<CategoryItem>();
			}
			
			// A null or empty outlet code is normalised to "0", the same value getCategoryItem
			// assigns to items that have no outlet.
			if(TextUtils.isEmpty(outletCode)) {
				outletCode = "0";
			}
			
			// store the outletCode on each section, category and categoryItem
			for (Section section : content.sections) {
				// save the propertyCode
				section.propertyCode = getPropertyCode();
				
				// save the outletCode
				section.outletCode = outletCode;
				
				// Items are matched by categoryCode: where a category has subcategories, items
				// pointing at a subcategory code are tagged; otherwise items pointing at the
				// category itself are tagged and also get fromPrice.
				if(section.categories!=null && section.categories.size()>0) {
					for (Category cat : section.categories) {
						// save the sectionCode
						cat.sectionCode = section.code;
						
						if(cat.subCategories!=null && cat.subCategories.size()>0) {
							// store the outlet and section on all items that belong to the subcategories
							for (SubCategory subcat : cat.subCategories) {
								// Every item is compared against every subcategory, so the work
								// grows with sections times categories times subcategories times
								// items.
								for (CategoryItem item : content.categoryItems) {
									if(item.categoryCode.equals(subcat.code)) {
										// save the outletCode
										item.outletCode = outletCode;									
										// save the sectionCode
										item.sectionCode = section.code;
									}
								}
							}
						} else {
							// make sure the price is set for all items that belong to this category
							for (CategoryItem item : content.categoryItems) {
								// Only items of categories without subcategories get fromPrice
								// here; items under subcategories keep whatever fromPrice they
								// arrived with.
								if(item.categoryCode.equals(cat.code)) {
									// save the outletCode
									item.outletCode = outletCode;									
									// save the sectionCode
									item.sectionCode = section.code;
									// set the fromPrice
									item.fromPrice = item.getBasePrice();
								}
							}
						}
					}
				}
			}
	
			// Outlet-specific sections are not cached in memory; getSections reads them straight
			// from the database. guestId 0 selects the standard set, any other value the guest set
			// for the same language.
			if(outletCode.equals("0")) {
				if(guestId == 0) {
					mStandardSectionsMap.put(languageCode, content.sections);
				} else {
					mGuestSectionsMap.put(languageCode, content.sections);
				}
			}
		}

		// Runs even when content is null, passing that null to the database helper.
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertSectionsCategoryItems(getPropertyCode(), languageCode, versionNumber, outletCode, content, guestId);
	}
	
	/**
	 * The memory cache is keyed by category code only, so outletCode only affects the database
	 * read on a miss. A null database result is not cached, so the next call queries again.
	 */
	public static ArrayList<CategoryItem> getCategoryItems(String outletCode,
			String categoryCode) {
		ArrayList<CategoryItem> result = mCategoryItemsMap.get(categoryCode);
		if (result != null) {
			return result;
		}

		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		result = dataCacheHelper.getCategoryItems(outletCode, categoryCode);
		if (result != null) {
			mCategoryItemsMap.put(categoryCode, result);
		}

		return result;
	}
	
	/**
	 * Only a non-empty list is stored; a null or empty response leaves memory, database and the
	 * version number unchanged. Recording the version here marks the content version as current
	 * once outlets have been saved.
	 */
	public static void setOutlets(String languageCode, int versionNumber, OutletsResponseDetailsOutletsContent content) {

		if(content != null && content.outlets != null && content.outlets.size() > 0) {
			mOutletsMap.put(languageCode, content.outlets);
			
			// Insert the new outlets into the local database
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			dataCacheHelper.insertOutlets(getPropertyCode(), languageCode, versionNumber, content);
			
			setContentVersionNumber(versionNumber);
		}
	}
	
	/**
	 * Checks memory for the selected language, then the database. A null from the database starts
	 * a getOutlets service request and returns null at once. A database list is sorted before
	 * returning but not stored in the map, so each miss reads the database again, and lists taken
	 * from memory are returned in their stored order.
	 */
	public static ArrayList<Outlet> getOutlets() {
		ArrayList<Outlet> outlets = mOutletsMap
				.get(LanguagesManager.getSelectedLanguageCode());

		if (outlets != null) {
			return outlets;
		}

		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		outlets = dataCacheHelper.getOutlets();

		if (outlets == null) {
			// Intent to call and get outlets
			Intent serviceIntent = new Intent(mAppContext, ContentIntentService.class);
			serviceIntent.putExtra("ACTION", "getOutlets");
			mAppContext.startService(serviceIntent);
		} else if (outlets.size() > 0) {
			Collections.sort(outlets, new OutletsComparator());
		}

		return outlets;
	}
	
	/**
	 * Linear search by outlet code. When nothing matches, including when getOutlets returned null
	 * (which may already have started its own request), this starts a getOutletContent request for
	 * the code and returns null, so callers must cope with null and try again later.
	 */
	public static Outlet getOutlet(String code) {
		ArrayList<Outlet> outlets = ContentManager.getOutlets();
		
		if(outlets != null) {
			for (Outlet o : outlets) {
				if(o.code.equals(code)) {
					return o;
				}
			}
		}
		
		// Outlet doesn't exist, so call the server to retrieve outlet data
		Intent serviceIntent = new Intent(mAppContext, ContentIntentService.class);
		serviceIntent.putExtra("ACTION", "getOutletContent");
		serviceIntent.putExtra("OUTLET_CODE", code);
		mAppContext.startService(serviceIntent);
		
		return null;
	}
	
	/**
	 * The memory map is cleared only when the new list has entries, then each entry is stored
	 * under its own code through the single-outlet overload, which also writes it to the database.
	 * A null or empty list keeps the previous settings.
	 */
	public static void setOutletSettings(String propertyCode, int versionNumber, ArrayList<OutletSettings> outletSettings) {
		if(outletSettings != null && outletSettings.size() > 0) {
			if(mOutletSettingsMap == null) {
				mOutletSettingsMap = new HashMap<String, OutletSettings>();
			}
			
			mOutletSettingsMap.clear();
			
			for (OutletSettings settings : outletSettings) {
				ContentManager.setOutletSettings(propertyCode, versionNumber, settings.code, settings);
			}
		}
	}

	/**
	 * Stores one outlet's settings in memory and the database; a null settings object is stored as
	 * given.
	 */
	public static void setOutletSettings(String propertyCode, int versionNumber, String outletCode, OutletSettings outletSettings) {
		if(mOutletSettingsMap == null) {
			mOutletSettingsMap = new HashMap<String, OutletSettings>();
		}
		
		mOutletSettingsMap.put(outletCode, outletSettings);
		
		// Save the outletSettings into the local database
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertOutletSettings(propertyCode, versionNumber, outletCode, outletSettings);
	}

	/**
	 * The database result is stored even when null; since a null value counts as a miss, the
	 * database is queried again on the next call.
	 */
	public static OutletSettings getOutletSettings(String outletCode) {
		OutletSettings result = mOutletSettingsMap.get(outletCode);
		if (result != null) {
			return result;
		}

		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		result = dataCacheHelper.getOutletSettings(outletCode);
		mOutletSettingsMap.put(outletCode, result);

		return result;
	}
	
	/**
	 * Writes only to the database: an outlet already cached in mOutletDeliveryLocationAreasMap
	 * keeps returning its older list until resetPropertyData replaces the map.
	 */
	public static void setOutletDeliveryAreas(String propertyCode, String languageCode, int versionNumber, String outletCode, OutletDeliveryLocationsResponseDetailsLocationsContent result) {
		if(result != null) {
			// Save the deliveryAreas into the local database
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			dataCacheHelper.insertDeliveryAreas(propertyCode, languageCode, versionNumber, outletCode, result);
		}
	}
	
	/**
	 * Same pattern as getOutletSettings: the database result is cached even when null, and a null
	 * entry is reread next time.
	 */
	public static ArrayList<DeliveryLocationArea> getOutletDeliveryAreas(String outletCode) { 
		ArrayList<DeliveryLocationArea> result = mOutletDeliveryLocationAreasMap.get(outletCode);
		
		if (result != null) {
			return result;
		}

		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		result = dataCacheHelper.getOutletDeliveryAreas(outletCode);
		
		mOutletDeliveryLocationAreasMap.put(outletCode, result);

		return result;
	}

	/**
	 * Guest profile, user and forecast below live only in the database; each call opens a new
	 * helper and reads or writes directly.
	 */
	public static void insertGuestProfile(GuestProfileResponseDetailsProfileContent content) {
		
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertGuestProfile(content);
	}
	
	/**
	 * getSections reads the guest id from this profile to decide whether guest content can be
	 * requested.
	 */
	public static GuestProfileResponseDetailsProfileContent getGuestProfile() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getGuestProfile();
	} 
	
	public static void saveUser(User data) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.saveUser(data);
	}
	
	public static User getUser() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getUser();
	}
	
	/**
	 * Sign-out path: clears the guest in GuestManager, drops conversations and orders so they
	 * reload, replaces the guest-only section and home page maps, then removes the user and guest
	 * data from the database. Standard sections, outlets, settings and the property tokens are
	 * kept.
	 */
	static void deleteUser() {
		// clear guest
		GuestManager.setUser(null);
		
		// clear memory
		mConversations = null;
		mOrders = null;
		
		// clear State Maps storage
		mGuestSectionsMap = new HashMap<String, ArrayList<Section>>();
		mHomePageContentByGuestData = new HashMap<String, HomePageResponseDetailsHomepageContent>();

		// clear local storage
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.deleteUser();
		dataCacheHelper.clearGuestData();		
	}
	
	/**
	 * Database-only; no memory copy of cart settings is kept here.
	 */
	public static void setCartSettings(String propertyCode, int versionNumber, HotelCartSettingsContent content) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertCartSettings(propertyCode, versionNumber, content);
	}
	
	/**
	 * The memory copy lives in PropertyManager, so getCMSSettings and the polling getters see the
	 * new value without a database read.
	 */
	public static void setCMSSettings(String propertyCode, int versionNumber, HotelCMSSettingsContent content) {
		PropertyManager.mHotelCMSSettings = content;
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertCMSSettings(propertyCode, versionNumber, content);
	}
	
	/**
	 * Lazy load; a null database result leaves the field null, so the database is read again on
	 * the next call.
	 */
	public static HotelCMSSettingsContent getCMSSettings() {
		if(PropertyManager.mHotelCMSSettings==null) {
			
			// Load the CMS settings from the local database
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			PropertyManager.mHotelCMSSettings = dataCacheHelper.getCMSSettings();
		}
		
		return PropertyManager.mHotelCMSSettings;
	}
	
	/**
	 * Loads CMS settings if needed and returns their mobile configuration. Any exception, such as
	 * absent settings or a value that is not a JsonObject, is printed and turned into null, which
	 * the polling getters treat as "use the default".
	 */
	public static JsonObject getMobileConfigurationSettings() {
		try {
			if(PropertyManager.mHotelCMSSettings==null) {
				// Load the CMS settings from the local database
				DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
				PropertyManager.mHotelCMSSettings = dataCacheHelper.getCMSSettings();
			} 
			
			return (JsonObject)PropertyManager.mHotelCMSSettings.mobileConfigurationSettings;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Never returns less than 1: no settings, or an interval of 0 or below, gives 1; otherwise the
	 * configured value, so 5 gives 5 and -3 gives 1.
	 */
	static int getConversationsPollingFrequencyInMinutes() {
		if(PropertyManager.mHotelCMSSettings==null) {
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			PropertyManager.mHotelCMSSettings = dataCacheHelper.getCMSSettings();
		}
		
		
		if(PropertyManager.mHotelCMSSettings==null || PropertyManager.mHotelCMSSettings.messagePollingInterval<=0) {
			return 1;
		} else {
			return PropertyManager.mHotelCMSSettings.messagePollingInterval;
		}
	}
	
	/**
	 * Walks config, then syncSettings, then versionPollingIntervalInMins; a missing level gives
	 * the default 15, and a value below 1 is raised to 1, so 0 gives 1 and 30 gives 30.
	 */
	static int getContentPollingFrequencyInMinutes() {
		int defaultIntervalTime = 15; 
		
		try {
			JsonObject settings = ContentManager.getMobileConfigurationSettings();
			if(settings==null) {
				return defaultIntervalTime;
			}
			
			JsonObject config = (JsonObject)settings.get("config");
			if(config==null) {
				return defaultIntervalTime;
			}
			
			JsonObject syncSettings = (JsonObject)config.get("syncSettings");
			if(syncSettings==null) {
				return defaultIntervalTime;
			}
			
			// A missing key makes Gson's get return null, and the resulting exception is swallowed
			// by the empty catch, which falls through to the default 15; a non-object level fails
			// its cast the same way.
			int intervalInMinutes = syncSettings.get("versionPollingIntervalInMins").getAsInt();
			if(intervalInMinutes<1) {
				intervalInMinutes = 1;
			}
			
			return intervalInMinutes;
		} catch (Exception ex) {
		}

		return defaultIntervalTime;
	}
	
	/**
	 * Same walk as the content interval but reads weatherPollingIntervalInMins, with 15 as the
	 * default and 1 as the floor.
	 */
	static int getWeatherPollingFrequencyInMinutes() {
		int defaultIntervalTime = 15; 
		
		try {
			JsonObject settings = ContentManager.getMobileConfigurationSettings();
			if(settings==null) {
				return defaultIntervalTime;
			}
			
			JsonObject config = (JsonObject)settings.get("config");
			if(config==null) {
				return defaultIntervalTime;
			}
			
			JsonObject syncSettings = (JsonObject)config.get("syncSettings");
			if(syncSettings==null) {
				return defaultIntervalTime;
			}
			
			int intervalInMinutes = syncSettings.get("weatherPollingIntervalInMins").getAsInt();
			if(intervalInMinutes<1) {
				intervalInMinutes = 1;
			}
			
			return intervalInMinutes;
		} catch (Exception ex) {
		}

		return defaultIntervalTime;
	}
	
	/**
	 * Same walk again for roomCheckInPollingIntervalInMins, but with a shorter default of 5
	 * minutes.
	 */
	static int getRoomCheckInPollingFrequencyInMinutes() {
		int defaultIntervalTime = 5; 
		
		try {
			JsonObject settings = ContentManager.getMobileConfigurationSettings();
			if(settings==null) {
				return defaultIntervalTime;
			}
			
			JsonObject config = (JsonObject)settings.get("config");
			if(config==null) {
				return defaultIntervalTime;
			}
			
			JsonObject syncSettings = (JsonObject)config.get("syncSettings");
			if(syncSettings==null) {
				return defaultIntervalTime;
			}
			
			int intervalInMinutes = syncSettings.get("roomCheckInPollingIntervalInMins").getAsInt();
			if(intervalInMinutes<1) {
				intervalInMinutes = 1;
			}
			
			return intervalInMinutes;
		} catch (Exception ex) {
		}

		return defaultIntervalTime;
	}
	
	/**
	 * Memory first, then the database, then the derived PropertyManager fields, so readers of
	 * those fields see the new hotel immediately.
	 */
	public static void setPropertySettings(String propertyCode, int versionNumber, HotelPropertySettingsContent content) {
		PropertyManager.mPropertySettings = content;
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertPropertySettings(propertyCode, versionNumber, content);
		
		setPropertySettingsInMemory();
	}
	
	/**
	 * The derived fields are refreshed only when settings are loaded from the database here; if
	 * the field is already set they are assumed current.
	 */
	public static HotelPropertySettingsContent getPropertySettings() {
		if(PropertyManager.mPropertySettings==null) {
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			PropertyManager.mPropertySettings = dataCacheHelper.getPropertySettings();
			
			setPropertySettingsInMemory();
		}
		
		return PropertyManager.mPropertySettings;
	}
	
	/**
	 * Copies hotel fields into PropertyManager. A non-null time zone id becomes the JVM default
	 * TimeZone for the whole process, so later formatting that uses the default zone shows hotel
	 * time; an unknown id makes TimeZone.getTimeZone return GMT, which then becomes the default.
	 */
	private static void setPropertySettingsInMemory() {
		if(PropertyManager.mPropertySettings!=null) {
			PropertyManager.mPropertyName = PropertyManager.mPropertySettings.hotelName;
			PropertyManager.mPropertyCityName = PropertyManager.mPropertySettings.hotelCityName;
			PropertyManager.mCurrentLocationLat = PropertyManager.mPropertySettings.latitude;
			PropertyManager.mCurrentLocationLng = PropertyManager.mPropertySettings.longitude;
			PropertyManager.mDefaultCurrencySymbol = PropertyManager.mPropertySettings.currencySymbol;
			PropertyManager.mTimeZone = PropertyManager.mPropertySettings.timezone;
			
			if(PropertyManager.mTimeZone!=null) {
				TimeZone hotelTZ = TimeZone.getTimeZone(PropertyManager.mTimeZone);
				TimeZone.setDefault(hotelTZ);
			} 
			
			PropertyManager.mNumberOfDecimals = PropertyManager.mPropertySettings.numberOfDecimals;
			// Only negative values are replaced: -1 becomes 2, while 0 is kept and means no
			// decimal places.
			if (PropertyManager.mNumberOfDecimals < 0){
				PropertyManager.mNumberOfDecimals = 2;
			}
			
			PropertyManager.mMetricsFormat = PropertyManager.mPropertySettings.metricsFormat;
		}
	}	
	
	/**
	 * Each saved cart is tagged with the current property, the selected language and the current
	 * content version.
	 */
	static void saveCart(String outletCode, ShoppingCart content) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.saveCart(getPropertyCode(), LanguagesManager.getSelectedLanguageCode(), getContentVersionNumber(), outletCode, content);
	}
	
	/**
	 * Clears one outlet's cart; restoreCart below returns every stored cart.
	 */
	static void clearCart(String outletCode) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.clearCart(outletCode);
	}
	
	static ArrayList<ShoppingCart> restoreCart() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getAllCarts();
	}
	
	public static void saveForecast(ForecastResponseDetailsForecastContent content) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.insertForecast(content);
	}
	
	public static ForecastResponseDetailsForecastContent getForecast() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getForecast();
	}
	
	/**
	 * Searches every section stored in the database across all outlets. A null outletCode matches
	 * any outlet; otherwise the section's outlet must equal it. The first category with the code
	 * is returned, or null.
	 */
	public static Category getCategory(String outletCode, String code) {
		DebugLog.d(TAG, "getCategory: " + code);
		ArrayList<Section> sections = ContentManager.getAllSections();
		
		if(sections != null) {
			for (Section s : sections) {
				// Make sure the outlet matches
				if(outletCode==null || s.outletCode.equals(outletCode)) {
				
					if(s.categories!=null && s.categories.size()>0) {
						for (Category c : s.categories) {
							if(c.code.equals(code)) {
								return c;
							}
						}
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * A code-map hit returns immediately whatever outlet is asked for. On a miss, every item from
	 * the database is scanned until an item matches both code and outlet, and each item passed is
	 * put in the code map. Example: item X stored for "0" then "A", asked for "A", returns the "A"
	 * copy; asked for "B", returns the last X seen, here the "A" copy.
	 */
	public static CategoryItem getCategoryItem(String code, String outletCode) {
		DebugLog.d(TAG, "getCategoryItem: " + code);

		if(mCategoryItemsByCodeMap.get(code) != null) {
			return mCategoryItemsByCodeMap.get(code);
		}
		
		CategoryItem singleItemFound = null;
		ArrayList<CategoryItem> items = ContentManager.getAllCategoryItems();
		
		if(items != null) {
			for (CategoryItem i : items) {
				// Keyed by code only, so the last item with a given code put during this scan is
				// the one later calls get, whatever its outlet.
				mCategoryItemsByCodeMap.put(i.code, i);

				if(i.code!=null && i.code.equals(code)) {
					singleItemFound = i;

					// make sure to match the outletCode if the caller is specifying it
					if(i.outletCode==null) {
						// store which outlet this item belongs
						i.outletCode = "0";
					}
					
					if(i.outletCode.equals(outletCode)) {
						return i;
					}
				}
			}
		}

		// maybe not found for this particular outlet, but there might exist an item with this code 
		// for a different outlet.  Let the caller use it even if not the exact correct one.
		return singleItemFound;
	}

	/**
	 * Uses the currently selected language.
	 */
	public static ArrayList<Section> getSections(String outletCode) {
		return ContentManager.getSections(outletCode, LanguagesManager.getSelectedLanguageCode());
	}

	/**
	 * A null outletCode means the property-level menu: standard sections from memory or database,
	 * then guest sections for a signed-in guest. A non-null outletCode reads that outlet straight
	 * from the database with no memory cache. A null or empty result starts a doUpdateLanguage
	 * request and returns null; otherwise sections, categories and subcategories are sorted.
	 */
	static ArrayList<Section> getSections(String outletCode, String languageCode) {
		ArrayList<Section> combinedSections = new ArrayList<Section>();
		
		// Get the list of sections from the local database
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);

		if(outletCode==null) {
			ArrayList<Section> standardSections = mStandardSectionsMap.get(languageCode);
			if(standardSections==null) {
				// A null database result is stored too; since a null value counts as a miss, the
				// database is read again next call.
				standardSections = dataCacheHelper.getOutletSections(null, languageCode);
				mStandardSectionsMap.put(languageCode, standardSections);
			}
			
			// Guest sections are only considered when standard sections exist, so a guest never
			// sees guest sections alone.
			if(standardSections!=null) {
				combinedSections.addAll(standardSections);
				
				// Attempt to load guest only sections, and include them at the end of the section list.
				if (GuestManager.isSignedIn()) {
					ArrayList<Section> guestSections = mGuestSectionsMap.get(languageCode);
					if (guestSections == null) {
						guestSections = dataCacheHelper.getGuestSections(languageCode);
					}

					if (guestSections != null) {
						mGuestSectionsMap.put(languageCode, guestSections);
						combinedSections.addAll(guestSections);
					} else {
						// No guest sections in memory or database: asks GuestManager for the guest
						// content of this profile's guest id, passing the asset registration in GV
						// mode. This call still returns only the standard sections; guest sections
						// appear on a later call once they are cached.
						GuestProfileResponseDetailsProfileContent guestProfile = ContentManager.getGuestProfile();
						if (guestProfile != null) {
							int guestId = guestProfile.guestId;
							if (guestId > 0) {
								if(ContentManager.isGV()) {
									RegisterAssetResponseDetailsAssetContent assetContent = ContentManager.getAssetRegistration();
									if(assetContent != null) {
										GuestManager.getGuestContent(assetContent, guestId);
									}
								} else {
									GuestManager.getGuestContent(guestId);
								}
							}
						}
					}
				}
			}
		} else {
			// Outlet sections replace the new list entirely, so the list returned on this path is
			// the one the database helper produced.
			combinedSections = dataCacheHelper.getOutletSections(outletCode, languageCode);
		}

		// An empty result also triggers the server request, so an outlet with no cached sections
		// fetches the whole language again.
		if (combinedSections == null || combinedSections.size() == 0) {
			DebugLog.d(TAG, "Calling the server to get content for language " + languageCode);
			// Intent to call the server and update data for the language
			Intent serviceIntent = new Intent(mAppContext, ContentIntentService.class);
			serviceIntent.putExtra("ACTION", "doUpdateLanguage");
			serviceIntent.putExtra("LANGUAGE_CODE", languageCode);
			mAppContext.startService(serviceIntent);
			return null;
		} else if(combinedSections.size() > 0) {
			// The category and subcategory lists are sorted in place inside the Section objects,
			// which on the property-level path are the same objects held in the memory maps.
			Collections.sort(combinedSections, new SectionsComparator());

			for (Section section : combinedSections) {
				if (section.categories != null && section.categories.size() > 0) {
					Collections.sort(section.categories, new CategoriesComparator());
					for (Category cat : section.categories) {
						if (cat.subCategories != null && cat.subCategories.size() > 0) {
							Collections.sort(cat.subCategories, new SubCategoriesComparator());
						}
					}
				}
			}
		}

		return combinedSections;
	}
	
	/**
	 * Code map first, then the property-level sections of the selected language, which may start
	 * server requests through getSections, then every section stored in the database for any
	 * outlet. Each scanned section is put in the map before it is compared, so sections scanned
	 * before the hit are cached too. Returns null when none match.
	 */
	public static Section getSection(String code) {
		if(mSectionsByCodeMap.get(code) != null) {
			return mSectionsByCodeMap.get(code);
		}
		
		// try getting the standard (and guest) sections first
		ArrayList<Section> sections = ContentManager.getSections(null);
		if(sections != null) {
			for (Section s : sections) {
				mSectionsByCodeMap.put(s.code, s);
				
				if(s.code.equals(code)) {
					return s;
				}
			}
		}
		
		// try to fetch cached sections from other outlets
		sections = ContentManager.getAllSections();
		if(sections != null) {
			for (Section s : sections) {
				mSectionsByCodeMap.put(s.code, s);
				
				if(s.code.equals(code)) {
					return s;
				}
			}
		}
		
		return null;
	}

	/**
	 * Neither helper caches anything; each call reads every stored section or item from the
	 * database.
	 */
	private static ArrayList<Section> getAllSections() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getAllSections();
	}

	private static ArrayList<CategoryItem> getAllCategoryItems() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getAllCategoryItems();
	}
	
	/**
	 * The memory list is the response's own list, sorted in place: messages within each
	 * conversation first, then the conversations themselves, so the database receives the same
	 * content object already in sorted order.
	 */
	public static void saveGuestConversations(ConversationsResponseDetailsContent content) {
		
		mConversations = content.conversations;
		
		try {			
			if(mConversations != null && mConversations.size() > 0) {
				// order messages from each conversation
				for(Conversation c : mConversations) {
					if(c.messages != null && c.messages.size() > 0) {
						Collections.sort(c.messages, new MessagesDateTimeComparator());
					}
				}
				
				// order conversations
				Collections.sort(mConversations, new ConversationsDateTimeComparator());
			}

			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			dataCacheHelper.saveGuestConversations(content);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The database result is cached even when null; a null cache means the next call reads again.
	 */
	public static ArrayList<Conversation> getGuestConversations() {

		if (mConversations != null) {
			return mConversations;
		}

		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		mConversations = dataCacheHelper.getGuestConversations();
		return mConversations;
	}
	
	/**
	 * Sums the unread count of each conversation, so conversations with 3 and 1 unread give 4;
	 * with nothing loaded or stored the result is 0.
	 */
	static int getNumberOfUnreadMessages() {
		int value = 0;
		
		// just in case we didn't load the conversations yet, do it now
		if(mConversations==null) {
			ContentManager.getGuestConversations();
		}
		
		if(mConversations!=null && mConversations.size()>0) {
			for (Conversation c : mConversations) {
				value += c.getUnreadMessages();
			}
		}
		
		return value;
	}
	
	/**
	 * The memory list becomes the locally stored non-verified orders plus the server's orders,
	 * sorted together by date; the database gets only the server content, so non-verified entries
	 * stay in their own store. A null content changes nothing.
	 */
	public static void saveGuestOrderHistory(OrderHistoryResponseDetailsGetOrdersContent content) {
		if(content != null) {
			
			// start with the non-verified orders stored locally
			mOrders = getNonVerifiedGuestOrderHistory();
			if(mOrders == null) {
				mOrders = new ArrayList<>();
			}

			// now append all new orders
			mOrders.addAll(content.orders);
			
			// now re-order all of them together
			Collections.sort(mOrders, new OrderHistoryDateTimeComparator());
			
			DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
			dataCacheHelper.saveGuestOrderHistory(content);
		}
	}

	/**
	 * Saving null through the general method also drops the memory list so it reloads.
	 */
	public static void clearNonVerifiedGuestOrderHistory() {
		saveNonVerifiedGuestOrderHistory(null);
	}

	/**
	 * Callers pass the complete non-verified list: the two save methods below read the stored
	 * list, prepend one entry, and hand all of it back.
	 */
	public static void saveNonVerifiedGuestOrderHistory(OrderHistoryResponseDetailsGetOrdersContent content) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.saveNonVerifiedGuestOrderHistory(content);
		
		// setting this to null, as force it to be reloaded
		mOrders = null;
	}
	
	/**
	 * A miss loads from the database and sorts by date; this method does not itself merge in the
	 * non-verified list the way saveGuestOrderHistory does.
	 */
	public static ArrayList<OrderHistoryItem> getGuestOrderHistory() {
		
		if (mOrders != null) {
			return mOrders;
		}

		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		mOrders = dataCacheHelper.getGuestOrderHistory();
		
		// sort them by date
		Collections.sort(mOrders, new OrderHistoryDateTimeComparator());

		return mOrders;
	}
	
	private static ArrayList<OrderHistoryItem> getNonVerifiedGuestOrderHistory() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getNonVerifiedGuestOrderHistory();
	}
	
	/**
	 * Fields are tagged with property, selected language, content version and outlet, like saved
	 * carts.
	 */
	static void saveNonVerifiedGuestFields(String outletCode, ArrayList<NonVerifiedGuestField> content) {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		dataCacheHelper.saveNonVerifiedGuestFields(getPropertyCode(), LanguagesManager.getSelectedLanguageCode(), getContentVersionNumber(), outletCode, content);
	}
	
	static Map<String, ArrayList<NonVerifiedGuestField>> restoreNonVerifiedGuestFields() {
		DataCacheHelper dataCacheHelper = new DataCacheHelper(mAppContext);
		return dataCacheHelper.getAllNonVerifiedGuestFields();
	}
	
    /**
     * Turns a submitted cart into an OrderHistoryItem so it shows in history before the server
     * lists it: the id is the POS reference, while code and status stay null. Nothing happens when
     * the cart or its item list is null.
     */
    public static void saveNonVerifiedOrder(ShoppingCart shoppingCart, String posOrderReference) {
    	
    	// create a OrderHistoryItem object to represent the order
    	if(shoppingCart != null && shoppingCart.items != null) {
        	OrderHistoryItem orderHistoryItem = new OrderHistoryItem();
        	
        	orderHistoryItem.id = posOrderReference;
        	orderHistoryItem.code = null;
        	orderHistoryItem.outletCode = shoppingCart.outletCode;
        	orderHistoryItem.outletName = shoppingCart.outletName;
        	orderHistoryItem.serviceCharge = shoppingCart.serviceCharge;
        	orderHistoryItem.tax = shoppingCart.tax;
        	orderHistoryItem.total = shoppingCart.total;
        	        	
        	// Both timestamps are set only when the outlet has a delivery time; they use the
        	// pattern yyyy-MM-dd'T'HH:mm:ss.SSS in UTC, so they carry milliseconds and no zone
        	// suffix.
        	if(CartManager.getDeliveryTime(shoppingCart.outletCode)!=null) {
    			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
    			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    			
        		orderHistoryItem.deliveryDateTimeUtc = dateFormat.format(CartManager.getDeliveryTime(shoppingCart.outletCode));
        		orderHistoryItem.createdDateTimeUtc = dateFormat.format(new Date());
        	}

        	// An explicitly chosen location name wins; otherwise the room option gives the
        	// translated "my room" label and pick-up the translated pick-up label, and any other
        	// option leaves the location null.
        	if(CartManager.mDeliveryLocationMap.get(orderHistoryItem.outletCode) != null) {
        		orderHistoryItem.deliveryLocation = CartManager.mDeliveryLocationMap.get(orderHistoryItem.outletCode).name;
        	} else if(CartManager.getDeliveryLocationOption(shoppingCart.outletCode) == DeliveryOption.DELIVERY_OPTION_MY_ROOM) {
        		orderHistoryItem.deliveryLocation = TranslationUtils.getTranslatedString("valet_shared_label.my_room");
    		} else if(CartManager.getDeliveryLocationOption(shoppingCart.outletCode) == DeliveryOption.DELIVERY_OPTION_PICK_UP) {
        		orderHistoryItem.deliveryLocation = TranslationUtils.getTranslatedString("valet_product_label.pick_up");        		
    		}
        	
        	orderHistoryItem.guestComment = CartManager.getComments(shoppingCart.outletCode);
        	orderHistoryItem.status = null;
        	orderHistoryItem.items = new ArrayList<OrderItem>();
        	
        	// process the items
        	for (ShoppingCartItem shoppingCartItem : shoppingCart.items) {
				// Null cart entries and entries without an item are skipped rather than recorded.
				if(shoppingCartItem!=null && shoppingCartItem.item!=null) {
					OrderItem item = new OrderItem();
					item.code = shoppingCartItem.item.code;
					item.price = shoppingCartItem.item.price;
					item.quantity = shoppingCartItem.quantity;
					item.name = shoppingCartItem.item.name;
					item.type = shoppingCartItem.item.type;
					item.comments = shoppingCartItem.comments;
					
					if(shoppingCartItem.item.modifiers != null && shoppingCartItem.item.modifiers.size() > 0) {
						item.modifiers = new ArrayList<OrderItemModifier>();
					
						// process the modifiers
						for (Modifier shoppingCartItemModifier : shoppingCartItem.item.modifiers) {
							OrderItemModifier orderItemModifier = new OrderItemModifier();
							orderItemModifier.code = shoppingCartItemModifier.code;
							orderItemModifier.name = shoppingCartItemModifier.name;
							orderItemModifier.options = new ArrayList<OrderItemModifierOption>();
							
							// A modifier whose type contains "text", in any case, and has a
							// non-empty value becomes one option named by the typed text; every
							// other modifier records parentModifierOptionCode and expands its
							// selected options.
							if(shoppingCartItemModifier.type != null && shoppingCartItemModifier.type.toLowerCase().contains("text") && !TextUtils.isEmpty(shoppingCartItemModifier.value)) {
								OrderItemModifierOption orderItemModifierOption = new OrderItemModifierOption();
								orderItemModifierOption.name = shoppingCartItemModifier.value;
								orderItemModifier.options.add(orderItemModifierOption);
							} else {
								orderItemModifier.orderItemCode = shoppingCartItemModifier.parentModifierOptionCode;
								
								if(shoppingCartItemModifier.modifierOptions != null && shoppingCartItemModifier.modifierOptions.size() > 0) {
								
									// process the selected options
									for (ModifierOption shoppingCartItemModifierOption : shoppingCartItemModifier.modifierOptions) {
										// Each selected option is repeated once per unit of
										// quantity, so quantity 3 yields three identical entries
										// and quantity 0 yields none.
										if(shoppingCartItemModifierOption.quantity>0) {
											for(int i = 0; i<shoppingCartItemModifierOption.quantity;i++) {
											OrderItemModifierOption orderItemModifierOption = new OrderItemModifierOption();
											orderItemModifierOption.code = shoppingCartItemModifierOption.code;
											orderItemModifierOption.name = shoppingCartItemModifierOption.name;
											orderItemModifierOption.price = shoppingCartItemModifierOption.price;
											orderItemModifierOption.orderItemModifierCode = shoppingCartItemModifierOption.modifierOptionCode;
											orderItemModifier.options.add(orderItemModifierOption);
											}
										}
									}
								}
							}
							
							item.modifiers.add(orderItemModifier);
						}						
					}
					
					orderHistoryItem.items.add(item);
				}
			}
        	
        	// add the new order to the list of non-verified orders
        	if(mOrders == null) {
        		mOrders = new ArrayList<OrderHistoryItem>();
        	}

        	// Newest first: the entry goes to index 0 of the memory list and of the stored
        	// non-verified list.
        	mOrders.add(0, orderHistoryItem);
        	
        	// save the non-verified orders
			ArrayList<OrderHistoryItem> orders = ContentManager.getNonVerifiedGuestOrderHistory();
			if(orders == null) {
				orders = new ArrayList<OrderHistoryItem>();
			}
			orders.add(0, orderHistoryItem);
			
			OrderHistoryResponseDetailsGetOrdersContent content = new OrderHistoryResponseDetailsGetOrdersContent();
			content.orders = orders;
			// This save also sets mOrders to null, so the next getGuestOrderHistory reloads from
			// the database.
			ContentManager.saveNonVerifiedGuestOrderHistory(content);
        }
    }
    
    /**
     * Same conversion as saveNonVerifiedOrder for a single service item taken from ServiceManager;
     * it needs data, its item and a current service item. Charge and tax are 0, the total is the
     * item price, quantity is 1 and the location is always the "my room" label.
     */
    public static void saveNonVerifiedServiceRequest(ServiceRequestDetails data, String sosServiceRequestId) {
    	
    	// create a OrderHistoryItem object to represent the service request
    	if(data != null && data.item != null && ServiceManager.getServiceItem() != null) {
        	OrderHistoryItem orderHistoryItem = new OrderHistoryItem();
        	
        	orderHistoryItem.id = sosServiceRequestId;
        	orderHistoryItem.code = ServiceManager.getServiceItem().code;
        	orderHistoryItem.outletCode = ServiceManager.getServiceItem().outletCode;
        	// getOutlet is called twice here, and a miss also starts a getOutletContent service
        	// request; the name stays unset then.
        	if(ContentManager.getOutlet(ServiceManager.getServiceItem().outletCode) != null) {
        		orderHistoryItem.outletName = ContentManager.getOutlet(ServiceManager.getServiceItem().outletCode).name;
        	}
        	orderHistoryItem.serviceCharge = 0;
        	orderHistoryItem.tax = 0;
        	orderHistoryItem.total = ServiceManager.getServiceItem().price;
        	
        	// Without a requested time the delivery time is now, so unlike cart orders both
        	// timestamps are always set.
        	Date deliveryTime = new Date();
        	
        	if(ServiceManager.getDeliveryTime()!=null) {
        		deliveryTime = ServiceManager.getDeliveryTime();
        	} 
        	
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			
    		orderHistoryItem.deliveryDateTimeUtc = dateFormat.format(deliveryTime);
    		orderHistoryItem.createdDateTimeUtc = dateFormat.format(new Date());

			orderHistoryItem.deliveryLocation = TranslationUtils.getTranslatedString("valet_shared_label.my_room");        		
        	
        	// The guest comment comes from the request, while the item's own comment is left
        	// empty.
        	orderHistoryItem.guestComment = data.item.comments;
        	orderHistoryItem.status = null;
        	orderHistoryItem.items = new ArrayList<OrderItem>();
        	
        	// process the service item
        	
				OrderItem item = new OrderItem();
				item.code = ServiceManager.getServiceItem().code;
				item.price = ServiceManager.getServiceItem().price;
				item.quantity = 1;
				item.name = ServiceManager.getServiceItem().name;
				item.type = ServiceManager.getServiceItem().type;
				item.comments = "";
				
				// Modifiers are converted exactly as for cart items: typed text becomes one
				// option, other modifiers expand selected options by quantity.
				if(ServiceManager.getServiceItem().modifiers != null && ServiceManager.getServiceItem().modifiers.size() > 0) {
					item.modifiers = new ArrayList<OrderItemModifier>();
				
					// process the modifiers
					for (Modifier shoppingCartItemModifier : ServiceManager.getServiceItem().modifiers) {
						OrderItemModifier orderItemModifier = new OrderItemModifier();
						orderItemModifier.code = shoppingCartItemModifier.code;
						orderItemModifier.name = shoppingCartItemModifier.name;
						orderItemModifier.options = new ArrayList<OrderItemModifierOption>();
						
						if(shoppingCartItemModifier.type != null && shoppingCartItemModifier.type.toLowerCase().contains("text") && !TextUtils.isEmpty(shoppingCartItemModifier.value)) {
							OrderItemModifierOption orderItemModifierOption = new OrderItemModifierOption();
							orderItemModifierOption.name = shoppingCartItemModifier.value;
							orderItemModifier.options.add(orderItemModifierOption);
						} else {
							orderItemModifier.orderItemCode = shoppingCartItemModifier.parentModifierOptionCode;
							
							if(shoppingCartItemModifier.modifierOptions != null && shoppingCartItemModifier.modifierOptions.size() > 0) {
							
								// process the selected options
								for (ModifierOption shoppingCartItemModifierOption : shoppingCartItemModifier.modifierOptions) {
									if(shoppingCartItemModifierOption.quantity>0) {
										for(int i = 0; i<shoppingCartItemModifierOption.quantity;i++) {
										OrderItemModifierOption orderItemModifierOption = new OrderItemModifierOption();
										orderItemModifierOption.code = shoppingCartItemModifierOption.code;
										orderItemModifierOption.name = shoppingCartItemModifierOption.name;
										orderItemModifierOption.price = shoppingCartItemModifierOption.price;
										orderItemModifierOption.orderItemModifierCode = shoppingCartItemModifierOption.modifierOptionCode;
										orderItemModifier.options.add(orderItemModifierOption);
										}
									}
								}
							}
						}
						
						item.modifiers.add(orderItemModifier);
					}						
				}
				
				orderHistoryItem.items.add(item);
			
        	
        	// add the new order to the list of non-verified orders
        	if(mOrders == null) {
        		mOrders = new ArrayList<OrderHistoryItem>();
        	}

        	// Newest first in memory and in the stored non-verified list, as for cart orders; the
        	// save below again resets mOrders to null.
        	mOrders.add(0, orderHistoryItem);
        	
        	// save the non-verified orders
			ArrayList<OrderHistoryItem> orders = ContentManager.getNonVerifiedGuestOrderHistory();
			if(orders == null) {
				orders = new ArrayList<OrderHistoryItem>();
			}
			orders.add(0, orderHistoryItem);
			
			OrderHistoryResponseDetailsGetOrdersContent content = new OrderHistoryResponseDetailsGetOrdersContent();
			content.orders = orders;
			ContentManager.saveNonVerifiedGuestOrderHistory(content);
        }
    }
}
