/*
 * Wraps six Retrofit service interfaces behind one method per server endpoint, grouped into login
 * and account, messages, withdrawal, position, order, log, and risk control sections. Every method
 * follows the same path: body or stringBody packs the arguments into a fresh HashMap, the matching
 * interface method builds a new Call from it, and send enqueues that Call. The only state is the
 * set of final interface references assigned once in the constructor. No method waits for a
 * response; results arrive through each callback.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import com.cyverio.dfcxdriver.beta.commonlib.model.PollingGrabModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * 描述：所有服务端接口的统一入口
 * <p>
 * Each method puts the caller's values into the JSON body under the keys named here, sends the
 * matching Retrofit call, queues it with the given callback and returns the call (so a screen
 * can cancel it). The token goes into the Authorization header. The addresses come from
 * ServerApiUrl (its stand-in server setting included). No caller reads Qiniu files, so QiniuApi
 * is taken but not kept.
 */
public class ServerApi {
    /**
     * driverApi serves the login, account, message and withdrawal methods, and wycApi serves
     * positions, orders and uploadLog. positionApi, riskApi and logApi each serve a single method,
     * and riskManagerApi serves the risk and face section.
     */
    private final DriverApi driverApi;
    private final PositionApi positionApi;
    private final WYCApi wycApi;
    private final RiskManagerApi riskManagerApi;
    private final LogApi logApi;
    private final RiskApi riskApi;

    /**
     * References are stored as given, so a null interface fails only when a method that uses it is
     * first called.
     */
    public ServerApi(DriverApi driverApi, PositionApi positionApi, WYCApi wycApi, RiskManagerApi riskManagerApi,
                     LogApi logApi, QiniuApi qiniuApi, RiskApi riskApi) {
        this.driverApi = driverApi;
        this.positionApi = positionApi;
        this.wycApi = wycApi;
        this.riskManagerApi = riskManagerApi;
        this.logApi = logApi;
        this.riskApi = riskApi;
    }

