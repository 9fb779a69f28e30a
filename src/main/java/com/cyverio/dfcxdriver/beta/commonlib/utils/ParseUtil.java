/*
 * Turns server JSON into app models using the shared Gson from GsonHelper. One method parses an
 * array into driver adjustment fields; the other parses an order with its owner nested inside an
 * "order" object.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import com.cyverio.dfcxdriver.beta.commonlib.model.DriverAdjustField;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    public static List<DriverAdjustField> parseDriverAdjustField(JSONArray jArray) throws JSONException {
        // A null array gives an empty list rather than an exception.
        if (jArray == null) return new ArrayList<>();
        Gson gson = GsonHelper.getInstance().getGson();
        List<DriverAdjustField> fields = new ArrayList<>();
        for (int i= 0; i < jArray.length(); i++) {
            // Each element is read as a string and then deserialized by Gson, so an element that
            // cannot be read as a string throws JSONException out of the method.
            String json = jArray.getString(i);
            DriverAdjustField f = gson.fromJson(json, DriverAdjustField.class);
            fields.add(f);
        }
        return fields;
    }

    /**
     * jsonObject:
     *   order:NewOrder
     *   order.owner:NewOwner
     *
     * @param obj
     * @return
     */
    public static NewOrder parseQueryNewOrderById(JSONObject obj) throws JSONException {
        Gson gson = GsonHelper.getInstance().getGson();
        NewOrder order = gson.fromJson(obj.getString("order"), NewOrder.class);
        NewOwner owner = null;
        // The owner is taken from the raw "order" object, because it is attached separately with
        // setOwner below.
        if (obj.getJSONObject("order").has("owner")) {
            owner = gson.fromJson(obj.getJSONObject("order").getString("owner"), NewOwner.class);
        }
        // A missing "owner" key leaves owner null, so an order without an owner is rejected with
        // JSONException.
        if (order == null || owner == null) {
            throw new JSONException("parseQueryNewOrderById data error!");
        }
        // Fills orderId from id when only id was present in the JSON.
        if (order.getOrderId() == null && order.getId() != null) {
            order.setOrderId(order.getId());
        }
        order.setOwner(owner);
        return order;
    }


}
