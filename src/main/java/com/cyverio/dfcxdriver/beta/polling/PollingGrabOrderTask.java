/*
 * Keeps the shared GrabOrdersData list of orders being contended for in step with the server. Each
 * run with a non-empty list has optParams group the order ids by appointment type into
 * PollingGrabModel entries. It sends them through pollingGrabOrder and switches the interval to 3
 * s. The callback parses the "orders" array with parseAcceptOrder4WYC and copies status, book type
 * and payment status onto matching local orders. It removes real-time orders the server marks
 * grabbed or cancelled, and any order the server did not return; an empty reply clears the whole
 * list. GrabOrdersData is the state that request and callback share.
 */
package com.cyverio.dfcxdriver.beta.polling;

import com.cyverio.dfcxdriver.beta.commonlib.constant.GrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.model.PollingGrabModel;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.greendao.GrabOrderResultBean;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderEventSendUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单轮询
 * <p>
 * 此轮询作用是抢单时，在抢单列表轮询订单是否已被抢
 */
public class PollingGrabOrderTask extends RepeatTask {

    /**
     * In onRun, every run that sends a request switches to the 3 s fast interval.
     */
    public final static int REPEAT_INTERVAL = 10 * 1000;// 10s
    public final static int REPEAT_INTERVAL_FAST = 3 * 1000;// 3s
    public final static String KEY = PollingGrabOrderTask.class.getSimpleName();

    private final int APPOINT_ORDER = 0x001;
    private final int GRAB_ORDER = 0x002;

    private DBHelper dbHelper;
    private ServerApi serverApi;
    private PreferenceHelper preferenceHelper;

