/*
 * Holds an org.json object in data, which starts null until assigned.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import org.json.JSONObject;

public class StaticContentMessageDictionaty {

    public JSONObject data = null;

}
