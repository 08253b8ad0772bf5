/*
 * Maps AppKv objects to the app_kv SQLite table through greenDAO's AbstractDao. Every column is
 * nullable: bindValues skips binding any null field, and the read methods check each column with
 * isNull before converting it. Dates are stored as INTEGER milliseconds since the epoch.
 * bindValues writes Date.getTime(), and the read methods rebuild a Date from that long, so a round
 * trip keeps millisecond precision. The column order id, app_key, app_val, app_exp, app_cdt,
 * app_udt is shared by the DDL, the bind indexes, the cursor offsets and the Properties ordinals.
 */
package com.garmetro.ybjkone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.Date;

public class AppKvDao extends AbstractDao<AppKv, Long> {

    public static final String TABLENAME = "app_kv";

    public AppKvDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public AppKvDao(de.greenrobot.dao.internal.DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is INTEGER PRIMARY KEY without NOT NULL, so inserting a row whose id is
        // NULL makes SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"app_kv\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"app_key\" TEXT," + // 1: appKey
                "\"app_val\" TEXT," + // 2: appVal
                "\"app_exp\" INTEGER," + // 3: appExp
                "\"app_cdt\" INTEGER," + // 4: appCdt
                "\"app_udt\" INTEGER);"); // 5: appUdt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_kv\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppKv entity) {
        // Clears earlier bindings first. Because every bind below is skipped on null, a stale
        // value would otherwise be written into a column whose field is now null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appKey = entity.getAppKey();
        if (appKey != null) {
            stmt.bindString(2, appKey);
        }
 
        String appVal = entity.getAppVal();
        if (appVal != null) {
            stmt.bindString(3, appVal);
        }
 
        // A Date at 1000 ms past the epoch is bound as the long 1000, and readEntity turns it back
        // into new Date(1000).
        Date appExp = entity.getAppExp();
        if (appExp != null) {
            stmt.bindLong(4, appExp.getTime());
        }
 
        Date appCdt = entity.getAppCdt();
        if (appCdt != null) {
            stmt.bindLong(5, appCdt.getTime());
        }
 
        Date appUdt = entity.getAppUdt();
        if (appUdt != null) {
            stmt.bindLong(6, appUdt.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AppKv entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public AppKv readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getLong returns a primitive and cannot
        // express NULL. The offset lets the same code read these six columns from a wider result
        // row.
        AppKv entity = new AppKv(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appVal
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // appExp
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // appCdt
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // appUdt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppKv entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppVal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppExp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setAppCdt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setAppUdt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppKv entity, long rowId) {
        // Stores the id SQLite assigned into the entity, so an object saved with a null id now has
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null Long rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Ordinals match the cursor offsets. The last argument is the column name used in SQL, such as
     * app_key for appKey.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property AppKey = new Property(1, String.class, "appKey", false, "app_key");
        public final static Property AppVal = new Property(2, String.class, "appVal", false, "app_val");
        public final static Property AppExp = new Property(3, Date.class, "appExp", false, "app_exp");
        public final static Property AppCdt = new Property(4, Date.class, "appCdt", false, "app_cdt");
        public final static Property AppUdt = new Property(5, Date.class, "appUdt", false, "app_udt");
    }

}
