/*
 * Builds and posts a guest service request for one outlet, choosing the verified or non-verified
 * endpoint by whether GuestManager has a stored user. Request fields come from ServiceManager
 * state (delivery time, ASAP flag, outlet settings, guest fields, selected service item) plus the
 * notes passed in, so that state must be set before the call. The blocking result is reported
 * through ServiceManager.onPostServiceRequestSuccess, with true for a non-verified guest, or
 * through onPostServiceRequestFailed with a translated message.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.ServiceManager;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.ServiceRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.ServiceRequestItem;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletGuestServiceRequestResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ServiceRequestAPICalls {
    private static final String TAG = "ServiceRequestAPICalls";

    /**
     * Only IOException is caught around the request, so a SessionExpiredException raised inside
     * reaches the caller instead of the failure callback.
     */
    public static void placeGuestServiceRequest(Context context, ApiInterface apiService,  String sessionToken, String outletCode, String notes) throws SessionExpiredException {
        if (apiService == null) {
            Retrofit retrofit = ApiClient.getClient();
            if (retrofit != null) {
                apiService = retrofit.create(ApiInterface.class);
            }
        }

        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return;
        }

        DebugLog.d(TAG, "placeGuestServiceRequest");
        // The pattern quotes 'Z' as literal text, so the string always ends in Z whatever zone
        // formats it. isDeliveryDateTimeUtc is what tells the two cases apart.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Defaults to the current moment; a delivery time held in ServiceManager overrides it.
        Date serviceRequestDate = new Date();

        if (ServiceManager.getDeliveryTime() != null) {
            serviceRequestDate = ServiceManager.getDeliveryTime();
        }

        ServiceRequestDetails data = new ServiceRequestDetails();
        data.sessionToken = sessionToken;

        // ASAP formats in UTC; otherwise the formatter keeps the device's default zone. Example:
        // 14:30 local on a UTC+2 device gives ...T12:30:00.000Z with the flag true when ASAP, and
        // ...T14:30:00.000Z with the flag false when not.
        if(ServiceManager.mIsASAP) {
            data.deliverLater = "now";
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            data.deliveryDateTime = sdf.format(serviceRequestDate);
            data.isDeliveryDateTimeUtc = true;
        } else {
            data.deliverLater = "later";
            data.deliveryDateTime = sdf.format(serviceRequestDate);
            data.isDeliveryDateTimeUtc = false;
        }

        boolean isVerifiedGuest = GuestManager.isUserExists();

        // A guest with a stored user gets room delivery and everyone else collection. For
        // collection, the location goes into orderFormDetailsDictionary, while
        // deliveryLocationCode stays null.
        data.deliveryType = (isVerifiedGuest) ?  "Room" : "Collection";
        data.deliveryLocationCode = null;

        if (!isVerifiedGuest && ServiceManager.getOutletSettings() != null) {

            data.orderFormDetailsDictionary = new JsonObject();

            try {
                data.orderFormDetailsDictionary.addProperty("DeliveryLocationCode", ServiceManager.getDeliveryLocationCode());
                if (ServiceManager.getNonVerifiedGuestsFields(outletCode) != null) {
                    for (NonVerifiedGuestField nonVerifiedGuestField : ServiceManager.getNonVerifiedGuestsFields(outletCode)) {
                        // Fields with a null name are skipped. JsonObject.addProperty replaces an
                        // existing key, so a later field with the same name wins.
                        if (nonVerifiedGuestField != null && nonVerifiedGuestField.name != null) {
                            data.orderFormDetailsDictionary.addProperty(nonVerifiedGuestField.name, nonVerifiedGuestField.value);
                        }
                    }
                }

                // NoOfGuests defaults to 1 and keeps that value when the map has no entry or the
                // entry is not an integer: "3" gives 3 and "two" gives 1. It is written after the
                // loop, so it replaces any guest field also named NoOfGuests.
                int nofOfGuests = 1;
                try {
                    if (ServiceManager.getOutletSettings().nonVerifiedGuestFieldMap.get("NoOfGuests") != null) {
                        nofOfGuests = Integer.parseInt(ServiceManager.getOutletSettings().nonVerifiedGuestFieldMap.get("NoOfGuests"));
                    }
                } catch (NumberFormatException ignore) {}

                data.orderFormDetailsDictionary.addProperty("NoOfGuests", nofOfGuests);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.item = new ServiceRequestItem(ServiceManager.getServiceItem());
        data.item.comments = notes;

        try {
            DebugLog.d(TAG, "data: " + data.toString());
            // Both endpoint methods receive the same arguments, including outletCode twice; only
            // the method chosen differs with isVerifiedGuest.
            Call<OutletGuestServiceRequestResponse> call = isVerifiedGuest ? apiService.postPlaceVerifiedGuestServiceRequest(GuestManager.getEnvPath(), outletCode, outletCode, sessionToken, data) : apiService.postPlaceNonVerifiedGuestServiceRequest(GuestManager.getEnvPath(), outletCode, outletCode, sessionToken, data);
            Response<OutletGuestServiceRequestResponse> r = call.execute();

            DebugLog.d(TAG, "placeGuestServiceRequest (" + r.code() + ")");


            if (ResponseHandler.checkResponse(context, r)) {
                OutletGuestServiceRequestResponse response = r.body();
                if (response != null && response.responses != null && response.responses.size() > 0 && response.responses.get(0) != null) {
                    // Success needs succeeded plus non-null content in the result field that
                    // matches the guest type. The non-verified case also saves the request data
                    // with the returned sosServiceRequestId before reporting success.
                    if (isVerifiedGuest) {
                        if (response.responses.get(0).placeVerifiedGuestServiceRequestAsync != null && response.responses.get(0).placeVerifiedGuestServiceRequestAsync.succeeded && response.responses.get(0).placeVerifiedGuestServiceRequestAsync.content != null) {
                            ServiceManager.onPostServiceRequestSuccess(context, false);
                            return;
                        }
                    } else {
                        if (response.responses.get(0).placeNonVerifiedGuestServiceRequestAsync != null && response.responses.get(0).placeNonVerifiedGuestServiceRequestAsync.succeeded && response.responses.get(0).placeNonVerifiedGuestServiceRequestAsync.content != null) {
                            ContentManager.saveNonVerifiedServiceRequest(data, response.responses.get(0).placeNonVerifiedGuestServiceRequestAsync.content.sosServiceRequestId);
                            ServiceManager.onPostServiceRequestSuccess(context, true);
                            return;
                        }
                    }
                }
            } else { //Response didn't go through because of some error
                if (r.errorBody() != null) {
                    String responseError = r.errorBody().string();
                    if (responseError != null) {
                        DebugLog.e(TAG, "placeGuestServiceRequest: " + responseError);
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached by every path that did not return above: an unaccepted response, an empty or
        // unsuccessful body, or an IOException.
        ServiceManager.onPostServiceRequestFailed(context, TranslationUtils.getTranslatedString("valet_shared_label.error_occured"));
    }

}
