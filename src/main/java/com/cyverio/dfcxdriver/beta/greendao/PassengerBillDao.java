/*
 * Maps PassengerBill entities to the PASSENGER_BILL table, which has only the _id key column.
 * Writing binds the id at position 1 when it is set, and reading takes the id from the cursor at
 * the given offset. After an insert, the SQLite row id is copied back into the entity. Since there
 * are no other columns, an insert with a null id simply adds a new row with the next id.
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
 * DAO for table "PASSENGER_BILL".
*/
public class PassengerBillDao extends AbstractDao<PassengerBill, Long> {

    public static final String TABLENAME = "PASSENGER_BILL";

    /**
     * Properties of entity PassengerBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public PassengerBillDao(DaoConfig config) {
        super(config);
    }
    
    public PassengerBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is the only column, so the table stores nothing but assigned ids.
        db.execSQL("CREATE TABLE " + constraint + "\"PASSENGER_BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASSENGER_BILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PassengerBill entity) {
        // Clearing first matters for a reused statement: with a null id nothing is bound, position
        // 1 reads as NULL, and AUTOINCREMENT chooses the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PassengerBill entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PassengerBill readEntity(Cursor cursor, int offset) {
        // A NULL _id gives an entity with a null id.
        PassengerBill entity = new PassengerBill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PassengerBill entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PassengerBill entity, long rowId) {
        // Copies the inserted row id into the entity; for row id 3, the entity's id becomes 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PassengerBill entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PassengerBill entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
