/*
 * Declares the merchant app's HTTP endpoints as a Retrofit interface, where each method maps to
 * one relative path and returns a Call that the caller must execute or enqueue. Account methods
 * cover login, token refresh and upgrade, password reset and the forgotten-password steps.
 * Merchant methods read and change the shop's info, config, ads, status and device. Order methods
 * list orders page by page and act on a single order by id. Methods that return printable bills
 * carry the raw bytes in BaseResponse.data.
 */
package api;

import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.request.AutoAcceptOrderLogRequest;
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.model.request.CancelOrderRequest;
import com.caltavan.merchant.model.request.ChangeMerchantState;
import com.caltavan.merchant.model.request.ForgetPwdResetRequest;
import com.caltavan.merchant.model.request.ForgetPwdVerifyAccountRequest;
import com.caltavan.merchant.model.request.ForgetPwdVerifyCodeRequest;
import com.caltavan.merchant.model.request.LoginRequest;
import com.caltavan.merchant.model.request.RefreshTokenRequest;
import com.caltavan.merchant.model.request.RefreshUserDeviceRequest;
import com.caltavan.merchant.model.request.ResetPwd;
import com.caltavan.merchant.model.request.UpgradeRefreshRequest;
import com.caltavan.merchant.model.response.DefaultOption;
import com.caltavan.merchant.model.response.merchant.MerchantAD;
import com.caltavan.merchant.model.response.merchant.MerchantConfig;
import com.caltavan.merchant.model.response.merchant.MerchantForgetPwdAccount;
import com.caltavan.merchant.model.response.merchant.MerchantForgetPwdSms;
import com.caltavan.merchant.model.response.merchant.MerchantInfo;
import com.caltavan.merchant.model.response.merchant.MerchantStatus;
import com.caltavan.merchant.model.response.merchant.MerchantUpdate;
import com.caltavan.merchant.model.response.oauth.MerchantToken;
import com.caltavan.merchant.model.response.oauth.OAuthToken;
import com.caltavan.merchant.model.response.order.AutoAcceptOrder;
import com.caltavan.merchant.model.response.order.CancelOrder;
import com.caltavan.merchant.model.response.order.CancelOrderConfig;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.NewOrderDetail;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.model.response.order.OrderDetail;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import token.PushTokenResponse;

/**
 * 商家端接口
 */
public interface ApiService {

    // ---------------- 账号 ----------------
    @POST("auth/login")
    Call<MerchantToken> login(@Body LoginRequest request);

    @POST("auth/logout")
    Call<DefaultOption> logout();

    /**
     * Returns only an OAuthToken, whereas login and upgradeRefresh return the fuller
     * MerchantToken.
     */
    @POST("auth/token/refresh")
    Call<OAuthToken> refreshToken(@Body RefreshTokenRequest request);

    @POST("auth/token/upgrade")
    Call<MerchantToken> upgradeRefresh(@Body UpgradeRefreshRequest request);

    @POST("auth/password/reset")
    Call<DefaultOption> resetPwd(@Body ResetPwd request);

    /**
     * These four forgotten-password calls are the account check, sending the SMS, checking the
     * code and the final reset; sendForgetPwdSms reuses the same ForgetPwdVerifyAccountRequest
     * body as this account check.
     */
    @POST("auth/password/forget/account")
    Call<MerchantForgetPwdAccount> verifyForgetPwdAccount(@Body ForgetPwdVerifyAccountRequest request);

    @POST("auth/password/forget/sms")
    Call<DefaultOption> sendForgetPwdSms(@Body ForgetPwdVerifyAccountRequest request);

    @POST("auth/password/forget/code")
    Call<MerchantForgetPwdSms> verifyForgetPwdCode(@Body ForgetPwdVerifyCodeRequest request);

    @POST("auth/password/forget/reset")
    Call<DefaultOption> resetForgetPwd(@Body ForgetPwdResetRequest request);

    // ---------------- 商家 ----------------
    @GET("app/update")
    Call<MerchantUpdate> getMerchantUpdate();

    /**
     * The reply is parsed as a PushTokenResponse.
     */
    @GET("app/location/key")
    Call<PushTokenResponse> getLocationKey();

    @GET("merchant/info")
    Call<MerchantInfo> getMerchantInfo();

    @GET("merchant/config")
    Call<MerchantConfig> getMerchantConfig();

    /**
     * The body is a bare JSON array of ads with no BaseResponse wrapper, so there is no paging.
     */
    @GET("merchant/ads")
    Call<List<MerchantAD>> getMerchantAds();

    /**
     * The same path is read with GET here and changed with POST by changeMerchantState.
     */
    @GET("merchant/status")
    Call<MerchantStatus> getMerchantStatus();

    @POST("merchant/status")
    Call<DefaultOption> changeMerchantState(@Body ChangeMerchantState request);

    @POST("merchant/device")
    Call<DefaultOption> refreshUserDevice(@Body RefreshUserDeviceRequest request);

