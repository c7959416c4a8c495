package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

/**
 * Check-out result built only from the inherited fields.
 */
public class CheckOut extends BaseResponseDetails {

	// No Additional info being returned at the moment.

}
