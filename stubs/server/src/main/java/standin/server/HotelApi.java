package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;
import standin.server.Store.Basket;
import standin.server.Store.Guest;
import standin.server.Store.Session;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the hotel REST API: one route per call of 003's ApiInterface (path after api/v40/), each with
 * the query parameter (or body member) that carries its session token and the operation key of its
 * reply. A handler returns the content of a successful operation, or a JsonArray of ready-made
 * response entries (#2 and #4, which answer several operations), or throws ApiError.
 */
final class HotelApi {
    private static final String BODY = "";

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final SecretKey urlKey;
    private final SecureRandom random = new SecureRandom();

    HotelApi(Store store) {
        this.store = store;
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            urlKey = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        route("POST", "System/Session/Initialise", null, "initialiseSession", this::initialise);
        route("POST", "System/Session/InitialiseByAsset", null, "initialiseSessionByAsset", this::initialiseByAsset);
        route("GET", "System/Session/ContentVersion", "getContentVersion.sessionToken", "getContentVersion", this::contentVersion);
        route("GET", "System/Settings", "getAllSettings.sessionToken", "getAllSettings", this::settings);
        route("GET", "System/StaticContent/Messages", "getStaticContent.sessionToken", "getStaticContent", this::staticMessages);
        route("GET", "CMS/Content/Homepage", "getHomepage.sessionToken", "getHomepage",
                c -> store.localise(store.content.get("homepage"), c.session.language));
        route("GET", "CMS/Content/SectionsCategoriesItems", "getSectionsCategoriesItems.sessionToken", "getSectionsCategoriesItems",
                c -> sectionsContent(propertySections(null), c.session.language));
        route("POST", "System/Session/LoginByRoom", BODY, "loginGuestByRoom", this::loginByRoom);
        route("POST", "Interactive/Guest/CheckIn", BODY, "checkIn", this::checkIn);
        route("POST", "Interactive/Guest/CheckOut", BODY, "checkOut", this::checkOut);
        route("GET", "Interactive/Outlet", "request.sessionToken", "getOutlets", this::outlets);
        route("GET", "System/Settings/Outlet", "getOutletSettings.sessionToken", "getOutletSettings", this::outletSettings);
        route("GET", "Interactive/Guest/Profile", "request.sessionToken", "getGuestProfile", this::profile);
        route("GET", "CMS/Content/Outlet/*/SectionsCategoriesItems", "getOutletSectionsCategoriesItems.sessionToken",
                "getOutletSectionsCategoriesItems", this::outletContent);
        route("GET", "Interactive/Outlet/*/DeliveryLocation", "request.sessionToken", "getOutlets", this::deliveryAreas);
        route("POST", "Interactive/Outlet/*/AddItemsToBasket", "request.sessionToken", "addItemsToBasketAsync", this::addItemsToBasket);
        route("POST", "Interactive/Outlet/*/PlaceVerifiedGuestOrder", "request.sessionToken", "placeVerifiedGuestOrderAsync",
                c -> placeOrder(c, true));
        route("POST", "Interactive/Outlet/*/PlaceNonVerifiedGuestOrder", "request.sessionToken", "placeNonVerifiedGuestOrderAsync",
                c -> placeOrder(c, false));
        route("POST", "Interactive/Outlet/*/PlaceVerifiedGuestServiceRequest", "request.sessionToken",
                "placeVerifiedGuestServiceRequestAsync", c -> placeServiceRequest(c, true));
        route("POST", "Interactive/Outlet/*/PlaceNonVerifiedGuestServiceRequest", "request.sessionToken",
                "placeNonVerifiedGuestServiceRequestAsync", c -> placeServiceRequest(c, false));
        route("GET", "CMS/Content/Guest/*/Homepage", "getHomepageByGuest.sessionToken", "getHomepageByGuest", this::guestHomepage);
        route("GET", "CMS/Content/Guest/*/SectionsCategoriesItems", "getSectionsCategoriesItemsByGuest.sessionToken",
                "getSectionsCategoriesItemsByGuest", this::guestSections);
        route("GET", "Interactive/Messages/Conversations", "getRequest.sessionToken", "getConversations", this::conversations);
        route("POST", "Interactive/Messages/Conversations", BODY, "createConversation", this::createConversation);
        route("PATCH", "Interactive/Messages/Conversations/*/Message", BODY, "addMessageToConversation", this::addMessage);
        route("GET", "Interactive/Order", "requestModel.sessionToken", "getOrders", this::orders);
        route("PATCH", "Interactive/Messages/*", BODY, "markMessageAsRead", this::markMessageAsRead);
        route("GET", "CMS/Content/Sections/*/EncryptedURL", "getEncryptedUrl.sessionToken", "getEncryptedUrl", this::encryptedUrl);
        route("POST", "System/Properties/*/Assets", BODY, "addAsset", this::addAsset);
        route("GET", "Information/Weather/Forecast", "getForcast.sessionToken", "getForecast", this::forecast);
        route("POST", "System/Session/Language", BODY, "setLanguage", this::setLanguage);
    }

    // ---- routing and envelopes ----

    interface Handler {
        Object handle(Call c);
    }

    private record Route(String method, String[] pattern, String tokenParam, String op, Handler handler) {
    }

    /** One request matched to a route: its path parameters and, for session calls, the session. */
    static final class Call {
        final Request request;
        final List<String> params = new ArrayList<>();
        Session session;

        Call(Request request) {
            this.request = request;
        }

        JsonObject body() {
            return request.body;
        }
    }

    /** A failed operation: HTTP status (400 unless said) and areaError, optionally with content. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String areaError;
        final JsonObject content;

        ApiError(int status, String areaError, JsonObject content) {
            super(areaError);
            this.status = status;
            this.areaError = areaError;
            this.content = content;
        }
    }

    private static ApiError fail(String areaError) {
        return new ApiError(400, areaError, null);
    }

    private void route(String method, String pattern, String tokenParam, String op, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), tokenParam, op, handler));
    }

    Reply handle(Request request, List<String> path) {
        for (Route route : routes) {
            if (!route.method.equals(request.method) || route.pattern.length != path.size()) continue;
            Call call = new Call(request);
            boolean matches = true;
            for (int i = 0; i < path.size() && matches; i++) {
                if (route.pattern[i].equals("*")) call.params.add(path.get(i));
                else matches = route.pattern[i].equalsIgnoreCase(path.get(i));
            }
            if (!matches) continue;
            if (!Store.str(store.property, "subscriptionKey").equals(request.headers.getFirst("Ocp-Apim-Subscription-Key"))) {
                return failure(403, call, route.op, "InvalidSubscriptionKey", null);
            }
            if (route.tokenParam != null) {
                String token = route.tokenParam.equals(BODY) ? request.bodyString("sessionToken") : request.query.get(route.tokenParam);
                call.session = token == null ? null : store.sessions.get(token);
                if (call.session == null) return failure(401, call, route.op, "InvalidSessionToken", null);
            }
            try {
                Object result = route.handler.handle(call);
                JsonArray responses = result instanceof JsonArray entries ? entries : one(entry(route.op, true, null, (JsonElement) result));
                return new Reply(200, envelope("Success", call, responses));
            } catch (ApiError e) {
                return failure(e.status, call, route.op, e.areaError, e.content);
            }
        }
        return failure(404, new Call(request), "request", "NotFound", null);
    }

    private Reply failure(int status, Call call, String op, String areaError, JsonObject content) {
        JsonObject entry = entry(op, false, areaError, content);
        entry.getAsJsonObject(op).addProperty("errorCode", String.valueOf(status));
        return new Reply(status, envelope("Failure", call, one(entry)));
    }

    private static JsonObject envelope(String status, Call call, JsonArray responses) {
        List<String> ops = new ArrayList<>();
        for (JsonElement e : responses) ops.addAll(e.getAsJsonObject().keySet());
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("sessionToken", call.session == null ? null : call.session.token);
        o.addProperty("responsesIncluded", String.join(",", ops));
        o.add("responses", responses);
        return o;
    }

    private static JsonObject entry(String op, boolean succeeded, String areaError, JsonElement content) {
        JsonObject result = new JsonObject();
        result.addProperty("succeeded", succeeded);
        result.add("errorCode", null);
        result.addProperty("areaError", areaError);
        result.add("content", content);
        JsonObject entry = new JsonObject();
        entry.add(op, result);
        return entry;
    }

    private static JsonArray one(JsonObject entry) {
        JsonArray a = new JsonArray();
        a.add(entry);
        return a;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String key = (String) keysAndValues[i];
            if (v instanceof JsonElement e) o.add(key, e);
            else if (v instanceof Number n) o.addProperty(key, n);
            else if (v instanceof Boolean b) o.addProperty(key, b);
            else o.addProperty(key, v == null ? null : v.toString());
        }
        return o;
    }

    /** The path parameter, which the client also sends as a query parameter: the two must agree. */
    private static String param(Call c, String queryName) {
        String value = c.params.get(0);
        String query = c.request.query.get(queryName);
        if (query != null && !query.equals(value)) throw fail("ParameterMismatch");
        return value;
    }

    // ---- sessions ----

    /** #1 and #2 need the property's code and the app token (interfaceToken) it accepts. */
    private void checkApp(Call c) {
        JsonObject body = c.body();
        if (!Store.str(store.property, "propertyCode").equalsIgnoreCase(String.valueOf(Store.str(body, "propertyCode")))) {
            throw fail("InvalidProperty");
        }
        if (!Store.str(store.property, "interfaceToken").equals(Store.str(body, "interfaceToken"))) {
            throw fail("InvalidInterfaceToken");
        }
    }

    private Session newSession(Call c) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.language = store.language(Store.str(c.body(), "languageCode"));
        store.sessions.put(s.token, s);
        c.session = s;
        return s;
    }

    /** #1: a new session in the requested language (the default language when none or unknown). */
    private Object initialise(Call c) {
        checkApp(c);
        Session s = newSession(c);
        return obj("propertyCode", Store.str(store.property, "propertyCode"), "languageCode", s.language);
    }

    /** #2: a new session bound to the room of a paired device. */
    private Object initialiseByAsset(Call c) {
        checkApp(c);
        String assetKey = Store.str(c.body(), "assetKey");
        String[] asset = assetKey == null ? null : store.assets.get(assetKey);
        if (asset == null) throw fail("Invalid asset key");
        Session s = newSession(c);
        s.assetRoom = asset[1];
        boolean occupied = store.occupant(s.assetRoom) != null;
        JsonArray entries = one(entry("initialiseSession", true, null, obj("languageCode", s.language)));
        entries.add(entry("initialiseSessionByAsset", true, null,
                obj("roomStatus", occupied ? "RoomIsOccupied" : "RoomIsVacant", "roomNumber", s.assetRoom)));
        return entries;
    }

    private Object setLanguage(Call c) {
        String code = Store.str(c.body(), "code");
        if (!store.languages.contains(code)) throw fail("InvalidLanguage");
        c.session.language = code;
        return obj("languageCode", code);
    }

    /** The checked-in guest the session stands for: the signed-in guest, or the one in its room. */
    private Guest guestOf(Session s) {
        if (s.guest != null) return s.guest.isCheckedIn() ? s.guest : null;
        return s.assetRoom == null ? null : store.occupant(s.assetRoom);
    }

    private Guest requireGuest(Call c) {
        Guest g = guestOf(c.session);
        if (g == null) throw fail("GuestNotFound");
        return g;
    }

    // ---- content ----

    private Object contentVersion(Call c) {
        String live = Store.str(store.property, "liveVersion");
        return obj("version", live, "liveVersion", live);
    }

    /** #4: the five settings blocks, each in an entry of its own. */
    private Object settings(Call c) {
        String lang = c.session.language;
        JsonObject cms = store.localise(store.property.get("cmsSettings"), lang).getAsJsonObject();
        JsonObject mobileKey = obj("endPointSetupURL", c.request.baseUrl + "mobilekey/",
                "lock_service_code", store.property.get("lockServiceCode"));
        cms.getAsJsonObject("mobileConfigurationSettings").getAsJsonObject("config")
                .add("integrations", obj("mobileKey", obj("AssaAbloy", mobileKey)));
        JsonArray outletSettings = new JsonArray();
        for (String code : store.outlets.keySet()) outletSettings.add(outletSettings(code, lang));
        JsonArray entries = one(entry("getCartSettings", true, null, store.property.get("cartSettings").deepCopy()));
        entries.add(entry("getCMSSettings", true, null, cms));
        entries.add(entry("getLanguages", true, null, obj("languages", store.property.get("languages").deepCopy())));
        entries.add(entry("getPropertySettings", true, null, store.property.get("propertySettings").deepCopy()));
        entries.add(entry("getOutletSettings", true, null, obj("outletSettings", outletSettings)));
        return entries;
    }

    /** #5: the static messages, keyed by the session's language as the client stores them. */
    private Object staticMessages(Call c) {
        String lang = c.session.language;
        return obj("messagesDictionary", obj(lang, store.localise(store.content.get("messages"), lang)));
    }

    /**
     * The property's sections: without a room those visible to all rooms (#7), with a room only
     * the sections reserved for some rooms that include it (the guest's own sections, #22).
     */
    private List<JsonObject> propertySections(String room) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.content.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            boolean forAll = !s.has("isVisibleToAllRooms") || s.get("isVisibleToAllRooms").getAsBoolean();
            if (room == null ? forAll : !forAll && visibleTo(s, room)) result.add(s);
        }
        return result;
    }

    private static boolean visibleTo(JsonObject section, String room) {
        String rooms = Store.str(section, "visibleToRooms");
        return rooms != null && Arrays.asList(rooms.replace(" ", "").split(",")).contains(room);
    }

    /** Sections with their categories, and the categories' items as a flat categoryItems list. */
    private JsonObject sectionsContent(List<JsonObject> sections, String lang) {
        JsonArray outSections = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonObject raw : sections) {
            JsonObject section = store.localise(raw, lang).getAsJsonObject();
            if (section.has("categories")) {
                for (JsonElement cat : section.getAsJsonArray("categories")) {
                    JsonElement catItems = cat.getAsJsonObject().remove("items");
                    if (catItems == null) continue;
                    for (JsonElement item : catItems.getAsJsonArray()) {
                        item.getAsJsonObject().addProperty("categoryCode", Store.str(cat, "code"));
                        item.getAsJsonObject().addProperty("categoryName", Store.str(cat, "name"));
                        items.add(item);
                    }
                }
            }
            outSections.add(section);
        }
        return obj("sections", outSections, "categoryItems", items);
    }

    private JsonObject outlet(String code) {
        JsonObject outlet = code == null ? null : store.outlets.get(code);
        if (outlet == null) throw fail("OutletNotFound");
        return outlet;
    }

    private JsonObject outletSettings(String code, String lang) {
        JsonObject outlet = outlet(code);
        JsonObject settings = store.localise(outlet.get("settings"), lang).getAsJsonObject();
        settings.addProperty("code", code);
        settings.add("name", store.localise(outlet.get("name"), lang));
        return settings;
    }

    /** #11: the outlets alone; their settings, delivery areas and menus come from #12, #15, #14. */
    private Object outlets(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject outlet : store.outlets.values()) {
            JsonObject o = store.localise(outlet, c.session.language).getAsJsonObject();
            o.remove("settings");
            o.remove("deliveryLocationAreas");
            o.remove("menu");
            list.add(o);
        }
        return obj("outlets", list);
    }

    private Object outletSettings(Call c) {
        JsonArray list = new JsonArray();
        list.add(outletSettings(c.request.query.get("getOutletSettings.code"), c.session.language));
        return obj("outletSettings", list);
    }

    private Object outletContent(Call c) {
        JsonObject outlet = outlet(param(c, "getOutletSectionsCategoriesItems.outletCode"));
        List<JsonObject> menu = new ArrayList<>();
        for (JsonElement s : outlet.getAsJsonArray("menu")) menu.add(s.getAsJsonObject());
        return sectionsContent(menu, c.session.language);
    }

    private Object deliveryAreas(Call c) {
        JsonObject outlet = outlet(param(c, "request.OutletCode"));
        return obj("deliveryLocationAreas", store.localise(outlet.get("deliveryLocationAreas"), c.session.language));
    }

    private Guest guestParam(Call c, String queryName) {
        try {
            Guest g = store.guestById(Integer.parseInt(param(c, queryName)));
            if (g != null) return g;
        } catch (NumberFormatException ignored) {
            // falls through to GuestNotFound
        }
        throw fail("GuestNotFound");
    }

    /** #21: the homepage additions for a guest, with the guest's departure date filled in. */
    private Object guestHomepage(Call c) {
        Guest g = guestParam(c, "getHomepageByGuest.guestId");
        String text = StandInServer.GSON.toJson(store.localise(store.content.get("guestHomepage"), c.session.language));
        return JsonParser.parseString(text.replace("{departureDate}", g.departure.toLocalDate().toString()));
    }

    private Object guestSections(Call c) {
        Guest g = guestParam(c, "getSectionsCategoriesItemsByGuest.guestId");
        return sectionsContent(propertySections(g.room()), c.session.language);
    }

    private Object forecast(Call c) {
        String lang = c.session.language;
        LocalDate today = store.now().toLocalDate();
        JsonArray days = new JsonArray();
        for (JsonElement e : store.forecastDays) {
            JsonObject day = store.localise(e, lang).getAsJsonObject();
            LocalDate date = today.plusDays(day.remove("dayOffset").getAsInt());
            day.addProperty("date", date.toString());
            day.addProperty("dayOfWeek", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.forLanguageTag(lang)));
            days.add(day);
        }
        return obj("forecast", days, "current", days.get(0).deepCopy());
    }

    // ---- guests ----

    /** #8: signs in a checked-in guest by last name and room. */
    private Object loginByRoom(Call c) {
        String lastName = Store.str(c.body(), "lastName");
        String room = Store.str(c.body(), "roomNumber");
        for (Guest g : store.guests) {
            if (g.str("lastName").equalsIgnoreCase(String.valueOf(lastName)) && g.room().equals(room)) {
                if (!g.isCheckedIn()) throw fail("GuestNotCheckedIn");
                c.session.guest = g;
                return obj("guestId", g.id);
            }
        }
        throw fail("GuestNotFound");
    }

    /** #9: checks in by last name and booking reference; the room is occupied from then on. */
    private Object checkIn(Call c) {
        String lastName = Store.str(c.body(), "LastName");
        String reference = Store.str(c.body(), "BookingReference");
        for (Guest g : store.guests) {
            if (g.str("lastName").equalsIgnoreCase(String.valueOf(lastName))
                    && g.str("reservationNumber").equalsIgnoreCase(String.valueOf(reference)) && !"CheckedOut".equals(g.state)) {
                if (!g.isCheckedIn()) {
                    g.state = "CheckedIn";
                    g.checkedInAt = store.now();
                }
                c.session.guest = g;
                return obj("roomNumber", g.room());
            }
        }
        throw fail("InvalidReservation");
    }

    private Object checkOut(Call c) {
        Guest g = guestOf(c.session);
        if (g == null) throw fail("IdentityTokenExpired");
        g.state = "CheckedOut";
        return obj("roomNumber", g.room());
    }

    private Object profile(Call c) {
        Guest g = guestOf(c.session);
        if (g == null) throw fail("GuestNotCheckedIn");
        return obj("title", g.str("title"), "firstName", g.str("firstName"), "lastName", g.str("lastName"),
                "roomNumber", g.room(), "languageCode", g.language(), "reservationNumber", g.str("reservationNumber"),
                "guestId", g.id, "checkInDate", g.checkedInAt.format(Store.STAY), "checkOutDate", g.departure.format(Store.STAY),
                "arrivalDate", g.arrival.format(Store.STAY), "departureDate", g.departure.format(Store.STAY));
    }

    private Object orders(Call c) {
        return obj("orders", requireGuest(c).orders.deepCopy());
    }

    /** #28: the section's URL with the guest's identity appended, AES-GCM encrypted. */
    private Object encryptedUrl(Call c) {
        Guest g = requireGuest(c);
        for (JsonElement e : store.content.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            boolean visible = !s.has("isVisibleToAllRooms") || s.get("isVisibleToAllRooms").getAsBoolean() || visibleTo(s, g.room());
            if (!visible || !c.params.get(0).equals(Store.str(s, "code"))) continue;
            String url = Store.str(s, "url");
            if (url == null) throw fail("SectionHasNoUrl");
            String plain = "guestId=" + g.id + "&room=" + g.room() + "&lastName=" + g.str("lastName") + "&section=" + Store.str(s, "code");
            return obj("encryptedUrl", url + (url.contains("?") ? "&" : "?") + "guest=" + encrypt(plain));
        }
        throw fail("SectionNotFound");
    }

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, urlKey, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** #29: pairs a room device with the property's PIN and issues its asset key. */
    private Object addAsset(Call c) {
        String propertyCode = Store.str(store.property, "propertyCode");
        if (!propertyCode.equalsIgnoreCase(c.params.get(0))) throw fail("InvalidProperty");
        if (!Store.str(store.property, "assetManagementPin").equals(Store.str(c.body(), "assetManagementPin"))) throw fail("InvalidPin");
        JsonElement asset = c.body().get("asset");
        String assetId = Store.str(asset, "assetId");
        String room = Store.str(asset, "roomNumber");
        if (assetId == null || assetId.isBlank()) throw fail("InvalidAsset");
        boolean knownRoom = false;
        for (JsonElement r : store.property.getAsJsonArray("rooms")) knownRoom |= r.getAsString().equals(room);
        if (!knownRoom) throw fail("InvalidRoom");
        store.assets.values().removeIf(a -> a[0].equals(assetId));
        String assetKey = UUID.randomUUID().toString();
        store.assets.put(assetKey, new String[] {assetId, room});
        return obj("propertyCode", propertyCode, "assetKey", assetKey, "assetId", assetId, "roomNumber", room);
    }

    // ---- conversations ----

    private Object conversations(Call c) {
        return obj("conversations", requireGuest(c).conversations.deepCopy());
    }

    private JsonObject conversation(Guest g, String code) {
        for (JsonElement e : g.conversations) {
            if (Store.str(e, "code").equals(code)) return e.getAsJsonObject();
        }
        throw fail("ConversationNotFound");
    }

    private void addGuestMessage(Guest g, JsonObject conversation, String content, String lang) {
        if (content == null || content.isBlank()) throw fail("MessageMissing");
        conversation.getAsJsonArray("messages").add(obj("createDate", store.utc(store.now()), "code", store.next("MSG-"),
                "isRead", true, "serviceCenterName", null, "messageType", "guest", "content", content,
                "firstName", g.str("firstName"), "lastName", g.str("lastName"), "languageCode", lang,
                "isTranslated", false, "conversationId", conversation.get("id")));
    }

    private Object createConversation(Call c) {
        Guest g = requireGuest(c);
        String outletCode = Store.str(c.body(), "outletCode");
        if (outletCode != null) outlet(outletCode);
        JsonObject conversation = store.newConversation(g, outletCode, c.session.language);
        if (c.body().has("conversationType")) conversation.add("conversationType", c.body().get("conversationType"));
        if (c.body().has("orderCode")) conversation.add("orderCode", c.body().get("orderCode"));
        addGuestMessage(g, conversation, Store.str(c.body(), "message"), c.session.language);
        g.conversations.add(conversation);
        return obj("conversation", conversation.deepCopy());
    }

    private Object addMessage(Call c) {
        Guest g = requireGuest(c);
        JsonObject conversation = conversation(g, c.params.get(0));
        addGuestMessage(g, conversation, Store.str(c.body().get("message"), "content"), c.session.language);
        JsonArray list = new JsonArray();
        list.add(conversation.deepCopy());
        return obj("conversations", list);
    }

    private Object markMessageAsRead(Call c) {
        Guest g = requireGuest(c);
        for (JsonElement conversation : g.conversations) {
            for (JsonElement m : conversation.getAsJsonObject().getAsJsonArray("messages")) {
                if (c.params.get(0).equals(Store.str(m, "code"))) {
                    m.getAsJsonObject().addProperty("isRead", true);
                    return null;
                }
            }
        }
        throw fail("MessageNotFound");
    }

    // ---- baskets, orders and service requests ----

    /** One chosen option of a line: a menu option, or the typed text of a text modifier. */
    record Choice(JsonObject modifier, JsonObject option, String text) {
    }

    /** One basket line priced from the menu: unit price by the same rule as the client's cart. */
    static final class Line {
        JsonObject section, item;
        int quantity;
        String comments;
        final List<Choice> choices = new ArrayList<>();
        double unitPrice;
    }

    private static JsonObject byCode(JsonElement list, String code) {
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (code != null && code.equals(Store.str(e, "code"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isText(JsonObject modifier) {
        return Store.str(modifier, "type").toLowerCase().contains("text");
    }

    private static boolean isRequired(JsonObject modifier) {
        return modifier.has("isRequired") && modifier.get("isRequired").getAsBoolean();
    }

    private static double price(JsonObject o) {
        return price(o, "price");
    }

    /** Finds the item on the outlet's menu, checks its options and required modifiers, prices it. */
    private Line line(JsonObject outlet, JsonObject requested) {
        Line line = new Line();
        String code = Store.str(requested, "categoryItemCode");
        for (JsonElement section : outlet.getAsJsonArray("menu")) {
            for (JsonElement cat : section.getAsJsonObject().getAsJsonArray("categories")) {
                JsonObject item = byCode(cat.getAsJsonObject().get("items"), code);
                if (item != null) {
                    line.section = section.getAsJsonObject();
                    line.item = item;
                }
            }
        }
        if (line.item == null) throw fail("ItemNotFound");
        line.quantity = requested.has("quantity") ? Math.max(1, requested.get("quantity").getAsInt()) : 1;
        line.comments = Store.str(requested, "comments");
        JsonArray modifiers = line.item.has("modifiers") ? line.item.getAsJsonArray("modifiers") : new JsonArray();
        if (requested.has("options")) {
            for (JsonElement o : requested.getAsJsonArray("options")) {
                JsonObject modifier = byCode(modifiers, Store.str(o, "modifierCode"));
                if (modifier == null) throw fail("InvalidModifier");
                if (isText(modifier)) {
                    line.choices.add(new Choice(modifier, null, Store.str(o, "optionCode")));
                } else {
                    JsonObject option = byCode(modifier.get("modifierOptions"), Store.str(o, "optionCode"));
                    if (option == null) throw fail("InvalidModifierOption");
                    line.choices.add(new Choice(modifier, option, null));
                }
            }
        }
        int pricedRequiredSelects = 0;
        for (JsonElement m : modifiers) {
            JsonObject modifier = m.getAsJsonObject();
            JsonArray options = modifier.getAsJsonArray("modifierOptions");
            boolean hasOptions = options != null && options.size() > 0;
            boolean chosen = line.choices.stream().anyMatch(ch -> ch.modifier() == modifier
                    && (ch.option() != null || (ch.text() != null && !ch.text().isBlank())));
            if (isRequired(modifier) && (isText(modifier) || hasOptions) && !chosen) throw fail("MandatoryModifierMissing");
            if (isRequired(modifier) && "select".equalsIgnoreCase(Store.str(modifier, "type"))) {
                boolean allPriced = true;
                for (JsonElement option : options == null ? new JsonArray() : options) allPriced &= price(option.getAsJsonObject()) != 0;
                if (allPriced) pricedRequiredSelects++;
            }
        }
        // As in the client: with exactly one required select group whose options all carry a
        // price, the chosen options replace the item's price; otherwise they add to it.
        double optionsPrice = 0;
        boolean anyOption = false;
        for (Choice ch : line.choices) {
            if (ch.option() != null) {
                optionsPrice += price(ch.option());
                anyOption = true;
            }
        }
        line.unitPrice = pricedRequiredSelects == 1 ? (anyOption ? optionsPrice : price(line.item)) : price(line.item) + optionsPrice;
        return line;
    }

    /** The delivery time sent: a local wall-clock time, or UTC when isDeliveryDateTimeUtc. */
    private LocalDateTime deliveryTime(JsonObject body) {
        String text = Store.str(body, "deliveryDateTime");
        try {
            LocalDateTime t = LocalDateTime.parse(text.substring(0, 19));
            boolean utc = body.has("isDeliveryDateTimeUtc") && body.get("isDeliveryDateTimeUtc").getAsBoolean();
            return utc ? t.atOffset(ZoneOffset.UTC).atZoneSameInstant(store.zone).toLocalDateTime() : t;
        } catch (RuntimeException e) {
            return store.now();
        }
    }

    /** #16: a basket priced from the menu's item and option prices plus the delivery charge. */
    private Object addItemsToBasket(Call c) {
        String outletCode = param(c, "outletCode");
        JsonObject outlet = outlet(outletCode);
        JsonObject settings = outlet.getAsJsonObject("settings");
        Basket b = new Basket();
        b.outletCode = outletCode;
        b.language = c.session.language;
        b.deliveryType = String.valueOf(Store.str(c.body(), "deliveryType"));
        b.deliveryTime = deliveryTime(c.body());
        switch (b.deliveryType) {
            case "Room" -> {
                if (!settings.get("allowDeliverToRoom").getAsBoolean()) throw fail("DeliveryTypeNotAllowed");
                b.deliveryCharge = price(outlet, "deliveryCharge");
            }
            case "Collection" -> {
                if (!settings.get("allowCollection").getAsBoolean()) throw fail("DeliveryTypeNotAllowed");
                b.deliveryLocation = Store.str(store.localise(outlet.get("name"), b.language));
            }
            case "DeliveryLocation" -> {
                String code = Store.str(c.body(), "deliveryLocationCode");
                for (JsonElement area : outlet.getAsJsonArray("deliveryLocationAreas")) {
                    JsonObject location = byCode(area.getAsJsonObject().get("deliveryLocations"), code);
                    if (location != null) {
                        b.deliveryCharge = price(area.getAsJsonObject(), "deliveryCharge");
                        b.deliveryLocation = Store.str(store.localise(location.get("name"), b.language));
                    }
                }
                if (b.deliveryLocation == null) throw fail("InvalidDeliveryLocation");
            }
            default -> throw fail("InvalidDeliveryType");
        }
        b.lines = new ArrayList<>();
        JsonArray items = new JsonArray();
        if (c.body().has("items")) {
            for (JsonElement e : c.body().getAsJsonArray("items")) {
                Line line = line(outlet, e.getAsJsonObject());
                b.lines.add(line);
                b.total += line.unitPrice * line.quantity;
                items.add(obj("categoryItemCode", Store.str(line.item, "code"), "name", store.localise(line.item.get("name"), b.language),
                        "quantity", line.quantity, "unitPrice", round(line.unitPrice), "price", round(line.unitPrice * line.quantity)));
            }
        }
        if (b.lines.isEmpty()) throw fail("BasketEmpty");
        b.code = store.next("BSK-");
        store.baskets.put(b.code, b);
        return obj("basketCode", b.code, "total", round(b.total), "deliveryChargeAmount", round(b.deliveryCharge),
                "posTaxChargeAmount", 0, "posTotalSurcharge", 0, "gxpFlatExtraCharges", 0, "gxpTaxForExtraCharges", 0, "items", items);
    }

    private static double price(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsDouble() : 0;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** Open at that local time by the weekday periods (minutes from midnight, both ends included). */
    private static boolean open(JsonObject summary, LocalDateTime t) {
        JsonElement day = summary == null ? null : summary.get(t.getDayOfWeek().name().toLowerCase());
        JsonArray periods = day == null || !day.isJsonObject() ? null : day.getAsJsonObject().getAsJsonArray("periods");
        if (periods == null || periods.size() == 0) return true;
        int minute = t.getHour() * 60 + t.getMinute();
        for (JsonElement p : periods) {
            if (minute >= p.getAsJsonObject().get("start").getAsInt() && minute <= p.getAsJsonObject().get("end").getAsInt()) return true;
        }
        return false;
    }

    private static boolean available(Line line, LocalDateTime t) {
        return line.item.has("isInStock") && line.item.get("isInStock").getAsBoolean()
                && open(line.section.getAsJsonObject("availabilitySummary"), t) && open(line.item.getAsJsonObject("availabilitySummary"), t);
    }

    /** Non-verified guests: the outlet must allow them, and its mandatory guest fields be filled. */
    private static void checkNonVerified(JsonObject outlet, JsonObject form) {
        JsonObject settings = outlet.getAsJsonObject("settings");
        if (!settings.get("allowNonVerifiedGuests").getAsBoolean()) throw fail("NonVerifiedGuestsNotAllowed");
        if (form == null || !settings.has("nonVerifiedGuestFields")) return;
        for (JsonElement field : settings.getAsJsonArray("nonVerifiedGuestFields")) {
            String value = Store.str(form, Store.str(field, "name"));
            if (field.getAsJsonObject().get("isMandatory").getAsBoolean() && (value == null || value.isBlank())) {
                throw fail("MissingGuestDetails");
            }
        }
    }

    /** An order history entry (OrderHistoryItem) for the lines. */
    private JsonObject historyItem(String id, String code, String outletCode, List<Line> lines, double total,
                                   LocalDateTime when, String comment, String location, String lang) {
        JsonArray items = new JsonArray();
        for (Line line : lines) {
            JsonArray modifiers = new JsonArray();
            for (Choice ch : line.choices) {
                String modifierCode = Store.str(ch.modifier(), "code");
                JsonObject modifier = byCode(modifiers, modifierCode);
                if (modifier == null) {
                    modifier = obj("code", modifierCode, "name", store.localise(ch.modifier().get("name"), lang),
                            "orderItemCode", Store.str(line.item, "code"), "options", new JsonArray());
                    modifiers.add(modifier);
                }
                Object name = ch.option() == null ? ch.text() : store.localise(ch.option().get("name"), lang);
                modifier.getAsJsonArray("options").add(obj("code", ch.option() == null ? ch.text() : Store.str(ch.option(), "code"),
                        "name", name, "price", ch.option() == null ? 0 : price(ch.option()), "orderItemModifierCode", modifierCode));
            }
            items.add(obj("code", Store.str(line.item, "code"), "price", round(line.unitPrice), "quantity", line.quantity,
                    "name", store.localise(line.item.get("name"), lang), "type", Store.str(line.item, "type"),
                    "comments", line.comments, "modifiers", modifiers));
        }
        return obj("id", id, "code", code, "outletCode", outletCode, "outletName", store.localise(outlet(outletCode).get("name"), lang),
                "serviceCharge", 0, "extraCharges", new JsonArray(), "tax", 0, "total", round(total),
                "deliveryDateTimeUtc", store.utc(when), "createdDateTimeUtc", store.utc(store.now()), "guestComment", comment,
                "deliveryLocation", location, "status", "Received", "items", items, "paid", 0);
    }

    /** #17 and #18: places the basket as an order, unless an item is out of stock or closed then. */
    private Object placeOrder(Call c, boolean verified) {
        String outletCode = param(c, "outletCode");
        JsonObject outlet = outlet(outletCode);
        Guest g = verified ? requireGuest(c) : null;
        JsonObject form = c.body().has("orderFormDetailsDictionary") ? c.body().getAsJsonObject("orderFormDetailsDictionary") : null;
        if (!verified) checkNonVerified(outlet, form);
        Basket b = store.baskets.get(String.valueOf(Store.str(c.body(), "basketCode")));
        if (b == null || !b.outletCode.equals(outletCode)) throw fail("BasketNotFound");
        LocalDateTime when = c.body().has("deliveryDateTime") ? deliveryTime(c.body()) : b.deliveryTime;
        JsonArray unavailable = new JsonArray();
        for (Line line : b.lines) {
            if (!available(line, when)) {
                unavailable.add(obj("name", store.localise(line.item.get("name"), c.session.language), "code", Store.str(line.item, "code")));
            }
        }
        if (unavailable.size() > 0) throw new ApiError(400, "CartItemsUnavailable", obj("unavailableItems", unavailable));
        store.baskets.remove(b.code);
        String pos = store.next("POS-");
        String code = store.next("ORD-");
        double total = b.total + b.deliveryCharge;
        String location = b.deliveryLocation != null ? b.deliveryLocation : g != null ? "Room " + g.room() : "Room";
        JsonObject order = historyItem(pos, code, outletCode, b.lines, total, when, Store.str(c.body(), "comment"), location, c.session.language);
        if (verified) {
            g.orders.add(order);
        } else {
            order.add("orderFormDetailsDictionary", form);
            store.nonVerifiedOrders.add(order);
        }
        return obj("posOrderReference", pos, "gxpOrderReference", code, "total", round(total), "unavailableItems", new JsonArray());
    }

    /** #19 and #20: records a one-item service request for the guest (or a non-verified guest). */
    private Object placeServiceRequest(Call c, boolean verified) {
        String outletCode = param(c, "outletCode");
        JsonObject outlet = outlet(outletCode);
        Guest g = verified ? requireGuest(c) : null;
        JsonObject form = c.body().has("orderFormDetailsDictionary") ? c.body().getAsJsonObject("orderFormDetailsDictionary") : null;
        if (!verified) checkNonVerified(outlet, form);
        if (!c.body().has("item")) throw fail("ItemNotFound");
        Line line = line(outlet, c.body().getAsJsonObject("item"));
        String id = store.next("SR-");
        String location = g != null ? "Room " + g.room() : Store.str(store.localise(outlet.get("name"), c.session.language));
        JsonObject request = historyItem(id, id, outletCode, List.of(line), line.unitPrice * line.quantity,
                deliveryTime(c.body()), line.comments, location, c.session.language);
        if (verified) {
            g.orders.add(request);
        } else {
            request.add("orderFormDetailsDictionary", form);
            store.nonVerifiedOrders.add(request);
        }
        return obj("sosServiceRequestId", id);
    }
}
