/*
 * Builds one server instance's hotel data and in-memory state by reading JSON resources from
 * standin/data on the class path when constructed; a missing file raises IllegalStateException.
 * The constructor takes the default language from the flagged entry, or else the first listed, and
 * reads the property time zone. It turns each "daily" availability shorthand into the same periods
 * on all seven weekdays and indexes outlets by code. It creates one Guest per reservation, with
 * arrival at 15:00 and departure at 11:00 on days offset from today, and dates seeded orders and
 * messages a given number of minutes before now. Ids for conversations and codes from next(prefix)
 * share one counter that starts after 6000. localise copies JSON, replacing any object whose keys
 * are all known language codes with the requested language's text, or else the default language's
 * text.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data: the hotel's data, read from standin/data on the class path, and the in-memory state of one
 * server instance: sessions, guests (reservations), assets, baskets and non-verified orders.
 * Localised strings in the data are objects keyed by language code, e.g. {"en": "..", "fr": ".."}.
 */
final class Store {
    static final DateTimeFormatter STAY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter UTC_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    final JsonObject property = load("property.json");
    final JsonObject content = load("content.json");
    final JsonArray forecastDays = load("forecast.json").getAsJsonArray("days");
    final List<String> languages = new ArrayList<>();
    final String defaultLanguage;
    final ZoneId zone;
    final Map<String, JsonObject> outlets = new LinkedHashMap<>();

    final List<Guest> guests = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** assetKey -> {assetId, roomNumber} */
    final Map<String, String[]> assets = new HashMap<>();
    final Map<String, Basket> baskets = new HashMap<>();
    final JsonArray nonVerifiedOrders = new JsonArray();
    private int sequence = 6000;

    Store() {
        String fallback = null;
        for (JsonElement l : property.getAsJsonArray("languages")) {
            languages.add(str(l, "code"));
            if (l.getAsJsonObject().get("isDefault").getAsBoolean()) fallback = str(l, "code");
        }
        defaultLanguage = fallback != null ? fallback : languages.get(0);
        zone = ZoneId.of(str(property.get("propertySettings"), "timezone"));
        expandDaily(content);
        for (JsonElement o : load("outlets.json").getAsJsonArray("outlets")) {
            expandDaily(o);
            outlets.put(str(o, "code"), o.getAsJsonObject());
        }
        LocalDate today = LocalDate.now(zone);
        for (JsonElement r : load("reservations.json").getAsJsonArray("reservations")) {
            JsonObject data = r.getAsJsonObject();
            Guest g = new Guest();
            g.data = data;
            g.id = data.get("guestId").getAsInt();
            g.state = str(data, "state");
            g.arrival = today.plusDays(data.get("arrivalDay").getAsInt()).atTime(15, 0);
            g.departure = today.plusDays(data.get("departureDay").getAsInt()).atTime(11, 0);
            if (g.isCheckedIn()) g.checkedInAt = g.arrival;
            if (data.has("orders")) {
                for (JsonElement o : data.getAsJsonArray("orders")) {
                    JsonObject order = o.getAsJsonObject().deepCopy();
                    String at = utc(now().minusMinutes(order.remove("minutesAgo").getAsInt()));
                    order.addProperty("createdDateTimeUtc", at);
                    order.addProperty("deliveryDateTimeUtc", at);
                    g.orders.add(order);
                }
            }
            if (data.has("conversations")) {
                for (JsonElement c : data.getAsJsonArray("conversations")) {
                    JsonObject conversation = newConversation(g, str(c, "outletCode"), g.language());
                    for (String key : new String[] {"code", "subject", "orderCode", "conversationType"}) {
                        conversation.add(key, c.getAsJsonObject().get(key));
                    }
                    for (JsonElement m : c.getAsJsonObject().getAsJsonArray("messages")) {
                        JsonObject message = m.getAsJsonObject().deepCopy();
                        message.addProperty("createDate", utc(now().minusMinutes(message.remove("minutesAgo").getAsInt())));
                        boolean fromGuest = "guest".equals(str(message, "messageType"));
                        message.addProperty("firstName", fromGuest ? g.str("firstName") : null);
                        message.addProperty("lastName", fromGuest ? g.str("lastName") : null);
                        message.addProperty("languageCode", g.language());
                        message.addProperty("isTranslated", false);
                        message.addProperty("conversationId", conversation.get("id").getAsInt());
                        conversation.getAsJsonArray("messages").add(message);
                    }
                    g.conversations.add(conversation);
                }
            }
            guests.add(g);
        }
    }

