/*
 * Maps LocationPoint objects to the LOCATION_POINT table, which has one column, the AUTOINCREMENT
 * _id. bindValues writes that id, readEntity rebuilds an entity from column offset+0, and
 * updateKeyAfterInsert stores the row id SQLite assigned. An entity inserted with a null id
 * therefore comes back holding its new key.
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
 * DAO for table "LOCATION_POINT".
*/
public class LocationPointDao extends AbstractDao<LocationPoint, Long> {

    public static final String TABLENAME = "LOCATION_POINT";

    /**
     * Properties of entity LocationPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public LocationPointDao(DaoConfig config) {
        super(config);
    }
    
    public LocationPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the rowid. Its values grow with each
        // insert and are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_POINT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationPoint entity) {
        // Clearing resets parameter 1 to NULL before the optional bind below. A null id is then
        // inserted as NULL and SQLite assigns the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationPoint entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id. A query that places this entity's columns after k others
        // passes offset k.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocationPoint readEntity(Cursor cursor, int offset) {
        // A NULL _id column produces an entity with a null id rather than an unboxing failure.
        LocationPoint entity = new LocationPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocationPoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocationPoint entity, long rowId) {
        // Writes the assigned rowid back so that hasKey and getKey see the stored key. For
        // example, the first insert into a new table gives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocationPoint entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocationPoint entity) {
        // Dereferences entity without a check, so it must not be null, and true only means an id
        // is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write into the entity through setId after an insert and through
        // the three-argument readEntity.
        return true;
    }
    
}
