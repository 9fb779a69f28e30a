/*
 * Supplies mock orders for grab-mode real-time orders. Pushed orders come from one embedded JSON
 * payload and assigned orders from a second payload with a different, nested shape. Each payload
 * goes through its own ParseUtil method and then initOrderAttrs, which sets acceptMode 2,
 * orderMode 0 and orderType 3 after the base class's attributes. New orders go to the grab push
 * handler and cancel pushes go to the real-time push handler. Execution goes straight to
 * OrderManager without the database write the appointed provider does. RealTimeOrderProvider
 * extends this class and changes the accept mode, push handler and push payload.
 */
package mock.bmkp.app.mockorder.provider;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderManager;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

public class GrabRealTimeOrderProvider extends AbsOrderProvider {
    @Override
    protected void initOrderAttrs(NewOrder result) {
        // The base attributes are applied first and the three values below override them. A
        // subclass that calls this method and then sets its own values ends up with its own
        // values, as RealTimeOrderProvider does for acceptMode.
        super.initOrderAttrs(result);
        result.setAcceptMode(2);
        result.setOrderMode(0);
        result.setOrderType(3);
    }

    @Override
    public void sendPushNewOrder(NewOrder order) {
        // New orders use the grab-specific push handler. RealTimeOrderProvider overrides this to
        // use handleRealTimeOrderPush instead.
        PushController.getController().handleGrabRealTimeOrderPush(order);
    }

    @Override
    public void startExecutingOrder(NewOrder order) {
        // Unlike AppointedOrderProvider, nothing is written through DbHelper first. OrderManager
        // receives the order as built, with the flag true.
        OrderManager.getInstance().handleRealTimeOrderExecuting(order, true);
    }

    @Override
    public NewOrder createPushOrder() {
        // This flat payload carries several explicit nulls, such as appointedTime and handleTime,
        // plus status 0. initOrderAttrs in this class sets no status, so the status comes from the
        // parser unless the base class sets one.
        String str ="{\n" +
                "             \"orderType\":3,\n" +
                "             \"startCost\":3,\n" +
                "             \"nightExtraFee\":null,\n" +
                "             \"businessName\":\"经济型\",\n" +
                "             \"discount\":0,\n" +
                "             \"startLongtitude\":114.42752699999987,\n" +
                "             \"remark\":\"\",\n" +
                "             \"destLatitude\":30.46150742694345,\n" +
                "             \"type\":3,\n" +
                "             \"walkerPhone\":null,\n" +
                "             \"loadDistance\":2.68,\n" +
                "             \"bussId\":102,\n" +
                "             \"loadFee\":0,\n" +
                "             \"startLatitude\":30.47870386330697,\n" +
                "             \"acceptMode\":2,\n" +
                "             \"payable\":36.5,\n" +
                "             \"destAddress\":\"示例园区@@示例市示例区示例大道4号\",\n" +
                "             \"timeFee\":0,\n" +
                "             \"waitFee\":0,\n" +
                "             \"exceedTime\":0,\n" +
                "             \"id\":46869,\n" +
                "             \"timeCost\":8.38,\n" +
                "             \"valuationType\":2,\n" +
                "             \"appointedTime\":null,\n" +
                "             \"handleTime\":null,\n" +
                "             \"ownerPhone\":\"13900000002\",\n" +
                "             \"startAddress\":\"示例大厦@@示例区示例大道2号\",\n" +
                "             \"estCost\":36.5,\n" +
                "             \"responseTime\":null,\n" +
                "             \"fitRadius\":5,\n" +
                "             \"otherFee\":0,\n" +
                "             \"walkerAcceptTime\":null,\n" +
                "             \"emptyDistanceCost\":null,\n" +
                "             \"updateTime\":1524297636000,\n" +
                "             \"personNum\":1,\n" +
                "             \"additionalFee\":0,\n" +
                "             \"distanceCost\":0,\n" +
                "             \"orderMode\":0,\n" +
                "             \"deduction\":0,\n" +
                "             \"createTime\":1524297636000,\n" +
                "             \"destLongtitude\":114.43200381004186,\n" +
                "             \"totalCost\":36.5,\n" +
                "             \"customer\":{\n" +
                "             \"createdAt\":1508724765000,\n" +
                "             \"gender\":1,\n" +
                "             \"phone\":\"13900000002\",\n" +
                "             \"city\":\"武汉市\",\n" +
                "             \"name\":\"孙测试乘客\",\n" +
                "             \"remark\":\"\",\n" +
                "             \"id\":290008,\n" +
                "             \"portrait\":\"\",\n" +
                "             \"updatedAt\":1524295472000\n" +
                "             },\n" +
                "             \"status\":0\n" +
                "         }";

        // The grab-specific parser handles this flat shape. createAssignOrder below uses
        // parseOrderFromWnsData for its nested payload.
        NewOrder newOrder = ParseUtil.parseOrderFromGrabOrderWnsData(str);
        initOrderAttrs(newOrder);
        return newOrder;
    }

