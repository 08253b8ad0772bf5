/*
 * Shows the special-practice index: six groupings of practice chapters, each loaded for the
 * current user and subject from DataManager.getChapterList and shown in one shared ListView. Each
 * grouping has a code (100 to 600), a title in tabTitles and a tick image, all in the same order.
 * initData opens on the knowledge grouping. The title bar toggles a drop-down of groupings, and
 * onZxLx swaps the shown list and collapses the drop-down. A grouping's list is fetched only while
 * its cached list is empty, so an empty result is fetched again on the next visit.
 */
package com.garmetro.ybjkone.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.db.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习索引
 */
public class SpecialTestActivity extends BaseActivity {

    private ScrollView titleScroll;
    /**
     * Tick marks for the six grouping rows zx1 to zx6; onZxLx hides all of them and then shows
     * only the one for the chosen row.
     */
    private ImageView check1Image, check2Image, check3Image, check4Image, check5Image, check6Image;
    private ListView zxListView;
    private LinearLayout titleLayout;
    private TextView titleText;
    private ImageView arrowImage;

    /**
     * Index 0 to 5 matches DIFFICULTY to DONE_STATE and rows zx1 to zx6, so reordering one of
     * these means reordering the others.
     */
    private static String[] tabTitles = new String[]{
            "按难易程度",
            "按知识点类型",
            "按试题类型",
            "按内容类型",
            "按答案类型",
            "按已做未做"
    };
    /**
     * These codes pick the branch in loadListByType and are passed unchanged as the grouping
     * argument of getChapterList.
     */
    private final static int DIFFICULTY = 100;//难度
    private final static int KNOWLEDGE = 200;//知识点
    private final static int QUESTION_TYPE = 300;//试题类型
    private final static int CONTENT_TYPE = 400;//内容类型
    private final static int ANSWER_TYPE = 500;//答案类型
    private final static int DONE_STATE = 600;//已做未做

    /**
     * This list object is handed to the adapter in initData, and onZxLx clears and refills it in
     * place instead of replacing it, so that notifyDataSetChanged refreshes the same list.
     */
    List<AppExamZx> displayList = new ArrayList<>();//当前显示列表
    /**
     * Per-grouping caches, filled by loadListByType; onZxLx fetches only when the matching cache
     * is empty.
     */
    private List<AppExamZx> difficultyList = new ArrayList<>();//难度
    private List<AppExamZx> knowledgeList = new ArrayList<>();//知识点
    private List<AppExamZx> questionTypeList = new ArrayList<>();//试题类型
    private List<AppExamZx> contentTypeList = new ArrayList<>();//内容类型
    private List<AppExamZx> answerTypeList = new ArrayList<>();//答案类型
    private List<AppExamZx> doneStateList = new ArrayList<>();//已做未做

    private ZxListAdapter zxAdapter;
    private ImageView exitImage = null;

    /**
     * True while the grouping drop-down is visible; the title click and onZxLx set it together
     * with the arrow image.
     */
    private boolean titleExpanded = false;

    static int[] iconIds = new int[]{
            R.drawable.icon_zx1_item,
            R.drawable.icon_zx2_item,
            R.drawable.icon_zx3_item,
            R.drawable.icon_zx4_item,
            R.drawable.icon_zx5_item
    };

