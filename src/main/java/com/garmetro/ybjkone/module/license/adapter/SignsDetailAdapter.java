/*
 * Pages through the signs of one category, one sign per page, showing its image, its name and,
 * when present, a description. instantiateItem inflates each page fresh and adds it to the
 * container, and destroyItem removes it, so the object the pager holds for a page is that page's
 * own view. Tapping the image opens an image browser on the same asset file.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import java.util.List;

public class SignsDetailAdapter extends PagerAdapter {

    private Context mContext;
    private List<List<String>> mList;
    /**
     * Names the category and picks both the asset folder and the subfolder that holds its images.
     */
    private String mTag;
    private LayoutInflater mInflater;


    public SignsDetailAdapter(Context context, List<List<String>> list, String tag) {
        mContext = context;
        mList = list;
        mTag = tag;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When there is no data, the container itself is returned as the page object.
        if (mList == null || mList.size() == 0)
            return container;
        View view = mInflater.inflate(R.layout.item_signs_detail, null);
        List<String> item = mList.get(position);
        if (item != null) {
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            // Tags starting with "signs_jtbz" sit one folder deeper: tag "signs_jtbz_x" with image
            // "a" gives signs/signs_jtbz/signs_jtbz_x/a.webp, while tag "t" gives signs/t/a.webp.
            String directory = mTag.startsWith("signs_jtbz") ? "signs/signs_jtbz/" : "signs/";
            final String imageUrlTemp = directory + mTag + "/" + item.get(2) + ".webp";
            ImageUtils.loadAssetsImage(mContext, imageUrlTemp, ivIcon);
            // Index 1 is the title and index 2 the image name, so an entry needs at least three
            // strings; index 3, the description, is optional.
            tvTitle.setText(item.get(1));
            if (item.size() > 3)
                tvContent.setText(item.get(3));
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + imageUrlTemp);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
