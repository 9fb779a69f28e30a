/*
 * Maps CommonLog entities to rows of the COMMON_LOG SQLite table for greenDAO: one auto-increment
 * id plus 23 nullable columns, two of them INTEGER and the rest TEXT. The Properties ordinals fix
 * the column order that every other method relies on. Both bindValues methods write field n to
 * parameter n+1, and both readEntity variants read field n from cursor column offset+n. An insert
 * leaves a null id unbound so SQLite assigns the row id, which updateKeyAfterInsert then copies
 * back into the entity. The base class uses getKey and hasKey to tell saved entities from unsaved
 * ones.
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
 * DAO for table "COMMON_LOG".
*/
public class CommonLogDao extends AbstractDao<CommonLog, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; renaming one without the
     * others sends queries to a table that was never created.
     */
    public static final String TABLENAME = "COMMON_LOG";

    /**
     * Properties of entity CommonLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * Id is the primary key, and its column is "_id" rather than the upper-case form the other
         * columns use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 becomes bind parameter 2 and cursor column offset+1; every later property
         * follows the same plus-one rule, up to Cuid at ordinal 23 and parameter 24.
         */
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property TypeDesc = new Property(2, String.class, "typeDesc", false, "TYPE_DESC");
        public final static Property NetStatus = new Property(3, String.class, "netStatus", false, "NET_STATUS");
        public final static Property DriverPhone = new Property(4, String.class, "driverPhone", false, "DRIVER_PHONE");
        public final static Property DriverCity = new Property(5, String.class, "driverCity", false, "DRIVER_CITY");
        public final static Property UploadTime = new Property(6, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property GpsStatus = new Property(7, String.class, "gpsStatus", false, "GPS_STATUS");
        public final static Property AppStatus = new Property(8, String.class, "appStatus", false, "APP_STATUS");
        public final static Property DriverStatus = new Property(9, String.class, "driverStatus", false, "DRIVER_STATUS");
        public final static Property OrderId = new Property(10, String.class, "orderId", false, "ORDER_ID");
        /**
         * Besides Type, this is the only Integer property, so it is bound with bindLong and read
         * with getInt, while its neighbours use strings.
         */
        public final static Property LocType = new Property(11, Integer.class, "locType", false, "LOC_TYPE");
        public final static Property LocTypeDesc = new Property(12, String.class, "locTypeDesc", false, "LOC_TYPE_DESC");
        /**
         * Coordinates are stored as strings in TEXT columns, so any ordering or range query on
         * them compares text rather than numbers; for example "10.5" sorts before "9.1".
         */
        public final static Property Longitude = new Property(13, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(14, String.class, "latitude", false, "LATITUDE");
        public final static Property LocationDesc = new Property(15, String.class, "locationDesc", false, "LOCATION_DESC");
        public final static Property LocationTime = new Property(16, String.class, "locationTime", false, "LOCATION_TIME");
        public final static Property Msg = new Property(17, String.class, "msg", false, "MSG");
        public final static Property UploadMethod = new Property(18, String.class, "uploadMethod", false, "UPLOAD_METHOD");
        public final static Property UploadParam = new Property(19, String.class, "uploadParam", false, "UPLOAD_PARAM");
        public final static Property DeviceModel = new Property(20, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property SystemVersion = new Property(21, String.class, "systemVersion", false, "SYSTEM_VERSION");
        public final static Property AppVersion = new Property(22, String.class, "appVersion", false, "APP_VERSION");
        /**
         * A new property needs ordinal 24 here and the same position in createTable, in both
         * bindValues methods and in both readEntity methods, or reads and writes will land in the
         * wrong columns.
         */
        public final static Property Cuid = new Property(23, String.class, "cuid", false, "CUID");
    }


    /**
     * Used when the DAO runs without a session; the DaoConfig carries the database, the column
     * list and the statement cache the base class needs.
     */
    public CommonLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session variant, used when a DaoSession builds its DAOs from the configs that DaoMaster
     * registered.
     */
    public CommonLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "COMMON_LOG" and
        // does nothing on an existing table; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing a row id, even after the highest row is
        // deleted; every other column allows NULL, which matches the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"TYPE_DESC\" TEXT," + // 2: typeDesc
                "\"NET_STATUS\" TEXT," + // 3: netStatus
                "\"DRIVER_PHONE\" TEXT," + // 4: driverPhone
                "\"DRIVER_CITY\" TEXT," + // 5: driverCity
                "\"UPLOAD_TIME\" TEXT," + // 6: uploadTime
                "\"GPS_STATUS\" TEXT," + // 7: gpsStatus
                "\"APP_STATUS\" TEXT," + // 8: appStatus
                "\"DRIVER_STATUS\" TEXT," + // 9: driverStatus
                "\"ORDER_ID\" TEXT," + // 10: orderId
                "\"LOC_TYPE\" INTEGER," + // 11: locType
                "\"LOC_TYPE_DESC\" TEXT," + // 12: locTypeDesc
                "\"LONGITUDE\" TEXT," + // 13: longitude
                "\"LATITUDE\" TEXT," + // 14: latitude
                "\"LOCATION_DESC\" TEXT," + // 15: locationDesc
                "\"LOCATION_TIME\" TEXT," + // 16: locationTime
                "\"MSG\" TEXT," + // 17: msg
                "\"UPLOAD_METHOD\" TEXT," + // 18: uploadMethod
                "\"UPLOAD_PARAM\" TEXT," + // 19: uploadParam
                "\"DEVICE_MODEL\" TEXT," + // 20: deviceModel
                "\"SYSTEM_VERSION\" TEXT," + // 21: systemVersion
                "\"APP_VERSION\" TEXT," + // 22: appVersion
                "\"CUID\" TEXT);"); // 23: cuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; DaoMaster's
        // upgrade path passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity through greenDAO's Database
     * abstraction; parameters are 1-based, so ordinal n goes to index n+1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonLog entity) {
        // Cached statements keep earlier bindings, so without this clear a null field would reuse
        // the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert writes NULL into the INTEGER PRIMARY KEY and
        // SQLite picks the next row id; a non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        // The Integer is unboxed and widened to long for bindLong; SQLite stores it as INTEGER
        // either way.
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String typeDesc = entity.getTypeDesc();
        if (typeDesc != null) {
            stmt.bindString(3, typeDesc);
        }
 
        // Each remaining field follows the same pattern: null leaves its slot unbound, and after
        // clearBindings an unbound slot is written as NULL.
        String netStatus = entity.getNetStatus();
        if (netStatus != null) {
            stmt.bindString(4, netStatus);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(5, driverPhone);
        }
 
        String driverCity = entity.getDriverCity();
        if (driverCity != null) {
            stmt.bindString(6, driverCity);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(7, uploadTime);
        }
 
        String gpsStatus = entity.getGpsStatus();
        if (gpsStatus != null) {
            stmt.bindString(8, gpsStatus);
        }
 
        String appStatus = entity.getAppStatus();
        if (appStatus != null) {
            stmt.bindString(9, appStatus);
        }
 
        String driverStatus = entity.getDriverStatus();
        if (driverStatus != null) {
            stmt.bindString(10, driverStatus);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(11, orderId);
        }
 
        Integer locType = entity.getLocType();
        if (locType != null) {
            stmt.bindLong(12, locType);
        }
 
        String locTypeDesc = entity.getLocTypeDesc();
        if (locTypeDesc != null) {
            stmt.bindString(13, locTypeDesc);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(14, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(15, latitude);
        }
 
        String locationDesc = entity.getLocationDesc();
        if (locationDesc != null) {
            stmt.bindString(16, locationDesc);
        }
 
        String locationTime = entity.getLocationTime();
        if (locationTime != null) {
            stmt.bindString(17, locationTime);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(18, msg);
        }
 
        String uploadMethod = entity.getUploadMethod();
        if (uploadMethod != null) {
            stmt.bindString(19, uploadMethod);
        }
 
        String uploadParam = entity.getUploadParam();
        if (uploadParam != null) {
            stmt.bindString(20, uploadParam);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(21, deviceModel);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(22, systemVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(23, appVersion);
        }
 
        String cuid = entity.getCuid();
        if (cuid != null) {
            // Index 24 is the last parameter, matching the 24 columns declared in createTable.
            stmt.bindString(24, cuid);
        }
    }

    /**
     * Same mapping as the DatabaseStatement variant, for callers that give the base class a raw
     * Android SQLiteStatement; both methods must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonLog entity) {
        // Same reason as above: leftover bindings from the previous entity must not leak into this
        // one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String typeDesc = entity.getTypeDesc();
        if (typeDesc != null) {
            stmt.bindString(3, typeDesc);
        }
 
        String netStatus = entity.getNetStatus();
        if (netStatus != null) {
            stmt.bindString(4, netStatus);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(5, driverPhone);
        }
 
        String driverCity = entity.getDriverCity();
        if (driverCity != null) {
            stmt.bindString(6, driverCity);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(7, uploadTime);
        }
 
        String gpsStatus = entity.getGpsStatus();
        if (gpsStatus != null) {
            stmt.bindString(8, gpsStatus);
        }
 
        String appStatus = entity.getAppStatus();
        if (appStatus != null) {
            stmt.bindString(9, appStatus);
        }
 
        String driverStatus = entity.getDriverStatus();
        if (driverStatus != null) {
            stmt.bindString(10, driverStatus);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(11, orderId);
        }
 
        Integer locType = entity.getLocType();
        if (locType != null) {
            stmt.bindLong(12, locType);
        }
 
        String locTypeDesc = entity.getLocTypeDesc();
        if (locTypeDesc != null) {
            stmt.bindString(13, locTypeDesc);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(14, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(15, latitude);
        }
 
        String locationDesc = entity.getLocationDesc();
        if (locationDesc != null) {
            stmt.bindString(16, locationDesc);
        }
 
        String locationTime = entity.getLocationTime();
        if (locationTime != null) {
            stmt.bindString(17, locationTime);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(18, msg);
        }
 
        String uploadMethod = entity.getUploadMethod();
        if (uploadMethod != null) {
            stmt.bindString(19, uploadMethod);
        }
 
        String uploadParam = entity.getUploadParam();
        if (uploadParam != null) {
            stmt.bindString(20, uploadParam);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(21, deviceModel);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(22, systemVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(23, appVersion);
        }
 
        String cuid = entity.getCuid();
        if (cuid != null) {
            stmt.bindString(24, cuid);
        }
    }

    /**
     * Reads only the primary key, from the first column of this entity's part of the row; the
     * isNull check returns null for a NULL id, since getLong alone cannot tell NULL apart from 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommonLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow property order, each read at offset plus its ordinal,
        // so with offset 5 the id comes from column 5 and cuid from column 28. The isNull checks
        // keep NULL columns as null instead of 0 or empty values.
        CommonLog entity = new CommonLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // netStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // driverPhone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // driverCity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uploadTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gpsStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // driverStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // locType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // locTypeDesc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // longitude
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // latitude
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // locationDesc
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // locationTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // msg
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // uploadMethod
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // uploadParam
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // deviceModel
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // systemVersion
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // appVersion
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // cuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommonLog entity, int offset) {
        // Overwrites every field of an existing instance, so a NULL column clears the field rather
        // than keeping its old value; the id is reset too, from the same column readKey uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTypeDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDriverPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDriverCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploadTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGpsStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDriverStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrderId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLocTypeDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLongitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLatitude(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocationDesc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocationTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMsg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUploadMethod(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUploadParam(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeviceModel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSystemVersion(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAppVersion(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCuid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommonLog entity, long rowId) {
        // rowId is the value SQLite assigned to _id; storing it makes hasKey treat the entity as
        // saved, so a later update targets this row. Returning it hands the same key back to the
        // base class.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommonLog entity) {
        // Tolerates null: a null entity and an unsaved entity both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CommonLog entity) {
        // An entity counts as saved once its id is set, either by the caller or by
        // updateKeyAfterInsert; unlike getKey, it dereferences the entity directly, so a null
        // argument throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that CommonLog instances can be modified, as the setters used by
        // the in-place readEntity and by updateKeyAfterInsert require.
        return true;
    }
    
}
