/*
 * Installs, upgrades and queries two SQLite databases reached through GreenDao sessions. The base
 * database holds the question bank plus the sort, special-topic, knowledge, analysis and region
 * tables. The user database holds practice, exam, wrong-answer, counter and key-value rows. Static
 * init() and the instance method initDBFile() create or replace the database files from raw
 * resources, keep a "cache" backup beside the base file while replacing it, and apply versioned
 * update SQL; the query methods read those files, so they depend on that step having run. Reads
 * and writes on the practice, exam, wrong-answer and counter tables are scoped by the shared
 * Variable.LAST_SQH value, and results are built column by column from cursors into bean or
 * greendao entity objects.
 */
package com.garmetro.ybjkone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjk.greendao.PCADao;
import com.garmetro.ybjkone.MyApplication;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppBase;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.bean.AppExamKs;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.greendao.Analysis;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.greendao.AppExamLxCount;
import com.garmetro.ybjkone.greendao.AppKv;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.greendao.Examination;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.greendao.SortExam;
import com.garmetro.ybjkone.greendao.SortExamDao;
import com.garmetro.ybjkone.greendao.WrongCollection;
import com.garmetro.ybjkone.greendao.WrongCollectionDao;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.utils.TimeUtils;
import com.garmetro.ybjkone.widget.CustomToast;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton, obtained through instance(). Instance methods use mContext, which the
 * constructor takes from the application rather than from any caller, so no screen's context is
 * held by the singleton.
 */
public class SQLiteManager {
    public static final int MAX_COPY_DATABASE_COUNT = 3;
    /**
     * SharedPrefs key for the base database version last installed by initDBFile(). It is a
     * different key from the "db_version" preference that doUpdateHandler() reads to decide which
     * update statements to run.
     */
    private static final String DB_VERSION = "dataBaseVersion";
    private static final String TAG = "SQLiteManager";
    /**
     * Declared volatile so that the double-checked locking in instance() hands other threads a
     * fully constructed object and never a partly built one.
     */
    private static volatile SQLiteManager instance;
    private Context mContext;
    /**
     * Starts at 1 and is incremented by each initDBFile() call that passes its check. Calls see 1,
     * 2 and 3 and do their work; the fourth and later calls see 4 or more and return false at
     * once.
     */
    private int mCopyDBCount = 1;

    /**
     * Private, so every instance comes from instance(). MyApplication must already exist, because
     * its application context is read here.
     */
    private SQLiteManager() {
        mContext = MyApplication.getApplication().getApplicationContext();
    }

