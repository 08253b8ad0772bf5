/*
 * Shows a question's comments in one ListView: an optional block of hot comments comes first, then
 * the ordinary comments. Each position below the hot list's size maps to that list. Later
 * positions map to the ordinary list, offset by that size, and getCount, getItem and getView all
 * use this same split. getView binds every row into one shared layout, takes theme colours and
 * drawables from the hosting activity, and marks praised comments by checking a stored id string.
 * The hot list may be null; the ordinary list is held by reference, so changes made here also
 * change the caller's list.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.e.DateUtils;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Analysis;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.local.UserInfoDefault;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.bean.ExerciseAnalysisBean;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import java.util.List;

/**
 * 题目解析适配器
 */
public class ExerciseAnalysisAdapter extends BaseAdapter {

    /**
     * Must be a BaseExerciseActivity, because getView casts it to look up theme resource ids; any
     * other Context fails there with ClassCastException.
     */
    private Context mContext;
    /**
     * Null means no hot section (getCount counts it as zero); updateHotAnalysisData sets it by
     * reference.
     */
    private List<Analysis> mHotAnalysisData;
    /**
     * The caller's own list, not a copy, so clear and updateExerciseAnalysisData change it in
     * place.
     */
    private List<ExerciseAnalysisBean> mListData;
    private String mThemeId;
    private String mBaseId;

    private static final int DEFAULT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int ItemViewTypeCount = 2;

    //加载默认头像
    private int[] mLoadDefaultImages = new int[]{
            R.drawable.custom_photo_default_0, R.drawable.custom_photo_default_1,
            R.drawable.custom_photo_default_2, R.drawable.custom_photo_default_3,
            R.drawable.custom_photo_default_4, R.drawable.custom_photo_default_5,
            R.drawable.custom_photo_default_6, R.drawable.custom_photo_default_7,
            R.drawable.custom_photo_default_8, R.drawable.custom_photo_default_9};

    /**
     * Caches a row's child views so a recycled row can be rebound without repeated findViewById;
     * it is stored as the row view's tag.
     */
    private class AnalysisHolder {
        private LinearLayout analysisLayout;
        private ImageView analysisPhoto, imgZan, imgComment;
        private TextView analysisName, analysisRecnt, analysisContent, analysisTime, analysisFloor, txtZanNum;
        private LinearLayout lyZan;
        private View lineView;
        private ImageView ivRank;
        private LinearLayout lyBottom;
        private ImageView ivManage;

        private AnalysisHolder(View view) {
            analysisLayout = (LinearLayout) view.findViewById(R.id.analysis_layout);
            analysisPhoto = (ImageView) view.findViewById(R.id.analysisPhoto);
            analysisName = (TextView) view.findViewById(R.id.analysisName);
            analysisRecnt = (TextView) view.findViewById(R.id.analysisRecnt);
            analysisContent = (TextView) view.findViewById(R.id.analysisContent);
            analysisTime = (TextView) view.findViewById(R.id.analysisTime);
            analysisFloor = (TextView) view.findViewById(R.id.txtFloor);
            lyZan = (LinearLayout) view.findViewById(R.id.lyZan);
            imgZan = (ImageView) view.findViewById(R.id.imgZan);
            imgComment = (ImageView) view.findViewById(R.id.imgComment);
            txtZanNum = (TextView) view.findViewById(R.id.txtZanNum);
            lineView = view.findViewById(R.id.lineView);
            lyBottom = (LinearLayout) view.findViewById(R.id.ly_bottom);
            ivRank = (ImageView) view.findViewById(R.id.iv_rank);
            ivManage = (ImageView) view.findViewById(R.id.iv_manage);
        }
    }

    public ExerciseAnalysisAdapter(Context context, List<ExerciseAnalysisBean> list) {
        this.mContext = context;
        this.mListData = list;
    }

    private void sendExerciseAnalysisPraise(String analysisID, String baseId, AnalysisHolder holder, int position) {
    }

    /**
     * Copies the new items into the existing list instead of swapping the reference, then tells
     * the ListView to redraw.
     */
    private void updateExerciseAnalysisData(List<ExerciseAnalysisBean> list) {
        mListData.clear();
        mListData.addAll(list);
        this.notifyDataSetChanged();
    }


    /**
     * Empties both lists in place without notifying observers, so the caller must call
     * notifyDataSetChanged afterwards for the ListView to drop the old rows.
     */
    public void clear() {
        mListData.clear();
        if (mHotAnalysisData != null) {
            mHotAnalysisData.clear();
        }
    }

    /**
     * Hot items plus ordinary items, with a null list counted as zero; for example, 3 hot and 10
     * ordinary give 13 rows.
     */
    @Override
    public int getCount() {

        int count = 0;
        if (mHotAnalysisData != null) {
            count += mHotAnalysisData.size();
        }
        if (mListData != null) {
            count += mListData.size();
        }
        return count;
    }

