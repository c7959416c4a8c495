/*
 * Builds and sends two blocking requests to the outlet ordering API: one turns the outlet's local
 * shopping cart into a basket on the server, and the other places an order against the basket code
 * the first one stored. Both methods create a service from ApiClient when none is passed, run the
 * Retrofit call on the calling thread, and report the outcome through static CartManager callbacks
 * instead of a return value. Carts, delivery options, the delivery location map and the basket
 * content all live in CartManager and are keyed by outlet code. placeGuestOrder reads the basket
 * content that runAddItemsToBasket saves with setBasketContent, so the basket must be posted
 * first. SessionExpiredException is passed up to the caller, while most other failures end in
 * onPostBasketFailed.
 */
package com.ixdarex.android.apps.mobilevalethelper.service.api_calls;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ixdarex.android.apps.mobilevalethelper.CartManager;
import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.ShoppingCart;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiClient;
import com.ixdarex.android.apps.mobilevalethelper.api.ApiInterface;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.BasketRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.BasketRequestItem;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.BasketRequestItemOption;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.OrderRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.BasketContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletAddItemsToBasketResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletGuestOrderResponse;
import com.ixdarex.android.apps.mobilevalethelper.exception.SessionExpiredException;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;
import com.ixdarex.android.apps.mobilevalethelper.object.UnavailableItem;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds only static helpers with no instance state, so both calls can be made without creating an
 * object.
 */
public class CartAPICalls
{
    private static final String TAG = "CartAPICalls";

