/*
 * Static helpers that turn server JSON held in org.json objects into models, mostly with the
 * shared Gson from GsonHelper. List parsers read one named array and hand each element's JSON
 * text, from getString(i), to Gson; order parsers also read a nested owner object separately and
 * attach it with setOwner. Failures are handled two ways: the single-object parsers catch parse
 * exceptions and return null or a partly filled object, while the list parsers let JSONException
 * or NullPointerException reach the caller. Most list parsers return an empty list when their key
 * is absent; parseVehicleList and parseGetWithdrawMode throw instead, and parseAppointedOrders
 * throws NullPointerException.
 */
package com.cyverio.menusetting.driver.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cyverio.dfcxdriver.beta.commonlib.model.Announcement;
import com.cyverio.dfcxdriver.beta.commonlib.model.VehicleBean;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.DesignateDriver;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.menusetting.driver.model.Income;
import com.cyverio.menusetting.driver.model.Withdraw;
import com.cyverio.menusetting.driver.model.WithdrawMode;
import com.cyverio.menusetting.driver.model.WithdrawOrderDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParseUtils {
    /**
     * Used only as the JSONException message when parseHistoryOrders meets an order that Gson
     * returns as null.
     */
    private static final String ERROR_MSG = "数据解析异常";

    /**
     * 解析任意对象
     * @param json
     * @return
     */
    public static <T> T parseMode(String json, Class<T> classOfT) {
        // Uses a new Gson rather than GsonHelper's shared one, so settings on the shared instance
        // do not apply here; any exception is logged and null is returned, as it also is for a
        // null json.
        T t = null;
        try {
            t = new Gson().fromJson(json, classOfT);

        } catch (Exception e) {
            Log.e("--", e.getMessage());
        }
        return t;
    }

    public static <T> T parseMode(JSONObject json, Class<T> classOfT, String name) {
        T t = null;
        try {
            // getString coerces the value to text, so a nested object arrives as its JSON source;
            // a missing key throws JSONException, which is caught below, so absent, empty and
            // unparsable values all give null. getString runs twice, once for the check and once
            // for the parse.
            if (json != null && !TextUtils.isEmpty(json.getString(name))) {
                t = GsonHelper.getInstance().getGson().fromJson(json.getString(name), classOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 根据id查询预约订单详情
     *
     * @param jsonObject
     * @return
     */
    public static NewOrder parseAppointQueryNewOrderById(JSONObject jsonObject) {
        // Any failure, including a null jsonObject, a missing order key, or a null Gson result
        // turned into a JSONException, is caught below, so callers get either a full order or
        // null.
        NewOrder newOrder = null;
        try {
            Gson gson = GsonHelper.getInstance().getGson();
            NewOrder result = gson.fromJson(jsonObject.getString("order"), NewOrder.class);
            NewOwner owner = null;
            // owner is parsed on its own from the nested order object and attached with setOwner;
            // when the key is absent the order keeps whatever Gson mapped.
            if (jsonObject.getJSONObject("order").has("owner")) {
                owner = gson.fromJson(jsonObject.getJSONObject("order").getString("owner"), NewOwner.class);
            }
            if (result != null) {
                // Falls back to id when orderId is missing, e.g. an order JSON with id 42 and no
                // orderId leaves getOrderId() returning 42; an existing orderId is never
                // overwritten.
                if (result.getOrderId() == null && result.getId() != null) {
                    result.setOrderId(result.getId());
                }
                if (owner != null) {
                    result.setOwner(owner);
                }
                newOrder = result;
            } else {
                throw new JSONException("parseAppointQueryNewOrderById data error!");
            }
        } catch (Exception e) {
            LogHelper.e("tag", "parseAppointQueryNewOrderById ==>" + e.getMessage());
        }
        return newOrder;
    }

    /**
     * 根据id查询订单详情
     *
     * @param jsonObject
     * @return
     */
    public static NewOrder parseQueryNewOrderById(JSONObject jsonObject) {
        // Same steps as parseAppointQueryNewOrderById, including the id-to-orderId fallback and
        // owner attachment; only the thrown and logged messages differ, and every failure yields
        // null.
        NewOrder newOrder = null;
        try {
            Gson gson = GsonHelper.getInstance().getGson();
            NewOrder result = gson.fromJson(jsonObject.getString("order"), NewOrder.class);
            NewOwner owner = null;
            if (jsonObject.getJSONObject("order").has("owner")) {
                owner = gson.fromJson(jsonObject.getJSONObject("order").getString("owner"), NewOwner.class);
            }
            if (result != null) {
                if (result.getOrderId() == null && result.getId() != null) {
                    result.setOrderId(result.getId());
                }
                if (owner != null) {
                    result.setOwner(owner);
                }
                newOrder = result;
            } else {
                throw new JSONException("parseQueryNewOrderById data error!");
            }
        } catch (Exception e) {
            LogHelper.e("tag", "parseQueryNewOrder ==>" + e.getMessage());
        }
        return newOrder;
    }


    /**
     * 解析当前司机所属订单类型
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<VehicleBean> parseVehicleList(JSONObject jsonObject) throws JSONException {
        // A null object gives an empty list, but a missing businessList key throws JSONException
        // to the caller; each element is added without a null check.
        if (jsonObject == null)
            return new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        List<VehicleBean> VehicleBeanList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("businessList");
        for (int i = 0; i < jsonArray.length(); i++) {
            VehicleBean dt = gson.fromJson(jsonArray.getString(i), VehicleBean.class);
            VehicleBeanList.add(dt);
        }
        return VehicleBeanList;
    }


    /**
     * 解析指定订单
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<NewOrder> parseAppointedOrders(JSONObject jsonObject) throws JSONException {
        // Unlike the query-by-id parsers, this copies no id into orderId. A missing orders key, or
        // any element Gson returns as null, throws NullPointerException, an unchecked exception
        // outside the declared JSONException, and discards the orders parsed so far.
        List<NewOrder> newOrders = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        if (jsonObject.has("orders")) {
            JSONArray jsonArray = jsonObject.getJSONArray("orders");
            for (int i = 0; i < jsonArray.length(); i++) {
                NewOrder newOrder = gson.fromJson(jsonArray.getString(i), NewOrder.class);
                NewOwner newOwner = null;
                // getJSONObject(i) requires each element to be a JSON object; a non-object element
                // throws JSONException.
                if (jsonArray.getJSONObject(i).has("owner")) {
                    newOwner = gson.fromJson(jsonArray.getJSONObject(i).getString("owner"), NewOwner.class);
                }
                if (newOrder != null) {
                    if (newOwner != null) {
                        newOrder.setOwner(newOwner);
                    }
                    newOrders.add(newOrder);
                } else {
                    throw new NullPointerException("parseQueryOrder data error!");
                }
            }
        } else {
            throw new NullPointerException("parseQueryOrder data error!");
        }
        return newOrders;
    }


    /**
     * 解析提现记录
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<Withdraw> parseWithdraws(JSONObject jsonObject) throws JSONException {
        // A missing withdraws key gives an empty list rather than an error.
        List<Withdraw> withdraws = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        if (jsonObject.has("withdraws")) {
            JSONArray jsonArray = jsonObject.getJSONArray("withdraws");
            for (int i = 0; i < jsonArray.length(); i++) {
                Withdraw dt = gson.fromJson(jsonArray.getString(i), Withdraw.class);
                withdraws.add(dt);
            }
        }
        return withdraws;
    }


    /**
     * 解析司机收益列表
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<Income> parseIncomeList(JSONObject jsonObject) throws JSONException {
        // Same pattern as parseWithdraws on the charges array; each entry becomes an Income
        // through Gson's field mapping.
        List<Income> incomes = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        if (jsonObject.has("charges")) {
            JSONArray jsonArray = jsonObject.getJSONArray("charges");
            for (int i = 0; i < jsonArray.length(); i++) {
                Income dt = gson.fromJson(jsonArray.getString(i), Income.class);
                incomes.add(dt);
            }
        }
        return incomes;
    }

    /**
     * 解析提现方式
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<WithdrawMode> parseGetWithdrawMode(JSONObject jsonObject) throws JSONException {
        List<WithdrawMode> list = new ArrayList<>();
        // getJSONArray throws JSONException to the caller when withDrawMode is absent or not an
        // array; an empty array gives an empty list.
        JSONArray array = jsonObject.getJSONArray("withDrawMode");
        if (array != null && array.length() > 0) {
            Gson gson = GsonHelper.getInstance().getGson();
            for (int i = 0; i < array.length(); i++) {
                WithdrawMode dt = gson.fromJson(array.getString(i), WithdrawMode.class);
                list.add(dt);
            }
        }
        return list;
    }

    /**
     * 解析司机信息
     *
     * @param jsonObject
     * @return
     */
    public static Driver parseDriver(JSONObject jsonObject) {
        // Only JSONException is caught: if driver is missing, null is returned; if a later step
        // fails, e.g. sign, chatId, driverType or carList is absent, the driver comes back with
        // the fields set up to that point. A null jsonObject throws NullPointerException to the
        // caller.
        Driver driver = null;
        Gson gson = GsonHelper.getInstance().getGson();
        try {
            driver = gson.fromJson(jsonObject.getJSONObject("driver").toString(), Driver.class);
            driver.setSign(jsonObject.getString("sign"));
            driver.setChatId(jsonObject.getString("chatId"));
            // getInt coerces numeric strings, so driverType given as "2" still parses; non-numeric
            // text throws JSONException.
            driver.setDriverType(jsonObject.getInt("driverType"));
            JSONArray carList = jsonObject.getJSONObject("driver").getJSONArray("carList");
            // Every car is visited and each present key overwrites the previous value, so the last
            // car holding a key wins: cars with plateNum A then B leave carNum B, and a key absent
            // from the last car keeps an earlier car's value.
            for (int i = 0; i < carList.length(); i++) {
                JSONObject carInfo = carList.getJSONObject(i);
                if (carInfo.has("plateNum")) {
                    driver.setCarNum(carInfo.getString("plateNum"));
                }
                if (carInfo.has("licenseNum")) {
                    driver.setLicenseNum(carInfo.getString("licenseNum"));
                }
                if (carInfo.has("carDescription")) {
                    driver.setCarDescription(carInfo.getString("carDescription"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return driver;
    }

    /**
     * 解析Token
     *
     * @param jsonObject
     * @return
     */
    public static String parseToken(JSONObject jsonObject) {
        // Returns null when token is absent; a non-string value is coerced, e.g. 123 becomes
        // "123".
        String token = null;
        try {
            token = jsonObject.getString("token");
        } catch (JSONException e) {
            LogHelper.e("tag", e.getMessage());
        }

        return token;
    }

    /**
     * 获取历史订单记录
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<NewOrder> parseHistoryOrders(JSONObject jsonObject) throws JSONException {
        List<NewOrder> historyOrders = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // A missing orders key or an empty array gives an empty list.
        if (jsonObject.has("orders")) {
            JSONArray jsonArray = jsonObject.getJSONArray("orders");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewOrder newOrder = gson.fromJson(jsonArray.getString(i), NewOrder.class);
                    NewOwner newOwner;
                    // owner is attached only when both it and the order parsed to non-null; a null
                    // order then throws JSONException with ERROR_MSG, discarding the list.
                    if (jsonArray.getJSONObject(i).has("owner")) {
                        newOwner = gson.fromJson(jsonArray.getJSONObject(i).getString("owner"), NewOwner.class);
                        if (newOrder != null && newOwner != null) {
                            newOrder.setOwner(newOwner);
                        }
                    }
                    if (newOrder != null) {
                        historyOrders.add(newOrder);
                    } else {
                        throw new JSONException(ERROR_MSG);
                    }
                }
            }
        }

        return historyOrders;
    }

    /**
     * 获取指定订单司机列表
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<DesignateDriver> parseDesignateDriverList(JSONObject jsonObject) throws JSONException {
        List<DesignateDriver> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // name and phone are copied from the raw element after Gson runs, so these keys overwrite
        // whatever Gson mapped into those fields.
        if (jsonObject.has("records")) {
            JSONArray jsonArray = jsonObject.getJSONArray("records");
            for (int i = 0; i < jsonArray.length(); i++) {
                DesignateDriver dd = gson.fromJson(jsonArray.getString(i), DesignateDriver.class);
                JSONObject json = jsonArray.getJSONObject(i);
                if (json.has("name")) {
                    dd.setName(json.getString("name"));
                }
                if (json.has("phone")) {
                    dd.setPhone(json.getString("phone"));
                }
                list.add(dd);
            }
        }

        return list;
    }

    /**
     * 解析提现详情
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<WithdrawOrderDetail> parseQueryWithdrawOrderDetail(JSONObject jsonObject) throws JSONException {
        List<WithdrawOrderDetail> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // A missing withdrawOrderDetail key gives an empty list; each element becomes a
        // WithdrawOrderDetail through Gson's field mapping, without a null check.
        if (jsonObject.has("withdrawOrderDetail")) {
            JSONArray jsonArray = jsonObject.getJSONArray("withdrawOrderDetail");
            for (int i = 0; i < jsonArray.length(); i++) {
                WithdrawOrderDetail dd = gson.fromJson(jsonArray.getString(i), WithdrawOrderDetail.class);
                list.add(dd);
            }
        }

        return list;
    }

    /**
     * 解析公告
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<Announcement> parseAnnouncements(JSONObject jsonObject) throws JSONException {
        List<Announcement> list = new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        // A missing messageList key gives an empty list, and entries are added in array order.
        if (jsonObject.has("messageList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("messageList");

            for (int i = 0; i < jsonArray.length(); i++) {
                Announcement dd = gson.fromJson(jsonArray.getString(i), Announcement.class);
                list.add(dd);
            }
        }
        return list;
    }


}
