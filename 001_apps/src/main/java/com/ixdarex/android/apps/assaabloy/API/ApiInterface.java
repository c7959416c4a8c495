/*
 * Declares three JSON POST calls that Retrofit implements on a client such as ApiClient.getClient
 * builds, whose Gson converter writes each request body and parses each reply into the response
 * type.
 */
package com.ixdarex.android.apps.assaabloy.API;

import com.ixdarex.android.apps.assaabloy.API.Request.DeviceRegistrationDetails;
import com.ixdarex.android.apps.assaabloy.API.Request.GuestDetails;
import com.ixdarex.android.apps.assaabloy.API.Response.RegistrationResponse;
import com.ixdarex.android.apps.assaabloy.API.Response.RequestKeyResponse;
import com.ixdarex.android.apps.assaabloy.API.Response.UnregistrationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Endpoints of the mobile-key registration service, relative to its base URL.
 */
public interface ApiInterface {

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's own path rather
     * than the host root; registration and unregistration send the same one-field body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("registerDevice")
    Call<RegistrationResponse> registerDevice(@Body DeviceRegistrationDetails body);

    @Headers({"Content-Type: application/json"})
    @POST("unregisterDevice")
    Call<UnregistrationResponse> unregisterDevice(@Body DeviceRegistrationDetails body);

    /**
     * Only this call sends the guest's reservation, room and last name with the device id.
     */
    @Headers({"Content-Type: application/json"})
    @POST("requestKey")
    Call<RequestKeyResponse> requestKey(@Body GuestDetails body);
}
