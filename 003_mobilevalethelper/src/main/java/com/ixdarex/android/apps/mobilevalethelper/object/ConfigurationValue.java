/*
 * Holds one configuration entry keyed by id and property code, plus a language code in the first
 * constructor, and stamps _lastUpdated with the creation time.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigurationValue extends BaseObject
{

    public int _id = 0;
    public String _value = null;
    public String _field1 = null;
    public String _field2 = null;
    public String _field3 = null;
    public String _propertyCode = null;
    public String _langCode = null;
    public String _lastUpdated = null;
    public ConfigurationValue(int id, String value, String propertyCode, String langCode){
        this._id = id;
        this._value = value;
        this._propertyCode = propertyCode;
        this._langCode = langCode;
        // The pattern gives year-month-day, a literal T, the time to milliseconds and a literal Z.
        // No zone is set, so the time is formatted in the device's default time zone.
        SimpleDateFormat dateTimeToMilllisecformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        this._lastUpdated = dateTimeToMilllisecformatter.format(new Date());
    }
    /**
     * Takes three extra field values instead of a language code, so _langCode stays null.
     */
    public ConfigurationValue(int id, String value, String field1, String field2, String field3, String propertyCode){
        SimpleDateFormat dateTimeToMilllisecformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        this._id = id;
        this._value = value;
        this._field1 = field1;
        this._field2 = field2;
        this._field3 = field3;
        this._propertyCode = propertyCode;
        this._lastUpdated = dateTimeToMilllisecformatter.format(new Date());
    }

}
