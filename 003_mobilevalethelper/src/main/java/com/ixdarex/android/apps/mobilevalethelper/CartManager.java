/*
 * Keeps the app's shopping cart state in static maps keyed by outlet code, and sends it to the
 * server through intent services. Items enter through addItemToCart. It checks required modifiers
 * and the one-outlet rule, updates a quantity tally per item code and saves the cart through
 * ContentManager. Submission takes two steps. When no basket code is stored, submitBasket calls
 * addToBasket, which starts an addItemsToBasket service call. Once setBasketContent has stored a
 * basket with a basketCode, a later submitBasket starts placeGuestOrder. Results come back through
 * the static on... methods, which pass them to a CartManagerListener cast from the given Context.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdarex.android.apps.mobilevalethelper.api.Responses.BasketContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestOrderContent;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;
import com.ixdarex.android.apps.mobilevalethelper.library.CartManagerListener.CartManagerListener;
import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocation;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocationArea;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItem;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItemModifier;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItemModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.OutletSettings;
import com.ixdarex.android.apps.mobilevalethelper.object.PaymentRecord;
import com.ixdarex.android.apps.mobilevalethelper.object.PaymentType;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;
import com.ixdarex.android.apps.mobilevalethelper.service.AssetApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.GuestApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.service.NonGuestApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.DeliveryOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Every member is static, so all screens share one set of carts and settings for as long as the
 * process lives.
 */
public class CartManager extends BaseManager {
    private static final String TAG = "CartManager";

    /**
     * Holds the last listener cast from a Context. Each reporting call reassigns it, so callbacks
     * go to whichever context was passed most recently.
     */
    private static CartManagerListener cartManagerListener = null;

    /**
     * Running quantity per item code across carts, read by getTotalOfThisItemInCart. Adds, update
     * and restoreCart keep it current. clearCart and onPostBasketSucceed reset it to empty.
     */
    private static Map<String,Integer> mItemsInCartMap = new HashMap<String, Integer>();
    private static Map<String,String> mCommentsMap = new HashMap<>();
    private static Map<String,Integer> mNumberOfGuestsMap = new HashMap<>();
    /**
     * Server basket per outlet. An entry with a basketCode lets submitBasket place the order.
     * Removing the entry makes the next submit rebuild the basket through addToBasket.
     */
    private static Map<String,BasketContent> mBasketContentMap = new HashMap<>();
    /**
     * Carts by outlet code. getDefaultCart reads only the first entry, and allowAddingToCart
     * blocks a second outlet while another cart holds items.
     */
    private static Map<String,ShoppingCart> mCartMap = new HashMap<>();
    private static Map<String,DeliveryLocationArea> mDeliveryAreaMap = new HashMap<>();
    /**
     * Public, unlike the other maps, so code outside this class can read and change the chosen
     * location directly.
     */
    public static Map<String,DeliveryLocation> mDeliveryLocationMap = new HashMap<>();
    private static Map<String,Integer> mDeliveryLocationOptionMap = new HashMap<>();
    private static Map<String,Integer> mDeliveryTimeOptionMap = new HashMap<>();
    private static Map<String,Date> mDeliveryTimeMap = new HashMap<>();
    private static Map<String,ArrayList<NonVerifiedGuestField>> mNonVerifiedGuestFieldsMap = new HashMap<>();

