/*
 * Binds a flat list of hot comments into the same row layout used for comment lists, showing each
 * SmallHotCommemtBean's photo, nick, content and praise count. The list is held by reference and
 * replaced as a whole through updataList, which triggers a redraw. The isLine flag shows or hides
 * each row's separator. Content is rendered as HTML or stripped to plain text, depending on
 * Variable.HTML_SWITCH.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.module.license.bean.SmallHotCommemtBean;

import java.util.ArrayList;
import java.util.List;

public class HotCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<SmallHotCommemtBean> mAnalysisList;
    private String baseId;
    /**
     * Holds the holder of the row bound most recently; getView overwrites it on every call, so it
     * only has meaning during that call.
     */
    private AnalysisHolder analysisHolder = null;
    /**
     * Unboxed in getView, so setIsLine must not receive null, or binding throws
     * NullPointerException.
     */
    private Boolean isLine = false;

    //加载默认头像
    private int[] mLoadDefaultImages = new int[]{
            R.drawable.custom_photo_default_0, R.drawable.custom_photo_default_1,
            R.drawable.custom_photo_default_2, R.drawable.custom_photo_default_3,
            R.drawable.custom_photo_default_4, R.drawable.custom_photo_default_5,
            R.drawable.custom_photo_default_6, R.drawable.custom_photo_default_7,
            R.drawable.custom_photo_default_8, R.drawable.custom_photo_default_9};

    private class AnalysisHolder {
        private ImageView analysisPhoto, imgZan;
        private TextView analysisName, analysisContent, txtZanNum;
        private LinearLayout lyZan;
        private View lineView;

        private AnalysisHolder(View view) {
            analysisPhoto = (ImageView) view.findViewById(R.id.analysisPhoto);
            analysisName = (TextView) view.findViewById(R.id.analysisName);
            analysisContent = (TextView) view.findViewById(R.id.analysisContent);
            lyZan = (LinearLayout) view.findViewById(R.id.lyZan);
            imgZan = (ImageView) view.findViewById(R.id.imgZan);
            txtZanNum = (TextView) view.findViewById(R.id.txtZanNum);
            lineView = view.findViewById(R.id.lineView);
        }
    }

    public HotCommentAdapter(Context context, List<SmallHotCommemtBean> list, String baseId) {
        this.mContext = context;
        this.mAnalysisList = list;
        setBaseId(baseId);
    }

    public void setIsLine(Boolean isLine) {
        this.isLine = isLine;
    }

    public Boolean getIsLine() {
        return isLine;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String mBaseId) {
        baseId = mBaseId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return null == mAnalysisList ? 0 : mAnalysisList.size();
    }

    @Override
    public SmallHotCommemtBean getItem(int position) {
        // Returns null only when the list itself is null; a position out of range still throws.
        if (null != mAnalysisList) {
            return mAnalysisList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 加载整个界面视图
        if (null == convertView) {
            // Inflates and tags a holder only for a fresh row; a recycled row reuses the holder in
            // its tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item_list_layout, null);
            analysisHolder = new AnalysisHolder(convertView);
            convertView.setTag(analysisHolder);
        } else {
            analysisHolder = (AnalysisHolder) convertView.getTag();
        }

        SmallHotCommemtBean item = getItem(position);
        // getView returns null for a missing item.
        if (null == item) {
            return null;
        } else {
            //显示用户头像
            ImageUtils.loadPhoto(mContext, item.getP(), analysisHolder.analysisPhoto);

            // Set on every bind because a recycled row may still carry the other visibility.
            if (isLine) {
                analysisHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                analysisHolder.lineView.setVisibility(View.GONE);
            }

            //显示用户昵称
            analysisHolder.analysisName.setText(item.getN());

            //显示解析内容
            String content = item.getC();
            if (Variable.HTML_SWITCH) {
                analysisHolder.analysisContent.setText(Html.fromHtml(content));
            } else {
                // Line breaks become newlines before the generic tag strip, which would otherwise
                // delete them; for example, "a<br/>b&amp;<b>c</b>" ends up as "a\nbc".
                String temp = content.replaceAll("<br/>", "\n");
                // Only letter-named entities of 1 to 10 letters match. Numeric ones such as &#39;
                // stay in the text.
                temp = temp.replaceAll("\\&[a-zA-Z]{1,10};", "");
                // Removes each remaining tag, from '<' to the next '>'.
                temp = temp.replaceAll("<[^>]*>", "");
                analysisHolder.analysisContent.setText(temp);
            }

            // Written on every bind so a recycled row never keeps another comment's count.
            analysisHolder.txtZanNum.setText(String.valueOf(item.getD()));
        }

        return convertView;
    }


    /**
     * Replaces the reference with the given list instead of copying it, then redraws.
     */
    public void updataList(ArrayList<SmallHotCommemtBean> hotList) {
        mAnalysisList = hotList;
        notifyDataSetChanged();
    }

}
