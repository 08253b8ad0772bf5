/*
 * Shows knowledge points for one car type and subject as a side RecyclerView of first-level points
 * linked to a sticky-header grid of their children. onCreate binds views, then runs initData to
 * load the points, group them and wire both adapters, and only then reads KNOW_ID to jump to a
 * point. Scrolling the grid highlights the side item named by the stickied header, and tapping a
 * side item scrolls the grid. Both listeners share isOverBoundary and mCurrentSideItemPosition to
 * hold the highlight for items past BOUNDARY_VALUE.
 */
package com.garmetro.ybjkone.module.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.module.knowledge.adapter.SideKnowledgeAdapter;
import com.garmetro.ybjkone.module.knowledge.adapter.SubKnowledgeStickyAdapter;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点主页
 */
public class KnowledgeActivity extends BaseExerciseActivity {

	@BindView(R.id.tv_title)
	TextView mTitleTv;

	@BindView(R.id.sub_knowledge_sticky_gv)
	StickyGridHeadersGridView mSubKnowledgeHeaderView;

	@BindView(R.id.side_knowledge_recycler)
	RecyclerView mSideKnowledgeRecycler;

	//全部知识点
	private List<AppExamKnow> mKnowList;
	//页面跳转传入的知识点id
	private String mKnowId;
	//页面跳转传入的科目
	private String mSubjectType;
	//页面跳转传入的车型
	private String mCarType;
	//页面间传递科目的key
	public static final String SUBJECT_TYPE = "subject_type";
	//页面间传递车型的key
	public static final String CAR_TYPE = "car_type";
	//页面间传递知识点id的key
	public static final String KNOW_ID = "know_id";
	private List<AppExamKnow> mSubKnowList;
	//一级知识点（侧拉栏）
	private List<AppExamKnow> mSideBarKnowList;
	//当前选中的索引项
	private int mCurrentSideItemPosition;
	//侧拉栏布局管理器
	private LinearLayoutManager linearLayoutManager;
	//侧拉栏适配器
	private SideKnowledgeAdapter mSideKnowledgeAdapter;
	//是否在手动或者被动到达临界值
	private boolean isOverBoundary;
	//边界值
	private static final int BOUNDARY_VALUE = 12;
	//AppExamKnow适配器
	private SubKnowledgeStickyAdapter mStickyAdapter;

	@OnClick({R.id.iv_left_1})
	public void onViewClick(View view) {

		switch (view.getId()) {
			case R.id.iv_left_1:
				finish();
				break;
		}
	}

