/*
 * One result entry keyed "getForecast", null when absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ForecastResponseDetails {

	@SerializedName("getForecast")
	public ForecastResponseDetailsForecast getForecast = null;

}
