/*
 * Lists the signs of one category as rows with an image and a name, building asset paths by the
 * same rule SignsDetailAdapter uses. Tapping a row opens SignsDetailActivity and passes the
 * category tag plus the row's adapter position under the key "item".
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.module.license.activity.SignsDetailActivity;

import java.util.List;

public class SignsDetailIndexAdapter extends RecyclerView.Adapter<SignsDetailIndexAdapter.SignsDetailIndexHolder> {

    private Context mContext;
    private List<List<String>> mList;
    /**
     * The category tag picks the asset folder here and is passed on unchanged to the detail
     * screen.
     */
    private String mTag;

    public SignsDetailIndexAdapter(Context context, List<List<String>> list, String tag) {
        mContext = context;
        mList = list;
        mTag = tag;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(SignsDetailIndexHolder holder, final int position) {
        final List<String> item = mList.get(position);
        // Entries need at least three strings, because index 2 holds the image name; null or
        // shorter entries are not bound and get no click listener.
        if (item != null && item.size() > 2) {
            holder.tvTitle.setText(item.get(1));
            // Tags starting with "signs_jtbz" are nested under signs/signs_jtbz/, so tag
            // "signs_jtbz_x" with image "a" loads signs/signs_jtbz/signs_jtbz_x/a.webp; any other
            // tag sits directly under signs/.
            String directory = mTag.startsWith("signs_jtbz") ? "signs/signs_jtbz/" : "signs/";
            String imageUrlTemp = directory + mTag + "/" + item.get(2) + ".webp";
            ImageUtils.loadAssetsImage(mContext, imageUrlTemp, holder.ivIcon);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SignsDetailActivity.class);
                    intent.putExtra("tag", mTag);
                    // The value is the int position in this adapter's list, not an id taken from
                    // the entry, so the detail screen must read the same list in the same order.
                    intent.putExtra("item", position);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            });
        }
    }

    @Override
    public SignsDetailIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signs_detail_index, parent, false);
        return new SignsDetailIndexHolder(view);
    }


    public class SignsDetailIndexHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;

        public SignsDetailIndexHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
