/* Stand-in server, part of StandInServer: passenger orders and their course. createOrder (the admin call)
   offers an order to the drivers at work: dispatched to the nearest free one ("order" push, status 1, then
   confirmAccept), or open for grabbing ("grabOrder" push and the wycNowOrder polling; the winner is then
   assigned as above), or an appointment ("appointedOrder" push and its polling). Then: accepted (2), started
   out, arrived (3), picked up (5, positions make the trail), at the destination and billed (53), bill
   confirmed (6), paid by the passenger (7, the driver's share credited), rated; cancelled by either side,
   given back to the pool or designated to another driver. Fares come from the trail and the time taken. */
package com.cyverio.standin.server;

import com.alibaba.sdk.android.push.CloudPushService;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.TIMFriendshipManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cyverio.standin.server.Drivers.Driver;
import static com.cyverio.standin.server.Drivers.round;
import static com.cyverio.standin.server.StandInServer.Fail;
import static com.cyverio.standin.server.StandInServer.Req;
import static com.cyverio.standin.server.StandInServer.obj;
import static com.cyverio.standin.server.StandInServer.page;

public class Orders {

    /** How createOrder offers an order. **/
    public static final int DISPATCH = 1;
    public static final int GRAB = 2;
    public static final int APPOINT = 3;

    static final double START_COST = 10;
    static final double START_KM = 3;
    static final double PER_KM = 2;
    static final double PER_MINUTE = 0.5;
    static final long DESIGNATION_MS = 60 * 1000L;

    private static class Order {
        final JsonObject o;
        final JsonObject owner;
        Driver walker;
        Driver designatedTo;
        long offeredAt;
        final Set<Driver> offeredTo = new HashSet<>();
        final Set<Driver> hiddenBy = new HashSet<>();
        final List<JsonObject> trail = new ArrayList<>();
        double trailKm;
        String virtualNumber;

        Order(JsonObject o, JsonObject owner) {
            this.o = o;
            this.owner = owner;
        }

        int status() {
            return o.get("status").getAsInt();
        }

        boolean appoint() {
            return o.get("orderMode").getAsInt() == 1;
        }

        void set(String key, Object value) {
            o.add(key, StandInServer.json(value));
        }

        /** The order as the app reads it, with the passenger both as owner and as customer. **/
        JsonObject json() {
            JsonObject copy = o.deepCopy();
            copy.add("owner", owner);
            copy.add("customer", owner);
            copy.addProperty("walkerPhone", walker == null ? null : walker.phone);
            copy.addProperty("driverName", walker == null ? null : walker.name);
            copy.addProperty("plateNum", walker == null ? null : walker.plateNum);
            return copy;
        }
    }

    private final StandInServer server;
    private final Map<Long, Order> orders = new LinkedHashMap<>();

    Orders(StandInServer server) {
        this.server = server;
    }

    // ---------------- admin (launcher and tests) ----------------

