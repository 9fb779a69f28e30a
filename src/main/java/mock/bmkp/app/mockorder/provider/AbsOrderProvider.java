/*
 * Base for mock order providers. It turns one embedded JSON fixture into a NewOrder through
 * ParseUtil and refreshes its time and fee fields; subclasses supply assign and push orders and
 * the push, cancel and execution flows. By reflection it can put a Mock_OrderExecutePresenterImpl
 * into an OrderTripFragment's private presenter field, with the fragment attached as its view, so
 * trip actions get the mock's immediate answers. The status helpers sort plain status codes into
 * complete, cancel and feedback groups.
 */
package mock.bmkp.app.mockorder.provider;

import com.cyverio.dfcxdriver.beta.fragment.order.BaseTripFragment;
import com.cyverio.dfcxdriver.beta.fragment.order.OrderTripFragment;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IOrderExecuteView;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import java.lang.reflect.Field;

import mock.bmkp.app.mockorder.Mock_OrderExecutePresenterImpl;

import org.json.JSONObject;

public abstract class AbsOrderProvider {

    /**
     * Replaces the fixture's fixed times with times based on now. Example: now = 1,000,000 ms
     * gives appointed 1,001,000 and create/update about 1,000,000. It also replaces
     * orderAppointType 5 with 0, and businessName and channelName with the values below.
     */
    protected void initOrderAttrs(NewOrder order) {
        order.setAppointedTime(System.currentTimeMillis() + 1000);
        order.setCreateTime(System.currentTimeMillis());
        order.setUpdateTime(System.currentTimeMillis());
        order.setOrderAppointType(0);
        // The distance to the start and the dispatch fee are also overwritten with fixed values,
        // whatever the fixture holds.
        order.setToStartDistance(11.11);
        order.setBusinessName("卡罗拉");
        order.setChannelName("示例出行");
        order.setDispatchFee(199.0);
    }

    /**
     * 同时指派订单
     *
     * @return NewOrder
     */
    public abstract NewOrder createAssignOrder();

    /**
     * 抢单订单
     *
     * @return NewOrder
     */
    public abstract NewOrder createPushOrder();

    /**
     * 接单后订单
     *
     * @return NewOrder
     */
    public NewOrder createAcceptOrder() {
        // This is the same as createOrderDetail, so accepted orders and the detail view both get
        // the fixture order.
        return createOrderDetail();
    }

