/*
 * Maps GrabOrderCache objects to rows of the GRAB_ORDER_CACHE table for greenDAO, keyed by a Long
 * id. Properties, createTable, both bindValues overloads and both readEntity methods share one
 * order of 8 columns, so each of them must change together when a field is added or moved. Every
 * field is a boxed Long or Integer stored in an INTEGER column and may be null. After an insert,
 * updateKeyAfterInsert writes SQLite's row id back into the entity.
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
 * DAO for table "GRAB_ORDER_CACHE".
*/
public class GrabOrderCacheDao extends AbstractDao<GrabOrderCache, Long> {

    /**
     * Table name; createTable and dropTable repeat it literally in their SQL.
     */
    public static final String TABLENAME = "GRAB_ORDER_CACHE";

    /**
     * Properties of entity GrabOrderCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id and is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * OrderId is a column separate from the _id row key, so a cached row's own id and the
         * order id it stores are distinct values.
         */
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property IOrderType = new Property(2, Integer.class, "iOrderType", false, "I_ORDER_TYPE");
        public final static Property OrderMode = new Property(3, Integer.class, "orderMode", false, "ORDER_MODE");
        public final static Property OrderType = new Property(4, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderAppointType = new Property(5, Integer.class, "orderAppointType", false, "ORDER_APPOINT_TYPE");
        public final static Property AcceptMode = new Property(6, Integer.class, "acceptMode", false, "ACCEPT_MODE");
        /**
         * GrabTime is a Long in an INTEGER column, read back with getLong so values beyond int
         * range survive.
         */
        public final static Property GrabTime = new Property(7, Long.class, "grabTime", false, "GRAB_TIME");
    }


    public GrabOrderCacheDao(DaoConfig config) {
        super(config);
    }
    
    public GrabOrderCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, execSQL fails on
        // it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GRAB_ORDER_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"I_ORDER_TYPE\" INTEGER," + // 2: iOrderType
                "\"ORDER_MODE\" INTEGER," + // 3: orderMode
                "\"ORDER_TYPE\" INTEGER," + // 4: orderType
                "\"ORDER_APPOINT_TYPE\" INTEGER," + // 5: orderAppointType
                "\"ACCEPT_MODE\" INTEGER," + // 6: acceptMode
                "\"GRAB_TIME\" INTEGER);"); // 7: grabTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is tolerated; with false, execSQL fails when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAB_ORDER_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at index ordinal + 1; grabTime, ordinal 7, goes to index 8. After
     * clearBindings, null fields stay NULL, and a null id lets SQLite assign the key on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GrabOrderCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        // The four Integer type and mode fields are widened to long by bindLong.
        Integer iOrderType = entity.getIOrderType();
        if (iOrderType != null) {
            stmt.bindLong(3, iOrderType);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(4, orderMode);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(5, orderType);
        }
 
        Integer orderAppointType = entity.getOrderAppointType();
        if (orderAppointType != null) {
            stmt.bindLong(6, orderAppointType);
        }
 
        Integer acceptMode = entity.getAcceptMode();
        if (acceptMode != null) {
            stmt.bindLong(7, acceptMode);
        }
 
        Long grabTime = entity.getGrabTime();
        if (grabTime != null) {
            stmt.bindLong(8, grabTime);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; both must bind the same fields
     * at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GrabOrderCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Integer iOrderType = entity.getIOrderType();
        if (iOrderType != null) {
            stmt.bindLong(3, iOrderType);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(4, orderMode);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(5, orderType);
        }
 
        Integer orderAppointType = entity.getOrderAppointType();
        if (orderAppointType != null) {
            stmt.bindLong(6, orderAppointType);
        }
 
        Integer acceptMode = entity.getAcceptMode();
        if (acceptMode != null) {
            stmt.bindLong(7, acceptMode);
        }
 
        Long grabTime = entity.getGrabTime();
        if (grabTime != null) {
            stmt.bindLong(8, grabTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset and returns null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a GrabOrderCache from 8 columns starting at offset, with null for each NULL column;
     * arguments reach the constructor by position in ordinal order.
     */
    @Override
    public GrabOrderCache readEntity(Cursor cursor, int offset) {
        GrabOrderCache entity = new GrabOrderCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // iOrderType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // orderMode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // orderType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // orderAppointType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // acceptMode
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // grabTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GrabOrderCache entity, int offset) {
        // Refreshes an existing entity in place from the row at offset; a NULL column sets its
        // field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIOrderType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOrderMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOrderType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrderAppointType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAcceptMode(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGrabTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /**
     * Stores the row id from the insert on the entity; row 12 makes getId() return 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(GrabOrderCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity and for an entity not yet inserted.
     */
    @Override
    public Long getKey(GrabOrderCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey; a null id means no key.
     */
    @Override
    public boolean hasKey(GrabOrderCache entity) {
        return entity.getId() != null;
    }

    /**
     * Marks GrabOrderCache objects as mutable, so AbstractDao may write the new key into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
