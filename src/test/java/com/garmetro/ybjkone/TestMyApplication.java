package com.garmetro.ybjkone;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.db.GreenDao;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.UserDaoMaster;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.type.ThemeType;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * MyApplication as the host starts it for each test (robolectric.properties). A new process starts
 * with fresh statics, but the host keeps one JVM for all tests, so the handles and settings the
 * program caches in statics are cleared first. exit() is recorded instead of ending the test JVM.
 */
public class TestMyApplication extends MyApplication {

    public boolean exited;

    @Override
    public void onCreate() {
        try {
            // the previous test's process ends, and with it its user database; left open, the
            // finalizer would close it natively while this test runs
            Field user = GreenDao.class.getDeclaredField("userDaoMaster");
            user.setAccessible(true);
            if (user.get(null) != null) {
                ((UserDaoMaster) user.get(null)).getDatabase().close();
            }
            for (Field f : new Field[]{GreenDao.class.getDeclaredField("userDaoSession"), GreenDao.class.getDeclaredField("userDaoMaster"),
                    SQLiteManager.class.getDeclaredField("instance"), SharedPrefs.class.getDeclaredField("preferences"),
                    CommonUtils.class.getDeclaredField("toast"), RxBus.class.getDeclaredField("defaultInstance")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
            // a click's re-enabling post dies with the previous test's looper
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        GreenDao.release();
        Variable.CAR_TYPE = CarType.CAR;
        Variable.SUBJECT_TYPE = SubjectType.ONE;
        Variable.THEME_MODE = ThemeType.DAY;
        Variable.LAST_THEME_MODE = ThemeType.DAY;
        Variable.THEME_BEAN = null;
        AppConfig.ON_LINE_VERSION_CODE = 0;
        super.onCreate();
    }

    @Override
    public void exit() {
        exited = true;
    }
}
