/*
 * Builds the special-practice index screen: a two-column tag grid, a two-column knowledge grid and
 * a collapsible classification panel, all filled from SQLiteManager.getSpecialData by category
 * code. onCreate finds views, sets listeners and the docking header before initData, which fills
 * both grids and registers an Rx listener. The panel's six groups and their child lists are
 * created lazily on the first title tap. Each group's rows are loaded from the database when that
 * group is first clicked. Tapping a child with a nonzero count opens ExerciseAndExamActivity with
 * exam_type 4.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.license.adapter.SpecialExerciseClassAdapter;
import com.garmetro.ybjkone.module.license.adapter.SpecialTestIndexAdapter;
import com.garmetro.ybjkone.module.license.bean.SpecialExerciseGroupBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.dockingexpandable.DockingExpandableListView;
import com.garmetro.ybjkone.widget.dockingexpandable.controller.IDockingHeaderUpdateListener;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 专项练习主界面
 */
public class SpecialTestIndexActivity extends BaseExerciseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private LinearLayout lyTitle, lyClassification, lyChapter, lyAdd;
    private DockingExpandableListView epLvSpecialExercise;
    private ImageView ivXiaShang, ivChapter;
    /**
     * Category 200 rows with every zero-count entry removed in initData, so the knowledge grid
     * shows only entries that have questions.
     */
    private List<AppExamZx> mKnowledgeList;
    /**
     * Built in a fixed order: the 104 and 105 entries, then the optional 602 entry, then the fixed
     * entry with count 100.
     */
    private List<AppExamZx> mTagList;
    private SpecialTestIndexAdapter mTagAdapter, mSpecialTestIndexAdapter;
    private RecyclerView rvKnowledge, rvTag;
    /**
     * Child lists for the classification panel, one per group and aligned by index with
     * mSepcialExerciseGroupList. Each starts empty and is replaced with database rows the first
     * time its group is opened. Stays null until the title is first tapped, which the Rx handler
     * and onChildClick check for.
     */
    private List<List<AppExamZx>> mAppExamZxList;
    /**
     * The tag entry with speID 602 taken from category 600, kept so the Rx handler can find its
     * position in mTagList and swap in a fresh copy. Null when no such entry had a positive count.
     */
    private AppExamZx mUndoneAppExamZx;
    /**
     * Six panel groups built from the three parallel static arrays below; null until the title is
     * first tapped.
     */
    private List<SpecialExerciseGroupBean> mSepcialExerciseGroupList;
    /**
     * mImg, mTypeTitle and mSpecialType are parallel arrays read at the same index when groups are
     * built, so they must stay the same length. Index 5 (category 600) is the group the Rx handler
     * refreshes.
     */
    private static int[] mImg = new int[]{R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3, R.drawable.ic_dot4,
            R.drawable.ic_dot5, R.drawable.ic_dot1};
    private static String[] mTypeTitle = new String[]{"按难易程度", "按知识点类型", "按试题类型", "按内容类型", "按答案类型", "按已做未做"};
    private static int[] mSpecialType = new int[]{100, 200, 300, 400, 500, 600};
    private SpecialExerciseClassAdapter mSpecialExerciseClassAdapter;
    private View line;

    @Override
    protected void initData() {
        if (mSubjectType == SubjectType.FOUR && mCarType != CarType.MOTOR) {
            lyAdd.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            lyAdd.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        ivChapter.setImageResource(R.drawable.ic_zx_chapter);
        GarmeTroUtils.setDrawableBackground(ivChapter, 1, 0, 0, 0, Color.parseColor("#20C9A7"));
        //标签
        mTagList = new ArrayList<>();
        // Order matters: the 104 and 105 entries come first, then the undone entry if any, then
        // the fixed entry. This keeps the undone entry's index stable for the Rx handler's
        // in-place replacement.
        setEsayOrHard();
        setUndone();
        // This entry is created here rather than read from the database, and its count of 100 is
        // fixed.
        AppExamZx appExamZx = new AppExamZx();
        appExamZx.setSpeName("强化题");
        appExamZx.setCount(100);
        mTagList.add(appExamZx);
        // With vertical scrolling disabled, the RecyclerView itself never scrolls vertically and
        // shows its rows at full height.
        GridLayoutManager layoutManagerTag = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTag.setLayoutManager(layoutManagerTag);
        mTagAdapter = new SpecialTestIndexAdapter(mContext, mTagList, mCarType, mSubjectType);
        rvTag.setAdapter(mTagAdapter);


        //知识点
        mKnowledgeList = SQLiteManager.instance().getSpecialData(mCarType, mSubjectType, 200);
        List<AppExamZx> temporaryList = new ArrayList<>();
        for (AppExamZx appExamZxs : mKnowledgeList) {
            if (appExamZxs.getCount() == 0) {
                temporaryList.add(appExamZxs);
            }
        }
        if (temporaryList.size() > 0) {
            mKnowledgeList.removeAll(temporaryList);
        }
        GridLayoutManager layoutManagerKnowledge = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvKnowledge.setLayoutManager(layoutManagerKnowledge);
        mSpecialTestIndexAdapter = new SpecialTestIndexAdapter(mContext, mKnowledgeList, mCarType, mSubjectType);
        rvKnowledge.setAdapter(mSpecialTestIndexAdapter);
        // Event 20002 refreshes data that may have changed since the screen was built: the undone
        // tag entry and the sixth panel group.
        registRxBus(new Action1<RxBean>() {
            @Override
            public void call(RxBean rxBean) {
                switch (rxBean.getKey()) {
                    case 20002:
                        if (mUndoneAppExamZx != null) {
                            // Replaces the undone entry at the same index with a freshly queried
                            // one. If the new query has no positive-count 602 row, the old entry
                            // is removed and nothing is inserted, so mTagList shrinks by one while
                            // mUndoneAppExamZx still refers to the removed object.
                            int index = mTagList.indexOf(mUndoneAppExamZx);
                            if (index != -1) {
                                mTagList.remove(index);
                                List<AppExamZx> list = SQLiteManager.instance().getSpecialData(mCarType, mSubjectType, 600);
                                for (AppExamZx appExamZxs : list) {
                                    if (appExamZxs.getCount() > 0 && appExamZxs.getSpeID() == 602) {
                                        mUndoneAppExamZx = appExamZxs;
                                        mTagList.add(index, mUndoneAppExamZx);
                                        break;
                                    }
                                }
                                mTagAdapter.notifyDataSetChanged();
                            }
                        }
                        // Group 5 is refreshed only once the panel exists with at least six groups
                        // and six child lists. Before the first title tap these are null, and the
                        // group loads fresh rows when it is opened.
                        if (mSepcialExerciseGroupList != null && mSepcialExerciseGroupList.size() > 5 && mSpecialExerciseClassAdapter != null && mAppExamZxList != null && mAppExamZxList.size() > 5) {
                            List<AppExamZx> appExamZxList = SQLiteManager.instance().getSpecialData(mCarType, mSubjectType, mSepcialExerciseGroupList.get(5).getSpecialType());
                            mAppExamZxList.set(5, appExamZxList);
                            mSpecialExerciseClassAdapter.updateChildSepcialList(mAppExamZxList);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Adds to mTagList only the category-100 rows whose speID is 104 or 105, in the order the
     * database returns them. Other rows are ignored, and mTagList must already exist.
     */
    private void setEsayOrHard() {
        List<AppExamZx> list = SQLiteManager.instance().getSpecialData(mCarType, mSubjectType, 100);
        for (AppExamZx appExamZxs : list) {
            if (appExamZxs.getSpeID() == 104) {
                mTagList.add(appExamZxs);
            }
            if (appExamZxs.getSpeID() == 105) {
                mTagList.add(appExamZxs);
            }
        }
    }

    /**
     * Takes the first category-600 row with speID 602 and a positive count, records it in
     * mUndoneAppExamZx and appends it to the tags. If no row qualifies, nothing is added and the
     * field keeps its previous value.
     */
    private void setUndone() {
        List<AppExamZx> list = SQLiteManager.instance().getSpecialData(mCarType, mSubjectType, 600);
        for (AppExamZx appExamZxs : list) {
            if (appExamZxs.getCount() > 0 && appExamZxs.getSpeID() == 602) {
                mUndoneAppExamZx = appExamZxs;
                mTagList.add(appExamZxs);
                break;
            }
        }
    }


    /**
     * Must run before setListeners and initData, because both dereference these fields.
     */
    @Override
    protected void initViews() {
        mLeftIv = (ImageView) findViewById(R.id.header_left_iv);
        lyTitle = (LinearLayout) findViewById(R.id.ly_title);
        lyClassification = (LinearLayout) findViewById(R.id.ly_classification);
        epLvSpecialExercise = (DockingExpandableListView) findViewById(R.id.eplv_classification);
        ivXiaShang = (ImageView) findViewById(R.id.iv_xia_shang);
        lyChapter = (LinearLayout) findViewById(R.id.ly_chapter);
        ivChapter = (ImageView) findViewById(R.id.iv_chapter);
        rvKnowledge = (RecyclerView) findViewById(R.id.rv_knowledge);
        rvTag = (RecyclerView) findViewById(R.id.rv_tag);
        lyAdd = (LinearLayout) findViewById(R.id.ly_add);
        line = findViewById(R.id.line);
    }


    /**
     * Back first closes an open classification panel with the slide-out animation. It leaves the
     * activity only when the panel is already hidden.
     */
    @Override
    public void onBackPressed() {
        if (lyClassification.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
            lyClassification.setAnimation(animation);
            lyClassification.setVisibility(View.GONE);
            ivXiaShang.setImageResource(R.drawable.ic_down_arrow);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Rejects clicks that arrive before the child lists exist or for positions outside the
        // current lists.
        if (groupPosition < 0 || mAppExamZxList == null || groupPosition >= mAppExamZxList.size() || childPosition < 0 || mAppExamZxList.get(groupPosition) == null || childPosition >= mAppExamZxList.get(groupPosition).size()) {
            return false;
        }
        AppExamZx appExamZx = mAppExamZxList.get(groupPosition).get(childPosition);
        // Zero-count rows do not open an exercise. SpeIDs 602 and 601 each show their own toast,
        // and other zero-count rows do nothing.
        if (appExamZx.getCount() != 0) {
            Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
            intent.putExtra("exam_type", 4);
            intent.putExtra("key_title", appExamZx.getSpeName());
            intent.putExtra("key_special_id", appExamZx.getSpeID());
            intent.putExtra("title", appExamZx.getSpeName());
            intent.putExtra("car", mCarType);
            intent.putExtra("subject", mSubjectType);
            startAnimActivity(intent);
            // The panel is hidden without animation, so it is already closed when the user
            // returns.
            lyClassification.setVisibility(View.GONE);
            ivXiaShang.setImageResource(R.drawable.ic_down_arrow);
        } else {
            if (appExamZx.getSpeID() == 602) {
                CustomToast.getInstance(mContext).showToast("您已经完成所有的题目了~");
            } else if (appExamZx.getSpeID() == 601) {
                CustomToast.getInstance(mContext).showToast("您还没有做过题目，赶紧去做题吧~");
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                animFinish();
                break;
            case R.id.ly_title:
                // Panel setup is lazy and done once. The groups are built from the three parallel
                // arrays, then one empty child list per group, then the adapter that shares both
                // lists.
                if (lyClassification.getVisibility() != View.VISIBLE) {
                    if (mSepcialExerciseGroupList == null || mSepcialExerciseGroupList.size() == 0) {
                        mSepcialExerciseGroupList = new ArrayList<>();
                        // The loop runs over mSpecialType's length, so mImg and mTypeTitle need at
                        // least as many entries.
                        for (int i = 0; i < mSpecialType.length; i++) {
                            SpecialExerciseGroupBean sepcialExerciseGroupBean = new SpecialExerciseGroupBean();
                            sepcialExerciseGroupBean.setSpecialImg(mImg[i]);
                            sepcialExerciseGroupBean.setSpecialName(mTypeTitle[i]);
                            sepcialExerciseGroupBean.setSpecialType(mSpecialType[i]);
                            mSepcialExerciseGroupList.add(sepcialExerciseGroupBean);
                        }
                    }
                    if (mAppExamZxList == null) {
                        mAppExamZxList = new ArrayList<>();
                        // One empty list per group keeps indices aligned, and onGroupClick treats
                        // an empty list as not yet loaded.
                        for (SpecialExerciseGroupBean sepcialExerciseGroupBean : mSepcialExerciseGroupList) {
                            mAppExamZxList.add(new ArrayList<AppExamZx>());
                        }
                    }
                    if (mSpecialExerciseClassAdapter == null) {
                        mSpecialExerciseClassAdapter = new SpecialExerciseClassAdapter(mContext, mSepcialExerciseGroupList, mAppExamZxList, epLvSpecialExercise);
                        epLvSpecialExercise.setAdapter(mSpecialExerciseClassAdapter);
                    }
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
                    lyClassification.setAnimation(animation);
                    lyClassification.setVisibility(View.VISIBLE);
                    ivXiaShang.setImageResource(R.drawable.ic_up_arrow);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
                    lyClassification.setAnimation(animation);
                    lyClassification.setVisibility(View.GONE);
                    ivXiaShang.setImageResource(R.drawable.ic_down_arrow);
                }
                break;
            case R.id.ly_chapter:
                Intent intent = new Intent(mContext, ChapterSelectActivity.class);
                intent.putExtra("exam_type", 3);
                startAnimActivity(intent);
                break;
            case R.id.ly_add:
                // A parse failure is only logged, and no activity is started.
                try {
                    Intent schemeIntent = Intent.parseUri("ybjk://exam/?km=km4&mk=zxlx&cx=xc&zid=zx201710", Intent.URI_INTENT_SCHEME);
                    GarmeTroUtils.schemeStartActivity(mContext, schemeIntent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater comes from mContext, which is read after super.onCreate, and is used only
        // to build the docking header below.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_special_test_index);
        initViews();
        setListeners();

        // The header uses the list as parent for layout params but is not attached. The list
        // redraws it for the group at the top through the callback below.
        View head = layoutInflater.inflate(R.layout.classification_group_item_list, epLvSpecialExercise, false);
        epLvSpecialExercise.setDockingHeader(head, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int position, boolean isExpanded) {
                TextView textView = (TextView) headerView.findViewById(R.id.tv_class);
                ImageView ivNext = (ImageView) headerView.findViewById(R.id.iv_next);
                ImageView ivIdot = (ImageView) headerView.findViewById(R.id.iv_idot);
                // Text and dot are updated only for positions inside the group list, while the
                // arrow always follows the expanded state.
                if (position >= 0 && position < mSepcialExerciseGroupList.size()) {
                    textView.setText(mSepcialExerciseGroupList.get(position).getSpecialName());
                    ivIdot.setImageResource(mSepcialExerciseGroupList.get(position).getSpecialImg());
                }
                if (isExpanded) {
                    ivNext.setImageResource(R.drawable.ic_pull_province);
                } else {
                    ivNext.setImageResource(R.drawable.ic_next_province);
                }
            }
        });

        // initData runs last because it reads the views found by initViews.
        initData();
    }

    /**
     * Handles group taps itself and returns true, so the default toggle does not also run. An
     * empty child list means the group is not yet loaded, so its category's rows are queried,
     * pushed to the adapter and the group is opened. A group whose query returns no rows stays
     * empty and is re-queried on every tap. Otherwise a tap on an open group closes it and a tap
     * on a closed one opens it. Opening collapses every other group first and scrolls to
     * groupPosition + 1, so one group is open at a time.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (mSepcialExerciseGroupList.get(groupPosition) == null || mAppExamZxList.get(groupPosition).size() <= 0) {
            List<AppExamZx> appExamZxList = SQLiteManager.instance().getSpecialData(mCarType, mSubjectType, mSepcialExerciseGroupList.get(groupPosition).getSpecialType());
            mAppExamZxList.set(groupPosition, appExamZxList);
            mSpecialExerciseClassAdapter.updateChildSepcialList(mAppExamZxList);
            int count = mSpecialExerciseClassAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                if (i == groupPosition) {
                    continue;// 不处理自己
                }
                parent.collapseGroup(i);
            }
            // 展开
            parent.expandGroup(groupPosition, false);
            // 平滑滚动当前组位置
            parent.smoothScrollToPosition(groupPosition + 1);
        } else {
            if (parent.isGroupExpanded(groupPosition)) {// 判断组是否展开
                parent.collapseGroup(groupPosition);// 关闭
            } else {
                int count = mSpecialExerciseClassAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i == groupPosition) {
                        continue;// 不处理自己
                    }
                    parent.collapseGroup(i);
                }
                // 展开
                parent.expandGroup(groupPosition, false);
                // 平滑滚动当前组位置
                parent.smoothScrollToPosition(groupPosition + 1);
            }
        }
        return true;
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        lyTitle.setOnClickListener(this);
        lyChapter.setOnClickListener(this);
        epLvSpecialExercise.setOnGroupClickListener(this);
        epLvSpecialExercise.setOnChildClickListener(this);
        // Returning true consumes every touch that reaches the panel itself, so it is not passed
        // on to views behind it.
        lyClassification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        lyAdd.setOnClickListener(this);
    }
}
