/*
 * Lists groups of traffic signs, each as a row with a title, a picture count and a horizontal
 * strip of up to four sign images loaded from assets. Each group is a List<String> whose index 1
 * holds a folder tag, index 2 the title, index 3 the count and index 4 comma-separated image
 * names. TrafficSignsAdapter builds the strip for each row with the inner IconAdapter, which
 * shares the outer Context. Tapping either a row or one of its icons opens
 * SignsDetailIndexActivity with that group's tag and title. The Context is also cast to Activity
 * to set the transition.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.module.license.activity.SignsDetailIndexActivity;
import com.garmetro.ybjkone.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class TrafficSignsAdapter extends RecyclerView.Adapter<TrafficSignsAdapter.SignsHolder> {
    private Context mContext;
    private List<List<String>> mList;

    public TrafficSignsAdapter(Context mContext, List<List<String>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return null != mList ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(SignsHolder holder, int position) {
        final List<String> item = mList.get(position);
        // Index 4 is read below, so a group needs at least five entries; shorter or null groups
        // are left unbound.
        if (null == item || item.size() <= 4) return;
        holder.tvTitle.setText(item.get(2));//title
        // The count is shown as given with the suffix 张, not as the number of names at index 4.
        holder.tvCount.setText(item.get(3) + "张");

        //Icon
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.rvSigns.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        String ids = item.get(4);
        List<String> list = Arrays.asList(ids.split(","));
        // Only the first four names are kept; "a,b,c,d,e" gives a, b, c and d, and "a" gives just
        // a.
        list = list.subList(0, Math.min(4, list.size()));
        // The arguments are the tag at index 1 and then the title at index 2, in the order the
        // IconAdapter constructor expects.
        IconAdapter adapter = new IconAdapter(list, item.get(1), item.get(2));
        holder.rvSigns.setAdapter(adapter);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SignsDetailIndexActivity.class);
                intent.putExtra("tag", item.get(1));
                intent.putExtra("title", item.get(2));//头部标题
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

            }
        });
    }

    @Override
    public SignsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signs, parent, false);
        return new SignsHolder(v);
    }


    public class SignsHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvCount;
        private RecyclerView rvSigns;

        public SignsHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            rvSigns = (RecyclerView) itemView.findViewById(R.id.rv_signs);
        }
    }


    /**
     * Inner, non-static adapter for one row's strip of icons; it uses the outer mContext to load
     * images and start activities.
     */
    public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
        private List<String> mList;
        private String mTitle;
        private String mTag;

        public IconAdapter(List<String> mList, String tag, String title) {
            this.mList = mList;
            this.mTag = tag;
            this.mTitle = title;
        }


        @Override
        public int getItemCount() {
            return null != mList ? mList.size() : 0;
        }

        @Override
        public void onBindViewHolder(IconHolder holder, int position) {
            String name = mList.get(position);
            // An empty name, such as one from a doubled comma, loads no image but still gets a
            // click listener.
            if (!StringUtils.isEmpty(name)) {
                // Images are read from assets at signs/signs_jtbz/<tag>/<name>.webp, so the tag
                // picks the folder and each name the file.
                ImageUtils.loadAssetsImage(mContext, "signs/signs_jtbz/" + mTag + "/" + name + ".webp", holder.ivIcon);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped icon opens the same screen with the same extras as a tapped row.
                    Intent intent = new Intent(mContext, SignsDetailIndexActivity.class);
                    intent.putExtra("tag", mTag);
                    intent.putExtra("title", mTitle);//头部标题
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            });
        }

        @Override
        public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signs_icon, parent, false);
            return new IconHolder(v);
        }

        public class IconHolder extends RecyclerView.ViewHolder {
            private ImageView ivIcon;

            public IconHolder(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }
    }

}
