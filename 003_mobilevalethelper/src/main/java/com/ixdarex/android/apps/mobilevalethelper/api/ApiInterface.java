/*
 * Declares the Retrofit contract for the backend, one method per HTTP call under
 * "{env_name}/api/v40/", with the environment name as the first path segment. Callers execute or
 * enqueue the returned Call themselves. Session endpoints take a request body and no token
 * parameter. The GET endpoints and the outlet endpoints carry a session token as a query parameter
 * whose name differs per endpoint. Each method declares only a JSON Content-Type header, so any
 * other header must be added elsewhere in the HTTP client.
 */
package com.ixdarex.android.apps.mobilevalethelper.api;

import com.ixdarex.android.apps.mobilevalethelper.api.Requests.AssetRegistrationRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.BasketRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CheckInGuestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CheckoutGuestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CreateConversationRequest;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.CreateMessageRequest;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.LanguageSettingsRequest;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.LoginByRoomRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.MessageRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.OrderRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.ServiceRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Requests.SessionInitialiseRequestDetails;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.BaseAPIResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.CheckInResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.CheckoutResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ContentVersionResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ConversationsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.EncryptedURLResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.ForecastResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.GuestProfileResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.HomePageResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.LanguageSettingsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.LoginByRoomResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OrderHistoryResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletAddItemsToBasketResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletDeliveryLocationsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletGuestOrderResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletGuestServiceRequestResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletSettingsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.OutletsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SectionsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SessionInitialiseResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.SettingsResponse;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.StaticContentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This Interface contains references for all supported API endpoints so to decouple the Service methods from Retrofit's settings through reflection.
 */

public interface ApiInterface {

