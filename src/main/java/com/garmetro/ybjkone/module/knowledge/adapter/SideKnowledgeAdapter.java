/*
 * Shows knowledge categories as a RecyclerView side menu, one AppExamKnow name per row. The row
 * whose index equals the stored current position is drawn bold, with a highlighted background and
 * a visible divider. Row taps go by index to an optional listener, and the caller then moves the
 * highlight with setCurrentPosition.
 */
package com.garmetro.ybjkone.module.knowledge.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.greendao.AppExamKnow;

import java.util.List;

/**
 * 文件描述:知识点目录适配器
 */
public class SideKnowledgeAdapter extends RecyclerView.Adapter<SideKnowledgeAdapter.SideKnowledgeViewHolder> {

    private Context mContext;
    private List<AppExamKnow> mAppExamKnows;
    /**
     * Index of the highlighted row. It starts at 0, so the first category is selected before any
     * tap. It is not range-checked, so a value outside 0..size-1 highlights no row.
     */
    private int mCurrentPosition;
    private OnItemClickListener mOnItemClickListener;

    public SideKnowledgeAdapter(Context context, List<AppExamKnow> appExamKnows) {
        this.mContext = context;
        this.mAppExamKnows = appExamKnows;
        this.mCurrentPosition = 0;
    }

    @Override
    public int getItemCount() {
        return mAppExamKnows.size();
    }

    @Override
    public void onBindViewHolder(SideKnowledgeViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool. A view that got the highlight background
        // below is then not reused for another row, and the unselected branch never resets the
        // background.
        holder.setIsRecyclable(false);
        holder.mSideName.setText(mAppExamKnows.get(position).getName());
        if (mCurrentPosition == position) {
            holder.mSideName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mItemView.setBackgroundResource(R.color.exercise_bg);
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mSideName.setTypeface(Typeface.DEFAULT);
            holder.mDivider.setVisibility(View.GONE);
        }

        // The listener is read at tap time, so one set after binding still fires. The reported
        // index is the one captured at this bind, so tapping the third row reports 2.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public SideKnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_side_knowledge, parent, false);
        return new SideKnowledgeViewHolder(view);
    }

    public class SideKnowledgeViewHolder extends RecyclerView.ViewHolder {

        private TextView mSideName;
        private View mDivider;
        private RelativeLayout mItemView;

        public SideKnowledgeViewHolder(View itemView) {
            super(itemView);
            mItemView = (RelativeLayout) itemView.findViewById(R.id.side_knowledge_item);
            mSideName = (TextView) itemView.findViewById(R.id.side_knowledge_tv);
            mDivider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Only stores the index. Rows restyle on their next bind, so the caller has to notify the
     * adapter afterwards for the highlight to move.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