    /**
     * 接单后订单
     *
     * @return NewOrder
     */
    public NewOrder createOrderDetail() {
        try {
            // The fixture is parsed anew on each call, so each caller gets a separate NewOrder
            // with id 888; its status 10 makes isCompleteState return true.
            NewOrder order = ParseUtil.parseQueryNewOrderById(new JSONObject("{\n" +
                    "\t\"order\": {\n" +
                    "\t\t\"id\": 888,\n" +
                    "\t\t\"type\": 3,\n" +
                    "\t\t\"orderType\": 3,\n" +
                    "\t\t\"orderMode\": 0,\n" +
                    "\t\t\"fitRadius\": -1,\n" +
                    "\t\t\"orderLevel\": 50,\n" +
                    "\t\t\"secretaryName\": \"某某某秘书\",\n" +
                    "\t\t\"paymentStatus\": 1,\n" +
                    "\t\t\"broadcastTime\": 1527492018000,\n" +
                    "\t\t\"startLatitude\": 30.478957,\n" +
                    "\t\t\"startLongtitude\": 114.42715,\n" +
                    "\t\t\"startAddress\": \"测试现代光谷世贸中心@@江夏区光谷大道70号\",\n" +
                    "\t\t\"createTime\": 1527492018000,\n" +
                    "\t\t\"updateTime\": 1527492018000,\n" +
                    "            \"destAddress\": \"Mock万科魅力之城@@江夏区高新四路1号(高新四路和光谷一路交汇处)\",\n" +
                    "            \"destLatitude\": 30.45304766434131,\n" +
                    "            \"destLongtitude\": 114.44547839269153,\n" +
                    "\t\t\"bussId\": 102,\n" +
                    "\t\t\"ownerPhone\": \"13000000000\",\n" +
                    "\t\t\"status\": 10,\n" +
                    "\t\t\"otherFee\": 0,\n" +
                    "\t\t\"totalCost\": 0,\n" +
                    "\t\t\"distanceCost\": 0,\n" +
                    "\t\t\"emptyDistanceCost\": 0,\n" +
                    "\t\t\"nightExtraFee\": 0,\n" +
                    "\t\t\"loadDistance\": 0,\n" +
                    "\t\t\"batchList\": [],\n" +
                    "\t\t\"startCost\": 100,\n" +
                    "\t\t\"waitFee\": 0,\n" +
                    "\t\t\"timeFee\": 0,\n" +
                    "\t\t\"owner\": {\n" +
                    "\t\t\t\"id\": 300853,\n" +
                    "\t\t\t\"name\": \"测试乘客\",\n" +
                    "\t\t\t\"phone\": \"13000000000\",\n" +
                    "\t\t\t\"email\": \"\",\n" +
                    "\t\t\t\"portrait\": \"https:\\/\\/img.example\\/avatar\",\n" +
                    "\t\t\t\"createdAt\": 1510642056000,\n" +
                    "\t\t\t\"updatedAt\": 1527491102000,\n" +
                    "\t\t\t\"balance\": 0,\n" +
                    "\t\t\t\"rating\": 4,\n" +
                    "\t\t\t\"ratingTotal\": 12,\n" +
                    "\t\t\t\"ratingCount\": 3,\n" +
                    "\t\t\t\"deviceId\": \"DEVICE_ID\",\n" +
                    "\t\t\t\"deviceType\": \"AND\",\n" +
                    "\t\t\t\"deviceToken\": \"\",\n" +
                    "\t\t\t\"appVersion\": \"4.9.0.100\",\n" +
                    "\t\t\t\"deviceKey\": \"DEVICE_KEY\",\n" +
                    "\t\t\t\"city\": \"武汉市\",\n" +
                    "\t\t\t\"gender\": 1,\n" +
                    "\t\t\t\"age\": 129,\n" +
                    "\t\t\t\"remark\": \"中国好程序猿\",\n" +
                    "\t\t\t\"alipayUserId\": \"ALIPAY_USER_ID\"\n" +
                    "\t\t},\n" +
                    "\t\t\"appointedTime\": 1527499814000,\n" +
                    "\t\t\"discount\": 0,\n" +
                    "\t\t\"payable\": 0,\n" +
                    "\t\t\"estCost\": 100,\n" +
                    "\t\t\"businessName\": \"经济型\",\n" +
                    "\t\t\"deduction\": 0,\n" +
                    "\t\t\"normalTimeCost\": 0,\n" +
                    "\t\t\"orderAppointType\": 5,\n" +
                    "\t\t\"customer\": {\n" +
                    "\t\t\t\"id\": 300853,\n" +
                    "\t\t\t\"name\": \"测试乘客\",\n" +
                    "\t\t\t\"phone\": \"13000000000\",\n" +
                    "\t\t\t\"email\": \"\",\n" +
                    "\t\t\t\"portrait\": \"https:\\/\\/img.example\\/avatar\",\n" +
                    "\t\t\t\"createdAt\": 1510642056000,\n" +
                    "\t\t\t\"updatedAt\": 1527491102000,\n" +
                    "\t\t\t\"balance\": 0,\n" +
                    "\t\t\t\"rating\": 4,\n" +
                    "\t\t\t\"ratingTotal\": 12,\n" +
                    "\t\t\t\"ratingCount\": 3,\n" +
                    "\t\t\t\"deviceId\": \"DEVICE_ID\",\n" +
                    "\t\t\t\"deviceType\": \"AND\",\n" +
                    "\t\t\t\"deviceToken\": \"\",\n" +
                    "\t\t\t\"appVersion\": \"4.9.0.100\",\n" +
                    "\t\t\t\"deviceKey\": \"DEVICE_KEY\",\n" +
                    "\t\t\t\"city\": \"武汉市\",\n" +
                    "\t\t\t\"gender\": 1,\n" +
                    "\t\t\t\"age\": 129,\n" +
                    "\t\t\t\"remark\": \"中国好程序猿\",\n" +
                    "\t\t\t\"alipayUserId\": \"ALIPAY_USER_ID\"\n" +
                    "\t\t}\n" +
                    "\t}\n" +
                    "}"));
            // This runs after parsing, so the fixture's fixed times are replaced before the order
            // is returned.
            initOrderAttrs(order);
            return order;
        } catch (Exception e) {
            // Any failure in building the JSON or in ParseUtil is swallowed, and callers receive
            // null instead of an order.
            return null;
        }
    }

    protected Class<?> getOrderViewType() {
        return IOrderExecuteView.class;
    }

    protected String getPresenterImplType() {
        return "Mock_OrderExecutePresenterImpl";
    }

    protected Object createPresenterImpl() {
        // setMockPresenterImplByReflect casts this result to Mock_OrderExecutePresenterImpl, so an
        // override must return that class or a subclass, or the cast throws.
        return new Mock_OrderExecutePresenterImpl();
    }

    public void setMockPresenterImplByReflect(BaseTripFragment tripFragment) throws Exception {
        if (tripFragment instanceof OrderTripFragment) {
            // getDeclaredField searches only the fragment's runtime class, so the field must be
            // declared on that exact class; otherwise NoSuchFieldException reaches the caller.
            Field presenterField = ((OrderTripFragment) tripFragment).getClass().getDeclaredField("mOrderExecutePresenter");
            presenterField.setAccessible(true);
            Mock_OrderExecutePresenterImpl impl = (Mock_OrderExecutePresenterImpl) createPresenterImpl();
            // The view is attached before the field is set, so the fragment never holds a
            // presenter without a view. Fragments that are not OrderTripFragment are left
            // unchanged.
            impl.viewAttach((IOrderExecuteView) tripFragment);
            presenterField.set(tripFragment, impl);
        }
    }

    public abstract void startExecutingOrder(NewOrder order);

    public abstract void startPushCancelOrder(NewOrder originOrder);

    /**
     * 是否已完成
     */
    public boolean isCompleteState(int status) {
        // Example: the fixture's status 10 returns true here, as does 9; any other code returns
        // false.
        return status == 9 || status == 10;
    }

    /**
     * 是否取消状态
     */
    public boolean isCancelState(int status) {
        // Only -2, -3 and -5 count; other negative codes, such as -1, return false.
        return status == -2
                || status == -5
                || status == -3;
    }

    public boolean isFeedbackState(int status) {
        // Codes 6, 7 and 8 do not overlap the complete or cancel codes above, so a status falls
        // into at most one of the three groups.
        return status == 6 || status == 7 || status == 8;
    }


    public abstract void sendPushNewOrder(NewOrder originOrder);

    public boolean hasAssignState() {
        // This is the default for providers; subclasses can override it to report an assign state.
        return false;
    }
}
