/* Stand-in server, part of StandInServer: driver accounts by phone, the verification codes it "sends" (printed
   on the console, readable through lastCode), sessions (token refresh, expiry, login on another device,
   frozen accounts), risk control (face records, mouth codes, face sign-in slots), work status, online time
   and positions, balances, incomes and withdrawals, statistics, messages, notices, announcements, ads, configuration and
   versions. */
package com.cyverio.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import static com.cyverio.standin.server.StandInServer.Fail;
import static com.cyverio.standin.server.StandInServer.Req;
import static com.cyverio.standin.server.StandInServer.obj;
import static com.cyverio.standin.server.StandInServer.page;

public class Drivers {

    static final long TOKEN_LIFE = 2 * 3600 * 1000L;
    static final long CODE_LIFE = 5 * 60 * 1000L;
    static final long CODE_INTERVAL = 60 * 1000L;
    /** Face sign-in slots, start,end each, as loginBeforeInit hands them out. **/
    private String signSlots = "08:00,10:00&14:00,16:00";
    static final double DRIVER_SHARE = 0.8;

    /** One driver account with what the server knows of it. **/
    public static class Driver {
        long id;
        String phone;
        String name;
        String plateNum;
        int type;
        String portrait;
        String city = "示例市";
        int workStatus;
        boolean frozen;
        String appVersion;
        public double lat;
        public double lng;
        long posTime;
        int listenMode = 1;
        String businessIds = "1";
        int faceStatus = 2;
        /** A franchised driver (remark 2) who has yet to accept the franchise agreement. **/
        boolean agreementDue;
        boolean aliAuth;
        double balance;
        long onlineSince;
        long remindedIncome;
        JsonObject lastAccount;
        final List<long[]> online = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> incomes = new ArrayList<>();
        final List<JsonObject> withdraws = new ArrayList<>();
        final List<JsonObject> signIns = new ArrayList<>();

        public boolean atWork() {
            return workStatus == 1;
        }
    }

    private static class Session {
        final Driver driver;
        long expires;
        int replacedCode;
        String replacedBy;

        Session(Driver driver) {
            this.driver = driver;
            expires = System.currentTimeMillis() + TOKEN_LIFE;
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Driver> byPhone = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> mouseCodes = new HashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> stationMessages = new ArrayList<>();
    private final List<JsonObject> announcements = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    /** queryConfig's answer; tests may change it. **/
    public final JsonObject config = obj(
            "positionUploadConfig", obj("allowBatchUpload", false, "uploadInterval", 10, "fetchInterval", 3,
                    "maxResendCount", 5),
            "commonConfig", obj("enableLog", 0, "checkDeviceTime", 0, "autoRefreshRouteInterval", 10000,
                    "waitForGrabTime", 3, "grabOrderCountdown", 10, "driverPathSpacingLimit", 10),
            "driverAdjustFieldList", adjustFields(),
            "orderBroadcastConfig", obj("enableBoard", 1, "enableDriver", 1));
    /** loginBeforeInit's rules: loginType 0 logs in by code alone, 1 by face; sign 1 enables face sign-in. **/
    int riskLoginType;
    private String minVersion;
    private JsonObject version = obj("versionNumber", "0", "versionName", "0", "apkSize", "0",
            "description", "", "apkUrl", "");
    /** Ids go on rising across the servers of one process, as the app keeps order ids process-wide. **/
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);

    Drivers(StandInServer server) {
        this.server = server;
    }

    private static JsonArray adjustFields() {
        JsonArray list = new JsonArray();
        String[] names = {"里程", "过路费", "停车费"};
        for (int seq = 1; seq <= 3; seq++) {
            // The orders a field applies to, as the settlement screen reads them: 0 real-time orders,
            // 2 appointment orders of book type 2 (the kind createOrder makes).
            JsonArray types = new JsonArray();
            types.add("0");
            types.add("2");
            list.add(obj("seq", seq, "name", names[seq - 1], "status", 1, "lowerLimit", seq == 1 ? -5 : 0,
                    "upperLimit", seq == 1 ? 5 : 100, "orderTypeList", types));
        }
        return list;
    }

