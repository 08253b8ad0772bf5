/*
 * Shows the mock-exam intro screen: the current subject and car type, the question count and time
 * limit, and a confirmation dialog before the exam starts. The values come straight from
 * AppConfig, so this screen reflects whatever subject and car type are current when it opens.
 */
package com.garmetro.ybjkone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.constants.AppConfig;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.widget.ChoiceDialog;

public class MockTestIndexActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private ImageView userPhotoView;
    private TextView userNameText;
    private TextView tipText;
    private TextView subjectText;
    private TextView durationText;
    private TextView questionCountText;
    private Button examButton;
    private LinearLayout loginLayout;
    ChoiceDialog startDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_index);
        initViews();
        initListeners();
        initData();
    }


    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.header_left_iv);
        titleText = (TextView) findViewById(R.id.header_title_tv);


        userPhotoView = (ImageView) findViewById(R.id.userPhoto);
        userNameText = (TextView) findViewById(R.id.userName);
        tipText = (TextView) findViewById(R.id.tishi);
        subjectText = (TextView) findViewById(R.id.txtKskm);
        questionCountText = (TextView) findViewById(R.id.txtKssl);
        examButton = (Button) findViewById(R.id.exam_btn);
        loginLayout = (LinearLayout) findViewById(R.id.lyLogin);
        durationText = (TextView) findViewById(R.id.tvTime);
        titleText.setText(R.string.mock_test);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        examButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        subjectText.setText(getSubjectName(AppConfig.subjectType) + " " + getCarName(AppConfig.carType));
        // SubjectType.FOUR or CarType.MOTOR shows 50 questions, and any other pairing shows 100.
        if (AppConfig.subjectType == SubjectType.FOUR || AppConfig.carType == CarType.MOTOR) {
            questionCountText.setText("50题");
        } else {
            questionCountText.setText("100题");
        }
        // 30 and 45 minutes match the 1800- and 2700-second countdowns that MockTestActivity sets
        // for the same subject.
        if (AppConfig.subjectType == SubjectType.FOUR) {
            durationText.setText("30分钟");
        } else {
            durationText.setText("45分钟");
        }
    }

    /**
     * Every activity started from this screen gets the left-slide transition, so callers need not
     * add it themselves.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * Built on first use and reused afterwards. Its two buttons are cancel and confirm, in that
     * order, matched to the two listeners.
     */
    private void showStartDialog() {
        if (startDialog == null) {
            startDialog = new ChoiceDialog(this,
                    new View.OnClickListener[]{new CancelStartListener(this), new StartExamListener(this)},
                    new String[]{getString(R.string.cancle), getString(R.string.confirm)},
                    getString(R.string.friendly_reminder),
                    getString(R.string.mock_test_des));
        }
        startDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;

            case R.id.exam_btn:
                showStartDialog();
                break;
            default:
                break;
        }
    }
}
