/*
 * Static factories return sample billing and trip objects. createCarBill parses a fixed JSON bill
 * through ParseUtil, and createOrderTripInfo fills an object with setters.
 */
package mock.bmkp.app.mockorder.provider;

import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import mock.bmkp.app.mockorder.MockTest;

import org.json.JSONObject;

@MockTest
public class ObjectGenerator {

    public static CarBill createCarBill() {
        // Any exception from building the JSONObject or from parseCarBill is caught and turned
        // into a null return. Callers must handle null, not an exception.
        try {
            String json = " {\n" +
                    "\t\"order\": {\n" +
                    "\t\t\"additionalFee\": 0.0,\n" +
                    "\t\t\"discount\": 0.0,\n" +
                    "\t\t\"distance\": 4.15,\n" +
                    "\t\t\"distanceCost\": \"12.2\",\n" +
                    "\t\t\"emptyDistanceCost\": 4.3,\n" +
                    "\t\t\"exceedTime\": 0,\n" +
                    "\t\t\"loadDistance\": 4.15,\n" +
                    "\t\t\"nightExtraFee\": 7.9,\n" +
                    "\t\t\"otherFee\": 0.0,\n" +
                    "\t\t\"payable\": \"36.0\",\n" +
                    "\t\t\"startCost\": \"12.0\",\n" +
                    "\t\t\"status\": \"53\",\n" +
                    "\t\t\"timeCost\": 7.9,\n" +
                    "\t\t\"timeFee\": 11.8,\n" +
                    "\t\t\"timestamp\": 1513338366954,\n" +
                    "\t\t\"totalCost\": \"36.0\",\n" +
                    "\t\t\"waitFee\": 0\n" +
                    "\t}\n" +
                    "}";
            // The fields sit under an "order" key, and several numbers (distanceCost, payable,
            // startCost, status, totalCost) are quoted strings. ParseUtil.parseCarBill receives
            // the whole outer object.
            return ParseUtil.parseCarBill(new JSONObject(json));

        } catch (Exception e) {
            return null;
        }
    }

    public static OrderTripInfo createOrderTripInfo() {
        // Only timeCost, totalCost and startCost are set. Every other field keeps whatever the
        // no-argument constructor leaves.
        OrderTripInfo info = new OrderTripInfo();
        info.setTimeCost(110.0);
        info.setTotalCost(1110.0);
        info.setTotalCost(1110.0);
        info.setStartCost("1");
        info.setStartCost("1");
        return info;
    }
}