    long newId() {
        return NEXT_ID.incrementAndGet();
    }

    // ---------------- admin (launcher and tests) ----------------

    /** Registers a driver (ride-hailing type) with one car; returns its id. **/
    public synchronized long addDriver(String phone, String name, String plateNum) {
        Driver d = new Driver();
        d.id = newId();
        d.phone = phone;
        d.name = name;
        d.plateNum = plateNum;
        d.type = 3;
        byPhone.put(phone, d);
        return d.id;
    }

    /** The last code "sent" to phone (by text or voice), null when none. **/
    public synchronized String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** Ends the lifetime of the phone's current token: calls answer "expired" until it is refreshed. **/
    public synchronized void expireToken(String phone) {
        for (Session s : sessions.values()) {
            if (s.driver.phone.equals(phone)) {
                s.expires = 0;
            }
        }
    }

    public synchronized void setFrozen(String phone, boolean frozen) {
        byPhone.get(phone).frozen = frozen;
    }

    /** Takes the driver off work; the next position report answers workStatus 0. **/
    public synchronized void forceOffline(String phone) {
        Driver d = byPhone.get(phone);
        setWork(d, 0);
    }

    /** The driver becomes a franchised one who must accept the franchise agreement (the app keeps acceptance). **/
    public synchronized void requireAgreement(String phone) {
        byPhone.get(phone).agreementDue = true;
    }

    /** The face sign-in slots ("HH:mm,HH:mm" each, joined by "&") handed out from the next login on. **/
    public synchronized void setSignSlots(String slots) {
        signSlots = slots;
    }

    public synchronized void setRiskLoginType(int loginType) {
        riskLoginType = loginType;
    }

    /** A system message to the driver: kept for the message list and pushed ("messagerPush"). **/
    public synchronized JsonObject sendMessage(String phone, String title, String text, int type, long orderId) {
        Driver d = byPhone.get(phone);
        JsonObject m = obj("id", newId(), "title", title, "message", text, "createTime", System.currentTimeMillis(),
                "type", type, "orderId", orderId, "orderMode", 0, "orderType", 1);
        d.messages.add(0, m);
        server.orders.push(d, "messagerPush", m.toString());
        return m;
    }

    public synchronized void addNotice(String title, String content) {
        notices.add(0, obj("id", newId(), "title", title, "content", content, "remark", content,
                "createdAt", System.currentTimeMillis()));
    }

    public synchronized void addAd(String subject, String img, String link) {
        long now = System.currentTimeMillis();
        ads.add(0, obj("id", newId(), "subject", subject, "title", subject, "img", img, "bigImg", img, "link", link,
                "url", link, "startTime", now, "endTime", now + 7 * 24 * 3600 * 1000L, "duration", 3,
                "frequency", 3, "status", 1, "pop_up", 1, "createTime", now));
    }

    public synchronized void addStationMessage(String title, String content) {
        stationMessages.add(0, obj("id", newId(), "title", title, "content", content,
                "createTime", format("yyyy-MM-dd HH:mm", System.currentTimeMillis())));
    }

    public synchronized void addAnnouncement(String title, String msg) {
        announcements.add(0, obj("title", title, "msg", msg, "time", System.currentTimeMillis(), "status", 0));
    }

    /** From now on a driver whose app (as given at login) is older than versionName must update first (40108). **/
    public synchronized void requireVersion(String versionName) {
        minVersion = versionName;
    }

