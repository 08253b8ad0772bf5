/*
 * Sets up the base database holding the SortExam, SpecialExam and PCA tables. createAllTables and
 * dropAllTables call each DAO's DDL method in turn. OpenHelper runs createAllTables when Android
 * first creates the file, while DevOpenHelper handles a version increase by dropping and
 * recreating every table, so their rows are lost. The constructor registers the three DAO classes
 * so that newSession can hand their configurations to a BaseDaoSession.
 */
package com.garmetro.ybjkone.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garmetro.ybjkone.common.Variable;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class BaseDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SortExamDao.createTable(db, ifNotExists);
        SpecialExamDao.createTable(db, ifNotExists);
        com.garmetro.ybjk.greendao.PCADao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SortExamDao.dropTable(db, ifExists);
        SpecialExamDao.dropTable(db, ifExists);
        com.garmetro.ybjk.greendao.PCADao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the database file and
            // calls onUpgrade when the stored one is lower.
            super(context, name, factory, Variable.BASE_DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + Variable.BASE_DATABASE_VERSION);
            // Passing true makes each CREATE use IF NOT EXISTS.
            createAllTables(db, true);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates the tables right after dropping them, so the upgraded database has the
            // current schema but empty tables.
            onCreate(db);
        }
    }

    public BaseDaoMaster(SQLiteDatabase db) {
        super(db, Variable.BASE_DATABASE_VERSION);
        // BaseDaoSession clones the config of each of these three classes, so every DAO it builds
        // must be registered here first.
        registerDaoClass(SortExamDao.class);
        registerDaoClass(SpecialExamDao.class);
        registerDaoClass(com.garmetro.ybjk.greendao.PCADao.class);
    }
    
    @Override
    public BaseDaoSession newSession() {
        // The default session uses a session-scoped identity cache.
        return new BaseDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public BaseDaoSession newSession(IdentityScopeType type) {
        return new BaseDaoSession(db, type, daoConfigMap);
    }
    
}