    /**
     * Success ends in onAddToBasketSucceed after the returned basket content is stored. Failure
     * ends in onPostBasketFailed with a message, except when no service can be built; that case
     * calls onConnectionFailed instead.
     */
    public static void runAddItemsToBasket(final Context context, ApiInterface apiService, final String sessionToken, final String outletCode) throws SessionExpiredException
    {
        // The service is created lazily. If ApiClient returns no Retrofit instance, apiService
        // stays null and the check below stops the call.
        if (apiService == null) {
            Retrofit retrofit = ApiClient.getClient();
            if (retrofit != null) {
                apiService = retrofit.create(ApiInterface.class);
            }
        }

        // Without a service nothing is sent. The outcome is reported as a connection failure, so
        // onPostBasketFailed is not called on this path.
        if (apiService == null) {
            GuestManager.onConnectionFailed();
            return;
        }

        // The cart may be null. The request is still built and sent, but data.items is then left
        // unset.
        ShoppingCart shoppingCart = CartManager.getCart(outletCode);

        BasketRequestDetails data = new BasketRequestDetails();
        data.sessionToken = sessionToken;

        // 2 = collection, 3 = deliver to a chosen location, anything else = room delivery
        int deliveryLocation = CartManager.getDeliveryLocationOption(outletCode);
        switch (deliveryLocation) {
            case 2:
                data.deliveryType = "Collection";
                break;
            case 3:
                data.deliveryType = "DeliveryLocation";
                // Delivery to a chosen location needs both a cart and a stored location for this
                // outlet. If either is missing, the method fails early with a prompt message and
                // sends no request.
                if (shoppingCart
                    == null
                    || CartManager.mDeliveryLocationMap.get(outletCode)
                    == null) {
                    CartManager.onPostBasketFailed(context, outletCode, "Select delivery location");
                    return;
                }
                else {
                    data.deliveryLocationCode = CartManager.mDeliveryLocationMap.get(outletCode).code;
                }
                break;

            default: data.deliveryType = "Room";
        }

        // The quoted 'Z' is written as a literal character, not a zone offset, and the time uses
        // the default time zone. A local time of 14:05:09.123 becomes "…T14:05:09.123Z", which is
        // why the request marks the time as not UTC below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US);

        // 11 = deliver later at the chosen time, anything else = deliver now
        int deliveryTime = CartManager.getDeliveryTimeOption(outletCode);
        switch (deliveryTime) {
            // If the "later" option is set but no time is stored, deliveryDateTime is left unset
            // while deliverLater is still "later".
            case 11:
                data.deliverLater = "later";
                if (CartManager.getDeliveryTime(outletCode) != null)
                    data.deliveryDateTime = simpleDateFormat.format(CartManager.getDeliveryTime(outletCode));
                break;

            // Every option other than 11, including an unset one, sends "Now" stamped with the
            // current time.
            default:
                data.deliverLater = "Now";
                data.deliveryDateTime = simpleDateFormat.format(new Date());
        }

        DebugLog.d(TAG, "data.deliveryDateTime: " + data.deliveryDateTime);

        // Tells the server to read the formatted timestamp as local time, matching the
        // default-zone formatting above.
        data.isDeliveryDateTimeUtc = false;

        // Only lines with a positive quantity and a non-null item are sent. A cart whose lines all
        // have quantity 0 sends an empty list, while a cart with no item list leaves items null.
        if (shoppingCart != null && shoppingCart.items != null) {
            data.items = new ArrayList<>();
            for (ShoppingCartItem shoppingCartItem : shoppingCart.items) {
                if (shoppingCartItem.quantity > 0 && shoppingCartItem.item != null) {
                    BasketRequestItem basketRequestItem = new BasketRequestItem();
                    basketRequestItem.categoryItemCode = shoppingCartItem.item.code;
                    basketRequestItem.posItemCode = shoppingCartItem.item.posItemCode;
                    basketRequestItem.quantity = shoppingCartItem.quantity;
                    basketRequestItem.comments = shoppingCartItem.comments;
                    // The options list is always created, so an item without modifiers is sent
                    // with an empty list rather than null.
                    basketRequestItem.options = new ArrayList<>();

                    if (shoppingCartItem.item.modifiers != null && shoppingCartItem.item.modifiers.size() > 0) {
                        for (Modifier modifier : shoppingCartItem.item.modifiers) {
                            // A modifier whose type contains "text" in any letter case sends its
                            // free-text value as the option code. When that value is empty, the
                            // else-if below still runs, so the modifier's listed options can be
                            // sent instead.
                            if (modifier.type != null
                                && modifier.type.toLowerCase()
                                .contains("text")
                                && !TextUtils.isEmpty(modifier.value)) {
                                BasketRequestItemOption optionItem = new BasketRequestItemOption();
                                optionItem.modifierCode = modifier.code;
                                optionItem.optionCode = modifier.value;
                                basketRequestItem.options.add(optionItem);
                            }
                            else if (modifier.modifierOptions != null
                                && modifier.modifierOptions.size() > 0) {
                                // Each selected option is added once per unit of its quantity. An
                                // option with quantity 3 yields three identical entries, and
                                // options with quantity 0 or less add nothing.
                                for (ModifierOption modifierOption : modifier.modifierOptions) {
                                    if (modifierOption.quantity > 0) {
                                        for (int i = 0; i < modifierOption.quantity; i++) {
                                            BasketRequestItemOption optionItem = new BasketRequestItemOption();
                                            optionItem.modifierCode = modifier.code;
                                            optionItem.optionCode = modifierOption.code;
                                            optionItem.posItemCode = modifierOption.posItemCode;
                                            basketRequestItem.options.add(optionItem);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    data.items.add(basketRequestItem);
                }
            }
        }

        DebugLog.d(TAG, "runAddItemsToBasket outletCode: " + outletCode);
        DebugLog.d(TAG, "data: " + data.toString());

        try {
            // The environment path comes from GuestManager, and outletCode is passed for two of
            // the interface's parameters.
            Call<OutletAddItemsToBasketResponse> call = apiService.postOutletAddItemsToBasket(GuestManager.getEnvPath(), outletCode, outletCode, sessionToken, data);
            // execute() runs the request synchronously and blocks the calling thread until a
            // response or an I/O exception arrives.
            Response<OutletAddItemsToBasketResponse> httpResponse = call.execute();

            DebugLog.d(TAG, "runAddItemsToBasket (" + httpResponse.code() + ")");

            // A SessionExpiredException raised anywhere in this try block is rethrown by the first
            // catch below instead of being swallowed by the general one.
            if (ResponseHandler.checkResponse(context, httpResponse)) {
                OutletAddItemsToBasketResponse response = httpResponse.body();

                // Success needs the whole chain to be present, down to a non-null basketCode. If
                // succeeded is false or the code is missing, the method falls through to the
                // "Unknown error" report at the end.
                if (response != null
                    && response.responses != null
                    && response.responses.size() > 0
                    && response.responses.get(0) != null
                    && response.responses.get(0).addItemsToBasketAsync != null
                    && response.responses.get(0).addItemsToBasketAsync.succeeded
                    && response.responses.get(0).addItemsToBasketAsync.content != null
                    && response.responses.get(0).addItemsToBasketAsync.content.basketCode
                    != null) {
                    BasketContent basketContent = response.responses.get(0).addItemsToBasketAsync.content;
                    DebugLog.d(TAG, "addItemsToBasketAsync.content: " + basketContent.toString());

                    // The stored content carries the basketCode that placeGuestOrder later sends
                    // with the order.
                    CartManager.setBasketContent(outletCode, basketContent);
                    CartManager.onAddToBasketSucceed(context);
                    return;
                }
            } else if (httpResponse.errorBody() != null) {
                // An OkHttp response body can be read only once, so the text is kept in strError
                // for both logging and parsing.
                String strError = httpResponse.errorBody().string();

                if (strError != null) {
                    DebugLog.e(TAG, "runAddItemsToBasket error: " + strError);

                    Gson gson = new Gson();
                    try {
                        // The error body is parsed as the same response type so that its areaError
                        // can be shown to the guest.
                        OutletAddItemsToBasketResponse errorResponse = gson.fromJson(strError, OutletAddItemsToBasketResponse.class);

                        if (errorResponse != null) {
                            CartManager.onPostBasketFailed(context, outletCode, errorResponse.responses.get(0).addItemsToBasketAsync.areaError);
                            DebugLog.e(TAG, "runAddItemsToBasket error: " + errorResponse.responses.get(0).addItemsToBasketAsync.areaError);
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (SessionExpiredException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Reached by every path that did not return: an unusable success body, an error response
        // with no body or one that does not parse, and any caught exception.
        CartManager.onPostBasketFailed(context, outletCode, "Unknown error");
    }

    /**
     * The flag selects the verified or non-verified endpoint and the matching result field.
     * Success clears the outlet's cart before the success callback runs. For a non-verified guest,
     * the order reference is also saved through ContentManager.
     */
    public static void placeGuestOrder(final Context context, ApiInterface apiService, String sessionToken, String outletCode, boolean nonVerifiedGuest) throws SessionExpiredException
    {
        // The whole body sits in one try block, so exceptions thrown while building the request
        // also end as "Unknown error".
        try {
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

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US);

            // A stored delivery time is used when present, and the current time otherwise. Unlike
            // runAddItemsToBasket, this method does not check the delivery time option.
            Date deliveryTime = new Date();
            if (CartManager.getDeliveryTime(outletCode) != null)
                deliveryTime = CartManager.getDeliveryTime(outletCode);

            OrderRequestDetails data = new OrderRequestDetails();
            data.sessionToken = sessionToken;
            // Reads the basket code saved by a successful runAddItemsToBasket for the same outlet.
            data.basketCode = CartManager.getBasketContent(outletCode).basketCode;
            data.isDeliveryDateTimeUtc = false;
            data.deliveryDateTime = simpleDateFormat.format(deliveryTime);
            data.comment = CartManager.getComments(outletCode);
            int numberOfGuests = CartManager.getNumberOfGuests(outletCode);
            data.numberOfGuests = numberOfGuests;
            // The guest count is sent twice: as numberOfGuests and as the "NoOfGuests" entry of
            // this free-form JSON object.
            data.orderFormDetailsDictionary = new JsonObject();
            data.orderFormDetailsDictionary.addProperty("NoOfGuests", numberOfGuests);
            data.paymentType = CartManager.getPaymentType(outletCode);
            data.paymentReferenceNumber = CartManager.getCart(outletCode).parsePaymentRecords();

            // The location lookup has its own try block, so a failure here is only logged and the
            // order still goes out. The location code is added whenever one is stored, whatever
            // the delivery option.
            try {
                ShoppingCart shoppingCart = CartManager.getCart(outletCode);
                if (shoppingCart != null
                    && CartManager.mDeliveryLocationMap.get(outletCode) != null)
                    data.orderFormDetailsDictionary.addProperty("DeliveryLocationCode", CartManager.mDeliveryLocationMap.get(outletCode).code);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (nonVerifiedGuest) {
                ArrayList<NonVerifiedGuestField> nonVerifiedGuestFields = CartManager.getNonVerifiedGuestsFields(outletCode);
                if (nonVerifiedGuestFields != null && nonVerifiedGuestFields.size() > 0) {
                    // Each field becomes a property named after it. Gson's addProperty replaces an
                    // existing member, so a repeated name, or one equal to "NoOfGuests", keeps
                    // only the last value.
                    for (NonVerifiedGuestField nonVerifiedGuestField : nonVerifiedGuestFields)
                        data.orderFormDetailsDictionary.addProperty(nonVerifiedGuestField.name, nonVerifiedGuestField.value);
                }
            }

            DebugLog.d(TAG, "data: " + data.toString());

            Call<OutletGuestOrderResponse> call;
            // Both endpoints get the same path values and body; only the method called differs.
            if (!nonVerifiedGuest) {
                call = apiService.postPlaceVerifiedGuestOrder(GuestManager.getEnvPath(), outletCode, outletCode, sessionToken, data);
            } else {
                call = apiService.postPlaceNonVerifiedGuestOrder(GuestManager.getEnvPath(), outletCode, outletCode, sessionToken, data);
            }

            Response<OutletGuestOrderResponse> httpResponse = call.execute();

            DebugLog.d(TAG, "placeGuestOrder (" + httpResponse.code() + ")");

            if (ResponseHandler.checkResponse(context, httpResponse)) {
                OutletGuestOrderResponse response = httpResponse.body();

                if (response != null
                    && response.responses != null
                    && response.responses.size() > 0
                    && response.responses.get(0) != null) {
                    // Only the result field matching the flag is checked. A response that fills
                    // the other field counts as a failure.
                    if (!nonVerifiedGuest) {
                        if (response.responses.get(0).placeVerifiedGuestOrderAsync != null
                            && response.responses.get(0).placeVerifiedGuestOrderAsync.succeeded
                            && response.responses.get(0).placeVerifiedGuestOrderAsync.content
                            != null) {
                            // The cart is cleared first, so the success callback runs with this
                            // outlet's cart already empty.
                            CartManager.clearCart(outletCode);
                            CartManager.onPostBasketSucceed(context, outletCode,
                                nonVerifiedGuest, response.responses.get(0).placeVerifiedGuestOrderAsync.content);
                            return;
                        }
                    }
                    else {
                        if (response.responses.get(0).placeNonVerifiedGuestOrderAsync != null
                            && response.responses.get(0).placeNonVerifiedGuestOrderAsync.succeeded
                            && response.responses.get(0).placeNonVerifiedGuestOrderAsync.content
                            != null) {
                            // The reference is saved together with the default cart, and this
                            // happens before clearCart runs.
                            ContentManager.saveNonVerifiedOrder(CartManager.getDefaultCart(), response.responses.get(0).placeNonVerifiedGuestOrderAsync.content.posOrderReference);
                            CartManager.clearCart(outletCode);
                            CartManager.onPostBasketSucceed(context, outletCode,
                                nonVerifiedGuest, response.responses.get(0).placeNonVerifiedGuestOrderAsync.content);
                            return;
                        }
                    }
                }
            } else if (httpResponse.errorBody() != null) {
                String strError = httpResponse.errorBody().string();

                if (strError != null) {
                    DebugLog.e(TAG, "placeGuestOrder error: " + strError);

                    Gson gson = new Gson();
                    try {
                        OutletGuestOrderResponse errorResponse = gson.fromJson(strError, OutletGuestOrderResponse.class);

                        if (errorResponse != null) {
                            // This is kept when the parsed error has no areaError for the selected
                            // endpoint.
                            String errorMessage = "Unknown error";
                            if (!nonVerifiedGuest) {
                                if (errorResponse.responses != null
                                    && errorResponse.responses.size() > 0
                                    && errorResponse.responses.get(0) != null
                                    && errorResponse.responses.get(0).placeVerifiedGuestOrderAsync != null
                                    && errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.areaError != null) {
                                    errorMessage = errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.areaError;

                                    // "CartItemsUnavailable" with a non-empty item list is
                                    // replaced by translated text and the item names, one per
                                    // line. For items "Tea" and "Soup", the message is the
                                    // availability error line, the unavailable-items line, then
                                    // "Tea" and "Soup".
                                    if (errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.areaError.equals("CartItemsUnavailable")
                                        && errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.content
                                        != null && errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.content.unavailableItems
                                        != null && errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.content.unavailableItems.size() > 0) {
                                        errorMessage = TranslationUtils.getTranslatedString("valet_product_label.item_availability_error");
                                        errorMessage += "\n" + TranslationUtils.getTranslatedString("valet_product_label.item_unavailable");
                                        for (UnavailableItem unavailableItem
                                            : errorResponse.responses.get(0).placeVerifiedGuestOrderAsync.content.unavailableItems) {
                                            errorMessage += "\n" + unavailableItem.name;
                                        }
                                    }
                                }
                            }
                            else {
                                // Same message building as the verified branch, reading the
                                // non-verified result field instead.
                                if (errorResponse.responses != null
                                    && errorResponse.responses.size() > 0
                                    && errorResponse.responses.get(0) != null
                                    && errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync != null
                                    && errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.areaError != null) {
                                    errorMessage = errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.areaError;

                                    if (errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.areaError.equals("CartItemsUnavailable")
                                        && errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.content
                                        != null && errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.content.unavailableItems
                                        != null && errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.content.unavailableItems.size() > 0) {
                                        errorMessage = TranslationUtils.getTranslatedString("valet_product_label.item_availability_error");
                                        errorMessage += "\n" + TranslationUtils.getTranslatedString("valet_product_label.item_unavailable");
                                        for (UnavailableItem unavailableItem
                                            : errorResponse.responses.get(0).placeNonVerifiedGuestOrderAsync.content.unavailableItems) {
                                            errorMessage += "\n" + unavailableItem.name;
                                        }
                                    }
                                }
                            }

                            // Any error body that parses ends here, including one that carries no
                            // usable areaError.
                            CartManager.onPostBasketFailed(context, outletCode, errorMessage);
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (SessionExpiredException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Catches every path that did not return, mirroring the end of runAddItemsToBasket.
        CartManager.onPostBasketFailed(context, outletCode, "Unknown error");
    }
}
