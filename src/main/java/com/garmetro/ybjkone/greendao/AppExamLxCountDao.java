/*
 * Maps AppExamLxCount objects to rows of the APP_EXAM_LX_COUNT SQLite table through greenDAO's
 * AbstractDao. The static createTable and dropTable methods issue the DDL. bindValues copies an
 * entity's five fields into statement parameters 1 to 5, and the readEntity and readKey methods
 * copy cursor columns, starting at a given offset, back into an object. The column order id, SQH,
 * BaseID, RightCount, ErrCount is shared by the SQL, the bind indexes, the cursor offsets and the
 * Properties ordinals, so all four must change together.
 */
package com.garmetro.ybjkone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class AppExamLxCountDao extends AbstractDao<AppExamLxCount, Long> {

    public static final String TABLENAME = "APP_EXAM_LX_COUNT";

    public AppExamLxCountDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public AppExamLxCountDao(de.greenrobot.dao.internal.DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS. Running it on
        // a database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_EXAM_LX_COUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"SQH\" INTEGER NOT NULL ," + // 1: SQH
                "\"BaseID\" TEXT," + // 2: BaseID
                "\"RightCount\" INTEGER NOT NULL ," + // 3: RightCount
                "\"ErrCount\" INTEGER NOT NULL );"); // 4: ErrCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_EXAM_LX_COUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppExamLxCount entity) {
        // Clears the parameters left from the previous entity, so a null BaseID is stored as NULL
        // rather than as the last row's text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSQH());
 
        // BaseID is the only nullable column. When it is null, parameter 3 stays unbound and
        // SQLite stores NULL.
        String BaseID = entity.getBaseID();
        if (BaseID != null) {
            stmt.bindString(3, BaseID);
        }
        stmt.bindLong(4, entity.getRightCount());
        stmt.bindLong(5, entity.getErrCount());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AppExamLxCount entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    public boolean hasKey(AppExamLxCount entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Writes the row id returned by the insert back into the entity, so the caller's object
     * carries its new key.
     */
    @Override
    protected final Long updateKeyAfterInsert(AppExamLxCount entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public AppExamLxCount readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its index, so columns that come after others in a
        // wider result row can still be read by passing their start as offset. Only BaseID is
        // checked for NULL, because the other columns are declared NOT NULL.
        AppExamLxCount entity = new AppExamLxCount(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // SQH
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BaseID
            cursor.getInt(offset + 3), // RightCount
            cursor.getInt(offset + 4) // ErrCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppExamLxCount entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSQH(cursor.getInt(offset + 1));
        entity.setBaseID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRightCount(cursor.getInt(offset + 3));
        entity.setErrCount(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property SQH = new Property(1, int.class, "SQH", false, "SQH");
        public final static Property BaseID = new Property(2, String.class, "BaseID", false, "BaseID");
        public final static Property RightCount = new Property(3, int.class, "RightCount", false, "RightCount");
        public final static Property ErrCount = new Property(4, int.class, "ErrCount", false, "ErrCount");
    }

}
