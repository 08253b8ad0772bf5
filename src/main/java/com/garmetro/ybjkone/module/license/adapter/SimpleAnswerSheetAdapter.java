/*
 * Shows an answer sheet as a horizontal strip of numbered circles, one per question, five across
 * the pager's width. Each circle's look comes from its question's status and from whether it is
 * the current question set through setCurrentPosition. Because getItemPosition returns
 * POSITION_NONE, a notifyDataSetChanged call rebuilds every page, and that is how a new current
 * position or a changed status reaches the circles. Tapping a circle posts its zero-based index on
 * the RxBus under code 10006.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import java.util.List;

public class SimpleAnswerSheetAdapter extends PagerAdapter {
    private Context mContext;
    private List<AnswerSheetBean> mListData;
    /**
     * Zero-based index of the highlighted question; it is 0 until setCurrentPosition is called.
     */
    private int mCurrentPosition;

    public SimpleAnswerSheetAdapter(Context mContext, List<AnswerSheetBean> mListData) {
        this.mContext = mContext;
        this.mListData = mListData;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    //创建指定位置的页面
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.answer_sheet_item_layout, null);
        final TextView tv = (TextView) view.findViewById(R.id.serial_tv);
        // Labels are one-based, so page 0 shows "1".
        tv.setText((position + 1) + "");
        AnswerSheetBean bean = mListData.get(position);
        GarmeTroUtils.updateViewWithThemeMode(tv);
        // Backgrounds and colours are looked up by name through BaseExerciseActivity's theme
        // resources. With any other context, a circle keeps only its number and the theme-mode
        // update.
        if (mContext != null && mContext instanceof BaseExerciseActivity) {
            BaseExerciseActivity exerciseActivity = (BaseExerciseActivity) mContext;
            if (mCurrentPosition == position) {// 当前坐标为当前fragment位置图标突出显示
                tv.getPaint().setFakeBoldText(true);
                // Status 1 picks the right style, -1 the wrong style and any other value the
                // default style. The current question uses the "circle_select" variants and bold
                // text.
                if (bean.getStatus() == 1) {
                    tv.setBackgroundResource(exerciseActivity.getThemeResourceId(("circle_select_right")));
                    tv.setTextColor(mContext.getResources().getColor(R.color.circle_right_day));
                } else if (bean.getStatus() == -1) {
                    tv.setBackgroundResource(exerciseActivity.getThemeResourceId(("circle_select_wrong")));
                    tv.setTextColor(mContext.getResources().getColor(R.color.circle_wrong_day));
                } else {
                    tv.setBackgroundResource(exerciseActivity.getThemeResourceId("circle_select"));
                    tv.setTextColor(mContext.getResources().getColor(exerciseActivity.getThemeResourceId("progress_item_default_text")));
                }
            } else {
                // Other questions use the plain "circle_right", "circle_wrong" and "circle_normal"
                // backgrounds without bold text.
                tv.getPaint().setFakeBoldText(false);
                if (bean.getStatus() == 1) {
                    tv.setBackgroundResource(exerciseActivity.getThemeResourceId("circle_right"));
                    tv.setTextColor(mContext.getResources().getColor(R.color.circle_right_day));
                } else if (bean.getStatus() == -1) {
                    tv.setBackgroundResource(exerciseActivity.getThemeResourceId("circle_wrong"));
                    tv.setTextColor(mContext.getResources().getColor(R.color.circle_wrong_day));
                } else {
                    tv.setBackgroundResource(exerciseActivity.getThemeResourceId("circle_normal"));
                    tv.setTextColor(mContext.getResources().getColor(exerciseActivity.getThemeResourceId("progress_item_default_text")));
                }
            }
        }
        ((ViewPager) container).addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is boxed and wrapped with code 10006, so a subscriber matching that
                // code receives the tapped question's zero-based index.
                RxBus.getDefault().post(RxBean.instance(10006, Integer.valueOf(position)));
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    //判断view和object的对应关系
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.2 of the pager's width, so five circles are visible at once.
        return 0.2f;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged
        // instead of keeping the existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Only stores the index; the circles change once the pager rebuilds its pages, for example
     * after notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }
}
