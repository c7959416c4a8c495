/*
 * Collects the details of one guest service request and dispatches it to a background
 * IntentService. submitServiceRequest first checks that required modifiers are filled in. It then
 * chooses the service and credentials from the app mode: asset registration, a signed-in guest, or
 * a non-verified guest allowed by the outlet. Results reach the calling Context, which must
 * implement ServiceManagerListener. Non-verified guest form fields are kept per outlet code in a
 * map that is persisted through ContentManager and restored lazily.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.library.ServiceManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;
import com.ixdarex.android.apps.mobilevalethelper.service.AssetApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.GuestApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.NonGuestApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServiceManager {

    private static final String TAG = "ServiceManager";

    private static ServiceManagerListener serviceManagerListener = null;

    private static CategoryItem mServiceItem = null;

    private static Date mDeliveryTime = null;
    private static OutletSettings mOutletSettings = null;
    private static String mDeliveryLocationCode = null;
    private static String mComments = null;

    /**
     * Public and not reset by clear(), so the last submitted ASAP flag stays until the next
     * submission.
     */
    public static boolean mIsASAP = true;

    /**
     * Outlet code to that outlet's non-verified guest fields; it starts empty and is filled from
     * ContentManager on first read.
     */
    private static Map<String, ArrayList<NonVerifiedGuestField>> mNonVerifiedGuestFieldsMap = new HashMap<>();

    /**
     * Defaults lazily to the current time, which then stays fixed until clear() or a new
     * submission.
     */
    public static Date getDeliveryTime() {
        if (mDeliveryTime == null) mDeliveryTime = new Date();

        return mDeliveryTime;
    }

    public static void setOutletSettings(OutletSettings outletSettings) {
        mOutletSettings = outletSettings;
    }

    public static OutletSettings getOutletSettings() {
        return mOutletSettings;
    }

    public static String getDeliveryLocationCode() {
        return mDeliveryLocationCode;
    }

    public static void setServiceItem(CategoryItem item) {
        mServiceItem = item;
    }

    public static CategoryItem getServiceItem() {
        return mServiceItem;
    }

    /**
     * Resets the request details but leaves mIsASAP and the non-verified guest field map
     * untouched.
     */
    public static void clear() {
        mServiceItem = null;
        mDeliveryTime = null;
        mOutletSettings = null;
        mDeliveryLocationCode = null;
        mComments = null;
    }

    // Order submission request
    public static void submitServiceRequest(Context context, String outletCode, CategoryItem serviceItem, boolean isAsap, Date deliveryTime, String comments) {
        if (context.getApplicationContext() == null) return;

        Intent intent;
        // The context itself, not its application context, receives the callbacks, so it must
        // implement ServiceManagerListener.
        serviceManagerListener = (ServiceManagerListener) context;

        // Check if required modifiers are set
        int errorModifierIndex = checkMandatoryModifiers(serviceItem);
        // This check runs before the null test below; a null item passes it because
        // checkMandatoryModifiers returns -1 for null.
        if (errorModifierIndex >= 0) {
            serviceManagerListener.onPostServiceRequestFailed(CartManager.ERROR_CODE_MANDATORY_MODIFIER_MISSING, errorModifierIndex, serviceItem);
            return;
        }

        if (serviceItem != null) {
            ServiceManager.mServiceItem = serviceItem;
            mDeliveryTime = deliveryTime;
            mComments = comments;
            mIsASAP = isAsap;

            // When isGV() is true, asset credentials are used; otherwise the guest's sign-in state
            // decides which service handles the request.
            if (!ContentManager.isGV()) {
                // Guest mode
                if (!GuestManager.isSignedIn()) {
                    // Check if non-verified guests
                    OutletSettings outletSettings = ContentManager.getOutletSettings(outletCode);
                    // Without a signed-in guest, the order can only go through when this outlet's
                    // settings allow non-verified guests; in every other case the request fails
                    // with the translated invalid-credentials message.
                    if (outletSettings != null && outletSettings.allowNonVerifiedGuests) {
                        intent = new Intent(context, NonGuestApiIntentService.class);
                    } else {
                        onPostServiceRequestFailed(context, TranslationUtils.getTranslatedString("valet_shared_message.invalid_credentials"));
                        return;
                    }
                } else {
                    // Guest mode
                    intent = new Intent(context, GuestApiIntentService.class);
                    intent.putExtra("LAST_NAME", GuestManager.getUser().lastName);
                    intent.putExtra("ROOM", GuestManager.getUser().roomNumber);
                }
            } else {
                // Asset mode
                RegisterAssetResponseDetailsAssetContent assetRegContent = ContentManager.getAssetRegistration();
                if (assetRegContent == null) {
                    onPostServiceRequestFailed(context, TranslationUtils.getTranslatedString("valet_shared_message.invalid_credentials"));
                    return;
                }
                intent = new Intent(context, AssetApiIntentService.class);
                intent.putExtra("DEVICE_ID", assetRegContent.assetId);
                intent.putExtra("ASSET_KEY", assetRegContent.assetKey);
                intent.putExtra("ROOM", assetRegContent.roomNumber);
            }
            // Outlet and comments are added for every mode; ACTION tells the service which call to
            // make.
            intent.putExtra("OUTLET_CODE", outletCode);
            intent.putExtra("GUEST_COMMENTS", mComments);

            intent.putExtra("ACTION", "placeGuestServiceRequest");
            context.startService(intent);
        } else {
            // Reached only for a null service item.
            onPostServiceRequestFailed(context, "Unknown error");
        }
    }

    // Check if modifiers are required
    private static int checkMandatoryModifiers(CategoryItem item) {
        // Returns the index within item.modifiers of the first required modifier that is
        // unanswered, or -1. Null or untyped entries still count toward the index, so it matches
        // list positions. For example, [optional text, required select with all quantities 0]
        // returns 1.
        if (item == null || item.modifiers == null || item.modifiers.size() <= 0) return -1;

        int modifierIndex = 0;
        for (Modifier modifier : item.modifiers) {
            if (modifier == null || modifier.type == null) {
                modifierIndex++;
                continue;
            }
            if (modifier.type.equalsIgnoreCase("text")) {
                // A required text modifier counts as unanswered when its value is null or empty.
                if (modifier.isRequired && TextUtils.isEmpty(modifier.value))
                    return modifierIndex;
            } else
            if (modifier.type.equalsIgnoreCase("select") || modifier.type.toLowerCase().contains("multi")) {
                // Select and any type containing "multi" count as answered when at least one
                // option has a quantity above zero.
                if (modifier.isRequired) {
                    // A required choice modifier with no options never blocks submission.
                    if (modifier.modifierOptions != null && modifier.modifierOptions.size() > 0) {
                        boolean foundSelectionMade = false;
                        for (ModifierOption modifierOption : modifier.modifierOptions) {
                            if (modifierOption.quantity > 0) {
                                foundSelectionMade = true;
                                break;
                            }
                        }

                        if (!foundSelectionMade) return modifierIndex;
                    }
                }
            }
            // Incremented after every typed modifier, whatever its type or result, to keep the
            // index aligned.
            modifierIndex++;
        }

        return -1;
    }

    // Service request succeeded
    public static void onPostServiceRequestSuccess(Context context, boolean isForNonVerifiedGuest) {
        serviceManagerListener = (ServiceManagerListener) context;
        serviceManagerListener.onPostServiceRequestSuccess(isForNonVerifiedGuest);
    }

    // Service request failed
    public static void onPostServiceRequestFailed(Context context, String errorMessage) {
        serviceManagerListener = (ServiceManagerListener) context;
        serviceManagerListener.onPostServiceRequestFailed(errorMessage);
    }

    // NonVerifiedGuest
    public static void onNonVerifiedOrderSucceed(Context context) {
        serviceManagerListener = (ServiceManagerListener) context;
        serviceManagerListener.onNonVerifiedOrderSucceed();
    }

    /**
     * The map is restored from ContentManager only while it is empty. It returns null when nothing
     * is stored anywhere or the outlet has no entry.
     */
    public static ArrayList<NonVerifiedGuestField> getNonVerifiedGuestsFields(String outletCode) {
        restoreNonVerifiedGuestFields();

        if (mNonVerifiedGuestFieldsMap.size() > 0)
            return mNonVerifiedGuestFieldsMap.get(outletCode);

        return null;
    }

    /**
     * Persists only this outlet's list, and nothing when that list is null.
     */
    public static void setNonVerifiedGuestsFields(String outletCode, ArrayList<NonVerifiedGuestField> nonVerifiedGuestFields) {
        mNonVerifiedGuestFieldsMap.put(outletCode, nonVerifiedGuestFields);

        saveNonVerifiedGuestFields(outletCode);
    }

    private static void saveNonVerifiedGuestFields(String outletCode) {
        if (mNonVerifiedGuestFieldsMap.size() > 0) {
            ArrayList<NonVerifiedGuestField> nonVerifiedGuestFields = mNonVerifiedGuestFieldsMap.get(outletCode);
            if (nonVerifiedGuestFields != null) {
                ContentManager.saveNonVerifiedGuestFields(outletCode, nonVerifiedGuestFields);
            }
        }
    }

    private static void restoreNonVerifiedGuestFields() {
        if (mNonVerifiedGuestFieldsMap == null || mNonVerifiedGuestFieldsMap.size() == 0) {
            mNonVerifiedGuestFieldsMap = ContentManager.restoreNonVerifiedGuestFields();
        }
    }
}