    private static boolean older(String version, String than) {
        String[] a = String.valueOf(version).split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** Publishes an app version; the APK is kept in the file store and served from the server. **/
    public synchronized void publishVersion(int versionNumber, String versionName, String description, byte[] apk) {
        String key = server.putFile("dfDriver-" + versionNumber + ".apk", apk);
        version = obj("versionNumber", String.valueOf(versionNumber), "versionName", versionName,
                "apkSize", String.format(Locale.US, "%.1fM", apk.length / 1048576.0), "description", description,
                "apkUrl", server.getBaseUrl() + key, "apkURL", server.getBaseUrl() + key);
    }

    /** Credits the driver's share of a paid order, as passengerPays does at the end of a trip. **/
    public synchronized void creditOrder(String phone, long orderId, double totalCost) {
        credit(byPhone.get(phone), orderId, totalCost);
    }

    public synchronized Driver driver(String phone) {
        return byPhone.get(phone);
    }

    /** The driver logs and emergency alarms received, oldest first. **/
    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    // ---------------- login, sessions ----------------

    JsonElement sendCode(String phone, String channel) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(40012, "手机号格式不正确");
        }
        String[] last = codes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < CODE_INTERVAL) {
            throw new Fail(40013, "验证码发送过于频繁，请稍后再试");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(now)});
        StandInServer.log(channel + " to " + phone + ": verification code " + code);
        return obj();
    }

    private void useCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFE) {
            throw new Fail(40014, "验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw new Fail(40012, "验证码错误");
        }
        codes.remove(phone);
    }

    private Driver known(String phone) {
        Driver d = byPhone.get(phone);
        if (d == null) {
            throw new Fail(40025, "该手机号尚未注册为司机");
        }
        if (d.frozen) {
            throw new Fail(40030, "账户已被冻结");
        }
        return d;
    }

    JsonElement login(String phone, String code, String deviceToken, String appVersion) {
        Driver d = known(phone);
        useCode(phone, code);
        d.appVersion = appVersion;
        return issue(d);
    }

    /** A new login ends the driver's other sessions: their calls answer "logged in on another device". **/
    private JsonObject issue(Driver d) {
        String token = UUID.randomUUID().toString().replace("-", "");
        for (Session s : sessions.values()) {
            if (s.driver == d && s.replacedCode == 0) {
                s.replacedCode = 40109;
            }
        }
        sessions.put(token, new Session(d));
        JsonObject answer = walkerInfo(d);
        answer.addProperty("token", token);
        answer.addProperty("sign", sign(d, token));
        answer.addProperty("chatId", "driver_" + d.phone);
        answer.addProperty("driverType", 3);
        answer.addProperty("licenseNum", d.plateNum);
        return answer;
    }

    private static String sign(Driver d, String token) {
        return Integer.toHexString((d.phone + token).hashCode()) + token.substring(0, 8);
    }

    /** Refresh: the token sent (even expired) gives a new one; the old one then answers "just refreshed". **/
    JsonElement refresh(String token) {
        Session s = token == null ? null : sessions.get(strip(token));
        if (s == null) {
            throw new Fail(40101, "无效的token");
        }
        if (s.replacedCode == 40109) {
            throw new Fail(40109, "账号已在其他设备登录");
        }
        if (s.replacedBy != null) {
            return obj("token", s.replacedBy, "sign", sign(s.driver, s.replacedBy));
        }
        String fresh = UUID.randomUUID().toString().replace("-", "");
        sessions.put(fresh, new Session(s.driver));
        s.replacedCode = 40106;
        s.replacedBy = fresh;
        return obj("token", fresh, "sign", sign(s.driver, fresh));
    }

    private static String strip(String token) {
        return token.startsWith("Bearer ") ? token.substring(7) : token;
    }

    Driver auth(String token) {
        if (token == null || token.isEmpty()) {
            throw new Fail(40107, "缺少token");
        }
        Session s = sessions.get(strip(token));
        if (s == null || !byPhone.containsValue(s.driver)) {
            throw new Fail(40101, "无效的token");
        }
        if (s.replacedCode != 0) {
            throw new Fail(s.replacedCode, s.replacedCode == 40109 ? "账号已在其他设备登录" : "token已刷新");
        }
        if (System.currentTimeMillis() > s.expires) {
            throw new Fail(40105, "token已过期");
        }
        if (s.driver.frozen) {
            throw new Fail(40030, "账户已被冻结");
        }
        if (minVersion != null && older(s.driver.appVersion, minVersion)) {
            throw new Fail(40108, "请升级到最新版本");
        }
        return s.driver;
    }

    JsonObject walkerInfo(Driver d) {
        JsonArray cars = new JsonArray();
        cars.add(obj("carid", d.id, "plateNum", d.plateNum, "licenseNum", d.plateNum, "carDescription", "白色 经济型"));
        return obj("driver", obj("id", d.id, "name", d.name, "phone", d.phone, "city", d.city, "portrait", d.portrait,
                "workStatus", d.workStatus, "driverType", 3, "businessId", 1, "remark", d.agreementDue ? 2 : 1,
                "agreement", d.agreementDue ? 0 : 1, "gender", 1, "type", d.type,
                "rating", rating(d), "listenMode", d.listenMode, "balance", String.valueOf(round(d.balance)),
                "carNum", d.plateNum, "carDescription", "白色 经济型", "enterpriseName", "示例出行",
                "faceSignIn", 1, "carList", cars),
                "carDescription", "白色 经济型", "licenseNum", d.plateNum, "plateNum", d.plateNum);
    }

    JsonElement deleteAccount(Driver d) {
        byPhone.remove(d.phone);
        return obj();
    }

    JsonElement latestVersion() {
        return obj("app_version", version);
    }

    JsonElement addLog(JsonObject entry) {
        logs.add(entry);
        return obj();
    }

    // ---------------- risk control ----------------

    JsonElement riskConfig(String phone) {
        Driver d = byPhone.get(phone);
        return obj("loginType", riskLoginType, "status", d == null ? -1 : d.faceStatus, "infoColleLiveCheck", 1,
                "loginLiveCheck", 1, "signLiveCheck", 1, "sign", 1, "iovSignCheck", 0, "iovOutcarCheck", 1,
                "signTimeSection", signSlots, "exclusionAppName", new JsonArray());
    }

    JsonElement checkCode(String phone, String code) {
        known(phone);
        useCode(phone, code);
        return obj();
    }

    JsonElement mouseCode(String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        mouseCodes.put(phone, code);
        return obj("validateData", code);
    }

    /** A face photo (and video): with a live check, the mouth code read aloud must be the one handed out. **/
    private void checkFace(Req r) {
        if (r.files.get("img") == null || r.files.get("img").length == 0) {
            throw new Fail(-1101, "未检测到人脸");
        }
        if ("1".equals(r.str("isLiveCheck")) && !String.valueOf(mouseCodes.remove(r.str("phone"))).equals(r.str("mouseCode"))) {
            throw new Fail(-5012, "活体检测未通过");
        }
    }

    JsonElement faceCollection(Req r) {
        Driver d = known(r.str("phone"));
        checkFace(r);
        server.putFile("face-" + d.phone, r.files.get("img"));
        d.faceStatus = 1;
        return obj();
    }

    JsonElement faceLogin(Req r) {
        Driver d = known(r.str("phone"));
        if (d.faceStatus != 1) {
            throw new Fail(-5001, "尚未录入人脸");
        }
        checkFace(r);
        return issue(d);
    }

    /** The sign-in slot (start,end) holding the given time of day, null outside all slots. **/
    private String slotOf(long time) {
        String hm = format("HH:mm", time);
        for (String slot : signSlots.split("&")) {
            String[] se = slot.split(",");
            if (hm.compareTo(se[0]) >= 0 && hm.compareTo(se[1]) < 0) {
                return slot;
            }
        }
        return null;
    }

    private JsonObject signOf(Driver d, String day, String slot) {
        for (JsonObject s : d.signIns) {
            if (s.get("day").getAsString().equals(day) && s.get("timeSection").getAsString().equals(slot)) {
                return s;
            }
        }
        return null;
    }

    JsonElement signIn(Driver d, Req r) {
        long now = System.currentTimeMillis();
        String slot = slotOf(now);
        if (slot == null) {
            throw new Fail(40040, "当前不在签到时间段内");
        }
        checkFace(r);
        if (signOf(d, format("yyyy-MM-dd", now), slot) == null) {
            d.signIns.add(obj("day", format("yyyy-MM-dd", now), "timeSection", slot, "time", now, "result", 1,
                    "address", r.str("address"), "lat", r.dbl("lat"), "lng", r.dbl("lng")));
        }
        return obj("signStatus", 2);
    }

    JsonElement signStatus(Driver d) {
        long now = System.currentTimeMillis();
        String slot = slotOf(now);
        return obj("signStatus", slot != null && signOf(d, format("yyyy-MM-dd", now), slot) != null ? 2 : 1);
    }

    /** Each slot of a day: signed (1), still open or to come (2), missed (-1). **/
    private List<JsonObject> dayDetail(Driver d, String day) {
        List<JsonObject> list = new ArrayList<>();
        String now = format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        for (String slot : signSlots.split("&")) {
            JsonObject s = signOf(d, day, slot);
            boolean over = now.compareTo(day + " " + slot.split(",")[1]) >= 0;
            list.add(obj("timeSection", slot, "result", s != null ? 1 : over ? -1 : 2,
                    "time", s != null ? s.get("time").getAsLong() : null));
        }
        return list;
    }

    JsonElement signsOfDay(Driver d, String day) {
        JsonArray list = new JsonArray();
        for (JsonObject o : dayDetail(d, day)) {
            list.add(o);
        }
        return obj("dataList", list);
    }

    /** The month's counts, and per day ("MM-dd", as the app reads the keys) the signed and missed slots. **/
    JsonElement signsOfMonth(Driver d, int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1, 0, 0, 0);
        int total = 0;
        int signed = 0;
        int absent = 0;
        JsonObject signDays = new JsonObject();
        JsonObject absentDays = new JsonObject();
        while (c.get(Calendar.MONTH) == month - 1 && c.getTimeInMillis() <= System.currentTimeMillis()) {
            String day = format("MM-dd", c.getTimeInMillis());
            for (JsonObject s : dayDetail(d, format("yyyy-MM-dd", c.getTimeInMillis()))) {
                int result = s.get("result").getAsInt();
                if (result == 1) {
                    signed++;
                    signDays.addProperty(day, signDays.has(day) ? signDays.get(day).getAsInt() + 1 : 1);
                } else if (result == -1) {
                    absent++;
                    absentDays.addProperty(day, absentDays.has(day) ? absentDays.get(day).getAsInt() + 1 : 1);
                }
                total += result == 2 ? 0 : 1;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return obj("totalCount", total, "signCount", signed, "absenceCount", absent, "signDayCount", signDays,
                "absenceDayCount", absentDays);
    }

    /** The car starts when it is this driver's; the OBD position agrees when the phone is within 200 m. **/
    JsonElement deviceCheck(Driver d, String carNum, double lat, double lng) {
        boolean ownCar = carNum != null && carNum.equals(d.plateNum);
        boolean near = d.posTime > 0 && Orders.km(d.lat, d.lng, lat, lng) < 0.2;
        return obj("startUp", ownCar ? 1 : 0, "obdPosition", ownCar && near ? 1 : 0);
    }

    // ---------------- work, positions ----------------

    void setWork(Driver d, int status) {
        long now = System.currentTimeMillis();
        if (status == 1 && !d.atWork()) {
            d.onlineSince = now;
        } else if (status == 0 && d.atWork()) {
            d.online.add(new long[]{d.onlineSince, now});
        }
        d.workStatus = status;
    }

    JsonElement updateWorkStatus(Driver d, int status, double lat, double lng) {
        if (status == 1) {
            for (Driver other : byPhone.values()) {
                if (other != d && other.atWork() && other.plateNum != null && other.plateNum.equals(d.plateNum)) {
                    throw new Fail(44000, obj("name", other.name, "phone", other.phone).toString());
                }
            }
        }
        if (lat != 0 || lng != 0) {
            moveTo(d, lat, lng);
        }
        setWork(d, status);
        return obj("workStatus", d.workStatus);
    }

    private void moveTo(Driver d, double lat, double lng) {
        d.lat = lat;
        d.lng = lng;
        d.posTime = System.currentTimeMillis();
        server.orders.driverMoved(d);
    }

    JsonElement setPos(Driver d, double lat, double lng, double direction) {
        moveTo(d, lat, lng);
        return obj("workStatus", d.workStatus);
    }

    JsonElement batchSetPos(Driver d, JsonArray positions) {
        if (positions != null) {
            for (JsonElement e : positions) {
                JsonObject p = e.getAsJsonObject();
                double lat = p.has("lat") ? p.get("lat").getAsDouble() : p.has("latitude") ? p.get("latitude").getAsDouble() : 0;
                double lng = p.has("lng") ? p.get("lng").getAsDouble() : p.has("longitude") ? p.get("longitude").getAsDouble() : 0;
                if (lat != 0 || lng != 0) {
                    moveTo(d, lat, lng);
                }
            }
        }
        return obj("workStatus", d.workStatus);
    }

    JsonElement businessList(Driver d) {
        JsonArray list = new JsonArray();
        String[] names = {"快车", "专车", "预约用车"};
        List<String> chosen = java.util.Arrays.asList(String.valueOf(d.businessIds).split(","));
        for (int i = 1; i <= names.length; i++) {
            list.add(obj("businessId", i, "businessName", names[i - 1], "selected", chosen.contains(String.valueOf(i)) ? 1 : 0));
        }
        return obj("businessList", list);
    }

    // ---------------- statistics ----------------

    /** Online minutes within [from, to), or only within the peaks (07-09, 17-19). **/
    private static double onlineMinutes(Driver d, long from, long to, boolean peakOnly) {
        List<long[]> spans = new ArrayList<>(d.online);
        if (d.atWork()) {
            spans.add(new long[]{d.onlineSince, System.currentTimeMillis()});
        }
        double minutes = 0;
        for (long[] span : spans) {
            long a = Math.max(span[0], from);
            long b = Math.min(span[1], to);
            if (b <= a) {
                continue;
            }
            if (!peakOnly) {
                minutes += (b - a) / 60000.0;
                continue;
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            for (long day = c.getTimeInMillis(); day < b; day += 24 * 3600 * 1000L) {
                for (int peak : new int[]{7, 17}) {
                    long pa = Math.max(a, day + peak * 3600 * 1000L);
                    long pb = Math.min(b, day + (peak + 2) * 3600 * 1000L);
                    minutes += Math.max(0, pb - pa) / 60000.0;
                }
            }
        }
        return minutes;
    }

    /** Offers, accepts, declines (offers others took or that ended), response times and income in [from, to). **/
    JsonObject figures(Driver d, long from, long to) {
        int offers = 0;
        int accepts = 0;
        int declines = 0;
        long responseMs = 0;
        double income = 0;
        for (JsonObject e : d.events) {
            long t = e.get("time").getAsLong();
            if (t < from || t >= to) {
                continue;
            }
            String kind = e.get("kind").getAsString();
            if ("offer".equals(kind)) {
                offers++;
                if (!server.orders.acceptedBy(e.get("orderId").getAsLong(), d) && !server.orders.offering(e.get("orderId").getAsLong())) {
                    declines++;
                }
            } else if ("accept".equals(kind)) {
                accepts++;
                responseMs += e.get("ms").getAsLong();
            } else if ("income".equals(kind)) {
                income += e.get("amount").getAsDouble();
            }
        }
        double minutes = onlineMinutes(d, from, to, false);
        int answered = accepts + declines;
        return obj("accept", accepts, "decline", declines, "income", round(income), "amount", round(income),
                "ratio", answered == 0 ? 0 : round(accepts * 1.0 / answered),
                "acceptRatio", answered == 0 ? 0 : round(accepts * 1.0 / answered),
                "declineRatio", answered == 0 ? 0 : round(declines * 1.0 / answered),
                "resRatio", offers == 0 ? 0 : round(answered * 1.0 / offers),
                "responseTime", accepts == 0 ? 0 : responseMs / accepts / 1000,
                "rating", rating(d), "minutes", Math.round(minutes),
                "peakMinutes", Math.round(onlineMinutes(d, from, to, true)));
    }

    double rating(Driver d) {
        return server.orders.passengerRatingOf(d);
    }

    static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonElement todayFigures(Driver d) {
        long today = startOfDay(System.currentTimeMillis());
        return figures(d, today, today + 24 * 3600 * 1000L);
    }

    JsonElement onlineTime(Driver d) {
        long today = startOfDay(System.currentTimeMillis());
        long end = today + 24 * 3600 * 1000L;
        return obj("todayMinutes", Math.round(onlineMinutes(d, today, end, false)),
                "todayPeakMinutes", Math.round(onlineMinutes(d, today, end, true)), "interval", 60);
    }

    JsonElement allStatistics(Driver d) {
        return obj("total", figures(d, 0, Long.MAX_VALUE), "period", todayFigures(d));
    }

    /** type 1: day of year, 2: week of year (weeks from Monday, week 1 holding 1 January), 3: month (1-12), each in year. **/
    JsonElement statisticsByType(Driver d, int type, int date, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(1);
        c.set(Calendar.YEAR, year);
        int field;
        if (type == 1) {
            c.set(Calendar.DAY_OF_YEAR, date);
            field = Calendar.DAY_OF_YEAR;
        } else if (type == 2) {
            c.set(Calendar.WEEK_OF_YEAR, date);
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            field = Calendar.WEEK_OF_YEAR;
        } else {
            c.set(Calendar.MONTH, date - 1);
            field = Calendar.MONTH;
        }
        long from = c.getTimeInMillis();
        c.add(field, 1);
        return obj("period", figures(d, from, c.getTimeInMillis()));
    }

    // ---------------- money ----------------

    /** The driver's part of a paid order becomes an income and is added to the balance. **/
    void credit(Driver d, long orderId, double totalCost) {
        double fee = round(totalCost * DRIVER_SHARE);
        long now = System.currentTimeMillis();
        d.incomes.add(0, obj("incomeId", newId(), "orderId", orderId, "createdAt", now, "fee", fee,
                "perFee", fee, "totalCost", totalCost, "percent", DRIVER_SHARE, "type", "订单收入", "bizType", "ORDER",
                "bizTypeString", "订单收入", "freeze", 0, "withdrawStatus", 0, "otherFee", 0));
        d.balance = round(d.balance + fee);
        d.events.add(obj("time", now, "kind", "income", "orderId", orderId, "amount", fee));
    }

    JsonElement incomeRemind(Driver d) {
        for (JsonObject income : d.incomes) {
            if (income.get("incomeId").getAsLong() > d.remindedIncome) {
                d.remindedIncome = income.get("incomeId").getAsLong();
                return obj("orderId", income.get("orderId").getAsLong(),
                        "msg", "您有一笔" + income.get("fee").getAsDouble() + "元的订单收入已到账");
            }
        }
        return obj();
    }

    JsonElement balance(Driver d) {
        boolean pending = false;
        for (JsonObject w : d.withdraws) {
            pending |= w.get("status").getAsInt() == 100;
        }
        return obj("balance", d.balance, "accountBalance", d.balance, "permit", d.balance > 0 && !pending,
                "limit", pending ? "有一笔提现正在处理中" : "");
    }

    private static final JsonArray MODES = new JsonArray();

    static {
        MODES.add(obj("key", "alipay", "name", "支付宝", "logo", ""));
        MODES.add(obj("key", "bank", "name", "银行卡", "logo", ""));
    }

    JsonElement withdrawModes() {
        return obj("withDrawMode", MODES);
    }

    JsonElement withdraw(Driver d, Req r) {
        double amount = r.dbl("amount");
        if (amount <= 0 || amount > d.balance + 0.001) {
            throw new Fail(40050, "提现金额超出可提现余额");
        }
        if (!((JsonObject) balance(d)).get("permit").getAsBoolean()) {
            throw new Fail(40051, "有一笔提现正在处理中");
        }
        JsonObject mode = MODES.get(0).getAsJsonObject();
        for (JsonElement m : MODES) {
            if (m.getAsJsonObject().get("key").getAsString().equals(r.str("mode"))) {
                mode = m.getAsJsonObject();
            }
        }
        long id = newId();
        d.withdraws.add(0, obj("id", id, "fee", round(amount), "account", r.str("accountNo"),
                "account_name", r.str("accountName"), "created_at", System.currentTimeMillis(), "status", 100,
                "status_info", "处理中", "logo", mode.get("logo").getAsString()));
        d.balance = round(d.balance - amount);
        for (JsonObject income : d.incomes) {
            if (income.get("withdrawStatus").getAsInt() == 0) {
                income.addProperty("withdrawStatus", 1);
                income.addProperty("applyId", id);
            }
        }
        d.lastAccount = obj("name", r.str("accountName"), "bankAccount", r.str("accountNo"),
                "depositBank", String.valueOf(r.str("bankName")), "bnkadr", String.valueOf(r.str("bankLocation")),
                "withdrawBank", mode);
        return obj("balance", d.balance);
    }

    JsonElement withdrawList(Driver d, int page, int size) {
        return page("withdraws", d.withdraws, page, size);
    }

    JsonElement incomeList(Driver d, int page, int size) {
        return page("charges", d.incomes, page, size);
    }

    JsonElement withdrawDetail(Driver d, long applyId) {
        JsonArray list = new JsonArray();
        for (JsonObject income : d.incomes) {
            if (income.has("applyId") && income.get("applyId").getAsLong() == applyId) {
                list.add(obj("applyId", applyId, "orderId", income.get("orderId"), "orderFee", income.get("totalCost"),
                        "percent", DRIVER_SHARE, "incomeFee", income.get("fee"), "incomeId", income.get("incomeId"),
                        "incomeTime", income.get("createdAt"), "bizType", "ORDER", "bizTypeString", "订单收入"));
            }
        }
        return obj("withdrawOrderDetail", list);
    }

    JsonElement lastWithdrawAccount(Driver d) {
        JsonObject answer = d.lastAccount != null ? d.lastAccount.deepCopy()
                : obj("name", d.name, "bankAccount", "", "depositBank", "", "bnkadr", "", "withdrawBank", MODES.get(0));
        answer.addProperty("aliAuthStatus", d.aliAuth ? 1 : 0);
        return answer;
    }

    // ---------------- messages, notices, ads ----------------

    JsonElement messages(Driver d, int page, int size) {
        return page("messageList", d.messages, page, size);
    }

    JsonElement deleteMessage(Driver d, long id) {
        for (Iterator<JsonObject> it = d.messages.iterator(); it.hasNext(); ) {
            if (it.next().get("id").getAsLong() == id) {
                it.remove();
                return obj();
            }
        }
        throw new Fail(40060, "消息不存在");
    }

    JsonElement stationMessages(int page, int size) {
        return page("msgList", stationMessages, page, size);
    }

    JsonElement announcements(int page, int size) {
        return page("messageList", announcements, page, size);
    }

    JsonElement homeNotice() {
        return notices.isEmpty() ? obj() : obj("notice", notices.get(0));
    }

    JsonElement noticeArticles() {
        return page("list", notices, 0, Math.max(1, notices.size()));
    }

    JsonElement noticeArticle(long id) {
        for (JsonObject n : notices) {
            if (n.get("id").getAsLong() == id) {
                return obj("article", n);
            }
        }
        throw new Fail(40060, "公告不存在");
    }

    JsonElement ads() {
        return page("list", ads, 0, Math.max(1, ads.size()));
    }

    JsonElement actions() {
        return page("actions", ads, 0, Math.max(1, ads.size()));
    }

    JsonElement appAdvertisement(String city) {
        long now = System.currentTimeMillis();
        for (JsonObject ad : ads) {
            if (now < ad.get("endTime").getAsLong()) {
                JsonObject a = ad.deepCopy();
                a.addProperty("city", city);
                return obj("appAdvertisement", a);
            }
        }
        return obj();
    }

    JsonElement recommandAward(Driver d, int type) {
        String who = type == 1 ? "司机" : "乘客";
        return obj("id", type, "activityRule", "每成功推荐一位" + who + "完成首单，奖励10元",
                "activityUrl", "", "shareTitle", "推荐" + who, "shareDesc", d.name + "邀请您加入",
                "shareThumbnail", "", "shareUrl", server.getBaseUrl() + "peppa-h5/recommend?type=" + type + "&phone=" + d.phone);
    }

    JsonElement emergency(Driver d, long orderId, String address, double lat, double lng) {
        StandInServer.log("EMERGENCY from " + d.phone + " (order " + orderId + ") at " + address + " " + lat + "," + lng);
        logs.add(obj("emergency", d.phone, "orderId", orderId, "address", address, "lat", lat, "lng", lng));
        return obj();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