    /**
     * Creates an empty cart for the outlet, replacing any cart already stored under that code. If
     * no delivery option has been chosen yet, it picks a default from the outlet settings: room
     * delivery first, then collection, then deliver-to. For example, allowDeliverToRoom false with
     * allowCollection true gives PICK_UP. With no settings, the option stays unset.
     */
    private static void initiateCart(Context context, String outletCode, String outletName){
        // The item tally is reset together with the cart map, and only when no cart exists yet.
        if(mCartMap==null||mCartMap.size()==0) {
            mCartMap = new HashMap<>();
            mItemsInCartMap = new HashMap<>();
        }
        if(outletCode!=null){
            ShoppingCart cart = new ShoppingCart(ContentManager.getPropertyCode());
            cart.outletCode = outletCode;
            cart.outletName = outletName;
            mCartMap.put(outletCode,cart);

            int locationOption = DeliveryOption.DELIVERY_OPTION_NONE;
            if(mDeliveryLocationOptionMap.get(outletCode)!=null){
                locationOption = mDeliveryLocationOptionMap.get(outletCode);
            }
            if(locationOption==DeliveryOption.DELIVERY_OPTION_NONE) {
                OutletSettings settings = ContentManager.getOutletSettings(outletCode);
                if(settings!=null){
                    if(settings.allowDeliverToRoom) locationOption = DeliveryOption.DELIVERY_OPTION_MY_ROOM;
                    else if(settings.allowCollection) locationOption = DeliveryOption.DELIVERY_OPTION_PICK_UP;
                    else locationOption = DeliveryOption.DELIVERY_OPTION_DELIVER_TO;

                    // The new cart is empty, so setDeliveryLocation only records the option with a
                    // null area and location and does not submit.
                    CartManager.setDeliveryLocation(context, outletCode, locationOption, null, null);
                }
            }
        }
    }

    /**
     * When there is more than one entry, HashMap iteration order decides which cart comes first.
     */
    public static ShoppingCart getDefaultCart(){
        if(mCartMap==null||mCartMap.size()==0) return null;
        Map.Entry entry = mCartMap.entrySet().iterator().next();
        if(entry!=null && entry.getValue()!=null) return mCartMap.get(entry.getKey());
        return null;
    }

    public static int getNumberOfItemsInCart(){
        ShoppingCart cart = getDefaultCart();
        if(cart!=null) return cart.countItems();
        return 0;
    }

    /**
     * Returns null unless the first cart belongs to this outlet. A cart stored under this code but
     * not first in the map is not found here.
     */
    public static ShoppingCart getCart(String outletCode){
        ShoppingCart cart = getDefaultCart();
        if(cart!=null && cart.outletCode.equals(outletCode)) return cart;
        return null;
    }

    /**
     * Defaults to NOW when no option was stored.
     */
    public static int getDeliveryTimeOption(String outletCode){
        if(mDeliveryTimeOptionMap!=null && mDeliveryTimeOptionMap.get(outletCode)!=null){
            return mDeliveryTimeOptionMap.get(outletCode);
        } else {
            return DeliveryOption.DELIVERY_OPTION_NOW;
        }
    }

    /**
     * When no time is stored, getDefaultDeliveryTime reads the current time and also stores it.
     * Later calls return that same instant until setDeliveryTime or onPostBasketSucceed changes
     * it.
     */
    public static  Date getDeliveryTime(String outletCode){
        return (mDeliveryTimeMap.get(outletCode)!=null)?mDeliveryTimeMap.get(outletCode): getDefaultDeliveryTime(outletCode);
    }

