/*
 * Maps Driver objects to rows of the DRIVER SQLite table for greenDAO's AbstractDao, keyed by a
 * Long id. Properties fixes each field's ordinal and column name. createTable lays the 40 columns
 * out in that same order. The two bindValues overloads write fields into statement parameters at
 * ordinal + 1, and both readEntity methods read cursor columns at offset + ordinal. All four rely
 * on this one shared order, so adding, removing or moving a field means changing every one of them
 * together.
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
 * DAO for table "DRIVER".
*/
public class DriverDao extends AbstractDao<Driver, Long> {

    /**
     * Table name; createTable and dropTable spell the same name out literally in their SQL, so
     * changing this constant alone does not rename the table they act on.
     */
    public static final String TABLENAME = "DRIVER";

    /**
     * Properties of entity Driver.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * Ordinal 0 is the only key, and its column is named _id rather than ID, matching the
         * first column of createTable and what readKey reads at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Identify_card_number = new Property(2, String.class, "identify_card_number", false, "IDENTIFY_CARD_NUMBER");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Portrait = new Property(6, String.class, "portrait", false, "PORTRAIT");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property CarNum = new Property(8, String.class, "carNum", false, "CAR_NUM");
        public final static Property DriverNum = new Property(9, String.class, "driverNum", false, "DRIVER_NUM");
        public final static Property LicenseNum = new Property(10, String.class, "licenseNum", false, "LICENSE_NUM");
        public final static Property CarType = new Property(11, String.class, "carType", false, "CAR_TYPE");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property City = new Property(15, String.class, "city", false, "CITY");
        public final static Property RecommendBy = new Property(16, String.class, "recommendBy", false, "RECOMMEND_BY");
        /**
         * From here the boxed Integer properties map to INTEGER columns and may be null;
         * bindValues writes them with bindLong, widening each int to a long, and readEntity reads
         * them with getInt.
         */
        public final static Property TokenValidity = new Property(17, Integer.class, "tokenValidity", false, "TOKEN_VALIDITY");
        public final static Property Type = new Property(18, Integer.class, "type", false, "TYPE");
        public final static Property WorkStatus = new Property(19, Integer.class, "workStatus", false, "WORK_STATUS");
        /**
         * Balance is a String stored as TEXT rather than as a number, so it comes back as exactly
         * the string the entity held.
         */
        public final static Property Balance = new Property(20, String.class, "balance", false, "BALANCE");
        public final static Property BusinessId = new Property(21, Integer.class, "businessId", false, "BUSINESS_ID");
        public final static Property DriverType = new Property(22, Integer.class, "driverType", false, "DRIVER_TYPE");
        public final static Property CarDescription = new Property(23, String.class, "carDescription", false, "CAR_DESCRIPTION");
        /**
         * Rating is a Float in a REAL column, written with bindDouble and read back with getFloat;
         * the double written is an exact widening of the float, so a value such as 4.5f reads back
         * unchanged.
         */
        public final static Property Rating = new Property(24, Float.class, "rating", false, "RATING");
        public final static Property Remark = new Property(25, Integer.class, "remark", false, "REMARK");
        public final static Property Level = new Property(26, Integer.class, "level", false, "LEVEL");
        public final static Property Agreement = new Property(27, Integer.class, "agreement", false, "AGREEMENT");
        public final static Property Sign = new Property(28, String.class, "sign", false, "SIGN");
        public final static Property ChatId = new Property(29, String.class, "chatId", false, "CHAT_ID");
        public final static Property Gender = new Property(30, Integer.class, "gender", false, "GENDER");
        public final static Property ListenMode = new Property(31, Integer.class, "listenMode", false, "LISTEN_MODE");
        /**
         * FaceSignIn, WorkingDetect and ExclusionSwitch use primitive int, unlike their
         * neighbours; their columns are NOT NULL, and bindValues and readEntity handle them with
         * no null checks.
         */
        public final static Property FaceSignIn = new Property(32, int.class, "faceSignIn", false, "FACE_SIGN_IN");
        public final static Property WorkingDetect = new Property(33, int.class, "workingDetect", false, "WORKING_DETECT");
        public final static Property ExclusionSwitch = new Property(34, int.class, "exclusionSwitch", false, "EXCLUSION_SWITCH");
        public final static Property ExclusionPackage = new Property(35, String.class, "exclusionPackage", false, "EXCLUSION_PACKAGE");
        public final static Property WorkNum = new Property(36, String.class, "workNum", false, "WORK_NUM");
        /**
         * CarId is the only Long column besides the key and is read with getLong, so ids beyond
         * int range survive the round trip.
         */
        public final static Property CarId = new Property(37, Long.class, "carId", false, "CAR_ID");
        /**
         * The Java field keeps its underscore while the column is ENTERPRISE_ID; query code that
         * refers to this constant stays correct even though the two spellings differ.
         */
        public final static Property Enterprise_id = new Property(38, Integer.class, "enterprise_id", false, "ENTERPRISE_ID");
        public final static Property EnterpriseName = new Property(39, String.class, "enterpriseName", false, "ENTERPRISE_NAME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no owning session.
     */
    public DriverDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao along with the table configuration.
     */
    public DriverDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "DRIVER" and leaves an
        // existing table untouched; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must equal the Properties ordinals, because binding and reading go by
        // position; the trailing numbers give each ordinal. An INTEGER PRIMARY KEY AUTOINCREMENT
        // _id lets SQLite choose the row id whenever the key is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IDENTIFY_CARD_NUMBER\" TEXT," + // 2: identify_card_number
                "\"PHONE\" TEXT," + // 3: phone
                "\"EMAIL\" TEXT," + // 4: email
                "\"PASSWORD\" TEXT," + // 5: password
                "\"PORTRAIT\" TEXT," + // 6: portrait
                "\"ADDRESS\" TEXT," + // 7: address
                "\"CAR_NUM\" TEXT," + // 8: carNum
                "\"DRIVER_NUM\" TEXT," + // 9: driverNum
                "\"LICENSE_NUM\" TEXT," + // 10: licenseNum
                "\"CAR_TYPE\" TEXT," + // 11: carType
                "\"STATUS\" TEXT," + // 12: status
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"UPDATE_TIME\" TEXT," + // 14: updateTime
                "\"CITY\" TEXT," + // 15: city
                "\"RECOMMEND_BY\" TEXT," + // 16: recommendBy
                "\"TOKEN_VALIDITY\" INTEGER," + // 17: tokenValidity
                "\"TYPE\" INTEGER," + // 18: type
                "\"WORK_STATUS\" INTEGER," + // 19: workStatus
                "\"BALANCE\" TEXT," + // 20: balance
                "\"BUSINESS_ID\" INTEGER," + // 21: businessId
                "\"DRIVER_TYPE\" INTEGER," + // 22: driverType
                "\"CAR_DESCRIPTION\" TEXT," + // 23: carDescription
                "\"RATING\" REAL," + // 24: rating
                "\"REMARK\" INTEGER," + // 25: remark
                "\"LEVEL\" INTEGER," + // 26: level
                "\"AGREEMENT\" INTEGER," + // 27: agreement
                "\"SIGN\" TEXT," + // 28: sign
                "\"CHAT_ID\" TEXT," + // 29: chatId
                "\"GENDER\" INTEGER," + // 30: gender
                "\"LISTEN_MODE\" INTEGER," + // 31: listenMode
                "\"FACE_SIGN_IN\" INTEGER NOT NULL," + // 32: faceSignIn
                "\"WORKING_DETECT\" INTEGER NOT NULL," + // 33: workingDetect
                "\"EXCLUSION_SWITCH\" INTEGER NOT NULL," + // 34: exclusionSwitch
                "\"EXCLUSION_PACKAGE\" TEXT," + // 35: exclusionPackage
                "\"WORK_NUM\" TEXT," + // 36: workNum
                "\"CAR_ID\" INTEGER," + // 37: carId
                "\"ENTERPRISE_ID\" INTEGER," + // 38: enterprise_id
                "\"ENTERPRISE_NAME\" TEXT);"); // 39: enterpriseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "DRIVER", which does nothing on a
        // missing table, while dropTable(db, false) makes execSQL fail if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of entity into stmt for an insert or update, at index ordinal + 1 because
     * SQLite parameters count from 1; name, ordinal 1, goes to index 2. This overload serves
     * greenDAO's Database wrapper and must bind exactly what the SQLiteStatement overload binds.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Driver entity) {
        // Resets all parameters to NULL first, so a field that is null on this entity is stored as
        // NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a fresh row id through
        // the AUTOINCREMENT key; a non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String identify_card_number = entity.getIdentify_card_number();
        if (identify_card_number != null) {
            stmt.bindString(3, identify_card_number);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String carNum = entity.getCarNum();
        if (carNum != null) {
            stmt.bindString(9, carNum);
        }
 
        String driverNum = entity.getDriverNum();
        if (driverNum != null) {
            stmt.bindString(10, driverNum);
        }
 
        String licenseNum = entity.getLicenseNum();
        if (licenseNum != null) {
            stmt.bindString(11, licenseNum);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(12, carType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
 
        String recommendBy = entity.getRecommendBy();
        if (recommendBy != null) {
            stmt.bindString(17, recommendBy);
        }
 
        Integer tokenValidity = entity.getTokenValidity();
        if (tokenValidity != null) {
            // Integer fields go through bindLong; a tokenValidity of 30 is stored as the integer
            // 30.
            stmt.bindLong(18, tokenValidity);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(19, type);
        }
 
        Integer workStatus = entity.getWorkStatus();
        if (workStatus != null) {
            stmt.bindLong(20, workStatus);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(21, balance);
        }
 
        Integer businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(22, businessId);
        }
 
        Integer driverType = entity.getDriverType();
        if (driverType != null) {
            stmt.bindLong(23, driverType);
        }
 
        String carDescription = entity.getCarDescription();
        if (carDescription != null) {
            stmt.bindString(24, carDescription);
        }
 
        Float rating = entity.getRating();
        if (rating != null) {
            // The float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(25, rating);
        }
 
        Integer remark = entity.getRemark();
        if (remark != null) {
            stmt.bindLong(26, remark);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(27, level);
        }
 
        Integer agreement = entity.getAgreement();
        if (agreement != null) {
            stmt.bindLong(28, agreement);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(29, sign);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(30, chatId);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(31, gender);
        }
 
        Integer listenMode = entity.getListenMode();
        if (listenMode != null) {
            stmt.bindLong(32, listenMode);
        }
 
        // These three primitive ints are bound unconditionally, matching their NOT NULL columns; a
        // value of 0 is stored as 0, never as NULL.
        stmt.bindLong(33, entity.getFaceSignIn());
        stmt.bindLong(34, entity.getWorkingDetect());
        stmt.bindLong(35, entity.getExclusionSwitch());
        String exclusionPackage = entity.getExclusionPackage();
        if (exclusionPackage != null) {
            stmt.bindString(36, exclusionPackage);
        }
 
        String workNum = entity.getWorkNum();
        if (workNum != null) {
            stmt.bindString(37, workNum);
        }
 
        // carId is already a Long and is bound as is, with no widening.
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(38, carId);
        }
 
        Integer enterprise_id = entity.getEnterprise_id();
        if (enterprise_id != null) {
            stmt.bindLong(39, enterprise_id);
        }
 
        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            // enterpriseName, ordinal 39, is the last parameter at index 40, so a full row binds
            // indexes 1 through 40.
            stmt.bindString(40, enterpriseName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; both must
     * bind identical fields at identical indexes, or rows written through one path would not match
     * rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Driver entity) {
        // Same reset as above; without it, null fields would keep whatever an earlier entity bound
        // on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String identify_card_number = entity.getIdentify_card_number();
        if (identify_card_number != null) {
            stmt.bindString(3, identify_card_number);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String carNum = entity.getCarNum();
        if (carNum != null) {
            stmt.bindString(9, carNum);
        }
 
        String driverNum = entity.getDriverNum();
        if (driverNum != null) {
            stmt.bindString(10, driverNum);
        }
 
        String licenseNum = entity.getLicenseNum();
        if (licenseNum != null) {
            stmt.bindString(11, licenseNum);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(12, carType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
 
        String recommendBy = entity.getRecommendBy();
        if (recommendBy != null) {
            stmt.bindString(17, recommendBy);
        }
 
        Integer tokenValidity = entity.getTokenValidity();
        if (tokenValidity != null) {
            stmt.bindLong(18, tokenValidity);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(19, type);
        }
 
        Integer workStatus = entity.getWorkStatus();
        if (workStatus != null) {
            stmt.bindLong(20, workStatus);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(21, balance);
        }
 
        Integer businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(22, businessId);
        }
 
        Integer driverType = entity.getDriverType();
        if (driverType != null) {
            stmt.bindLong(23, driverType);
        }
 
        String carDescription = entity.getCarDescription();
        if (carDescription != null) {
            stmt.bindString(24, carDescription);
        }
 
        Float rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(25, rating);
        }
 
        Integer remark = entity.getRemark();
        if (remark != null) {
            stmt.bindLong(26, remark);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(27, level);
        }
 
        Integer agreement = entity.getAgreement();
        if (agreement != null) {
            stmt.bindLong(28, agreement);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(29, sign);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(30, chatId);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(31, gender);
        }
 
        Integer listenMode = entity.getListenMode();
        if (listenMode != null) {
            stmt.bindLong(32, listenMode);
        }
 
        // Bound with no null checks, as in the other overload, because the getters return
        // primitive ints.
        stmt.bindLong(33, entity.getFaceSignIn());
        stmt.bindLong(34, entity.getWorkingDetect());
        stmt.bindLong(35, entity.getExclusionSwitch());
        String exclusionPackage = entity.getExclusionPackage();
        if (exclusionPackage != null) {
            stmt.bindString(36, exclusionPackage);
        }
 
        String workNum = entity.getWorkNum();
        if (workNum != null) {
            stmt.bindString(37, workNum);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(38, carId);
        }
 
        Integer enterprise_id = entity.getEnterprise_id();
        if (enterprise_id != null) {
            stmt.bindLong(39, enterprise_id);
        }
 
        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(40, enterpriseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when it is NULL; offset lets the entity's
        // columns start anywhere in a wider cursor, so with offset 3 _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Driver from 40 consecutive cursor columns starting at offset and turns each
     * NULL in a nullable column into null; with offset 0, rating comes from column 24 and
     * enterpriseName from column 39.
     */
    @Override
    public Driver readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match both the column order and the Driver
        // constructor's parameter order; a swap between two fields of the same type would still
        // compile and mix up their values.
        Driver entity = new Driver( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identify_card_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // portrait
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // carNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // driverNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // licenseNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // carType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // recommendBy
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // tokenValidity
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // type
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // workStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // balance
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // businessId
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // driverType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // carDescription
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // rating
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // remark
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // level
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // agreement
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sign
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // chatId
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // gender
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // listenMode
            cursor.getInt(offset + 32), // faceSignIn
            cursor.getInt(offset + 33), // workingDetect
            cursor.getInt(offset + 34), // exclusionSwitch
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // exclusionPackage
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // workNum
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // carId
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // enterprise_id
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // enterpriseName
        );
        // Returns the new object; nothing here attaches it to the session or caches it.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Driver from the row at offset instead of creating a
     * new object, which suits refreshing an already loaded entity in place.
     */
    @Override
    public void readEntity(Cursor cursor, Driver entity, int offset) {
        // Each setter receives null for a NULL column, so a refreshed entity keeps no old value
        // that the row no longer holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentify_card_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPortrait(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCarNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDriverNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLicenseNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCarType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRecommendBy(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTokenValidity(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setWorkStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setBalance(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBusinessId(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setDriverType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCarDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRating(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setRemark(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setLevel(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setAgreement(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setSign(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setChatId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGender(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setListenMode(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        // Read with getInt directly, since these NOT NULL columns always hold a number.
        entity.setFaceSignIn(cursor.getInt(offset + 32));
        entity.setWorkingDetect(cursor.getInt(offset + 33));
        entity.setExclusionSwitch(cursor.getInt(offset + 34));
        entity.setExclusionPackage(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setWorkNum(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCarId(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setEnterprise_id(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setEnterpriseName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; storing it on the entity lets later
     * update, delete or getKey calls find the row. Example: inserting a Driver whose id is null,
     * which SQLite stores as row 7, leaves entity.getId() equal to 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Driver entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    @Override
    public Long getKey(Driver entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so it needs a non-null argument; a Driver
     * whose id is null counts as having no key.
     */
    @Override
    public boolean hasKey(Driver entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that Driver objects are mutable, so it may write values
     * such as the new key back into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
