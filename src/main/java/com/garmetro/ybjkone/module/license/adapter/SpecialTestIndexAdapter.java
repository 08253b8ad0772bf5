/*
 * Shows a list of special practice categories, each with a coloured badge, a title and a question
 * count, and opens the practice screen when a row is tapped. Each AppExamZx is turned into one row
 * by onBindViewHolder, which reads the list again when a row is tapped to pick the extras for
 * ExerciseAndExamActivity. The given Context is used both to build Intents and, cast to Activity,
 * to set the screen transition, so it must be an Activity. The divider lines are set from the
 * position and the item count.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;

import java.util.List;

public class SpecialTestIndexAdapter extends RecyclerView.Adapter<SpecialTestIndexAdapter.SpecialTestIndexHolder> {

    private Context mContext;
    private List<AppExamZx> mList;
    /**
     * Badge colours for ordinary rows, chosen by position % 5; at position 6 the index is 1, which
     * gives #FF2424.
     */
    private int[] mBackground1 = {Color.parseColor("#20C9A7"), Color.parseColor("#FF2424"), Color.parseColor("#0096F7"), Color.parseColor("#8883F9"), Color.parseColor("#FF5F28")};
    /**
     * The same five colours as mBackground1 shifted by one place, used for the four named category
     * rows; at position 6 the index is 1, which gives #0096F7.
     */
    private int[] mBackground2 = {Color.parseColor("#FF2424"), Color.parseColor("#0096F7"), Color.parseColor("#8883F9"), Color.parseColor("#FF5F28"), Color.parseColor("#20C9A7")};
    protected CarType mCarType;
    protected SubjectType mSubjectType;

    public SpecialTestIndexAdapter(Context mContext, List<AppExamZx> mList, CarType carType, SubjectType subjectType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mCarType = carType;
        this.mSubjectType = subjectType;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return null != mList ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(SpecialTestIndexHolder holder, final int position) {
        AppExamZx appExamZx = mList.get(position);
        if (null == appExamZx) return;
        // The four named categories show an image badge and hide the number badge; every other row
        // does the reverse. Both badges have their visibility set on every bind because recycled
        // holders keep the state of the row they showed before.
        if ("易错题".equals(appExamZx.getSpeName())) {
            holder.tvTitle.setText(appExamZx.getSpeName());
            holder.tvIcon.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.ic_zx_difficulty);
            GarmeTroUtils.setDrawableBackground(holder.ivIcon, 1, 0, 0, 0, mBackground2[position % 5]);
        } else if ("困难题".equals(appExamZx.getSpeName())) {
            // Items named 困难题 are shown under the title 争议题, while the other branches show the
            // item's own name.
            holder.tvTitle.setText("争议题");
            holder.tvIcon.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.ic_zx_dispute);
            GarmeTroUtils.setDrawableBackground(holder.ivIcon, 1, 0, 0, 0, mBackground2[position % 5]);
        } else if ("未做题".equals(appExamZx.getSpeName())) {
            holder.tvTitle.setText(appExamZx.getSpeName());
            holder.tvIcon.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.ic_zx_undone);
            GarmeTroUtils.setDrawableBackground(holder.ivIcon, 1, 0, 0, 0, mBackground2[position % 5]);
        } else if ("强化题".equals(appExamZx.getSpeName())) {
            holder.tvTitle.setText(appExamZx.getSpeName());
            holder.tvIcon.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.ic_zx_strengthen);
            GarmeTroUtils.setDrawableBackground(holder.ivIcon, 1, 0, 0, 0, mBackground2[position % 5]);
        } else {
            holder.tvTitle.setText(appExamZx.getSpeName());
            // The badge shows a 1-based number, so position 0 shows "1".
            holder.tvIcon.setText(StringUtils.toStr(position + 1));
            holder.tvIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.GONE);
            GarmeTroUtils.setDrawableBackground(holder.tvIcon, 1, 0, 0, 0, mBackground1[position % 5]);
        }

        holder.tvCount.setText(StringUtils.toStr(appExamZx.getCount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at tap time by the position captured when the row
                // was bound.
                AppExamZx appExamZx = mList.get(position);
                // The 强化题 row always opens a practice with the fixed id "qh100" and does not check
                // its count.
                if ("强化题".equals(appExamZx.getSpeName())) {
                    Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                    intent.putExtra("title", "强化练习");
                    intent.putExtra("car", mCarType);
                    intent.putExtra("subject", mSubjectType);
                    intent.putExtra("zid", "qh100");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else if (appExamZx.getCount() != 0) {
                    Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                    // Exam type 4 goes together with key_special_id, which tells the practice
                    // screen which category to load.
                    intent.putExtra("exam_type", 4);
                    intent.putExtra("title", appExamZx.getSpeName());
                    intent.putExtra("key_special_id", appExamZx.getSpeID());
                    intent.putExtra("car", mCarType);
                    intent.putExtra("subject", mSubjectType);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            }
        });

        // The vertical divider is hidden at odd positions and shown at even ones.
        if (position % 2 != 0) {
            holder.lineV.setVisibility(View.GONE);
        } else {
            holder.lineV.setVisibility(View.VISIBLE);
        }
        // The horizontal divider is hidden on the last row. With 6 items, positions 4 and 5 lose
        // it; with 5 items, only position 4 does.
        if (getItemCount() % 2 == 0 && (position == getItemCount() - 1 || position == getItemCount() - 2) ||
                getItemCount() % 2 != 0 && position == getItemCount() - 1) {
            holder.lineH.setVisibility(View.GONE);
        } else {
            holder.lineH.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SpecialTestIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_test_index, parent, false);
        return new SpecialTestIndexHolder(v);
    }

    public class SpecialTestIndexHolder extends RecyclerView.ViewHolder {
        private TextView tvIcon;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvCount;
        private View lineV;
        private View lineH;

        public SpecialTestIndexHolder(View itemView) {
            super(itemView);

            tvIcon = (TextView) itemView.findViewById(R.id.tv_icon);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            lineV = itemView.findViewById(R.id.line_v);
            lineH = itemView.findViewById(R.id.line_h);
        }
    }
}
