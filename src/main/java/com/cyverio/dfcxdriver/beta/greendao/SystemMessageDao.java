/*
 * Maps SystemMessage entities to the SYSTEM_MESSAGE table with eight columns. The Properties
 * ordinals, the createTable column order and the readEntity offsets all run in the same order, and
 * bind positions are those ordinals plus one. Null fields are left unbound on write and NULL
 * columns become null fields on read, so every field round-trips, null included. After an insert,
 * updateKeyAfterInsert writes the SQLite row id back into the entity.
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
 * DAO for table "SYSTEM_MESSAGE".
*/
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at position n + 1; for example,
         * CreateTime, ordinal 4, is read at offset + 4 and bound at position 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property OrderId = new Property(5, Long.class, "orderId", false, "ORDER_ID");
        public final static Property OrderMode = new Property(6, Integer.class, "orderMode", false, "ORDER_MODE");
        public final static Property OrderType = new Property(7, Integer.class, "orderType", false, "ORDER_TYPE");
    }


    public SystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Integer and Long fields both become INTEGER columns, and Strings become TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"MESSAGE\" TEXT," + // 3: message
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"ORDER_ID\" INTEGER," + // 5: orderId
                "\"ORDER_MODE\" INTEGER," + // 6: orderMode
                "\"ORDER_TYPE\" INTEGER);"); // 7: orderType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // The statement may be reused across entities, so old values are cleared first; a null
        // field below then stays unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        // A null id lets the AUTOINCREMENT key choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields such as type, orderMode and orderType are bound through bindLong and read
        // back with getInt.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        // createTime is a Long bound at position 5 and read with getLong, so its full 64-bit value
        // is kept.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(6, orderId);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(7, orderMode);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(8, orderType);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(6, orderId);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(7, orderMode);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(8, orderType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, returning null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // Creates a new entity from eight columns starting at offset. isNull is checked before
        // each getter, so NULL columns give null fields rather than numbers.
        SystemMessage entity = new SystemMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // orderId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // orderMode
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // orderType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping, overwriting every
        // field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOrderId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOrderMode(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOrderType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes can find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SystemMessage entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessage entity) {
        // Requires a non-null entity; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