    /**
     * Takes no session token, only a SessionInitialiseRequestDetails body, so it can be called
     * before any token is held.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/System/Session/Initialise")
    Call<SessionInitialiseResponse> initializeSession(@Path("env_name") String env_name, @Body SessionInitialiseRequestDetails body);

    /**
     * Retrofit sends query names verbatim, so each prefixed name such as
     * "getContentVersion.sessionToken" is part of the request the server sees; passing a null
     * token makes Retrofit drop the parameter entirely rather than send an empty value.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/System/Session/ContentVersion")
    Call<ContentVersionResponse> getContentVersion(@Path("env_name") String env_name, @Query("getContentVersion.sessionToken") String token);

    /**
     * Session-wide homepage; getHomepageByGuest returns the same HomePageResponse type for a
     * specific guest id.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/CMS/Content/Homepage")
    Call<HomePageResponse> getHomepage(@Path("env_name") String env_name, @Query("getHomepage.sessionToken") String token);

    /**
     * SectionsResponse is shared with getOutletContent and getSectionsCategoriesItemsByGuest, so
     * one response model parses all three section trees.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/CMS/Content/SectionsCategoriesItems")
    Call<SectionsResponse> getSectionsCategoriesItems(@Path("env_name") String env_name, @Query("getSectionsCategoriesItems.sessionToken") String token);

    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/Information/Weather/Forecast")
    Call<ForecastResponse> getForecast(@Path("env_name") String env_name, @Query("getForcast.sessionToken") String token);

    /**
     * Unlike the other GET endpoints, the token is named "getAllSettings.sessionToken" even though
     * the method is getSettings.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/System/Settings")
    Call<SettingsResponse> getSettings(@Path("env_name") String env_name, @Query("getAllSettings.sessionToken") String token);

    /**
     * "request.sessionToken" is the token name shared by this call, getGuestProfile and the outlet
     * endpoints below.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/Interactive/Outlet")
    Call<OutletsResponse> getOutlets(@Path("env_name") String env_name, @Query("request.sessionToken") String token);

    /**
     * Room login sends everything in the LoginByRoomRequestDetails body; there is no query token.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/System/Session/LoginByRoom")
    Call<LoginByRoomResponse> doLoginByRoom(@Path("env_name") String env_name, @Body LoginByRoomRequestDetails body);

    /**
     * Check-in and check-out use separate request and response types and pass no token outside
     * their bodies.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Guest/CheckIn")
    Call<CheckInResponse> checkInGuest(@Path("env_name") String env_name, @Body CheckInGuestDetails body);

    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Guest/CheckOut")
    Call<CheckoutResponse> checkoutGuest(@Path("env_name") String env_name, @Body CheckoutGuestDetails body);

    /**
     * Retrofit URL-encodes path values, so a messageCode containing "/" is encoded and does not
     * add path segments; the reply is only a BaseAPIResponse.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("{env_name}/api/v40/Interactive/Messages/{messageCode}")
    Call<BaseAPIResponse> markMessageAsRead(@Path("env_name") String env_name, @Path("messageCode") String messageCode, @Body MessageRequestDetails body);

    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/Interactive/Guest/Profile")
    Call<GuestProfileResponse> getGuestProfile(@Path("env_name") String env_name, @Query("request.sessionToken") String token);

    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/System/StaticContent/Messages")
    Call<StaticContentResponse> getStaticContentMessages(@Path("env_name") String env_name, @Query("getStaticContent.sessionToken") String token);

    /**
     * Language changes are posted in the body rather than passed as a query, unlike the read
     * endpoints.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/System/Session/Language")
    Call<LanguageSettingsResponse> doUpdateLanguageSettings(@Path("env_name") String env_name, @Body LanguageSettingsRequest body);

    /**
     * The outlet code is sent twice, in the {OutletCode} path segment and as a query value, and
     * the caller supplies both; nothing in this signature makes the two arguments equal.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/CMS/Content/Outlet/{OutletCode}/SectionsCategoriesItems")
    Call<SectionsResponse> getOutletContent(@Path("env_name") String env_name, @Path("OutletCode") String OutletCode, @Query("getOutletSectionsCategoriesItems.outletCode") String code, @Query("getOutletSectionsCategoriesItems.sessionToken") String token);

    /**
     * Outlet settings take the outlet code only as a query parameter, not in the path.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/System/Settings/Outlet")
    Call<OutletSettingsResponse> getOutletSettings(@Path("env_name") String env_name, @Query("getOutletSettings.code") String OutletCode, @Query("getOutletSettings.sessionToken") String token);

    /**
     * Same path-plus-query pattern as getOutletContent, with the code first in the path and then
     * in "request.OutletCode".
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/Interactive/Outlet/{OutletCode}/DeliveryLocation")
    Call<OutletDeliveryLocationsResponse> getOutletDeliveryLocations(@Path("env_name") String env_name, @Path("OutletCode") String path_OutletCode, @Query("request.OutletCode") String query_OutletCode, @Query("request.sessionToken") String sessionToken);

    /**
     * Here the query name is the bare "outletCode" with no prefix, while the token still uses
     * "request.sessionToken".
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Outlet/{outletCode}/AddItemsToBasket")
    Call<OutletAddItemsToBasketResponse> postOutletAddItemsToBasket(@Path("env_name") String env_name, @Path("outletCode") String path_OutletCode, @Query("outletCode") String query_OutletCode, @Query("request.sessionToken") String token, @Body BasketRequestDetails request);

    /**
     * The non-verified and verified order calls share OrderRequestDetails and
     * OutletGuestOrderResponse and differ only in the final path segment.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Outlet/{outletCode}/PlaceNonVerifiedGuestOrder")
    Call<OutletGuestOrderResponse> postPlaceNonVerifiedGuestOrder(@Path("env_name") String env_name, @Path("outletCode") String path_OutletCode, @Query("outletCode") String query_OutletCode, @Query("request.sessionToken") String token, @Body OrderRequestDetails request);

    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Outlet/{outletCode}/PlaceVerifiedGuestOrder")
    Call<OutletGuestOrderResponse> postPlaceVerifiedGuestOrder(@Path("env_name") String env_name, @Path("outletCode") String path_OutletCode, @Query("outletCode") String query_OutletCode, @Query("request.sessionToken") String token, @Body OrderRequestDetails request);

    /**
     * Verified and non-verified service requests likewise share ServiceRequestDetails and
     * OutletGuestServiceRequestResponse, differing only by path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Outlet/{outletCode}/PlaceVerifiedGuestServiceRequest")
    Call<OutletGuestServiceRequestResponse> postPlaceVerifiedGuestServiceRequest(@Path("env_name") String env_name, @Path("outletCode") String path_OutletCode, @Query("outletCode") String query_OutletCode, @Query("request.sessionToken") String token, @Body ServiceRequestDetails request);

    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Outlet/{outletCode}/PlaceNonVerifiedGuestServiceRequest")
    Call<OutletGuestServiceRequestResponse> postPlaceNonVerifiedGuestServiceRequest(@Path("env_name") String env_name, @Path("outletCode") String path_OutletCode, @Query("outletCode") String query_OutletCode, @Query("request.sessionToken") String token, @Body ServiceRequestDetails request);

    /**
     * Registration is keyed by propertyCode in the path and, like the session calls, carries no
     * session-token parameter.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/System/Properties/{propertyCode}/Assets")
    Call<RegisterAssetResponse> registerAsset(@Path("env_name") String env_name, @Path("propertyCode") String propertyCode, @Body AssetRegistrationRequestDetails request);

    /**
     * Uses the same request and response types as initializeSession, so the same body model starts
     * a session by asset or normally.
     */
    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/System/Session/InitialiseByAsset")
    Call<SessionInitialiseResponse> initialiseByAsset(@Path("env_name") String environment, @Body SessionInitialiseRequestDetails body);

