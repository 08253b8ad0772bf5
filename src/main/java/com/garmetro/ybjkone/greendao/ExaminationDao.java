/*
 * greenDAO mapping between Examination objects and rows of app_exam_ks. One fixed column order
 * runs through the code: id, SQH, DriveType, TikuID, ExamPoint, ExamID, SortID, ExamDa, UserDa,
 * BeginDT, EndDT. Properties ordinals, the CREATE TABLE column list, bindValues' parameter numbers
 * (ordinal + 1) and both readEntity offsets all follow it, so adding or moving a column means
 * changing all four together. id is an autoincrement key assigned by SQLite on insert and copied
 * back to the entity by updateKeyAfterInsert. Dates are stored as epoch milliseconds.
 */
package com.garmetro.ybjkone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for Examination rows in table app_exam_ks (mock-exam history), keyed by id.
 */
public class ExaminationDao extends AbstractDao<Examination, Long> {

    /**
     * createTable and dropTable spell the name out literally, so a rename must change all three
     * places.
     */
    public static final String TABLENAME = "app_exam_ks";

    /**
     * Properties of entity Examination.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, whether it is the primary key, and
         * column name; the ordinal is the column's position in statements and cursors.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
        public final static Property ExamPoint = new Property(4, Integer.class, "ExamPoint", false, "ExamPoint");
        public final static Property ExamID = new Property(5, String.class, "ExamID", false, "ExamID");
        public final static Property SortID = new Property(6, String.class, "SortID", false, "SortID");
        public final static Property ExamDa = new Property(7, String.class, "ExamDa", false, "ExamDa");
        public final static Property UserDa = new Property(8, String.class, "UserDa", false, "UserDa");
        /**
         * Date properties map to INTEGER columns holding milliseconds.
         */
        public final static Property BeginDT = new Property(9, java.util.Date.class, "BeginDT", false, "BeginDT");
        public final static Property EndDT = new Property(10, java.util.Date.class, "EndDT", false, "EndDT");
    }

    public ExaminationDao(DaoConfig config) {
        super(config);
    }

    public ExaminationDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it is a no-op
        // instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids of deleted rows from being reused. DEFAULT 0 applies only to
        // inserts that omit the column; a field that bindValues leaves unbound is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_ks\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQH\" INTEGER DEFAULT 0," + // 1: SQH
                "\"DriveType\" TEXT," + // 2: DriveType
                "\"TikuID\" TEXT," + // 3: TikuID
                "\"ExamPoint\" INTEGER DEFAULT 0," + // 4: ExamPoint
                "\"ExamID\" TEXT," + // 5: ExamID
                "\"SortID\" TEXT," + // 6: SortID
                "\"ExamDa\" TEXT," + // 7: ExamDa
                "\"UserDa\" TEXT," + // 8: UserDa
                "\"BeginDT\" INTEGER," + // 9: BeginDT
                "\"EndDT\" INTEGER);"); // 10: EndDT
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_ks\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Examination entity) {
        // Clearing matters when the statement is reused: a null field is left unbound and so
        // written as NULL, not as the previous entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so on insert SQLite assigns the next autoincrement value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer SQH = entity.getSQH();
        if (SQH != null) {
            // Integer columns bind through bindLong after unboxing.
            stmt.bindLong(2, SQH);
        }

        String DriveType = entity.getDriveType();
        if (DriveType != null) {
            stmt.bindString(3, DriveType);
        }

        String TikuID = entity.getTikuID();
        if (TikuID != null) {
            stmt.bindString(4, TikuID);
        }

        Integer ExamPoint = entity.getExamPoint();
        if (ExamPoint != null) {
            stmt.bindLong(5, ExamPoint);
        }

        String ExamID = entity.getExamID();
        if (ExamID != null) {
            stmt.bindString(6, ExamID);
        }

        String SortID = entity.getSortID();
        if (SortID != null) {
            stmt.bindString(7, SortID);
        }

        String ExamDa = entity.getExamDa();
        if (ExamDa != null) {
            stmt.bindString(8, ExamDa);
        }

        String UserDa = entity.getUserDa();
        if (UserDa != null) {
            stmt.bindString(9, UserDa);
        }

        java.util.Date BeginDT = entity.getBeginDT();
        if (BeginDT != null) {
            // Stored as getTime(), e.g. a Date one second after the epoch becomes 1000.
            stmt.bindLong(10, BeginDT.getTime());
        }

        java.util.Date EndDT = entity.getEndDT();
        if (EndDT != null) {
            stmt.bindLong(11, EndDT.getTime());
        }
    }

    @Override
    public Long getKey(Examination entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true tells greenDAO the entity has setters, so it may refill an existing object and
        // write the new id back after insert.
        return true;
    }

    @Override
    public Examination readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. Each column is checked with
        // isNull so SQL NULL becomes Java null rather than 0 or an empty value.
        Examination entity = new Examination(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SQH
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DriveType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TikuID
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ExamPoint
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ExamID
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SortID
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ExamDa
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UserDa
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // BeginDT
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // EndDT
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Examination entity, int offset) {
        // Same mapping as the constructor form, written into an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSQH(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDriveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExamPoint(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExamID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExamDa(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserDa(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBeginDT(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setEndDT(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
    }

    @Override
    protected Long updateKeyAfterInsert(Examination entity, long rowId) {
        // rowId is the new row's SQLite rowid, which for an INTEGER PRIMARY KEY is the id column
        // itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
