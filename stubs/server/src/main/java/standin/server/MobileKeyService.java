package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;
import standin.server.Store.Guest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the mobile-key registration service (registerDevice, unregisterDevice, requestKey) and the lock
 * vendor's side that the lock SDK stand-in reaches (endpoint/setup, endpoint/keys), all under
 * mobilekey/. Keys are issued for the room and stay of the matching reservation.
 */
final class MobileKeyService {
    private final Store store;
    private final Map<String, Device> devices = new HashMap<>();

    /** A registered device: its invitation code and the keys issued to it, by reservation. */
    private static final class Device {
        String id, invitationCode;
        final Map<String, JsonObject> keys = new LinkedHashMap<>();
    }

    MobileKeyService(Store store) {
        this.store = store;
    }

    Reply handle(Request request, List<String> path) {
        String route = request.method + " " + String.join("/", path);
        String deviceId = request.bodyString("appDeviceUniqueId");
        switch (route) {
            case "POST registerDevice" -> {
                if (deviceId == null || deviceId.isBlank()) return reply(400, "registrationAlreadyCompleted", false, "error", "appDeviceUniqueId missing");
                if (devices.containsKey(deviceId)) return reply(200, "registrationAlreadyCompleted", true);
                Device d = new Device();
                d.id = deviceId;
                d.invitationCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase() + "-" + store.nextId();
                devices.put(deviceId, d);
                return reply(200, "registrationAlreadyCompleted", false, "invitationCode", d.invitationCode);
            }
            case "POST unregisterDevice" -> {
                devices.remove(String.valueOf(deviceId));
                return new Reply(200, new JsonObject());
            }
            case "POST requestKey" -> {
                Device d = devices.get(String.valueOf(deviceId));
                Guest g = d == null ? null : reservation(request);
                if (g == null) return reply(200, "isValidRequest", false);
                JsonObject key = new JsonObject();
                key.addProperty("cardNumber", String.format("%010d", store.nextId()));
                key.addProperty("label", "Room " + g.room());
                key.addProperty("beginDate", g.arrival.format(Store.STAY));
                key.addProperty("endDate", g.departure.format(Store.STAY));
                key.add("lockServiceCode", store.property.get("lockServiceCode"));
                d.keys.put(g.str("reservationNumber"), key);
                return reply(200, "isValidRequest", true);
            }
            case "POST endpoint/setup" -> {
                Device d = byInvitation(request.bodyString("invitationCode"));
                return d == null ? new Reply(404, StandInServer.error("Unknown invitation code")) : reply(200, "endpointId", d.id);
            }
            case "GET endpoint/keys" -> {
                Device d = byInvitation(request.query.get("invitationCode"));
                if (d == null) return new Reply(404, StandInServer.error("Unknown invitation code"));
                JsonArray keys = new JsonArray();
                d.keys.values().forEach(k -> keys.add(k.deepCopy()));
                JsonObject body = new JsonObject();
                body.add("keys", keys);
                return new Reply(200, body);
            }
            default -> {
                return new Reply(404, StandInServer.error("No such path"));
            }
        }
    }

    /** The reservation (not checked out) whose number, room and last name all match the request. */
    private Guest reservation(Request request) {
        for (Guest g : store.guests) {
            if (!"CheckedOut".equals(g.state)
                    && g.str("reservationNumber").equalsIgnoreCase(String.valueOf(request.bodyString("reservationNumber")))
                    && g.room().equals(request.bodyString("roomNumber"))
                    && g.str("lastName").equalsIgnoreCase(String.valueOf(request.bodyString("lastName")))) {
                return g;
            }
        }
        return null;
    }

    private Device byInvitation(String code) {
        for (Device d : devices.values()) {
            if (d.invitationCode.equals(code)) return d;
        }
        return null;
    }

    private static Reply reply(int status, Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Boolean b) o.addProperty((String) keysAndValues[i], b);
            else o.addProperty((String) keysAndValues[i], (String) v);
        }
        return new Reply(status, o);
    }
}
