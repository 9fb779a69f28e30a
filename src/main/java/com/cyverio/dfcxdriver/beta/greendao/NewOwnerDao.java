/*
 * Maps NewOwner objects to the SQLite table NEW_OWNER through greenDAO's AbstractDao with Long
 * keys. createTable and dropTable manage the schema. bindValues writes an entity's six fields into
 * statement parameters 1 to 6, and readKey and readEntity read them back from a cursor, starting
 * at a given column offset. After an insert, the generated row id is written back into the entity.
 * Column order in Properties, createTable, bindValues and readEntity must therefore stay in step.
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
 * DAO for table "NEW_OWNER".
*/
public class NewOwnerDao extends AbstractDao<NewOwner, Long> {

    public static final String TABLENAME = "NEW_OWNER";

    /**
     * Properties of entity NewOwner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that matches the cursor offsets used below; id
         * alone is flagged as primary key and maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Portrait = new Property(2, String.class, "portrait", false, "PORTRAIT");
        public final static Property Rating = new Property(3, Double.class, "rating", false, "RATING");
        public final static Property ChatId = new Property(4, String.class, "chatId", false, "CHAT_ID");
        public final static Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
    }


    public NewOwnerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config.
     */
    public NewOwnerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a null id gets its
        // key from SQLite; no column is NOT NULL, matching the nullable boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_OWNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PORTRAIT\" TEXT," + // 2: portrait
                "\"RATING\" REAL," + // 3: rating
                "\"CHAT_ID\" TEXT," + // 4: chatId
                "\"GENDER\" INTEGER);"); // 5: gender
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_OWNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewOwner entity) {
        // Clears earlier bindings so a field skipped below because it is null is written as NULL
        // rather than keeping a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so column 0 (id) binds at index 1 and gender at 6.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(3, portrait);
        }
 
        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(4, rating);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(5, chatId);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            // The Integer gender is widened to long, since bindLong is the only integer binder.
            stmt.bindLong(6, gender);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for Android's SQLiteStatement; the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewOwner entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(3, portrait);
        }
 
        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(4, rating);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(5, chatId);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, for example 0 for a plain
        // query, so the key is column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewOwner readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so a NULL becomes a null field instead of
        // whatever the primitive getter returns.
        NewOwner entity = new NewOwner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // portrait
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // rating
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chatId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // gender
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewOwner entity, int offset) {
        // Refills an existing instance in place, using the same column order, rather than
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortrait(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRating(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setChatId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewOwner entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it means hasKey turns true and later
        // updates or deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewOwner entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewOwner entity) {
        // Unlike getKey there is no null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows for this entity may be updated in place.
        return true;
    }
    
}