    /**
     * Counts the tables in the base database. init() requires at least 9 after it replaces the
     * base file and treats fewer as a failed upgrade. Returns 0 for a null or empty cursor, and on
     * any exception, which is reported with the device ID and the SQL. The finally block closes
     * the cursor on every path, including the early return.
     */
    public static int getBaseTableCount(Context context) {
        Cursor cursor = null;
        int count = 0;
        try {
            // sqlite_master also lists indexes, views and triggers; the type filter keeps the
            // count to tables.
            cursor = GreenDao.getBaseDaoSession(context).getDatabase().rawQuery("SELECT count(1) FROM sqlite_master WHERE type='table'", null);
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            count = cursor.getInt(0);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            GarmeTroUtils.postException(NewUtils.getDeviceId(MyApplication.getApplication()) + "sql执行失败：" + "sql:SELECT count(1) FROM sqlite_master WHERE type='table'" + "，原因：" + e.getMessage());
            return count;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /*
        true的话，表示已经初始化了。
        false的话，表示无法初始化成功
    */
    public static boolean init() {
        // The two flags track separate targets: isSuccess is the user database and isSuccess1 is
        // the base database. The method returns true only when both end up true.
        boolean isSuccess1;
        boolean isSuccess;
        LogUtil.logMessage("SQLiteManager init");
        Context context = MyApplication.getApplication().getApplicationContext();
        // Free space is read once and reused for both databases. Each copy needs at least twice
        // the raw resource size, so a 20 MB raw file needs 40 MB free before a copy is tried.
        long availableSpace = FileUtils2.getAvailableSpace();
        File dbFile = context.getDatabasePath(Variable.DATABASE_NAME_USER);
        // An existing user file skips copying here. The exists() check after this block then runs
        // the user update SQL and marks the user database ready.
        if (dbFile.exists()) {
            isSuccess = false;
        } else if (availableSpace < FileUtils2.getRawSize(context, R.raw.ybjk_user) * 2) {
            isSuccess = false;
            CustomToast.getInstance(context).showToast("手机空间不足，请清理后使用！");
            GarmeTroUtils.postException("User库不存在，拷贝失败：" + NewUtils.getDeviceId(MyApplication.getApplication()) + "磁盘空间不足，可用磁盘大小：" + availableSpace);
        } else {
            isSuccess = false;
            // The counter is incremented inside the try before the copy, so a failing attempt
            // still counts and continue goes on to the next one. After three failures isSuccess
            // stays false.
            int count = 0;
            // up to three copy attempts
            while (count < 3) {
                try {
                    count += 1;
                    FileUtils2.copyRawToFile(context, dbFile.getAbsolutePath(), R.raw.ybjk_user);
                    // Runs right after the copy and before the success log. An exception thrown by
                    // either one counts as a failed attempt as well.
                    GreenDao.release();
                    LogUtil.logMessage("user db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_USER));
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    GarmeTroUtils.postException("User库不存在，拷贝失败：" + NewUtils.getDeviceId(MyApplication.getApplication()) + e.getMessage());
                    continue;
                }
                LogUtil.logMessage("user db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_USER) + ",copyDBCount:" + count);
                // A count above 1 means earlier attempts failed. The later success is still
                // reported; for example, count 2 reports that the second copy worked.
                if (count > 1) {
                    GarmeTroUtils.postException("User库升级，拷贝成功。这是第" + count + "次拷贝才成功。");
                }
                isSuccess = true;
                break;
            }
        }
        // Whether the file was already there or has just been copied, its presence marks the user
        // database ready. The statements from the user update resource run (dbType 1), and
        // isSuccess is forced to true even after a low-space result, as long as a file exists.
        if (dbFile.exists()) {
            doUpdateHandler(context, 1);
            isSuccess = true;
        }
        File dbBaseFile = context.getDatabasePath(Variable.DATABASE_NAME_BASE);
        // As with the user file, an existing base file is not counted as ready here. It is judged
        // by the MD5 comparison that follows.
        if (dbBaseFile.exists()) {
            isSuccess1 = false;
        } else if (availableSpace < FileUtils2.getRawSize(context, R.raw.ybjk_base) * 2) {
            isSuccess1 = false;
            CustomToast.getInstance(context).showToast("手机空间不足，请清理后使用！");
            GarmeTroUtils.postException("Base库不存在，拷贝失败：" + NewUtils.getDeviceId(MyApplication.getApplication()) + "磁盘空间不足，可用磁盘大小：" + availableSpace);
        } else {
            isSuccess1 = false;
            int i = 0;
            // up to three copy attempts
            while (i < 3) {
                try {
                    i += 1;
                    FileUtils2.copyRawToFile(context, dbBaseFile.getAbsolutePath(), R.raw.ybjk_base);
                    GreenDao.release();
                    LogUtil.logMessage("base db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_BASE));
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    GarmeTroUtils.postException("Base库不存在，拷贝失败：" + NewUtils.getDeviceId(MyApplication.getApplication()) + e.getMessage());
                    continue;
                }
                LogUtil.logMessage("base db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_BASE) + ",copyDBCount:" + i);
                if (i > 1) {
                    GarmeTroUtils.postException("Base库升级，拷贝成功。这是第" + i + "次拷贝才成功。");
                }
                isSuccess1 = true;
                break;
            }
        }
        // Compares the installed base file's MD5 with the MD5 of the packaged raw resource. A
        // mismatch, including a null hash for an unreadable file, starts a replace-and-verify
        // cycle. A match accepts the file without copying.
        if (dbBaseFile.exists()) {
            InputStream rawInputStream = context.getResources().openRawResource(R.raw.ybjk_base);
            if (FileUtils2.getFileMd5(dbBaseFile) == null || !FileUtils2.getFileMd5(dbBaseFile).equals(FileUtils2.getStreamMd5(rawInputStream))) {
                // Without room for twice the raw size, the mismatched file is left as it is, and
                // isSuccess1 keeps the false value set above.
                if (availableSpace >= FileUtils2.getRawSize(context, R.raw.ybjk_base) * 2) {
                    // keep a backup so the old database can be restored if the upgrade fails
                    File cacheFile = new File(dbBaseFile.getParentFile().getAbsolutePath() + "/", "cache");
                    FileUtils2.copyFile(dbBaseFile, cacheFile);
                    // Same three-attempt copy loop as above, but with no GreenDao.release() per
                    // attempt. Release happens once, after the result has been verified.
                    boolean isAfterFileCheck = false;
                    int count = 0;
                    while (count < 3) {
                        try {
                            count += 1;
                            FileUtils2.copyRawToFile(context, dbBaseFile.getAbsolutePath(), R.raw.ybjk_base);
                        } catch (Exception e) {
                            LogUtil.logThrowable(e);
                            GarmeTroUtils.postException("Base库升级，拷贝失败" + count + "：" + NewUtils.getDeviceId(MyApplication.getApplication()) + e.getMessage());
                            continue;
                        }
                        LogUtil.logMessage("base db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_BASE) + ",copyDBCount:" + count);
                        if (count > 1) {
                            GarmeTroUtils.postException("Base库升级，拷贝成功。这是第" + count + "次拷贝才成功。");
                        }
                        isAfterFileCheck = true;
                        break;
                    }
                    // A completed copy is checked again. The new file must hash the same as the
                    // resource, and getBaseTableCount() must report at least 9 tables. Failing
                    // either check sends control to the restore branch below.
                    if (isAfterFileCheck) {
                        InputStream is = context.getResources().openRawResource(R.raw.ybjk_base);
                        if (FileUtils2.getFileMd5(dbBaseFile) != null && FileUtils2.getFileMd5(dbBaseFile).equals(FileUtils2.getStreamMd5(is)) && getBaseTableCount(context) >= 9) {
                            isAfterFileCheck = true;
                        } else {
                            isAfterFileCheck = false;
                        }
                    }
                    // After a failed copy or a failed check, the backup is copied back over the
                    // base file. If the restored file still has rows in app_exam_base
                    // (getTableBaseCount() > 0), the base update SQL (dbType 0) is run on it and
                    // the outcome counts as success; otherwise isSuccess1 stays false.
                    if (!isAfterFileCheck) {
                        if (dbBaseFile.exists()) {
                            dbBaseFile.delete();
                        }
                        FileUtils2.copyFile(cacheFile, dbBaseFile);
                        if (getTableBaseCount(context) > 0) {
                            doUpdateHandler(context, 0);
                            isAfterFileCheck = true;
                        }
                    }
                    // Both the verified-copy path and the restored-backup path release GreenDao,
                    // delete the cache file and mark the base database ready. When neither
                    // succeeds, the cache file is kept.
                    if (isAfterFileCheck) {
                        GreenDao.release();
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        isSuccess1 = true;
                    }
                }
            } else {
                // Hashes match, so the installed base file is accepted as it stands.
                isSuccess1 = true;
            }
        }
        // Both databases must be ready. For example, a ready user file combined with a base MD5
        // mismatch and too little free space returns false, because isSuccess1 keeps the false
        // value set for an existing base file.
        return (isSuccess1 && isSuccess);
    }

    /**
     * Returns the number of rows in app_exam_base, or 0 when the cursor is null, empty or any step
     * throws. The inner catch reports failures while reading the cursor; the outer catch only
     * prints failures from opening the session or running the query. count(1) returns a single
     * row, so "limit 1" does not cap the count.
     */
    public static int getTableBaseCount(Context context) {
        Cursor c = null;
        int count = 0;
        try {
            String sql = "select count(1) from app_exam_base limit 1";
            c = GreenDao.getBaseDaoSession(context).getDatabase().rawQuery(sql, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        count = c.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GarmeTroUtils.postException(NewUtils.getDeviceId(MyApplication.getApplication()) + "sql执行失败：" + "sql:" + sql + "，原因：" + e.getMessage());
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Double-checked locking. The unsynchronized first check avoids taking the class lock once the
     * singleton exists. The second check inside the lock stops two threads that both saw null from
     * each constructing an instance.
     */
    public static SQLiteManager instance() {
        if (instance == null) {
            synchronized (SQLiteManager.class) {
                if (instance == null) {
                    instance = new SQLiteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Applies incremental SQL from a raw JSON resource to one database. dbType 0 reads the base
     * update resource and runs statements on the base session; dbType 1 reads the user update
     * resource and uses the user session. Each JSON key is parsed as a version number, and its
     * value is a semicolon-separated list of statements. Any other dbType leaves result as the
     * empty string.
     */
    public static void doUpdateHandler(Context mContext, int dbType) {
        //dbType:1-userdb;0-basedb
        String result = "";
        if (dbType == 0) {
            result = FileUtils2.readRawString(mContext, R.raw.ybjk_base_update, "utf-8");
        } else if (dbType == 1) {
            result = FileUtils2.readRawString(mContext, R.raw.ybjk_user_update, "utf-8");
        }
        JsonObject json = NewUtils.fromJson(result, JsonObject.class);
        if (json != null) {
            for (Map.Entry<String, JsonElement> sqls : json.entrySet()) {
                Log.v(TAG, sqls.getKey() + "|" + sqls.getValue());
                // The stored version comes from the "db_version" preference on every entry and is
                // -1 when absent. Nothing in this method writes that preference, so with no stored
                // value every key that parses above -1 is run, including keys that parse to 0.
                int dbVersion = SharedPrefs.getIntWithDefault(mContext, "db_version", -1);
                // run the statements of every version newer than the stored one
                if (StringUtils2.parseIntOrZero(sqls.getKey()) > dbVersion) {
                    String sql = json.get(sqls.getKey()).getAsString();
                    if (!StringUtils2.isNullOrEmpty(sql)) {
                        // Splitting on ';' gives one statement per piece. For example, "A;B;"
                        // yields A and B, because split drops trailing empty strings. Statements
                        // must therefore not contain ';' inside string literals.
                        List<String> list = Arrays.asList(sql.split(";"));
                        for (String oneSQL : list) {
                            if (!StringUtils2.isNullOrEmpty(oneSQL)) {
                                // Each statement is run on its own. A failure is logged and
                                // reported with the device ID and the statement, and the remaining
                                // statements and versions still run.
                                try {
                                    if (dbType == 0) {
                                        GreenDao.getBaseDaoSession(mContext).getDatabase().execSQL(oneSQL);
                                    } else if (dbType == 1) {
                                        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(oneSQL);
                                    }
                                } catch (Exception e) {
                                    LogUtil.logThrowable(e);
                                    GarmeTroUtils.postException(NewUtils.getDeviceId(MyApplication.getApplication()) + "sql执行失败：" + "sql:" + oneSQL + "，原因：" + e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a failed SQL statement with the device ID, the SQL text and the exception message.
     * queryBaseSql, queryUserSql and execUserSql route their failures through here.
     */
    private void doSqlErrorHandler(String sql, Exception e) {
        GarmeTroUtils.postException(NewUtils.getDeviceId(MyApplication.getApplication()) + "sql执行失败：" + "sql:" + sql + "，原因：" + e.getMessage());
    }

    /**
     * Builds the body of an SQL IN (...) list. DatabaseUtils.sqlEscapeString turns each value into
     * a single-quoted literal and doubles any embedded quote, and the literals are joined with
     * commas. For ["a1","b'2"] the result is 'a1','b''2'. A null element becomes the text 'null'
     * through String.valueOf. An empty list gives an empty string; SQLite accepts IN (), which
     * matches nothing, while NOT IN () matches every row.
     */
    private static String toSqlInList(List<String> values) {
        StringBuilder buffer = new StringBuilder();
        for (String value : values) {
            if (buffer.length() > 0) {
                buffer.append(',');
            }
            buffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        return buffer.toString();
    }

    /**
     * Runs a read on the base database and returns the open cursor, which the caller must close.
     * On an exception it logs, reports through doSqlErrorHandler and returns null, so every caller
     * checks for null before reading.
     */
    private Cursor queryBaseSql(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            doSqlErrorHandler(sql, e);
        }
        return cursor;
    }

    /**
     * User-database counterpart of queryBaseSql, with the same null-on-failure contract and the
     * same duty for the caller to close the cursor.
     */
    private Cursor queryUserSql(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            doSqlErrorHandler(sql, e);
        }
        return cursor;
    }

    public void updateExamHistoryData() {
        // Rows stored with SQH 0 are moved to the current LAST_SQH so that the SQH-filtered
        // queries in this class find them. Rows that already have another SQH are left alone.
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL("update app_exam_ks set SQH = " + Variable.LAST_SQH + " where SQH=0");
    }

    public void updateExerciseData() {
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL("update app_exam_lx set SQH = " + Variable.LAST_SQH + " where SQH=0");
    }

    public void updateErrorsData() {
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL("update app_exam_ctj set SQH = " + Variable.LAST_SQH + " where SQH=0");
    }

    /**
     * Moves SQH 0 rows to LAST_SQH in the exam-history table (app_exam_ks), the practice table
     * (app_exam_lx) and the wrong-answer table (app_exam_ctj), in that order. These are three
     * separate statements with no enclosing transaction, so an exception in one stops the later
     * ones.
     */
    public void updateExerciseRecord() {
        updateExamHistoryData();
        updateExerciseData();
        updateErrorsData();
    }

    /**
     * Appends one row to app_exam_ks with every value bound as a string. BeginDT and EndDT are
     * stored as epoch milliseconds, which getExamListData parses back with Long.valueOf. Both
     * dates must be non-null, or getTime() throws before anything is written.
     */
    public void insert2ExamHistory(Examination entity) {
        StringBuilder s = new StringBuilder();
        s.append(" insert into app_exam_ks ");
        s.append(" (DriveType,TikuID,ExamPoint,ExamID,SortID,ExamDa,UserDa,BeginDT,EndDT,SQH) ");
        s.append(" values(?,?,?,?,?,?,?,?,?,?)");
        Object[] args = {String.valueOf(entity.getDriveType()), String.valueOf(entity.getTikuID()), entity.getExamPoint(),
                String.valueOf(entity.getExamID()), String.valueOf(entity.getSortID()), String.valueOf(entity.getExamDa()),
                String.valueOf(entity.getUserDa()), String.valueOf(entity.getBeginDT().getTime()),
                String.valueOf(entity.getEndDT().getTime()), Variable.LAST_SQH};

        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString(), args);
    }

    /**
     * Copies the question's car type, subject type, sort, BaseID, correct answer and user answer
     * into an Exercise under the current LAST_SQH, then hands it to the upsert overload below.
     */
    public void insert2ExerciseStatistics(AppExam entiity) {
        Exercise e = new Exercise();
        e.setSQH(Variable.LAST_SQH);
        e.setDriveType(entiity.getCarType());
        e.setTikuID(entiity.getSubjectType());
        e.setSortID(entiity.getSortID());
        e.setBaseID(entiity.getBaseID());
        e.setBaseDa(entiity.getAnswer());
        e.setUserDa(entiity.getAnswer2User());
        insert2ExerciseStatistics(e);
    }

    /**
     * Upsert into app_exam_lx. It looks for an existing row with this LAST_SQH and BaseID,
     * narrowing by DriveType, TikuID and SortID only when those are set. It then updates that
     * row's columns or inserts a new row. A looked-up id of 0 means no row was found.
     */
    public void insert2ExerciseStatistics(Exercise entiity) {
        StringBuffer s = new StringBuffer();
        List<String> selectionArgs = new ArrayList<>();
        s.append("select id from app_exam_lx " + " where SQH=" + Variable.LAST_SQH + " and BaseID=?");
        selectionArgs.add(String.valueOf(entiity.getBaseID()));
        // An empty DriveType or TikuID, and a SortID of 0, add no filter. A lookup without them
        // can therefore match a row stored under a different type or sort, and that row is the one
        // updated.
        if (!TextUtils.isEmpty(entiity.getDriveType())) {
            s.append(" and DriveType=?");
            selectionArgs.add(entiity.getDriveType());
        }
        if (!TextUtils.isEmpty(entiity.getTikuID())) {
            s.append(" and TikuID=?");
            selectionArgs.add(entiity.getTikuID());
        }
        if (entiity.getSortID() != 0) {
            s.append(" and SortID=" + entiity.getSortID());
        }
        // The bound string filters fill the ? marks in the order they were appended. SortID is
        // concatenated into the text as an int.
        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), selectionArgs.toArray(new String[0]));
        int id = 0;
        // When several rows match, only the first id returned is used.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        // The update branch rewrites every column of the found row, including BaseID and SQH, with
        // the entity's current values.
        if (id == 0) {
            String sql = "insert into app_exam_lx (sqh,DriveType,TikuID,SortID,BaseID,BaseDa,UserDa) values(?,?,?,?,?,?,?)";
            Object[] args = {Variable.LAST_SQH, entiity.getDriveType(), entiity.getTikuID(), entiity.getSortID(), entiity.getBaseID(), entiity.getBaseDa(), entiity.getUserDa()};
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
        } else {
            String sql = "update app_exam_lx set SQH=?,DriveType=?,TikuID=?,SortID=?,BaseID=?,BaseDa=?,UserDa=? where id=?";
            Object[] args = {Variable.LAST_SQH, entiity.getDriveType(), entiity.getTikuID(), entiity.getSortID(), entiity.getBaseID(), entiity.getBaseDa(), entiity.getUserDa(), id};
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
        }
    }

    /**
     * Records the answer in the wrong-answer table. The AppExam's isWrong() result is inverted to
     * form the isRight flag passed on.
     */
    public void insert2WrongCollection(AppExam entity) {
        WrongCollection e = new WrongCollection();
        e.setSQH(Variable.LAST_SQH);
        e.setDriveType(entity.getCarType());
        e.setTikuID(entity.getSubjectType());
        e.setSortID(entity.getSortID());
        e.setBaseID(entity.getBaseID());
        insert2WrongCollection(e, !entity.isWrong());
    }

    /**
     * Keeps app_exam_ctj up to date for the current LAST_SQH. With no row, a wrong answer inserts
     * one with ErrCount 1, RightCount 0, Status 1 and DT set to now, and a right answer records
     * nothing. With a row, a right answer adds 1 to RightCount; a wrong answer adds 1 to ErrCount,
     * resets RightCount to 0 and sets Status back to 1. For example, wrong, right, right, wrong
     * ends with ErrCount 2 and RightCount 0.
     */
    public void insert2WrongCollection(WrongCollection entiity, boolean isRight) {
        // A null entity or an empty BaseID makes the call a no-op. As in the practice upsert,
        // unset DriveType, TikuID or SortID add no filter to the lookup.
        if (entiity != null && !TextUtils.isEmpty(entiity.getBaseID())) {
            StringBuffer s = new StringBuffer();
            List<String> selectionArgs = new ArrayList<>();
            s.append("select id from app_exam_ctj " + " where SQH=" + Variable.LAST_SQH);
            if (!TextUtils.isEmpty(entiity.getDriveType())) {
                s.append(" and DriveType=?");
                selectionArgs.add(entiity.getDriveType());
            }
            if (!TextUtils.isEmpty(entiity.getTikuID())) {
                s.append(" and TikuID=?");
                selectionArgs.add(entiity.getTikuID());
            }
            if (entiity.getSortID() != 0) {
                s.append(" and SortID=" + entiity.getSortID());
            }
            if (!TextUtils.isEmpty(entiity.getBaseID())) {
                s.append(" and  BaseID=?");
                selectionArgs.add(entiity.getBaseID());
            }
            Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), selectionArgs.toArray(new String[0]));
            int id = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(0);
            }
            cursor.close();
            if (id == 0) {
                if (!isRight) {
                    String sql = "insert into app_exam_ctj (SQH,DriveType,TikuID,SortID,BaseID,DT,ErrCount,RightCount,Status) values(?,?,?,?,?,?,?,?,?)";
                    // DT holds epoch milliseconds from new Date().getTime(). The literals 1, 0 and
                    // 1 are the starting ErrCount, RightCount and Status.
                    Object[] args = {Variable.LAST_SQH, entiity.getDriveType(), entiity.getTikuID(), entiity.getSortID(), entiity.getBaseID(), new Date().getTime(), 1, 0, 1};
                    GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
                }
            } else {
                String sql;
                if (isRight) {
                    sql = "update app_exam_ctj set RightCount = RightCount+1, DT = ? where id=?";
                } else {
                    sql = "update app_exam_ctj set ErrCount = ErrCount+1, DT = ?, RightCount = 0 ,Status = 1  where id=?";
                }
                Object[] args = {new Date().getTime(), id};
                GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
            }
        }
    }

    /**
     * Soft delete: matching rows get ErrCount 0, RightCount 0, DT set to now and Status 2 instead
     * of being removed. getQuetionsWrongCollection, getQuestionErrorsSQL and isWrong select only
     * Status 1, so these rows drop out of them. A later wrong answer through
     * insert2WrongCollection finds the same row, because its lookup ignores Status, and sets it
     * back to Status 1.
     */
    public void deleteFromWrongCollection(AppExam entity) {
        if (entity != null) {
            StringBuilder s = new StringBuilder();
            List<Object> args = new ArrayList<>();
            s.append("update app_exam_ctj set ErrCount = 0, DT = '" + new Date().getTime() + "', RightCount = 0 ,Status = 2 where SQH=" + Variable.LAST_SQH + " and BaseID=?");
            args.add(String.valueOf(entity.getBaseID()));
            if (!TextUtils.isEmpty(entity.getCarType())) {
                s.append(" and  DriveType=?");
                args.add(entity.getCarType());
            }
            if (!TextUtils.isEmpty(entity.getSubjectType())) {
                s.append(" and TikuID=?");
                args.add(entity.getSubjectType());
            }
            if (entity.getSortID() != 0) {
                s.append(" and SortID=" + entity.getSortID());
            }
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString(), args.toArray());
        }
    }

    /**
     * Soft-deletes every wrong-answer row of one car and subject under LAST_SQH in a single
     * statement, using the name fields as DriveType and TikuID. SortID and BaseID are not
     * filtered.
     */
    public void deleteAllWrongCollection(CarType carType, SubjectType subjectType) {
        StringBuilder s = new StringBuilder();
        s.append("update app_exam_ctj set ErrCount = 0, DT = '" + new Date().getTime() + "', RightCount = 0 ,Status = 2 where SQH=" + Variable.LAST_SQH + " and  DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "'");
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString());
    }

    /**
     * Hard-deletes practice rows for the car and subject under LAST_SQH. sortId 0 deletes across
     * all sorts; any other value deletes only that sort.
     */
    public void deleteExerciseData(CarType carType, SubjectType subjectType, int sortId) {
        StringBuilder s = new StringBuilder();
        s.append("delete from app_exam_lx where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH);
        if (sortId != 0) {
            s.append(" and SortID=" + sortId);
        }
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString());
    }

    /**
     * Deletes practice rows for the listed questions only. A null or empty list returns before any
     * SQL is built, so the statement never gets an empty IN list.
     */
    public void deleteExerciseData(CarType carType, SubjectType subjectType, List<String> baseIdList) {
        if (baseIdList != null && baseIdList.size() > 0) {
            String baseIdStr = toSqlInList(baseIdList);
            StringBuilder s = new StringBuilder();
            s.append("delete from app_exam_lx where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH + " and BaseID in (" + baseIdStr + ")");
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString());
        }
    }

    /**
     * Deletes all exam history for the car and subject under LAST_SQH, with the three values bound
     * as parameters.
     */
    public void deleteAllExamData(CarType carType, SubjectType subjectType) {
        StringBuilder s = new StringBuilder();
        s.append("delete from app_exam_ks where DriveType=? and TikuID=? and SQH=?");
        Object[] args = {carType.name, subjectType.name, Variable.LAST_SQH};
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString(), args);
    }

    /**
     * Builds the same statement that deleteExerciseData produces for sortId 0.
     */
    public void deleteAllExerciseData(CarType carType, SubjectType subjectType) {
        StringBuilder s = new StringBuilder();
        s.append("delete from app_exam_lx where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH);
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString());
    }

    /**
     * Returns wrong-answer entities with Status 1 through the GreenDao query builder; rows
     * soft-deleted to Status 2 are excluded. sortId 0 means every sort; any other value adds a
     * SortID condition.
     */
    public List<WrongCollection> getQuetionsWrongCollection(CarType carType, SubjectType subjectType, int sortId) {
        QueryBuilder<WrongCollection> queryBuilder = GreenDao.getUserDaoSession(mContext).getWrongCollectionDao().queryBuilder();

        if (sortId == 0) {
            queryBuilder.where(WrongCollectionDao.Properties.SQH.eq(Variable.LAST_SQH), WrongCollectionDao.Properties.TikuID.eq(subjectType.name), WrongCollectionDao.Properties.DriveType.eq(carType.name), WrongCollectionDao.Properties.Status.eq(1));
        } else {
            queryBuilder.where(WrongCollectionDao.Properties.SQH.eq(Variable.LAST_SQH), WrongCollectionDao.Properties.TikuID.eq(subjectType.name), WrongCollectionDao.Properties.DriveType.eq(carType.name), WrongCollectionDao.Properties.SortID.eq(sortId), WrongCollectionDao.Properties.Status.eq(1));
        }
        return queryBuilder.build().list();
    }

    /**
     * Reads BaseID, BaseDa and UserDa of each practice row for the car and subject under LAST_SQH.
     * The aliases give lower-case names for the column lookups. Returns an empty list when nothing
     * matches or the cursor is null.
     */
    public List<Exercise> getExerciseDataList(CarType carType, SubjectType subjectType) {
        List<Exercise> result = new ArrayList<>();
        String sql = "select BaseID as baseId,BaseDa as baseDa,UserDa as userDa from app_exam_lx where sqh=" + Variable.LAST_SQH + " and DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "'";

        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Exercise e = new Exercise();
                    int baseIdCol = cursor.getColumnIndex("baseId");
                    String baseId = cursor.getString(baseIdCol);
                    e.setBaseID(baseId);

                    int baseDaCol = cursor.getColumnIndex("baseDa");
                    String baseDa = cursor.getString(baseDaCol);
                    e.setBaseDa(baseDa);

                    int userDaCol = cursor.getColumnIndex("userDa");
                    String userDa = cursor.getString(userDaCol);
                    e.setUserDa(userDa);
                    result.add(e);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Runs the same query as getExerciseDataList and builds the same Exercise objects, with the
     * column lookups written inline.
     */
    public List<Exercise> getExerciseStatistics(CarType carType, SubjectType subjectType) {
        List<Exercise> result = new ArrayList<>();
        String sql = "select BaseID as baseId,BaseDa as baseDa,UserDa as userDa from app_exam_lx where sqh=" + Variable.LAST_SQH + " and DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "'";

        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Exercise e = new Exercise();
                    e.setBaseID(cursor.getString(cursor.getColumnIndex("baseId")));
                    e.setBaseDa(cursor.getString(cursor.getColumnIndex("baseDa")));
                    e.setUserDa(cursor.getString(cursor.getColumnIndex("userDa")));
                    result.add(e);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Counts the practice rows for the car and subject under LAST_SQH. The count is read as an int
     * and widened to long.
     */
    public long getExerciseStatisticsCount(CarType carType, SubjectType subjectType) {
        String sql = "select count(*) from app_exam_lx where sqh=" + Variable.LAST_SQH + " and DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "'";
        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, null);
        long count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Single-question lookup. Returns null when no practice row exists and uses the first row when
     * several match. String.valueOf turns a null baseId into the text "null" before it is bound.
     */
    public Exercise getExerciseData(CarType carType, SubjectType subjectType, String baseId) {
        Exercise e = null;
        String sql = "select BaseID as baseId,BaseDa as baseDa,UserDa as userDa from app_exam_lx where sqh=" + Variable.LAST_SQH + " and DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and BaseID =?";
        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, new String[]{String.valueOf(baseId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                e = new Exercise();
                int baseIdCol = cursor.getColumnIndex("baseId");
                String baseId2 = cursor.getString(baseIdCol);
                e.setBaseID(baseId2);

                int baseDaCol = cursor.getColumnIndex("baseDa");
                String baseDa = cursor.getString(baseDaCol);
                e.setBaseDa(baseDa);

                int userDaCol = cursor.getColumnIndex("userDa");
                String userDa = cursor.getString(userDaCol);
                e.setUserDa(userDa);
            }
            cursor.close();
        }
        return e;
    }

    /**
     * baseIds is a comma-separated string and must not be null. split with limit -1 keeps empty
     * items, so "a,,b" yields a, an empty string and b, and the empty item becomes '' in the IN
     * list. This method selects every column and reads the stored column names. A read error is
     * printed, and the rows read so far are returned.
     */
    public List<Exercise> getExerciseListData(CarType carType, SubjectType subjectType, String baseIds) {
        List<Exercise> result = new ArrayList<>();
        String baseIdSQL = " and BaseID in (" + toSqlInList(Arrays.asList(baseIds.split(",", -1))) + ")";
        String sql = "select * from app_exam_lx where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH + baseIdSQL;
        Cursor cursor = queryUserSql(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Exercise e = new Exercise();
                        e.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                        e.setBaseDa(cursor.getString(cursor.getColumnIndex("BaseDa")));
                        e.setUserDa(cursor.getString(cursor.getColumnIndex("UserDa")));
                        result.add(e);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Keeps only the given IDs that exist in app_exam_base. The result follows the query's order,
     * not the input order. A null or empty input returns an empty list without running a query.
     */
    public List<String> getQuestionInBaseId(List<String> baseIdList) {
        List<String> result = new ArrayList<>();
        if (baseIdList != null && baseIdList.size() > 0) {
            String baseIdStr = toSqlInList(baseIdList);
            String sql = "select BaseID from app_exam_base where " + " BaseID in (" + baseIdStr + ")";
            Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(sql.toString(), null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            int baseIdCol = cursor.getColumnIndex("BaseID");
                            String baseId2 = cursor.getString(baseIdCol);
                            result.add(baseId2);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Lists the BaseIDs of one subject whose DriveType contains the car type's name; LIKE in
     * SQLite ignores case for ASCII. ExerciseType.ORDER sorts by sortID and then TAXI, and every
     * other type shuffles with random(). sortId 0 includes all sorts. A read error is logged and
     * submitted as a report with the SQL and stack trace, and the partial list is returned.
     */
    public List<String> getQuestionListSQL(CarType carType, SubjectType subjectType, int sortId, ExerciseType typeMethod) {
        List<String> result = new ArrayList<>();

        StringBuilder s = new StringBuilder();
        s.append("select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and DriveType like '%" + carType.name + "%'");
        if (sortId != 0) {
            s.append(" and SortID = '" + sortId + "'");
        }

        if (typeMethod == ExerciseType.ORDER) {
            s.append(" order by sortID ASC,TAXI ASC");
        } else {
            s.append(" order by random()");
        }

        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int baseIdCol = cursor.getColumnIndex("BaseID");
                        String baseId = cursor.getString(baseIdCol);
                        result.add(baseId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
                GarmeTroUtils.submitReport("练习出题：" + "sql:" + s + " 错误：" + Log.getStackTraceString(e));
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns two parallel lists in a fixed order: index 0 holds BaseIDs and index 1 holds the
     * SortID of each, so entry i of both lists describes the same question. Ordering follows the
     * same rules as the overload above. Both lists are present, and empty, when no row matches.
     */
    public List<List<String>> getQuestionListSQL(CarType carType, SubjectType subjectType, ExerciseType typeMethod) {
        List<List<String>> result = new ArrayList<>();

        List<String> baseIdList = new ArrayList<>();
        List<String> sortIdList = new ArrayList<>();

        StringBuilder s = new StringBuilder();
        s.append("select BaseID,SortID from app_exam_base where TikuID = '" + subjectType.name + "' and DriveType like '%" + carType.name + "%'");

        if (typeMethod == ExerciseType.ORDER) {
            s.append(" order by sortID ASC,TAXI ASC");
        } else {
            s.append(" order by random()");
        }

        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int baseIdCol = cursor.getColumnIndex("BaseID");
                        String baseId = cursor.getString(baseIdCol);
                        baseIdList.add(baseId);

                        int sortIdCol = cursor.getColumnIndex("SortID");
                        // SortID is read as text, so the second list holds strings even for
                        // numeric sort IDs.
                        String sortId = cursor.getString(sortIdCol);
                        sortIdList.add(sortId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
                GarmeTroUtils.submitReport("练习出题：" + "sql:" + s + " 错误：" + Log.getStackTraceString(e));
            } finally {
                cursor.close();
            }
        }

        result.add(baseIdList);
        result.add(sortIdList);

        return result;
    }

    /**
     * BaseIDs of active (Status 1) wrong-answer rows for the car and subject under LAST_SQH.
     * DriveType is matched exactly here, whereas the base-table queries use LIKE.
     */
    public List<String> getQuestionErrorsSQL(CarType carType, SubjectType subjectType, int sortId) {
        List<String> result = new ArrayList<>();

        Cursor cursor = null;

        StringBuilder s = new StringBuilder();

        s.append("select BaseID from app_exam_ctj where Status = 1 and TikuID = '" + subjectType.name + "' and DriveType = '" + carType.name + "' and SQH = " + Variable.LAST_SQH);
        if (sortId != 0) {
            s.append(" and SortID = " + sortId);
        }

        cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int baseIdCol = cursor.getColumnIndex("BaseID");
                        String baseId = cursor.getString(baseIdCol);
                        result.add(baseId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
                GarmeTroUtils.submitReport("练习出题：" + "sql:" + s + " 错误：" + Log.getStackTraceString(e));
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Finds questions whose know column contains knowId as text, using instr(know, ...) > 0.
     * Because this is substring matching, knowId 1 also matches know values containing 12 or 21. A
     * failed query yields an empty list, and a read error propagates after the cursor is closed.
     */
    public List<String> getSingleKnowledgeList(CarType carType, SubjectType subjectType, int knowId) {
        List<String> result = new ArrayList<>();
        String sql = null;
        if (carType != null && subjectType != null) {
            sql = String.format("select BaseID from app_exam_base where instr(know,'%s') >0", knowId);
        } else {
            sql = String.format("select BaseID from app_exam_base where instr(know,'%s') >0", knowId);
        }
        Cursor cursor = queryBaseSql(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int baseIdCol = cursor.getColumnIndex("BaseID");
                        String baseId = cursor.getString(baseIdCol);
                        result.add(baseId);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Builds the category counts for one special-topic group chosen by parentId. 100 groups by
     * Easyrank, 200 by SpecialId, 300 by tx, 400 by whether tp is empty, 500 by answer content,
     * and 600 by done versus not done. Each SQL joins counts from app_exam_base with names from
     * app_exam_zx through the group's offset; for example, Easyrank 3 under 100 becomes SpeID 103.
     */
    public List<AppExamZx> getSpecialData(CarType carType, SubjectType subjectType, int parentId) {
        List<AppExamZx> result = new ArrayList<>();
        Cursor cursor = null;
        AppExamZx exam = null;
        String sql = null;
        switch (parentId) {
            case 100:
                sql = "select z.SpeID,SpeName,b.cnt from app_exam_zx z ,(select Easyrank+100 as SpeID,count(1) cnt from app_exam_base where BaseID in (select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and drivetype like '%" + carType.name + "%') group by Easyrank) b where b.SpeID = z.SpeID and ParentID = 100";
                break;
            case 200:
                // A SpecialId can hold several IDs, so each question is counted under every
                // z.SpeID that appears as a substring of its SpecialId. The outer query then sums
                // those per-SpecialId counts for each SpeID.
                sql = "select SpeID,SpeName,sum(cnt) cnt from ( select SpeID,SpeName,b.cnt from app_exam_zx z ,(select SpecialId,count(1) cnt from app_exam_base where BaseID in (select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and drivetype like '%" + carType.name + "%') group by specialid) b where ParentID = 200 and b.specialid like '%' || z.SpeID ||'%') v group by SpeID";
                break;
            case 300:
                sql = "select z.SpeID,SpeName,b.cnt from app_exam_zx z ,(select tx + 300 as SpeID,count(1) cnt from app_exam_base where BaseID in (select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and drivetype like '%" + carType.name + "%') group by tx) b where b.SpeID = z.SpeID AND ParentID = 300";
                break;
            case 400:
                // An empty tp maps to 401 and any other value to 402. These codes are the SpeIDs
                // looked up in app_exam_zx.
                sql = "select z.SpeID,SpeName,b.cnt from app_exam_zx z ,(select CASE WHEN tp='' THEN 401 ELSE 402 END as SpeID,count(1) cnt from app_exam_base where BaseID in (select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and drivetype like '%" + carType.name + "%') group by CASE WHEN tp='' THEN 401 ELSE 402 END) b where b.SpeID = z.SpeID AND ParentID = 400";
                break;
            case 500:
                // Six unioned counts give SpeIDs 501 to 504 for answers containing A, B, C or D,
                // and 505 and 506 for the two text answers. Because of the LIKE tests, a
                // multi-letter answer is counted under each letter it contains.
                sql = "select z.SpeID,SpeName,c.cnt from app_exam_zx z , (select '501' SpeID,count(0) cnt from app_exam_base b where b.drivetype like '%" + carType.name + "%' and b.TikuID='" + subjectType.name + "'  and b.da like '%A%' union select '502' SpeID,count(0) cnt  from app_exam_base b where b.drivetype like '%" + carType.name + "%' and b.TikuID='" + subjectType.name + "'  and b.da like '%B%' union select '503' SpeID,count(0) cnt from app_exam_base b where b.drivetype like '%" + carType.name + "%' and b.TikuID='" + subjectType.name + "'  and b.da like '%C%' union select '504' SpeID,count(0) cnt  from app_exam_base b  where b.drivetype like '%" + carType.name + "%' and b.TikuID='" + subjectType.name + "'  and b.da like '%D%' union select '505' SpeID,count(0) cnt  from app_exam_base b where b.drivetype like '%" + carType.name + "%' and b.TikuID='" + subjectType.name + "'  and b.da like '%正确%' union select '506' SpeID,count(0) cnt  from app_exam_base b where b.drivetype like '%" + carType.name + "%' and b.TikuID='" + subjectType.name + "'  and b.da like '%错误%' ) c  where c.SpeID = z.SpeID AND ParentID = 500";
                break;
            case 600:
                break;
        }
        // The SQL groups read SpeID, SpeName and cnt from each row. The parentId passed in is
        // copied onto every entry rather than read from the table.
        if (parentId != 600) {
            cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        exam = new AppExamZx();
                        int speIdCol = cursor.getColumnIndex("SpeID");
                        int speId = cursor.getInt(speIdCol);
                        exam.setSpeID(speId);

                        exam.setParentID(parentId);

                        int speNameCol = cursor.getColumnIndex("SpeName");
                        String speName = cursor.getString(speNameCol);
                        exam.setSpeName(speName);

                        int cntCol = cursor.getColumnIndex("cnt");
                        int cnt = cursor.getInt(cntCol);
                        exam.setCount(cnt);

                        result.add(exam);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } else {
            // For 600 no SQL of its own runs. Done is the practice-row count, and not done is the
            // base question count minus done. For example, 1200 questions with 300 practised gives
            // 300 and 900.
            int exerciseCount = getExerciseCount(carType, subjectType);
            int questionCount = getQuestionCount(carType, subjectType);
            exam = new AppExamZx();
            exam.setCount(exerciseCount);
            exam.setParentID(parentId);
            exam.setSpeID(601);
            exam.setSpeName("已做题");
            result.add(exam);

            exam = new AppExamZx();
            exam.setCount(questionCount - exerciseCount);
            exam.setParentID(parentId);
            exam.setSpeID(602);
            exam.setSpeName("未做题");
            result.add(exam);

        }
        return result;
    }

    /**
     * Looks up a PCA entity by its Pca value with GreenDao's unique(), which returns null when
     * nothing matches and throws when more than one row matches.
     */
    public PCA getPCA(String pca) {
        QueryBuilder<PCA> queryBuilder = GreenDao.getBaseDaoSession(mContext).getPCADao().queryBuilder();
        queryBuilder.where(PCADao.Properties.Pca.eq(pca));

        Object object = queryBuilder.unique();
        return object != null ? (PCA) object : null;
    }

    /**
     * Returns rows of one Layer whose PCA starts with the given prefix. For example, pca "11" with
     * layer 3 returns the layer-3 rows whose PCA begins with 11. The layer is concatenated into
     * the SQL and the pattern is bound. A read error is only logged, and the rows read so far are
     * returned.
     */
    public List<PCA> getDistrictByPCA(String pca, int layer) {
        List<PCA> result = new ArrayList<>();
        Cursor cursor = queryBaseSql("select * from app_pca where Layer=" + layer + " and PCA like ?", new String[]{pca + "%"});

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PCA entity = readPCAEntity(cursor);
                        result.add(entity);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) { // 不需要提交记录
                LogUtil.logThrowable(e);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Produces one ReportBean per sort of the subject, numbered 1, 2, ... in query order, each
     * holding its count of active wrong-answer rows for LAST_SQH, the car type and that SortID. A
     * final bean with order "0", SortId 0 and the summed count is appended last. Counts are cast
     * from long to int.
     */
    public List<ReportBean> getWrongCollectionReport(CarType carType, SubjectType subjectType) {
        List<ReportBean> reportList = new ArrayList<>();
        QueryBuilder<SortExam> queryBuilder0 = GreenDao.getBaseDaoSession(mContext).getSortExamDao().queryBuilder();
        queryBuilder0.where(SortExamDao.Properties.TikuID.eq(subjectType.name), SortExamDao.Properties.DriveType.like("%" + carType.name + "%"));
        List<SortExam> sortList = queryBuilder0.build().list();
        int order = 0;
        long wrongCollectionCount = 0;
        for (SortExam data : sortList) {

            QueryBuilder<WrongCollection> queryBuilder1 = GreenDao.getUserDaoSession(mContext).getWrongCollectionDao().queryBuilder();
            // Runs one count query per sort, so the number of user-database queries equals the
            // number of sorts returned.
            long count = queryBuilder1.where(WrongCollectionDao.Properties.SQH.eq(Variable.LAST_SQH), WrongCollectionDao.Properties.DriveType.eq(carType.name), WrongCollectionDao.Properties.SortID.eq(data.getSortID()), WrongCollectionDao.Properties.Status.eq(1)).count();

            wrongCollectionCount += count;

            order += 1;
            ReportBean reportBean = new ReportBean();
            reportBean.setReportCount((int) count);
            reportBean.setReportName(data.getSortName());
            reportBean.setReportOrder(order + "");
            reportBean.setSortId(data.getSortID());
            reportList.add(reportBean);
        }
        ReportBean reportBean2 = new ReportBean();
        reportBean2.setReportOrder("0");
        reportBean2.setSortId(0);
        reportBean2.setReportName("全部试题");
        reportBean2.setReportCount((int) wrongCollectionCount);
        reportList.add(reportBean2);
        return reportList;
    }

    /**
     * Joins per-sort question counts with the sort names from app_exam_sort, numbering the entries
     * from 1, then appends a total bean with order "0" and SortId 0. Only sorts that have at least
     * one matching question appear, because the join is an inner join with the grouped counts.
     */
    public List<ReportBean> getChapterReport(CarType carType, SubjectType subjectType) {
        List<ReportBean> reportList = new ArrayList<>();

        StringBuilder s0 = new StringBuilder();
        s0.append("select s.TikuID as TikuID,s.sortId as SortID,s.SortName as SortName,b.sortNum as sortNum from app_exam_sort s,");
        s0.append("(select sortID,count(1) sortNum from app_exam_base where TikuID='" + subjectType.name + "' and drivetype like '%" + carType.name + "%' group by SortID) b where s.sortid = b.sortid ");
        s0.append("and s.TikuID='" + subjectType.name + "' and drivetype like '%" + carType.name + "%'");
        Cursor cursor0 = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(s0.toString(), null);

        long totalCount = 0;
        if (cursor0 != null) {
            if (cursor0.moveToFirst()) {
                int order = 0;
                do {
                    int sortNumCol = cursor0.getColumnIndex("sortNum");
                    // sortNum and SortID are read as text and parsed with Integer.valueOf, which
                    // throws NumberFormatException for NULL or non-numeric values.
                    int sortNum = Integer.valueOf(cursor0.getString(sortNumCol));

                    totalCount += sortNum;
                    order += 1;
                    ReportBean reportBean = new ReportBean();
                    reportBean.setReportOrder(order + "");

                    int sortIdCol = cursor0.getColumnIndex("SortID");
                    int sortId = Integer.valueOf(cursor0.getString(sortIdCol));
                    reportBean.setSortId(sortId);

                    int sortNameCol = cursor0.getColumnIndex("SortName");
                    String sortName = cursor0.getString(sortNameCol);
                    reportBean.setReportName(sortName);

                    reportBean.setReportCount(sortNum);

                    reportList.add(reportBean);
                } while (cursor0.moveToNext());
            }
            cursor0.close();
        }

        ReportBean reportBean1 = new ReportBean();
        reportBean1.setReportOrder("0");
        reportBean1.setSortId(0);
        reportBean1.setReportName("全部试题");
        reportBean1.setReportCount((int) totalCount);
        reportList.add(reportBean1);
        return reportList;
    }

    /**
     * Counts base questions of the subject whose DriveType contains the car type name.
     * getSpecialData uses this for its 600 group.
     */
    public int getQuestionCount(CarType carType, SubjectType subjectType) {
        int count = 0;

        StringBuilder s = new StringBuilder();
        s.append("select count(*) from app_exam_base where TikuID = '" + subjectType.name + "' and DriveType like '%" + carType.name + "%'");

        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }

        return count;
    }

    /**
     * Counts practice rows for the car and subject under LAST_SQH, with DriveType matched exactly.
     */
    public int getExerciseCount(CarType carType, SubjectType subjectType) {
        int count = 0;

        StringBuilder s = new StringBuilder();
        s.append("select count(*) from app_exam_lx where TikuID = '" + subjectType.name + "' and DriveType = '" + carType.name + "' and SQH =" + Variable.LAST_SQH);

        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }

        return count;
    }

    /**
     * Returns the BaseIDs practised for the car and subject under LAST_SQH. getQuestionListSQL
     * uses this list for its 601 and 602 codes.
     */
    public List<String> getQuestionDoneListSQL(CarType carType, SubjectType subjectType) {
        List<String> result = new ArrayList<>();
        StringBuilder s = new StringBuilder();
        s.append("select BaseID from app_exam_lx where TikuID = '" + subjectType.name + "' and DriveType = '" + carType.name + "' and SQH = " + Variable.LAST_SQH);

        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int baseIdCol = cursor.getColumnIndex("BaseID");
                    String baseId = cursor.getString(baseIdCol);
                    result.add(baseId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return result;
    }

    /**
     * questionType packs a group and a value, and each group adds its own filter to the base
     * query. 200 codes are matched as a whole inside SpecialID, 500 codes choose an answer filter
     * by the full code, and 600 codes replace the query with one built from the practised BaseIDs.
     * A headCode with no case keeps only the subject and car filter.
     */
    public List<String> getQuestionListSQL(CarType carType, SubjectType subjectType, int questionType) {
        List<String> result = new ArrayList<>();

        // This one code returns a fixed list of BaseIDs embedded in the source, without reading
        // either database.
        if (questionType == 201710) {
            String tmp = "a8bec,cce92,f68ba,a0252,d058b,f8dde,e1e40,b733e,b812d,aea74,e417f,beca3,f7c37,bff53,a0c66,c87c0,f0175,e996e,f1b8f,b20eb,c5b0f,e72f8,d57bf,fffcc,de5e6,ef8b1,b20f2,e3834,cb709,fc06f,a4af2,e376f,d79a1,acd5a,ba00b,d5399,f8091,c218a,d67d2,a740f,d324d,fa535,a1ffa,bcbed,e7755,cc3f0,aaef0,b6c1d,a3f35,ebed2,f8175,bebd6,cdf38,f8679,ccf4a,f1c28,bf561,b1477,babb5,ac9f8,f2f75,fbc74,c0f8d,c72e1,bc708,d9ac6,ea6fa,da81e,df72f,faa0e,addb6,c8ac1,a8a27,f3548,f634b,ec2cf,a4d17,e68d1,eff90,d51b1,bdfee,e0dc2,e421a,b8a92,e1b62,d01d0,cc671,c153a,fc9cf,df350,d2c22,df916,c5d21,f765e,aa2d4,a9d8d,c2b36,ca016,b4e29,ac2fa,e4599,b83cd,f586d,ef7bf,b0c07,fc6d2,eeec7,e720e";
            // Wrapping in a new ArrayList makes the result resizable, unlike the fixed-size view
            // returned by Arrays.asList.
            result = new ArrayList<>(Arrays.asList(tmp.split(",")));
            return result;
        }

        StringBuilder s = new StringBuilder();
        s.append("select b.BaseID from app_exam_base b where b.TikuID = '" + subjectType.name + "' and b.drivetype like '%" + carType.name + "%'");

        // headCode is the hundreds part and type the remainder, computed by subtraction. For
        // example, 305 gives headCode 3 and type 5, which adds "and b.tx = 5".
        int headCode = questionType / 100;
        int type = questionType - headCode * 100;
        switch (headCode) {
            case 1: // 难度
                s.append(" and b.EasyRank = " + type);
                break;
            case 2: // 专项
                // The whole code is matched as a substring; for example, 203 matches any SpecialID
                // value containing 203.
                s.append(" and b.SpecialID like '%" + questionType + "%'");
                break;
            case 3: // 题型
                s.append(" and b.tx = " + type);
                break;
            case 4: // 图片
                // type 1 selects rows with an empty tp; every other value, 2 included, selects a
                // non-empty tp.
                if (type == 1) { // 无图
                    s.append(" and b.tp = ''");
                } else { // 有图
                    s.append(" and b.tp != ''");
                }
                break;
            case 5: // 按答案
                switch (questionType) {
                    case 501:
                        s.append(" and b.da like '%A%'");
                        break;
                    case 502:
                        s.append(" and b.da like '%B%'");
                        break;
                    case 503:
                        s.append(" and b.da like '%C%'");
                        break;
                    case 504:
                        s.append(" and b.da like '%D%'");
                        break;
                    case 505:
                        // 505 and 506 compare the whole answer text exactly, while 501 to 504 use
                        // substring matches.
                        s.append(" and b.da = '正确'");
                        break;
                    case 506:
                        s.append(" and b.da = '错误'");
                        break;
                }
                break;
            case 6: // 已做题或未做题
                // The practised IDs come from the user database and are written into a
                // base-database query, because the two tables are reached through different
                // sessions. 601 keeps those IDs and every other 6xx code excludes them. With no
                // practice rows the list is empty, so 601 returns nothing and 602 returns every
                // question of the subject and car.
                List<String> doneList = getQuestionDoneListSQL(carType, subjectType);
                String baseIdStr = toSqlInList(doneList);
                StringBuilder buffer = new StringBuilder();
                if (questionType == 601) {
                    buffer.append("select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and drivetype like '%" + carType.name + "%' and baseid in (" + baseIdStr + ")");
                } else {
                    buffer.append("select BaseID from app_exam_base where TikuID = '" + subjectType.name + "' and drivetype like '%" + carType.name + "%' and baseid not in (" + baseIdStr + ")");
                }
                // s is replaced outright, which drops the b-aliased filter built before the
                // switch.
                s = buffer;
                break;
        }

        // A read error is logged and submitted together with the SQL. The IDs read before the
        // failure are still returned.
        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int baseIdCol = cursor.getColumnIndex("BaseID");
                        String baseId = cursor.getString(baseIdCol);
                        result.add(baseId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
                GarmeTroUtils.submitReport("专项练习出题：" + "sql:" + s + " 错误：" + Log.getStackTraceString(e));
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Builds a mock-exam question set that prefers questions absent from the ten most recent
     * exams. One UNION query per car and subject draws fixed numbers per sort and tx. The rows are
     * then split into tx 1, 2 and 3 lists, and each list below its target is topped up from
     * getRandomQuestionForTestSQL. The result lists tx 1, then tx 2, then tx 3.
     */
    public List<AppBase> getPriorUndoQuestionForTestSQL(CarType carType, SubjectType subjectType) {
        List<AppBase> result = new ArrayList<>();
        List<String> baseIdListFromExam = getBaseIdListFromExam(carType, subjectType);
        // With no recorded exams the list is empty, NOT IN () removes nothing, and the draw covers
        // every question.
        String str = toSqlInList(baseIdListFromExam);
        // leave out the questions of the last exams
        String baseIdSQL = " and BaseID not in (" + str + ") ";
        String sql = null;
        int tx1Limit = 0;
        int tx2Limit = 0;
        int tx3Limit = 0;
        // Only SubjectType ONE and FOUR combined with the four listed car types build SQL. Any
        // other pair leaves sql null and all three limits at 0.
        if (SubjectType.ONE.index == subjectType.index) {
            if (CarType.CAR.index == carType.index) {
                // The branch limits for tx 1 add up to 17+7+11+5 = 40, and those for tx 2 to
                // 16+27+11+6 = 60, which match tx1Limit and tx2Limit. Each row carries fen 1.
                // Wrapping each branch in a subquery makes its ORDER BY random() LIMIT apply
                // before the UNION.
                sql = "SELECT baseid,sortid,tx,da,fen FROM("
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1501' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 17) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1501' and  tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 16) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM (SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1502' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 7) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM (SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1502' and tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 27) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1503' and  tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 11) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1503' and  tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 11) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1504' and  tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 5) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1504' and  tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 6) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 40;
                tx2Limit = 60;
                tx3Limit = 0;
            } else if (CarType.TRUCK.index == carType.index) {
                // tx=1 branches add up to 15+7+9+5+4 = 40 and tx!=1 branches to 14+23+11+6+6 = 60.
                // The second branch of each sort accepts any tx other than 1, so a tx 3 row can
                // land in it; the split below still files rows by their actual type, and with
                // tx3Limit 0 there is no tx 3 top-up.
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1501' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 15) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1501' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 14) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1502' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 7) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1502' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 23) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1503' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 9) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1503' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 11) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1504' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 5) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1504' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 6) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1505' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 4) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1505' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 6) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 40;
                tx2Limit = 60;
                tx3Limit = 0;
            } else if (CarType.BUS.index == carType.index) {
                // Same counts as the truck paper (40 and 60), with the last pair of branches using
                // sortid 1506 in place of 1505.
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1501' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 15) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1501' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 14) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1502' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 7) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1502' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 23) "
                        + "\n\tUNION"
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1503' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 9) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1503' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 11) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1504' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 5) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1504' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 6) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1506' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 4) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1506' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 6) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 40;
                tx2Limit = 60;
                tx3Limit = 0;
            } else if (CarType.MOTOR.index == carType.index) {
                // A single sort yields 20 tx-1 rows and 30 other rows, each with fen 2, to match
                // limits of 20 and 30.
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kmy' and sortid = '1507' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kmy' and sortid = '1507' and tx!=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 30) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 20;
                tx2Limit = 30;
                tx3Limit = 0;
            }
        } else if (SubjectType.FOUR.index == subjectType.index) {
            if (CarType.CAR.index == carType.index) {
                // Subject FOUR draws by tx alone with no sort filter: 20 + 20 + 10 = 50 rows, each
                // with fen 2, matching the three limits set below.
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kms' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kms' and tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kms' and tx=3 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 10) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 20;
                tx2Limit = 20;
                tx3Limit = 10;
            } else if (CarType.TRUCK.index == carType.index) {
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kms' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kms' and tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kms' and tx=3 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 10) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 20;
                tx2Limit = 20;
                tx3Limit = 10;
            } else if (CarType.BUS.index == carType.index) {
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kms' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kms' and tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 20) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kms' and tx=3 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 10) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 20;
                tx2Limit = 20;
                tx3Limit = 10;
            } else if (CarType.MOTOR.index == carType.index) {
                // The motorcycle subject-FOUR split moves to 15, 25 and 10 rows across tx 1, 2 and
                // 3.
                sql = "SELECT baseid,tx,sortid,da,fen FROM( "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kms' and tx=1 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 15) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kms' and tx=2 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 25) "
                        + "\n\tUNION "
                        + "\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kms' and tx=3 and pca=0" + baseIdSQL + "ORDER BY random() LIMIT 10) "
                        + "\n)v ORDER BY tx,random()";
                tx1Limit = 15;
                tx2Limit = 25;
                tx3Limit = 10;
            }
        }

        // Each row is mapped by readAppExamEntity. A read error is logged and the rows read so far
        // are kept for the split.
        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(sql, null);
        List<AppBase> examList = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        examList.add(readAppExamEntity(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            } finally {
                cursor.close();
            }
        }

        List<AppBase> tx1List = new ArrayList<>();
        List<AppBase> tx2List = new ArrayList<>();
        List<AppBase> tx3List = new ArrayList<>();
        int tx2Count = 0;
        int tx1Count = 0;
        int tx3Count = 0;
        // Rows are bucketed by getType() values 1, 2 and 3. A row with any other value is not
        // added to any bucket and so is not in the result.
        for (AppBase base : examList) {
            if (base.getType() == 1) {
                tx1Count++;
                tx1List.add(base);
            } else if (base.getType() == 2) {
                tx2Count++;
                tx2List.add(base);
            } else if (base.getType() == 3) {
                tx3Count++;
                tx3List.add(base);
            }
        }
        // fill up with random questions where too few unused ones were found
        int tx1Missing = tx1Limit - tx1Count;
        int tx2Missing = tx2Limit - tx2Count;
        int tx3Missing = tx3Limit - tx3Count;
        if (tx1Missing > 0) {
            tx1List.addAll(getRandomQuestionForTestSQL(carType, subjectType, 1, tx1List, tx1Missing));
        }
        if (tx2Missing > 0) {
            tx2List.addAll(getRandomQuestionForTestSQL(carType, subjectType, 2, tx2List, tx2Missing));
        }
        if (tx3Missing > 0) {
            tx3List.addAll(getRandomQuestionForTestSQL(carType, subjectType, 3, tx3List, tx3Missing));
        }
        // Joining the buckets in tx order keeps top-up questions beside the drawn questions of the
        // same type instead of leaving them at the end.
        result.addAll(tx1List);
        result.addAll(tx2List);
        result.addAll(tx3List);
        return result;
    }

    /**
     * Makes the same per-sort and per-tx draws as getPriorUndoQuestionForTestSQL, but does not
     * exclude recent exam questions and does no top-up. A branch with too few matching questions
     * therefore makes the paper shorter. A car and subject pair without a branch leaves the
     * builder empty.
     */
    public List<AppBase> getRandomQuestionForTestSQL(CarType carType, SubjectType subjectType) {
        List<AppBase> result = new ArrayList<>();
        StringBuilder s = new StringBuilder();
        if (SubjectType.ONE.index == subjectType.index) {
            if (CarType.CAR.index == carType.index) { // 科目一小车100题
                s.append("SELECT baseid,sortid,tx,da,fen FROM(");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1501' and tx=1 and pca=0 ORDER BY random() LIMIT 17) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1501' and  tx=2 and pca=0 ORDER BY random() LIMIT 16) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM (SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1502' and tx=1 and pca=0 ORDER BY random() LIMIT 7) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM (SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1502' and tx=2 and pca=0 ORDER BY random() LIMIT 27) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1503' and  tx=1 and pca=0 ORDER BY random() LIMIT 11) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1503' and  tx=2 and pca=0 ORDER BY random() LIMIT 11) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1504' and  tx=1 and pca=0 ORDER BY random() LIMIT 5) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kmy' and sortid = '1504' and  tx=2 and pca=0 ORDER BY random() LIMIT 6) ");
                // The outer ORDER BY tx,random() groups the unioned rows by tx and shuffles them
                // within each group. UNION also removes duplicate rows across branches.
                s.append("\n)v ORDER BY tx,random()");
            } else if (CarType.TRUCK.index == carType.index) { // 科目一货车100题
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1501' and tx=1 and pca=0 ORDER BY random() LIMIT 15) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1501' and tx!=1 and pca=0 ORDER BY random() LIMIT 14) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1502' and tx=1 and pca=0 ORDER BY random() LIMIT 7) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1502' and tx!=1 and pca=0 ORDER BY random() LIMIT 23) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1503' and tx=1 and pca=0 ORDER BY random() LIMIT 9) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1503' and tx!=1 and pca=0 ORDER BY random() LIMIT 11) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1504' and tx=1 and pca=0 ORDER BY random() LIMIT 5) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1504' and tx!=1 and pca=0 ORDER BY random() LIMIT 6) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1505' and tx=1 and pca=0 ORDER BY random() LIMIT 4) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kmy' and sortid = '1505' and tx!=1 and pca=0 ORDER BY random() LIMIT 6) ");
                s.append("\n)v ORDER BY tx,random()");
            } else if (CarType.BUS.index == carType.index) {
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1501' and tx=1 and pca=0 ORDER BY random() LIMIT 15) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1501' and tx!=1 and pca=0 ORDER BY random() LIMIT 14) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1502' and tx=1 and pca=0 ORDER BY random() LIMIT 7) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1502' and tx!=1 and pca=0 ORDER BY random() LIMIT 23) ");
                s.append("\n\tUNION");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1503' and tx=1 and pca=0 ORDER BY random() LIMIT 9) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1503' and tx!=1 and pca=0 ORDER BY random() LIMIT 11) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1504' and tx=1 and pca=0 ORDER BY random() LIMIT 5) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1504' and tx!=1 and pca=0 ORDER BY random() LIMIT 6) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1506' and tx=1 and pca=0 ORDER BY random() LIMIT 4) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,1 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kmy' and sortid = '1506' and tx!=1 and pca=0 ORDER BY random() LIMIT 6) ");
                s.append("\n)v ORDER BY tx,random()");
            } else if (CarType.MOTOR.index == carType.index) { // 摩托车科目一
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kmy' and sortid = '1507' and tx=1 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kmy' and sortid = '1507' and tx!=1 and pca=0 ORDER BY random() LIMIT 30) ");
                s.append("\n)v ORDER BY tx,random()");
            }
        } else if (SubjectType.FOUR.index == subjectType.index) {
            if (CarType.CAR.index == carType.index) { // 科目四小车
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kms' and tx=1 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kms' and tx=2 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%xc%' and tikuid = 'kms' and tx=3 and pca=0 ORDER BY random() LIMIT 10) ");
                s.append("\n)v ORDER BY tx,random()");
            } else if (CarType.TRUCK.index == carType.index) { // 科目四货车
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kms' and tx=1 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kms' and tx=2 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%hc%' and tikuid = 'kms' and tx=3 and pca=0 ORDER BY random() LIMIT 10) ");
                s.append("\n)v ORDER BY tx,random()");
            } else if (CarType.BUS.index == carType.index) { // 科目四客车
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kms' and tx=1 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kms' and tx=2 and pca=0 ORDER BY random() LIMIT 20) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%kc%' and tikuid = 'kms' and tx=3 and pca=0 ORDER BY random() LIMIT 10) ");
                s.append("\n)v ORDER BY tx,random()");
            } else if (CarType.MOTOR.index == carType.index) { // 科目四摩托车
                s.append("SELECT baseid,tx,sortid,da,fen FROM( ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kms' and tx=1 and pca=0 ORDER BY random() LIMIT 15) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kms' and tx=2 and pca=0 ORDER BY random() LIMIT 25) ");
                s.append("\n\tUNION ");
                s.append("\n\tSELECT * FROM(SELECT baseid,sortid,tx,da,2 as fen FROM app_exam_base WHERE drivetype like '%mtc%' and tikuid = 'kms' and tx=3 and pca=0 ORDER BY random() LIMIT 10) ");
                s.append("\n)v ORDER BY tx,random()");
            }
        }

        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        AppBase exam = readAppExamEntity(cursor);
                        result.add(exam);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Top-up draw: up to limit random base questions of the given tx for the car and subject,
     * excluding the BaseIDs already in appBaseList. fen is 2 for subject FOUR or for motorcycles
     * and 1 otherwise, which is the same scoring as the fixed papers. TikuID is matched with LIKE
     * on the subject name here, not with the literal subject codes used in the papers.
     */
    public List<AppBase> getRandomQuestionForTestSQL(CarType carType, SubjectType subjectType, int type, List<AppBase> appBaseList, int limit) {
        List<AppBase> result = new ArrayList<>();
        List<String> baseIdList = new ArrayList<>();
        for (AppBase data : appBaseList) {
            baseIdList.add(data.getBaseID());
        }
        String str = toSqlInList(baseIdList);
        // An empty appBaseList produces NOT IN (), which excludes nothing.
        String baseIdSQL = "and b.BaseID not in (" + str + ") ";
        String sql = "";
        int fen = 0;
        if (subjectType == SubjectType.FOUR || carType == CarType.MOTOR) {
            fen = 2;
        } else {
            fen = 1;
        }
        // The aliases give exactly the lower-case column names that readAppExamEntity looks up.
        sql = "SELECT b.baseid as baseid,b.sortid as sortid,b.tx as tx,b.da as da," + fen + " as fen FROM app_exam_base b WHERE b.drivetype like '%" + carType.name + "%' and tikuid like '%" + subjectType.name + "%' and b.tx=" + type + " and b.pca = 0 ";
        sql += baseIdSQL;
        sql += " ORDER BY random() LIMIT " + limit;
        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        AppBase exam = readAppExamEntity(cursor);
                        result.add(exam);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Loads the full question row by BaseID and maps it through readBaseExamEntity. Returns null
     * when the question is absent.
     */
    public BaseExam queryQuestionByBaseId(String baseId) {
        BaseExam entity = null;
        String sql = "select * from app_exam_base where BaseID = ?";
        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(sql, new String[]{String.valueOf(baseId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entity = readBaseExamEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * Installer driven by a stored version number rather than by MD5. It copies missing user and
     * base files, and replaces an existing base file when the DB_VERSION preference is below
     * Variable.BASE_DATABASE_VERSION or app_exam_base has fewer than 17 columns. It then runs the
     * column additions. It returns true only when every copy it attempted succeeded, and false
     * once the three tries allowed by mCopyDBCount are used up.
     */
    public boolean initDBFile(StringBuilder sb) {
        boolean isInitSuccess = false;
        if (sb == null) {
            sb = new StringBuilder();
        }
        boolean isCopySuccess = true;
        // The counter is checked and incremented before any work, so a call that fails still uses
        // up one of the three tries.
        if (mCopyDBCount <= 3) {
            mCopyDBCount++;
            final Context context = MyApplication.getApplication().getApplicationContext();
            // The stored version is read once, before any copy, and defaults to 0 when the key is
            // missing.
            int dataBaseVersion = SharedPrefs.getIntWithDefault(context, DB_VERSION, 0);
            File userdb = context.getDatabasePath(Variable.DATABASE_NAME_USER);
            if (!userdb.exists()) {
                try {
                    FileUtils2.copyRawToFile(context, userdb.getAbsolutePath(), R.raw.ybjk_user);
                    GreenDao.release();
                    LogUtil.logMessage("user db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_USER));
                } catch (Exception e1) {
                    LogUtil.logThrowable(e1);
                    isCopySuccess = false;
                }
            }

            File dbBaseFile = context.getDatabasePath(Variable.DATABASE_NAME_BASE);
            if (!dbBaseFile.exists()) {
                try {
                    FileUtils2.copyRawToFile(context, dbBaseFile.getAbsolutePath(), R.raw.ybjk_base);
                    GreenDao.release();
                    // Only the base copy records the version. A freshly copied base file is marked
                    // current, so later calls skip the version-driven replace.
                    SharedPrefs.putInt(context, DB_VERSION, Variable.BASE_DATABASE_VERSION);
                    LogUtil.logMessage("base db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_BASE));
                } catch (Exception e1) {
                    LogUtil.logThrowable(e1);
                    isCopySuccess = false;
                }
            } else {
                // The backup sits beside the base file: <databases>/cache.
                File cacheDBFile = new File(dbBaseFile.getParentFile(), "cache");
                // Replace sequence: back up to cache, copy the raw resource over the file, release
                // GreenDao, delete the backup, then store the new version. The backup is deleted
                // and the version stored only after the copy and release have both succeeded.
                if (dataBaseVersion < Variable.BASE_DATABASE_VERSION) {
                    // copyFile's result must be true. A false result becomes an IOException so the
                    // catch handles it like any other failure, and with isBackedUp still false the
                    // catch leaves the base file as it was.
                    boolean isBackedUp = false;
                    try {
                        isBackedUp = FileUtils2.copyFile(dbBaseFile, cacheDBFile);
                        if (!isBackedUp) {
                            throw new IOException("cache copy incomplete");
                        }
                        FileUtils2.copyRawToFile(context, dbBaseFile.getAbsolutePath(), R.raw.ybjk_base);
                        GreenDao.release();
                        cacheDBFile.delete();
                        SharedPrefs.putInt(context, DB_VERSION, Variable.BASE_DATABASE_VERSION);
                        LogUtil.logMessage("base db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_BASE));
                    } catch (Exception e1) {
                        // On failure after a complete backup, the new file is deleted and the
                        // backup is copied back, without calling GreenDao.release() afterwards.
                        if (isBackedUp) {
                            dbBaseFile.delete();
                            FileUtils2.copyFile(cacheDBFile, dbBaseFile);
                        }
                        LogUtil.logThrowable(e1);
                        isCopySuccess = false;
                    }
                } else if (getTableBaseColumnCount() < 17) {
                    boolean isBackedUp = false;
                    try {
                        isBackedUp = FileUtils2.copyFile(dbBaseFile, cacheDBFile);
                        if (!isBackedUp) {
                            throw new IOException("cache copy incomplete");
                        }
                        FileUtils2.copyRawToFile(context, dbBaseFile.getAbsolutePath(), R.raw.ybjk_base);
                        GreenDao.release();
                        cacheDBFile.delete();
                        SharedPrefs.putInt(context, DB_VERSION, Variable.BASE_DATABASE_VERSION);
                        LogUtil.logMessage("base db copy success:" + context.getDatabasePath(Variable.DATABASE_NAME_BASE));
                    } catch (Exception e1) {
                        if (isBackedUp) {
                            dbBaseFile.delete();
                            FileUtils2.copyFile(cacheDBFile, dbBaseFile);
                        }
                        LogUtil.logThrowable(e1);
                        isCopySuccess = false;
                    }
                }
            }
            // The schema additions run on every pass that gets this far, after any copy. Each one
            // checks the column count first, and a failing statement is logged rather than thrown.
            addPCAColumn();
            addThemeIdColumn();

            isInitSuccess = isCopySuccess;
        }

        return isInitSuccess;
    }

    /**
     * Runs its ALTER TABLE only when getTableBaseColumnCount() reports fewer than 17 columns. An
     * SQLException from the statement is logged and ignored.
     */
    private void addPCAColumn() {
        int count = getTableBaseColumnCount();
        if (count < 17) {
            try {
                String sql = "alter table app_exam_sort add column pca INTEGER default 0";
                GreenDao.getBaseDaoSession(mContext).getDatabase().execSQL(sql);
            } catch (SQLException e) {
                LogUtil.logThrowable(e);
            }
        }
    }

    /**
     * The column count is read once and used as two thresholds: below 10 adds themeId and creates
     * app_exam_fx, below 11 adds ErrRate. A table with 9 columns gets both steps in one call,
     * since 9 < 10 and 9 < 11.
     */
    private void addThemeIdColumn() {
        int count = getTableBaseColumnCount();
        if (count < 10) {
            try {
                String sql = "alter table app_exam_base add column themeId INTEGER default 0";
                GreenDao.getBaseDaoSession(mContext).getDatabase().execSQL(sql);

                // IF NOT EXISTS keeps the CREATE from failing when app_exam_fx already exists. It
                // shares the try with the themeId ALTER, so a failing ALTER skips it.
                // getAnalysisList reads this table.
                String sql2 = "CREATE TABLE IF NOT EXISTS \"app_exam_fx\" (\"id\"  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\"baseId\"  VARCHAR(20) DEFAULT '',\"content\"  LONGTEXT DEFAULT '',\"userSQH\"  INTEGER DEFAULT 0,\"userNick\"  VARCHAR(50) DEFAULT '',\"userPhoto\"  VARCHAR(255) DEFAULT '',\"taxi\"  INTEGER);";
                GreenDao.getBaseDaoSession(mContext).getDatabase().execSQL(sql2);
            } catch (SQLException e) {
                LogUtil.logThrowable(e);
            }
        }

        if (count < 11) {
            try {
                String sql = "alter table app_exam_base add column ErrRate float default 0";
                GreenDao.getBaseDaoSession(mContext).getDatabase().execSQL(sql);
            } catch (SQLException e) {
                LogUtil.logThrowable(e);
            }
        }
    }

    /**
     * Takes the column count from the cursor of a one-row select; the columns come from the
     * statement, so an empty table still reports them. Returns 0 for a null cursor. An exception
     * from the query itself reaches the caller.
     */
    public int getTableBaseColumnCount() {
        int count = 0;
        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery("select * from app_exam_base limit 1", null);
        if (cursor != null) {
            count = cursor.getColumnCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Returns all app_exam_fx rows for one question, ordered by taxi ascending and mapped with
     * readAnalysisEntity. The list is empty when there are none.
     */
    public List<Analysis> getAnalysisList(String baseId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select * from app_exam_fx where baseId = ? order by taxi asc");
        Cursor cursor = GreenDao.getBaseDaoSession(mContext).getDatabase().rawQuery(buffer.toString(), new String[]{String.valueOf(baseId)});
        List<Analysis> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(readAnalysisEntity(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Looks up a knowledge row by exact name. If several rows share the name, each pass of the
     * loop replaces the object, so the last row read is returned. Returns null when nothing
     * matches or the query failed.
     */
    public AppExamKnow getAppExamKnowByKnowName(String knowName) {
        AppExamKnow appExamKnow = null;
        String sql = "select * from app_exam_know where name = ?";
        Cursor cursor = queryBaseSql(sql, new String[]{String.valueOf(knowName)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        appExamKnow = new AppExamKnow();
                        appExamKnow.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        appExamKnow.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
                        appExamKnow.setName(cursor.getString(cursor.getColumnIndex("name")));
                        appExamKnow.setKm(cursor.getString(cursor.getColumnIndex("km")));
                        appExamKnow.setCx(cursor.getString(cursor.getColumnIndex("cx")));
                        appExamKnow.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                        appExamKnow.setTaxi(cursor.getInt(cursor.getColumnIndex("taxi")));

                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return appExamKnow;
    }

    /**
     * knowId holds one ID or a comma-separated list; "3,7" queries id 3 and then id 7 and returns
     * the rows in that order. Returns null for a null or empty knowId. "3," also returns null,
     * because it splits into a single item and fails the length > 1 check. Otherwise the result is
     * a list, which may be empty.
     */
    public List<AppExamKnow> getListAppExamKnowListByKnowId(String knowId) {
        List<AppExamKnow> appExamKnowList = null;
        List<AppExamKnow> appExamKnowList1 = new ArrayList<AppExamKnow>();
        List<String> knowIdList = null;
        if (!StringUtils2.isNullOrEmpty(knowId) && knowId.contains(",")) {
            String[] arr = knowId.split(",");
            if (null != arr && arr.length > 1) {
                knowIdList = new ArrayList<String>(Arrays.asList(arr));
            }
        } else {
            if (!StringUtils2.isNullOrEmpty(knowId)) {
                knowIdList = new ArrayList<String>();
                knowIdList.add(knowId);
            }
        }
        if (null != knowIdList) {
            for (String id : knowIdList) {
                // Long.parseLong throws NumberFormatException for non-numeric items, including
                // items with spaces; "3, 7" fails on " 7". Only the parsed number's text is placed
                // in the SQL.
                long knowId2 = Long.parseLong(id);
                String sql = "select * from app_exam_know where id = '" + knowId2 + "'";
                Cursor cursor = queryBaseSql(sql, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                AppExamKnow appExamKnow2 = new AppExamKnow();
                                appExamKnow2.setId(cursor.getLong(cursor.getColumnIndex("id")));
                                appExamKnow2.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
                                appExamKnow2.setName(cursor.getString(cursor.getColumnIndex("name")));
                                appExamKnow2.setKm(cursor.getString(cursor.getColumnIndex("km")));
                                appExamKnow2.setCx(cursor.getString(cursor.getColumnIndex("cx")));
                                appExamKnow2.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                                appExamKnow2.setTaxi(cursor.getInt(cursor.getColumnIndex("taxi")));

                                appExamKnowList1.add(appExamKnow2);
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            appExamKnowList = appExamKnowList1;

        }
        return appExamKnowList;
    }

    /**
     * Filters only when both cx (the licence type) and km (the subject) are non-null; otherwise all
     * rows are returned, ordered by pid and taxi. Both filters are substring matches.
     */
    public List<AppExamKnow> getKnowledgeData(String cx, String km) {
        List<AppExamKnow> result = new ArrayList<>();
        StringBuffer b = new StringBuffer();
        String[] args = null;
        if (cx != null && km != null) {
            b.append("select * from app_exam_know where 1=1 and km like ? and cx like ? order by pid,taxi");
            // km binds to the first ? and cx to the second, because km comes first in the WHERE
            // clause.
            args = new String[]{"%" + km + "%", "%" + cx + "%"};
        } else {
            b.append("select * from app_exam_know order by pid,taxi");
        }
        String sql = b.toString();
        Cursor cursor = queryBaseSql(sql, args);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        AppExamKnow appExamKnow = new AppExamKnow();
                        appExamKnow.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        appExamKnow.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
                        appExamKnow.setName(cursor.getString(cursor.getColumnIndex("name")));
                        appExamKnow.setKm(cursor.getString(cursor.getColumnIndex("km")));
                        appExamKnow.setCx(cursor.getString(cursor.getColumnIndex("cx")));
                        appExamKnow.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                        appExamKnow.setTaxi(cursor.getInt(cursor.getColumnIndex("taxi")));

                        result.add(appExamKnow);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Maps the current app_pca row by column name into the PCA constructor's argument order: id,
     * PCA, DiquName, PinYin, PY, URL, Names, PCAs, Layer, ABC.
     */
    public PCA readPCAEntity(Cursor cursor) {
        return new PCA(cursor.getLong(cursor.getColumnIndex("id")), cursor.getInt(cursor
                .getColumnIndex("PCA")), cursor.getString(cursor.getColumnIndex("DiquName")), cursor.getString(cursor
                .getColumnIndex("PinYin")), cursor.getString(cursor.getColumnIndex("PY")), cursor.getString(cursor
                .getColumnIndex("URL")), cursor.getString(cursor.getColumnIndex("Names")), cursor.getString(cursor
                .getColumnIndex("PCAs")), cursor.getInt(cursor.getColumnIndex("Layer")), cursor.getString(cursor
                .getColumnIndex("ABC")));
    }

    /**
     * Prefix search over layer-2 rows plus the rows with PCA 11, 12, 31 or 50, sorted by PY. The
     * key is matched against PCA, DiquName, PinYin or PY, and rows whose URL starts with bj-, tj-,
     * sh- or cq- are left out. An empty key returns an empty list without a query. This mapping
     * sets every field except PCAs.
     */
    public List<PCA> getCityListBySearchKey(String searchKey) {
        List<PCA> result = new ArrayList<PCA>();
        if (!StringUtils.isEmpty(searchKey)) {
            Cursor cursor = null;
            String sql = "select * from app_pca where (Layer = 2 or PCA = 11 or PCA = 12 or PCA = 31 or PCA = 50)"
                    + " and (URL not like 'bj-%') and (URL not like 'tj-%') and (URL not like 'sh-%') and (URL not like 'cq-%')"
                    + " and (PCA like ? or DiquName like ? or PinYin like ? or PY like ?) order by PY";
            // Only a trailing % is added, so "ha" matches values that begin with ha, not values
            // that merely contain it.
            String pattern = searchKey + "%";
            cursor = queryBaseSql(sql, new String[]{pattern, pattern, pattern, pattern});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            PCA pca = new PCA();
                            pca.setId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("id"))));
                            pca.setPcaCode(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("PCA"))));
                            pca.setDiquName(cursor.getString(cursor.getColumnIndex("DiquName")));
                            pca.setPinYin(cursor.getString(cursor.getColumnIndex("PinYin")));
                            pca.setPy(cursor.getString(cursor.getColumnIndex("PY")));
                            pca.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
                            pca.setNames(cursor.getString(cursor.getColumnIndex("Names")));
                            pca.setLayer(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("Layer"))));
                            pca.setAbc(cursor.getString(cursor.getColumnIndex("ABC")));
                            result.add(pca);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns layer-2 rows whose PCA does not start with 11, 31, 12, 50, 81 or 82, plus the rows
     * whose PCA equals one of those six codes exactly. There is no ORDER BY, so rows come back in
     * SQLite's order.
     */
    public List<PCA> getAllCity() {
        List<PCA> result = new ArrayList<PCA>();
        Cursor cursor = queryBaseSql("SELECT * FROM app_pca WHERE (PCA not like '11%' and PCA not like '31%' and PCA not like '12%' and PCA not " +
                "like '50%' and PCA not like '81%' and PCA not like '82%' and Layer=2)" + " or " +
                "PCA = '11' or PCA = '12' or PCA = '31' or PCA = '50' or PCA = '81' or PCA = '82'", null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PCA pca = readPCAEntity(cursor);
                        result.add(pca);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the first row whose URL equals urlName exactly. Returns null for an empty name, no
     * match or a read error; read errors are only logged.
     */
    public PCA getPCAByUrl(String urlName) {
        PCA pca = null;
        if (!StringUtils.isEmpty(urlName)) {
            Cursor cursor = queryBaseSql("select * from app_pca where URL=?", new String[]{urlName});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        pca = readPCAEntity(cursor);
                    }
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                } finally {
                    cursor.close();
                }
            }
        }
        return pca;
    }

    /**
     * Unlike getPCAByUrl, this never returns null: an empty name, no match or a read error gives
     * an empty new PCA(). When several rows share the name, the first row returned is used.
     */
    public PCA getPCACity(String cityName) {
        PCA pca = new PCA();
        if (!StringUtils.isEmpty(cityName)) {
            String sql = "SELECT * FROM app_pca WHERE DiquName = ? and Layer=2";
            // municipalities are looked up without the layer filter
            if ("北京".equals(cityName) || "天津".equals(cityName) || "上海".equals(cityName) || "重庆".equals(cityName)) {
                sql = "SELECT * FROM app_pca WHERE DiquName = ?";
            }
            Cursor cursor = queryBaseSql(sql, new String[]{cityName});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        pca = readPCAEntity(cursor);
                    }
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                } finally {
                    cursor.close();
                }
            }
        }
        return pca;
    }

    /**
     * True when an active (Status 1) wrong-answer row exists for LAST_SQH and the entity's BaseID.
     * DriveType, TikuID and SortID are added as filters only when set. A null entity or an empty
     * BaseID gives false without a query.
     */
    public boolean isWrong(AppExam examEntity) {
        boolean isWrong = false;
        if (examEntity != null && !TextUtils.isEmpty(examEntity.getBaseID())) {
            StringBuffer s = new StringBuffer();
            List<String> selectionArgs = new ArrayList<>();
            s.append("select id from app_exam_ctj where SQH=" + Variable.LAST_SQH + " and Status = 1");
            if (!TextUtils.isEmpty(examEntity.getCarType())) {
                s.append(" and DriveType=?");
                selectionArgs.add(examEntity.getCarType());
            }
            if (!TextUtils.isEmpty(examEntity.getSubjectType())) {
                s.append(" and TikuID=?");
                selectionArgs.add(examEntity.getSubjectType());
            }
            if (examEntity.getSortID() != 0) {
                s.append(" and SortID=" + examEntity.getSortID());
            }
            if (!TextUtils.isEmpty(examEntity.getBaseID())) {
                s.append(" and  BaseID=?");
                selectionArgs.add(examEntity.getBaseID());
            }

            Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), selectionArgs.toArray(new String[0]));
            int id = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(0);
            }
            cursor.close();
            if (id != 0) {
                isWrong = true;
            }
        }
        return isWrong;
    }

    /**
     * Marks a question wrong in two steps. First, raw SQL on app_exam_ctj inserts a row with
     * ErrCount 1, or adds to ErrCount, resets RightCount and sets Status 1. Then the GreenDao
     * WrongCollectionDao updates the entity matching SQH, TikuID, DriveType, BaseID and an
     * optional SortID to Status 1 with the caller's DT, or inserts the given entity when none
     * matches.
     */
    public void synInsertOrUpdateWrongCollection(WrongCollection entiity) {
        if (entiity != null) {
            StringBuffer s = new StringBuffer();
            List<String> selectionArgs = new ArrayList<>();
            s.append("select id from app_exam_ctj " + " where SQH=" + Variable.LAST_SQH);
            if (!TextUtils.isEmpty(entiity.getDriveType())) {
                s.append(" and DriveType=?");
                selectionArgs.add(entiity.getDriveType());
            }
            if (!TextUtils.isEmpty(entiity.getTikuID())) {
                s.append(" and TikuID=?");
                selectionArgs.add(entiity.getTikuID());
            }
            if (entiity.getSortID() != 0) {
                s.append(" and SortID=" + entiity.getSortID());
            }
            if (!TextUtils.isEmpty(entiity.getBaseID())) {
                s.append(" and  BaseID=?");
                selectionArgs.add(entiity.getBaseID());
            }
            Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), selectionArgs.toArray(new String[0]));
            int id = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(0);
            }
            cursor.close();
            if (id == 0) {
                String sql = "insert into app_exam_ctj (SQH,DriveType,TikuID,SortID,BaseID,DT,ErrCount,RightCount,Status) values(?,?,?,?,?,?,?,?,?)";
                Object[] args = {Variable.LAST_SQH, entiity.getDriveType(), entiity.getTikuID(), entiity.getSortID(), entiity
                        .getBaseID(), new Date().getTime(), 1, 0, 1};
                GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
            } else {
                String sql = "update app_exam_ctj set ErrCount = ErrCount+1, DT = ?, RightCount = 0 ,Status = 1  where id=?";
                Object[] args = {new Date().getTime(), id};
                GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
            }

            QueryBuilder<WrongCollection> queryBuilder = GreenDao.getUserDaoSession(mContext).getWrongCollectionDao().queryBuilder();
            queryBuilder.where(WrongCollectionDao.Properties.SQH.eq(Variable.LAST_SQH), WrongCollectionDao.Properties.TikuID.eq(entiity
                    .getTikuID()), WrongCollectionDao.Properties.DriveType.eq(entiity.getDriveType()), WrongCollectionDao.Properties
                    .BaseID.eq(entiity.getBaseID()));
            if (entiity.getSortID() != 0) {
                queryBuilder.where(WrongCollectionDao.Properties.SortID.eq(entiity.getSortID()));
            }
            // unique() throws if more than one entity matches these conditions. insertOrReplace
            // writes the loaded entity back under its own key.
            Object obj = queryBuilder.unique();
            if (obj != null) {
                WrongCollection w = (WrongCollection) obj;
                w.setStatus(1);
                w.setDT(entiity.getDT());
                GreenDao.getUserDaoSession(mContext).getWrongCollectionDao().insertOrReplace(w);
            } else {
                // The caller's entity is changed in place: Status becomes 1 and SQH becomes
                // LAST_SQH before it is inserted.
                entiity.setStatus(1);
                entiity.setSQH(Variable.LAST_SQH);
                GreenDao.getUserDaoSession(mContext).getWrongCollectionDao().insert(entiity);
            }
        }
    }

    /**
     * Hard delete, unlike the Status 2 update in deleteFromWrongCollection. Each field that is set
     * adds a filter, while an empty DriveType, TikuID or BaseID or a SortID of 0 adds none. An
     * entity with none of them set therefore deletes every app_exam_ctj row under LAST_SQH.
     */
    public void synDeleteFromWrongCollection(WrongCollection entiity) {
        if (entiity != null) {
            StringBuilder s = new StringBuilder();
            List<Object> args = new ArrayList<>();
            s.append("delete from app_exam_ctj where SQH=" + Variable.LAST_SQH);
            if (!TextUtils.isEmpty(entiity.getDriveType())) {
                s.append(" and DriveType=?");
                args.add(entiity.getDriveType());
            }
            if (!TextUtils.isEmpty(entiity.getTikuID())) {
                s.append(" and TikuID=?");
                args.add(entiity.getTikuID());
            }
            if (entiity.getSortID() != 0) {
                s.append(" and SortID=" + entiity.getSortID());
            }
            if (!TextUtils.isEmpty(entiity.getBaseID())) {
                s.append(" and BaseID=?");
                args.add(entiity.getBaseID());
            }
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString(), args.toArray());
        }
    }

    /**
     * Collects BaseIDs from the ten most recent exams for the car and subject under LAST_SQH,
     * newest BeginDT first. Each ExamID string is split on commas and its pieces appended, so IDs
     * shared between exams appear more than once; "a,b" and "b,c" give a, b, b, c.
     */
    public List<String> getBaseIdListFromExam(CarType carType, SubjectType subjectType) {
        List<String> result = new ArrayList<String>();

        List<String> examIDList = new ArrayList<String>();
        String sql = " select ExamID from app_exam_ks where DriveType='" + carType.name + "' and TikuID='" + subjectType
                .name + "' and SQH=" + Variable.LAST_SQH + " order by BeginDT desc limit 10";
        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int baseIdCol = cursor.getColumnIndex("ExamID");
                    String examId = cursor.getString(baseIdCol);
                    examIDList.add(examId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        for (String exam : examIDList) {
            String[] arr = exam.split(",");
            if (null != arr && arr.length > 0) {
                result.addAll(Arrays.asList(arr));
            }
        }

        return result;
    }

    /**
     * Deletes app_kv rows whose key contains EXERCISE_PROGRESS_PREFIX anywhere. LIKE treats any %
     * or _ inside the prefix as a wildcard.
     */
    public void deleteExerciseProgressData() {
        StringBuilder s = new StringBuilder();
        s.append("delete from app_kv where app_key like '%" + Variable.EXERCISE_PROGRESS_PREFIX + "%'");
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString());
    }

    /**
     * Deletes keys that start with NEW_EXERCISE_PROGRESS_PREFIX and end in NORMAL preceded by one
     * more character. In LIKE, the _ in '%_NORMAL' matches any single character, not just an
     * underscore.
     */
    public void newDeleteExerciseProgressData() {
        StringBuilder s = new StringBuilder();
        s.append("delete from app_kv where app_key like '" + Variable.NEW_EXERCISE_PROGRESS_PREFIX + "%' and app_key like '%_NORMAL'");
        GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString());
    }

    public void deleteExerciseProgressData(String key) {
        deleteAppKvData(key);
    }

    /**
     * Removes one key by exact match. An empty or null key does nothing.
     */
    public void deleteAppKvData(String key) {
        if (!StringUtils.isEmpty(key)) {
            StringBuilder s = new StringBuilder();
            s.append("delete from app_kv where app_key =?");
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(s.toString(), new Object[]{key});
        }
    }

    /**
     * Upsert by app_key. An existing id leads to an update of value, expiry and update time;
     * otherwise a row is inserted with both its creation and update times set to now. The entity's
     * own AppCdt and AppUdt are not stored. Times are written as epoch milliseconds, which
     * getAppKvDataSQL parses with Long.valueOf.
     */
    public void insertOrUpdateAppKvData(AppKv entity) {
        StringBuffer s = new StringBuffer();
        s.append("select id from app_kv " + " where app_key=?");
        Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), new String[]{String.valueOf(entity.getAppKey())});
        int id = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
        }
        cursor.close();

        // Changes the caller's entity: a null expiry becomes now plus 100 years and stays on the
        // object after the call.
        if (entity.getAppExp() == null) {
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.YEAR, 100);
            entity.setAppExp(ca.getTime());
        }

        long currentTime = new Date().getTime();
        if (id == 0) {
            // The expiry and timestamps are concatenated as numbers; only the key and the value
            // are bound.
            String sql = "insert into app_kv (app_key,app_val,app_exp,app_cdt,app_udt) values(?," + "?," + entity.getAppExp().getTime
                    () + "," + currentTime + "," + currentTime + ")";
            Object[] args = {entity.getAppKey(), entity.getAppVal()};
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
        } else {
            String sql = "update app_kv set app_val = ?,app_exp = " + entity.getAppExp().getTime() + " ,app_udt = " + currentTime + " where id = ?";
            Object[] args = {entity.getAppVal(), id};
            GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, args);
        }
    }

    /**
     * Returns the row for appKey unless it has expired relative to currentDate. With a null
     * currentDate or an empty app_exp the row is returned. Otherwise the row is returned while
     * currentDate is not after the expiry, so a date equal to the expiry still counts as valid.
     * The returned AppKv carries id, key, value and the creation and update times, but not the
     * expiry.
     */
    public AppKv getAppKvDataSQL(String appKey, Date currentDate) {
        AppKv result = null;
        if (!TextUtils.isEmpty(appKey)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("select * from app_kv where app_key = ?");
            String sql = buffer.toString();
            Cursor cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(sql, new String[]{appKey});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        String app_val = cursor.getString(cursor.getColumnIndex("app_val"));
                        String app_exp = cursor.getString(cursor.getColumnIndex("app_exp"));
                        String app_cdt = cursor.getString(cursor.getColumnIndex("app_cdt"));
                        String app_udt = cursor.getString(cursor.getColumnIndex("app_udt"));
                        // For example, an expiry of 1000 ms returns the row for a currentDate of
                        // 1000 and gives null for 1001.
                        if (currentDate == null || TextUtils.isEmpty(app_exp) || !currentDate.after(new Date(Long.valueOf(app_exp)))) {
                            result = new AppKv();
                            result.setId(id);
                            result.setAppKey(appKey);
                            result.setAppVal(app_val);
                            if (!StringUtils.isEmpty(app_cdt)) {
                                result.setAppCdt(new Date(Long.valueOf(app_cdt)));
                            }
                            if (!StringUtils.isEmpty(app_udt)) {
                                result.setAppUdt(new Date(Long.valueOf(app_udt)));
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns just the value, or null when the key is empty, missing or expired.
     */
    public String getAppKvDataValue(String appKey, Date currentDate) {
        String result = null;

        AppKv data = getAppKvDataSQL(appKey, currentDate);
        if (data != null) {
            result = data.getAppVal();
        }

        return result;
    }

    /**
     * Finds an exam by its start time, matching BeginDT either as epoch milliseconds or as the
     * TimeUtils.formatDates text, the two forms getExamListData also accepts. Returns only ExamID,
     * ExamDa and UserDa, from the first matching row. Returns null for a null beginTime or when
     * nothing matches.
     */
    public Examination getExamData(CarType carType,
                                   SubjectType subjectType, Date beginTime) {
        Examination result = null;
        Cursor cursor = null;
        if (beginTime != null) {

            StringBuilder s = new StringBuilder();
            s.append("select ExamID,ExamDa,UserDa from app_exam_ks where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH + " and (BeginDT = " + beginTime.getTime() + " or BeginDT = '" + TimeUtils.formatDates(beginTime) + "')");

            cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Examination e = new Examination();

                    int examIdCol = cursor.getColumnIndex("ExamID");
                    String examId = cursor.getString(examIdCol);
                    e.setExamID(examId);

                    int examDaCol = cursor.getColumnIndex("ExamDa");
                    String examDa = cursor.getString(examDaCol);
                    e.setExamDa(examDa);

                    int userDaCol = cursor.getColumnIndex("UserDa");
                    String userDa = cursor.getString(userDaCol);
                    e.setUserDa(userDa);

                    result = e;
                }
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns exam history for the car and subject under LAST_SQH, newest BeginDT first. A
     * non-null time keeps only exams whose EndDT is at or after it in milliseconds. limit <= 0
     * adds no LIMIT clause. Empty dates, or a failed parse, leave the affected dates at the
     * current time.
     */
    public List<AppExamKs> getExamListData(CarType carType, SubjectType subjectType, Date time, int limit) {
        List<AppExamKs> data = new ArrayList<>();
        Cursor cursor = null;

        StringBuilder s = new StringBuilder();
        s.append("select id,ExamPoint,BeginDT,EndDT from app_exam_ks where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH);

        if (time != null) {
            s.append(" and EndDT >= " + time.getTime());
        }
        s.append(" order by BeginDT desc");

        if (limit > 0) {
            s.append(" limit " + limit);
        }

        cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AppExamKs e = new AppExamKs();

                    String beginDT = cursor.getString(cursor.getColumnIndex("BeginDT"));
                    String endDT = cursor.getString(cursor.getColumnIndex("EndDT"));
                    SimpleDateFormat dateFormat;
                    Date begin = new Date();
                    Date end = new Date();
                    if (!TextUtils.isEmpty(beginDT) && !TextUtils.isEmpty(endDT)) {
                        // Text containing '-' is parsed as "yyyy-MM-dd HH:mm:ss" and anything else
                        // as epoch milliseconds. endDT is parsed in the same form as beginDT.
                        if (beginDT.contains("-")) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                begin = dateFormat.parse(beginDT);
                                end = dateFormat.parse(endDT);
                            } catch (ParseException error) {

                            }
                        } else {
                            // Long.valueOf throws NumberFormatException for text in neither form,
                            // and it is not caught here.
                            begin = new Date(Long.valueOf(beginDT));
                            end = new Date(Long.valueOf(endDT));
                        }
                    }

                    int examPointCol = cursor.getColumnIndex("ExamPoint");
                    int examPoint = cursor.getInt(examPointCol);
                    e.setExamPoint(examPoint);
                    e.setBeginDt(begin);
                    e.setEndDt(end);
                    e.setBeginDtValue(TimeUtils.formatDates(e.getBeginDt()));
                    e.setEndDtValue(TimeUtils.formatDates(e.getEndDt()));
                    data.add(e);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return data;
    }

    /**
     * Same mapping as the overload above, without the time filter. The LIMIT clause is always
     * added, so a limit of 0 returns no rows and a negative limit returns every row.
     */
    public List<AppExamKs> getExamListData(CarType carType, SubjectType subjectType, int limit) {
        List<AppExamKs> data = new ArrayList<>();
        Cursor cursor = null;

        StringBuilder s = new StringBuilder();
        s.append("select id,ExamPoint,BeginDT,EndDT from app_exam_ks where DriveType='" + carType.name + "' and TikuID='" + subjectType.name + "' and SQH=" + Variable.LAST_SQH + " order by BeginDT desc");
        s.append(" limit " + limit);

        cursor = GreenDao.getUserDaoSession(mContext).getDatabase().rawQuery(s.toString(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AppExamKs e = new AppExamKs();

                    String beginDT = cursor.getString(cursor.getColumnIndex("BeginDT"));
                    String endDT = cursor.getString(cursor.getColumnIndex("EndDT"));
                    SimpleDateFormat dateFormat;
                    Date begin = new Date();
                    Date end = new Date();
                    if (!TextUtils.isEmpty(beginDT) && !TextUtils.isEmpty(endDT)) {
                        if (beginDT.contains("-")) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                begin = dateFormat.parse(beginDT);
                                end = dateFormat.parse(endDT);
                            } catch (ParseException error) {

                            }
                        } else {
                            begin = new Date(Long.valueOf(beginDT));
                            end = new Date(Long.valueOf(endDT));
                        }
                    }

                    int examPointCol = cursor.getColumnIndex("ExamPoint");
                    int examPoint = cursor.getInt(examPointCol);
                    e.setExamPoint(examPoint);
                    e.setBeginDt(begin);
                    e.setEndDt(end);
                    e.setBeginDtValue(TimeUtils.formatDates(e.getBeginDt()));
                    e.setEndDtValue(TimeUtils.formatDates(e.getEndDt()));
                    data.add(e);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return data;
    }

    /**
     * Reads the key app_kv_strengthen_<car>_<subject> with no expiry check, since currentDate is
     * null.
     */
    public AppKv getStrengthenInfo(CarType carType, SubjectType subjectType) {
        final String key = "app_kv_strengthen_" + carType.name + "_" + subjectType.name;
        return getAppKvDataSQL(key, null);
    }

    /**
     * Writes the same key with an expiry 100 years ahead. The returned AppKv carries the creation
     * and update times set here, while insertOrUpdateAppKvData stores its own current time in
     * those columns.
     */
    public AppKv saveStrengthenInfo(CarType carType, SubjectType subjectType, String value) {
        final String key = "app_kv_strengthen_" + carType.name + "_" + subjectType.name;
        AppKv info = new AppKv();
        info.setAppKey(key);
        info.setAppVal(value);
        Calendar calendar = Calendar.getInstance();
        info.setAppCdt(calendar.getTime());
        info.setAppUdt(calendar.getTime());
        calendar.add(Calendar.YEAR, 100);
        info.setAppExp(calendar.getTime());
        insertOrUpdateAppKvData(info);
        return info;
    }

    /**
     * Adds to per-question counters in app_exam_lxcount. A new row stores totalDone as RightCount
     * and totalErr as ErrCount; an existing row gets them added, so 4/1 plus 2/1 becomes 6/2. An
     * entity id of 0 means no row was found. If several rows match, the last one read is updated.
     * All values are bound as strings, and failures are reported by execUserSql instead of being
     * thrown.
     */
    public void updateAppExamLxCount(String baseId, int totalDone, int totalErr) {
        AppExamLxCount entity = new AppExamLxCount();

        StringBuilder b = new StringBuilder();
        b.append("select id, " + "RightCount, " + "ErrCount from app_exam_lxcount where BaseID = ? and SQH = " + Variable.LAST_SQH);

        Cursor c = queryUserSql(b.toString(), new String[]{String.valueOf(baseId)});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        int i = 0;
                        long id = c.getLong(c.getColumnIndex("id"));
                        entity.setId(id);

                        i = c.getInt(c.getColumnIndex("RightCount"));
                        entity.setRightCount(i);

                        i = c.getInt(c.getColumnIndex("ErrCount"));
                        entity.setErrCount(i);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }

        String sql = "";
        Object[] args;
        if (entity.getId() == 0) {
            sql = "insert into app_exam_lxcount (SQH, BaseID, RightCount, ErrCount) values (?, ?, ?, ?)";
            args = new Object[]{String.valueOf(Variable.LAST_SQH), String.valueOf(baseId), String.valueOf(totalDone), String.valueOf(totalErr)};
        } else {
            int done = entity.getRightCount() + totalDone;
            int err = entity.getErrCount() + totalErr;
            sql = "update app_exam_lxcount set RightCount = ?, ErrCount = ? where id = ?";
            args = new Object[]{String.valueOf(done), String.valueOf(err), String.valueOf(entity.getId())};
        }

        execUserSql(sql, args);
    }

    /**
     * Reads the same row as updateAppExamLxCount. When none exists, it returns a new, unsaved
     * AppExamLxCount rather than null.
     */
    public AppExamLxCount getErrorAndDoneCount(String baseId) {
        AppExamLxCount entity = new AppExamLxCount();

        StringBuilder b = new StringBuilder();
        b.append("select id, " + "RightCount, " + "ErrCount from app_exam_lxcount where BaseID = ? and SQH = " + Variable.LAST_SQH);

        Cursor c = queryUserSql(b.toString(), new String[]{String.valueOf(baseId)});
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        int i = 0;
                        long id = c.getLong(c.getColumnIndex("id"));
                        entity.setId(id);

                        i = c.getInt(c.getColumnIndex("RightCount"));
                        entity.setRightCount(i);

                        i = c.getInt(c.getColumnIndex("ErrCount"));
                        entity.setErrCount(i);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }

        return entity;
    }

    /**
     * Runs a statement on the user database, using the binding overload only when args are given.
     * Empty SQL is skipped. Exceptions are logged and reported, not thrown.
     */
    private void execUserSql(final String sql, final Object[] bingArgs) {
        if (!StringUtils2.isNullOrEmpty(sql)) {
            try {
                if (bingArgs != null) {
                    GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql, bingArgs);
                } else {
                    GreenDao.getUserDaoSession(mContext).getDatabase().execSQL(sql);
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
                doSqlErrorHandler(sql, e);
            }
        }
    }

    /**
     * Returns the counter after the last initDBFile() increment. A value above 3 means later calls
     * will not try again.
     */
    public int getCopyDBCount() {
        return mCopyDBCount;
    }

    /**
     * Returns "" when the column is absent (index -1) instead of failing, so mappings can read
     * tables that lack optional columns. A present column holding NULL is returned as whatever
     * getString gives for it.
     */
    public String getCursorString(Cursor cursor, int columnIndex) {
        String result = "";

        if (columnIndex >= 0) {
            result = cursor.getString(columnIndex);
        }

        return result;
    }

    /**
     * Returns 0 when the column is absent; otherwise reads the column as a float.
     */
    public Float getCursorFloat(Cursor cursor, int columnIndex) {
        Float result = 0F;

        if (columnIndex >= 0) {
            result = cursor.getFloat(columnIndex);
        }

        return result;
    }

    /**
     * Maps a full app_exam_base row. SortID, Taxi, PCA, tx and EasyRank go through
     * Integer.valueOf, which throws NumberFormatException for a missing column (read as "") or
     * non-numeric text. themeId uses parseIntOrZero, and ErrRate falls back to 0 when absent.
     */
    public BaseExam readBaseExamEntity(Cursor cursor) {
        return new BaseExam(getCursorString(cursor, cursor.getColumnIndex("BaseID")), getCursorString(cursor, cursor
                .getColumnIndex("TikuID")), Integer.valueOf(getCursorString(cursor, cursor.getColumnIndex("SortID"))),
                getCursorString(cursor, cursor.getColumnIndex("DriveType")), Integer.valueOf(getCursorString(cursor, cursor
                        .getColumnIndex("Taxi"))), Integer.valueOf(getCursorString(cursor, cursor.getColumnIndex("PCA"))),
                getCursorString(cursor, cursor.getColumnIndex("tm")), getCursorString(cursor, cursor.getColumnIndex("tp")),
                getCursorString(cursor, cursor.getColumnIndex("da")), Integer.valueOf(getCursorString(cursor, cursor.getColumnIndex
                ("tx"))), Integer.valueOf(getCursorString(cursor, cursor.getColumnIndex("EasyRank"))),
                getCursorString(cursor, cursor.getColumnIndex("SpecialID")),
                getCursorString(cursor, cursor.getColumnIndex("fx")), getCursorString(cursor, cursor.getColumnIndex("know")),
                getCursorString(cursor, cursor.getColumnIndex("tpb")),
                StringUtils2.parseIntOrZero(getCursorString(cursor, cursor.getColumnIndex("themeId"))),
                getCursorFloat(cursor, cursor.getColumnIndex("ErrRate")), getCursorString(cursor, cursor.getColumnIndex("tags")));
    }

    /**
     * Reads the five columns the paper queries select: baseid, tx, sortid, da and fen. Every query
     * whose rows are passed here must return columns with those names.
     */
    public AppBase readAppExamEntity(Cursor cursor) {
        return new AppBase(cursor.getString(cursor.getColumnIndex("baseid")), cursor.getString(cursor.getColumnIndex("tx")),
                cursor.getString(cursor.getColumnIndex("sortid")), cursor.getString(cursor.getColumnIndex("da")), cursor.getInt(cursor
                .getColumnIndex("fen")));
    }

    /**
     * Maps an app_exam_fx row using the column names that the CREATE TABLE in addThemeIdColumn
     * defines.
     */
    public Analysis readAnalysisEntity(Cursor cursor) {
        return new Analysis(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("baseId")),
                cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("userSQH")),
                cursor.getString(cursor.getColumnIndex("userNick")), cursor.getString(cursor.getColumnIndex("userPhoto")),
                cursor.getInt(cursor.getColumnIndex("taxi")));
    }

}
