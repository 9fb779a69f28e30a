/*
 * Builds mock orders of one kind from a fixed JSON payload and passes them to the app's push and
 * order-handling singletons. createPushOrder parses the embedded JSON, then initOrderAttrs writes
 * appointed time, mode, type and status over whatever the parse and the base class produced.
 * createOrderDetail starts from the base class's detail and moves it to status 2.
 * startExecutingOrder saves the order through the application's DbHelper before telling
 * OrderManager it is executing. This provider has no assign step: hasAssignState is false and
 * createAssignOrder returns null.
 */
package mock.bmkp.app.mockorder.provider;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderManager;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

public class AppointedOrderProvider extends AbsOrderProvider {

    @Override
    public void sendPushNewOrder(NewOrder order) {
        PushController.getController().handleAppointOrderPush(order);
    }

    /**
     * 初始化订单特有属性(不同订单类型，可以不同)
     */
    @Override
    protected void initOrderAttrs(NewOrder result) {
        // The base class runs first, so the four setters below replace any value it gives the same
        // fields.
        super.initOrderAttrs(result);
        // 预约时间为六小时后
        result.setAppointedTime(System.currentTimeMillis() + 6 * 60 * 60 * 1000L);
        result.setOrderMode(1);
        result.setOrderType(3);
        result.setStatus(1);
    }

    /**
     * 派发订单后 开始履行订单
     */
    @Override
    public void startExecutingOrder(NewOrder order) {
        // The order is inserted or updated in the database before OrderManager is called, so the
        // stored copy matches the object passed on. The true flag is handed over unchanged.
        BaseApplication.getInstance().getDbHelper().insertOrUpdateNewOrder(order);
        OrderManager.getInstance().handleAppointOrderExecuting(order, true);
    }

    @Override
    public NewOrder createPushOrder(){
        // In this payload orderMode is 1, orderType is 3 and status is 1, the same values
        // initOrderAttrs sets. Of the fields initOrderAttrs writes, only appointedTime really
        // changes after parsing.
        String str = "{\n" +
                "            \"acceptMode\": 1,\n" +
                "            \"additionalFee\": 0,\n" +
                "            \"appointedTime\": 1525143600000,\n" +
                "            \"businessName\": \"经济型\",\n" +
                "            \"bussId\": 102,\n" +
                "            \"orderLevel\": 50,\n" +
                "            \"secretaryName\": \"某某某秘书\",\n" +
                "            \"createTime\": 1525142333023,\n" +
                "            \"customer\": {\n" +
                "                \"city\": \"武汉市\",\n" +
                "                \"createdAt\": 1508724105000,\n" +
                "                \"gender\": 1,\n" +
                "                \"id\": 290006,\n" +
                "                \"name\": \"钱测试\",\n" +
                "                \"phone\": \"13900000001\",\n" +
                "                \"portrait\": \"https://portrait.example/avatar\",\n" +
                "                \"remark\": \"赵测试测试账号，13900000001\",\n" +
                "                \"updatedAt\": 1525142269000\n" +
                "            },\n" +
                "            \"deduction\": 0,\n" +
                "            \"destAddress\": \"Mock示例小区@@示例区示例路3号\",\n" +
                "            \"destLatitude\": 30.45304766434131,\n" +
                "            \"destLongtitude\": 114.44547839269153,\n" +
                "            \"discount\": 0,\n" +
                "            \"distanceCost\": 1.4,\n" +
                "            \"estCost\": 17.6,\n" +
                "            \"exceedTime\": 0,\n" +
                "            \"fitRadius\": -1,\n" +
                "            \"id\": 47573,\n" +
                "            \"loadDistance\": 5.38,\n" +
                "            \"loadFee\": 0,\n" +
                "            \"orderMode\": 1,\n" +
                "            \"orderType\": 3,\n" +
                "            \"otherFee\": 0,\n" +
                "            \"ownerPhone\": \"13900000001\",\n" +
                "            \"payable\": 17.6,\n" +
                "            \"personNum\": 1,\n" +
                "            \"remark\": \"\",\n" +
                "            \"startAddress\": \"Mock示例大厦@@示例区示例大道2号\",\n" +
                "            \"startCost\": 3,\n" +
                "            \"startLatitude\": 30.478574795124132,\n" +
                "            \"startLongtitude\": 114.4280769999998,\n" +
                "            \"status\": 1,\n" +
                "            \"timeCost\": 13.22,\n" +
                "            \"timeFee\": 0,\n" +
                "            \"totalCost\": 17.6,\n" +
                "            \"type\": 3,\n" +
                "            \"updateTime\": 1525142333000,\n" +
                "            \"valuationType\": 2,\n" +
                "            \"waitFee\": 0\n" +
                "        }";
        // This provider parses with the appointed-order parser. The grab provider uses
        // parseOrderFromGrabOrderWnsData and the real-time provider uses parseOrderFromWnsData.
        NewOrder result= ParseUtil.parseAppointedOrderFromWnsData(str);
        initOrderAttrs(result);
        return result;
    }

    @Override
    @Deprecated
    public NewOrder createAssignOrder() {
        // Always null for this provider, matching hasAssignState returning false.
        return null;
    }

    @Override
    public boolean hasAssignState() {
        return false;
    }

    @Override
    public NewOrder createOrderDetail() {
        NewOrder newOrder=super.createOrderDetail();
        // The handle time is set one second past the current clock. Status 2 replaces whatever
        // status the base detail carried, including the 1 that initOrderAttrs sets on pushed
        // orders.
        newOrder.setHandleTime(System.currentTimeMillis()+1000L);
        newOrder.setStatus(2);
        return newOrder;
    }

    @Override
    public void startPushCancelOrder(NewOrder order) {
        // This calls the appointed execute-push handler, not the new-order handler used by
        // sendPushNewOrder.
        PushController.getController().handleAppointOrderExecutePush(order);
    }
}