    /** Creates a passenger order and offers it (DISPATCH, GRAB or APPOINT); returns its id. A dispatch with no
     *  free driver at work is offered for grabbing instead. appointedTime is for APPOINT (ms). **/
    public long createOrder(int kind, String passengerPhone, String passengerName, String startName, double startLat,
                            double startLng, String destName, double destLat, double destLng, long appointedTime) {
        synchronized (server.drivers) {
            long id = server.drivers.newId();
            long now = System.currentTimeMillis();
            double km = km(startLat, startLng, destLat, destLng);
            JsonObject owner = obj("id", server.drivers.newId(), "name", passengerName, "phone", passengerPhone,
                    "portrait", "", "gender", 1, "rating", 5.0, "chatId", "passenger_" + passengerPhone);
            Order order = new Order(obj("id", id, "orderId", id, "status", kind == APPOINT ? 1 : 0,
                    "orderMode", kind == APPOINT ? 1 : 0, "orderType", 3, "acceptMode", kind == GRAB ? 2 : 1,
                    "orderAppointType", 0, "bookType", 2, "valuationType", 1, "paymentStatus", 0, "paymentMode", 1,
                    "startAddress", startName + "@@" + startName, "startLatitude", startLat, "startLongtitude", startLng,
                    "destAddress", destName + "@@" + destName, "destLatitude", destLat, "destLongtitude", destLng,
                    "ownerPhone", passengerPhone, "ownerId", owner.get("id").getAsLong(), "recvName", passengerName,
                    "personNum", 1,
                    "createTime", now, "broadcastTime", now, "appointedTime", kind == APPOINT ? appointedTime : null,
                    "estDist", round(km), "estTime", Math.round(km * 2 + 1), "estCost", fare(km, km * 2, 0, 0), "otherFee", 0,
                    "alterEnable", true, "businessName", "快车", "bussName", "快车", "channelName", "示例出行"),
                    owner);
            orders.put(id, order);
            TIMFriendshipManager.getInstance().setNickNameOf(owner.get("chatId").getAsString(), passengerName);
            Driver chosen = null;
            if (kind == DISPATCH) {
                for (Driver d : free(null)) {
                    if (d.posTime > 0 && (chosen == null
                            || km(d.lat, d.lng, startLat, startLng) < km(chosen.lat, chosen.lng, startLat, startLng))) {
                        chosen = d;
                    }
                }
                if (chosen == null) {
                    order.set("acceptMode", 2);
                }
            }
            if (chosen != null) {
                offer(order, chosen);
                assign(order, chosen);
            } else {
                for (Driver d : free(null)) {
                    offer(order, d);
                    push(d, order.appoint() ? "appointedOrder" : "grabOrder", order.json().toString());
                }
            }
            StandInServer.log("order " + id + " created (" + (kind == APPOINT ? "appointment" : kind == GRAB
                    ? "grab" : "dispatch") + "), offered to " + order.offeredTo.size() + " driver(s)");
            return id;
        }
    }

    /** The passenger cancels: the driver who has the order is told by push. **/
    public void passengerCancels(long orderId) {
        synchronized (server.drivers) {
            Order order = find(orderId);
            if (order.status() < 0 || order.status() >= 5) {
                throw new IllegalStateException("order " + orderId + " can no longer be cancelled");
            }
            order.set("status", -3);
            if (order.walker != null) {
                pushOrder(order.walker, order);
                server.drivers.sendMessage(order.walker.phone, "订单已取消", "乘客取消了订单" + orderId, 2, orderId);
            }
        }
    }

    /** The passenger pays the confirmed bill (and may rate the driver, 1-5, or null): the share is credited. **/
    public void passengerPays(long orderId, Double stars) {
        synchronized (server.drivers) {
            Order order = find(orderId);
            if (order.status() != 6) {
                throw new IllegalStateException("order " + orderId + " has no confirmed bill");
            }
            order.set("status", 7);
            order.set("paymentStatus", 1);
            order.set("rating", stars);
            server.drivers.credit(order.walker, orderId, order.o.get("payable").getAsDouble());
        }
    }

    /** The order as the app would read it, for tests. **/
    public JsonObject order(long orderId) {
        synchronized (server.drivers) {
            return find(orderId).json();
        }
    }

    // ---------------- offering ----------------

    void push(Driver d, String title, String content) {
        boolean delivered = CloudPushService.deliverMessage(AppConfig.getInstance().getWNSTypeFlag() + d.phone, title, content);
        StandInServer.log("push " + title + " to " + d.phone + (delivered ? "" : " (no device bound)"));
    }

    /** An order change for the driver who has it: "order" (a seqOrder) for real-time, "appointedOrder" else. **/
    private void pushOrder(Driver d, Order order) {
        if (order.appoint()) {
            push(d, "appointedOrder", order.json().toString());
        } else {
            push(d, "order", obj("messageId", order.o.get("id").getAsLong() + ":" + order.status(), "orderMode", 0,
                    "order_type", 3, "seqOrder", obj("order", order.json(), "seq", 1)).toString());
        }
    }

    private List<Driver> free(Driver except) {
        List<Driver> list = new ArrayList<>();
        for (Driver d : server.drivers.byPhone.values()) {
            if (d != except && d.atWork() && current(d) == null) {
                list.add(d);
            }
        }
        return list;
    }

