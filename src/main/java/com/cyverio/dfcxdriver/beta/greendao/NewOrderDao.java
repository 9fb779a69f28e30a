/*
 * Persists NewOrder objects in the NEW_ORDER SQLite table for greenDAO's AbstractDao, which calls
 * the hooks here for insert, update, load and query. All 85 fields share one fixed layout:
 * Properties ordinal n is the nth column declared in createTable, parameter n+1 in both bindValues
 * overloads, and cursor column offset+n in both readEntity methods. A field change must therefore
 * be made in all of these places. Boolean fields are stored as INTEGER 1 or 0, and null fields as
 * SQL NULL. The DaoSession given to the two-argument constructor is kept and passed to each entity
 * the base class attaches.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_ORDER".
*/
public class NewOrderDao extends AbstractDao<NewOrder, Long> {

    public static final String TABLENAME = "NEW_ORDER";

    /**
     * Properties of entity NewOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps id to _id, the table's rowid. It is null
         * for an entity that has not been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WalkerPhone = new Property(1, String.class, "walkerPhone", false, "WALKER_PHONE");
        /**
         * The Integer properties here and below are stored in INTEGER columns. They are written
         * with bindLong and read with getInt, so each value widens to long on the way in and
         * narrows to int on the way out.
         */
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property OrderType = new Property(4, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property PaymentMode = new Property(5, Integer.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentStatus = new Property(6, Integer.class, "paymentStatus", false, "PAYMENT_STATUS");
        /**
         * The Long time properties from ordinal 7 to 11 are INTEGER columns read and written with
         * getLong and bindLong, so no conversion or unit change happens in this DAO.
         */
        public final static Property BroadcastTime = new Property(7, Long.class, "broadcastTime", false, "BROADCAST_TIME");
        public final static Property WalkerAcceptTime = new Property(8, Long.class, "walkerAcceptTime", false, "WALKER_ACCEPT_TIME");
        public final static Property WalkArrivedTime = new Property(9, Long.class, "walkArrivedTime", false, "WALK_ARRIVED_TIME");
        public final static Property WalkEndTime = new Property(10, Long.class, "walkEndTime", false, "WALK_END_TIME");
        public final static Property WalkStartTime = new Property(11, Long.class, "walkStartTime", false, "WALK_START_TIME");
        /**
         * Coordinates are Double values in REAL columns. The start pair is at ordinals 12 and 13,
         * and the destination pair at 15 and 16.
         */
        public final static Property StartLatitude = new Property(12, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongtitude = new Property(13, Double.class, "startLongtitude", false, "START_LONGTITUDE");
        public final static Property StartAddress = new Property(14, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property DestLatitude = new Property(15, Double.class, "destLatitude", false, "DEST_LATITUDE");
        public final static Property DestLongtitude = new Property(16, Double.class, "destLongtitude", false, "DEST_LONGTITUDE");
        public final static Property DestAddress = new Property(17, String.class, "destAddress", false, "DEST_ADDRESS");
        public final static Property Remark = new Property(18, String.class, "remark", false, "REMARK");
        public final static Property CreateTime = new Property(19, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(20, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property RecvName = new Property(21, String.class, "recvName", false, "RECV_NAME");
        public final static Property RecvPhone = new Property(22, String.class, "recvPhone", false, "RECV_PHONE");
        /**
         * Unlike the Long time properties, endTime is a String kept in a TEXT column and passed
         * through unchanged.
         */
        public final static Property EndTime = new Property(23, String.class, "endTime", false, "END_TIME");
        public final static Property BussId = new Property(24, Integer.class, "bussId", false, "BUSS_ID");
        public final static Property OwnerPhone = new Property(25, String.class, "ownerPhone", false, "OWNER_PHONE");
        /**
         * The Double amounts from here to ordinal 34 go into REAL columns through bindDouble and
         * come back through getDouble, without any rounding or currency handling in this DAO.
         */
        public final static Property OtherFee = new Property(26, Double.class, "otherFee", false, "OTHER_FEE");
        public final static Property LoadFee = new Property(27, Double.class, "loadFee", false, "LOAD_FEE");
        public final static Property TotalCost = new Property(28, Double.class, "totalCost", false, "TOTAL_COST");
        public final static Property LoadDistance = new Property(29, Double.class, "loadDistance", false, "LOAD_DISTANCE");
        public final static Property ToStartDistance = new Property(30, Double.class, "toStartDistance", false, "TO_START_DISTANCE");
        public final static Property TimeFee = new Property(31, Double.class, "timeFee", false, "TIME_FEE");
        public final static Property StartCost = new Property(32, Double.class, "startCost", false, "START_COST");
        public final static Property TimeCost = new Property(33, Double.class, "timeCost", false, "TIME_COST");
        public final static Property DistanceCost = new Property(34, Double.class, "distanceCost", false, "DISTANCE_COST");
        public final static Property OrderMode = new Property(35, Integer.class, "orderMode", false, "ORDER_MODE");
        public final static Property AppointedTime = new Property(36, Long.class, "appointedTime", false, "APPOINTED_TIME");
        public final static Property Stations = new Property(37, Integer.class, "stations", false, "STATIONS");
        /**
         * orderId is an ordinary INTEGER column separate from the _id primary key. createTable
         * gives it no UNIQUE constraint, so several rows may share one orderId.
         */
        public final static Property OrderId = new Property(38, Long.class, "orderId", false, "ORDER_ID");
        public final static Property Rating = new Property(39, Double.class, "rating", false, "RATING");
        public final static Property Payable = new Property(40, Double.class, "payable", false, "PAYABLE");
        public final static Property Discount = new Property(41, Double.class, "discount", false, "DISCOUNT");
        public final static Property PersonNum = new Property(42, Integer.class, "personNum", false, "PERSON_NUM");
        public final static Property Seq = new Property(43, Integer.class, "seq", false, "SEQ");
        public final static Property HandleTime = new Property(44, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property EstCost = new Property(45, Double.class, "estCost", false, "EST_COST");
        public final static Property ValuationType = new Property(46, Integer.class, "valuationType", false, "VALUATION_TYPE");
        public final static Property ActualPassengerPhone = new Property(47, String.class, "actualPassengerPhone", false, "ACTUAL_PASSENGER_PHONE");
        public final static Property ActualPassengerName = new Property(48, String.class, "actualPassengerName", false, "ACTUAL_PASSENGER_NAME");
        public final static Property DispatchFee = new Property(49, Double.class, "dispatchFee", false, "DISPATCH_FEE");
        public final static Property EvaluateStatusCustomer = new Property(50, Integer.class, "evaluateStatusCustomer", false, "EVALUATE_STATUS_CUSTOMER");
        public final static Property EvaluateStatusDriver = new Property(51, Integer.class, "evaluateStatusDriver", false, "EVALUATE_STATUS_DRIVER");
        public final static Property TaximeterFee = new Property(52, Double.class, "taximeterFee", false, "TAXIMETER_FEE");
        public final static Property DriverEvaStatus = new Property(53, Integer.class, "driverEvaStatus", false, "DRIVER_EVA_STATUS");
        public final static Property EmptyDistanceCost = new Property(54, Double.class, "emptyDistanceCost", false, "EMPTY_DISTANCE_COST");
        public final static Property NightExtraFee = new Property(55, Double.class, "nightExtraFee", false, "NIGHT_EXTRA_FEE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0 and decoded in readEntity
         * with getShort != 0.
         */
        public final static Property AlterEnable = new Property(56, Boolean.class, "alterEnable", false, "ALTER_ENABLE");
        public final static Property AlterEnableReason = new Property(57, String.class, "alterEnableReason", false, "ALTER_ENABLE_REASON");
        public final static Property BusinessName = new Property(58, String.class, "businessName", false, "BUSINESS_NAME");
        public final static Property AdjustDistance = new Property(59, Double.class, "adjustDistance", false, "ADJUST_DISTANCE");
        public final static Property OrderAppointType = new Property(60, Integer.class, "orderAppointType", false, "ORDER_APPOINT_TYPE");
        public final static Property BookType = new Property(61, Integer.class, "bookType", false, "BOOK_TYPE");
        public final static Property FlightNumber = new Property(62, String.class, "flightNumber", false, "FLIGHT_NUMBER");
        public final static Property AcceptMode = new Property(63, Integer.class, "acceptMode", false, "ACCEPT_MODE");
        public final static Property DistanceExceedFee = new Property(64, Double.class, "distanceExceedFee", false, "DISTANCE_EXCEED_FEE");
        public final static Property TimeExceedFee = new Property(65, Double.class, "timeExceedFee", false, "TIME_EXCEED_FEE");
        public final static Property WaitFee = new Property(66, Double.class, "waitFee", false, "WAIT_FEE");
        public final static Property BridgeFee = new Property(67, Double.class, "bridgeFee", false, "BRIDGE_FEE");
        public final static Property ParkingFee = new Property(68, Double.class, "parkingFee", false, "PARKING_FEE");
        public final static Property AnyFee = new Property(69, Double.class, "anyFee", false, "ANY_FEE");
        public final static Property BussName = new Property(70, String.class, "bussName", false, "BUSS_NAME");
        public final static Property NonDeductibleCost = new Property(71, Double.class, "nonDeductibleCost", false, "NON_DEDUCTIBLE_COST");
        public final static Property WalkerPhoneAccepted = new Property(72, String.class, "walkerPhoneAccepted", false, "WALKER_PHONE_ACCEPTED");
        public final static Property WalkerPhoneBroadcast = new Property(73, String.class, "walkerPhoneBroadcast", false, "WALKER_PHONE_BROADCAST");
        public final static Property SecretaryName = new Property(74, String.class, "secretaryName", false, "SECRETARY_NAME");
        public final static Property OrderLevel = new Property(75, Integer.class, "orderLevel", false, "ORDER_LEVEL");
        public final static Property ChannelName = new Property(76, String.class, "channelName", false, "CHANNEL_NAME");
        /**
         * A second Boolean column at ordinal 77, encoded the same way as alterEnable.
         */
        public final static Property AppointDriverOrder = new Property(77, Boolean.class, "appointDriverOrder", false, "APPOINT_DRIVER_ORDER");
        public final static Property DriverName = new Property(78, String.class, "driverName", false, "DRIVER_NAME");
        public final static Property AppointDriverAutoCancelTime = new Property(79, Long.class, "appointDriverAutoCancelTime", false, "APPOINT_DRIVER_AUTO_CANCEL_TIME");
        public final static Property EstTime = new Property(80, Double.class, "estTime", false, "EST_TIME");
        public final static Property EstDist = new Property(81, Double.class, "estDist", false, "EST_DIST");
        /**
         * A third Boolean column at ordinal 82, encoded as 1 or 0 like the other two.
         */
        public final static Property Played = new Property(82, Boolean.class, "played", false, "PLAYED");
        public final static Property ExceedTime = new Property(83, Double.class, "exceedTime", false, "EXCEED_TIME");
        /**
         * The last property, at ordinal 84. It binds at parameter 85 and is read from offset+84,
         * so a new field appended after it takes ordinal 85, parameter 86 and column offset+85.
         */
        public final static Property OwnerId = new Property(84, Long.class, "ownerId", false, "OWNER_ID");
    }

    /**
     * Set only by the two-argument constructor and handed to every entity in attachEntity. With
     * the one-argument constructor it stays null, and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached through this DAO receive a null session.
     */
    public NewOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes both to AbstractDao and to the local field that attachEntity reads.
     */
    public NewOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declares the 85 columns in ordinal order, matching the Properties list. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, and no other column has a constraint, so every field may be
        // NULL. Booleans use INTEGER, Double and the fee fields use REAL, and Strings use TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WALKER_PHONE\" TEXT," + // 1: walkerPhone
                "\"STATUS\" INTEGER," + // 2: status
                "\"TYPE\" INTEGER," + // 3: type
                "\"ORDER_TYPE\" INTEGER," + // 4: orderType
                "\"PAYMENT_MODE\" INTEGER," + // 5: paymentMode
                "\"PAYMENT_STATUS\" INTEGER," + // 6: paymentStatus
                "\"BROADCAST_TIME\" INTEGER," + // 7: broadcastTime
                "\"WALKER_ACCEPT_TIME\" INTEGER," + // 8: walkerAcceptTime
                "\"WALK_ARRIVED_TIME\" INTEGER," + // 9: walkArrivedTime
                "\"WALK_END_TIME\" INTEGER," + // 10: walkEndTime
                "\"WALK_START_TIME\" INTEGER," + // 11: walkStartTime
                "\"START_LATITUDE\" REAL," + // 12: startLatitude
                "\"START_LONGTITUDE\" REAL," + // 13: startLongtitude
                "\"START_ADDRESS\" TEXT," + // 14: startAddress
                "\"DEST_LATITUDE\" REAL," + // 15: destLatitude
                "\"DEST_LONGTITUDE\" REAL," + // 16: destLongtitude
                "\"DEST_ADDRESS\" TEXT," + // 17: destAddress
                "\"REMARK\" TEXT," + // 18: remark
                "\"CREATE_TIME\" INTEGER," + // 19: createTime
                "\"UPDATE_TIME\" INTEGER," + // 20: updateTime
                "\"RECV_NAME\" TEXT," + // 21: recvName
                "\"RECV_PHONE\" TEXT," + // 22: recvPhone
                "\"END_TIME\" TEXT," + // 23: endTime
                "\"BUSS_ID\" INTEGER," + // 24: bussId
                "\"OWNER_PHONE\" TEXT," + // 25: ownerPhone
                "\"OTHER_FEE\" REAL," + // 26: otherFee
                "\"LOAD_FEE\" REAL," + // 27: loadFee
                "\"TOTAL_COST\" REAL," + // 28: totalCost
                "\"LOAD_DISTANCE\" REAL," + // 29: loadDistance
                "\"TO_START_DISTANCE\" REAL," + // 30: toStartDistance
                "\"TIME_FEE\" REAL," + // 31: timeFee
                "\"START_COST\" REAL," + // 32: startCost
                "\"TIME_COST\" REAL," + // 33: timeCost
                "\"DISTANCE_COST\" REAL," + // 34: distanceCost
                "\"ORDER_MODE\" INTEGER," + // 35: orderMode
                "\"APPOINTED_TIME\" INTEGER," + // 36: appointedTime
                "\"STATIONS\" INTEGER," + // 37: stations
                "\"ORDER_ID\" INTEGER," + // 38: orderId
                "\"RATING\" REAL," + // 39: rating
                "\"PAYABLE\" REAL," + // 40: payable
                "\"DISCOUNT\" REAL," + // 41: discount
                "\"PERSON_NUM\" INTEGER," + // 42: personNum
                "\"SEQ\" INTEGER," + // 43: seq
                "\"HANDLE_TIME\" INTEGER," + // 44: handleTime
                "\"EST_COST\" REAL," + // 45: estCost
                "\"VALUATION_TYPE\" INTEGER," + // 46: valuationType
                "\"ACTUAL_PASSENGER_PHONE\" TEXT," + // 47: actualPassengerPhone
                "\"ACTUAL_PASSENGER_NAME\" TEXT," + // 48: actualPassengerName
                "\"DISPATCH_FEE\" REAL," + // 49: dispatchFee
                "\"EVALUATE_STATUS_CUSTOMER\" INTEGER," + // 50: evaluateStatusCustomer
                "\"EVALUATE_STATUS_DRIVER\" INTEGER," + // 51: evaluateStatusDriver
                "\"TAXIMETER_FEE\" REAL," + // 52: taximeterFee
                "\"DRIVER_EVA_STATUS\" INTEGER," + // 53: driverEvaStatus
                "\"EMPTY_DISTANCE_COST\" REAL," + // 54: emptyDistanceCost
                "\"NIGHT_EXTRA_FEE\" REAL," + // 55: nightExtraFee
                "\"ALTER_ENABLE\" INTEGER," + // 56: alterEnable
                "\"ALTER_ENABLE_REASON\" TEXT," + // 57: alterEnableReason
                "\"BUSINESS_NAME\" TEXT," + // 58: businessName
                "\"ADJUST_DISTANCE\" REAL," + // 59: adjustDistance
                "\"ORDER_APPOINT_TYPE\" INTEGER," + // 60: orderAppointType
                "\"BOOK_TYPE\" INTEGER," + // 61: bookType
                "\"FLIGHT_NUMBER\" TEXT," + // 62: flightNumber
                "\"ACCEPT_MODE\" INTEGER," + // 63: acceptMode
                "\"DISTANCE_EXCEED_FEE\" REAL," + // 64: distanceExceedFee
                "\"TIME_EXCEED_FEE\" REAL," + // 65: timeExceedFee
                "\"WAIT_FEE\" REAL," + // 66: waitFee
                "\"BRIDGE_FEE\" REAL," + // 67: bridgeFee
                "\"PARKING_FEE\" REAL," + // 68: parkingFee
                "\"ANY_FEE\" REAL," + // 69: anyFee
                "\"BUSS_NAME\" TEXT," + // 70: bussName
                "\"NON_DEDUCTIBLE_COST\" REAL," + // 71: nonDeductibleCost
                "\"WALKER_PHONE_ACCEPTED\" TEXT," + // 72: walkerPhoneAccepted
                "\"WALKER_PHONE_BROADCAST\" TEXT," + // 73: walkerPhoneBroadcast
                "\"SECRETARY_NAME\" TEXT," + // 74: secretaryName
                "\"ORDER_LEVEL\" INTEGER," + // 75: orderLevel
                "\"CHANNEL_NAME\" TEXT," + // 76: channelName
                "\"APPOINT_DRIVER_ORDER\" INTEGER," + // 77: appointDriverOrder
                "\"DRIVER_NAME\" TEXT," + // 78: driverName
                "\"APPOINT_DRIVER_AUTO_CANCEL_TIME\" INTEGER," + // 79: appointDriverAutoCancelTime
                "\"EST_TIME\" REAL," + // 80: estTime
                "\"EST_DIST\" REAL," + // 81: estDist
                "\"PLAYED\" INTEGER," + // 82: played
                "\"EXCEED_TIME\" REAL," + // 83: exceedTime
                "\"OWNER_ID\" INTEGER);"); // 84: ownerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing NEW_ORDER table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewOrder entity) {
        // Resets all 85 parameters to NULL first, so every field skipped below because it is null
        // is written as NULL. For example, an order whose only non-null fields are id 7 and played
        // true binds 7 at parameter 1 and 1 at parameter 83, and the other 83 parameters stay
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT key on
        // insert. A non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String walkerPhone = entity.getWalkerPhone();
        if (walkerPhone != null) {
            // String fields are bound with bindString only when non-null. An empty string is
            // stored as an empty TEXT value, which differs from NULL.
            stmt.bindString(2, walkerPhone);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long for bindLong. For example, a status of 3 is bound as
            // 3L at parameter 3, one past its ordinal 2.
            stmt.bindLong(3, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(5, orderType);
        }
 
        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(6, paymentMode);
        }
 
        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(7, paymentStatus);
        }
 
        Long broadcastTime = entity.getBroadcastTime();
        if (broadcastTime != null) {
            // Long values go to bindLong unchanged. broadcastTime has ordinal 7, so it binds at
            // parameter 8.
            stmt.bindLong(8, broadcastTime);
        }
 
        Long walkerAcceptTime = entity.getWalkerAcceptTime();
        if (walkerAcceptTime != null) {
            stmt.bindLong(9, walkerAcceptTime);
        }
 
        Long walkArrivedTime = entity.getWalkArrivedTime();
        if (walkArrivedTime != null) {
            stmt.bindLong(10, walkArrivedTime);
        }
 
        Long walkEndTime = entity.getWalkEndTime();
        if (walkEndTime != null) {
            stmt.bindLong(11, walkEndTime);
        }
 
        Long walkStartTime = entity.getWalkStartTime();
        if (walkStartTime != null) {
            stmt.bindLong(12, walkStartTime);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            // Doubles are bound with bindDouble. startLatitude has ordinal 12 and binds at
            // parameter 13.
            stmt.bindDouble(13, startLatitude);
        }
 
        Double startLongtitude = entity.getStartLongtitude();
        if (startLongtitude != null) {
            stmt.bindDouble(14, startLongtitude);
        }
 
        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(15, startAddress);
        }
 
        Double destLatitude = entity.getDestLatitude();
        if (destLatitude != null) {
            stmt.bindDouble(16, destLatitude);
        }
 
        Double destLongtitude = entity.getDestLongtitude();
        if (destLongtitude != null) {
            stmt.bindDouble(17, destLongtitude);
        }
 
        String destAddress = entity.getDestAddress();
        if (destAddress != null) {
            stmt.bindString(18, destAddress);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is a Long here, bound at parameter 20 for ordinal 19, and read back with
            // getLong.
            stmt.bindLong(20, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(21, updateTime);
        }
 
        String recvName = entity.getRecvName();
        if (recvName != null) {
            stmt.bindString(22, recvName);
        }
 
        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(23, recvPhone);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            // endTime is bound as text at parameter 24, unlike the numeric time fields above it.
            stmt.bindString(24, endTime);
        }
 
        Integer bussId = entity.getBussId();
        if (bussId != null) {
            // bussId has ordinal 24 and binds at parameter 25. It is an Integer widened to long
            // like status.
            stmt.bindLong(25, bussId);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(26, ownerPhone);
        }
 
        Double otherFee = entity.getOtherFee();
        if (otherFee != null) {
            // The fee and cost Doubles run from parameter 27 to 35 and follow the same null check
            // as every other field.
            stmt.bindDouble(27, otherFee);
        }
 
        Double loadFee = entity.getLoadFee();
        if (loadFee != null) {
            stmt.bindDouble(28, loadFee);
        }
 
        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(29, totalCost);
        }
 
        Double loadDistance = entity.getLoadDistance();
        if (loadDistance != null) {
            stmt.bindDouble(30, loadDistance);
        }
 
        Double toStartDistance = entity.getToStartDistance();
        if (toStartDistance != null) {
            stmt.bindDouble(31, toStartDistance);
        }
 
        Double timeFee = entity.getTimeFee();
        if (timeFee != null) {
            stmt.bindDouble(32, timeFee);
        }
 
        Double startCost = entity.getStartCost();
        if (startCost != null) {
            stmt.bindDouble(33, startCost);
        }
 
        Double timeCost = entity.getTimeCost();
        if (timeCost != null) {
            stmt.bindDouble(34, timeCost);
        }
 
        Double distanceCost = entity.getDistanceCost();
        if (distanceCost != null) {
            stmt.bindDouble(35, distanceCost);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            // orderMode has ordinal 35 and binds at parameter 36.
            stmt.bindLong(36, orderMode);
        }
 
        Long appointedTime = entity.getAppointedTime();
        if (appointedTime != null) {
            stmt.bindLong(37, appointedTime);
        }
 
        Integer stations = entity.getStations();
        if (stations != null) {
            stmt.bindLong(38, stations);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            // orderId binds at parameter 39 for ordinal 38. It is a data column only, separate
            // from the id bound at parameter 1.
            stmt.bindLong(39, orderId);
        }
 
        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(40, rating);
        }
 
        Double payable = entity.getPayable();
        if (payable != null) {
            stmt.bindDouble(41, payable);
        }
 
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(42, discount);
        }
 
        Integer personNum = entity.getPersonNum();
        if (personNum != null) {
            // personNum and seq are Integers at parameters 43 and 44.
            stmt.bindLong(43, personNum);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(44, seq);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(45, handleTime);
        }
 
        Double estCost = entity.getEstCost();
        if (estCost != null) {
            stmt.bindDouble(46, estCost);
        }
 
        Integer valuationType = entity.getValuationType();
        if (valuationType != null) {
            stmt.bindLong(47, valuationType);
        }
 
        String actualPassengerPhone = entity.getActualPassengerPhone();
        if (actualPassengerPhone != null) {
            stmt.bindString(48, actualPassengerPhone);
        }
 
        String actualPassengerName = entity.getActualPassengerName();
        if (actualPassengerName != null) {
            stmt.bindString(49, actualPassengerName);
        }
 
        Double dispatchFee = entity.getDispatchFee();
        if (dispatchFee != null) {
            stmt.bindDouble(50, dispatchFee);
        }
 
        Integer evaluateStatusCustomer = entity.getEvaluateStatusCustomer();
        if (evaluateStatusCustomer != null) {
            stmt.bindLong(51, evaluateStatusCustomer);
        }
 
        Integer evaluateStatusDriver = entity.getEvaluateStatusDriver();
        if (evaluateStatusDriver != null) {
            stmt.bindLong(52, evaluateStatusDriver);
        }
 
        Double taximeterFee = entity.getTaximeterFee();
        if (taximeterFee != null) {
            stmt.bindDouble(53, taximeterFee);
        }
 
        Integer driverEvaStatus = entity.getDriverEvaStatus();
        if (driverEvaStatus != null) {
            stmt.bindLong(54, driverEvaStatus);
        }
 
        Double emptyDistanceCost = entity.getEmptyDistanceCost();
        if (emptyDistanceCost != null) {
            stmt.bindDouble(55, emptyDistanceCost);
        }
 
        Double nightExtraFee = entity.getNightExtraFee();
        if (nightExtraFee != null) {
            stmt.bindDouble(56, nightExtraFee);
        }
 
        Boolean alterEnable = entity.getAlterEnable();
        if (alterEnable != null) {
            // The Boolean becomes 1L for true and 0L for false. For example, alterEnable true
            // stores 1 in ALTER_ENABLE, and readEntity later turns that 1 back into true.
            stmt.bindLong(57, alterEnable ? 1L: 0L);
        }
 
        String alterEnableReason = entity.getAlterEnableReason();
        if (alterEnableReason != null) {
            stmt.bindString(58, alterEnableReason);
        }
 
        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(59, businessName);
        }
 
