/*
 * Home screen: it binds the practice buttons and a side drawer, sends each tap to the matching
 * practice, statistics, web or app-market screen, and shows the question count and average score
 * for the current car and subject. onCreate runs initViews, setListeners and initData in that
 * order. initData saves the app icon to a file, starts a GIF downloader and, after half a second,
 * decides whether to offer the full version. The statistics are read again on every resume and
 * whenever the drawer closes. Back must be pressed twice within two seconds to exit.
 */
package com.garmetro.ybjkone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.utils.FileUtils;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExamKs;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.http.download.GifDownloader;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.NewExerciseActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.StatisticsActivity;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.utils.DBUtils;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.utils.TimeUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.DownloadYBJKDialog;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";

    private ImageView mMenuBtn;
    private DrawerLayout mDrawerLayout;
    //模拟考试
    private RelativeLayout mMockTestLayout;
    //顺序练习
    private RelativeLayout mOrderExerciseLayout;

    //章节练习
    private ImageView mChapterIv;
    //专项练习
    private ImageView mSpecialIv;
    //随机练习
    private ImageView mRandomIv;
    //强化复习
    private ImageView mStrengthenIv;
    //错题集
    private ImageView mWrongCollectionIv;
    //统计记录
    private ImageView mStatisticsIv;
    //考试记录
    private ImageView mTestHistoryIv;
    //vip中心
    private ImageView mVipIv;
    //平均成绩
    private TextView mAverageSroresTv;
    //已做题目
    private TextView mDoneTv;
    //下载完整版
    private LinearLayout mDownloadFull;
    private DownloadYBJKDialog mDownloadYBJKDialog;
    /**
     * Bound to the main thread; onDestroy clears it, which drops a delayed checkYBJK that has not
     * run yet.
     */
    private Handler mHandler = new Handler();
    //两次返回退出
    private boolean mDoubleClickExit = false;
    //超过24小时没有安装完整版显示下载完整版
    private static final int mOffAdTime = 24;
    /**
     * Created only in initData, so onDestroy checks it for null before stopping it.
     */
    private GifDownloader mGifDownloader;

    @Override
    protected void initViews() {
        mTitleTv = (TextView) findViewById(R.id.header_title_tv);
        mMenuBtn = (ImageView) findViewById(R.id.drawer_btn);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A scrim color of 0 is fully transparent, so the main content is not dimmed while the
        // drawer is open.
        mDrawerLayout.setScrimColor(0);
        mMockTestLayout = (RelativeLayout) findViewById(R.id.mock_test_layout);
        mOrderExerciseLayout = (RelativeLayout) findViewById(R.id.order_exercise_layout);
        mChapterIv = (ImageView) findViewById(R.id.chapter_iv);
        mSpecialIv = (ImageView) findViewById(R.id.special_iv);
        mRandomIv = (ImageView) findViewById(R.id.random_iv);
        mStrengthenIv = (ImageView) findViewById(R.id.strengthen_iv);
        mWrongCollectionIv = (ImageView) findViewById(R.id.wrong_collection_iv);
        mStatisticsIv = (ImageView) findViewById(R.id.statistics_iv);
        mTestHistoryIv = (ImageView) findViewById(R.id.test_history_iv);
        mVipIv = (ImageView) findViewById(R.id.vip_iv);
        mAverageSroresTv = (TextView) findViewById(R.id.average_scores_tv);
        mDoneTv = (TextView) findViewById(R.id.done_tv);
        mDownloadFull = (LinearLayout) findViewById(R.id.download_full_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views must be looked up before setListeners attaches to them and before initData or
        // checkYBJK touch mDownloadFull.
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here makes the counts include answers given in screens started from this one
        // once the user returns.
        updateStatisticsInfo();
    }

    @Override
    protected void onDestroy() {
        // Stops the downloader, cancels the pending checkYBJK and dismisses any open dialog before
        // the activity is torn down, so nothing keeps running or shows a window on a finished
        // activity.
        if (mGifDownloader != null) {
            mGifDownloader.stop();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mDownloadYBJKDialog != null) {
            mDownloadYBJKDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        mMockTestLayout.setOnClickListener(this);
        mOrderExerciseLayout.setOnClickListener(this);
        mChapterIv.setOnClickListener(this);
        mSpecialIv.setOnClickListener(this);
        mRandomIv.setOnClickListener(this);
        mStrengthenIv.setOnClickListener(this);
        mWrongCollectionIv.setOnClickListener(this);
        mStatisticsIv.setOnClickListener(this);
        mTestHistoryIv.setOnClickListener(this);
        mVipIv.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
        mDownloadFull.setOnClickListener(this);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Re-reads the title and statistics each time the drawer closes, in the same way as
            // onResume.
            @Override
            public void onDrawerClosed(View drawerView) {
                //刷新统计信息
                updateStatisticsInfo();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void initData() {
        saveAppIcon();
        // Posting through mHandler runs the check on the main thread half a second after setup,
        // where it may change views and show a dialog, and lets onDestroy cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkYBJK();
            }
        }, 500);
        mGifDownloader = new GifDownloader(mContext);
        mGifDownloader.start();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Buttons map to screens and extras as follows: order exercise sends exam_type 2, chapter
        // 3, random 5, strengthen 6 and wrong collection 7, while ChapterSelectActivity serves
        // both 3 and 7, and test history opens StatisticsActivity with statistics_type 1, whereas
        // the statistics button sends no extra.
        switch (view.getId()) {
            case R.id.drawer_btn:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.mock_test_layout:
                startAnimActivity(new Intent(mContext, PracticeTestIndexActivity.class));
                break;
            case R.id.order_exercise_layout:
                intent = new Intent(mContext, NewExerciseActivity.class);
                intent.putExtra("exam_type", 2);
                startAnimActivity(intent);
                break;
            case R.id.chapter_iv:
                intent = new Intent(mContext, ChapterSelectActivity.class);
                intent.putExtra("exam_type", 3);
                startAnimActivity(intent);
                break;
            case R.id.special_iv:
                startAnimActivity(new Intent(mContext, SpecialTestIndexActivity.class));
                break;
            case R.id.random_iv:
                intent = new Intent(mContext, NewExerciseActivity.class);
                intent.putExtra("exam_type", 5);
                startAnimActivity(intent);
                break;
            case R.id.strengthen_iv:
                intent = new Intent(mContext, StrengthenIndexActivity.class);
                intent.putExtra("exam_type", 6);
                startAnimActivity(intent);
                break;
            case R.id.wrong_collection_iv:
                intent = new Intent(mContext, ChapterSelectActivity.class);
                intent.putExtra("exam_type", 7);
                startAnimActivity(intent);
                break;
            case R.id.statistics_iv:
                startAnimActivity(new Intent(mContext, StatisticsActivity.class));
                break;
            case R.id.test_history_iv:
                intent = new Intent(mContext, StatisticsActivity.class);
                intent.putExtra("statistics_type", 1);
                startAnimActivity(intent);
                break;
            case R.id.vip_iv:
                // The web screen gets a start page plus a label and address for its right-hand
                // button.
                intent = new Intent(mContext, LinkWebviewActivity.class);
                intent.putExtra("default_url", "http://hd.vipcenter.example/vipcode/sign");
                intent.putExtra("right_name", "兑换码");
                intent.putExtra("right_url", "http://hd.vipcenter.example/vipcode/exchange"); // 用户兑换码页面
                startAnimActivity(intent);
                break;
            case R.id.download_full_btn:
                // When no installed app handles the market URI the launch throws; the catch logs
                // it and shows a toast instead of crashing.
                try {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=com.garmetro.ybjk"));
                    startAnimActivity(i);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    CustomToast.getInstance(mContext).showToast("您的手机未发现可跳转的应用市场");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds finishes the activity, sends the user to the home
        // screen and then kills this process; if that launch throws, the catch still kills the
        // process.
        if (mDoubleClickExit) {
            // The GIF downloader started in initData is stopped here and in onDestroy.
            mGifDownloader.stop();
            finish();
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                android.os.Process.killProcess(android.os.Process.myPid());
                e.printStackTrace();
            }
        } else {
            // First press arms the flag and a separate Handler clears it after 2000 ms, so only a
            // press inside that window exits.
            mDoubleClickExit = true;
            CustomToast.getInstance(mContext).showToast("再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDoubleClickExit = false;
                }
            }, 2000);
        }
    }

    private void updateStatisticsInfo() {
        // Title is the subject name and the car name, joined by one space, both taken from the
        // global Variable settings.
        mTitleTv.setText(getSubjectName(Variable.SUBJECT_TYPE) + " " + getCarName(Variable.CAR_TYPE));
        long examAmount = SQLiteManager.instance().getExerciseStatisticsCount(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
        mDoneTv.setText("已做题目：" + examAmount + "道");
        List<AppExamKs> list = SQLiteManager.instance().getExamListData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, Variable.EXAM_LIMIT);
        // A null or empty exam list shows 0, which also prevents dividing by zero below.
        if (list == null || list.size() == 0) {
            mAverageSroresTv.setText("平均成绩：0 分");
        } else {
            int scores = 0;
            for (AppExamKs exam : list) {
                scores += exam.getExamPoint();
            }
            // Integer division truncates the average; for scores 90, 85 and 96 the sum is 271 and
            // 271 / 3 shows 90.
            mAverageSroresTv.setText("平均成绩：" + (scores / list.size()) + " 分");
        }
    }


    /**
     * 程序启动时把应用图标保存到本地
     */
    private void saveAppIcon() {
        // The file is written only when it does not yet exist, so later starts skip decoding; the
        // bitmap is recycled once saved because only the file is needed.
        String path = Variable.FILE_PATH + "/logo_us.jpg";
        File file = new File(path);
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_us);
            FileUtils.saveBitmap(path, bitmap, true);
            bitmap.recycle();
        }
    }

    /**
     * 首次启动超过24小时且未安装完整版时，显示下载入口，并每天弹出一次下载提示
     */
    private void checkYBJK() {
        long firstStartUpTime;
        // The key includes APP_VERSION_CODE, so each app version keeps its own first-start time
        // and the 24-hour wait starts over after an upgrade; a stored 0 is treated as the first
        // start.
        firstStartUpTime = SharedPrefs.getLong(mContext, "firstStartUpTime" + Variable.APP_VERSION_CODE);
        //首次启动
        if (firstStartUpTime == 0) {
            SharedPrefs.putLong(mContext, "firstStartUpTime" + Variable.APP_VERSION_CODE, System.currentTimeMillis());
        } else {
            //24小时显示下载完整版
            if (System.currentTimeMillis() - firstStartUpTime >= 24 * 60 * 60 * 1000) {
                boolean isYBJKInstall = NewUtils.isApkInstalled(mContext, "com.garmetro.ybjk");
                if (!isYBJKInstall) {
                    // Once 24 hours have passed and the package is not installed, the download
                    // entry is shown on every start, even when the dialog is not.
                    mDownloadFull.setVisibility(View.VISIBLE);
                    // The dialog appears only when the stored date is missing or differs from
                    // TimeUtils.getDate(), and today's value is saved right after showing it, so
                    // it appears at most once for each date value.
                    String date = SQLiteManager.instance().getAppKvDataValue("ybjk_download_notice_date", null);
                    String now = TimeUtils.getDate();
                    if (StringUtils.isEmpty(date) || !now.equals(date)) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.garmetro.ybjk"));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    LogUtil.logThrowable(e);
                                    CustomToast.getInstance(mContext).showToast("您的手机未发现应用市场软件");
                                }
                                // Dismisses the dialog whether or not the market opened;
                                // mDownloadYBJKDialog is assigned below before show, so it is set
                                // by the time a click arrives.
                                mDownloadYBJKDialog.dismiss();
                            }
                        };

                        mDownloadYBJKDialog = new DownloadYBJKDialog(mContext, onClickListener);
                        mDownloadYBJKDialog.show();
                        DBUtils.insertOrUpdateAppKvData("ybjk_download_notice_date", now);
                    }
                }
            }
        }
    }

    /**
     * Closes the left drawer from outside this class; the null check allows calls before
     * initViews, and the close triggers the statistics refresh in onDrawerClosed.
     */
    public void hideSlidingMenu() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }
}
