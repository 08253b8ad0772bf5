package com.garmetro.ybjkone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for WrongCollection rows in table app_exam_ctj (the wrong-question book), keyed by id.
 */
public class WrongCollectionDao extends AbstractDao<WrongCollection, Long> {

    public static final String TABLENAME = "app_exam_ctj";

    /**
     * Properties of entity WrongCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
        public final static Property SortID = new Property(4, Integer.class, "SortID", false, "SortID");
        public final static Property BaseID = new Property(5, String.class, "BaseID", false, "BaseID");
        public final static Property DT = new Property(6, java.util.Date.class, "DT", false, "DT");
        public final static Property ErrCount = new Property(7, Integer.class, "ErrCount", false, "ErrCount");
        public final static Property RightCount = new Property(8, Integer.class, "RightCount", false, "RightCount");
        public final static Property Status = new Property(9, Integer.class, "Status", false, "Status");
    }

    public WrongCollectionDao(DaoConfig config) {
        super(config);
    }

    public WrongCollectionDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_ctj\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQH\" INTEGER DEFAULT 0," + // 1: SQH
                "\"DriveType\" TEXT," + // 2: DriveType
                "\"TikuID\" TEXT," + // 3: TikuID
                "\"SortID\" INTEGER DEFAULT 0," + // 4: SortID
                "\"BaseID\" TEXT," + // 5: BaseID
                "\"DT\" INTEGER," + // 6: DT
                "\"ErrCount\" INTEGER DEFAULT 0," + // 7: ErrCount
                "\"RightCount\" INTEGER DEFAULT 0," + // 8: RightCount
                "\"Status\" INTEGER DEFAULT 1);"); // 9: Status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_ctj\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WrongCollection entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer SQH = entity.getSQH();
        if (SQH != null) {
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

        Integer SortID = entity.getSortID();
        if (SortID != null) {
            stmt.bindLong(5, SortID);
        }

        String BaseID = entity.getBaseID();
        if (BaseID != null) {
            stmt.bindString(6, BaseID);
        }

        java.util.Date DT = entity.getDT();
        if (DT != null) {
            stmt.bindLong(7, DT.getTime());
        }

        Integer ErrCount = entity.getErrCount();
        if (ErrCount != null) {
            stmt.bindLong(8, ErrCount);
        }

        Integer RightCount = entity.getRightCount();
        if (RightCount != null) {
            stmt.bindLong(9, RightCount);
        }

        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(10, Status);
        }
    }

    @Override
    public Long getKey(WrongCollection entity) {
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
    public WrongCollection readEntity(Cursor cursor, int offset) {
        WrongCollection entity = new WrongCollection(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SQH
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DriveType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TikuID
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // SortID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BaseID
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // DT
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ErrCount
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // RightCount
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // Status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WrongCollection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSQH(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDriveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBaseID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDT(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setErrCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRightCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(WrongCollection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
