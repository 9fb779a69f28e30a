/*
 * Maps NewStation entities to rows of the NEW_STATION SQLite table through greenDAO's AbstractDao.
 * Eleven columns share one index order: the Properties ordinals, the column order in createTable,
 * the cursor offsets read in readEntity and, shifted up by one, the bind positions used in
 * bindValues. On insert, a null id leaves the _id slot unbound so SQLite assigns the next row id,
 * which updateKeyAfterInsert then writes back into the entity. The one custom query lists the
 * stations whose ORDER_ID matches a given order; it is built once and reused with a fresh
 * parameter on each call.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "NEW_STATION".
*/
public class NewStationDao extends AbstractDao<NewStation, Long> {

    public static final String TABLENAME = "NEW_STATION";

    /**
     * Properties of entity NewStation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is both the cursor offset (added to the row
         * offset) and, plus one, the bind position. For example, StartLatitude is ordinal 4, so it
         * is read at offset + 4 and bound at position 5. Only Id is flagged as the key, and it
         * maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property StartAddress = new Property(3, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property StartLatitude = new Property(4, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongtitude = new Property(5, Double.class, "startLongtitude", false, "START_LONGTITUDE");
        public final static Property DestAddress = new Property(6, String.class, "destAddress", false, "DEST_ADDRESS");
        public final static Property DestLatitude = new Property(7, Double.class, "destLatitude", false, "DEST_LATITUDE");
        public final static Property DestLongtitude = new Property(8, Double.class, "destLongtitude", false, "DEST_LONGTITUDE");
        public final static Property RecvName = new Property(9, String.class, "recvName", false, "RECV_NAME");
        public final static Property RecvPhone = new Property(10, String.class, "recvPhone", false, "RECV_PHONE");
    }

    /**
     * Cached query for _queryNewOrder_BatchList; it is null until the first call, then built once
     * and shared, guarded by the lock on this DAO.
     */
    private Query<NewStation> newOrder_BatchListQuery;


    public NewStationDao(DaoConfig config) {
        super(config);
    }
    
    public NewStationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "NEW_STATION", so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_STATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"STATUS\" INTEGER," + // 2: status
                "\"START_ADDRESS\" TEXT," + // 3: startAddress
                "\"START_LATITUDE\" REAL," + // 4: startLatitude
                "\"START_LONGTITUDE\" REAL," + // 5: startLongtitude
                "\"DEST_ADDRESS\" TEXT," + // 6: destAddress
                "\"DEST_LATITUDE\" REAL," + // 7: destLatitude
                "\"DEST_LONGTITUDE\" REAL," + // 8: destLongtitude
                "\"RECV_NAME\" TEXT," + // 9: recvName
                "\"RECV_PHONE\" TEXT);"); // 10: recvPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_STATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewStation entity) {
        // Earlier values are cleared first because the statement is reused. Any field left null
        // below is then not bound at all, and SQLite reads an unbound parameter as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, which inserts NULL into the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and lets SQLite choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        // The Integer status is widened to long for binding; the column is INTEGER and readEntity
        // reads it back with getInt.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(4, startAddress);
        }
 
        // Coordinates bind as doubles into REAL columns, here at positions 5 and 6.
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            stmt.bindDouble(5, startLatitude);
        }
 
        Double startLongtitude = entity.getStartLongtitude();
        if (startLongtitude != null) {
            stmt.bindDouble(6, startLongtitude);
        }
 
        String destAddress = entity.getDestAddress();
        if (destAddress != null) {
            stmt.bindString(7, destAddress);
        }
 
        Double destLatitude = entity.getDestLatitude();
        if (destLatitude != null) {
            stmt.bindDouble(8, destLatitude);
        }
 
        Double destLongtitude = entity.getDestLongtitude();
        if (destLongtitude != null) {
            stmt.bindDouble(9, destLongtitude);
        }
 
        String recvName = entity.getRecvName();
        if (recvName != null) {
            stmt.bindString(10, recvName);
        }
 
        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(11, recvPhone);
        }
    }

    /**
     * Binds the same values at the same positions as the DatabaseStatement overload, but for a raw
     * Android SQLiteStatement; a change to one overload must be made in the other too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewStation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(4, startAddress);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            stmt.bindDouble(5, startLatitude);
        }
 
        Double startLongtitude = entity.getStartLongtitude();
        if (startLongtitude != null) {
            stmt.bindDouble(6, startLongtitude);
        }
 
        String destAddress = entity.getDestAddress();
        if (destAddress != null) {
            stmt.bindString(7, destAddress);
        }
 
        Double destLatitude = entity.getDestLatitude();
        if (destLatitude != null) {
            stmt.bindDouble(8, destLatitude);
        }
 
        Double destLongtitude = entity.getDestLongtitude();
        if (destLongtitude != null) {
            stmt.bindDouble(9, destLongtitude);
        }
 
        String recvName = entity.getRecvName();
        if (recvName != null) {
            stmt.bindString(10, recvName);
        }
 
        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(11, recvPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the row offset, returning null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewStation readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven consecutive columns starting at offset. Because isNull
        // is checked before each typed getter, a NULL column becomes a null field rather than a
        // number.
        NewStation entity = new NewStation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startAddress
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // startLatitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // startLongtitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // destAddress
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // destLatitude
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // destLongtitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // recvName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // recvPhone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewStation entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, setting a field to
        // null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStartAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setStartLongtitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setDestAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDestLatitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDestLongtitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setRecvName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecvPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewStation entity, long rowId) {
        // Stores the row id SQLite assigned on insert into the entity, so a NewStation inserted
        // with a null id carries its key afterwards; for example, row id 12 makes getId() return
        // 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewStation entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewStation entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null; an entity whose
        // id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "batchList" to-many relationship of NewOrder. */
    public List<NewStation> _queryNewOrder_BatchList(Long orderId) {
        // The lock makes the lazy build happen only once even when several threads call at the
        // same time; only the check and the build are inside it.
        synchronized (this) {
            if (newOrder_BatchListQuery == null) {
                QueryBuilder<NewStation> queryBuilder = queryBuilder();
                // eq(null) adds a single ? parameter as a placeholder. Each call fills it through
                // setParameter(0, ...), so the null given here is never used in a search.
                queryBuilder.where(Properties.OrderId.eq(null));
                newOrder_BatchListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter does not clash with a call on another thread. list then returns the stations
        // whose ORDER_ID equals orderId, or an empty list if none match.
        Query<NewStation> query = newOrder_BatchListQuery.forCurrentThread();
        query.setParameter(0, orderId);
        return query.list();
    }

}