    /** Body from key/value pairs: body("phone", phone, "code", code) **/
    private static Map<String, Object> body(Object... keyValues) {
        // Each request gets its own new map, so no two calls share a body, and key order is not
        // kept.
        Map<String, Object> map = new HashMap<>();
        // Arguments must alternate key then value, in an even count with a String at every even
        // position. For example body("page", 1, "size", 20) yields {page=1, size=20}. A repeated
        // key keeps its last value, null values are stored as they are, and body() gives an empty
        // map.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Same pairing as body, but every value is a String, for interfaces that take Map<String,
     * String>. Callers must turn numbers into text first, as getTagList does.
     */
    private static Map<String, String> stringBody(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * enqueue runs the request on Retrofit's background dispatcher and returns at once, and the
     * callback fires later. A Retrofit Call may be enqueued only once, which is why every endpoint
     * method builds a new Call before reaching here.
     */
    private static Call<Res> send(Call<Res> call, Callback<Res> callback) {
        call.enqueue(callback);
        return call;
    }

    // ---------------- 登录 / 账户 ----------------

    public Call<Res> smsCode(String phone, Callback<Res> callback) {
        // No token is sent, and the phone is the only value in a string-only map.
        return send(driverApi.smsCode(stringBody("phone", phone)), callback);
    }

    public Call<Res> voiceCode(String phone, Callback<Res> callback) {
        // Same body as smsCode, sent to driverApi's voice-code endpoint instead.
        return send(driverApi.voiceCode(stringBody("phone", phone)), callback);
    }

    public Call<Res> login(String phone, String code, String platform, String version, String deviceToken,
                           int clientType, Callback<Res> callback) {
        // No Authorization token is passed. clientType goes into the map as an Integer, while the
        // other five values are Strings.
        return send(driverApi.login(body("phone", phone, "code", code, "platform", platform, "version", version,
                "deviceToken", deviceToken, "clientType", clientType)), callback);
    }

    public Call<Res> refreshToken(String token, Callback<Res> callback) {
        // Only the current token travels, as the header argument, and the body is an empty map.
        return send(driverApi.refreshToken(token, body()), callback);
    }

    public Call<Res> getWalkerInfo(String token, String phone, Callback<Res> callback) {
        return send(driverApi.getWalkerInfo(token, body("phone", phone)), callback);
    }

    public Call<Res> updateWalker(String token, long driverId, String portraitUrl, Callback<Res> callback) {
        // driverId is autoboxed to a Long and the portrait is given as an address string, so no
        // image data is uploaded by this call.
        return send(driverApi.updateWalker(token, body("driverId", driverId, "portraitUrl", portraitUrl)), callback);
    }

    public Call<Res> accountDel(String token, Callback<Res> callback) {
        // The body is empty, so the account is identified by the token alone.
        return send(driverApi.accountDel(token, body()), callback);
    }

    public Call<Res> versionLatest(Callback<Res> callback) {
        // The only call here built with no arguments at all, neither a token nor a body map.
        return send(driverApi.versionLatest(), callback);
    }

    public Call<Res> queryAppAdvertisement(String token, String city, Callback<Res> callback) {
        // Uses stringBody, so city must already be text, and a null city is stored as a null
        // value.
        return send(driverApi.queryAppAdvertisement(token, stringBody("city", city)), callback);
    }

    public Call<Res> queryConfig(String token, String phone, Callback<Res> callback) {
        // Unlike queryAppAdvertisement, the map here is Map<String, Object>, even though its only
        // value is a String.
        return send(driverApi.queryConfig(token, body("phone", phone)), callback);
    }

    public Call<Res> updateDriverWorkStatus(String token, String phone, int workStatus, double lat, double lng,
                                            Callback<Res> callback) {
        // lat and lng go in as Doubles here, whereas the order-polling calls below take them as
        // strings.
        return send(driverApi.updateDriverWorkStatus(token, body("phone", phone, "workStatus", workStatus,
                "lat", lat, "lng", lng)), callback);
    }

    public Call<Res> updateListenMode(String token, String phone, int mode, String businessIds, Callback<Res> callback) {
        // businessIds is a single String, not a list, so any joining of several ids happens in the
        // caller.
        return send(driverApi.updateListenMode(token, body("phone", phone, "mode", mode, "businessIds", businessIds)),
                callback);
    }

    public Call<Res> queryDriverSelectableBusinessList(String token, String phone, Callback<Res> callback) {
        return send(driverApi.queryDriverSelectableBusinessList(token, body("phone", phone)), callback);
    }

    public Call<Res> queryOnlineTime(String token, String phone, Callback<Res> callback) {
        return send(driverApi.queryOnlineTime(token, body("phone", phone)), callback);
    }

    public Call<Res> queryIncomeMoney(String token, String phone, Callback<Res> callback) {
        return send(driverApi.queryIncomeMoney(token, body("phone", phone)), callback);
    }

    public Call<Res> incomeRemind(String token, Callback<Res> callback) {
        return send(driverApi.incomeRemind(token, body()), callback);
    }

    public Call<Res> emergency(String token, Long orderId, String address, double lat, double lng,
                               Callback<Res> callback) {
        // orderId is a Long object, so a caller may pass null and the map then keeps a null entry
        // under orderId.
        return send(driverApi.emergency(token, body("orderId", orderId, "address", address, "lat", lat, "lng", lng)),
                callback);
    }

    // ---------------- 消息 / 公告 / 活动 ----------------

    public Call<Res> selectDriverMessage(String token, int page, int size, Callback<Res> callback) {
        // page and size are stored as Integers, and the same page and size pair recurs in the
        // other paged lists below.
        return send(driverApi.selectDriverMessage(token, body("page", page, "size", size)), callback);
    }

    public Call<Res> selectAnnouncement(String token, int page, int size, Callback<Res> callback) {
        return send(driverApi.selectAnnouncement(token, body("page", page, "size", size)), callback);
    }

    public Call<Res> delectDriverMessage(String token, long messageId, Callback<Res> callback) {
        // Named delectDriverMessage, but it calls driverApi.deleteDriverMessage; messageId is
        // autoboxed to a Long.
        return send(driverApi.deleteDriverMessage(token, body("messageId", messageId)), callback);
    }

    public Call<Res> stationMessage(String token, int page, int size, Callback<Res> callback) {
        return send(driverApi.stationMessage(token, body("page", page, "size", size)), callback);
    }

    public Call<Res> queryNoticeArticle(String token, String city, Integer publishScope, Callback<Res> callback) {
        // publishScope is an Integer that may be null, which leaves a null entry beside city.
        return send(driverApi.queryNoticeArticle(token, body("city", city, "publishScope", publishScope)), callback);
    }

    public Call<Res> queryDriverActionCenter(String token, String type, Callback<Res> callback) {
        // type is text here, unlike the int type taken by recommandAward.
        return send(driverApi.queryDriverActionCenter(token, body("type", type)), callback);
    }

    public Call<Res> recommandAward(String token, String city, int type, Callback<Res> callback) {
        return send(driverApi.recommandAward(token, body("city", city, "type", type)), callback);
    }

    public Call<Res> queryHomeMessages(String token, Callback<Res> callback) {
        // queryHomeMessages, queryHomeNotice and queryAds each send only the token with an empty
        // body.
        return send(driverApi.queryHomeMessages(token, body()), callback);
    }

    public Call<Res> queryHomeNotice(String token, Callback<Res> callback) {
        return send(driverApi.queryHomeNotice(token, body()), callback);
    }

    public Call<Res> queryAds(String token, Callback<Res> callback) {
        return send(driverApi.queryAds(token, body()), callback);
    }

    // ---------------- 提现 / 收入 ----------------

    public Call<Res> alipayUserInfo(String token, String authCode, Callback<Res> callback) {
        // authCode is the only body value and is passed on unchanged.
        return send(driverApi.alipayUserInfo(token, body("authCode", authCode)), callback);
    }

    public Call<Res> withdrawList(String token, int page, int size, Callback<Res> callback) {
        return send(driverApi.withdrawList(token, body("page", page, "size", size)), callback);
    }

    public Call<Res> getBalance(String token, Callback<Res> callback) {
        return send(driverApi.getBalance(token, body()), callback);
    }

    public Call<Res> getWithdrawMode(String token, Callback<Res> callback) {
        return send(driverApi.getWithdrawMode(token, body()), callback);
    }

    public Call<Res> withdraw(String token, String amount, String accountNo, String accountName, Object mode,
                              String bankLocation, String bankName, Callback<Res> callback) {
        // amount is a String, so its decimal text reaches the map exactly as the caller formatted
        // it; for example "12.50" stays "12.50". mode is typed Object, so its entry keeps whatever
        // type the caller supplies.
        return send(driverApi.withdraw(token, body("amount", amount, "accountNo", accountNo, "accountName", accountName,
                "mode", mode, "bankLocation", bankLocation, "bankName", bankName)), callback);
    }

    public Call<Res> incomeList(String token, int filterType, int page, int size, Callback<Res> callback) {
        // filterType is added next to the usual page and size keys.
        return send(driverApi.incomeList(token, body("filterType", filterType, "page", page, "size", size)), callback);
    }

    public Call<Res> findLastWithdrawAccount(String token, Callback<Res> callback) {
        return send(driverApi.findLastWithdrawAccount(token, body()), callback);
    }

    public Call<Res> getUnpaidOrderInfo(String token, Callback<Res> callback) {
        // getUnpaidOrderInfo and updateUnpaidOrderFee pass no order id, only the token with an
        // empty body.
        return send(driverApi.getUnpaidOrderInfo(token, body()), callback);
    }

    public Call<Res> updateUnpaidOrderFee(String token, Callback<Res> callback) {
        return send(driverApi.updateUnpaidOrderFee(token, body()), callback);
    }

    public Call<Res> queryWithdrawOrderDetail(String token, long applyId, Callback<Res> callback) {
        // applyId is autoboxed to a Long in the map.
        return send(driverApi.queryWithdrawOrderDetail(token, body("applyId", applyId)), callback);
    }

    // ---------------- 位置 ----------------

    public Call<Res> setPos(String token, long driverId, String phone, String goodsId, String lat, String lng,
                            float speed, int direction, String time, int locType, double altitude,
                            String deviceToken, Callback<Res> callback) {
        // A single live point through wycApi, apart from the batch path. lat and lng are strings,
        // speed a Float, direction an Integer and altitude a Double, so the map mixes text and
        // numbers.
        return send(wycApi.setPos(token, body("driverId", driverId, "phone", phone, "goodsId", goodsId, "lat", lat,
                "lng", lng, "speed", speed, "direction", direction, "time", time, "locType", locType,
                "altitude", altitude, "deviceToken", deviceToken)), callback);
    }

    public Call<Res> batchSetPos(String token, String phone, long driverId, String deviceToken, List<?> positions,
                                 Callback<Res> callback) {
        // The whole list is one value under the key positions. List<?> leaves the element type
        // open, so Position objects or any other element type fit.
        return send(positionApi.batchSetPos(token, body("phone", phone, "driverId", driverId,
                "deviceToken", deviceToken, "positions", positions)), callback);
    }

    public Call<Res> heatMapPoints(String token, Callback<Res> callback) {
        // Named heatMapPoints but calls riskApi.getHeatMap with an empty body; this is the only
        // use of riskApi.
        return send(riskApi.getHeatMap(token, body()), callback);
    }

    // ---------------- 订单 ----------------

    public Call<Res> queryOrder(String token, String phone, Callback<Res> callback) {
        return send(wycApi.queryOrder(token, body("phone", phone)), callback);
    }

    public Call<Res> queryOrderById(String token, long orderId, int appointType, Callback<Res> callback) {
        // Calls wycApi.queryOrderByID, capitalised differently from this method. appointType
        // travels with orderId here, as in most of the order-step calls.
        return send(wycApi.queryOrderByID(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> pollingOrder(String token, String orderIds, String costIds, int appointType, Callback<Res> callback) {
        // orderIds and costIds are single strings, so several ids must be joined by the caller
        // before this call.
        return send(wycApi.pollingOrder(token, body("orderIds", orderIds, "costIds", costIds,
                "appointType", appointType)), callback);
    }

    public Call<Res> pollingGrabOrder(String token, List<PollingGrabModel> orders, Callback<Res> callback) {
        // The PollingGrabModel list is put in unchanged under orders, and an empty list is still
        // put in.
        return send(wycApi.pollingGrabOrder(token, body("orders", orders)), callback);
    }

    public Call<Res> pollingUseableOrder(String token, String lat, String lng, Callback<Res> callback) {
        // lat and lng are strings here; appointedOrder and geUseabletAppointedOrderCount build the
        // same two-key body.
        return send(wycApi.pollingUseableOrder(token, body("lat", lat, "lng", lng)), callback);
    }

    public Call<Res> appointedOrder(String token, String lat, String lng, Callback<Res> callback) {
        return send(wycApi.appointedOrder(token, body("lat", lat, "lng", lng)), callback);
    }

    public Call<Res> pollingDesignateSelfDriverOrder(String token, Callback<Res> callback) {
        return send(wycApi.pollingDesignateSelfDriverOrder(token, body()), callback);
    }

    public Call<Res> getAppointedOrder(String token, int type, String phone, Callback<Res> callback) {
        return send(wycApi.getAppointedOrder(token, body("type", type, "phone", phone)), callback);
    }

    public Call<Res> getAppointedOrderCount(String token, String phone, Callback<Res> callback) {
        return send(wycApi.getAppointedOrderCount(token, body("phone", phone)), callback);
    }

    public Call<Res> geUseabletAppointedOrderCount(String token, String lat, String lng, Callback<Res> callback) {
        return send(wycApi.geUseabletAppointedOrderCount(token, body("lat", lat, "lng", lng)), callback);
    }

    public Call<Res> acceptOrder(String token, long orderId, String phone, int appointType, Callback<Res> callback) {
        // acceptOrder also passes phone and appointType, whereas clickAccept and confirmAccept
        // send only orderId.
        return send(wycApi.acceptOrder(token, body("orderId", orderId, "phone", phone, "appointType", appointType)),
                callback);
    }

    public Call<Res> clickAccept(String token, long orderId, Callback<Res> callback) {
        return send(wycApi.clickAccept(token, body("orderId", orderId)), callback);
    }

    public Call<Res> confirmAccept(String token, long orderId, Callback<Res> callback) {
        return send(wycApi.confirmAccept(token, body("orderId", orderId)), callback);
    }

    public Call<Res> clickOrderBroadcast(String token, String phone, String orderId, String remark,
                                         Callback<Res> callback) {
        // orderId is a String here, unlike the long orderId of the other order calls, so its map
        // entry is text.
        return send(wycApi.clickOrderBroadcast(token, body("phone", phone, "orderId", orderId, "remark", remark)),
                callback);
    }

    public Call<Res> cancelOrder(String token, long orderId, int appointType, String phone, String reason,
                                 String otherReason, Callback<Res> callback) {
        // reason and otherReason are both always put in, and either one may be null and is then
        // stored as null.
        return send(wycApi.cancelOrder(token, body("orderId", orderId, "appointType", appointType, "phone", phone,
                "reason", reason, "otherReason", otherReason)), callback);
    }

    public Call<Res> alterOrder(String token, long orderId, String reason, String otherReason, Callback<Res> callback) {
        // alterOrder and designateOrder build the same three-key body and differ only in the
        // wycApi method they call.
        return send(wycApi.alterOrder(token, body("orderId", orderId, "reason", reason, "otherReason", otherReason)),
                callback);
    }

    public Call<Res> designateOrder(String token, long orderId, String reason, String otherReason,
                                    Callback<Res> callback) {
        return send(wycApi.designateOrder(token, body("orderId", orderId, "reason", reason,
                "otherReason", otherReason)), callback);
    }

    public Call<Res> alterOrderAccept(String token, long orderId, Callback<Res> callback) {
        // Accept and reject send the identical body holding only orderId; only the endpoint tells
        // them apart.
        return send(wycApi.alterOrderAccept(token, body("orderId", orderId)), callback);
    }

    public Call<Res> alterOrderReject(String token, long orderId, Callback<Res> callback) {
        return send(wycApi.alterOrderReject(token, body("orderId", orderId)), callback);
    }

    public Call<Res> alterOrderAppointDriver(String token, long orderId, String driverPhone, Callback<Res> callback) {
        // driverPhone names the target driver, under a key different from the phone and
        // walkerPhone keys used elsewhere.
        return send(wycApi.alterOrderAppointDriver(token, body("orderId", orderId, "driverPhone", driverPhone)),
                callback);
    }

    public Call<Res> queryAlterOrderFreeDriverList(String token, long orderId, int page, int size,
                                                   Callback<Res> callback) {
        return send(wycApi.queryAlterOrderFreeDriverList(token, body("orderId", orderId, "page", page, "size", size)),
                callback);
    }

    public Call<Res> startOrder(String token, long orderId, int appointType, Callback<Res> callback) {
        // startOrder, arrivedBeg, handleOrder and arrivedEnd all send orderId and appointType, and
        // nothing in this class requires them to be called in sequence.
        return send(wycApi.startOrder(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> arrivedBeg(String token, long orderId, int appointType, Callback<Res> callback) {
        return send(wycApi.arrivedBeg(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> handleOrder(String token, long orderId, int appointType, Callback<Res> callback) {
        return send(wycApi.handleOrder(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> arrivedEnd(String token, long orderId, int appointType, Callback<Res> callback) {
        return send(wycApi.arrivedEnd(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> getCurrentCost(String token, long orderId, int appointType, Callback<Res> callback) {
        return send(wycApi.getCurrentCost(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> getOrderCostDetail(String token, long orderId, int appointType, Double mileage, Double bridgeFee,
                                        Double parkingFee, Callback<Res> callback) {
        // mileage, bridgeFee and parkingFee are Double objects, so a caller can leave any of them
        // null to store a null entry rather than 0.0.
        return send(wycApi.getOrderCostDetail(token, body("orderId", orderId, "appointType", appointType,
                "mileage", mileage, "bridgeFee", bridgeFee, "parkingFee", parkingFee)), callback);
    }

    public Call<Res> confirmBill(String token, long orderId, String walkerPhone, int appointType, Double mileage,
                                 Double bridgeFee, Double parkingFee, Callback<Res> callback) {
        // Takes the same three nullable fee values as getOrderCostDetail, plus walkerPhone.
        return send(wycApi.confirmBill(token, body("orderId", orderId, "walkerPhone", walkerPhone,
                "appointType", appointType, "mileage", mileage, "bridgeFee", bridgeFee, "parkingFee", parkingFee)),
                callback);
    }

    public Call<Res> rating(String token, long orderId, int appointType, float stars, String tags,
                            Callback<Res> callback) {
        // stars is a float, so a half value such as 4.5 passes unchanged, and tags is a single
        // string.
        return send(wycApi.rating(token, body("orderId", orderId, "appointType", appointType, "stars", stars,
                "tags", tags)), callback);
    }

    public Call<Res> getTagList(String token, int size, int type, Callback<Res> callback) {
        // The interface needs a string map, so size 10 and type 2 become "10" and "2" through
        // String.valueOf.
        return send(wycApi.getTagList(token, stringBody("size", String.valueOf(size), "type", String.valueOf(type))),
                callback);
    }

    public Call<Res> hideOrder(String token, long orderId, int appointType, Callback<Res> callback) {
        return send(wycApi.hideOrder(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> queryHistoryOrder(String token, String phone, int type, int page, int size,
                                       Callback<Res> callback) {
        return send(wycApi.queryHistoryOrder(token, body("phone", phone, "type", type, "page", page, "size", size)),
                callback);
    }

    public Call<Res> getTrailByOrderId(String token, long orderId, Callback<Res> callback) {
        return send(wycApi.getTrailByOrderId(token, body("orderId", orderId)), callback);
    }

    public Call<Res> aliXiaoHao(String token, long orderId, int appointType, Callback<Res> callback) {
        return send(wycApi.aliXiaoHao(token, body("orderId", orderId, "appointType", appointType)), callback);
    }

    public Call<Res> getVehicleList(String token, Integer driverType, Callback<Res> callback) {
        // driverType is an Integer that may be null, which leaves a null entry.
        return send(wycApi.getVehicleList(token, body("driverType", driverType)), callback);
    }

    public Call<Res> queryAllStatic(String token, String phone, Callback<Res> callback) {
        return send(wycApi.queryAllStatic(token, body("phone", phone)), callback);
    }

    public Call<Res> queryStatisticsByType(String token, String phone, int type, int date, int year,
                                           Callback<Res> callback) {
        // date and year are plain ints, and this class does not check them against type.
        return send(wycApi.queryStatisticsByType(token, body("phone", phone, "type", type, "date", date,
                "year", year)), callback);
    }

    // ---------------- 日志 ----------------

    public Call<Res> uploadLog(String uploadTime, String phone, String city, String deviceModel, String systemVersion,
                               String appVersion, String uploadMethod, String uploadParam, String content,
                               Callback<Res> callback) {
        // Goes through wycApi, not logApi, and passes null where the other calls pass the token.
        return send(wycApi.uploadLog(null, body("uploadTime", uploadTime, "phone", phone, "city", city,
                "deviceModel", deviceModel, "systemVersion", systemVersion, "appVersion", appVersion,
                "uploadMethod", uploadMethod, "uploadParam", uploadParam, "content", content)), callback);
    }

    public Call<Res> addDriverLog(String orderId, int type, String phone, String platform, String systemVersion,
                                  String deviceToken, String appVersion, String city, double lat, double lng,
                                  String appList, String deviceModel, boolean emulator, String ip, String firstLine,
                                  String firstLineDistance, String firstLineTime, String channel,
                                  Callback<Res> callback) {
        // Sent through logApi with no token, in 18 keys. orderId is a String here, type an
        // Integer, lat and lng Doubles, emulator a Boolean, and the other 13 are strings.
        return send(logApi.addLog(body("orderId", orderId, "type", type, "phone", phone, "platform", platform,
                "systemVersion", systemVersion, "deviceToken", deviceToken, "appVersion", appVersion, "city", city,
                "lat", lat, "lng", lng, "appList", appList, "deviceModel", deviceModel, "emulator", emulator,
                "ip", ip, "firstLine", firstLine, "firstLineDistance", firstLineDistance,
                "firstLineTime", firstLineTime, "channel", channel)), callback);
    }

    // ---------------- 风控 / 人脸 ----------------

    public Call<Res> loginBeforeInit(Map<String, String> params, Callback<Res> callback) {
        // The caller's Map<String, String> is copied into a new HashMap<String, Object>, because
        // Java generics do not let the first stand in for the second. The caller's own map is not
        // passed on.
        return send(riskManagerApi.loginBeforeInit(new HashMap<String, Object>(params)), callback);
    }

    public Call<Res> smsCodeCheck(String phone, String code, Callback<Res> callback) {
        // smsCodeCheck and fetchMouseCode go to riskManagerApi without a token.
        return send(riskManagerApi.smsCodeCheck(body("phone", phone, "code", code)), callback);
    }

    public Call<Res> fetchMouseCode(String phone, Callback<Res> callback) {
        return send(riskManagerApi.fetchMouseCode(body("phone", phone)), callback);
    }

    public Call<Res> faceCollection(MultipartBody requestBody, Callback<Res> callback) {
        // faceCollection and faceLogin send a caller-built MultipartBody as it is with no token,
        // while signIn sends one together with the token.
        return send(riskManagerApi.faceCollection(requestBody), callback);
    }

    public Call<Res> faceLogin(MultipartBody requestBody, Callback<Res> callback) {
        return send(riskManagerApi.faceLogin(requestBody), callback);
    }

    public Call<Res> signIn(String token, MultipartBody requestBody, Callback<Res> callback) {
        return send(riskManagerApi.signIn(token, requestBody), callback);
    }

    public Call<Res> initData(String token, Callback<Res> callback) {
        // Only the token is sent, with an empty body.
        return send(riskManagerApi.initData(token, body()), callback);
    }

    public Call<Res> querySignByDate(String token, Map<String, Object> params, Callback<Res> callback) {
        // querySignByDate and queryByMonthAndStastic hand the caller's Map<String, Object> on
        // without a copy, unlike loginBeforeInit.
        return send(riskManagerApi.querySignByDate(token, params), callback);
    }

    public Call<Res> queryByMonthAndStastic(String token, Map<String, Object> params, Callback<Res> callback) {
        return send(riskManagerApi.queryByMonthAndStastic(token, params), callback);
    }

    public Call<Res> deviceCheck(String token, String carNum, String lat, String lng, Callback<Res> callback) {
        // carNum, lat and lng all go in as strings.
        return send(riskManagerApi.deviceCheck(token, body("carNum", carNum, "lat", lat, "lng", lng)), callback);
    }
}