    public List<Analysis> getHotAnalysisData() {
        return mHotAnalysisData;
    }

    /**
     * Example with 3 hot items: position 2 returns hot item 2, and position 5 returns ordinary
     * item 5 - 3 = 2.
     */
    @Override
    public Object getItem(int position) {
        if (mHotAnalysisData != null && position < mHotAnalysisData.size()) {
            return mHotAnalysisData.get(position);
        } else {
            return mListData.get(position - (mHotAnalysisData == null ? 0 : mHotAnalysisData.size()));
        }
    }

    /**
     * The position doubles as the id, so ids do not stay with an item once the lists change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseAdapter returns 0 here for every position, so every row takes the DEFAULT_TYPE branch in
     * getView, even though getViewTypeCount declares two types.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case DEFAULT_TYPE://默认
                AnalysisHolder holder;
                // Inflates a row and attaches a holder only when there is no view to reuse; a
                // recycled row already carries its holder in the tag.
                if (null == convertView) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item_list_layout, null);
                    holder = new AnalysisHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (AnalysisHolder) convertView.getTag();
                }

                // Hot rows hide these views, and any row can be recycled into the other kind, so
                // they are made visible again before binding.
                holder.lyBottom.setVisibility(View.VISIBLE);
                holder.analysisFloor.setVisibility(View.VISIBLE);

                // Read once per bound row under the key UserInfoDefault.getSQH() plus "_zanId";
                // the praise check below searches this string for comment ids, and it may be null.
                String strAnalysisZan = SQLiteManager.instance().getAppKvDataValue(UserInfoDefault.getSQH() + "_zanId", null);

                // 主题适配
                ThemeBean.KYBThemeModeDayStandardBean themeModeDayStandardBean = GarmeTroUtils.getCurrentThemeBean(mContext);
                // The theme gives colours as strings for Color.parseColor, which throws
                // IllegalArgumentException on a value it cannot parse.
                if (themeModeDayStandardBean != null) {
                    holder.lineView.setBackgroundColor(Color.parseColor(themeModeDayStandardBean.getGlobalSeperatorLineColor()));
                    holder.analysisLayout.setBackgroundColor(Color.parseColor(themeModeDayStandardBean.getGlobalBackgroundColor()));
                    holder.analysisContent.setTextColor(Color.parseColor(themeModeDayStandardBean.getGlobalTextColor()));
                    holder.analysisName.setTextColor(Color.parseColor(themeModeDayStandardBean.getAnalyzeShareTitleColor()));
                }

                GarmeTroUtils.updateViewWithThemeMode(mContext, holder.analysisRecnt);
                holder.analysisRecnt.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("reply_content"));
                // The id from getThemeResourceId is passed to getColor, so it must name a colour
                // resource.
                holder.txtZanNum.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("praise_num")));
                holder.analysisName.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("analysis_nick_name")));
                holder.analysisFloor.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("analysis_nick_name")));
                holder.analysisTime.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("analysis_nick_name")));
                GarmeTroUtils.updateViewWithThemeMode(mContext, holder.analysisPhoto);

                // Hot-row branch: only the photo, nick and content stay visible.
                if (null != mHotAnalysisData && position < mHotAnalysisData.size()) {
                    final Analysis analysis = mHotAnalysisData.get(position);

                    //显示用户头像
                    ImageUtils.loadPhoto(mContext, analysis.getUserPhoto(), holder.analysisPhoto, R.drawable.ic_main_photo_default);

                    //显示用户昵称
                    holder.analysisName.setText(analysis.getUserNick());

                    //显示评论内容
                    String content = analysis.getContent();
                    if (!StringUtils2.isNullOrEmpty(content)) {
                        if (Variable.HTML_SWITCH) {
                            holder.analysisContent.setText(GarmeTroUtils.fromHtml(mContext, content, Variable.WIDTH / 2));
                        } else {
                            // With HTML off, image tags are dropped from the text: the lazy match
                            // runs from "<img src=" to the nearest '>', so "a<img src='x.png'>b"
                            // becomes "ab".
                            String tempContent = content.replaceAll("<img src=.+?>", "");
                            tempContent = tempContent.replaceAll("<img src='.+?>'", "");
                            holder.analysisContent.setText(tempContent);
                        }
                    } else {
                        holder.analysisContent.setText("");
                    }

                    //不显示排名
                    holder.ivRank.setVisibility(View.GONE);

                    //设置热点标签图标
                    holder.ivRank.setImageResource(((BaseExerciseActivity) mContext).getThemeResourceId("hot_analysis_drawable"));

                    //不显示其他信息
                    holder.lyBottom.setVisibility(View.GONE);
                    // The reply quote, time, floor and manage icon belong only to ordinary
                    // comments.
                    holder.analysisRecnt.setVisibility(View.GONE);
                    holder.analysisTime.setVisibility(View.GONE);
                    holder.analysisFloor.setVisibility(View.GONE);
                    holder.ivManage.setVisibility(View.GONE);
                } else {

                    // Ordinary rows are offset by the hot list's size, the same mapping that
                    // getItem uses.
                    ExerciseAnalysisBean analysis = mListData.get(position - (mHotAnalysisData == null ? 0 : mHotAnalysisData.size()));

                    ExerciseAnalysisBean.UserBean mUserBean = analysis.getUser();
                    if (null != mUserBean) {
                        //显示用户头像
                        ImageUtils.loadPhoto(mContext, mUserBean.getPhoto(), holder.analysisPhoto, R.drawable.ic_main_photo_default);

                        //显示用户昵称
                        holder.analysisName.setText(mUserBean.getNick());
                    } else {
                        // When there is no user, the photo and name are reset so a recycled row
                        // does not keep the previous comment's author.
                        holder.analysisPhoto.setImageResource(R.drawable.ic_main_photo_default);
                        holder.analysisName.setText("");
                    }

                    ExerciseAnalysisBean.ReCntBean mReCntBean = analysis.getReCnt();
                    // The quoted reply appears only when a reply exists and has text; otherwise it
                    // is blanked and hidden for the same recycling reason.
                    if (mReCntBean != null && !StringUtils2.isNullOrEmpty(mReCntBean.getCnt())) {
                        holder.analysisRecnt.setVisibility(View.VISIBLE);
                        // Builds a prefix such as "回复3楼 nick：\n", and the quoted text follows it.
                        String replyNumAndName = "回复" + mReCntBean.getFloor() + "楼 " + mReCntBean.getNick() + "：\n";
                        String content = mReCntBean.getCnt();

                        if (Variable.HTML_SWITCH) {
                            holder.analysisRecnt.setText(replyNumAndName + Html.fromHtml(content));
                        } else {
                            holder.analysisRecnt.setText(replyNumAndName + content);
                        }
                    } else {
                        holder.analysisRecnt.setText("");
                        holder.analysisRecnt.setVisibility(View.GONE);
                    }

                    //显示评论内容
                    String content = analysis.getContent();

                    if (!StringUtils2.isNullOrEmpty(content)) {
                        if (Variable.HTML_SWITCH) {
                            holder.analysisContent.setText(Html.fromHtml(content));
                        } else {
                            holder.analysisContent.setText(content);
                        }
                    } else {
                        holder.analysisContent.setText("");
                    }

                    holder.ivRank.setVisibility(View.GONE);

                    holder.lyBottom.setVisibility(View.VISIBLE);
                    holder.analysisTime.setVisibility(View.VISIBLE);
                    holder.analysisFloor.setVisibility(View.VISIBLE);
                    // Floor example: a getFloor() of 7 shows "7楼".
                    holder.analysisTime.setText(DateUtils.formatRelativeTime(analysis.getTime()));
                    holder.analysisFloor.setText(analysis.getFloor() + "楼");

                    holder.ivManage.setVisibility(View.GONE);

                    // 判断当前评论点赞与否
                    String tid = analysis.getId();
                    // Base praise count for the heart label below.
                    int adopt = StringUtils2.parseIntOrZero(analysis.getAdopt());
                    // A substring test on the stored string; on a match the solid heart is shown
                    // and one is added for the stored praise, so an adopt of "5" displays 6.
                    if (!StringUtils2.isNullOrEmpty(strAnalysisZan) && strAnalysisZan.contains(tid)) {
                        holder.imgZan.setImageResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_heart_solid"));
                        holder.txtZanNum.setText(String.valueOf(adopt + 1));
                    } else {
                        holder.imgZan.setImageResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_heart"));
                        holder.txtZanNum.setText(StringUtils2.toStringOrEmpty(adopt));
                    }

                }

                // Any other view type skips binding, and convertView is returned as it came in.
                break;
        }
        return convertView;
    }

    /**
     * Declares two recycling pools, but only type 0 is produced, as getItemViewType shows.
     */
    @Override
    public int getViewTypeCount() {
        return ItemViewTypeCount;
    }

    public void setBaseId(String baseId) {
        mBaseId = baseId;
    }

    public void setThemeId(String themeId) {
        mThemeId = themeId;
    }

    /**
     * Stores the list by reference (null empties the hot section) and redraws.
     */
    public void updateHotAnalysisData(List<Analysis> analysisHot) {
        mHotAnalysisData = analysisHot;
        notifyDataSetChanged();
    }
}