    private void offer(Order order, Driver d) {
        if (order.offeredTo.add(d)) {
            if (order.offeredAt == 0) {
                order.offeredAt = System.currentTimeMillis();
            }
            d.events.add(obj("time", System.currentTimeMillis(), "kind", "offer", "orderId", order.o.get("id").getAsLong()));
        }
    }

    /** A real-time order given to one driver (status 1); the app confirms it. **/
    private void assign(Order order, Driver d) {
        order.walker = d;
        order.set("status", 1);
        order.set("acceptMode", 1);
        pushOrder(d, order);
    }

    private void accepted(Order order, Driver d) {
        long now = System.currentTimeMillis();
        order.walker = d;
        order.set("status", 2);
        order.set("walkerAcceptTime", now);
        d.events.add(obj("time", now, "kind", "accept", "orderId", order.o.get("id").getAsLong(),
                "ms", order.offeredAt == 0 ? 0 : now - order.offeredAt));
    }

    boolean offering(long orderId) {
        Order order = orders.get(orderId);
        return order != null && order.walker == null && order.status() >= 0;
    }

    boolean acceptedBy(long orderId, Driver d) {
        Order order = orders.get(orderId);
        return order != null && order.walker == d && order.o.has("walkerAcceptTime");
    }

    double passengerRatingOf(Driver d) {
        double sum = 0;
        int n = 0;
        for (Order order : orders.values()) {
            if (order.walker == d && order.o.has("rating") && !order.o.get("rating").isJsonNull()) {
                sum += order.o.get("rating").getAsDouble();
                n++;
            }
        }
        return n == 0 ? 5.0 : round(sum / n);
    }

