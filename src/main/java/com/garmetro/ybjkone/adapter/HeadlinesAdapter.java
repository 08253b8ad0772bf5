/*
 * Feeds a ListView with headline items in two row styles. Items whose imgs field yields three or
 * more parts when split on "|" use a three-picture layout, and all others use a single-icon
 * layout. getItemViewType picks the style. getView inflates that layout once per recycled row,
 * keeps its holder in the view tag, and binds the title and pictures through ImageUtils.
 * updataList swaps the contents and refreshes.
 */
package com.garmetro.ybjkone.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.HeadLinesData;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesAdapter extends BaseAdapter {
    private Context mContext;
    private List<HeadLinesData.DataBean> mData;

    public HeadlinesAdapter(Context context, List<HeadLinesData.DataBean> list) {
        this.mContext = context;
        this.mData = list;
    }


    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public HeadLinesData.DataBean getItem(int i) {
        // Indices at or above the size return null rather than throwing.
        return (mData != null && i < mData.size()) ? mData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give the ListView separate recycle pools, so a reused view always carries the
        // holder type that getView casts its tag to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Null items fall back to the single-icon style.
        HeadLinesData.DataBean dataBean = getItem(position);
        if (dataBean == null){
            return 0;
        }
        // The separator is passed in escaped form for a literal pipe; for example, three parts
        // give type 1 and two parts give type 0.
        int size = StringUtils.str2List(dataBean.getImgs(),"\\|").size();
        if (size >= 3){
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HeadlinesHolder holder = null;
        HeadlinesImgsHolder imgsHolder = null;
        int itemType = getItemViewType(i);
        HeadLinesData.DataBean dataBean = getItem(i);
        // A new row inflates the layout for its type and stores the holder in the tag for later
        // reuse.
        if (view == null){
            switch (itemType) {
                case 0:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_headlines, null);
                    holder = new HeadlinesHolder(view);
                    view.setTag(holder);
                    break;
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_headlines_imgs, null);
                    imgsHolder = new HeadlinesImgsHolder(view);
                    view.setTag(imgsHolder);
                    break;
            }
        } else {
            switch (itemType) {
                case 0:
                    holder = (HeadlinesHolder) view.getTag();
                    break;
                case 1:
                    imgsHolder = (HeadlinesImgsHolder) view.getTag();
                    break;
            }
        }
        // A null item leaves the row as it was, unbound.
        if (dataBean != null){
            if(holder != null){
                // With no single image, the icon is hidden and the title is centred vertically in
                // the row.
                if (!StringUtils.isEmpty(dataBean.getImg())){
                    holder.ivIcon.setVisibility(View.VISIBLE);
                    holder.tvTitle.setGravity(Gravity.NO_GRAVITY);
                    ImageUtils.loadImage(mContext, dataBean.getImg(), holder.ivIcon);
                } else {
                    holder.ivIcon.setVisibility(View.GONE);
                    holder.tvTitle.setGravity(Gravity.CENTER_VERTICAL);
                }
                holder.tvTitle.setText(dataBean.getTitle());
            } else {
                if (imgsHolder != null){
                    // Type 1 guarantees at least three parts, so indices 0 to 2 exist; an empty
                    // part hides its picture slot.
                    List<String> imgs = StringUtils.str2List(dataBean.getImgs(),"\\|");
                    if (!StringUtils.isEmpty(imgs.get(0))){
                        imgsHolder.ivIcon1.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(mContext, imgs.get(0), imgsHolder.ivIcon1);
                    } else {
                        imgsHolder.ivIcon1.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(imgs.get(1))){
                        imgsHolder.ivIcon2.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(mContext, imgs.get(1), imgsHolder.ivIcon2);
                    } else {
                        imgsHolder.ivIcon2.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(imgs.get(2))){
                        imgsHolder.ivIcon3.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(mContext, imgs.get(2), imgsHolder.ivIcon3);
                    } else {
                        imgsHolder.ivIcon3.setVisibility(View.GONE);
                    }
                    imgsHolder.tvTitle.setText(dataBean.getTitle());
                }
            }
        }
        return view;
    }

    /**
     * 更新数据
     */
    public void updataList(List<HeadLinesData.DataBean> list) {
        // Clears the held list in place, which is the same list object given to the constructor,
        // then copies in the new items; list must not be null, because addAll throws on null.
        if (mData != null)
            mData.clear();
        else
            mData = new ArrayList<>();

        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 普通样式的布局
     */
    private static class HeadlinesHolder{
        /**
         * Picture for the single image; it is hidden when the item has none.
         */
        private ImageView ivIcon;
        private TextView tvTitle;

        private HeadlinesHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * 3张图片的布局
     */
    private static class HeadlinesImgsHolder{
        /**
         * The three picture slots, filled in order from the first three parts of imgs.
         */
        private ImageView ivIcon1;
        private ImageView ivIcon2;
        private ImageView ivIcon3;
        private TextView tvTag;
        private TextView tvTitle;

        private HeadlinesImgsHolder(View view) {
            ivIcon1 = (ImageView) view.findViewById(R.id.iv_icon_1);
            ivIcon2 = (ImageView) view.findViewById(R.id.iv_icon_2);
            ivIcon3 = (ImageView) view.findViewById(R.id.iv_icon_3);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
