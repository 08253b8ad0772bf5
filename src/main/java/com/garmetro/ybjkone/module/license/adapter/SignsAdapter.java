/*
 * Binds a list of sign categories into rows, where each category is a list of strings and each row
 * shows a title, a count and a horizontal strip of up to four cover images. Each row builds its
 * own nested IconAdapter from the category's comma-separated cover names. Tapping the row or any
 * of its covers opens the same screen. The first category opens TrafficSignsActivity, and every
 * other category opens SignsDetailIndexActivity with the category's tag and title as extras. The
 * context must be an Activity, because each tap casts it to one to set the transition animation.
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
import com.garmetro.ybjkone.module.license.activity.TrafficSignsActivity;
import com.garmetro.ybjkone.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class SignsAdapter extends RecyclerView.Adapter<SignsAdapter.SignsHolder> {

    /**
     * Used to start activities and, once cast to Activity, to set transitions; the nested
     * IconAdapter uses it too.
     */
    private Context mContext;
    /**
     * Each entry is read by index: 1 is the tag, 2 the title, 3 the count and 4 the
     * comma-separated cover names.
     */
    private List<List<String>> mList;

    public SignsAdapter(Context context, List<List<String>> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(SignsHolder holder, final int position) {
        final List<String> item = mList.get(position);
        // An entry needs at least five strings, because index 4 is the last one read. Null or
        // shorter entries get no text, no covers and no click listener.
        if (item != null && item.size() > 4) {
            holder.tvTitle.setText(item.get(2));
            // The count is shown with 张 appended, so "12" becomes "12张".
            holder.tvCount.setText(item.get(3) + "张");
            // A new horizontal layout manager and a new inner adapter are set on every bind,
            // because the cover strip is rebuilt for whichever row the holder now shows.
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            holder.rvSigns.setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Only the first four cover names are shown: "a,b,c,d,e" gives a, b, c, d. With fewer
            // than four names, all of them are shown.
            List<String> covers = Arrays.asList(item.get(4).split(","));
            // The row position is passed in so the covers can pick the same target screen as the
            // row; the tag and title go along for the intent extras.
            IconAdapter adapter = new IconAdapter(covers.subList(0, Math.min(4, covers.size())), position, item.get(1), item.get(2));
            holder.rvSigns.setAdapter(adapter);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is a case of its own and opens TrafficSignsActivity with no
                    // extras.
                    if (position == 0) {
                        Intent intent = new Intent(mContext, TrafficSignsActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent intent = new Intent(mContext, SignsDetailIndexActivity.class);
                        // The index screen gets the tag and title under the keys "tag" and
                        // "title".
                        intent.putExtra("tag", item.get(1));
                        intent.putExtra("title", item.get(2));
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            });
        }
    }

    @Override
    public SignsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signs, parent, false);
        return new SignsHolder(view);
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
     * Shows one row's cover images and keeps that row's position, tag and title, so a tap on any
     * cover repeats the row's navigation.
     */
    public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
        private List<String> mList;
        private int mPosition;
        private String mTag;
        private String mTitle;

        public IconAdapter(List<String> list, int position, String tag, String title) {
            mList = list;
            mPosition = position;
            mTag = tag;
            mTitle = title;
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(IconHolder holder, int position) {
            String fileName = mList.get(position);
            // A name that StringUtils reports as empty gets no image load, but its cover still
            // gets the click listener.
            if (!StringUtils.isEmpty(fileName)) {
                // Covers are read from assets at signs/cover/<name>.webp, so the name "a" loads
                // signs/cover/a.webp.
                ImageUtils.loadAssetsImage(mContext, "signs/cover/" + fileName + ".webp", holder.ivIcon);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same choice the outer row makes: mPosition 0 opens
                    // TrafficSignsActivity, and any other value opens SignsDetailIndexActivity
                    // with mTag and mTitle.
                    if (mPosition == 0) {
                        Intent intent = new Intent(mContext, TrafficSignsActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent intent = new Intent(mContext, SignsDetailIndexActivity.class);
                        intent.putExtra("tag", mTag);
                        intent.putExtra("title", mTitle);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            });
        }

        @Override
        public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signs_icon, parent, false);
            return new IconHolder(view);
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