    public PollingGrabOrderTask(int id, int delayTime, int taskConfig, ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        super(id, delayTime, taskConfig, PollingGrabOrderTask.class.getSimpleName());
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    protected void onRun() {
        // With nothing to track, no request is sent and the interval is left unchanged.
        if (GrabOrdersData.getInstance().getOrders() == null || GrabOrdersData.getInstance().getOrders().size() <= 0)
            return;

        serverApi.pollingGrabOrder(preferenceHelper.getToken(), optParams(), new PollingGrabOrderCallBack(APPOINT_ORDER));
        // Set only after a request goes out, so the task keeps checking every 3 s while orders are
        // tracked.
        setInterval(REPEAT_INTERVAL_FAST);
    }

    /**
     * Builds one model per appointment type with its ids comma-joined. For example, orders (id 5,
     * type 0), (id 7, type 0) and (id 9, type 1) give {type 0, "5,7"} and {type 1, "9"}. The model
     * order follows HashMap iteration, so it is not fixed.
     */
    private List<PollingGrabModel> optParams() {
        if (GrabOrdersData.getInstance().getOrders() == null || GrabOrdersData.getInstance().getOrders().size() <= 0)
            return new ArrayList<>();

        //按订单类型重组数据
        Map<Long, List<Long>> groupByTypeList = groupByType(GrabOrdersData.getInstance().getOrders());

        //PollingOrder 设置参数
        List<PollingGrabModel> params = new ArrayList<>();

        for (Map.Entry<Long, List<Long>> entry : groupByTypeList.entrySet()) {
            PollingGrabModel model = new PollingGrabModel();
            JSONObject json = new JSONObject();
            try {
                json.put("orderAppointedType", entry.getKey());

                StringBuilder orderIds = new StringBuilder();
                for (Long id : entry.getValue()) {
                    orderIds.append(id + ",");
                }
                String result = "";
                // Drops the trailing comma, turning "5,7," into "5,7". Every group holds at least
                // one id, so the builder is never empty here.
                if (!"".equals(orderIds) && orderIds.length() > 0) {
                    result = orderIds.substring(0, orderIds.length() - 1);
                }

                json.put("orderIds", result);
                // The Long key is unboxed and narrowed to the int the model holds.
                model.setOrderAppointedType((int) (long) entry.getKey());
                model.setOrderIds(result);
                params.add(model);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * Maps each appointment type to the ids of its orders. Orders with id 0 are left out. Keys are
     * boxed Longs, so equal types share one list; an id listed twice within a type appears twice.
     */
    private Map<Long, List<Long>> groupByType(List<NewOrder> orders) {
        Map<Long, List<Long>> orderMap = new HashMap<>();

        for (NewOrder order : orders) {
            if (order.getIOrderId() == 0)
                continue;

            // containsKey and get compare boxed values by equals, so a fresh Long for the same
            // type finds the existing list.
            if (orderMap.containsKey(new Long(order.getIOrderAppointType()))) {
                orderMap.get(new Long(order.getIOrderAppointType())).add(order.getIOrderId());
            } else {
                List<Long> orderIds = new ArrayList<>();
                orderIds.add(order.getIOrderId());
                orderMap.put(new Long(order.getIOrderAppointType()), orderIds);
            }
        }

        return orderMap;
    }

    private class PollingGrabOrderCallBack extends CallbackHandler {
        private int type;

        private PollingGrabOrderCallBack(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The base handler runs before the list is synced.
            super.onSuccess(json);
            try {
                List<GrabOrderResultBean> polledOrders = parseAcceptOrder4WYC(json);
                // A missing or empty "orders" array clears every tracked order, since none can be
                // matched.
                if (polledOrders == null || polledOrders.size() <= 0) {
                    GrabOrdersData.getInstance().clearAll();
                    return;
                }

                // Indexes the reply by order id. For a duplicate id, the later entry replaces the
                // earlier one.
                HashMap<Long, GrabOrderResultBean> pookedOrdersMap = new LinkedHashMap<>();
                for (GrabOrderResultBean order : polledOrders) {
                    pookedOrdersMap.put(order.getOrderId(), order);//轮询接口返回的订单
                }

                // This walks the shared list, so entries removed below no longer take part in
                // later polls or in optParams.
                for (NewOrder newOrder : GrabOrdersData.getInstance().getOrders()) {
                    if (pookedOrdersMap.keySet().contains(newOrder.getIOrderId())) {
                        GrabOrderResultBean serverOrder = pookedOrdersMap.get(newOrder.getIOrderId());
                        //同步服务器数据，主要是订单状态
                        newOrder.setStatus(serverOrder.getOrderStatus());
                        newOrder.setBookType(serverOrder.getBookType());
                        //付款状态
                        newOrder.setPaymentStatus(serverOrder.getPaymentStatus());

                        //预约单处理
                        if (newOrder.getIOrderAppointType() != 0)
                            continue;

                        // 状态 2：已被抢
                        if (newOrder.getStatus() == 2) {
                            // Before a grabbed non-real-time order leaves the list, the
                            // appointed-order count is refreshed and its details are requested.
                            if (!OrderUtils.isRealTimeOrder(newOrder)) {
                                OrderEventSendUtils.queryAppointedCountTask(); //查询预约单数量
                                OrderEventSendUtils.sendQueryOrderDetailEvent(newOrder);//主动查询订单详情
                            }
                            //清除抢单房间
                            GrabOrdersData.getInstance().getOrders().remove(newOrder);
                        } else if (OrderUtils.isRealTimeOrderCanceled(newOrder) || OrderUtils.isAppointOrderCanceled(newOrder)) {
                            //订单已取消
                            GrabOrdersData.getInstance().getOrders().remove(newOrder);
                        }
                    } else {
                        //服务器未返回该订单
                        GrabOrdersData.getInstance().getOrders().remove(newOrder);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            LogHelper.e("tag", "PollingUsableOrderTask onFailure: " + t.getMessage());
        }

    }

    /**
     * Returns an empty list when "orders" is absent or not an array; otherwise Gson deserializes
     * the array text into result beans. Public and static, so other code can reuse it.
     */
    public static List<GrabOrderResultBean> parseAcceptOrder4WYC(JSONObject json) throws JSONException {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose for Gson.
        Type listType = new TypeToken<ArrayList<GrabOrderResultBean>>() {
        }.getType();
        Gson gson = GsonHelper.getInstance().getGson();
        List<GrabOrderResultBean> orders = new ArrayList<>();
        if (json.has("orders") && json.optJSONArray("orders") != null) {
            orders = gson.fromJson(json.getJSONArray("orders").toString(), listType);
        }
        return orders;
    }

}
