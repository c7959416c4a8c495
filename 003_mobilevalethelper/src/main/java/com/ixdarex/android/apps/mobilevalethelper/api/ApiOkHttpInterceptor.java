/*
 * Adds a fixed set of identification headers to every outgoing OkHttp request. Each call reads the
 * current values from GuestManager, so later changes to those values apply to the next request. It
 * normalises most values to lowercase with underscores for spaces, builds a copy of the request,
 * and passes it down the chain.
 */
package com.ixdarex.android.apps.mobilevalethelper.api;

import android.support.annotation.NonNull;

import com.ixdarex.android.apps.mobilevalethelper.GuestManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class will hold logic for intercepting all api calls to inject default headers.
 */
public class ApiOkHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // OkHttp requests are immutable, so headers are added to a rebuilt copy and the original
        // is left untouched.
        Request originalRequest = chain.request();

        String apim_key = GuestManager.getAPIManagementKey();
        String property_code = GuestManager.getPropertyCode();
        String product_name = GuestManager.getProductName();
        String package_name = GuestManager.getPackageName();
        String app_version = GuestManager.getAppVersion();
        String build_number = GuestManager.getBuildNumber();
        String device_manufacturer = GuestManager.getDeviceManufacturer();
        String device_model = GuestManager.getDeviceModel();
        String os_version = GuestManager.getOSVersion();

        // Calling toLowerCase or replace on a null value from GuestManager throws
        // NullPointerException before the request is sent; "Front Desk" becomes "front_desk".
        property_code = property_code.toLowerCase().replace(" ", "_");
        product_name = product_name.toLowerCase().replace(" ", "_");
        package_name = package_name.replace(" ", "_");      // case is kept for the package name
        app_version = app_version.toLowerCase().replace(" ", "_");
        build_number = build_number.toLowerCase().replace(" ", "_");
        device_manufacturer = device_manufacturer.toLowerCase().replace(" ", "_");
        device_model = device_model.toLowerCase().replace(" ", "_");
        os_version = os_version.toLowerCase().replace(" ", "_");

        // addHeader appends rather than replaces, so a header already present on the request is
        // sent twice.
        Request newRequest = originalRequest.newBuilder()
                .addHeader("Ocp-Apim-Trace", "false")
                .addHeader("Ocp-Apim-Subscription-Key", apim_key)
                .addHeader("iris_property_code", property_code)
                .addHeader("iris_product_name", product_name)
                .addHeader("iris_package_name", package_name)
                .addHeader("iris_platform", "android")
                .addHeader("iris_app_version", app_version)
                .addHeader("iris_build_number", build_number)
                .addHeader("iris_device_manufacturer", device_manufacturer)
                .addHeader("iris_device_model", device_model)
                .addHeader("iris_os_version", os_version)
                .build();

        // Only the rebuilt request moves on down the chain.
        return chain.proceed(newRequest);
    }
}
