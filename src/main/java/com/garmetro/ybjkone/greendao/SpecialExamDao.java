/*
 * Maps SpecialExam objects to the app_exam_zx table through greenDAO's AbstractDao, keyed by an
 * Integer id. Writes go through bindValues, and reads go through the readEntity methods and
 * readKey. All of them follow one column order (id, SpeID, SpeName, ParentID), shared with the
 * Properties ordinals and createTable. Unlike SortExamDao, it keeps no session reference and does
 * not override attachEntity.
 */
package com.garmetro.ybjkone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SpecialExamDao extends AbstractDao<SpecialExam, Integer> {

    public static final String TABLENAME = "app_exam_zx";

    /**
     * Properties of entity SpecialExam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property SpeID = new Property(1, Integer.class, "SpeID", false, "SpeID");
        public final static Property SpeName = new Property(2, String.class, "SpeName", false, "SpeName");
        public final static Property ParentID = new Property(3, Integer.class, "ParentID", false, "ParentID");
    }


    public SpecialExamDao(DaoConfig config) {
        super(config);
    }

    public SpecialExamDao(DaoConfig config, BaseDaoSession daoSession) {
        // The session goes only to the base class; nothing in this class stores it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals; readEntity reads ParentID from
        // offset + 3 because it is the fourth column.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_zx\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SpeID\" INTEGER," + // 1: SpeID
                "\"SpeName\" TEXT," + // 2: SpeName
                "\"ParentID\" INTEGER);"); // 3: ParentID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_zx\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SpecialExam entity) {
        // Clears values left by the previous entity bound to this reused statement, so a null
        // field ends up as NULL.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer SpeID = entity.getSpeID();
        if (SpeID != null) {
            stmt.bindLong(2, SpeID);
        }
 
        String SpeName = entity.getSpeName();
        if (SpeName != null) {
            stmt.bindString(3, SpeName);
        }
 
        Integer ParentID = entity.getParentID();
        if (ParentID != null) {
            // ParentID uses bind index 4, one past its ordinal 3.
            stmt.bindLong(4, ParentID);
        }
    }

    @Override
    public Integer getKey(SpecialExam entity) {
        if(entity != null) {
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
    public SpecialExam readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so with offset 0 SpeName is column 2. A NULL
        // column becomes a null field rather than being read by getInt or getString.
        SpecialExam entity = new SpecialExam(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SpeID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SpeName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // ParentID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpecialExam entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSpeID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSpeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected Integer updateKeyAfterInsert(SpecialExam entity, long rowId) {
        // Returns the entity's own id and ignores rowId, so an insert does not write a generated
        // key back into the entity.
        return entity.getId();
    }
    
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read, since id is the sole key column.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }
    
}
