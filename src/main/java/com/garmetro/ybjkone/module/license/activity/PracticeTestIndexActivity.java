/*
 * Entry screen for a practice exam. It shows the inherited subject and car names and launches
 * ExerciseAndExamActivity in one of two exam styles. Both launches use request code
 * NEW_PRACTICE_TEST. When that screen returns result code 1, this activity passes the same result
 * up to its own caller and closes. Each onResume hides the exam description and resets the profile
 * card to the default photo and a no-record message.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.widget.CustomDialog;

public class PracticeTestIndexActivity extends BaseExerciseActivity {

	/**
	 * Request code for both exam launches; onActivityResult matches on it.
	 */
	public static final int NEW_PRACTICE_TEST = 1;
	private CustomDialog mCustomDialog;
	// 控件
	private TextView tvTitle;
	private ImageView btnExit;
	private ImageView userPhoto;
	private TextView userName;
	private TextView tvExamDes;
	private TextView txtKskm;
	private TextView txtkssl;
	private TextView mSimulationExam;
	private TextView mMockExam;
	private TextView tvTime;
	private TextView tvFullQualifiedScore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_pre);
		initViews();
		setListeners();
		initData();
	}

	@Override
	protected void initViews() {
		btnExit = (ImageView) findViewById(R.id.iv_left_1);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		userPhoto = (ImageView) findViewById(R.id.iv_photo);
		userName = (TextView) findViewById(R.id.tv_name);
		tvExamDes = (TextView) findViewById(R.id.tv_exam_des);
		txtKskm=(TextView) findViewById(R.id.tv_km_value);
		txtkssl=(TextView) findViewById(R.id.tv_num_value);
		mMockExam = (TextView) findViewById(R.id.tv_exam_mock);
		mSimulationExam = (TextView) findViewById(R.id.tv_exam_simulation);
		tvTime=(TextView) findViewById(R.id.tv_time_value);
		tvFullQualifiedScore=(TextView) findViewById(R.id.tv_stand_value);
	}

	@Override
	protected void setListeners() {
		btnExit.setOnClickListener(this);
		mMockExam.setOnClickListener(this);
		mSimulationExam.setOnClickListener(this);
		// tvExamDes, userName and userPhoto also route to onClick, where their ids fall to the
		// default case and nothing happens.
		tvExamDes.setOnClickListener(this);
		userName.setOnClickListener(this);
		userPhoto.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// mSubjectType and mCarType are inherited fields; both labels are built from them.
		txtKskm.setText(getSubjectName(mSubjectType)+" "+getCarName(mCarType));
		tvTitle.setText(getSubjectName(mSubjectType)+"模拟考试");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_1:
			animFinish();
			break;
		case R.id.tv_exam_mock:
			Intent intent=new Intent(mContext,ExerciseAndExamActivity.class);
			intent.putExtra("car", mCarType);
			intent.putExtra("subject", mSubjectType);
			// The mock button sends exam_style 1001 and the simulation button sends 1002; apart
			// from that, the two launches carry the same extras.
			intent.putExtra("exam_style", 1001);
			startAnimActivityForResult(intent, PracticeTestIndexActivity.NEW_PRACTICE_TEST);
			break;
		case R.id.tv_exam_simulation:
			startAnimActivityForResult(new Intent(mContext, ExerciseAndExamActivity.class)
			.putExtra("car", mCarType)
			.putExtra("subject", mSubjectType)
			.putExtra("exam_style", 1002)
			, NEW_PRACTICE_TEST);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		tvExamDes.setVisibility(View.GONE);
		userPhoto.setImageResource(R.drawable.ic_main_photo_default);
		userName.setText(R.string.have_no_exam_record_today);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 for this request forwards the result and finishes; any other result
		// leaves the screen open.
		if (requestCode == NEW_PRACTICE_TEST && resultCode == 1) {
			setResult(1);
			animFinish();
		}
	}
}
