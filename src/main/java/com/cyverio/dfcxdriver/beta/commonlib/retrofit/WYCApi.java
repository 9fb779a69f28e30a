/*
 * Declares the driver app's ride-order endpoints as a Retrofit service. Retrofit builds the
 * implementation, and each method becomes a POST whose path comes from the ROOT and SERVER_ROUTE
 * constants, whose Authorization header carries the token passed in, and whose body is the given
 * map, written by the converter the Retrofit instance was built with. Every method returns
 * Call<Res>, so nothing is sent until the caller executes or enqueues it, and each Call can run
 * only once. No path starts with a slash, so each one resolves under the path of the base URL.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Method names matter only to Java callers; the server sees only the path and the body. Two
 * methods with the same path therefore send identical requests, and renaming a method changes
 * nothing on the wire.
 */
public interface WYCApi {

    /**
     * Must stay a compile-time constant, because annotation values can only be built from
     * constants.
     */
    String ROOT = "peppa" ;
    /**
     * Resolves to peppa/walker. A leading slash here would make Retrofit drop the base URL's own
     * path, such as a service and version prefix.
     */
    String SERVER_ROUTE = ROOT + "/walker" ;

    /**
     * 版本升级
     */
    @POST(ROOT +"/app/version/beta/latest")
    Call<Res> betaLatest(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 设置坐标
     */
    @POST(SERVER_ROUTE +"/setPos")
    Call<Res> setPos(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 查询订单列表
     */
    @POST(SERVER_ROUTE +"/queryOrder")
    Call<Res> queryOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 轮询订单列表
     */
    @POST(SERVER_ROUTE +"/pollingOrder")
    Call<Res> pollingOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 接单
     */
    @POST(SERVER_ROUTE +"/acceptOrder")
    Call<Res> acceptOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 车辆列表
     */
    @POST(SERVER_ROUTE +"/getVehicleList")
    Call<Res> getVehicleList(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 执行订单
     */
    @POST(SERVER_ROUTE +"/startOrder")
    Call<Res> startOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 到达起点
     */
    @POST(SERVER_ROUTE +"/arrivedBeg")
    Call<Res> arrivedBeg(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 乘客上车
     */
    @POST(SERVER_ROUTE +"/handleOrder")
    Call<Res> handleOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 查询历史订单
     */
    @POST(SERVER_ROUTE +"/queryHisOrder")
    Call<Res> queryHistoryOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 上报日志
     */
    @POST(SERVER_ROUTE +"/uploadLog")
    Call<Res> pushLog(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 结束订单
     */
    @POST(SERVER_ROUTE +"/arrivedEnd")
    Call<Res> arrivedEnd(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 获取车费明细
     */
    @POST(SERVER_ROUTE +"/getOrderCostDetail")
    Call<Res> getOrderCostDetail(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 司机评价乘客
     */
    @POST(SERVER_ROUTE +"/setCustomerRating")
    Call<Res> rating(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 司机订单统计
     */
    @POST(SERVER_ROUTE +"/queryStatistics")
    Call<Res> queryStatistics(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 司机订单详细
     */
    @POST(SERVER_ROUTE +"/queryStatisticsByType")
    Call<Res> queryStatisticsByType(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);


    /**
     * Retrofit sends the jwtToken string exactly as given, so any scheme prefix must already be
     * part of it; a null token leaves the header out.
     */
    @POST(SERVER_ROUTE +"/getCurrentCost")
    Call<Res> getCurrentCost(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * The body keys are not checked on the client: the map is sent as filled by the caller.
     */
    @POST(SERVER_ROUTE +"/checkOrder")
    Call<Res> checkOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/cancelOrder")
    Call<Res> cancelOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/pollingGrabOrder")
    Call<Res> pollingGrabOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * The path string is what the server matches, so it must stay exactly as written, even where
     * the Java method name differs from it.
     */
    @POST(SERVER_ROUTE +"/queryNoticeArticle")
    Call<Res> queryNoticeArticle(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/queryNoticeArticleDetailById")
    Call<Res> ueryNoticeArticleDetailById(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/queryAllStatic")
    Call<Res> queryAllStatic(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/queryOrderByID")
    Call<Res> queryOrderByID(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * Here the method name and the path share the same spelling; changing only the path would
     * break the match with the server.
     */
    @POST(SERVER_ROUTE +"/geUseabletAppointedOrderCount")
    Call<Res> geUseabletAppointedOrderCount(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/getAppointedOrderCount")
    Call<Res> getAppointedOrderCount(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/clickOrderBroadcast")
    Call<Res> clickOrderBroadcast(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * Built on ROOT rather than SERVER_ROUTE, so the path is peppa/owner/getTrailByOrderId.
     */
    @POST(ROOT +"/owner/getTrailByOrderId")
    Call<Res> getTrailByOrderId(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * The body is typed Map<String, String>, so callers must turn numbers into strings before
     * putting them in.
     */
    @POST(SERVER_ROUTE +"/arrivedMid")
    Call<Res> arrivedMid(@Header("Authorization") String jwtToken, @Body Map<String, String> map);

    /**
     * The same path is also declared by designateOrder below; both send identical requests.
     */
    @POST(SERVER_ROUTE +"/alterOrder")
    Call<Res> alterOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/uploadAddressBook")
    Call<Res> uploadContacts(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/queryAlterEnable")
    Call<Res> queryAlterEnable(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/alterOrderFreeDriverList")
    Call<Res> queryAlterOrderFreeDriverList(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * Same path as pushLog above, so the two methods are interchangeable on the wire.
     */
    @POST(SERVER_ROUTE +"/uploadLog")
    Call<Res> uploadLog(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE + "/changeSeq")
    Call<Res> changeSeq(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * Both segments belong to the path, so the request goes to
     * peppa/walker/appointedOrder/useable.
     */
    @POST(SERVER_ROUTE +"/appointedOrder/useable")
    Call<Res> appointedOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * Resolves to peppa/walker/wycNowOrder/useable, a path separate from pollingOrder and
     * pollingGrabOrder.
     */
    @POST(SERVER_ROUTE +"/wycNowOrder/useable")
    Call<Res> pollingUseableOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/getAppointedOrder")
    Call<Res> getAppointedOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * The reject and accept calls below use separate paths, so each choice is sent as its own
     * request.
     */
    @POST(SERVER_ROUTE +"/appointedAlterOrderReject")
    Call<Res> alterOrderReject(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    @POST(SERVER_ROUTE +"/appointedAlterOrderAccept")
    Call<Res> alterOrderAccept(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * Distinct from alterOrder: this path ends in alterOrderAppointDriver.
     */
    @POST(SERVER_ROUTE +"/alterOrderAppointDriver")
    Call<Res> alterOrderAppointDriver(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 查询指定改派订单
     */
    @POST(SERVER_ROUTE +"/queryAppointedAlterOrder")
    Call<Res> pollingDesignateSelfDriverOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 抢单
     */
    @POST(SERVER_ROUTE +"/order/seizeNow")
    Call<Res> grabOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 订单确认账单
     */
    @POST(SERVER_ROUTE + "/confirmBill")
    Call<Res> confirmBill(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 隐藏订单
     */
    @POST(SERVER_ROUTE +"/hideOrder")
    Call<Res> hideOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    /**
     * 阿里虚拟手机号
     */
    @POST(SERVER_ROUTE +"/contact/axb")
    Call<Res> aliXiaoHao(@Header("Authorization") String jwtToken, @Body Map map);

    //确认接驾
    @POST(SERVER_ROUTE +"/confirmAccept")
    Call<Res> confirmAccept(@Header("Authorization") String jwtToken, @Body Map map);

    //点击接单
    @POST(SERVER_ROUTE +"/clickAccept")
    Call<Res> clickAccept(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    // 改派兜底
    @POST(SERVER_ROUTE +"/alterOrder")
    Call<Res> designateOrder(@Header("Authorization") String jwtToken, @Body Map<String, Object> map);

    //标签单
    @POST(ROOT +"/tag/getTagList")
    Call<Res> getTagList(@Header("Authorization") String jwtToken, @Body Map<String, String> map);
}