    /**
     * Typed as Object, so the converter's result is not mapped to any model.
     */
    @POST("merchant/auto-accept/log")
    Call<Object> logAutoAccept(@Body AutoAcceptOrderLogRequest request);

    /**
     * Posts with no body to merchant/push/test.
     */
    @POST("merchant/push/test")
    Call<DefaultOption> getDefaultOption();

    // ---------------- 订单 ----------------
    @GET("order/count")
    Call<OrderCount> getOrderCount();

    /**
     * Paging cursor: pass the nextKey from the previous page's BaseResponse to get the following
     * page. Retrofit leaves a null query value out of the URL, so null requests the list with no
     * cursor; the four list calls below page the same way.
     */
    @GET("order/list/new")
    Call<BaseResponse<List<NewOrderDetail>>> getNewOrders(@Query("nextKey") String nextKey);

    @GET("order/list/preparing")
    Call<BaseResponse<List<DeliveryOrder>>> getPreparingOrders(@Query("nextKey") String nextKey);

    @GET("order/list/delivering")
    Call<BaseResponse<List<DeliveryOrder>>> getDeliveringOrders(@Query("nextKey") String nextKey);

    @GET("order/list/booking")
    Call<BaseResponse<List<DeliveryOrder>>> getBookingOrders(@Query("nextKey") String nextKey);

    @GET("order/list/cancel")
    Call<BaseResponse<List<CancelOrder>>> getCancelOrders(@Query("nextKey") String nextKey);

    /**
     * This and getAutoAcceptOrder send the identical GET to order/auto-accept.
     */
    @GET("order/auto-accept")
    Call<AutoAcceptOrder> pollAutoAcceptOrder();

    @GET("order/auto-accept")
    Call<AutoAcceptOrder> getAutoAcceptOrder();

    @GET("order/has-new")
    Call<BaseResponse<Boolean>> hasNewOrder();

    @GET("order/{orderId}")
    Call<OrderDetail> getOrderDetail(@Path("orderId") String orderId);

    /**
     * This and getOrderNeedHelp send the identical request.
     */
    @GET("order/{orderId}/need-help")
    Call<OrderNeedHelp> getNeedHelp(@Path("orderId") String orderId);

    @GET("order/{orderId}/need-help")
    Call<OrderNeedHelp> getOrderNeedHelp(@Path("orderId") String orderId);

    /**
     * type goes in the query string, and Retrofit drops it from the URL when it is null.
     */
    @GET("order/{orderId}/config")
    Call<CancelOrderConfig> getOrderConfig(@Path("orderId") String orderId, @Query("type") String type);

    /**
     * BaseResponse is used without a type argument here and in delayOrder, so data is not typed.
     */
    @POST("order/{orderId}/cancel")
    Call<BaseResponse> cancelOrder(@Path("orderId") String orderId, @Body CancelOrderRequest request);

    /**
     * minutes travels as a query parameter, not in the body; as a primitive int it is always sent.
     */
    @POST("order/{orderId}/delay")
    Call<BaseResponse> delayOrder(@Path("orderId") String orderId, @Query("minutes") int minutes);

    // ---------------- 账单（ESC/POS） ----------------
    @POST("order/{orderId}/accept")
    Call<BaseResponse<byte[]>> acceptOrder(@Path("orderId") String orderId, @Body BillRequest request);

    /**
     * Same path and body as acceptOrder under another name.
     */
    @POST("order/{orderId}/accept")
    Call<BaseResponse<byte[]>> getBill(@Path("orderId") String orderId, @Body BillRequest request);

    /**
     * The overload without an order id posts to bill/test instead.
     */
    @POST("bill/test")
    Call<BaseResponse<byte[]>> getBill(@Body BillRequest request);

    /**
     * readyOrder and printOrder both post to order/{orderId}/ready.
     */
    @POST("order/{orderId}/ready")
    Call<BaseResponse<byte[]>> readyOrder(@Path("orderId") String orderId, @Body BillRequest request);

    @POST("order/{orderId}/ready")
    Call<BaseResponse<byte[]>> printOrder(@Path("orderId") String orderId, @Body BillRequest request);

    /**
     * Posts to the pickup path.
     */
    @POST("order/{orderId}/pickup")
    Call<BaseResponse<byte[]>> reprintOrder(@Path("orderId") String orderId, @Body BillRequest request);

    /**
     * requestBill and printOrderByType both post to order/{orderId}/start.
     */
    @POST("order/{orderId}/start")
    Call<BaseResponse<byte[]>> requestBill(@Path("orderId") String orderId, @Body BillRequest request);

    @POST("order/{orderId}/start")
    Call<BaseResponse<byte[]>> printOrderByType(@Path("orderId") String orderId, @Body BillRequest request);

    /**
     * The only bill call without an order id in its path apart from the bill/test overload.
     */
    @POST("bill")
    Call<BaseResponse<byte[]>> submitBill(@Body BillRequest request);
}
