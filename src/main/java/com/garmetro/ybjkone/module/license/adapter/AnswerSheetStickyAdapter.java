/*
 * Backs an answer-sheet grid split into chapter sections with sticky headers, and numbers and
 * colours cells the same way as the plain answer-sheet adapter. getHeaderId gives each cell's
 * chapter id so the grid can group cells under one header. getHeaderView fills that header with
 * the chapter name and question count. The theme bean field is shared state: the constructor and
 * every header render refresh it, and getView reads it for the current cell's text colour. After
 * the status styling, each cell in an exercise activity also passes through
 * GarmeTroUtils.updateViewWithThemeMode.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 *答题列表
 * */
public class AnswerSheetStickyAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    private List<AnswerSheetBean> mListData;
    /**
     * Index of the current question. It is 0 until setCurrentPosition is called and is only read
     * during getView.
     */
    private int mCurrentPosition;
    /**
     * Theme colours are read at construction and reread on every getHeaderView. getView uses
     * whatever was read last and uses resource text colours for the current cell when it is null.
     */
    ThemeBean.KYBThemeModeDayStandardBean bean;

    public AnswerSheetStickyAdapter(Context context, List<AnswerSheetBean> data) {
        mContext = context;
        mListData = data;
        bean = GarmeTroUtils.getCurrentThemeBean(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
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
    public long getHeaderId(int position) {
        // Grouping comes from the data: cells whose beans return the same header id belong to one
        // chapter section, and getHeaderView builds that section's header.
        return mListData.get(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // Inflated against the parent with attachToRoot false, so the header's own layout
            // params are kept and the grid stays in charge of attaching it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.answer_sheet_sticky_header_layout, parent, false);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.answer_sheet_sticky_header_layout);
            holder.mTextView = (TextView) convertView.findViewById(R.id.answer_sheet_sticky_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        AnswerSheetBean answerSheetBean = mListData.get(position);
        // With chapter name 'Chapter 1' and count 25, the header reads 'Chapter 1 (25题)'.
        holder.mTextView.setText(answerSheetBean.getChapterName() + " (" + answerSheetBean.getCount() + "题)");
        // Rereading here keeps headers in step with theme changes and also updates the colours
        // that getView uses for later cells.
        bean = GarmeTroUtils.getCurrentThemeBean(mContext);
        // Without a theme, or outside an exercise activity, the header keeps its layout colours.
        // Color.parseColor throws IllegalArgumentException if either theme string is not a valid
        // colour.
        if (mContext != null && mContext instanceof BaseExerciseActivity && bean != null) {
            String sectionbg = bean.getToolbarSectionHeaderColor();
            String titleTextColor = bean.getToolbarGlobalTextColor();
            holder.mLayout.setBackgroundColor(Color.parseColor(sectionbg));
            holder.mTextView.setTextColor(Color.parseColor(titleTextColor));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            // Views are recycled through the holder tag, so every branch below resets bold,
            // background and text colour.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.progress_gridview_item_layout, null);
            h.tvLabel = (TextView) convertView.findViewById(R.id.serial_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.tvLabel.setText("" + (position + 1));
        // This local shadows the theme field, which is why the theme is reached as this.bean
        // further down.
        AnswerSheetBean bean = mListData.get(position);
        if (mContext == null || !(mContext instanceof BaseExerciseActivity)) {
            return convertView;
        }
        BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
        if (mCurrentPosition == position) {
            // The current cell is bold and uses the 'select' drawables; its status still picks the
            // right, wrong or neutral variant.
            h.tvLabel.getPaint().setFakeBoldText(true);
            if (bean.getStatus() == 1) {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_select_right"));
                // For the current cell, the right and wrong text colours come from theme
                // strings, or from resources without a theme. The unanswered colour comes from a
                // resource.
                h.tvLabel.setTextColor(this.bean != null ? Color.parseColor(this.bean.getToolbarRightTextColor())
                        : mContext.getResources().getColor(activity.getThemeResourceId("circle_right_text")));
            } else if (bean.getStatus() == -1) {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_select_wrong"));
                h.tvLabel.setTextColor(this.bean != null ? Color.parseColor(this.bean.getToolbarWrongTextColor())
                        : mContext.getResources().getColor(activity.getThemeResourceId("circle_wrong_text")));
            } else {
                h.tvLabel.setBackgroundResource(activity.getThemeResourceId("circle_select"));
                h.tvLabel.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("progress_item_default_text")));
            }

        } else {
            // Bold is cleared because a recycled view may have been the current cell before.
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
        // Runs after the status styling, and only in exercise activities because of the early
        // return above.
        GarmeTroUtils.updateViewWithThemeMode(mContext, h.tvLabel);
        return convertView;
    }

    /**
     * Stores the index only; it takes effect when the grid next calls getView.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    private class ViewHolder {
        public TextView tvLabel;
    }

    /**
     * Holder for header views, tagged on each inflated header so recycled headers skip the
     * findViewById calls.
     */
    public static class HeaderViewHolder {
        public TextView mTextView;
        public RelativeLayout mLayout;
    }
}
