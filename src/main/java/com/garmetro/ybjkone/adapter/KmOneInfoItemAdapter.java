/*
 * Shows a list of info entries as rows, each with an image and a title, and opens a web view
 * activity with the entry's url when a row is tapped. The first list element is never shown, so
 * every row at position p reads list element p + 1. The last row swaps its inner divider for two
 * end dividers.
 */
package com.garmetro.ybjkone.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.bean.KmOneInfoBean;
import com.garmetro.ybjkone.image.ImageUtils;

import java.util.List;

public class KmOneInfoItemAdapter extends RecyclerView.Adapter<KmOneInfoItemAdapter.KmOneInfoItemViewHolder> {

    private List<KmOneInfoBean.DataBean.ContentBean> mList;
    private Context mContext;

    public KmOneInfoItemAdapter(Context context, List<KmOneInfoBean.DataBean.ContentBean> list) {
        mList = list;
        mContext = context;
    }

    /**
     * 第一项不在此列表中显示
     */
    @Override
    public int getItemCount() {
        // The count is one less than the list size: a list of 5 entries gives 4 rows.
        return mList.size() - 1;
    }

    @Override
    public void onBindViewHolder(KmOneInfoItemViewHolder holder, final int position) {
        // Row 0 shows list element 1, row 3 shows element 4, and so on.
        ImageUtils.loadImage(mContext, mList.get(position + 1).getImg(), holder.mPicImg);
        holder.mTitleTv.setText(mList.get(position + 1).getTitle());
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the url from mList when tapped, using the final position
                // captured when this row was bound.
                Intent intent = new Intent(mContext, LinkWebviewActivity.class);
                intent.putExtra("km_one_info", true);
                intent.putExtra("default_url", mList.get(position + 1).getUrl());
                mContext.startActivity(intent);
            }
        });
        // With 5 entries getItemCount() is 4, so only the row at position 3 takes this branch.
        if (position == getItemCount() - 1) {
            holder.mDivider.setVisibility(View.GONE);
            holder.mEndDivider.setVisibility(View.VISIBLE);
            holder.mLastDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public KmOneInfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to the RecyclerView to add the row to the
        // parent.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_km_one_info_item_info, parent, false);
        return new KmOneInfoItemViewHolder(v);
    }

    public class KmOneInfoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_info)
        View mItemView;
        @BindView(R.id.img_km_one_pic)
        ImageView mPicImg;
        @BindView(R.id.tv_km_one_title)
        TextView mTitleTv;
        @BindView(R.id.item_divider)
        View mDivider;
        @BindView(R.id.all_divider)
        View mEndDivider;
        @BindView(R.id.last_divider)
        View mLastDivider;

        public KmOneInfoItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
