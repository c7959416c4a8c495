/*
 * Check-in outcome that carries only the shared result fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

public class CheckIn extends BaseResponseDetails {

}
