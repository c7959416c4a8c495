package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

/**
 * Login result carrying only the inherited succeeded and error fields.
 */
public class LoginByRoomResponseDetailsLogin extends BaseResponseDetails {

}
