/*
 * Shows one knowledge point passed in the intent: its name as the title and heading, its intro
 * rendered as HTML, and a button counting its related questions. onCreate binds views and reads
 * the point before initData, which queries the question ids, joins them with commas and stores
 * them for the button. Tapping the button opens ExerciseAndExamActivity with those ids. When there
 * are no ids, a toast appears and the button area is hidden.
 */
package com.garmetro.ybjkone.module.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomToast;

import java.util.List;

public class KnowledgeTipsActivity extends BaseExerciseActivity {

	@BindView(R.id.tv_title)
	TextView mTitleTv;

	@BindView(R.id.tv_knowledge_name)
	TextView mKnowledgeNameTv;

	@BindView(R.id.tv_knowledge_content)
	TextView mKnowledgeContentTv;

	@BindView(R.id.btn_knowledge)
	TextView mKnowledgeBtn;

	private AppExamKnow mAppExamKnow;

	/**
	 * Comma-joined question ids for this point, set by initData and sent as the baseid extra.
	 */
	private String baseIdStrings;

	public static final String APP_EXAM_KNOW = "app_exam_know";

	@OnClick({R.id.iv_left_1,R.id.btn_knowledge})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left_1:
				finish();
				break;
			case R.id.btn_knowledge:
				Intent intent = new Intent(mContext,ExerciseAndExamActivity.class);
				// The question list opens with exam type 8, this point's name as the title, and
				// skip_to_exercise_result set to false.
				intent.putExtra("exam_type",8);
				intent.putExtra("baseid",baseIdStrings);
				intent.putExtra("title",mAppExamKnow.getName());
				intent.putExtra("skip_to_exercise_result",false);
				mContext.startActivity(intent);
		}
	}

	@Override
	protected void initData() {
		// When no point was passed, the screen is left unfilled.
		if (mAppExamKnow != null){
			if (!StringUtils2.isNullOrEmpty(mAppExamKnow.getIntro())){
				// The intro is rendered only when it is non-empty, passing half of Variable.WIDTH.
				GarmeTroUtils.fromHtml(mContext,mKnowledgeContentTv,mAppExamKnow.getIntro(),Variable.WIDTH / 2);
			}
			int knowId = mAppExamKnow.getId().intValue();
			mKnowledgeNameTv.setText(mAppExamKnow.getName());
			mTitleTv.setText(mAppExamKnow.getName());
			List<String> baseidList = SQLiteManager.instance().getSingleKnowledgeList(null,null,knowId);
			if (baseidList != null && baseidList.size() > 0){
				// For example, ids 12 and 34 give the text 相关试题（2道） and the string 12,34 once the
				// trailing comma is cut.
				mKnowledgeBtn.setText(String.format("相关试题（%d道）",baseidList.size()));
				StringBuilder builder = new StringBuilder();
				for (String base : baseidList){
					builder.append(base);
					builder.append(",");
				}
				baseIdStrings = builder.toString();
				// 去掉末尾多余的分隔符
				if (baseIdStrings.length() - ",".length() > 0){
					baseIdStrings = baseIdStrings.substring(0,baseIdStrings.length() - ",".length());
				}
			}else {
				CustomToast.getInstance(this).showToast("暂无数据");
				setLinkBtnInvisiable();
			}
		}
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_tips);
		// 初始化组件
		ButterKnife.bind(this);

		if (getIntent() != null){
			// Read before initData, which needs the point; a missing extra leaves it null and
			// nothing is shown.
			mAppExamKnow = (AppExamKnow) getIntent().getSerializableExtra(APP_EXAM_KNOW);
		}

		initViews();
		initData();

	}

	public void setLinkBtnInvisiable(){

		if (mKnowledgeBtn != null){
			// Hides the button's container and the divider by id rather than the button itself,
			// and does this only once the views are bound.
			findViewById(R.id.rl_btn_knowledge).setVisibility(View.GONE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		}
	}

}
