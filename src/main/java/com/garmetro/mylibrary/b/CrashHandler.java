/*
 * Acts as an uncaught-exception handler: in debug mode it logs the stack trace, can write a report
 * of app version, device fields and trace to a timestamped file under AppConfig2.LOG_PATH, and
 * shows a toast from a new looper thread; then the application exits. The system default handler
 * is captured when the instance is created, so the instance must be built before it replaces that
 * default. handleException returns true for any non-null throwable, so the captured handler only
 * ever sees a null one.
 */
package com.garmetro.mylibrary.b;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garmetro.mylibrary.BaseApplication;
import com.garmetro.mylibrary.R;
import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.d.LogUtil;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常捕捉器
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // 程序的Context对象
    private Context context;
    /**
     * Used to read version info and to call exit() once a crash is handled.
     */
    private BaseApplication application;

    /**
     * 初始化
     *
     */
    public CrashHandler(BaseApplication application) {
        this.context = application.getApplicationContext();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If no default handler was captured, even a null throwable leads to exit(). With IS_DEBUG
        // off, handling is skipped but exit() still runs.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            application.exit();
        }
    }

    /**
     * 自定义错误处理
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (AppConfig2.IS_DEBUG) {
            String versionString = getAppVersionName();
            String deviceInfo = getDeviceInfo();
            String stackTrace = getStackTraceText(ex);
            LogUtil.logError(stackTrace);
            if (AppConfig2.CRASH_2_FILE) {
                StringBuilder sb = new StringBuilder();
                // Each of the three format resources takes one argument, so their text sets the
                // report's labels and layout.
                sb.append(context.getString(R.string.version_info, versionString)).append("\n")
                        .append(context.getString(R.string.mobile_info, deviceInfo)).append("\n")
                        .append(context.getString(R.string.error_info, stackTrace));
                String msg = sb.toString();
                saveLogToFile(msg);
            }
            // Toast needs a thread with a Looper, so a new thread prepares one and loops to
            // deliver it; nothing waits for this thread before uncaughtException calls exit().
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, R.string.system_error, Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
        return true;
    }

    // 写入日志文件，失败时返回null
    private String saveLogToFile(String msg) {
        String fileName = null;
        // The name has no year or milliseconds, so two crashes in the same second share a file,
        // and the new FileOutputStream overwrites it rather than appending.
        DateFormat format = new SimpleDateFormat("MM-dd-HH-mm-ss");
        long time = System.currentTimeMillis();
        try {
            fileName = "log-" + format.format(new Date()) + ".log";
            // When external storage is not mounted nothing is written, yet the file name is still
            // returned as if the report were saved.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!FileUtils2.fileExists(AppConfig2.LOG_PATH, fileName)) {
                    FileUtils2.createFile(AppConfig2.LOG_PATH, fileName);
                }
                FileOutputStream fos = new FileOutputStream(AppConfig2.LOG_PATH + fileName);
                try {
                    fos.write(msg.getBytes());
                } finally {
                    if (null != fos) {
                        fos.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CatchException", Log.getStackTraceString(e));
            fileName = null;
        }
        return fileName;
    }

    private String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // get(null) reads the static fields of Build; a null value makes toString throw,
                // and the catch then ends the loop, keeping the lines gathered so far.
                sb.append(field.getName() + "=" + field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private String getAppVersionName() {
        String versionName = null;
        try {
            versionName = application.getApplicationContext().getPackageManager()
                    .getPackageInfo(application.getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Resource fallback used when the package lookup throws.
            versionName = application.getApplicationContext().getString(R.string.unknow_version);
        }
        return versionName;
    }

    private String getStackTraceText(Throwable ex) {
        // 收集错误信息
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        pw.close();
        // 将错误信息以字符串的形式表示
        return writer.toString();
    }
}