    /**
     * Replaces only the cache field for the given code with a fresh list for AppConfig.userId and
     * AppConfig.subjectId; any other code falls through and changes nothing. It does not touch
     * displayList, so callers copy the cache in afterwards.
     */
    private void loadListByType(int type) {
        switch (type) {
            case DIFFICULTY://难度
                difficultyList = DataManager.getInstance().getChapterList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        DIFFICULTY);
                break;
            case KNOWLEDGE://知识点
                knowledgeList = DataManager.getInstance().getChapterList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        KNOWLEDGE);
                break;
            case QUESTION_TYPE://试题类型
                questionTypeList = DataManager.getInstance().getChapterList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        QUESTION_TYPE);
                break;
            case CONTENT_TYPE://内容类型
                contentTypeList = DataManager.getInstance().getChapterList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        CONTENT_TYPE);
                break;
            case ANSWER_TYPE://答案类型
                answerTypeList = DataManager.getInstance().getChapterList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        ANSWER_TYPE);
                break;
            case DONE_STATE://已做未做
                doneStateList = DataManager.getInstance().getChapterList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        DONE_STATE);
                break;
        }
    }

    @Override
    protected void initViews() {
        headerLeftImage = (ImageView) findViewById(R.id.header_left_iv);
        titleScroll = (ScrollView) findViewById(R.id.zxLxTitle);
        check1Image = (ImageView) findViewById(R.id.zx1Dui);
        check2Image = (ImageView) findViewById(R.id.zx2Dui);
        check3Image = (ImageView) findViewById(R.id.zx3Dui);
        check4Image = (ImageView) findViewById(R.id.zx4Dui);
        check5Image = (ImageView) findViewById(R.id.zx5Dui);
        check6Image = (ImageView) findViewById(R.id.zx6Dui);
        zxListView = (ListView) findViewById(R.id.lvZxLx);
        exitImage = (ImageView) findViewById(R.id.btnExit);
        titleLayout = (LinearLayout) findViewById(R.id.lyTitle);
        titleText = (TextView) findViewById(R.id.tvTitle);
        arrowImage = (ImageView) findViewById(R.id.xiaShang);
        // The opening title is the knowledge grouping, index 1, to match the list that initData
        // loads.
        titleText.setText(tabTitles[1]);//默认知识点
    }

    @Override
    protected void bindListeners() {
        titleLayout.setOnClickListener(this);
        headerLeftImage.setOnClickListener(this);
        zxListView.setOnItemClickListener(new ZxItemClickListener(this));
    }

    @Override
    protected void initData() {
        // Clears first so the list holds only the knowledge grouping, even if initData runs on a
        // list that already has entries.
        displayList.clear();
        loadListByType(KNOWLEDGE);
        displayList.addAll(knowledgeList);
        // Needs zxListView from initViews, so initViews must run before this method, as onCreate
        // orders them.
        zxAdapter = new ZxListAdapter(this, this, displayList);
        zxListView.setAdapter(zxAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.lyTitle:
                // Each toggle loads an in or out animation, sets the drop-down visibility, and
                // flips the flag and arrow so the next click does the reverse.
                if (!titleExpanded) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
                    titleScroll.setAnimation(animation);
                    titleScroll.setVisibility(View.VISIBLE);
                    titleExpanded = true;
                    arrowImage.setImageResource(R.drawable.shang);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
                    titleScroll.setAnimation(animation);
                    titleScroll.setVisibility(View.GONE);
                    titleExpanded = false;
                    arrowImage.setImageResource(R.drawable.xia);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_test);
        // Views must be bound before listeners are attached and before initData sets the adapter;
        // any other order dereferences null fields.
        initViews();
        bindListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Drops the references to the adapter and lists before the base teardown; any later call
        // into onZxLx would find null lists.
        zxAdapter = null;
        displayList = null;
        difficultyList = null;
        knowledgeList = null;
        questionTypeList = null;
        contentTypeList = null;
        answerTypeList = null;
        doneStateList = null;
        super.onDestroy();
    }

    /**
     * 专项练习,处理逻辑
     *
     * @param view 专项练习点击
     */
    public void onZxLx(View view) {

        // Clears every tick so that after the switch only the chosen row's tick is visible.
        check1Image.setVisibility(View.GONE);
        check2Image.setVisibility(View.GONE);
        check3Image.setVisibility(View.GONE);
        check4Image.setVisibility(View.GONE);
        check5Image.setVisibility(View.GONE);
        check6Image.setVisibility(View.GONE);

        // Example: choosing zx3 with questionTypeList still empty fetches code 300, copies that
        // list in, shows title index 2 and the third tick.
        displayList.clear();
        switch (view.getId()) {
            case R.id.zx1:
                if (difficultyList.size() == 0) {
                    loadListByType(DIFFICULTY);
                }
                displayList.addAll(difficultyList);
                titleText.setText(tabTitles[0]);
                check1Image.setVisibility(View.VISIBLE);
                break;
            case R.id.zx2:
                if (knowledgeList.size() == 0) {
                    loadListByType(KNOWLEDGE);
                }
                displayList.addAll(knowledgeList);
                titleText.setText(tabTitles[1]);
                check2Image.setVisibility(View.VISIBLE);
                break;
            case R.id.zx3:
                if (questionTypeList.size() == 0) {
                    loadListByType(QUESTION_TYPE);
                }
                displayList.addAll(questionTypeList);
                titleText.setText(tabTitles[2]);
                check3Image.setVisibility(View.VISIBLE);
                break;
            case R.id.zx4:
                if (contentTypeList.size() == 0) {
                    loadListByType(CONTENT_TYPE);
                }
                displayList.addAll(contentTypeList);
                titleText.setText(tabTitles[3]);
                check4Image.setVisibility(View.VISIBLE);
                break;
            case R.id.zx5:
                if (answerTypeList.size() == 0) {
                    loadListByType(ANSWER_TYPE);
                }
                displayList.addAll(answerTypeList);
                titleText.setText(tabTitles[4]);
                check5Image.setVisibility(View.VISIBLE);
                break;
            case R.id.zx6:
                if (doneStateList.size() == 0) {
                    loadListByType(DONE_STATE);
                }
                displayList.addAll(doneStateList);
                titleText.setText(tabTitles[5]);
                check6Image.setVisibility(View.VISIBLE);
                break;
        }
        // Whatever row was chosen, the drop-down is collapsed and the arrow reset, so
        // titleExpanded stays in step with what is on screen.
        titleExpanded = false;
        arrowImage.setImageResource(R.drawable.xia);
        // Tells the adapter that displayList now holds the new grouping.
        zxAdapter.notifyDataSetChanged();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
        titleScroll.setAnimation(animation);
        titleScroll.setVisibility(View.GONE);
    }
}
