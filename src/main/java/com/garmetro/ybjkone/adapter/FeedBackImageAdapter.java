/*
 * Lists the image file paths chosen for feedback, followed by an add cell while fewer than max are
 * chosen. Tapping the add cell posts RxBean code 10001 with its position. Tapping an image opens
 * it full screen in ImageDetailActivity, and tapping an image's state icon posts code 10031 with
 * that image's index. The list itself is changed elsewhere, and a refresh by the caller redraws
 * the cells.
 */
package com.garmetro.ybjkone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.joooonho.SelectableRoundedImageView;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.ImageDetailActivity;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;

import java.io.File;
import java.util.List;

/**
 * 意见反馈添加图片时的Adapter
 */

public class FeedBackImageAdapter extends RecyclerView.Adapter<FeedBackImageAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mImagesList;
    /**
     * Number of images at which the add cell is dropped.
     */
    private int max = 3;

    public FeedBackImageAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mImagesList = list;
    }

    /**
     * Opens the image detail screen with a fade; mContext must be an Activity, because the
     * transition call casts it.
     */
    private void imageBrower(int position, String url) {
        Intent intent = new Intent(mContext, ImageDetailActivity.class);
        intent.putExtra("photo_url", url);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_feedback_image_layout, parent, false);
        return new FeedBackImageAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mImagesList != null && mImagesList.size() != 0){
            // The extra cell is the add cell: an empty or null list gives 1 cell, 2 images give 3
            // cells with the add cell at index 2, and 3 images give exactly 3 cells with no add
            // cell.
            return mImagesList.size() == max ? max : mImagesList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(FeedBackImageAdapter.ViewHolder holder, final int position) {
        if (mImagesList != null){
            // The index just past the last image is the add cell, which hides the state icon.
            if (mImagesList.size() == position){
                ImageUtils.loadImage(mContext, R.drawable.ic_feedback_addpic, holder.addPhotoIv);
                holder.state.setVisibility(View.GONE);
                if (position == max){
                    holder.addPhotoIv.setVisibility(View.GONE);
                }
            } else {
                // The picture is set only when the path names an existing file.
                if (new File(mImagesList.get(position)).exists()){
                    Uri uri = Uri.parse(mImagesList.get(position));
                    holder.addPhotoIv.setImageURI(uri);
                    holder.addPhotoIv.setCornerRadiiDP(5,5,5,5);
                }
                holder.state.setVisibility(View.VISIBLE);
            }
            holder.addPhotoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compares against the list size at tap time, not at bind time, so the cell's
                    // role follows the current list.
                    if (mImagesList.size() == position){
                        RxBus.getDefault().post(RxBean.instance(10001, position));
                    } else {
                        imageBrower(position,"file://" + mImagesList.get(position));
                    }
                }
            });

            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only image cells post the state event; the add cell has no image index to
                    // report.
                    if (mImagesList.size() > position){
                        RxBus.getDefault().post(RxBean.instance(10031, position));
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SelectableRoundedImageView addPhotoIv;
        private ImageView state;

        public ViewHolder(View itemView) {
            super(itemView);
            addPhotoIv = (SelectableRoundedImageView) itemView.findViewById(R.id.addPhotoIv);
            state = (ImageView) itemView.findViewById(R.id.state);
        }
    }

}
