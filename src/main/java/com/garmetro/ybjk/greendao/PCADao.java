/*
 * Maps PCA objects to the app_pca SQLite table for greenDAO. Column position is the shared
 * contract: Properties gives each column an ordinal 0 to 9, createTable declares the columns in
 * that order, bindValues writes them into 1-based statement slots (ordinal + 1), and readKey and
 * both readEntity methods read them at cursor offset + ordinal. The key is the Long id, and after
 * an insert the row id SQLite assigns is copied back into the entity.
 */
package com.garmetro.ybjk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garmetro.ybjkone.greendao.BaseDaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * pca数据库操作
 */
public class PCADao extends AbstractDao<PCA, Long> {
    /**
     * createTable and dropTable spell out the same table name literally instead of using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "app_pca";

    /**
     * Properties of entity PCA.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, the Java type, the property name, the primary-key flag and
         * the column name; the ordinal must equal the column's position in createTable and in the
         * cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * The property is named PCA, although the entity field is pcaCode; queries built from this
         * Property target the PCA column.
         */
        public final static Property Pca = new Property(1, Integer.class, "PCA", false, "PCA");
        public final static Property DiquName = new Property(2, String.class, "DiquName", false, "DiquName");
        public final static Property PinYin = new Property(3, String.class, "PinYin", false, "PinYin");
        public final static Property Py = new Property(4, String.class, "PY", false, "PY");
        public final static Property Url = new Property(5, String.class, "URL", false, "URL");
        public final static Property Names = new Property(6, String.class, "Names", false, "Names");
        public final static Property Pcas = new Property(7, String.class, "PCAs", false, "PCAs");
        public final static Property Layer = new Property(8, Integer.class, "Layer", false, "Layer");
        public final static Property Abc = new Property(9, String.class, "ABC", false, "ABC");
    }

    public PCADao(DaoConfig config, BaseDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run again without throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint +
                "\"app_pca\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PCA\" INTEGER," + // 1: PCA
                "\"DiquName\" TEXT," + // 2: DiquName
                "\"PinYin\" TEXT," + // 3: PinYin
                "\"PY\" TEXT," + // 4: PY
                "\"URL\" TEXT," + // 5: URL
                "\"Names\" TEXT," + // 6: Names
                "\"PCAs\" TEXT," + // 7: PCAs
                "\"Layer\" INTEGER," + // 8: Layer
                "\"ABC\" TEXT);"); // 9: ABC
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_pca\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PCA entity) {
        // The compiled statement is reused across entities. A null field skips its bind, so
        // without clearing, the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();

        // Each slot is ordinal + 1; for example pcaCode, ordinal 1, binds slot 2, and abc, ordinal
        // 9, binds slot 10.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer pca = entity.getPcaCode();
        if (pca != null) {
            // bindLong takes a long, so the Integer is unboxed and widened; SQLite stores it in
            // the INTEGER column.
            stmt.bindLong(2, pca);
        }

        String diquName = entity.getDiquName();
        if (diquName != null) {
            stmt.bindString(3, diquName);
        }

        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(4, pinYin);
        }

        String py = entity.getPy();
        if (py != null) {
            stmt.bindString(5, py);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String names = entity.getNames();
        if (names != null) {
            stmt.bindString(7, names);
        }

        String pcas = entity.getPcas();
        if (pcas != null) {
            stmt.bindString(8, pcas);
        }

        Integer layer = entity.getLayer();
        if (layer != null) {
            stmt.bindLong(9, layer);
        }

        String abc = entity.getAbc();
        if (abc != null) {
            stmt.bindString(10, abc);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the id is at offset +
        // 0; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PCA readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into Java null instead of relying on what getLong,
        // getInt or getString return for NULL; values go to the constructor in column order.
        PCA entity = new PCA( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //0 id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),  //1 pcaCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //2 diquName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //3 pinyin
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //4 py
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //5 url
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //6 names
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //7 pcas
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), //8 layer
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) //9 abc
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PCA entity, int offset) {
        // Overwrites every field of an existing instance, including setting it to null for NULL
        // columns, so no stale value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPcaCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDiquName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinYin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNames(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPcas(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLayer(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAbc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(PCA entity, long rowId) {
        // rowId is the id SQLite reports for the new row; for example, inserting an entity with a
        // null id that SQLite numbers 57 leaves getId() returning 57, so later updates and deletes
        // by key find that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PCA entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true; PCA has a setter for every column, which the in-place readEntity above
        // depends on.
        return true;
    }
}
