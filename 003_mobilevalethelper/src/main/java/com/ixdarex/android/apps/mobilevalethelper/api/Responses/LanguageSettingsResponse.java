package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

/**
 * Envelope of the language call; nothing beyond the common fields is read.
 */
public class LanguageSettingsResponse extends BaseAPIResponse {

}