    /** A guest's reservation and stay, with the orders and conversations held for them. */
    static final class Guest {
        JsonObject data;
        int id;
        String state;
        LocalDateTime arrival, departure, checkedInAt;
        final JsonArray orders = new JsonArray();
        final JsonArray conversations = new JsonArray();

        String str(String name) {
            return Store.str(data, name);
        }

        String room() {
            return str("roomNumber");
        }

        String language() {
            return str("languageCode");
        }

        boolean isCheckedIn() {
            return "CheckedIn".equals(state);
        }
    }

    /** A session: its token, property language, and the guest or room it is bound to. */
    static final class Session {
        String token;
        String language;
        Guest guest;
        String assetRoom;
    }

    /** A priced basket waiting to be placed as an order. */
    static final class Basket {
        String code, outletCode, deliveryType, deliveryLocation, language;
        List<HotelApi.Line> lines;
        LocalDateTime deliveryTime;
        double total, deliveryCharge;
    }

    int nextId() {
        return ++sequence;
    }

    String next(String prefix) {
        return prefix + nextId();
    }

    LocalDateTime now() {
        return LocalDateTime.now(zone);
    }

    /** A property-local time written as UTC with milliseconds, the way the client reads it. */
    String utc(LocalDateTime local) {
        return local.atZone(zone).withZoneSameInstant(ZoneOffset.UTC).format(UTC_MILLIS);
    }

    String language(String requested) {
        return requested != null && languages.contains(requested) ? requested : defaultLanguage;
    }

    /** The guest checked in to the room, if any: that is what makes the room occupied. */
    Guest occupant(String room) {
        for (Guest g : guests) {
            if (g.isCheckedIn() && g.room().equals(room)) return g;
        }
        return null;
    }

    Guest guestById(int id) {
        for (Guest g : guests) {
            if (g.id == id) return g;
        }
        return null;
    }

    /** A new open conversation of the guest with an outlet (or the hotel), with no messages yet. */
    JsonObject newConversation(Guest g, String outletCode, String language) {
        JsonObject outlet = outletCode == null ? null : outlets.get(outletCode);
        int id = nextId();
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("code", "CONV-" + id);
        c.addProperty("subject", outlet == null ? null : str(localise(outlet.get("name"), language)));
        c.addProperty("outletCode", outletCode);
        c.add("orderCode", null);
        c.addProperty("outletName", outlet == null ? null : str(localise(outlet.get("name"), language)));
        c.addProperty("propertyCode", str(property, "propertyCode"));
        c.addProperty("roomNumber", g.room());
        c.addProperty("guestFirstName", g.str("firstName"));
        c.addProperty("guestLastName", g.str("lastName"));
        c.addProperty("guestLanguageCode", language);
        c.addProperty("conversationStatus", "Open");
        c.addProperty("conversationType", "General");
        c.add("messages", new JsonArray());
        return c;
    }

    /** A deep copy with every {"en": .., "fr": ..} object replaced by the text in the language. */
    JsonElement localise(JsonElement e, String language) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return e;
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(localise(x, language));
            return copy;
        }
        JsonObject o = e.getAsJsonObject();
        if (!o.keySet().isEmpty() && languages.containsAll(o.keySet())) {
            return o.has(language) ? o.get(language) : o.get(defaultLanguage);
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> m : o.entrySet()) copy.add(m.getKey(), localise(m.getValue(), language));
        return copy;
    }

    /** Replaces the data's shorthand {"daily": [periods]} by the same periods on each weekday. */
    private static void expandDaily(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) expandDaily(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement summary = o.get("availabilitySummary");
            if (summary != null && summary.isJsonObject() && summary.getAsJsonObject().has("daily")) {
                JsonObject week = new JsonObject();
                for (String day : DAYS) {
                    JsonObject item = new JsonObject();
                    item.add("periods", summary.getAsJsonObject().get("daily").deepCopy());
                    week.add(day, item);
                }
                o.add("availabilitySummary", week);
            }
            for (Map.Entry<String, JsonElement> m : o.entrySet()) expandDaily(m.getValue());
        }
    }

    static String str(JsonElement o, String name) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement v = o.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String str(JsonElement v) {
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject load(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/standin/data/" + name)) {
            if (in == null) throw new IllegalStateException("Missing data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
