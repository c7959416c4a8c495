package com.ixdarex.android.apps.assaabloy.API.Response;

/**
 * The service answers with an object whose fields the client does not read.
 */
public class UnregistrationResponse {
}
