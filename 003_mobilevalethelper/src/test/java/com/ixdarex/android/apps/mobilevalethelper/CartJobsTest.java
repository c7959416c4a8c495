/*
 * Runs cart, order and service-request flows from downloaded menu content and checks two things:
 * the callback strings TestApp records in app.events, and the state CartManager reports. Work that
 * goes to the server is queued, and the tests call Host.runServices before checking its results;
 * failures found on the device are checked straight away. menuItem builds each line item by
 * setting option quantities on a new CategoryItem made from the menu item. Setup signs the guest
 * out, clears the carts and empties the event log, so every test starts with no guest and no
 * events.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdarex.android.apps.mobilevalethelper.object.CategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.DeliveryLocationArea;
import com.ixdarex.android.apps.mobilevalethelper.object.Modifier;
import com.ixdarex.android.apps.mobilevalethelper.object.ModifierOption;
import com.ixdarex.android.apps.mobilevalethelper.object.NonVerifiedGuestField;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderItem;
import com.ixdarex.android.apps.mobilevalethelper.object.PaymentRecord;
import com.ixdarex.android.apps.mobilevalethelper.object.PaymentType;
import com.ixdarex.android.apps.mobilevalethelper.object.ShoppingCartItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The cart, placing an order and service requests, run as the caller's app runs them, with
 * items from the downloaded menus.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Acts as the listener passed to the managers. Its events list holds one string per callback,
     * written as the name, a colon and the arguments.
     */
    private final TestApp app = Host.app();

    @Before
    public void downloadContent() throws Exception {
        // Content is downloaded before anything touches the carts, since menuItem and the cart
        // checks read menu items by code.
        Host.downloadContent();
        GuestManager.signOut();
        CartManager.clearCart(null);
        // The log is cleared last, so events raised while setting up never show up in the exact
        // event lists the tests compare.
        app.clear();
    }

    /** A copy of a menu item with only the given options chosen (modifier index, option index). */
    private static CategoryItem menuItem(String code, String outlet, int... choices) {
        // Works on a new CategoryItem built from the cached item, so the quantities set below are
        // set on that new object.
        CategoryItem item = new CategoryItem(ContentManager.getCategoryItem(code, outlet));
        // An item with no modifiers gets an empty list, so there is nothing to reset.
        for (Modifier modifier : item.modifiers != null ? item.modifiers : new ArrayList<Modifier>()) {
            if (modifier.modifierOptions == null) continue;
            // Every option starts at zero, so only the options named in choices count, whatever
            // the menu set by default.
            for (ModifierOption option : modifier.modifierOptions) option.quantity = 0;
        }
        // choices is read in pairs. For example (0, 1, 1, 0) sets option 1 of modifier 0 and
        // option 0 of modifier 1 to a quantity of one.
        for (int i = 0; i < choices.length; i += 2) {
            item.modifiers.get(choices[i]).modifierOptions.get(choices[i + 1]).quantity = 1;
        }
        return item;
    }

    /** The pool's non-verified guest fields as the guest filled them in. */
    private static ArrayList<NonVerifiedGuestField> guestFields() {
        ArrayList<NonVerifiedGuestField> fields = new ArrayList<>();
        // Each pair is a field name followed by the value the guest typed.
        for (String[] nv : new String[][]{{"GuestName", "Ana"}, {"PhoneNumber", "555-0101"}}) {
            NonVerifiedGuestField field = new NonVerifiedGuestField();
            field.name = nv[0];
            field.value = nv[1];
            fields.add(field);
        }
        return fields;
    }

    @Test
    public void cartTotalsOptionsAndRestore() throws Exception {
        CategoryItem burger = menuItem("IRD-BURGER", "IRD", 0, 1, 1, 0);   // well done, cheese
        CategoryItem pizza = menuItem("IRD-PIZZA", "IRD", 0, 1);           // large
        CategoryItem cake = menuItem("IRD-CAKE", "IRD");
        cake.modifiers.get(0).value = "Happy birthday";

        // The arguments are the listener, outlet code, outlet name, item, quantity and a note; a
        // true result means the line was accepted.
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", burger, 2, null));
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", pizza, 1, null));
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", cake, 1, "No nuts"));
        assertTrue(app.events.contains("onItemAddToCartSucceeded:IRD-BURGER,2"));
        // (16 + 1.5) x 2 + 19 (the large size replaces the price) + 25
        assertEquals(79f, CartManager.getTotal("IRD"), 0.001);
        // The count adds up quantities rather than lines: 2 burgers, 1 pizza and 1 cake make 4
        // from three lines.
        assertEquals(4, CartManager.getNumberOfItemsInCart());

        // The burger was added first, so after two more lines it sits at index 2.
        ShoppingCartItem burgerLine = CartManager.getCart("IRD").items.get(2);   // new lines go on top
        // A change of -1 lowers the quantity from 2 to 1, taking off one burger at 17.5: 79 - 17.5
        // = 61.5.
        CartManager.update("IRD", burgerLine, -1);
        assertEquals(61.5f, CartManager.getTotal("IRD"), 0.001);
        assertEquals(3, CartManager.getNumberOfItemsInCart());

        CartManager.setPaymentType("IRD", PaymentType.PaidByCard);
        CartManager.addPaymentRecord("IRD", new PaymentRecord("R1", 61.5f, 5f));
        Date later = new Date(System.currentTimeMillis() + 3600_000L);
        // The option code and time are kept as given; the next asserts read them back unchanged.
        CartManager.setDeliveryTime(app, "IRD", 11, later);
        CartManager.setComments("IRD", "Ring twice");
        CartManager.setNumberOfGuests("IRD", 2);
        assertEquals(11, CartManager.getDeliveryTimeOption("IRD"));
        assertEquals(later, CartManager.getDeliveryTime("IRD"));
        assertEquals(1, CartManager.getDeliveryLocationOption("IRD"));   // room delivery, from the settings

        // The app restarts: the in-memory carts are gone, restoreCart reads them back.
        Field carts = CartManager.class.getDeclaredField("mCartMap");
        // mCartMap is a private static field, so the reflection call gets a null target; an empty
        // map stands for carts lost when the process ends.
        carts.setAccessible(true);
        carts.set(null, new HashMap<>());
        assertEquals(0, CartManager.getNumberOfItemsInCart());
        // The carts are read back from storage, with their lines, payment type and payment
        // records.
        CartManager.restoreCart();
        assertEquals(3, CartManager.getNumberOfItemsInCart());
        assertEquals(61.5f, CartManager.getTotal("IRD"), 0.001);
        assertEquals(PaymentType.PaidByCard, CartManager.getPaymentType("IRD"));
        assertEquals("R1", CartManager.getCart("IRD").paymentRecords.get(0).paymentReference);
        // The count for one item code is the quantity left on its line after the earlier
        // decrement.
        assertEquals(1, CartManager.getTotalOfThisItemInCart("IRD-BURGER"));

        // Clearing one outlet empties its lines, so its total drops to zero.
        CartManager.clearCart("IRD");
        assertEquals(0, CartManager.getNumberOfItemsInCart());
        assertEquals(0f, CartManager.getTotal("IRD"), 0.001);
    }

    @Test
    public void cartRefusesMissingModifierAndAnotherOutlet() {
        // The pizza has no size chosen, so it is refused.
        assertTrue(!CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-PIZZA", "IRD"), 1, null));
        CategoryItem burger = menuItem("IRD-BURGER", "IRD", 1, 0);           // extras only, no cooking
        assertTrue(!CartManager.addItemToCart(app, "IRD", "In-Room Dining", burger, 1, null));
        // Each refusal gives a single failure callback with the error code and 0, and no success
        // event.
        assertEquals("[onAddToCartFailed:" + CartManager.ERROR_CODE_MANDATORY_MODIFIER_MISSING + ",0, onAddToCartFailed:"
                + CartManager.ERROR_CODE_MANDATORY_MODIFIER_MISSING + ",0]", app.events.toString());
        assertEquals(0, CartManager.getNumberOfItemsInCart());

        app.clear();
        // The water is accepted, so events.get(0) is its success and the refusal for the other
        // outlet comes next.
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-WATER", "IRD"), 1, null));
        assertTrue(!CartManager.addItemToCart(app, "POOL", "Pool Bar", menuItem("POOL-NACHOS", "POOL"), 1, null));
        assertEquals("onAddToCartFailed:" + CartManager.ERROR_CODE_ANOTHER_OUTLET_BASKET_ALREADY_EXISTS + ",0",
                app.events.get(1));
        // A refused item from a second outlet does not create a cart for that outlet.
        assertNull(CartManager.getCart("POOL"));
    }

    @Test
    public void sameItemMergesOnlyWithTheSameOptions() {
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-BURGER", "IRD", 0, 1, 1, 0), 1, null));
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-BURGER", "IRD", 0, 1, 1, 0), 1, null));
        // The same item with the same options adds to the existing line instead of making a new
        // one.
        assertEquals(1, CartManager.getCart("IRD").items.size());

        // A newer menu adds a sauce choice: the same burger with a sauce is a line of its own.
        CategoryItem withSauce = menuItem("IRD-BURGER", "IRD", 0, 1, 1, 0);
        // The extra modifier is a copy of the extras modifier under a new code. Lines are only
        // merged when their modifiers match, so this becomes a second line.
        Modifier sauce = new Modifier(withSauce.modifiers.get(1));
        sauce.code = "IRD-M-SAUCE";
        withSauce.modifiers.add(sauce);
        assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", withSauce, 1, null));
        assertEquals(2, CartManager.getCart("IRD").items.size());
    }

    @Test
    public void signedInGuestPlacesOrder() {
        Host.signIn("Smith", "301");
        CartManager.submitBasket(app, "IRD");
        // An empty cart fails at once with the message, before any service runs.
        assertEquals("[onSubmitCartFailed:Cart empty]", app.events.toString());
        app.clear();

        CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-BURGER", "IRD", 0, 0, 1, 1), 1, null);
        CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-BURGER", "IRD", 0, 1, 1, 0), 1, null);
        CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-WATER", "IRD"), 2, null);
        CartManager.setComments("IRD", "Ring twice");
        CartManager.setNumberOfGuests("IRD", 2);
        CartManager.setPaymentType("IRD", PaymentType.ChargeToRoom);
        CartManager.addPaymentRecord("IRD", new PaymentRecord("R7", 47.5f, 0f));
        app.clear();
        // This queues the basket call; the success callback only appears after Host.runServices.
        CartManager.addToBasket(app, "IRD");
        Host.runServices();
        assertEquals("[onAddToBasketSucceed]", app.events.toString());
        // 16 + 2 (bacon), 16 + 1.5 (cheese), 2 x 3.5, plus the room delivery charge of 5
        assertEquals(47.5f, CartManager.getTotal("IRD"), 0.001);
        // Deliver in two hours: the basket is made again for the new time, on a device set to
        // Persian, whose own digits the server cannot read.
        Date later = new Date(CartManager.getDefaultDeliveryTime("IRD").getTime() + 7200_000L);
        Locale locale = Locale.getDefault();
        // The default locale is changed for the whole JVM, so the finally block puts it back even
        // when an assert fails, keeping other tests out of Persian.
        Locale.setDefault(Locale.forLanguageTag("fa"));
        try {
            // Changing the time makes the basket again, which is why a second onAddToBasketSucceed
            // is expected.
            CartManager.setDeliveryTime(app, "IRD", 11, later);
            Host.runServices();
            assertEquals("[onAddToBasketSucceed, onAddToBasketSucceed]", app.events.toString());

            CartManager.submitBasket(app, "IRD");
            Host.runServices();
        } finally {
            Locale.setDefault(locale);
        }
        // A successful submit reports the order id, which starts with POS-; the event list is
        // given as the assert message.
        assertTrue(app.events.toString(), app.events.get(app.events.size() - 1).startsWith("onSubmitCartSucceed:POS-"));
        // After a successful submit the cart is empty.
        assertEquals(0, CartManager.getNumberOfItemsInCart());

        app.clear();
        GuestManager.getOrderHistory();
        Host.runServices();
        assertTrue(app.events.contains("onGuestOrderHistorySuccess"));
        OrderHistoryItem order = ContentManager.getGuestOrderHistory().get(0);
        assertEquals("IRD", order.outletCode);
        assertEquals("Ring twice", order.guestComment);
        assertEquals(47.5f, order.total, 0.001);
        // The pattern gives 16 characters, 10 for the date, a T and 5 for the time, in Western
        // digits and UTC. It is compared with the first 16 characters of the stored UTC time.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(later), order.deliveryDateTimeUtc.substring(0, 16));

        // Order again from the history: each line with its own options, on one shared menu item.
        app.clear();
        // Each history line is added back with its own quantity.
        for (OrderItem item : order.items) {
            assertTrue(CartManager.addItemToCart(app, "IRD", "In-Room Dining", item, item.quantity, null));
        }
        // The quantities are 1 + 1 + 2 = 4.
        assertEquals(4, CartManager.getNumberOfItemsInCart());
        // The lines come to 18 + 17.5 + 2 x 3.5 = 42.5. That is 5 less than the order total,
        // because the delivery charge was added when the basket was made.
        assertEquals(42.5f, CartManager.getTotal("IRD"), 0.001);
        ArrayList<Float> linePrices = new ArrayList<>();
        for (ShoppingCartItem line : CartManager.getCart("IRD").items) linePrices.add(line.price);
        // Sorting with a null comparator uses natural order. Each price is the price of one unit
        // with its options included, so the two waters show as 3.5.
        linePrices.sort(null);
        assertEquals("[3.5, 17.5, 18.0]", linePrices.toString());
    }

    /** An order and a service request on a paired room device (GV): through AssetApiIntentService. */
    @Test
    public void roomDeviceOrdersAndRequests() throws Exception {
        Host.initialize(true);
        // Pairing and the asset check are each queued work, and each is run before the next step
        // reads its result.
        GuestManager.pairDeviceToRoom("TABLET-301", "301", "2468");
        Host.runServices();
        GuestManager.checkAssetData(ContentManager.getAssetRegistration());
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onGuestSignedInSuccess"));

        app.clear();
        CartManager.addItemToCart(app, "IRD", "In-Room Dining", menuItem("IRD-PIZZA", "IRD", 0, 0), 1, null);
        CartManager.addToBasket(app, "IRD");
        Host.runServices();
        CartManager.submitBasket(app, "IRD");
        Host.runServices();
        ServiceManager.submitServiceRequest(app, "HK", menuItem("HK-TOWELS", "HK", 0, 0), true, null, null);
        Host.runServices();
        // The submit result is the third event and the service request result the fourth. The
        // request here goes to the server and reports false, while the non-verified request kept
        // on the device reports true.
        assertEquals(4, app.events.size());
        assertTrue(app.events.toString(), app.events.get(2).startsWith("onSubmitCartSucceed:POS-"));
        assertEquals("onPostServiceRequestSuccess:false", app.events.get(3));
    }

    @Test
    public void nonVerifiedGuestOrdersAtPool() {
        // The guest fields are set on the cart before any item goes in.
        CartManager.setNonVerifiedGuestsFields("POOL", guestFields());
        CartManager.addItemToCart(app, "POOL", "Pool Bar", menuItem("POOL-MOJITO", "POOL", 0, 1), 2, null);
        CartManager.setComments("POOL", "By the blue parasol");
        assertEquals("[onItemAddToCartSucceeded:POOL-MOJITO,2]", app.events.toString());
        assertEquals(24f, CartManager.getTotal("POOL"), 0.001);   // 2 x (9 + 3 premium rum)
        DeliveryLocationArea deck = ContentManager.getOutletDeliveryAreas("POOL").get(0);
        // Choosing a delivery location makes the basket by itself, without a call to addToBasket,
        // as the next assert shows.
        CartManager.setDeliveryLocation(app, "POOL", 3, deck, deck.deliveryLocations.get(0));
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onAddToBasketSucceed"));

        CartManager.submitBasket(app, "POOL");
        Host.runServices();
        String last = app.events.get(app.events.size() - 1);
        // A non-verified guest's submit reports its own callback name, not onSubmitCartSucceed.
        assertTrue(app.events.toString(), last.startsWith("onNonVerifiedOrderSucceed:POS-"));
        assertEquals(0, CartManager.getNumberOfItemsInCart());
        OrderHistoryItem kept = ContentManager.getGuestOrderHistory().get(0);
        // The order id after the colon is the id of the order kept in the device history.
        assertEquals(last.substring(last.indexOf(':') + 1), kept.id);
        assertEquals("POOL", kept.outletCode);
        // The location stored is the name of the first delivery location in the first area.
        assertEquals("Sunbed 1", kept.deliveryLocation);
        assertEquals("By the blue parasol", kept.guestComment);
    }

    @Test
    public void serviceRequests() {
        // Not signed in, at an outlet that does not allow it.
        ServiceManager.submitServiceRequest(app, "HK", menuItem("HK-TOWELS", "HK", 0, 0), true, null, null);
        // The request is refused at once, with no queued work.
        assertEquals("[onPostServiceRequestFailed:Please sign in first.]", app.events.toString());

        // Non-verified, where the outlet allows it: kept on the device.
        app.clear();
        // The outlet's settings and the guest fields are given to ServiceManager before the
        // request.
        ServiceManager.setOutletSettings(ContentManager.getOutletSettings("POOL"));
        ServiceManager.setNonVerifiedGuestsFields("POOL", guestFields());
        ServiceManager.submitServiceRequest(app, "POOL", menuItem("POOL-TOWEL", "POOL"), true, null, "Two please");
        Host.runServices();
        assertEquals("[onPostServiceRequestSuccess:true]", app.events.toString());
        // The accepted request is kept in the guest order history under the item code.
        assertEquals("POOL-TOWEL", ContentManager.getGuestOrderHistory().get(0).code);

        Host.signIn("Smith", "301");
        ServiceManager.submitServiceRequest(app, "HK", menuItem("HK-TOWELS", "HK"), true, null, null);
        // With no option chosen the request fails at once with code 102 and value 0, and the log
        // holds only that event.
        assertEquals("[onPostServiceRequestFailed:102,0]", app.events.toString());
        app.clear();
        // This time an option is chosen, along with false, a date two hours ahead and a note.
        ServiceManager.submitServiceRequest(app, "HK", menuItem("HK-TOWELS", "HK", 0, 1), false,
                new Date(System.currentTimeMillis() + 7200_000L), "After lunch");
        Host.runServices();
        assertEquals("[onPostServiceRequestSuccess:false]", app.events.toString());
    }
}
