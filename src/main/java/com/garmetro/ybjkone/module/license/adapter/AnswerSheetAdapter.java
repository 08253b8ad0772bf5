/*
 * Supplies the numbered cells of an answer-sheet grid, styling each one by its answer status and
 * by whether it is the current question. Status 1 picks the right-answer drawables, -1 the
 * wrong-answer ones, and any other value the neutral ones. The current position gets a 'select'
 * variant and bold text. All styling resources are looked up by name through the hosting
 * BaseExerciseActivity, so the adapter only colours cells when its context is that activity.
 * setCurrentPosition only stores the index; the grid shows it once the adapter is asked to redraw.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;

import java.util.List;

public class AnswerSheetAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnswerSheetBean> mListData;
    /**
     * Defaults to 0, so the first cell is drawn as current until setCurrentPosition is called.
     */
    private int mCurrentPosition;

    public AnswerSheetAdapter(Context context, List<AnswerSheetBean> data) {
        mContext = context;
        mListData = data;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of an exception.
        return null != mListData ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // Views are recycled through the holder tag, so each branch below sets bold, background
        // and text colour again rather than relying on earlier values.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.progress_gridview_item_layout, null);
            h.tvLabel = (TextView) convertView.findViewById(R.id.serial_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // Labels are 1-based: position 0 shows '1', position 9 shows '10'.
        h.tvLabel.setText("" + (position + 1));
        AnswerSheetBean bean = mListData.get(position);
        // Outside an exercise activity there is no theme lookup, so the cell gets its number and
        // no status styling.
        if (mContext == null || !(mContext instanceof BaseExerciseActivity)) {
            return convertView;
        }
        BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
        if (mCurrentPosition == position) {
            h.tvLabel.getPaint().setFakeBoldText(true);
            if (bean.getStatus() == 1) {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_select_right"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("circle_right_text")));
            } else if (bean.getStatus() == -1) {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_select_wrong"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("circle_wrong_text")));
            } else {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_select"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("progress_item_default_text")));
            }
        } else {
            // Bold is cleared explicitly because a recycled view may have been the current cell
            // before.
            h.tvLabel.getPaint().setFakeBoldText(false);
            if (bean.getStatus() == 1) {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_right"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("circle_right_text")));
            } else if (bean.getStatus() == -1) {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_wrong"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("circle_wrong_text")));
            } else {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_normal"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("progress_item_default_text")));
            }
        }
        return convertView;
    }

    /**
     * Does not redraw by itself; the new index applies on the next getView pass.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    private class ViewHolder {
        public TextView tvLabel;
    }
}