    @Override
    public NewOrder createAssignOrder() {
        // This payload wraps the order in seqOrder.order next to messageId and timestamp. Several
        // numeric fields, such as payable, totalCost and status, are quoted strings, so
        // parseOrderFromWnsData must accept that shape. RealTimeOrderProvider.createPushOrder uses
        // the same text.
        String str="{\n" +
                "            \"messageId\": \"46496:1\",\n" +
                "            \"orderMode\": 0,\n" +
                "            \"order_type\": 3,\n" +
                "            \"seqOrder\": {\n" +
                "                \"order\": {\n" +
                "                    \"deduction\": 0.0,\n" +
                "                    \"destAddress\": \"示例公寓@@示例市示例区示例路5号\",\n" +
                "                    \"destLatitude\": 30.49807743600781,\n" +
                "                    \"destLongtitude\": 114.40884549399463,\n" +
                "                    \"discount\": \"0.0\",\n" +
                "                    \"distance\": \"4.3\",\n" +
                "                    \"distanceCost\": \"1.3\",\n" +
                "                    \"emptyDistanceCost\": 0.0,\n" +
                "                    \"exceedTime\": 0.0,\n" +
                "                    \"nightExtraFee\": 0.0,\n" +
                "                    \"orderId\": 46496,\n" +
                "                    \"orderMode\": 0,\n" +
                "                    \"orderType\": 3,\n" +
                "                    \"otherFee\": 0.0,\n" +
                "                    \"ownerPhone\": \"13900000003\",\n" +
                "                    \"payable\": \"36.0\",\n" +
                "                    \"paymentStatus\": 0,\n" +
                "                    \"plateNum\": \"测ZC001\",\n" +
                "                    \"reCal\": \"0\",\n" +
                "                    \"reason\": \"null\",\n" +
                "                    \"startAaddress\": \"示例科技有限公司@@示例市示例区示例大道1号示例大厦\",\n" +
                "                    \"startCost\": \"3.0\",\n" +
                "                    \"startLatitude\": 30.47870386330697,\n" +
                "                    \"startLongtitude\": 114.42753199999987,\n" +
                "                    \"status\": \"1\",\n" +
                "                    \"timeCost\": 7.6,\n" +
                "                    \"timeFee\": 0.0,\n" +
                "                    \"totalCost\": \"36.0\",\n" +
                "                    \"track\": \"\",\n" +
                "                    \"updateTime\": 1523691185000,\n" +
                "                    \"valuationType\": 2,\n" +
                "                    \"waitFee\": 0.0,\n" +
                "                    \"walkerName\": \"赵测试1\",\n" +
                "                    \"walkerPhone\": \"13900000004\"\n" +
                "                },\n" +
                "                \"seq\": 1\n" +
                "            },\n" +
                "            \"timestamp\": 1523691185,\n" +
                "            \"type\": 3\n" +
                "       }";
        NewOrder newOrder= ParseUtil.parseOrderFromWnsData(str);
        // initOrderAttrs runs before the status is set, so the status on the next line is final.
        // For RealTimeOrderProvider, the subclass's initOrderAttrs runs here, giving acceptMode 1.
        initOrderAttrs(newOrder);
        // The status is forced to 1 whatever the parse and initOrderAttrs produced. It matches the
        // quoted "1" inside the payload.
        newOrder.setStatus(1);
        return newOrder;
    }

    @Override
    public NewOrder createOrderDetail() {
        NewOrder newOrder = super.createOrderDetail();
        // Same timing as the appointed provider: a handle time one second ahead and status 2,
        // applied to the base class's detail.
        newOrder.setHandleTime(System.currentTimeMillis() + 1000L);
        newOrder.setStatus(2);
        return newOrder;
    }

    @Override
    public void startPushCancelOrder(NewOrder order) {
        // Cancel pushes go through the real-time push handler, the same method
        // RealTimeOrderProvider uses for new orders.
        PushController.getController().handleRealTimeOrderPush(order);
    }
}
