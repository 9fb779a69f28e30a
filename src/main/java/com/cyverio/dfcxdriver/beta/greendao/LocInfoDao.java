/*
 * Maps LocInfo objects to rows of the LOC_INFO SQLite table for greenDAO's AbstractDao, which runs
 * insert, update, load and query through the hooks here. Each field has one fixed position.
 * Properties ordinal n is the nth column in createTable, statement parameter n+1 in bindValues,
 * and cursor column offset+n in readEntity. Writes go through bindValues and reads through
 * readEntity. After an insert, updateKeyAfterInsert copies the SQLite row id into the entity. Null
 * fields are stored as SQL NULL and read back as null.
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
 * DAO for table "LOC_INFO".
*/
public class LocInfoDao extends AbstractDao<LocInfo, Long> {

    public static final String TABLENAME = "LOC_INFO";

    /**
     * Properties of entity LocInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes the column position, and true marks _id as
         * the primary key. A new field must be added at the same position here, in createTable, in
         * both bindValues overloads and in both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Altitude = new Property(2, Double.class, "altitude", false, "ALTITUDE");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ErrorCode = new Property(4, Integer.class, "errorCode", false, "ERROR_CODE");
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Lontitude = new Property(6, Double.class, "lontitude", false, "LONTITUDE");
        public final static Property LocationDescribe = new Property(7, String.class, "locationDescribe", false, "LOCATION_DESCRIBE");
        public final static Property Radius = new Property(8, Float.class, "radius", false, "RADIUS");
        public final static Property Speed = new Property(9, Float.class, "speed", false, "SPEED");
    }


    public LocInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This class keeps no reference to the session; it only hands it to AbstractDao.
     */
    public LocInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it when
        // the table already exists then does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, which makes it the SQLite rowid. An insert
        // with a NULL id gets a fresh value that is not reused after deletes. No other column is
        // NOT NULL, so every boxed field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"LOC_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"ALTITUDE\" REAL," + // 2: altitude
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"ERROR_CODE\" INTEGER," + // 4: errorCode
                "\"LATITUDE\" REAL," + // 5: latitude
                "\"LONTITUDE\" REAL," + // 6: lontitude
                "\"LOCATION_DESCRIBE\" TEXT," + // 7: locationDescribe
                "\"RADIUS\" REAL," + // 8: radius
                "\"SPEED\" REAL);"); // 9: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocInfo entity) {
        // Clearing first resets all ten parameters to NULL. A field skipped below because it is
        // null is then written as NULL, not as a value left bound from an earlier entity on the
        // same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite chooses the key on insert. A non-null id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(3, altitude);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        Integer errorCode = entity.getErrorCode();
        // The Integer is widened to long for bindLong, and readEntity narrows it back with getInt.
        if (errorCode != null) {
            stmt.bindLong(5, errorCode);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
 
        Double lontitude = entity.getLontitude();
        if (lontitude != null) {
            stmt.bindDouble(7, lontitude);
        }
 
        String locationDescribe = entity.getLocationDescribe();
        if (locationDescribe != null) {
            stmt.bindString(8, locationDescribe);
        }
 
        Float radius = entity.getRadius();
        // radius and speed are Float but are bound with bindDouble into REAL columns, and
        // readEntity reads them with getFloat.
        if (radius != null) {
            stmt.bindDouble(9, radius);
        }
 
        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(10, speed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocInfo entity) {
        // Uses the same ten parameter positions and null handling as the DatabaseStatement
        // overload above, so the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(3, altitude);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        Integer errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindLong(5, errorCode);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
 
        Double lontitude = entity.getLontitude();
        if (lontitude != null) {
            stmt.bindDouble(7, lontitude);
        }
 
        String locationDescribe = entity.getLocationDescribe();
        if (locationDescribe != null) {
            stmt.bindString(8, locationDescribe);
        }
 
        Float radius = entity.getRadius();
        if (radius != null) {
            stmt.bindDouble(9, radius);
        }
 
        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(10, speed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at
        // offset+0. With offset 0 the key is column 0, and a SQL NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocInfo readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus the property ordinal and turns SQL NULL into null
        // before any unboxing. With offset 0, for example, column 6 supplies lontitude and column
        // 9 supplies speed.
        LocInfo entity = new LocInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // altitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // errorCode
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // lontitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locationDescribe
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // radius
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9) // speed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocInfo entity, int offset) {
        // Overwrites every field of an existing instance from the row, id included. A column that
        // is NULL in the row clears the matching field even if the object held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAltitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setErrorCode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLontitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLocationDescribe(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRadius(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setSpeed(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocInfo entity, long rowId) {
        // Because _id is the rowid alias, rowId equals the new key. For example, the first insert
        // into a newly created table stores 1 here, after which hasKey reports true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocInfo entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocInfo entity) {
        // Unlike getKey, this dereferences entity without a check, so callers pass a non-null
        // entity. True means only that an id is set, not that a matching row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True states that the entity can be written to, which updateKeyAfterInsert and the
        // three-argument readEntity rely on when they call its setters.
        return true;
    }
    
}