    /**
     * Listing and creating conversations share one URL and are told apart only by GET versus POST.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/Interactive/Messages/Conversations")
    Call<ConversationsResponse> getConversations(@Path("env_name") String environment, @Query("getRequest.sessionToken") String token);

    @Headers({"Content-Type: application/json"})
    @POST("{env_name}/api/v40/Interactive/Messages/Conversations")
    Call<ConversationsResponse> createConversation(@Path("env_name") String environment, @Body CreateConversationRequest request);

    /**
     * Adding a message is a PATCH on the conversation's Message path and returns the whole
     * ConversationsResponse rather than just the new message.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("{env_name}/api/v40/Interactive/Messages/Conversations/{code}/Message")
    Call<ConversationsResponse> sendMessage(@Path("env_name") String environment, @Path("code") String conversationCode, @Body CreateMessageRequest messageRequest);

    /**
     * Order history uses yet another token name, "requestModel.sessionToken".
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/Interactive/Order")
    Call<OrderHistoryResponse> getOrderHistory(@Path("env_name") String environment, @Query("requestModel.sessionToken") String sessionToken);

    /**
     * The section code travels in the path only; the token is the sole query parameter.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/CMS/Content/Sections/{sectionCode}/EncryptedURL")
    Call<EncryptedURLResponse> getSectionEncryptedURL(@Path("env_name") String environment, @Path("sectionCode") String sectionCode, @Query("getEncryptedUrl.sessionToken") String sessionToken);

    /**
     * Parameter order is guest id, token, then guest id again, unlike getOutletContent where the
     * code comes before the token; all are Strings, so swapped arguments still compile.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/CMS/Content/Guest/{GuestId}/SectionsCategoriesItems")
    Call<SectionsResponse> getSectionsCategoriesItemsByGuest(@Path("env_name") String environment, @Path("GuestId") String guestId, @Query("getSectionsCategoriesItemsByGuest.sessionToken") String sessionToken, @Query("getSectionsCategoriesItemsByGuest.guestId") String queryGuestId);

    /**
     * Same argument order as getSectionsCategoriesItemsByGuest: the path guest id, then the token,
     * then the query guest id.
     */
    @Headers({"Content-Type: application/json"})
    @GET("{env_name}/api/v40/CMS/Content/Guest/{GuestId}/Homepage")
    Call<HomePageResponse> getHomepageByGuest(@Path("env_name") String environment, @Path("GuestId") String guestId, @Query("getHomepageByGuest.sessionToken") String sessionToken, @Query("getHomepageByGuest.guestId") String queryGuestId);

}