    private Order find(long orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new Fail(50010, "订单不存在");
        }
        return order;
    }

    private Order mine(Driver d, long orderId) {
        Order order = find(orderId);
        if (order.walker != d) {
            throw new Fail(50011, "该订单不属于您");
        }
        return order;
    }

    /** The driver's running order: assigned, accepted, under way or awaiting the bill. **/
    private Order current(Driver d) {
        Order found = null;
        for (Order order : orders.values()) {
            int s = order.status();
            if (order.walker == d && ((s >= 1 && s <= 5 && !(order.appoint() && s == 2 && !order.o.has("handleTime")))
                    || s == 53)) {
                found = order;
            }
        }
        return found;
    }

    private static JsonObject list(String key, List<Order> list) {
        JsonArray array = new JsonArray();
        for (Order order : list) {
            array.add(order.json());
        }
        return obj(key, array);
    }

    JsonElement currentOrders(Driver d) {
        Order order = current(d);
        List<Order> list = new ArrayList<>();
        if (order != null) {
            list.add(order);
        }
        return list("orders", list);
    }

    JsonElement orderById(Driver d, long orderId) {
        Order order = find(orderId);
        return obj("order", order.json(), "owner", order.owner);
    }

    /** Open offers for the driver at work: grabbable real-time orders, or appointment orders on the board. **/
    JsonObject offers(Driver d, boolean appoint) {
        List<Order> list = new ArrayList<>();
        if (d.atWork()) {
            for (Order order : orders.values()) {
                boolean open = order.walker == null && order.appoint() == appoint
                        && order.status() == (appoint ? 1 : 0) && order.o.get("acceptMode").getAsInt() == (appoint ? 1 : 2);
                if (open && (appoint || current(d) == null)) {
                    offer(order, d);
                    list.add(order);
                }
            }
        }
        return list("orders", list);
    }

    JsonElement designatedToMe(Driver d) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.designatedTo == d) {
                list.add(order);
            }
        }
        return list("orders", list);
    }

    JsonObject myAppointedOrders(Driver d) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.walker == d && order.appoint() && order.status() >= 2 && order.status() <= 5) {
                list.add(order);
            }
        }
        return list("orders", list);
    }

    JsonElement pollingOrder(Driver d, String orderIds, String costIds) {
        JsonArray status = new JsonArray();
        JsonArray cost = new JsonArray();
        JsonArray cusPos = new JsonArray();
        for (String id : split(orderIds)) {
            Order order = orders.get(Long.parseLong(id));
            if (order != null) {
                status.add(order.json());
                // The passenger waits at the start until picked up, then rides with the driver.
                boolean aboard = order.status() >= 5 && order.walker != null;
                cusPos.add(obj("orderId", order.o.get("id").getAsLong(),
                        "latitude", aboard ? order.walker.lat : order.o.get("startLatitude").getAsDouble(),
                        "longitude", aboard ? order.walker.lng : order.o.get("startLongtitude").getAsDouble(),
                        "direction", 0));
            }
        }
        for (String id : split(costIds)) {
            Order order = orders.get(Long.parseLong(id));
            if (order != null && order.status() == 5) {
                cost.add(tripInfo(order));
            }
        }
        return obj("status", status, "cost", cost, "cusPos", cusPos);
    }

    JsonElement pollingGrabOrder(JsonArray groups) {
        JsonArray answer = new JsonArray();
        if (groups != null) {
            for (JsonElement group : groups) {
                JsonElement ids = group.getAsJsonObject().get("orderIds");
                for (String id : split(ids == null ? null : ids.getAsString())) {
                    Order order = orders.get(Long.parseLong(id));
                    if (order != null) {
                        answer.add(obj("orderId", order.o.get("id").getAsLong(), "orderStatus", order.status(),
                                "bookType", order.o.get("bookType").getAsInt(),
                                "paymentStatus", order.o.get("paymentStatus").getAsInt()));
                    }
                }
            }
        }
        return obj("orders", answer);
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().matches("\\d+")) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    // ---------------- accepting ----------------

    /** Grab or accept an offer; the first driver wins. A grabbed real-time order is then assigned to the winner. **/
    JsonElement accept(Driver d, long orderId) {
        Order order = find(orderId);
        if (order.status() < 0) {
            throw new Fail(50002, "订单已取消");
        }
        if (order.walker != null) {
            throw new Fail(50001, "订单已被其他司机抢走");
        }
        if (!order.appoint() && current(d) != null) {
            throw new Fail(50003, "您有进行中的订单");
        }
        offer(order, d);
        if (order.appoint()) {
            accepted(order, d);
            pushOrder(d, order);
        } else {
            assign(order, d);
            for (Driver other : order.offeredTo) {
                if (other != d) {
                    push(other, "grabOrder", order.json().toString());
                }
            }
        }
        return obj("orderId", orderId);
    }

    JsonElement confirmAccept(Driver d, long orderId) {
        Order order = mine(d, orderId);
        if (order.status() == 1) {
            accepted(order, d);
        } else if (order.status() != 2) {
            throw new Fail(50006, "订单状态已变更");
        }
        return obj("order", order.json(), "owner", order.owner);
    }

    JsonElement click(Driver d, long orderId) {
        offer(find(orderId), d);
        return obj();
    }

    // ---------------- the trip ----------------

    /** Sets off for the pickup (an appointment order starts being handled). **/
    JsonElement startOut(Driver d, long orderId) {
        Order order = mine(d, orderId);
        if (order.status() != 2) {
            throw new Fail(50006, "订单状态已变更");
        }
        order.set("handleTime", System.currentTimeMillis());
        return obj("order", order.json());
    }

    JsonElement step(Driver d, long orderId, int from, int to, String timeField) {
        Order order = mine(d, orderId);
        if (order.status() != from) {
            throw new Fail(50006, "订单状态已变更");
        }
        order.set("status", to);
        order.set(timeField, System.currentTimeMillis());
        if (to == 5) {
            order.trail.add(obj("lat", d.lat, "lng", d.lng));
        }
        return obj("order", order.json());
    }

    void driverMoved(Driver d) {
        for (Order order : orders.values()) {
            if (order.walker == d && order.status() == 5) {
                if (!order.trail.isEmpty()) {
                    JsonObject last = order.trail.get(order.trail.size() - 1);
                    order.trailKm += km(last.get("lat").getAsDouble(), last.get("lng").getAsDouble(), d.lat, d.lng);
                }
                order.trail.add(obj("lat", d.lat, "lng", d.lng));
            }
        }
    }

    /** Distance driven: along the trail when positions came in, else straight from start to destination. **/
    private static double distance(Order order) {
        if (order.trail.size() >= 2) {
            return order.trailKm;
        }
        return km(order.o.get("startLatitude").getAsDouble(), order.o.get("startLongtitude").getAsDouble(),
                order.o.get("destLatitude").getAsDouble(), order.o.get("destLongtitude").getAsDouble());
    }

    private static double minutes(Order order) {
        long start = order.o.get("walkStartTime").getAsLong();
        long end = order.o.has("walkEndTime") ? order.o.get("walkEndTime").getAsLong() : System.currentTimeMillis();
        return Math.max(0, end - start) / 60000.0;
    }

    static double fare(double km, double minutes, double bridge, double parking) {
        return round(START_COST + Math.max(0, km - START_KM) * PER_KM + minutes * PER_MINUTE + bridge + parking);
    }

    private JsonObject tripInfo(Order order) {
        double km = distance(order);
        double min = minutes(order);
        long id = order.o.get("id").getAsLong();
        return obj("id", id, "orderId", id, "status", order.status(), "distance", round(km),
                "startCost", String.valueOf(START_COST), "distanceCost", String.valueOf(round(Math.max(0, km - START_KM) * PER_KM)),
                "timeCost", round(min * PER_MINUTE), "timeFee", round(min * PER_MINUTE), "totalCost", fare(km, min, 0, 0),
                "orderMode", order.o.get("orderMode").getAsInt(), "ownerPhone", order.owner.get("phone").getAsString(),
                "walkerPhone", order.walker.phone, "walkerName", order.walker.name, "plateNum", order.walker.plateNum);
    }

    JsonElement currentCost(Driver d, long orderId) {
        Order order = mine(d, orderId);
        if (order.status() != 5) {
            throw new Fail(50006, "订单状态已变更");
        }
        JsonArray list = new JsonArray();
        list.add(tripInfo(order));
        return obj("orders", list);
    }

    /** The bill: fare of the distance (plus the driver's mileage adjustment) and time, plus bridge and parking. **/
    private JsonObject bill(Order order, double extraKm, double bridge, double parking) {
        double km = Math.max(0, distance(order) + extraKm);
        double min = minutes(order);
        double total = fare(km, min, bridge, parking);
        return obj("orderId", order.o.get("id").getAsLong(), "status", order.status(), "startCost", START_COST,
                "startingFee", START_COST, "distanceCost", round(Math.max(0, km - START_KM) * PER_KM),
                "timeCost", round(min * PER_MINUTE), "timeFee", round(min * PER_MINUTE), "distance", round(km),
                "loadDistance", round(km), "adjustDistance", extraKm, "bridgeFee", bridge, "parkingFee", parking,
                "totalCost", total, "totalFee", total, "payable", total, "discount", 0, "valuationType", 1,
                "timeInterval", String.valueOf(Math.round(min)), "timestamp", System.currentTimeMillis());
    }

    JsonElement arrivedEnd(Driver d, long orderId) {
        Order order = mine(d, orderId);
        if (order.status() != 5) {
            throw new Fail(50006, "订单状态已变更");
        }
        order.set("walkEndTime", System.currentTimeMillis());
        order.set("status", 53);
        JsonObject bill = bill(order, 0, 0, 0);
        order.set("totalCost", bill.get("totalCost").getAsDouble());
        order.set("payable", bill.get("payable").getAsDouble());
        order.set("loadDistance", bill.get("loadDistance").getAsDouble());
        return obj("order", bill);
    }

    /** The adjusted bill; with confirm the bill is settled (status 6) and awaits the passenger's payment. **/
    JsonElement costDetail(Driver d, Req r, boolean confirm) {
        Order order = mine(d, r.lng("orderId"));
        if (order.status() != 53) {
            throw new Fail(50006, "订单状态已变更");
        }
        // The mileage is the driver's new total (0 leaves the distance driven); its limits apply to the change.
        double mileage = r.dbl("mileage");
        double[] values = {mileage == 0 ? 0 : mileage - round(distance(order)), r.dbl("bridgeFee"), r.dbl("parkingFee")};
        for (JsonElement e : server.drivers.config.getAsJsonArray("driverAdjustFieldList")) {
            JsonObject field = e.getAsJsonObject();
            double v = values[field.get("seq").getAsInt() - 1];
            if (v < field.get("lowerLimit").getAsDouble() || v > field.get("upperLimit").getAsDouble()) {
                throw new Fail(50008, field.get("name").getAsString() + "超出可调整范围");
            }
        }
        JsonObject bill = bill(order, values[0], values[1], values[2]);
        if (!confirm) {
            return obj("orderCostDetail", bill);
        }
        for (String key : new String[]{"totalCost", "payable", "loadDistance", "adjustDistance", "bridgeFee", "parkingFee"}) {
            order.o.add(key, bill.get(key));
        }
        order.set("status", 6);
        return obj("order", order.json());
    }

    JsonElement rate(Driver d, long orderId, double stars, String tags) {
        Order order = mine(d, orderId);
        if (order.status() < 6) {
            throw new Fail(50006, "订单尚未完成");
        }
        order.set("driverEvaStatus", 1);
        order.set("evaluateStatusDriver", 1);
        order.set("passengerStars", stars);
        order.set("passengerTags", tags);
        if (order.status() == 7 || order.status() == 8) {
            order.set("status", 9);
        }
        return obj();
    }

    JsonElement tagList() {
        String[][] tags = {{"态度恶劣", "迟到很久"}, {"不守时", "言语不礼貌"}, {"表现一般"}, {"准时", "有礼貌"},
                {"非常准时", "热情友好", "干净整洁"}};
        String[] keys = {"one", "two", "three", "four", "five"};
        JsonObject answer = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            JsonArray list = new JsonArray();
            for (int j = 0; j < tags[i].length; j++) {
                list.add(obj("id", (i + 1) * 10 + j, "name", tags[i][j]));
            }
            answer.add(keys[i], list);
        }
        return answer;
    }

    // ---------------- cancelling, reassigning ----------------

    JsonElement driverCancels(Driver d, long orderId, String reason, String otherReason) {
        Order order = mine(d, orderId);
        if (order.status() < 1 || order.status() > 3) {
            throw new Fail(50007, "乘客已上车，无法取消");
        }
        order.set("status", -2);
        order.set("remark", reason + (otherReason == null || otherReason.isEmpty() ? "" : "：" + otherReason));
        return obj("orderId", orderId, "appointType", 0);
    }

    /** Gives the order back: offered for grabbing to the other free drivers. **/
    JsonElement reassign(Driver d, long orderId) {
        Order order = mine(d, orderId);
        if (order.status() < 1 || order.status() > 3) {
            throw new Fail(50007, "当前状态不能改派");
        }
        order.walker = null;
        order.set("status", 0);
        order.set("acceptMode", 2);
        for (Driver other : free(d)) {
            offer(order, other);
            push(other, "grabOrder", order.json().toString());
        }
        return obj();
    }

    JsonElement freeDrivers(Driver d, int page, int size) {
        List<JsonObject> records = new ArrayList<>();
        for (Driver other : free(d)) {
            records.add(obj("name", other.name, "phone", other.phone, "plate_num", other.plateNum,
                    "distance", round(km(d.lat, d.lng, other.lat, other.lng))));
        }
        return page("records", records, page, size);
    }

    JsonElement designate(Driver d, long orderId, String phone) {
        Order order = mine(d, orderId);
        Driver target = server.drivers.byPhone.get(phone);
        if (target == null || !free(d).contains(target)) {
            throw new Fail(50009, "该司机当前不能接单");
        }
        order.designatedTo = target;
        // Offered to the target as a designated order, which it can take until the auto-cancel time.
        order.set("appointDriverOrder", true);
        order.set("appointDriverAutoCancelTime", System.currentTimeMillis() + DESIGNATION_MS);
        offer(order, target);
        return obj();
    }

    JsonElement answerDesignation(Driver d, long orderId, boolean accept) {
        Order order = find(orderId);
        if (order.designatedTo != d) {
            throw new Fail(50011, "该订单未改派给您");
        }
        Driver from = order.walker;
        order.designatedTo = null;
        order.o.remove("appointDriverOrder");
        order.o.remove("appointDriverAutoCancelTime");
        if (!accept) {
            server.drivers.sendMessage(from.phone, "改派被拒绝", d.name + "拒绝了订单" + orderId + "的改派", 3, orderId);
            return obj();
        }
        order.walker = d;
        d.events.add(obj("time", System.currentTimeMillis(), "kind", "accept", "orderId", orderId, "ms", 0));
        pushOrder(d, order);
        JsonObject changed = order.json();
        changed.addProperty("status", -20);
        changed.addProperty("walkerPhone", from.phone);
        push(from, "order", obj("seqOrder", obj("order", changed, "seq", 1)).toString());
        return obj("order", order.json());
    }

    // ---------------- history, money, misc ----------------

    JsonElement history(Driver d, int page, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.walker == d && !order.hiddenBy.contains(d) && (order.status() >= 6 || order.status() < 0)) {
                list.add(0, order.json());
            }
        }
        return page("orders", list, page, size);
    }

    JsonElement hide(Driver d, long orderId) {
        mine(d, orderId).hiddenBy.add(d);
        return obj();
    }

    JsonElement trail(Driver d, long orderId) {
        JsonArray points = new JsonArray();
        for (JsonObject p : find(orderId).trail) {
            points.add(p);
        }
        return obj("point", points);
    }

    /** A virtual number bound to the order, through which driver and passenger call each other. **/
    JsonElement virtualNumber(Driver d, long orderId) {
        Order order = mine(d, orderId);
        if (order.virtualNumber == null) {
            order.virtualNumber = String.format("170%08d", Math.abs((orderId * 7919 + d.id) % 100000000));
        }
        return obj("driverPhone", d.phone, "customerPhone", order.owner.get("phone").getAsString(),
                "xiaohao", order.virtualNumber);
    }

    private List<Order> unpaid(Driver d) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.walker == d && order.status() == 6 && order.o.get("paymentStatus").getAsInt() == 0) {
                list.add(order);
            }
        }
        return list;
    }

    JsonElement unpaidInfo(Driver d) {
        double fee = 0;
        for (Order order : unpaid(d)) {
            fee += order.o.get("payable").getAsDouble();
        }
        int n = unpaid(d).size();
        return obj("leftNum", n, "unpaidOrderFee", round(fee), "msg", n == 0 ? "" : "您有" + n + "笔订单乘客未支付");
    }

    /** The driver settles the unpaid orders (fares collected in person) from the balance; the share stays his. **/
    JsonElement payUnpaid(Driver d) {
        for (Order order : unpaid(d)) {
            double payable = order.o.get("payable").getAsDouble();
            d.balance = round(d.balance - payable);
            order.set("status", 7);
            order.set("paymentStatus", 1);
            server.drivers.credit(d, order.o.get("id").getAsLong(), payable);
        }
        return obj("balance", d.balance);
    }

    JsonElement vehicleList() {
        JsonArray list = new JsonArray();
        list.add(obj("name", "快车", "load", 4, "baseFee", obj("value", START_COST, "units", START_KM),
                "perKmFee", obj("value", PER_KM), "perMinuteFee", obj("value", PER_MINUTE, "units", 1),
                "valuationType", obj("value", 1)));
        return obj("businessList", list);
    }

    JsonElement heatMap() {
        JsonArray points = new JsonArray();
        long since = System.currentTimeMillis() - 24 * 3600 * 1000L;
        for (Order order : orders.values()) {
            if (order.o.get("createTime").getAsLong() > since) {
                points.add(obj("lat", order.o.get("startLatitude").getAsDouble(),
                        "lng", order.o.get("startLongtitude").getAsDouble()));
            }
        }
        return obj("data", points);
    }

    /** Great-circle distance in km. **/
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
