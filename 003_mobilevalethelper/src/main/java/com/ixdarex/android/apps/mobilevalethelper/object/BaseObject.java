package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base of the JSON model classes. toString() gives the object's JSON, which the cache and the
 * preferences store and read back with the same date format. No fields of its own, so nothing
 * leaks into stored rows or request bodies.
 */
public abstract class BaseObject {

    public BaseObject() {
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm")
                .create();
        return gson.toJson(this);
    }
}
