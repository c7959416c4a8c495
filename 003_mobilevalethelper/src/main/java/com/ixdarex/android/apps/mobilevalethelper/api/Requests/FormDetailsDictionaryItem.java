/*
 * Empty class with no fields or methods. Gson serializes an instance as an empty JSON object.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

public class FormDetailsDictionaryItem {
}
