/*
 * Registration reply; fields absent from the JSON keep these defaults.
 */
package com.ixdarex.android.apps.assaabloy.API.Response;

public class RegistrationResponse {
    public boolean registrationAlreadyCompleted = false;
    public String invitationCode = null;
}
