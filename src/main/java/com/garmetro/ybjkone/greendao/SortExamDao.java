/*
 * Maps SortExam objects to rows of the app_exam_sort table through greenDAO's AbstractDao, keyed
 * by an Integer id. createTable and dropTable manage the table, bindValues writes an entity into a
 * prepared statement, and readEntity and readKey rebuild values from a cursor. All of them depend
 * on one column order (id, TikuID, SortID, SortName, DriveType), which the Properties ordinals,
 * the CREATE TABLE text, the bind indexes and the cursor offsets must keep in step.
 */
package com.garmetro.ybjkone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SortExamDao extends AbstractDao<SortExam, Integer> {

    public static final String TABLENAME = "app_exam_sort";
    /**
     * Set only by the two-argument constructor, so with the one-argument constructor attachEntity
     * hands null to each entity.
     */
    private BaseDaoSession daoSession;

    /**
     * Properties of entity SortExam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal the cursor offsets used in readEntity, and bind indexes are ordinal + 1:
         * SortName has ordinal 3 and bind index 4.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");
        public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");
        public final static Property SortName = new Property(3, String.class, "SortName", false, "SortName");
        public final static Property DriveType = new Property(4, String.class, "DriveType", false, "DriveType");
    }


    public SortExamDao(DaoConfig config) {
        super(config);
    }

    public SortExamDao(DaoConfig config, BaseDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_sort\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TikuID\" TEXT," + // 1: TikuID
                "\"SortID\" INTEGER," + // 2: SortID
                "\"SortName\" TEXT," + // 3: SortName
                "\"DriveType\" TEXT);"); // 4: DriveType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_sort\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(SortExam entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SortExam entity) {
        // The statement is reused across entities, so clearing it first makes a null field end up
        // as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String TikuID = entity.getTikuID();
        if (TikuID != null) {
            stmt.bindString(2, TikuID);
        }

        Integer SortID = entity.getSortID();
        if (SortID != null) {
            stmt.bindLong(3, SortID);
        }

        String SortName = entity.getSortName();
        if (SortName != null) {
            stmt.bindString(4, SortName);
        }

        String DriveType = entity.getDriveType();
        if (DriveType != null) {
            stmt.bindString(5, DriveType);
        }
    }

    @Override
    public Integer getKey(SortExam entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public SortExam readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin: with offset 0, DriveType is column 4, and
        // with offset 5 it is column 9. The isNull checks keep SQL NULL as null instead of reading
        // it with getInt or getString.
        SortExam entity = new SortExam(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TikuID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // SortID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SortName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // DriveType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SortExam entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTikuID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDriveType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Integer updateKeyAfterInsert(SortExam entity, long rowId) {
        // The key comes from the entity, not from rowId, so an insert does not write a generated
        // id back into the entity.
        return entity.getId();
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Reads only the id column, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

}
