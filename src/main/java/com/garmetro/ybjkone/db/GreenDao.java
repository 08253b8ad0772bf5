/*
 * Keeps one master and one session for each of two databases, base data and user data, in static
 * fields shared by every caller. A caller asks for a session, and if none is cached the matching
 * master is built first, which opens a writable database through a helper. The user database uses
 * a helper whose upgrade hook only adds missing tables. release closes and forgets the base
 * objects, so the next request reopens that database.
 */
package com.garmetro.ybjkone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.greendao.BaseDaoMaster;
import com.garmetro.ybjkone.greendao.BaseDaoSession;
import com.garmetro.ybjkone.greendao.UserDaoMaster;
import com.garmetro.ybjkone.greendao.UserDaoSession;

public class GreenDao {
    /**
     * 基础数据的DaoSession
     */
    private static BaseDaoSession baseDaoSession;
    /**
     * 基础数据的DaoMaster
     */
    private static BaseDaoMaster baseDaoMaster;
    /**
     * 用户数据的DaoSession
     */
    private static UserDaoSession userDaoSession;
    /**
     * 用户数据的DaoMaster
     */
    private static UserDaoMaster userDaoMaster;

    /**
     * The context is used only when nothing is cached yet; later calls return the stored master
     * whatever context they pass.
     */
    public static BaseDaoMaster getBaseDaoMaster(Context context) {
        if (baseDaoMaster == null) {
            BaseDaoMaster.OpenHelper helper = new BaseDaoMaster.DevOpenHelper(context, Variable.DATABASE_NAME_BASE, null);
            baseDaoMaster = new BaseDaoMaster(helper.getWritableDatabase());
        }
        return baseDaoMaster;
    }

    /**
     * The session is built on the cached master, so it works on that master's open database.
     */
    public static BaseDaoSession getBaseDaoSession(Context context) {
        if (baseDaoSession == null) {
            if (baseDaoMaster == null) {
                baseDaoMaster = getBaseDaoMaster(context);
            }
            baseDaoSession = baseDaoMaster.newSession();
        }
        return baseDaoSession;
    }

    public static UserDaoMaster getUserDaoMaster(Context context) {
        if (userDaoMaster == null) {
            UserDaoMaster.OpenHelper helper = new UserDaoMaster.OpenHelper(context, Variable.DATABASE_NAME_USER, null) {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // The user's records stay on an upgrade; only tables the new version adds are created.
                    UserDaoMaster.createAllTables(db, true);
                }
            };
            userDaoMaster = new UserDaoMaster(helper.getWritableDatabase());
        }
        return userDaoMaster;
    }

    /**
     * Same lazy order as the base session: master first, then a session from it, each created at
     * most once until cleared.
     */
    public static UserDaoSession getUserDaoSession(Context context) {
        if (userDaoSession == null) {
            if (userDaoMaster == null) {
                userDaoMaster = getUserDaoMaster(context);
            }
            userDaoSession = userDaoMaster.newSession();
        }
        return userDaoSession;
    }

    /**
     * Clears only the base-data master and session and closes the base database. The user-data
     * objects stay cached.
     */
    public static void release() {
        if (baseDaoMaster != null) {
            baseDaoMaster.getDatabase().close();
        }
        // Clearing both fields makes the next getBaseDaoSession call open a new database and
        // session instead of returning one tied to the closed database.
        baseDaoSession = null;
        baseDaoMaster = null;
    }
}