    public static Date getDefaultDeliveryTime(String outletCode){
        Date deliveryTime = Calendar.getInstance().getTime();
        try {
            String timeZone = PropertyManager.getPropertyTimeZone();
            if(timeZone != null) {
                TimeZone tz = TimeZone.getTimeZone(timeZone);
                // Changes the default time zone for the whole process. The instant read is the
                // same in any zone; the zone only affects default formatting, such as the toString
                // logged below.
                TimeZone.setDefault(tz);
                deliveryTime = Calendar.getInstance().getTime();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        long millis = deliveryTime.getTime();
        // Copies the instant into a separate Date object before storing it.
        deliveryTime = new Date( millis);
        mDeliveryTimeMap.put(outletCode, deliveryTime);

        DebugLog.d(TAG, "getDefaultDeliveryTime: " + deliveryTime.toString());
        return deliveryTime;
    }

    /**
     * Setting a time drops the stored basket, so submitBasket finds no basketCode and calls
     * addToBasket to rebuild it. Unlike setDeliveryLocation, this submits even for an empty cart;
     * addToBasket then reports Cart empty to the listener.
     */
    public static void setDeliveryTime(Context context, String outletCode, int option, Date date){
        mDeliveryTimeOptionMap.put(outletCode,option);
        mDeliveryTimeMap.put(outletCode,date);

        CartManager.mBasketContentMap.remove(outletCode);
        submitBasket(context,outletCode);
    }

    /**
     * Defaults to NONE, which initiateCart treats as not chosen yet.
     */
    public static int getDeliveryLocationOption(String outletCode){
        if(mDeliveryLocationOptionMap!=null && mDeliveryLocationOptionMap.get(outletCode)!=null){
            return mDeliveryLocationOptionMap.get(outletCode);
        } else {
            return DeliveryOption.DELIVERY_OPTION_NONE;
        }
    }

    public static DeliveryLocation getDeliveryLocation(String outletCode){
        if(mDeliveryLocationMap!=null && mDeliveryLocationMap.get(outletCode)!=null){
            return mDeliveryLocationMap.get(outletCode);
        } else {
            return null;
        }
    }

    /**
     * Does nothing while another outlet's cart holds items, and allowAddingToCart may drop an
     * empty cart from another outlet. A non-empty cart is resent so the server basket reflects the
     * new location.
     */
    public static void setDeliveryLocation(Context context, String outletCode, int option, DeliveryLocationArea deliveryLocationArea, DeliveryLocation deliveryLocation){
        if(allowAddingToCart(outletCode)){
            mDeliveryLocationOptionMap.put(outletCode,option);
            mDeliveryAreaMap.put(outletCode,deliveryLocationArea);
            mDeliveryLocationMap.put(outletCode,deliveryLocation);

            CartManager.mBasketContentMap.remove(outletCode);
            if(!isCartEmpty(outletCode)) submitBasket(context,outletCode);
        }
    }

    public static DeliveryLocationArea getDeliveryArea(String outletCode){
        if(mDeliveryAreaMap!=null && mDeliveryAreaMap.get(outletCode)!=null){
            return mDeliveryAreaMap.get(outletCode);
        } else {
            return null;
        }
    }

    /**
     * Selects on the menu item exactly the options that the order item selected: those get
     * quantity 1 and every other option 0. This lets the mandatory-modifier check in the other
     * overload count them as chosen. The shared CategoryItem from ContentManager is changed in place.
     */
    public static boolean addItemToCart(Context context, String outletCode, String outletName, OrderItem orderItem, int quantity, String comment){
        // Returns false when there is no order item. It also returns false without any listener
        // callback when ContentManager has no menu item for that code in this outlet.
        if(orderItem==null) return false;
        CategoryItem menuItem = ContentManager.getCategoryItem(orderItem.code,outletCode);

        // Options left chosen by an earlier call, or by the caller, are cleared first.
        if(menuItem!=null && menuItem.modifiers!=null){
            for(Modifier modifier : menuItem.modifiers){
                if(modifier==null || modifier.modifierOptions==null) continue;
                for(ModifierOption modifierOption : modifier.modifierOptions) modifierOption.quantity = 0;
            }
        }

        if(menuItem!=null && orderItem.modifiers!=null && menuItem.modifiers!=null){
            for(OrderItemModifier orderModifier : orderItem.modifiers){
                for(Modifier modifier : menuItem.modifiers){
                    // Modifiers and options are matched by code. An order option whose code has no
                    // match on the menu item is ignored.
                    if(modifier.code.equals(orderModifier.code)){
                        if(orderModifier.options==null || modifier.modifierOptions==null) continue;
                        for(OrderItemModifierOption orderModifierOption : orderModifier.options){
                            for(ModifierOption modifierOption : modifier.modifierOptions){
                                if(modifierOption.code.equals(orderModifierOption.code)) modifierOption.quantity = 1;
                            }
                        }
                    }
                }
            }
        }
        // The other overload runs only for a menu item that was found.
        return menuItem!=null && addItemToCart(context, outletCode, outletName, menuItem, quantity, comment);
    }

    /**
     * Checks and adds a menu item with its current modifier selections. Failures go to
     * onAddToCartFailed with an error code, plus the modifier's index in item.modifiers when a
     * mandatory modifier is missing. A null item, or a quantity of zero or less, returns false
     * without any callback. The context must implement CartManagerListener, or the cast throws
     * ClassCastException.
     */
    public static boolean addItemToCart(Context context, String outletCode, String outletName, CategoryItem item, int quantity, String comment){
        cartManagerListener = (CartManagerListener) context;
        // Built before the checks so that every failure callback can hand it back.
        ShoppingCartItem shoppingCartItem = new ShoppingCartItem(item, quantity, comment);

        if(!allowAddingToCart(outletCode)) {
            cartManagerListener.onAddToCartFailed(ERROR_CODE_ANOTHER_OUTLET_BASKET_ALREADY_EXISTS, 0, shoppingCartItem);
            return false;
        }

        if(item!=null && quantity>0) {
            // Check for mandatory fields
            if (item.modifiers!=null && item.modifiers.size()>0) {
                int modifierIndex = 0;
                for (Modifier modifier : item.modifiers) {
                    if (modifier != null && modifier.type != null) {
                        // A required text modifier needs a non-empty value.
                        if (modifier.type.equalsIgnoreCase("text") && modifier.isRequired) {
                            if (TextUtils.isEmpty(modifier.value)) {
                                cartManagerListener.onAddToCartFailed(ERROR_CODE_MANDATORY_MODIFIER_MISSING, modifierIndex, shoppingCartItem);
                                return false;
                            }
                        } else if ((modifier.type.equalsIgnoreCase("select") || modifier.type.toLowerCase().contains("multi")) && modifier.isRequired && modifier.modifierOptions != null && modifier.modifierOptions.size() > 0) {
                            boolean modifierSelected = false;
                            for(ModifierOption option : modifier.modifierOptions){
                                if(option.quantity>0) {
                                    modifierSelected = true;
                                    break;
                                }
                            }
                            if (!modifierSelected) {
                                cartManagerListener.onAddToCartFailed(ERROR_CODE_MANDATORY_MODIFIER_MISSING, modifierIndex, shoppingCartItem);
                                return false;
                            }
                        }
                    }
                    // Counts every entry, null ones included, so the reported index matches the
                    // position in item.modifiers.
                    modifierIndex++;
                }
            }

            if(mCartMap==null) mCartMap = new HashMap<>();
            // Creates the cart on the first add. allowAddingToCart has already removed an empty
            // cart from another outlet.
            if(mCartMap.get(outletCode)==null) initiateCart(context, outletCode,outletName);

            // A false result from ShoppingCart.add is reported as the item limit being reached.
            if(getCart(outletCode)!=null && getCart(outletCode).add(shoppingCartItem, quantity, 0, comment)) {
                // Example: adding 2 of code A and then 3 more leaves the tally for A at 5.
                int total = quantity;
                if(mItemsInCartMap.get(item.code)!=null) total += mItemsInCartMap.get(item.code);
                mItemsInCartMap.put(item.code,total);

                cartManagerListener.onItemAddToCartSucceeded(item,quantity);

                // Saved after every successful add.
                saveCart(outletCode);
                return true;
            } else  {
                cartManagerListener.onAddToCartFailed(ERROR_CODE_ITEM_LIMIT_REACHED, 0, shoppingCartItem);
                return false;
            }
        }
        return false;
    }

    /**
     * True when there is no cart or the cart belongs to this outlet. An empty cart for another
     * outlet is removed here so the new outlet can take over. A non-empty one blocks the change.
     */
    private static boolean allowAddingToCart(String outletCode){
        ShoppingCart cart = getDefaultCart();
        if(cart==null || cart.outletCode.equals(outletCode)) return true;

        if(cart.items==null || cart.items.size()==0){
            mCartMap.remove(cart.outletCode);
            return true;
        }
        return false;
    }

    /**
     * Returns the cart's stored total, which setBasketContent replaces with server figures.
     * Returns 0 when the outlet has no cart.
     */
    public static float getTotal(String outletCode){
        return (mCartMap!=null && mCartMap.get(outletCode)!=null)?mCartMap.get(outletCode).total:0;
    }

    /**
     * A null code clears all carts and baskets. Either way the whole item tally is reset and
     * ContentManager clears the saved copy. Comments, delivery choices and guest settings are
     * kept.
     */
    public static void clearCart(String outletCode) {
        if(outletCode!=null){
            mBasketContentMap.remove(outletCode);
            mCartMap.remove(outletCode);
        } else {
            mBasketContentMap.clear();
            mCartMap.clear();
        }
        mItemsInCartMap = new HashMap<>();

        ContentManager.clearCart(outletCode);
    }

    /**
     * Same effect as clearCart(null), but replaces the maps with new ones instead of clearing them
     * in place.
     */
    static void clearAllCarts() {
        mCartMap = new HashMap<>();
        mBasketContentMap = new HashMap<>();
        mItemsInCartMap = new HashMap<>();

        ContentManager.clearCart(null);
    }

    /**
     * Stores the server basket even when it is null or the outlet has no cart. Only an existing
     * cart has its figures updated.
     */
    public static void setBasketContent(String outletCode, BasketContent basketContent){
        mBasketContentMap.put(outletCode,basketContent);

        if(mCartMap!=null && mCartMap.get(outletCode)!=null && basketContent!=null){
            // Example: total 20, delivery charge 3 and POS surcharge 1.5 give a cart total of
            // 24.5. The POS surcharge is also counted in serviceCharge below.
            mCartMap.get(outletCode).total = basketContent.total + basketContent.deliveryChargeAmount + basketContent.posTotalSurcharge;
            mCartMap.get(outletCode).deliveryCharge = basketContent.deliveryChargeAmount;
            mCartMap.get(outletCode).serviceCharge = basketContent.gxpFlatExtraCharges + basketContent.posTotalSurcharge;
            mCartMap.get(outletCode).tax = basketContent.gxpTaxForExtraCharges + basketContent.posTaxChargeAmount;
        }
    }

    public static BasketContent getBasketContent(String outletCode){
        return mBasketContentMap.get(outletCode);
    }

    /**
     * Writes nothing for an outlet with no cart. Removing a saved cart goes through clearCart
     * instead.
     */
    private static void saveCart(String outletCode){
        // Only need to persist cart if it is not empty
        if(mCartMap.size()>0) {
            ShoppingCart cart = mCartMap.get(outletCode);
            if(cart!=null) ContentManager.saveCart(outletCode, cart);
        }
    }

    /**
     * Loads saved carts only when none are in memory, so in-memory state wins over the saved copy.
     * The item tally is rebuilt by summing quantities per code over every restored cart line; two
     * lines of code A with 1 and 2 give 3.
     */
    public static void restoreCart(){
        // Check if cart is already initiated first
        if(mCartMap==null||mCartMap.size()==0) {
            mCartMap = new HashMap<>();
            mItemsInCartMap = new HashMap<>();

            ArrayList<ShoppingCart> carts = ContentManager.restoreCart();
            if(carts!=null && carts.size()>0){
                for(ShoppingCart cart : carts){
                    if(cart!=null){
                        mCartMap.put(cart.outletCode, cart);

                        if(cart.items!=null && cart.items.size()>0){
                            for(ShoppingCartItem item : cart.items){
                                if(item!=null && item.item!=null) {
                                    int total = item.quantity;
                                    if (mItemsInCartMap.get(item.item.code) != null)
                                        total += mItemsInCartMap.get(item.item.code);
                                    mItemsInCartMap.put(item.item.code, total);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a quantity change to a cart line. Both item and item.item are dereferenced before
     * any check. A new quantity of zero or less removes the line; for example, quantity 1 with
     * delta -1.
     */
    public static void update(String outletCode, ShoppingCartItem item, int delta){
        DebugLog.d(TAG, "update " + item.item.name + " delta " + delta);

        if (mCartMap != null && mCartMap.get(outletCode) != null) {
            if (item.quantity + delta > 0)
                mCartMap.get(outletCode).update(item, item.quantity + delta);
            else
                mCartMap.get(outletCode).remove(item);

            // Clean up cart if it is empty
            if (mCartMap.get(outletCode).items == null || mCartMap.get(outletCode).items.size() == 0)
                clearCart(outletCode);
        }
        // A code with no tally entry, as after the clearCart above, is stored as 0 rather than as
        // the delta.
        int total = 0;
        if(mItemsInCartMap.get(item.item.code)!=null) total = mItemsInCartMap.get(item.item.code) + delta;
        mItemsInCartMap.put(item.item.code, total);

        // Saves only if the cart still exists.
        saveCart(outletCode);
    }

    /**
     * Returns 0 for codes not in the tally.
     */
    public static int getTotalOfThisItemInCart(String itemCode) {
        if(mCartMap!=null && mItemsInCartMap!=null && mItemsInCartMap.get(itemCode)!=null)
        {
            return mItemsInCartMap.get(itemCode);
        }
        return 0;
    }

    /**
     * A missing cart, a null item list and an empty list all count as empty.
     */
    public static boolean isCartEmpty(String outletCode) {
        return (mCartMap==null||mCartMap.get(outletCode)==null||mCartMap.get(outletCode).items==null||mCartMap.get(outletCode).items.size()==0);
    }

    /**
     * Returns the outlet of the first cart, in HashMap iteration order, that holds a line with the
     * same item code, or null. The given item is null-checked, but its item field is not.
     */
    public static String searchOutletCodeByItem(ShoppingCartItem item){
        if(item!=null && mCartMap!=null && mCartMap.size()>0) {
            for (Map.Entry<String, ShoppingCart> pair : mCartMap.entrySet()) {
                ShoppingCart cart = pair.getValue();
                if(cart!=null && cart.items!=null && cart.items.size()>0)
                    for(ShoppingCartItem cartItem : cart.items){
                        if(cartItem!=null && cartItem.item!=null && cartItem.item.code.equals(item.item.code)) return pair.getKey();
                    }
            }
        }
        return null;
    }


    /**
     * First submission step. It drops any stored basket and starts a service with the
     * addItemsToBasket action. Unlike submitBasket, it sends a guest who is not signed in to the
     * non-guest service without checking allowNonVerifiedGuests. The application context must
     * implement CartManagerListener.
     */
    public static void addToBasket(Context context, String outletCode) {
        mBasketContentMap.remove(outletCode);

        if(context.getApplicationContext() == null) return;
        cartManagerListener = (CartManagerListener)context.getApplicationContext();

        // Don't submit if cart is empty
        if(outletCode==null || getCart(outletCode)==null||getCart(outletCode).items==null||getCart(outletCode).items.size()==0){
            cartManagerListener.onSubmitCartFailed("Cart empty");
            return;
        }

        Intent intent;

        // FnB mode uses the non-guest service. Outside GV, a signed-in guest uses the guest
        // service with last name and room. GV needs an asset registration, whose id, key and room
        // go to the asset service.
        if(GuestManager.isFnb()) {
            intent = new Intent(context, NonGuestApiIntentService.class);
        } else {
            if (!ContentManager.isGV()) {
                if (!GuestManager.isSignedIn()) {
                    intent = new Intent(context, NonGuestApiIntentService.class);
                } else {
                    intent = new Intent(context, GuestApiIntentService.class);
                    intent.putExtra("LAST_NAME", GuestManager.getUser().lastName);
                    intent.putExtra("ROOM", GuestManager.getUser().roomNumber);
                }
            } else {
                RegisterAssetResponseDetailsAssetContent asset = ContentManager.getAssetRegistration();
                if (asset == null) {
                    cartManagerListener.onSubmitCartFailed("Guest not logged in");
                    return;
                }
                intent = new Intent(context, AssetApiIntentService.class);
                intent.putExtra("DEVICE_ID", asset.assetId);
                intent.putExtra("ASSET_KEY", asset.assetKey);
                intent.putExtra("ROOM", asset.roomNumber);
            }
        }

        intent.putExtra("OUTLET_CODE", outletCode);
        intent.putExtra("ACTION", "addItemsToBasket");
        context.startService(intent);
    }

    /**
     * Second submission step, which starts the placeGuestOrder action when a basket code is
     * stored. Without one it only calls addToBasket and returns, so the order is placed by a later
     * call after setBasketContent has stored the basket. A guest who is not signed in can order
     * only where the outlet settings allow non-verified guests.
     */
    public static void submitBasket(Context context, String outletCode) {
        if(context.getApplicationContext() == null) return;


        if(getBasketContent(outletCode)==null||getBasketContent(outletCode).basketCode==null){
            addToBasket(context, outletCode);
            return;
        }

        cartManagerListener = ((CartManagerListener)context.getApplicationContext());

        ShoppingCart cart = getCart(outletCode);

        // Don't submit if cart is empty
        if(outletCode==null || cart==null||cart.items==null||cart.items.size()==0){
            cartManagerListener.onSubmitCartFailed("Cart empty");
            return;
        }

        Intent intent;

        if(GuestManager.isFnb()){
            intent = new Intent(context, NonGuestApiIntentService.class);
        } else {
            if (!ContentManager.isGV()) {
                if (!GuestManager.isSignedIn()) {
                    OutletSettings outletSettings = ContentManager.getOutletSettings(outletCode);
                    if(outletSettings!=null && outletSettings.allowNonVerifiedGuests) {
                        intent = new Intent(context, NonGuestApiIntentService.class);
                    } else {
                        cartManagerListener.onSubmitCartFailed("Guest not logged in");
                        return;
                    }
                } else {
                    intent = new Intent(context, GuestApiIntentService.class);
                    intent.putExtra("LAST_NAME", GuestManager.getUser().lastName);
                    intent.putExtra("ROOM", GuestManager.getUser().roomNumber);
                }
            } else {
                RegisterAssetResponseDetailsAssetContent asset = ContentManager.getAssetRegistration();
                if (asset == null) {
                    cartManagerListener.onSubmitCartFailed("Guest not logged in");
                    return;
                }
                intent = new Intent(context, AssetApiIntentService.class);
                intent.putExtra("DEVICE_ID", asset.assetId);
                intent.putExtra("ASSET_KEY", asset.assetKey);
                intent.putExtra("ROOM", asset.roomNumber);
            }
        }

        intent.putExtra("OUTLET_CODE", outletCode);
        intent.putExtra("ACTION", "placeGuestOrder");
        context.startService(intent);

    }

    /**
     * Uses the given context itself as the listener, while addToBasket and submitBasket use the
     * application context.
     */
    public static void onAddToBasketSucceed(Context context) {
        cartManagerListener = (CartManagerListener)context;
        cartManagerListener.onAddToBasketSucceed();
    }

    /**
     * Runs after an order is placed. It clears the comment, the whole item tally and the delivery
     * time choice. Delivery location choices are cleared only when not in FnB mode and in GV. It
     * does not touch mCartMap or mBasketContentMap.
     */
    public static void onPostBasketSucceed(Context context, String outletCode, boolean isNonVerifiedGuest, GuestOrderContent guestOrderContent){
        setComments(outletCode,null);
        mItemsInCartMap = new HashMap<>();

        if(!GuestManager.isFnb() && GuestManager.isGV()) {
            mDeliveryAreaMap.remove(outletCode);
            mDeliveryLocationMap.remove(outletCode);
            mDeliveryLocationOptionMap.remove(outletCode);
        }
        mDeliveryTimeOptionMap.remove(outletCode);
        mDeliveryTimeMap.remove(outletCode);

        cartManagerListener = (CartManagerListener)context;

        // Non-verified guests get a separate callback with the same order content.
        if(isNonVerifiedGuest){
            cartManagerListener.onNonVerifiedOrderSucceed(guestOrderContent);
        } else {
            cartManagerListener.onSubmitCartSucceed(guestOrderContent);
        }
    }

    /**
     * Dropping the basket makes the next submitBasket start again with addToBasket.
     */
    public static void onPostBasketFailed(Context context, String outletCode, String message) {
        mBasketContentMap.remove(outletCode);
        cartManagerListener = (CartManagerListener)context;
        cartManagerListener.onSubmitCartFailed(message);
    }

    public static void setComments(String outletCode, String comments){
        mCommentsMap.put(outletCode,comments);
    }

    public static String getComments(String outletCode){
        return mCommentsMap.get(outletCode);
    }

    public static void setNumberOfGuests(String outletCode, int numberOfGuests){
        mNumberOfGuestsMap.put(outletCode,numberOfGuests);
    }

    /**
     * Defaults to 1 guest when none was set.
     */
    public static int getNumberOfGuests(String outletCode){
        return (mNumberOfGuestsMap.get(outletCode)!=null)?mNumberOfGuestsMap.get(outletCode):1;
    }

    /**
     * Loads the saved fields on first use. Returns null while no outlet has fields, and also when
     * this outlet has none.
     */
    public static ArrayList<NonVerifiedGuestField> getNonVerifiedGuestsFields(String outletCode){
        restoreNonVerifiedGuestFields();
        return (mNonVerifiedGuestFieldsMap.size()>0)?mNonVerifiedGuestFieldsMap.get(outletCode):null;
    }

    /**
     * Stores the fields and saves them right away.
     */
    public static void setNonVerifiedGuestsFields(String outletCode, ArrayList<NonVerifiedGuestField> nonVerifiedGuestFields){
        mNonVerifiedGuestFieldsMap.put(outletCode,nonVerifiedGuestFields);
        saveNonVerifiedGuestFields(outletCode);
    }

    /**
     * A null list stays in memory but is not written.
     */
    private static void saveNonVerifiedGuestFields(String outletCode){
        if(mNonVerifiedGuestFieldsMap.size()>0) {
            ArrayList<NonVerifiedGuestField> nonVerifiedGuestFields = mNonVerifiedGuestFieldsMap.get(outletCode);
            if(nonVerifiedGuestFields!=null) ContentManager.saveNonVerifiedGuestFields(outletCode, nonVerifiedGuestFields);
        }
    }

    /**
     * Replaces the map from storage only when it is empty, so in-memory values are not
     * overwritten.
     */
    private static void restoreNonVerifiedGuestFields(){
        if(mNonVerifiedGuestFieldsMap==null||mNonVerifiedGuestFieldsMap.size()==0) {
            mNonVerifiedGuestFieldsMap = ContentManager.restoreNonVerifiedGuestFields();
        }
    }

    /**
     * Applies only to the cart that getCart returns, that is, when this outlet holds the first
     * cart; otherwise nothing happens.
     */
    public static void setPaymentType(String outletCode, int paymentType){
        ShoppingCart cart = getCart(outletCode);
        if(cart!=null) {
            cart.paymentType = paymentType;
            saveCart(cart.outletCode);
        }
    }

    /**
     * Creates the record list on first use, appends the record and saves the cart.
     */
    public static void addPaymentRecord(String outletCode, PaymentRecord paymentRecord){
        ShoppingCart cart = getCart(outletCode);
        if(cart!=null) {
            if(cart.paymentRecords==null) cart.paymentRecords = new ArrayList<>();
            cart.paymentRecords.add(paymentRecord);
            saveCart(cart.outletCode);
        }
    }

    /**
     * Returns PaymentType.Open when the outlet has no current cart.
     */
    public static int getPaymentType(String outletCode){
        ShoppingCart cart = getCart(outletCode);
        if(cart!=null) return cart.paymentType;
        return PaymentType.Open;
    }

    /**
     * Passed as the first argument of onAddToCartFailed. Only 102 comes with a modifier index; the
     * others come with 0.
     */
    public static final int ERROR_CODE_ANOTHER_OUTLET_BASKET_ALREADY_EXISTS = 100;
    public static final int ERROR_CODE_ITEM_LIMIT_REACHED = 101;
    public static final int ERROR_CODE_MANDATORY_MODIFIER_MISSING = 102;
}
