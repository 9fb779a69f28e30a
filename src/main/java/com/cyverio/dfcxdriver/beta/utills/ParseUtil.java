/*
 * Turns server responses and push payloads, given as JSON strings or org.json objects, into the
 * app's order, driver, billing, message and home-page models. Each parser finds a known key, hands
 * that sub-tree's text to Gson, then patches fields Gson cannot fill on its own: it attaches a
 * nested owner or customer, copies car details out of a car list, or copies between the id and
 * orderId fields when only one is set. Failure handling differs by method. Some return null or an
 * empty list, some keep what they parsed before the error, and some throw JSONException to the
 * caller, so check the chosen method before relying on its result. The methods are static and keep
 * no shared state beyond the Gson instance they obtain.
 */
package com.cyverio.dfcxdriver.beta.utills;

import android.text.TextUtils;
import android.util.Log;

import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.model.BusinessType;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.EvaluationLabel;
import com.cyverio.dfcxdriver.beta.model.Favourable;
import com.cyverio.dfcxdriver.beta.model.HomeAds;
import com.cyverio.dfcxdriver.beta.model.HomeNotice;
import com.cyverio.dfcxdriver.beta.model.NoticeArticle;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.dfcxdriver.beta.model.OwnerPosition;
import com.cyverio.dfcxdriver.beta.model.ResultDataModel;
import com.cyverio.dfcxdriver.beta.model.StationMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    /**
     * json转Mode
     *
     * @param object json数据
     * @param clazz  mode 类型
     * @param <T>    mode
     * @return mode
     */
    public static <T> T parseMode(String object, Class<T> clazz) {
        // Returns null instead of throwing when the text cannot be mapped to clazz; the error is
        // only logged. It uses a plain new Gson() rather than the GsonHelper instance most other
        // methods here use.
        T type = null;
        try {
            type = new Gson().fromJson(object, clazz);
        } catch (Exception e) {
            Log.e("--", e.getMessage());
        }
        return type;
    }

    /**
     * 获取当前的活动信息
     *
     * @param jsonObject json
     * @return 当前活动
     * @throws JSONException
     */
    public static List<Favourable> parseNewActivity(JSONObject jsonObject) throws JSONException {
        List<Favourable> list = new ArrayList<>();
        // A null object or a missing "actions" key gives an empty list, not null. A bad element
        // still throws JSONException to the caller.
        if (jsonObject != null && jsonObject.has("actions")) {
            Gson gson = new Gson();
            JSONArray jsonArray = jsonObject.getJSONArray("actions");
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.getString(i), Favourable.class));
            }
        }
        return list;
    }

    /**
     * 获取订单详情
     *
     * @param object json
     * @return 订单详情
     */
    public static NewOrder parseQueryNewOrderById(JSONObject object) {
        NewOrder newOrder = null;
        try {
            Gson gson = GsonHelper.getInstance().getGson();
            // The whole "order" object is mapped, and its nested "owner" is then mapped again on
            // its own as a NewOwner and attached below.
            newOrder = gson.fromJson(object.getString("order"), NewOrder.class);
            NewOwner owner = null;
            if (object.getJSONObject("order").has("owner")) {
                owner = gson.fromJson(object.getJSONObject("order").getString("owner"), NewOwner.class);
            }
            // An order without an owner is treated as bad data. The throw lands in the catch
            // below, which turns any failure into a null result.
            if (newOrder == null || owner == null) {
                throw new JSONException("parseQueryNewOrderById data error!");
            }
            // Gives orderId the value of id when only id is present, so code that reads orderId
            // still finds the key.
            if (newOrder.getOrderId() == null && newOrder.getId() != null) {
                newOrder.setOrderId(newOrder.getId());
            }
            newOrder.setOwner(owner);
        } catch (Exception e) {
            LogHelper.e("tag", "parseQueryNewOrder ==>" + e.getMessage());
            newOrder = null;
        }
        return newOrder;
    }

    /**
     * 解析司机信息
     *
     * @param jsonObject 响应json
     * @return 司机
     */
    public static Driver parseDriver(JSONObject jsonObject) {
        Driver driver = null;
        try {
            Gson gson = GsonHelper.getInstance().getGson();
            // "driver" must be present. Its text becomes the Driver, while sign, chatId and
            // driverType come from the outer object. If any of them is missing, the JSONException
            // sets the result to null.
            driver = gson.fromJson(jsonObject.getJSONObject("driver").toString(), Driver.class);
            driver.setSign(jsonObject.getString("sign"));
            driver.setChatId(jsonObject.getString("chatId"));
            driver.setDriverType(jsonObject.getInt("driverType"));
            JSONArray carlist;
            // getJSONArray throws when "carList" is absent, so a driver object without a car list
            // also ends in a null result. Every car is visited in turn, so when several cars carry
            // a field, the last car's value is the one left on the driver.
            if (jsonObject.getJSONObject("driver") != null && (carlist = jsonObject.getJSONObject("driver").getJSONArray("carList")) != null) {
                for (int i = 0; i < carlist.length(); i++) {
                    JSONObject jsonObject2 = carlist.getJSONObject(i);
                    if (jsonObject2.has("plateNum")) {
                        driver.setCarNum(jsonObject2.getString("plateNum"));
                    }
                    if (jsonObject2.has("licenseNum")) {
                        driver.setLicenseNum(jsonObject2.getString("licenseNum"));
                    }
                    if (jsonObject2.has("carid")) {
                        driver.setCarId(jsonObject2.getLong("carid"));
                    }
                    if (jsonObject2.has("carDescription")) {
                        driver.setCarDescription(jsonObject2.getString("carDescription"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            driver = null;
        }
        return driver;
    }

    /**
     * 解析token
     *
     * @param jsonObject 响应json
     * @return token
     */
    public static String parseToken(JSONObject jsonObject) {
        String token = null;
        try {
            // A response without "token" gives null after the stack trace is printed.
            token = jsonObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 解析评价标签信息
     *
     * @param jsonArray json
     * @return list
     * @throws JSONException
     */
    public static List<EvaluationLabel> parseEvaluationLabel(JSONArray jsonArray) throws JSONException {
        List<EvaluationLabel> list = new ArrayList<>();
        // Each element's JSON text is mapped separately, so the list keeps the array's order and
        // length. A non-string-convertible element throws to the caller.
        Gson gson = GsonHelper.getInstance().getGson();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(gson.fromJson(jsonArray.getString(i), EvaluationLabel.class));
        }

        return list;
    }

    /**
     * 解析评价标签
     *
     * @param jsonObject 响应json
     * @return list
     * @throws JSONException
     */
    public static HashMap<String, List<EvaluationLabel>> parseEvaluationLabelFromRating(JSONObject jsonObject) throws JSONException {
        HashMap<String, List<EvaluationLabel>> map = new HashMap<>();
        if (jsonObject != null) {
            // Each rating key from "one" to "five" is added only when present and not JSON null.
            // Keys that are left out stay absent from the map, so map.get returns null for them
            // rather than an empty list.
            if (jsonObject.has("one") && !jsonObject.isNull("one")) {
                map.put("one", parseEvaluationLabel(jsonObject.getJSONArray("one")));
            }
            if (jsonObject.has("two") && !jsonObject.isNull("two")) {
                map.put("two", parseEvaluationLabel(jsonObject.getJSONArray("two")));
            }
            if (jsonObject.has("three") && !jsonObject.isNull("three")) {
                map.put("three", parseEvaluationLabel(jsonObject.getJSONArray("three")));
            }
            if (jsonObject.has("four") && !jsonObject.isNull("four")) {
                map.put("four", parseEvaluationLabel(jsonObject.getJSONArray("four")));
            }
            if (jsonObject.has("five") && !jsonObject.isNull("five")) {
                map.put("five", parseEvaluationLabel(jsonObject.getJSONArray("five")));
            }
        }
        return map;
    }


    /**
     * 刷新token
     *
     * @param jsonObject 响应json
     * @return token
     */
    public static String parseRefreshToken(JSONObject jsonObject) {
        String token = null;
        try {
            // Unlike parseToken, a null object is accepted here and simply gives a null token.
            if (jsonObject != null) {
                token = jsonObject.getString("token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 解析订单费用
     *
     * @param jsonObject 响应json
     * @return carBill
     */
    public static CarBill parseCarBill(JSONObject jsonObject) {
        CarBill carBill = null;
        try {
            // Takes the bill from the "order" key. A missing key is logged and gives null.
            carBill = GsonHelper.getInstance().getGson().fromJson(jsonObject.getString("order"), CarBill.class);
        } catch (JSONException e) {
            LogHelper.e("parseCarBill", e.getMessage());
        }
        return carBill;
    }

    /**
     * 解析订单费用
     *
     * @param jsonObject 响应json
     * @return carBill
     */
    public static CarBill parseCarBillFromOrderCost(JSONObject jsonObject) {
        CarBill carBill = null;
        try {
            // Uses the same CarBill shape as parseCarBill, but reads it from "orderCostDetail"
            // instead of "order".
            carBill = GsonHelper.getInstance().getGson().fromJson(jsonObject.getString("orderCostDetail"), CarBill.class);
        } catch (JSONException e) {
            LogHelper.e("parseCarBill", e.getMessage());
        }
        return carBill;
    }

    /**
     * 获取签名
     *
     * @param jsonObject 响应json
     * @return sign
     */
    public static String parseSign(JSONObject jsonObject) {
        String sign = null;
        try {
            if (jsonObject != null) {
                sign = jsonObject.getString("sign");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 轮询时获取新订单的信息
     *
     * @param jsonObject 响应json
     * @return NewOrder
     */
    public static NewOrder parsePollingNewOrder(JSONObject jsonObject) {
        try {
            // Only the first element of the "status" array is used. A missing key or an empty
            // array gives null.
            if (jsonObject != null && jsonObject.has("status")) {
                JSONArray ordersArray = jsonObject.getJSONArray("status");
                if (ordersArray != null && ordersArray.length() > 0) {
                    NewOrder order = GsonHelper.getInstance().getGson().fromJson(ordersArray.getString(0), NewOrder.class);
                    // id is always overwritten with orderId here, even when orderId is null.
                    order.setId(order.getOrderId());
                    return order;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 轮询时获取订单实时费用
     *
     * @param jsonObject 响应json
     * @return OrderTripInfo
     */
    public static OrderTripInfo parsePollingCurrentCost(JSONObject jsonObject) {
        try {
            // As with polling orders, only the first entry of "cost" is read. An absent or empty
            // array gives null.
            if (jsonObject != null && jsonObject.has("cost")) {
                JSONArray ordersArray = jsonObject.getJSONArray("cost");
                if (ordersArray != null && ordersArray.length() > 0) {
                    return GsonHelper.getInstance().getGson().fromJson(ordersArray.getString(0), OrderTripInfo.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取订单实时费用
     *
     * @param jsonObject 响应json
     * @return OrderTripInfo
     */
    public static OrderTripInfo parseCurrentCost(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has("orders")) {
                Gson gson = GsonHelper.getInstance().getGson();
                OrderTripInfo orderTripInfo = null;
                // Unlike the polling variant this reads "orders". An empty array leaves
                // orderTripInfo null, and that null is returned.
                JSONArray ordersArray = jsonObject.getJSONArray("orders");
                if (ordersArray != null && ordersArray.length() > 0) {
                    orderTripInfo = gson.fromJson(ordersArray.getString(0), OrderTripInfo.class);
                }
                if (orderTripInfo != null) {
                    // A zero value means unset here: id=0 with orderId=42 gives id=42, and id=42
                    // with orderId=0 gives orderId=42. When both are non-zero, or both are zero,
                    // neither is changed.
                    if (orderTripInfo.getId() != 0 && orderTripInfo.getOrderId() == 0) {
                        orderTripInfo.setOrderId(orderTripInfo.getId());
                    } else if (orderTripInfo.getId() == 0 && orderTripInfo.getOrderId() != 0) {
                        orderTripInfo.setId(orderTripInfo.getOrderId());
                    }
                }
                return orderTripInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 从推送数据中解析指定单
     *
     * @param data 推送数据
     * @return NewOrder
     */
    public static NewOrder parseAppointedOrderFromWnsData(String data) {
        NewOrder newOrder = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = GsonHelper.getInstance().getGson();
                // The payload is read twice. Gson maps the top level into the order, and an
                // org.json copy is used to pull out the nested "customer" text.
                newOrder = gson.fromJson(data, NewOrder.class);
                JSONObject jsonObject = new JSONObject(data);
                NewOwner customer = null;
                if (jsonObject.has("customer")) {
                    customer = gson.fromJson(jsonObject.getString("customer"), NewOwner.class);
                }
                // The JSONException thrown here is caught below, which clears newOrder, so a
                // payload without "customer" returns null rather than a half-filled order. Null or
                // empty data returns null.
                if (newOrder == null || customer == null) {
                    throw new JSONException("parseAppointedOrderFromWns NewOwner is null");
                }
                newOrder.setOwner(customer);
                // The owner id is taken from the customer so that it matches the attached owner
                // object.
                newOrder.setOwnerId(customer.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            newOrder = null;
        }
        return newOrder;
    }

    /**
     * 获取指定单
     *
     * @param jsonObject 响应json
     * @return List
     */
    public static List<NewOrder> parseAppointedOrders(JSONObject jsonObject) {
        List<NewOrder> orders = new ArrayList<>();
        try {
            // A missing "orders" key gives an empty list. A null jsonObject is not checked.
            if (jsonObject.has("orders")) {
                Gson gson = GsonHelper.getInstance().getGson();
                JSONArray jsonArray = jsonObject.getJSONArray("orders");
                NewOrder order;
                for (int i = 0; i < jsonArray.length(); i++) {
                    order = gson.fromJson(jsonArray.getString(i), NewOrder.class);
                    NewOwner customer = null;
                    if (jsonArray.getJSONObject(i).has("customer")) {
                        customer = gson.fromJson(jsonArray.getJSONObject(i).getString("customer"), NewOwner.class);
                    }
                    // The throw ends the loop, but the catch keeps the list as it is. For example,
                    // if the third order lacks "customer", the first two orders are returned.
                    if (order == null || customer == null) {
                        throw new JSONException("parseAppointedOrders data error!");
                    }
                    order.setOwner(customer);
                    order.setOwnerId(customer.getId());
                    orders.add(order);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * 查询司机信息
     *
     * @param jsonObject 服务器响应
     * @return driver
     * @throws JSONException
     */
    public static Driver parseWalkerInfo(JSONObject jsonObject) throws JSONException {
        // Errors propagate to the caller. Unlike parseDriver, a driver without "carList" is
        // accepted, and no car id is copied.
        Driver driver = GsonHelper.getInstance().getGson().fromJson(jsonObject.getString("driver"), Driver.class);
        if (jsonObject.getJSONObject("driver").has("carList")) {
            JSONArray carlist = jsonObject.getJSONObject("driver").getJSONArray("carList");
            for (int i = 0; i < carlist.length(); i++) {
                JSONObject jsonObject2 = carlist.getJSONObject(i);
                // Each car overwrites the previous one's plate, licence and description, so the
                // last car in the list wins for each field.
                if (jsonObject2.has("plateNum")) {
                    driver.setCarNum(jsonObject2.getString("plateNum"));
                }
                if (jsonObject2.has("licenseNum")) {
                    driver.setLicenseNum(jsonObject2.getString("licenseNum"));
                }
                if (jsonObject2.has("carDescription")) {
                    driver.setCarDescription(jsonObject2.getString("carDescription"));
                }
            }
        }
        return driver;
    }

    /**
     * 查询司机当前订单
     *
     * @param jsonObject 服务器响应
     * @return NewOrder
     * @throws JSONException
     */
    public static NewOrder parseQueryCurrentOrder(JSONObject jsonObject) throws JSONException {
        // The result depends on the number of orders: zero gives null, exactly one gives that
        // order with its owner attached, and more than one throws.
        if (jsonObject == null || !jsonObject.has("orders")) {
            return null;
        }
        Gson gson = GsonHelper.getInstance().getGson();
        JSONArray orderArr = jsonObject.getJSONArray("orders");
        NewOrder newOrder = null;
        if (orderArr != null && orderArr.length() == 1) {
            newOrder = gson.fromJson(orderArr.getString(0), NewOrder.class);
            NewOwner owner = null;
            if (orderArr.getJSONObject(0).has("owner")) {
                owner = gson.fromJson(orderArr.getJSONObject(0).getString("owner"), NewOwner.class);
            }
            // Here the missing-owner case is thrown to the caller, whereas parseQueryNewOrderById
            // turns it into null.
            if (newOrder == null || owner == null) {
                throw new JSONException("parseQueryCurrentOrder data error!");
            }
            newOrder.setOwner(owner);
        } else if (orderArr != null && orderArr.length() > 1) {
            throw new JSONException("parseQueryCurrentOrder return order not unique!!");
        }
        return newOrder;
    }


    /**
     * 解析扫码订单
     *
     * @param jsonObject 服务器响应
     * @return NewOrder
     * @throws JSONException
     */
    public static NewOrder parseScanOrder(JSONObject jsonObject) throws JSONException {
        NewOrder newOrder = null;
        try {
            // No owner is required here, in contrast to parseQueryNewOrderById. The declared
            // JSONException never escapes, because every exception is caught and turns into null.
            newOrder = GsonHelper.getInstance().getGson().fromJson(jsonObject.getString("order"), NewOrder.class);
            if (newOrder == null) {
                throw new JSONException("parseScanOrder data error!");
            }
            if (newOrder.getOrderId() == null && newOrder.getId() != null) {
                newOrder.setOrderId(newOrder.getId());
            }
        } catch (Exception e) {
            LogHelper.e("tag", "parseScanOrder ==>" + e.getMessage());
            newOrder = null;
        }
        return newOrder;
    }


    /**
     * 解析点验信息
     */
    public static ResultDataModel parseDianYanValidation(String object) {
        ResultDataModel resultDataModels = null;
        try {
            // Null or empty text gives null. A mapping failure is logged and also gives null.
            if (!TextUtils.isEmpty(object)) {
                resultDataModels = GsonHelper.getInstance().getGson().fromJson(object, ResultDataModel.class);
            }
        } catch (Exception e) {
            LogHelper.e("tag", "parseDianYan ==>" + e.getMessage());
        }
        return resultDataModels;
    }

    /**
     * 解析业务类型
     */
    public static List<BusinessType> parseBusinessType(JSONObject object) throws JSONException {
        // A null object gives an empty list, but a present object without "businessList" throws
        // JSONException.
        if (object == null) {
            return new ArrayList<>();
        }
        Gson gson = GsonHelper.getInstance().getGson();
        List<BusinessType> businessTypes = new ArrayList<>();
        JSONArray jsonArray = object.getJSONArray("businessList");
        for (int i = 0; i < jsonArray.length(); i++) {
            businessTypes.add(gson.fromJson(jsonArray.getString(i), BusinessType.class));
        }
        return businessTypes;
    }


    /**
     * 解析订单抢单orderId
     */
    public static long parseOrderIdFromOrderGrabWnsData(String data) {
        // -1 is returned when the text is empty, cannot be parsed, or lacks any level of the
        // seqOrder.order.orderId path. Any exception is swallowed.
        long orderId = -1;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("seqOrder")) {
                    JSONObject jsonObjectSeqOrder = jsonObject.getJSONObject("seqOrder");
                    if (jsonObjectSeqOrder != null && jsonObjectSeqOrder.has("order")) {
                        JSONObject jsonObjectOrder = jsonObjectSeqOrder.getJSONObject("order");
                        if (jsonObjectOrder != null && jsonObjectOrder.has("orderId")) {
                            orderId = jsonObjectOrder.getLong("orderId");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderId;
    }

    /**
     * 从wns提供的数据中获取订单
     *
     * @param data wns数据
     */
    public static NewOrder parseOrderFromWnsData(String data) {
        NewOrder newOrder = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // The order sits two levels deep, under seqOrder and then order. A missing level
                // leaves the result null.
                if (jsonObject.has("seqOrder")) {
                    JSONObject jsonObjectSeqOrder = jsonObject.getJSONObject("seqOrder");
                    if (jsonObjectSeqOrder != null && jsonObjectSeqOrder.has("order")) {
                        Gson gson = GsonHelper.getInstance().getGson();
                        newOrder = gson.fromJson(jsonObjectSeqOrder.getString("order"), NewOrder.class);
                        // Whichever of id and orderId is set is copied into the other. When both
                        // are set or both are null, nothing changes.
                        if (newOrder.getId() == null && newOrder.getOrderId() != null) {
                            newOrder.setId(newOrder.getOrderId());
                        } else if (newOrder.getId() != null && newOrder.getOrderId() == null) {
                            newOrder.setOrderId(newOrder.getId());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newOrder;
    }

    /**
     * 从wns提供的数据中获取订单
     *
     * @param data wns数据
     */
    public static NewOrder parseOrderFromGrabOrderWnsData(String data) {
        NewOrder newOrder = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = GsonHelper.getInstance().getGson();
                // In this payload the order is the top-level object, not nested under seqOrder.
                // Any exception, including one while mapping, leaves the result at whatever was
                // assigned before the failure.
                newOrder = gson.fromJson(data, NewOrder.class);
                if (newOrder.getId() == null && newOrder.getOrderId() != null) {
                    newOrder.setId(newOrder.getOrderId());
                } else if (newOrder.getId() != null && newOrder.getOrderId() == null) {
                    newOrder.setOrderId(newOrder.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newOrder;
    }

    /**
     * 解析通知文章
     *
     * @param jsonObject 响应json
     * @throws JSONException
     */
    public static List<NoticeArticle> queryNoticeArticle(JSONObject jsonObject) throws JSONException {
        List<NoticeArticle> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // A missing "list" gives an empty list. A null jsonObject is not guarded.
        if (jsonObject.has("list")) {
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getString(i), NoticeArticle.class));
            }
        }
        return list;
    }

    /**
     * 解析司机消息
     *
     * @param jsonObject 响应json
     * @throws JSONException
     */
    public static List<SystemMessage> selectDriverMessage(JSONObject jsonObject) throws JSONException {
        List<SystemMessage> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // Messages are read from "messageList", and a missing key gives an empty list.
        if (jsonObject.has("messageList")) {
            JSONArray array = jsonObject.getJSONArray("messageList");
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getString(i), SystemMessage.class));
            }
        }
        return list;
    }

    /**
     * 解析msgList中的消息
     *
     * @param jsonObject json
     * @return list
     * @throws JSONException e
     */
    public static List<StationMessage> parseStationMessage(JSONObject jsonObject) throws JSONException {
        List<StationMessage> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // These messages come from "msgList", a different key from selectDriverMessage, and map to
        // a different model.
        if (jsonObject.has("msgList")) {
            JSONArray array = jsonObject.getJSONArray("msgList");
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getString(i), StationMessage.class));
            }
        }
        return list;
    }

    /**
     * 解析首页公告
     *
     * @param jsonObject 响应json
     * @throws JSONException
     */
    public static HomeNotice parseHomeNotice(JSONObject jsonObject) throws JSONException {
        // A null object or a missing "notice" key gives null rather than an empty notice.
        if (jsonObject != null && jsonObject.has("notice")) {
            Gson gson = GsonHelper.getInstance().getGson();
            return gson.fromJson(jsonObject.getString("notice"), HomeNotice.class);
        }
        return null;
    }

    /**
     * 解析首页广告
     *
     * @param jsonObject 响应json
     * @throws JSONException
     */
    public static List<HomeAds> parseHomeAds(JSONObject jsonObject) throws JSONException {
        List<HomeAds> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // The key "list" is shared with queryNoticeArticle, so the response type, not the key,
        // decides which parser applies.
        if (jsonObject.has("list")) {
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getString(i), HomeAds.class));
            }
        }
        return list;
    }


    /**
     * 获取乘客最新经纬度
     *
     * @param jsonObject 响应json
     * @return OwnerPosition
     */
    public static OwnerPosition parseOwnerPosition(JSONObject jsonObject) {
        try {
            // Only the first position in "cusPos" is returned. A missing or empty array gives
            // null.
            if (jsonObject != null && jsonObject.has("cusPos")) {
                JSONArray ordersArray = jsonObject.getJSONArray("cusPos");
                if (ordersArray != null && ordersArray.length() > 0) {
                    return GsonHelper.getInstance().getGson().fromJson(ordersArray.getString(0), OwnerPosition.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
