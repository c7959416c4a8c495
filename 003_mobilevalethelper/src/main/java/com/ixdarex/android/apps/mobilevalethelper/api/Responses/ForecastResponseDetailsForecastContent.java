/*
 * Forecast payload holding a list of Forecast entries under "forecast" and a single Forecast under
 * "current". Both stay null when their keys are missing, so readers must null-check each one
 * separately.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.Forecast;

import java.util.ArrayList;

public class ForecastResponseDetailsForecastContent extends BaseObject {

	@SerializedName("forecast")
	public ArrayList<Forecast> forecast = null;

	@SerializedName("current")
	public Forecast current = null;


}
