/*
 * Keeps the endpoint's state in memory. endpointSetup registers an invitation code with the
 * service named by the mobilekeys.serviceUrl property and empties the key list. endpointUpdate
 * replaces the keys with those the service returns for that code, and holdsKeyFor matches them
 * against lock service codes. Fields are guarded by this object's monitor, but HTTP requests run
 * outside it on the calling thread.
 */
package com.assaabloy.mobilekeys.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the lock SDK's endpoint: set up by redeeming an invitation code at the lock
 * vendor service, then updated with the keys that service holds for it. Calls run on the
 * calling thread and end in exactly one callback.
 */
class Endpoint implements MobileKeys {

    private static final String SERVICE_URL_PROPERTY = "mobilekeys.serviceUrl";

    private String invitationCode;
    private final List<MobileKey> keys = new ArrayList<>();

    @Override
    public void applicationStartup(MobileKeysCallback callback) {
        // The endpoint's state lives in this object, so there is nothing to load.
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void endpointSetup(MobileKeysCallback callback, String invitationCode) {
        try {
            if (invitationCode == null || invitationCode.isEmpty()) {
                throw new MobileKeysException("INVALID_INVITATION_CODE", "No invitation code", null);
            }
            JsonObject body = new JsonObject();
            body.addProperty("invitationCode", invitationCode);
            call("POST", "endpoint/setup", body.toString());
            synchronized (this) {
                this.invitationCode = invitationCode;
                keys.clear();
            }
        } catch (MobileKeysException e) {
            callback.handleMobileKeysTransactionFailed(e);
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void endpointUpdate(MobileKeysCallback callback) {
        try {
            String code;
            synchronized (this) {
                code = invitationCode;
            }
            if (code == null) {
                throw new MobileKeysException("ENDPOINT_NOT_PERSONALIZED", "Endpoint not set up", null);
            }
            JsonObject answer = call("GET", "endpoint/keys?invitationCode=" + URLEncoder.encode(code, StandardCharsets.UTF_8), null);
            List<MobileKey> issued = new ArrayList<>();
            for (JsonElement element : answer.getAsJsonArray("keys")) {
                JsonObject key = element.getAsJsonObject();
                issued.add(new EndpointKey(key.get("cardNumber").getAsString(), key.get("label").getAsString(),
                        date(key.get("beginDate").getAsString()), date(key.get("endDate").getAsString()),
                        key.get("lockServiceCode").getAsInt()));
            }
            synchronized (this) {
                keys.clear();
                keys.addAll(issued);
            }
        } catch (MobileKeysException e) {
            callback.handleMobileKeysTransactionFailed(e);
            return;
        } catch (RuntimeException e) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException("INVALID_RESPONSE", "Unreadable keys", e));
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (invitationCode == null) {
            throw new MobileKeysException("ENDPOINT_NOT_PERSONALIZED", "Endpoint not set up", null);
        }
        return new ArrayList<>(keys);
    }

    @Override
    public synchronized boolean isEndpointSetupComplete() throws MobileKeysException {
        return invitationCode != null;
    }

    @Override
    public synchronized void deactivateKey(MobileKey mobileKey) throws MobileKeysException {
        if (!keys.remove(mobileKey)) {
            throw new MobileKeysException("KEY_NOT_FOUND", "No such key on this endpoint", null);
        }
    }

    /**
     * Opens a reader only for a key with one of the given lock service codes.
     */
    synchronized boolean holdsKeyFor(Integer[] lockServiceCodes) {
        for (MobileKey key : keys) {
            for (Integer code : lockServiceCodes) {
                if (code != null && code == ((EndpointKey) key).lockServiceCode) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Calendar date(String text) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * One request to the lock vendor service; a 2xx answer is returned as JSON, anything else
     * becomes a MobileKeysException carrying the service's error text.
     */
    private static JsonObject call(String method, String path, String body) throws MobileKeysException {
        String serviceUrl = System.getProperty(SERVICE_URL_PROPERTY);
        if (serviceUrl == null || serviceUrl.isEmpty()) {
            throw new MobileKeysException("SERVICE_NOT_CONFIGURED", "No lock vendor service", null);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + path).openConnection();
            try {
                connection.setRequestMethod(method);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : read(in);
                if (status / 100 != 2) {
                    String error = text;
                    try {
                        error = JsonParser.parseString(text).getAsJsonObject().get("error").getAsString();
                    } catch (RuntimeException e) {
                        // not the service's error object: keep the raw text
                    }
                    throw new MobileKeysException("SERVICE_ERROR_" + status, error, null);
                }
                return JsonParser.parseString(text).getAsJsonObject();
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            throw new MobileKeysException("COMMUNICATION_ERROR", String.valueOf(e.getMessage()), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