	@Override
	protected void initData() {

		mKnowList = new ArrayList<>();
		List<List<AppExamKnow>> listTemp = new ArrayList<>();//记录二级知识点的嵌套数组
		mSubKnowList = new ArrayList<>();
		mSideBarKnowList = new ArrayList<>();

		if (getIntent() != null) {
			mCarType = getIntent().getStringExtra(CAR_TYPE);
			mSubjectType = getIntent().getStringExtra(SUBJECT_TYPE);
		}

		// A null result leaves the side list and the child lists empty, so both adapters start
		// with no items.
		mKnowList = SQLiteManager.instance().getKnowledgeData(mCarType,mSubjectType);

		if (mKnowList != null){

			//首次遍历：获取所有一级知识点（父级id为0）
			for (int i = 0;i < mKnowList.size();i++){
				if (mKnowList.get(i).getPid() == 0){
					mSideBarKnowList.add(mKnowList.get(i));
				}
			}

			//再次遍历：获取二级知识点数组（类型为嵌套的List<List<AppExamKnow>> listTemp）
			//通过父级id，遍历出每个一级知识点下的二级知识点
			for (int i = 0;i < mSideBarKnowList.size();i++){
				List<AppExamKnow> strArrTemp = new ArrayList<>();//记录单个父级下的知识点
				for (int j = 0;j < mKnowList.size();j++){
					// Children are gathered in side-list order, so listTemp.get(i) holds the
					// children of mSideBarKnowList.get(i); a parent without children still gets an
					// empty list to keep the indexes aligned.
					if (mKnowList.get(j).getPid().intValue() == mSideBarKnowList.get(i).getId().longValue()){
						strArrTemp.add(mKnowList.get(j));
					}
				}
				listTemp.add(strArrTemp);
			}
		}

		linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
		mStickyAdapter = new SubKnowledgeStickyAdapter(mContext, mSideBarKnowList,listTemp);
		mSubKnowledgeHeaderView.setAdapter(mStickyAdapter);
		mSubKnowledgeHeaderView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mSubKnowledgeHeaderView.scrollChanged(firstVisibleItem);

				// The stickied header must be a RelativeLayout whose first child is a TextView
				// showing a first-level name, and that name is matched back to a side index.
				if (mSubKnowledgeHeaderView.getStickiedHeader() != null){
					RelativeLayout frameLayout = (RelativeLayout) mSubKnowledgeHeaderView.getStickiedHeader();
					TextView mTv = (TextView) frameLayout.getChildAt(0);
					String position = mTv.getText().toString();
					// Without the flag, the side list scrolls the matched index to the top and
					// highlights it. With the flag set by a click or jump past BOUNDARY_VALUE,
					// only the stored position is highlighted, so the header cannot override the
					// chosen item.
					if (!isOverBoundary){
						mCurrentSideItemPosition = getCurrentPosition(position);
						linearLayoutManager.scrollToPositionWithOffset(mCurrentSideItemPosition,0);
						mSideKnowledgeAdapter.setCurrentPosition(mCurrentSideItemPosition);
						mSideKnowledgeAdapter.notifyDataSetChanged();
					}else {
						mSideKnowledgeAdapter.setCurrentPosition(mCurrentSideItemPosition);
						mSideKnowledgeAdapter.notifyDataSetChanged();
					}
					// The flag clears once the header maps to index 12 or below, which hands
					// control back to the header.
					if (getCurrentPosition(position) <= BOUNDARY_VALUE)
						isOverBoundary = false;

				}


			}
		});

		mSideKnowledgeRecycler.setLayoutManager(linearLayoutManager);
		mSideKnowledgeAdapter = new SideKnowledgeAdapter(mContext,mSideBarKnowList);
		mSideKnowledgeRecycler.setAdapter(mSideKnowledgeAdapter);
		mSideKnowledgeAdapter.setOnItemClickListener(new SideKnowledgeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				// Both branches select grid position pos * 2, so side item 3 selects position 6;
				// only past the boundary is the tapped position stored and the flag set.
				if (pos <= BOUNDARY_VALUE){
					mSubKnowledgeHeaderView.setSelection(pos * 2);
					isOverBoundary = false;
				}else {
					mSubKnowledgeHeaderView.setSelection(pos * 2);
					mCurrentSideItemPosition = pos;
					isOverBoundary = true;
				}
			}
		});
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initViews() {

		mTitleTv.setText("知识点");

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge);
		// 初始化组件
		ButterKnife.bind(this);
		// These must run before the KNOW_ID jump below, because the jump uses the layout manager
		// and grid adapter that initData sets up.
		initViews();
		initData();

		if (getIntent() != null) {
			mKnowId = getIntent().getStringExtra(KNOW_ID);
		}
		if (mKnowId != null && !mKnowId.isEmpty()) {
			List<AppExamKnow> appExamKnowList = SQLiteManager.instance().getListAppExamKnowListByKnowId(mKnowId);
			AppExamKnow appExamKnow = null;
			// Only an id that matches exactly one point is followed; otherwise the default view
			// stays as it is.
			if (appExamKnowList != null && appExamKnowList.size() == 1) {
				appExamKnow = appExamKnowList.get(0);
			}
			if (appExamKnow == null) {
				return;
			}
			int pid = appExamKnow.getPid();
			// The side index is the parent id minus 1001, or the point's own id minus 1001 when
			// the point is first-level, so pid 1004 gives 3. A second-level point also opens
			// KnowledgeTipsActivity with that point.
			int pos = pid - 1001;
			if (pid == 0) {
				pos = appExamKnow.getId().intValue() - 1001;
			}else {
				Intent intent = new Intent();
				intent.setClass(this,KnowledgeTipsActivity.class);
				intent.putExtra("app_exam_know",appExamKnow);
				startAnimActivity(intent);
			}
			// Past the boundary, the side list scrolls to pos, capped at 14 when pos exceeds 15
			// (pos 20 scrolls to 14). The grid goes to position 24 and the flag holds the
			// highlight. Otherwise the grid goes to pos * 2.
			if (pos > BOUNDARY_VALUE){
				if (pos > 15){
					linearLayoutManager.scrollToPositionWithOffset(14,0);
					mSubKnowledgeHeaderView.setSelection(24);
					mCurrentSideItemPosition = 14;
					isOverBoundary = true;
				}else {
					linearLayoutManager.scrollToPositionWithOffset(pos,0);
					mSubKnowledgeHeaderView.setSelection(24);
					mCurrentSideItemPosition = pos;
					isOverBoundary = true;
				}
			}else {
				mSubKnowledgeHeaderView.setSelection(pos * 2);
			}
		}
	}

	/**
	 * Returns the first side index whose name matches, or 0 when none does, which highlights the
	 * first item.
	 */
	private int getCurrentPosition(String position){
		int pos = 0;
		for (int i = 0; i < mSideBarKnowList.size();i++){
			if (mSideBarKnowList.get(i).getName().equals(position)){
				pos = i;
				break;
			}
		}
		return pos;
	}

}
