/*
 * Feeds a sticky-header grid in which each section is one knowledge category. Header i shows the
 * name of mSideList[i], and cell i holds a LabelsView with every knowledge point in mKnowList[i].
 * Since getHeaderId returns the position, each cell is a section with its own header. Tapping a
 * label opens a KnowledgeTipsDialog for that point. The two lists are used as parallel arrays, so
 * mSideList needs at least as many entries as mKnowList or getHeaderView fails with an index
 * error.
 */
package com.garmetro.ybjkone.module.knowledge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.module.knowledge.dialog.KnowledgeTipsDialog;
import com.garmetro.ybjkone.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * 文件描述:知识内容的粘连效果的适配器
 */
public class SubKnowledgeStickyAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    private List<AppExamKnow> mSideList;
    /**
     * The outer index is the section, matching mSideList. The inner list holds the labels shown in
     * that section's cell.
     */
    private List<List<AppExamKnow>> mKnowList;

    public SubKnowledgeStickyAdapter(Context context, List<AppExamKnow> sideList, List<List<AppExamKnow>> knowList) {
        this.mContext = context;
        this.mSideList = sideList;
        this.mKnowList = knowList;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Header views are reused through the tag holder. Colour and bold styling run only on
        // first inflation, and only the name text is reset on each call.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.answer_sheet_sticky_header_layout, parent, false);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.answer_sheet_sticky_header_layout);
            holder.mTextView = (TextView) convertView.findViewById(R.id.answer_sheet_sticky_tv);
            holder.mTextView.setTextColor(Color.parseColor("#4a4a4a"));
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        AppExamKnow appExamKnow = mSideList.get(position);
        holder.mTextView.setText(appExamKnow.getName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Using the position as the header id gives each cell a distinct header, so cells 0, 1 and
        // 2 get headers 0, 1 and 2 rather than sharing one.
        return position;
    }

    @Override
    public int getCount() {
        return mKnowList.size();
    }

    @Override
    public Object getItem(int position) {
        return mKnowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Both branches inflate a new knowledge_labels view and bind this position's labels to it.
        // The method returns that new view, not convertView.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.knowledge_labels, null);
            viewHolder.labelView = (LabelsView) view.findViewById(R.id.knowledge_labels);
            // The label text is each AppExamKnow's name. The inner position parameter here is the
            // label index and hides the outer one.
            viewHolder.labelView.setLabels(mKnowList.get(position), new LabelsView.LabelTextProvider<AppExamKnow>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, AppExamKnow data) {
                    return data.getName();
                }
            });
            // position1 is the label's index inside this cell, and position is the cell index
            // captured through the final parameter. For example, the third label in cell 1 opens
            // the dialog for mKnowList.get(1).get(2).
            viewHolder.labelView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position1) {
                    new KnowledgeTipsDialog(mContext, mKnowList.get(position).get(position1)).show();
                }
            });
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Same binding as the first branch. The holder taken from convertView gets its
            // labelView replaced and is then stored on the new view.
            view = LayoutInflater.from(mContext).inflate(R.layout.knowledge_labels, null);
            viewHolder.labelView = (LabelsView) view.findViewById(R.id.knowledge_labels);
            viewHolder.labelView.setLabels(mKnowList.get(position), new LabelsView.LabelTextProvider<AppExamKnow>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, AppExamKnow data) {
                    return data.getName();
                }
            });
            viewHolder.labelView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position1) {
                    new KnowledgeTipsDialog(mContext, mKnowList.get(position).get(position1)).show();
                }
            });
            view.setTag(viewHolder);
        }
        return view;
    }

    private class ViewHolder {
        public LabelsView labelView;
    }

    /**
     * Holds the header's views so a reused header needs no lookup.
     */
    public static class HeaderViewHolder {
        public RelativeLayout mLayout;
        public TextView mTextView;
    }


}
