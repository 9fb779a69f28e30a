/*
 * Maps LocationTest objects to the LOCATION_TEST table, which consists only of an AUTOINCREMENT
 * _id. bindValues writes the id when it is set, readEntity reads it back from column offset+0, and
 * updateKeyAfterInsert copies the SQLite row id into the entity. Inserting an entity whose id is
 * null therefore yields the next unused key.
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
 * DAO for table "LOCATION_TEST".
*/
public class LocationTestDao extends AbstractDao<LocationTest, Long> {

    public static final String TABLENAME = "LOCATION_TEST";

    /**
     * Properties of entity LocationTest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public LocationTestDao(DaoConfig config) {
        super(config);
    }
    
    public LocationTestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As the rowid alias with AUTOINCREMENT, _id increases with every insert and ids of
        // deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_TEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_TEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationTest entity) {
        // Clearing ensures parameter 1 is NULL whenever id is null, so no id bound for an earlier
        // entity is reused on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationTest entity) {
        // Follows exactly the same binding as the DatabaseStatement overload above, and both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id at offset+0 is SQL NULL. Otherwise it returns the stored key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocationTest readEntity(Cursor cursor, int offset) {
        LocationTest entity = new LocationTest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocationTest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocationTest entity, long rowId) {
        // rowId is the new _id because _id aliases the rowid. Storing it makes hasKey true for the
        // inserted entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocationTest entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocationTest entity) {
        // Requires a non-null entity, unlike getKey. True means an id is set, not that the row
        // exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
