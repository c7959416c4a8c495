/*
 * Forecast outcome: shared success and error fields plus the forecast payload under "content".
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class ForecastResponseDetailsForecast extends BaseResponseDetails {

	@SerializedName("content")
	public ForecastResponseDetailsForecastContent content = null;




}