        Double adjustDistance = entity.getAdjustDistance();
        if (adjustDistance != null) {
            stmt.bindDouble(60, adjustDistance);
        }
 
        Integer orderAppointType = entity.getOrderAppointType();
        if (orderAppointType != null) {
            stmt.bindLong(61, orderAppointType);
        }
 
        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(62, bookType);
        }
 
        String flightNumber = entity.getFlightNumber();
        if (flightNumber != null) {
            stmt.bindString(63, flightNumber);
        }
 
        Integer acceptMode = entity.getAcceptMode();
        if (acceptMode != null) {
            stmt.bindLong(64, acceptMode);
        }
 
        Double distanceExceedFee = entity.getDistanceExceedFee();
        if (distanceExceedFee != null) {
            stmt.bindDouble(65, distanceExceedFee);
        }
 
        Double timeExceedFee = entity.getTimeExceedFee();
        if (timeExceedFee != null) {
            stmt.bindDouble(66, timeExceedFee);
        }
 
        Double waitFee = entity.getWaitFee();
        if (waitFee != null) {
            stmt.bindDouble(67, waitFee);
        }
 
        Double bridgeFee = entity.getBridgeFee();
        if (bridgeFee != null) {
            stmt.bindDouble(68, bridgeFee);
        }
 
        Double parkingFee = entity.getParkingFee();
        if (parkingFee != null) {
            stmt.bindDouble(69, parkingFee);
        }
 
        Double anyFee = entity.getAnyFee();
        if (anyFee != null) {
            stmt.bindDouble(70, anyFee);
        }
 
        String bussName = entity.getBussName();
        if (bussName != null) {
            stmt.bindString(71, bussName);
        }
 
        Double nonDeductibleCost = entity.getNonDeductibleCost();
        if (nonDeductibleCost != null) {
            stmt.bindDouble(72, nonDeductibleCost);
        }
 
        String walkerPhoneAccepted = entity.getWalkerPhoneAccepted();
        if (walkerPhoneAccepted != null) {
            stmt.bindString(73, walkerPhoneAccepted);
        }
 
        String walkerPhoneBroadcast = entity.getWalkerPhoneBroadcast();
        if (walkerPhoneBroadcast != null) {
            stmt.bindString(74, walkerPhoneBroadcast);
        }
 
        String secretaryName = entity.getSecretaryName();
        if (secretaryName != null) {
            stmt.bindString(75, secretaryName);
        }
 
        Integer orderLevel = entity.getOrderLevel();
        if (orderLevel != null) {
            stmt.bindLong(76, orderLevel);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(77, channelName);
        }
 
        Boolean appointDriverOrder = entity.getAppointDriverOrder();
        if (appointDriverOrder != null) {
            // Uses the same 1 or 0 encoding at parameter 78 for ordinal 77.
            stmt.bindLong(78, appointDriverOrder ? 1L: 0L);
        }
 
        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(79, driverName);
        }
 
        Long appointDriverAutoCancelTime = entity.getAppointDriverAutoCancelTime();
        if (appointDriverAutoCancelTime != null) {
            stmt.bindLong(80, appointDriverAutoCancelTime);
        }
 
        Double estTime = entity.getEstTime();
        if (estTime != null) {
            stmt.bindDouble(81, estTime);
        }
 
        Double estDist = entity.getEstDist();
        if (estDist != null) {
            stmt.bindDouble(82, estDist);
        }
 
        Boolean played = entity.getPlayed();
        if (played != null) {
            // played is encoded as 1 or 0 at parameter 83.
            stmt.bindLong(83, played ? 1L: 0L);
        }
 
        Double exceedTime = entity.getExceedTime();
        if (exceedTime != null) {
            stmt.bindDouble(84, exceedTime);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            // ownerId is the last parameter, 85, which matches the 85 columns declared in
            // createTable.
            stmt.bindLong(85, ownerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewOrder entity) {
        // Writes the same 85 parameters in the same order as the DatabaseStatement overload above.
        // A field added or moved in one overload must be added or moved identically here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // As in the other overload, a null id leaves parameter 1 NULL so SQLite chooses the
            // key on insert.
            stmt.bindLong(1, id);
        }
 
        String walkerPhone = entity.getWalkerPhone();
        if (walkerPhone != null) {
            stmt.bindString(2, walkerPhone);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(5, orderType);
        }
 
        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(6, paymentMode);
        }
 
        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(7, paymentStatus);
        }
 
        Long broadcastTime = entity.getBroadcastTime();
        if (broadcastTime != null) {
            stmt.bindLong(8, broadcastTime);
        }
 
        Long walkerAcceptTime = entity.getWalkerAcceptTime();
        if (walkerAcceptTime != null) {
            stmt.bindLong(9, walkerAcceptTime);
        }
 
        Long walkArrivedTime = entity.getWalkArrivedTime();
        if (walkArrivedTime != null) {
            stmt.bindLong(10, walkArrivedTime);
        }
 
        Long walkEndTime = entity.getWalkEndTime();
        if (walkEndTime != null) {
            stmt.bindLong(11, walkEndTime);
        }
 
        Long walkStartTime = entity.getWalkStartTime();
        if (walkStartTime != null) {
            stmt.bindLong(12, walkStartTime);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            stmt.bindDouble(13, startLatitude);
        }
 
        Double startLongtitude = entity.getStartLongtitude();
        if (startLongtitude != null) {
            stmt.bindDouble(14, startLongtitude);
        }
 
        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(15, startAddress);
        }
 
        Double destLatitude = entity.getDestLatitude();
        if (destLatitude != null) {
            stmt.bindDouble(16, destLatitude);
        }
 
        Double destLongtitude = entity.getDestLongtitude();
        if (destLongtitude != null) {
            stmt.bindDouble(17, destLongtitude);
        }
 
        String destAddress = entity.getDestAddress();
        if (destAddress != null) {
            stmt.bindString(18, destAddress);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(21, updateTime);
        }
 
        String recvName = entity.getRecvName();
        if (recvName != null) {
            stmt.bindString(22, recvName);
        }
 
        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(23, recvPhone);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(24, endTime);
        }
 
        Integer bussId = entity.getBussId();
        if (bussId != null) {
            stmt.bindLong(25, bussId);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(26, ownerPhone);
        }
 
        Double otherFee = entity.getOtherFee();
        if (otherFee != null) {
            stmt.bindDouble(27, otherFee);
        }
 
        Double loadFee = entity.getLoadFee();
        if (loadFee != null) {
            stmt.bindDouble(28, loadFee);
        }
 
        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(29, totalCost);
        }
 
        Double loadDistance = entity.getLoadDistance();
        if (loadDistance != null) {
            stmt.bindDouble(30, loadDistance);
        }
 
        Double toStartDistance = entity.getToStartDistance();
        if (toStartDistance != null) {
            stmt.bindDouble(31, toStartDistance);
        }
 
        Double timeFee = entity.getTimeFee();
        if (timeFee != null) {
            stmt.bindDouble(32, timeFee);
        }
 
        Double startCost = entity.getStartCost();
        if (startCost != null) {
            stmt.bindDouble(33, startCost);
        }
 
        Double timeCost = entity.getTimeCost();
        if (timeCost != null) {
            stmt.bindDouble(34, timeCost);
        }
 
        Double distanceCost = entity.getDistanceCost();
        if (distanceCost != null) {
            stmt.bindDouble(35, distanceCost);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(36, orderMode);
        }
 
        Long appointedTime = entity.getAppointedTime();
        if (appointedTime != null) {
            stmt.bindLong(37, appointedTime);
        }
 
        Integer stations = entity.getStations();
        if (stations != null) {
            stmt.bindLong(38, stations);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(39, orderId);
        }
 
        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(40, rating);
        }
 
        Double payable = entity.getPayable();
        if (payable != null) {
            stmt.bindDouble(41, payable);
        }
 
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(42, discount);
        }
 
        Integer personNum = entity.getPersonNum();
        if (personNum != null) {
            stmt.bindLong(43, personNum);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(44, seq);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(45, handleTime);
        }
 
        Double estCost = entity.getEstCost();
        if (estCost != null) {
            stmt.bindDouble(46, estCost);
        }
 
        Integer valuationType = entity.getValuationType();
        if (valuationType != null) {
            stmt.bindLong(47, valuationType);
        }
 
        String actualPassengerPhone = entity.getActualPassengerPhone();
        if (actualPassengerPhone != null) {
            stmt.bindString(48, actualPassengerPhone);
        }
 
        String actualPassengerName = entity.getActualPassengerName();
        if (actualPassengerName != null) {
            stmt.bindString(49, actualPassengerName);
        }
 
        Double dispatchFee = entity.getDispatchFee();
        if (dispatchFee != null) {
            stmt.bindDouble(50, dispatchFee);
        }
 
        Integer evaluateStatusCustomer = entity.getEvaluateStatusCustomer();
        if (evaluateStatusCustomer != null) {
            stmt.bindLong(51, evaluateStatusCustomer);
        }
 
        Integer evaluateStatusDriver = entity.getEvaluateStatusDriver();
        if (evaluateStatusDriver != null) {
            stmt.bindLong(52, evaluateStatusDriver);
        }
 
        Double taximeterFee = entity.getTaximeterFee();
        if (taximeterFee != null) {
            stmt.bindDouble(53, taximeterFee);
        }
 
        Integer driverEvaStatus = entity.getDriverEvaStatus();
        if (driverEvaStatus != null) {
            stmt.bindLong(54, driverEvaStatus);
        }
 
        Double emptyDistanceCost = entity.getEmptyDistanceCost();
        if (emptyDistanceCost != null) {
            stmt.bindDouble(55, emptyDistanceCost);
        }
 
        Double nightExtraFee = entity.getNightExtraFee();
        if (nightExtraFee != null) {
            stmt.bindDouble(56, nightExtraFee);
        }
 
        Boolean alterEnable = entity.getAlterEnable();
        if (alterEnable != null) {
            // Uses the same true to 1L and false to 0L encoding as the other overload, so either
            // path stores identical values.
            stmt.bindLong(57, alterEnable ? 1L: 0L);
        }
 
        String alterEnableReason = entity.getAlterEnableReason();
        if (alterEnableReason != null) {
            stmt.bindString(58, alterEnableReason);
        }
 
        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(59, businessName);
        }
 
        Double adjustDistance = entity.getAdjustDistance();
        if (adjustDistance != null) {
            stmt.bindDouble(60, adjustDistance);
        }
 
        Integer orderAppointType = entity.getOrderAppointType();
        if (orderAppointType != null) {
            stmt.bindLong(61, orderAppointType);
        }
 
        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(62, bookType);
        }
 
        String flightNumber = entity.getFlightNumber();
        if (flightNumber != null) {
            stmt.bindString(63, flightNumber);
        }
 
        Integer acceptMode = entity.getAcceptMode();
        if (acceptMode != null) {
            stmt.bindLong(64, acceptMode);
        }
 
        Double distanceExceedFee = entity.getDistanceExceedFee();
        if (distanceExceedFee != null) {
            stmt.bindDouble(65, distanceExceedFee);
        }
 
        Double timeExceedFee = entity.getTimeExceedFee();
        if (timeExceedFee != null) {
            stmt.bindDouble(66, timeExceedFee);
        }
 
        Double waitFee = entity.getWaitFee();
        if (waitFee != null) {
            stmt.bindDouble(67, waitFee);
        }
 
        Double bridgeFee = entity.getBridgeFee();
        if (bridgeFee != null) {
            stmt.bindDouble(68, bridgeFee);
        }
 
        Double parkingFee = entity.getParkingFee();
        if (parkingFee != null) {
            stmt.bindDouble(69, parkingFee);
        }
 
        Double anyFee = entity.getAnyFee();
        if (anyFee != null) {
            stmt.bindDouble(70, anyFee);
        }
 
        String bussName = entity.getBussName();
        if (bussName != null) {
            stmt.bindString(71, bussName);
        }
 
        Double nonDeductibleCost = entity.getNonDeductibleCost();
        if (nonDeductibleCost != null) {
            stmt.bindDouble(72, nonDeductibleCost);
        }
 
        String walkerPhoneAccepted = entity.getWalkerPhoneAccepted();
        if (walkerPhoneAccepted != null) {
            stmt.bindString(73, walkerPhoneAccepted);
        }
 
        String walkerPhoneBroadcast = entity.getWalkerPhoneBroadcast();
        if (walkerPhoneBroadcast != null) {
            stmt.bindString(74, walkerPhoneBroadcast);
        }
 
        String secretaryName = entity.getSecretaryName();
        if (secretaryName != null) {
            stmt.bindString(75, secretaryName);
        }
 
        Integer orderLevel = entity.getOrderLevel();
        if (orderLevel != null) {
            stmt.bindLong(76, orderLevel);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(77, channelName);
        }
 
        Boolean appointDriverOrder = entity.getAppointDriverOrder();
        if (appointDriverOrder != null) {
            stmt.bindLong(78, appointDriverOrder ? 1L: 0L);
        }
 
        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(79, driverName);
        }
 
        Long appointDriverAutoCancelTime = entity.getAppointDriverAutoCancelTime();
        if (appointDriverAutoCancelTime != null) {
            stmt.bindLong(80, appointDriverAutoCancelTime);
        }
 
        Double estTime = entity.getEstTime();
        if (estTime != null) {
            stmt.bindDouble(81, estTime);
        }
 
        Double estDist = entity.getEstDist();
        if (estDist != null) {
            stmt.bindDouble(82, estDist);
        }
 
        Boolean played = entity.getPlayed();
        if (played != null) {
            stmt.bindLong(83, played ? 1L: 0L);
        }
 
        Double exceedTime = entity.getExceedTime();
        if (exceedTime != null) {
            stmt.bindDouble(84, exceedTime);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            // ownerId again binds at the final parameter, 85.
            stmt.bindLong(85, ownerId);
        }
    }

    @Override
    protected final void attachEntity(NewOrder entity) {
        // Runs the base-class attach hook first, then gives the entity the stored session.
        super.attachEntity(entity);
        // Passes the daoSession field into the entity. When this DAO was built with the
        // one-argument constructor, that value is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so _id is at offset+0. A
        // SQL NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewOrder readEntity(Cursor cursor, int offset) {
        // Reads all 85 columns by position and passes them to the NewOrder constructor, so
        // argument order must match the ordinals. Each column is checked with isNull first and
        // turned into null, which avoids unboxing a missing value. For example, with offset 0
        // column 84 supplies ownerId, and with offset 10 the same field is read from column 94.
        NewOrder entity = new NewOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // walkerPhone
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // orderType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // paymentMode
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // paymentStatus
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // broadcastTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // walkerAcceptTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // walkArrivedTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // walkEndTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // walkStartTime
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // startLatitude
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // startLongtitude
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startAddress
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // destLatitude
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // destLongtitude
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // destAddress
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remark
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // createTime
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // updateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // recvName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // recvPhone
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // endTime
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // bussId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ownerPhone
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // otherFee
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // loadFee
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // totalCost
            cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // loadDistance
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // toStartDistance
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // timeFee
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // startCost
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // timeCost
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // distanceCost
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // orderMode
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // appointedTime
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // stations
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // orderId
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39), // rating
            cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40), // payable
            cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41), // discount
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // personNum
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // seq
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // handleTime
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // estCost
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // valuationType
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // actualPassengerPhone
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // actualPassengerName
            cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49), // dispatchFee
            cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50), // evaluateStatusCustomer
            cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51), // evaluateStatusDriver
            cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52), // taximeterFee
            cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53), // driverEvaStatus
            cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54), // emptyDistanceCost
            cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55), // nightExtraFee
            cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0, // alterEnable
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // alterEnableReason
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // businessName
            cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59), // adjustDistance
            cursor.isNull(offset + 60) ? null : cursor.getInt(offset + 60), // orderAppointType
            cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61), // bookType
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // flightNumber
            cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63), // acceptMode
            cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64), // distanceExceedFee
            cursor.isNull(offset + 65) ? null : cursor.getDouble(offset + 65), // timeExceedFee
            cursor.isNull(offset + 66) ? null : cursor.getDouble(offset + 66), // waitFee
            cursor.isNull(offset + 67) ? null : cursor.getDouble(offset + 67), // bridgeFee
            cursor.isNull(offset + 68) ? null : cursor.getDouble(offset + 68), // parkingFee
            cursor.isNull(offset + 69) ? null : cursor.getDouble(offset + 69), // anyFee
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // bussName
            cursor.isNull(offset + 71) ? null : cursor.getDouble(offset + 71), // nonDeductibleCost
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // walkerPhoneAccepted
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // walkerPhoneBroadcast
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // secretaryName
            cursor.isNull(offset + 75) ? null : cursor.getInt(offset + 75), // orderLevel
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // channelName
            cursor.isNull(offset + 77) ? null : cursor.getShort(offset + 77) != 0, // appointDriverOrder
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // driverName
            cursor.isNull(offset + 79) ? null : cursor.getLong(offset + 79), // appointDriverAutoCancelTime
            cursor.isNull(offset + 80) ? null : cursor.getDouble(offset + 80), // estTime
            cursor.isNull(offset + 81) ? null : cursor.getDouble(offset + 81), // estDist
            cursor.isNull(offset + 82) ? null : cursor.getShort(offset + 82) != 0, // played
            cursor.isNull(offset + 83) ? null : cursor.getDouble(offset + 83), // exceedTime
            cursor.isNull(offset + 84) ? null : cursor.getLong(offset + 84) // ownerId
        );
        // The instance is newly built; setting its session is left to attachEntity.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewOrder entity, int offset) {
        // Refills an existing instance from the row, id included, through its setters. A NULL
        // column sets the matching field to null even if the object held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWalkerPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getInt narrows the INTEGER column back into the Integer field that bindValues widened
        // with bindLong.
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOrderType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPaymentMode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPaymentStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Long time columns are read with getLong, keeping the full value written by bindLong.
        entity.setBroadcastTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setWalkerAcceptTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setWalkArrivedTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setWalkEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWalkStartTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setStartLatitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setStartLongtitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setStartAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDestLatitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setDestLongtitude(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setDestAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setRecvName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRecvPhone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // endTime comes back as text with getString, matching the bindString write.
        entity.setEndTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBussId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setOwnerPhone(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOtherFee(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setLoadFee(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setTotalCost(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setLoadDistance(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setToStartDistance(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setTimeFee(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setStartCost(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setTimeCost(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setDistanceCost(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setOrderMode(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setAppointedTime(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setStations(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        // orderId is read from offset+38 into its own field, separate from the id read at
        // offset+0.
        entity.setOrderId(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setRating(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setPayable(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setDiscount(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
        entity.setPersonNum(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setSeq(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setHandleTime(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setEstCost(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setValuationType(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        entity.setActualPassengerPhone(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setActualPassengerName(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setDispatchFee(cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49));
        entity.setEvaluateStatusCustomer(cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50));
        entity.setEvaluateStatusDriver(cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51));
        entity.setTaximeterFee(cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52));
        entity.setDriverEvaStatus(cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53));
        entity.setEmptyDistanceCost(cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54));
        entity.setNightExtraFee(cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55));
        // Decodes the stored integer with getShort != 0. A stored 1 reads as true, 0 as false, and
        // any other nonzero integer also as true, while NULL gives null.
        entity.setAlterEnable(cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0);
        entity.setAlterEnableReason(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setBusinessName(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setAdjustDistance(cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59));
        entity.setOrderAppointType(cursor.isNull(offset + 60) ? null : cursor.getInt(offset + 60));
        entity.setBookType(cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61));
        entity.setFlightNumber(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setAcceptMode(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        entity.setDistanceExceedFee(cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64));
        entity.setTimeExceedFee(cursor.isNull(offset + 65) ? null : cursor.getDouble(offset + 65));
        entity.setWaitFee(cursor.isNull(offset + 66) ? null : cursor.getDouble(offset + 66));
        entity.setBridgeFee(cursor.isNull(offset + 67) ? null : cursor.getDouble(offset + 67));
        entity.setParkingFee(cursor.isNull(offset + 68) ? null : cursor.getDouble(offset + 68));
        entity.setAnyFee(cursor.isNull(offset + 69) ? null : cursor.getDouble(offset + 69));
        entity.setBussName(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setNonDeductibleCost(cursor.isNull(offset + 71) ? null : cursor.getDouble(offset + 71));
        entity.setWalkerPhoneAccepted(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setWalkerPhoneBroadcast(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setSecretaryName(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setOrderLevel(cursor.isNull(offset + 75) ? null : cursor.getInt(offset + 75));
        entity.setChannelName(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        // appointDriverOrder uses the same nonzero-is-true decoding at offset+77.
        entity.setAppointDriverOrder(cursor.isNull(offset + 77) ? null : cursor.getShort(offset + 77) != 0);
        entity.setDriverName(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setAppointDriverAutoCancelTime(cursor.isNull(offset + 79) ? null : cursor.getLong(offset + 79));
        entity.setEstTime(cursor.isNull(offset + 80) ? null : cursor.getDouble(offset + 80));
        entity.setEstDist(cursor.isNull(offset + 81) ? null : cursor.getDouble(offset + 81));
        // played is decoded at offset+82 in the same way.
        entity.setPlayed(cursor.isNull(offset + 82) ? null : cursor.getShort(offset + 82) != 0);
        entity.setExceedTime(cursor.isNull(offset + 83) ? null : cursor.getDouble(offset + 83));
        // ownerId at offset+84 is the last column read, matching parameter 85 in bindValues.
        entity.setOwnerId(cursor.isNull(offset + 84) ? null : cursor.getLong(offset + 84));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewOrder entity, long rowId) {
        // rowId is the _id SQLite assigned, because _id is the rowid alias. Storing it lets later
        // updates and deletes locate the row. For example, the first insert into a new table
        // yields 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewOrder entity) {
        // Returns null for a null entity and for an entity with no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewOrder entity) {
        // Dereferences entity without a check, so it must not be null. True only means an id is
        // set, not that the row still exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write into NewOrder through its setters, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
