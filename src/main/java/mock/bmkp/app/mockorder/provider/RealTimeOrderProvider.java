/*
 * Supplies mock real-time orders in a non-grab mode. It reuses GrabRealTimeOrderProvider for order
 * detail, execution, cancel pushes and assigned orders. It changes the push handler, sets
 * acceptMode to 1 after the parent's attributes, and reports no assign step. Its pushed order is
 * parsed from the same nested payload that the parent uses for assigned orders.
 */
package mock.bmkp.app.mockorder.provider;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

public class RealTimeOrderProvider extends GrabRealTimeOrderProvider {

    /**
     * Reports false even though createAssignOrder is still inherited from
     * GrabRealTimeOrderProvider.
     */
    @Override
    public boolean hasAssignState() {
        return false;
    }

    @Override
    public void sendPushNewOrder(NewOrder order) {
        // New orders go through the real-time push handler, the same one the inherited
        // startPushCancelOrder calls.
        PushController.getController().handleRealTimeOrderPush(order);
    }

    @Override
    protected void initOrderAttrs(NewOrder result) {
        // The parent chain runs first and sets acceptMode 2, orderMode 0 and orderType 3. Only
        // acceptMode actually changes here, from 2 to 1. The other two setters write the values
        // the parent already set.
        super.initOrderAttrs(result);
        result.setAcceptMode(1);
        result.setOrderMode(0);
        result.setOrderType(3);
    }

    @Override
    public NewOrder createPushOrder() {
        // This is the same text the parent's createAssignOrder parses. Unlike there, status is not
        // forced to 1 afterwards, so it stays as the parser and initOrderAttrs leave it.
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
        initOrderAttrs(newOrder);
        return newOrder;
    }
}
