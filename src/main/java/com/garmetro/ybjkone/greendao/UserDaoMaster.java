/*
 * Ties five DAOs (WrongCollection, Examination, Exercise, AppKv and AppExamLxCount) to one SQLite
 * database at schema version 1. The static methods create or drop all five tables, and the
 * OpenHelper classes call them when Android creates or upgrades the database. The constructor
 * registers the same five DAO classes, so newSession can hand their configs to a UserDaoSession.
 */
package com.garmetro.ybjkone.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class UserDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper; raising it sends an existing database through onUpgrade, which
     * with DevOpenHelper drops every table and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {

        WrongCollectionDao.createTable(db, ifNotExists);

        ExaminationDao.createTable(db, ifNotExists);

        ExerciseDao.createTable(db, ifNotExists);

        AppKvDao.createTable(db, ifNotExists);

        AppExamLxCountDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {

        WrongCollectionDao.dropTable(db, ifExists);

        ExaminationDao.dropTable(db, ifExists);

        ExerciseDao.dropTable(db, ifExists);

        AppKvDao.dropTable(db, ifExists);

        AppExamLxCountDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it supplies onCreate but not onUpgrade, which SQLiteOpenHelper
     * requires.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is true, so tables that already exist are kept.
            createAllTables(db, true);
        }
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS avoids failing on an absent table; all stored rows are lost before
            // onCreate rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public UserDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WrongCollectionDao.class);
        registerDaoClass(ExaminationDao.class);
        registerDaoClass(ExerciseDao.class);
        registerDaoClass(AppKvDao.class);
        registerDaoClass(AppExamLxCountDao.class);
    }

    public UserDaoSession newSession() {
        // The default scope type is Session, so each session keeps its own cache of loaded
        // entities.
        return new UserDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public UserDaoSession newSession(IdentityScopeType type) {
        return new UserDaoSession(db, type, daoConfigMap);
    }

}
