/*
 * Key request reply; a flag missing from the JSON reads false.
 */
package com.ixdarex.android.apps.assaabloy.API.Response;

public class RequestKeyResponse {
    public boolean isValidRequest = false;
}
