/*
 * Side-menu fragment that selects the vehicle type for the exercises and links to store rating and
 * feedback. onCreateView inflates the layout and then calls initViews, setListeners and initData
 * in that order. initData checks the radio button that matches the global Variable.CAR_TYPE.
 * Because the listener is already attached by then, that first check also runs it, which writes
 * the same type back and asks the host to hide the menu. Later taps on a radio button replace
 * Variable.CAR_TYPE, which other screens read.
 */
package com.garmetro.ybjkone.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garmetro.ybjkone.MainActivity;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.fragment.BaseFragment;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.type.CarType;

public class MenuFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout mMenuLogoLayout;
	private RadioGroup mRadioGroup;
	private RadioButton mCarRdoBtn;
	private RadioButton mBusRdoBtn;
	private RadioButton mTruckRdoBtn;
	private RadioButton mMotorRdoBtn;
	private ImageView mEvaluateIv;
	private ImageView mFeedbackIv;

	/**
	 * Does nothing unless the fragment's context is MainActivity, the only host that owns a
	 * sliding menu here.
	 */
	public void hideSlidingMenu() {
		if (mContext instanceof MainActivity) {
			((MainActivity) mContext).hideSlidingMenu();
		}
	}

	@Override
	protected void initData() {
		// Index 1 to 4 maps to car, bus, truck and motorcycle; any other value leaves no button
		// checked.
		switch (Variable.CAR_TYPE.index) {
		case 1:
			mRadioGroup.check(R.id.car_rb);
			break;
		case 2:
			mRadioGroup.check(R.id.bus_rb);
			break;
		case 3:
			mRadioGroup.check(R.id.truck_rb);
			break;
		case 4:
			mRadioGroup.check(R.id.motor_rb);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		mMenuLogoLayout = (RelativeLayout) mContentView.findViewById(R.id.menu_logo_layout);
		mRadioGroup = (RadioGroup) mContentView.findViewById(R.id.exercise_type_rg);
		mCarRdoBtn = (RadioButton) mContentView.findViewById(R.id.car_rb);
		mBusRdoBtn = (RadioButton) mContentView.findViewById(R.id.bus_rb);
		mTruckRdoBtn = (RadioButton) mContentView.findViewById(R.id.truck_rb);
		mMotorRdoBtn = (RadioButton) mContentView.findViewById(R.id.motor_rb);
		mEvaluateIv = (ImageView) mContentView.findViewById(R.id.evaluate_iv);
		mFeedbackIv = (ImageView) mContentView.findViewById(R.id.feedback_iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_logo_layout:
			hideSlidingMenu();
			break;
		case R.id.evaluate_iv:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("market://details?id=" + Variable.PACKAGE_NAME);
			intent.setData(content_url);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No store app is installed to open the page.
			}
			break;
		case R.id.feedback_iv:
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		// Views are looked up before listeners are attached, and both happen before initData
		// checks a button.
		mContentView = inflater.inflate(R.layout.fragment_menu, null);
		initViews();
		setListeners();
		initData();
		return mContentView;
	}

	@Override
	protected void setListeners() {
		mMenuLogoLayout.setOnClickListener(this);
		mEvaluateIv.setOnClickListener(this);
		mFeedbackIv.setOnClickListener(this);
		// Each checked button sets the matching CarType, then the menu closes, so a new selection
		// both changes global state and dismisses the panel.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.car_rb:
					Variable.CAR_TYPE = CarType.CAR;
					break;
				case R.id.bus_rb:
					Variable.CAR_TYPE = CarType.BUS;
					break;
				case R.id.truck_rb:
					Variable.CAR_TYPE = CarType.TRUCK;
					break;
				case R.id.motor_rb:
					Variable.CAR_TYPE = CarType.MOTOR;
					break;
				default:
					break;
				}
				hideSlidingMenu();
			}
		});
	}
}
