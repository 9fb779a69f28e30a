/*
 * Declares Retrofit endpoints for the driver client, covering login and verification codes,
 * balance and withdrawals, messages, notices and configuration. Each method returns an unexecuted
 * Call<Res> that the caller must enqueue or execute; the implementation comes from a Retrofit
 * instance built elsewhere. Most paths nest under SERVER_ROUTE, a few sit under ROOT alone or at
 * the base URL itself, and one is absolute. Authenticated calls take the token as the literal
 * Authorization header value, and bodies are maps turned into JSON by the instance's converter.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 说明:司机相关接口
 */
public interface DriverApi {
    /**
     * There is no leading slash, so Retrofit appends the path to the base URL's own path instead
     * of replacing it.
     */
    String ROOT = "peppa";
    /**
     * Built only from constants, so it stays a compile-time constant, which Java requires for
     * annotation values. For example, "/login" yields peppa/walker/login.
     */
    String SERVER_ROUTE = ROOT + "/walker";

    /**
     * Resolved at the base URL outside ROOT, and it sends the refresh token, not the access token,
     * in the Authorization header.
     */
    @POST("token/refresh")
    Call<Res> refreshToken(@Header("Authorization") String refreshToken, @Body Map<String, Object> params);

    /**
     * No Authorization header, so it can run before the driver holds any token.
     */
    @POST(SERVER_ROUTE + "/verifycode")
    Call<Res> smsCode(@Body Map<String, String> params);

    /**
     * Unauthenticated, and takes an Object-valued map so body values need not be strings.
     */
    @POST(SERVER_ROUTE + "/login")
    Call<Res> login(@Body Map<String, Object> params);

    /**
     * Also resolved directly at the base URL, without ROOT.
     */
    @POST("appAdvertisement/query")
    Call<Res> queryAppAdvertisement(@Header("Authorization") String accessToken, @Body Map<String, String> params);

    @POST(SERVER_ROUTE + "/account/del")
    Call<Res> accountDel(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    /**
     * The raw Map body is not type-checked, so any key and value types reach the converter.
     */
    @POST(SERVER_ROUTE + "/updateWalker")
    Call<Res> updateWalker(@Header("Authorization") String accessToken, @Body Map params);

    /**
     * The only GET here. It has no body and no token, so it can run before login.
     */
    @GET(ROOT + "/app/version/driver/latest")
    Call<Res> versionLatest();

    @POST(SERVER_ROUTE + "/alipayUserInfo")
    Call<Res> alipayUserInfo(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/withdrawList")
    Call<Res> withdrawList(@Header("Authorization") String accessToken, @Body Map params);

    @POST(SERVER_ROUTE + "/getBalance")
    Call<Res> getBalance(@Header("Authorization") String accessToken, @Body Map params);

    @POST(SERVER_ROUTE + "/withdrawMode")
    Call<Res> getWithdrawMode(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/withdraw")
    Call<Res> withdraw(@Header("Authorization") String accessToken, @Body Map params);

    @POST(SERVER_ROUTE + "/driverIncomeList")
    Call<Res> incomeList(@Header("Authorization") String accessToken, @Body Map params);

    @POST(SERVER_ROUTE + "/findLastWithdrawAccount")
    Call<Res> findLastWithdrawAccount(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/updateListenMode")
    Call<Res> updateListenMode(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/updateOrderBroadcast")
    Call<Res> updateOrderBroadcast(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/getUnpaidOrderInfo")
    Call<Res> getUnpaidOrderInfo(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/getWalkerInfo")
    Call<Res> getWalkerInfo(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/updateWorkStatus")
    Call<Res> updateDriverWorkStatus(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/message/selectMessage")
    Call<Res> queryHomeMessages(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    /**
     * Uses ROOT alone, so this path lacks the /walker segment that the neighbouring message
     * queries carry.
     */
    @POST(ROOT + "/walkermessage/deleteDriverMessage")
    Call<Res> deleteDriverMessage(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/notice")
    Call<Res> queryHomeNotice(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/message/selectDriverMessage")
    Call<Res> selectDriverMessage(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/message/selectAnnouncement")
    Call<Res> selectAnnouncement(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryNoticeArticle")
    Call<Res> queryNoticeArticle(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryOnlineTime")
    Call<Res> queryOnlineTime(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryDriverActionCenter")
    Call<Res> queryDriverActionCenter(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    /**
     * An absolute URL: Retrofit sends this call to the host written here and ignores the
     * configured base URL.
     */
    @POST("http://203.0.113.10/customer/v1.0/peppa/wx/codea")
    Call<Res> queryDriverQrCode(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(ROOT + "/commendAward")
    Call<Res> recommandAward(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryDriverSelectableBusinessList")
    Call<Res> queryDriverSelectableBusinessList(@Header("Authorization") String accessToken,
            @Body Map<String, Object> params);

    @POST(ROOT + "/driver/ads/query")
    Call<Res> queryAds(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(ROOT + "/station/message/query")
    Call<Res> stationMessage(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryIncomeMoney")
    Call<Res> queryIncomeMoney(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/emergency")
    Call<Res> emergency(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryConfig")
    Call<Res> queryConfig(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    /**
     * Unauthenticated, like smsCode, but under the voice/ sub-path.
     */
    @POST(SERVER_ROUTE + "/voice/verifycode")
    Call<Res> voiceCode(@Body Map<String, String> params);

    @POST(SERVER_ROUTE + "/updateUnpaidOrderFee")
    Call<Res> updateUnpaidOrderFee(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE + "/queryWithdrawOrderDetail")
    Call<Res> queryWithdrawOrderDetail(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

    @POST(SERVER_ROUTE+"/incomeRemind")
    Call<Res> incomeRemind(@Header("Authorization") String accessToken,@Body Map params);

    /**
     * Unauthenticated login variant under the login/ sub-path.
     */
    @POST(SERVER_ROUTE+"/login/dianyan")
    Call<Res> checkLogin(@Body Map<String,Object> params);
}
