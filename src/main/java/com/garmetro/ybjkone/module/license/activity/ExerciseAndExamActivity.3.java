package com.garmetro.ybjkone.module.license.activity;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppKv;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.SpecialExerciseClassAdapter;
import com.garmetro.ybjkone.module.license.bean.SpecialExerciseGroupBean;
import com.garmetro.ybjkone.module.license.bean.StrengthenBean;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.widget.dockingexpandable.DockingExpandableListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ExerciseAndExamActivity extends BaseExerciseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

    private TextView mHeaderTitleTv;
    private LinearLayout mClassification;
    private DockingExpandableListView mExpandableListView;
    private List<SpecialExerciseGroupBean> mSpecialExerciseGroupList;
    private List<List<AppExamZx>> mAppExamZxList;
    private SpecialExerciseClassAdapter mSpecialExerciseClassAdapter;
    private PagerAdapter mBasePagerAdapter;
    private NewExercisePagerAdapter mExerciseAdapter;
    private ExerciseType mExerciseType;
    private List<ReportBean> mChapterList;
    private List<ReportBean> mWrongList;
    private int mMode;
    private String mAppKvKey;
    private String mExerciseKvKey;
    private int mSpeId;
    private List<String> mAppBaseListData;
    private List<String> mSortIDListData;
    private List<String> mAppBaseListDataTemp;
    private List<String> mSortIDListDataTmp;
    private int mSortId;
    private String mZid;
    private String mBaseIdsValue;
    private String[] mBaseIds = null;
    private boolean isLocal;
    private String mTitle;
    private int mStrengthNum;
    private Map<String, List<String>> mMultipleChoiceData;
    private boolean mTopicMode = false;

    /**
     * Picks the question list, exercise type and progress keys. mZid wins first, then
     * mBaseIdsValue (comma list or single id), then mMode. Each of the first two returns early
     * when it yields ids.
     */
    private void initExerciseData() {

            // mZid is a two-letter type plus an id, for example "zj1501" gives type "zj" and id
            // "1501". The length check keeps the id non-empty.
            if (!StringUtils2.isNullOrEmpty(mZid) && mZid.length() > 2) {
                String type = mZid.substring(0, 2);
                String id = mZid.substring(2);
                switch (type) {
                    case "zj"://章节
                        mMode = 3;
                        mExerciseType = ExerciseType.CHAPTER;
                        int sortId = 0;
                        // The id "999999" leaves the sort id at 0. Any other id is parsed, with
                        // non-numbers also giving 0.
                        if (!"999999".equals(id)) {
                            sortId = StringUtils2.parseIntOrZero(id);
                        }
                        mSortId = sortId;
                        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSortId + "_NORMAL";
                        mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSortId, ExerciseType.ORDER);
                        break;
                    case "ct"://错题
                        mMode = 7;
                        mExerciseType = ExerciseType.WRONG;
                        int sortId1 = 0;
                        if (!"999999".equals(id)) {
                            sortId1 = StringUtils2.parseIntOrZero(id);
                        }
                        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + sortId1 + "_NORMAL";
                        mAppBaseListData = SQLiteManager.instance().getQuestionErrorsSQL(mCarType, mSubjectType, sortId1);
                        break;
                    case "qh"://强化
                        mMode = 6;
                        mExerciseType = ExerciseType.STRENGTHEN;
                        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
                        AppKv strengthenInfo = SQLiteManager.instance().getStrengthenInfo(mCarType, mSubjectType);
                        if (strengthenInfo == null || TextUtils.isEmpty(strengthenInfo.getAppVal())) {
                            String fileName = mSubjectType.name + "_" + mCarType.name;
                            String ids = FileUtils2.readAssetText(this, "qhlx/" + fileName);
                            strengthenInfo = SQLiteManager.instance().saveStrengthenInfo(mCarType, mSubjectType, ids);
                        }
                        if (strengthenInfo != null) {
                            StrengthenBean strengthenBean = (StrengthenBean) CommonUtils.fromJson(strengthenInfo.getAppVal(), StrengthenBean.class);
                            if (strengthenBean != null && strengthenBean.getIds() != null) {
                                String[] ids = strengthenBean.getIds();
                                // The id after "qh" is a count. "qh300" keeps the first 300 ids,
                                // and a count at or above the list size keeps them all. A
                                // non-numeric count parses to 0 and leaves the list empty, which
                                // then falls back to mode 2.
                                int nums = StringUtils2.parseIntOrZero(id);
                                // The ids are copied into an ArrayList because Arrays.asList is
                                // fixed-size, and mAppBaseListData is later cleared and refilled
                                // in place, which a fixed-size list rejects.
                                List<String> tempList = new ArrayList<>(Arrays.asList(ids));
                                if (nums < tempList.size()) {
                                    tempList = tempList.subList(0, nums);
                                }
                                mAppBaseListData = tempList;
                            }
                        }
                        break;
                    case "zx"://专项
                        mMode = 4;
                        mExerciseType = ExerciseType.SEPCIAL;
                        mSpeId = StringUtils2.parseIntOrZero(id);
                        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSpeId + "_NORMAL";
                        mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSpeId);
                        break;
                }
                // A zid branch that found ids ends here. An unknown prefix, or a query that
                // returned nothing, resets the mode to 2, so the order-practice branch below loads
                // the full list instead.
                if (mAppBaseListData != null && mAppBaseListData.size() > 0) {
                    return;
                }
                mMode = 2;
            } else if (!StringUtils2.isNullOrEmpty(mBaseIdsValue) && mBaseIdsValue.contains(",")) {
                String[] array = mBaseIdsValue.split(",");
                if (array.length > 1) {
                    mTopicMode = true;
                    // The existing list object is refilled rather than replaced, so anything
                    // holding this instance sees the new ids.
                    if (mAppBaseListData != null) {
                        mAppBaseListData.clear();
                        List<String> ids = new ArrayList<>(Arrays.asList(array));
                        for (String i : ids) {
                            mAppBaseListData.add(i);
                        }
                    } else {
                        List<String> ids = new ArrayList<>(Arrays.asList(array));
						mAppBaseListData = ids;
                    }
                    // Mode 8 keeps the given ids but leaves topic mode and uses the knowledge type
                    // with its own progress key.
                    if (mMode == 8){
                        mTopicMode = false;
                        mExerciseType = ExerciseType.KNOWLEDGE;
                        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
                    }
                    return;
                }
            } else if (!StringUtils2.isNullOrEmpty(mBaseIdsValue) && !mBaseIdsValue.contains(","))  {
                if (mAppBaseListData == null) {
                    List<String> ids = new ArrayList<>();
                    mAppBaseListData = ids;
                } else {
                    mAppBaseListData.clear();
                }
                mAppBaseListData.add(mBaseIdsValue);
                if (mMode == 8){
                    mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
                }
                return;
            }
            if (mMode == 2) {
                mExerciseType = ExerciseType.ORDER;
                mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode;
                mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
                // The query result is used only when it holds exactly two lists: question ids
                // first, sort ids second.
                List<List<String>> SortIDList = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, ExerciseType.ORDER);
                if (SortIDList != null && SortIDList.size() == 2) {
                    mAppBaseListData = SortIDList.get(0);
                    mSortIDListData = SortIDList.get(1);
                }
                // These backups keep the full order lists. initOrderData copies them back after
                // topic mode has replaced mSortIDListData.
                mAppBaseListDataTemp = new ArrayList<>();//备份列表
                mSortIDListDataTmp = new ArrayList<>();//备份类型列表
                mAppBaseListDataTemp.addAll(mAppBaseListData);
                mSortIDListDataTmp.addAll(mSortIDListData);
                // In topic mode the sort id list is emptied, while the backup still holds the full
                // one.
                if (mTopicMode) {
                    mSortIDListData = new ArrayList<>();
                } else if (mAppBaseListData == null || mAppBaseListData.size() == 0 || mSortIDListData == null || mSortIDListData.size() == 0) {
                }
            } else if (mMode == 3) {
                mExerciseType = ExerciseType.CHAPTER;
                boolean sortType = false;
                if (!isLocal) {
                    // If the extras are missing, the sort id defaults to 1501 and the chapter
                    // query is used. In local mode sortType stays false, so the order query and
                    // both progress keys are used.
                    mSortId = getIntent().getIntExtra("key_sort_id", 1501);
                    sortType = getIntent().getBooleanExtra("key_sort_type", true);
                }
                if (sortType) {
                    mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSortId, ExerciseType.CHAPTER);
                } else {
                    mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSortId, ExerciseType.ORDER);
                    mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode + "_" + mSortId;
                    mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSortId + "_NORMAL";
                }
            } else if (mMode == 4) {
                mExerciseType = ExerciseType.SEPCIAL;
                if (!isLocal) {
                    mSpeId = getIntent().getIntExtra("key_special_id", 0);
                }
                // Special ids 601 and 602 get no old-style progress key.
                if (mSpeId != 601 && mSpeId != 602) {
                    mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode + "_" + mSpeId;
                }
                mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSpeId + "_NORMAL";
                if (mAppBaseListData != null) {
                    List<String> specialExercise = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSpeId);
                    mAppBaseListData.clear();
                    mAppBaseListData.addAll(specialExercise);
                    mBasePagerAdapter.notifyDataSetChanged();
                } else {
                    mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSpeId);
                }
            } else if (mMode == 5) {
                mExerciseType = ExerciseType.RANDOM;
                // Random mode keeps no progress key.
                mExerciseKvKey = null;
                // In topic mode the ids already supplied are kept.
                if (!mTopicMode) {
                    mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, 0, ExerciseType.RANDOM);
                }
            } else if (mMode == 6) {
                mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
                //做强化题
                AppKv strengthenInfo = SQLiteManager.instance().getStrengthenInfo(mCarType, mSubjectType);
                // If no strengthen ids are stored yet, or the stored value is empty, they are
                // seeded from the asset "qhlx/<subject>_<car>" and saved.
                if (strengthenInfo == null || TextUtils.isEmpty(strengthenInfo.getAppVal())) {
                    String fileName = mSubjectType.name + "_" + mCarType.name;
                    String ids = FileUtils2.readAssetText(this, "qhlx/" + fileName);
                    strengthenInfo = SQLiteManager.instance().saveStrengthenInfo(mCarType, mSubjectType, ids);
                }
                // Ids passed in the intent take precedence over the stored strengthen list.
                mAppBaseListData = getIntent().getStringArrayListExtra("key_strengthen_id");
                if (mAppBaseListData == null) {
                    if (strengthenInfo != null) {
                        StrengthenBean strengthenBean = (StrengthenBean) CommonUtils.fromJson(strengthenInfo.getAppVal(), StrengthenBean.class);
                        if (strengthenBean != null && strengthenBean.getIds() != null) {
                            String[] ids = strengthenBean.getIds();
                            List<String> tempList = new ArrayList<>(Arrays.asList(ids));
                            // mStrengthNum counts hundreds. A value of 3 keeps the first 300 ids,
                            // and 0 keeps the whole list.
                            if (mStrengthNum != 0) {
                                tempList = tempList.subList(0, mStrengthNum * 100);
                            }
                            mAppBaseListData = tempList;
                        }
                    }
                }
                mExerciseType = ExerciseType.STRENGTHEN;
                // The list size is part of the old progress key, so sets of different sizes keep
                // separate progress. For example, 300 ids give EXERCISE_PROGRESS_PREFIX +
                // "_6_300".
                mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode + "_" + mAppBaseListData.size();
                mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
            } else if (mMode == 7) {
                mExerciseType = ExerciseType.WRONG;
                if (!isLocal) {
                    mSortId = getIntent().getIntExtra("key_sort_id", 0);
                }
                mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSortId + "_NORMAL";
                mAppBaseListData = SQLiteManager.instance().getQuestionErrorsSQL(mCarType, mSubjectType, mSortId);
            } else {
                mExerciseType = ExerciseType.DEFAULT;
                mAppBaseListData = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, 0, ExerciseType.ORDER);
                mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode;
                mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
            }
    }



    /**
     * 初始化要展示的内容信息
     */
    private void initExpandViewData() {
        mSpecialExerciseGroupList = new ArrayList<SpecialExerciseGroupBean>();
        mAppExamZxList = new ArrayList<List<AppExamZx>>();
        SpecialExerciseGroupBean groupBean1 = new SpecialExerciseGroupBean();
        groupBean1.setSpecialName("顺序练习");
        groupBean1.setSpecialType(100);
        mSpecialExerciseGroupList.add(groupBean1);
        SpecialExerciseGroupBean groupBean2 = new SpecialExerciseGroupBean();
        groupBean2.setSpecialName("随机练习");
        groupBean2.setSpecialType(200);
        mSpecialExerciseGroupList.add(groupBean2);
        SpecialExerciseGroupBean groupBean3 = new SpecialExerciseGroupBean();
        groupBean3.setSpecialName("章节练习");
        groupBean3.setSpecialType(300);
        mSpecialExerciseGroupList.add(groupBean3);
        SpecialExerciseGroupBean groupBean4 = new SpecialExerciseGroupBean();
        groupBean4.setSpecialName("已做题练习");
        groupBean4.setSpecialType(400);
        mSpecialExerciseGroupList.add(groupBean4);
        SpecialExerciseGroupBean groupBean5 = new SpecialExerciseGroupBean();
        groupBean5.setSpecialName("未做题练习");
        groupBean5.setSpecialType(500);
        mSpecialExerciseGroupList.add(groupBean5);
        SpecialExerciseGroupBean groupBean6 = new SpecialExerciseGroupBean();
        groupBean6.setSpecialName("强化练习");
        groupBean6.setSpecialType(5);
        mSpecialExerciseGroupList.add(groupBean6);
        SpecialExerciseGroupBean groupBean7 = new SpecialExerciseGroupBean();
        groupBean7.setSpecialName("错题练习");
        groupBean7.setSpecialType(6);
        mSpecialExerciseGroupList.add(groupBean7);
        // This toggles the panel: when hidden it is rebuilt and shown, and when visible it is
        // hidden.
        if (mClassification.getVisibility() != View.VISIBLE) {
            // A new adapter is built on every open, so chapter and wrong-question counts are read
            // fresh.
            mSpecialExerciseClassAdapter = new SpecialExerciseClassAdapter(mContext, mSpecialExerciseGroupList, mAppExamZxList, mExpandableListView);
            mExpandableListView.setAdapter(mSpecialExerciseClassAdapter);
            // One empty child list is added per group first, because List.set below needs the
            // indexes to exist. Indexes 2, 5 and 6 follow the group order above (chapter,
            // strengthen, wrong). The other groups keep no children.
            for (int g = 0; g < mSpecialExerciseGroupList.size(); g++) {
                mAppExamZxList.add(new ArrayList<AppExamZx>());
            }
            //章节练习
            mChapterList = SQLiteManager.instance().getChapterReport(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
            List<AppExamZx> chapterData = new ArrayList<>();
            for (int i = 0; i < mChapterList.size(); i++) {
                AppExamZx zx = new AppExamZx();
                zx.setCount(mChapterList.get(i).getReportCount());
                zx.setSpeName(mChapterList.get(i).getReportName());
                zx.setSpeID(mChapterList.get(i).getSortId());
                chapterData.add(zx);
            }
            mAppExamZxList.set(2, chapterData);
            //强化练习
            List<AppExamZx> strengthenData = new ArrayList<>();
            // Six strengthen entries with counts 100 to 600 and ids 0 to 5.
            for (int i = 0; i < 6; i++) {
                AppExamZx zx = new AppExamZx();
                zx.setCount((i + 1) * 100);
                zx.setSpeName("强化" + (i + 1) * 100);
                zx.setSpeID(i);
                strengthenData.add(zx);
            }
            mAppExamZxList.set(5, strengthenData);
            //错题练习
            mWrongList = SQLiteManager.instance().getWrongCollectionReport(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
            List<AppExamZx> wrongData = new ArrayList<>();
            for (int i = 0; i < mWrongList.size(); i++) {
                AppExamZx zx = new AppExamZx();
                zx.setCount(mWrongList.get(i).getReportCount());
                zx.setSpeName(mWrongList.get(i).getReportName());
                zx.setSpeID(mWrongList.get(i).getSortId());
                wrongData.add(zx);
            }
            mAppExamZxList.set(6, wrongData);
            mSpecialExerciseClassAdapter.updateChildSepcialList(mAppExamZxList);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
            mClassification.startAnimation(animation);
            mClassification.setVisibility(View.VISIBLE);
            findViewById(R.id.answer_sheet_layout).setVisibility(View.INVISIBLE);
            setHeaderTitleArrowDownOrUp(true);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
            mClassification.startAnimation(animation);
            mClassification.setVisibility(View.GONE);
            findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
            setHeaderTitleArrowDownOrUp(false);
        }
    }
    /**
     * Reloads wrong questions for mSortId into the current list and refreshes the pager, answer
     * sheet and progress views.
     */
    private void initMistakeData() {
        mExerciseType = ExerciseType.WRONG;
        if (!isLocal) {
            mSortId = getIntent().getIntExtra("key_sort_id", 0);
        }
        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSortId + "_NORMAL";
        if (mAppBaseListData == null) {
            mAppBaseListData = SQLiteManager.instance().getQuestionErrorsSQL(mCarType, mSubjectType, mSortId);
        } else {
            mAppBaseListData.clear();
            mAppBaseListData.addAll(SQLiteManager.instance().getQuestionErrorsSQL(mCarType, mSubjectType, mSortId));
        }
        // mBaseIds is a snapshot array of the current list and must be rebuilt after every list
        // change.
        mBaseIds = null;
        mBaseIds = new String[mAppBaseListData.size()];
        for (int i = 0; i < mBaseIds.length; i++) {
            mBaseIds[i] = mAppBaseListData.get(i);
        }
        // The pager is notified only after the list and mBaseIds are both updated.
        mBasePagerAdapter.notifyDataSetChanged();
        mHeaderTitleTv.setText(mTitle);
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        if (null != mMultipleChoiceData) {
            mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);
        }
        initAnswerSheetData();
        updateWrongCollectionView();
        updateExerciseProgress();
        updateBaseIdTextView();
    }

    /**
     * Switches to order practice, reusing the loaded lists when possible, then refreshes the same
     * views as initMistakeData.
     */
    private void initOrderData() {
        mExerciseType = ExerciseType.ORDER;
        mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode;
        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
        // The order lists are queried again only if either one is missing. Otherwise they are
        // restored in place from the backups taken in initExerciseData.
        if (mSortIDListData == null || mAppBaseListData == null) {
            mBaseIds = null;
            List<List<String>> SortIDList = SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, ExerciseType.ORDER);
            if (SortIDList != null && SortIDList.size() == 2) {
                if (mAppBaseListData != null) {
                    mAppBaseListDataTemp = SortIDList.get(0);
                    mAppBaseListData.clear();
                    mAppBaseListData.addAll(mAppBaseListDataTemp);
                } else {
                    mAppBaseListData = SortIDList.get(0);
                }
                mSortIDListData = SortIDList.get(1);
            }
        } else {
            // This restores the full sort id list that topic mode emptied.
            if (mSortIDListDataTmp != null) {
                mSortIDListData.clear();
                mSortIDListData.addAll(mSortIDListDataTmp);
            }
            if (mAppBaseListDataTemp != null) {
                mAppBaseListData.clear();
                mAppBaseListData.addAll(mAppBaseListDataTemp);
            }
        }
        // The array is rebuilt from the list after either path so it matches the restored ids.
        mBaseIds= new String[mAppBaseListData.size()];
        for (int i = 0; i < mBaseIds.length; i++) {
            mBaseIds[i] = mAppBaseListData.get(i);
        }
        mBasePagerAdapter.notifyDataSetChanged();
        mHeaderTitleTv.setText(mTitle);
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        if (null != mMultipleChoiceData) {
            mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);
        }
        initAnswerSheetData();
        updateWrongCollectionView();
        updateBaseIdTextView();
        updateExerciseProgress();
    }


}
