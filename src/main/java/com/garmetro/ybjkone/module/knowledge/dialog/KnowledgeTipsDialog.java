/*
 * A bottom-anchored dialog that shows one knowledge point's name and HTML intro, with a button to
 * practise its related questions. The constructor inflates and binds the layout and sizes the
 * window. initData then looks up the related question ids through SQLiteManager, labels the button
 * with their count and joins the ids into a comma-separated string. Setters called after
 * construction change behaviour: setSupportThemeMode restyles the views at once, while the skip
 * flag and knowledge mode are read only when the button is tapped. The button either passes the
 * ids to a hosting ExerciseAndExamActivity or starts a new one with them as extras.
 */
package com.garmetro.ybjkone.module.knowledge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomToast;

import java.util.List;

/**
 * 文件描述:Knowledge的dialog
 */
public class KnowledgeTipsDialog extends Dialog {

    private static final String TAG = KnowledgeTipsDialog.class.getSimpleName();

    @BindView(R.id.tv_knowledge_name)
    TextView mKnowledgeNameTv;
    @BindView(R.id.tv_knowledge_content)
    TextView mKnowledgeContentTv;
    @BindView(R.id.btn_knowledge)
    TextView mKnowledgeBtn;
    @BindView(R.id.item_view)
    View mItemView;
    @BindView(R.id.divider_1)
    View mDivider1;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.img_knowledge)
    View mImg;
    private Context mContext;
    private AppExamKnow mAppExamKnow;
    /**
     * Comma-joined question ids built in initData. It stays null when no ids are found, and in
     * that case the button row is hidden.
     */
    private String baseIdStrings;
    /**
     * Sent as the skip_to_exercise_result extra when a new exercise activity is started. Defaults
     * to true.
     */
    private boolean isSkip = true;
    /**
     * When true and the dialog's context is an ExerciseAndExamActivity, a tap reloads that
     * activity instead of starting another.
     */
    private boolean isKnowledgeMode;

    public KnowledgeTipsDialog(@NonNull Context context,
                               AppExamKnow appExamKnow) {
        super(context);
        mContext = context;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_knowledge);
        // Binding has to follow setContentView so the views exist. initData at the end of the
        // constructor relies on these bound fields.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width comes from Variable.WIDTH, and the window is pinned to the bottom with a
        // transparent background so only the layout's own drawing shows.
        params.width = Variable.WIDTH;
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        this.mAppExamKnow = appExamKnow;
        initData();
    }

    private void initData() {
        // 知识点内容
        if (!StringUtils2.isNullOrEmpty(mAppExamKnow.getIntro())) {
            // 将 rgb(255, 0, 0) 换成十六进制颜色
            String intro = mAppExamKnow.getIntro().replace("rgb(255, 0, 0)", "#ff0000");
            GarmeTroUtils.fromHtml(mContext, mKnowledgeContentTv, intro, Variable.WIDTH / 2);
        }

        int id = mAppExamKnow.getId().intValue();
        // 知识点名称
        mKnowledgeNameTv.setText(mAppExamKnow.getName());

        List<String> baseIdList = SQLiteManager.instance().getSingleKnowledgeList(null, null, id);
        // A null or empty result shows a toast, hides the button row and returns early, leaving
        // baseIdStrings null.
        if (baseIdList == null || baseIdList.size() <= 0) {
            CustomToast.getInstance(mContext).showToast("暂无数据");
            setLinkBtnInvisiable();
            return;
        }

        // 相关试题
        mKnowledgeBtn.setText(String.format("相关试题（%d道）", baseIdList.size()));

        // Each id is appended with a trailing comma, then the last comma is cut. For ids 12 and 34
        // this builds "12,34,"; its length of 6 minus 1 is 5, so the substring is "12,34".
        StringBuilder sb = new StringBuilder();
        for (String baseId : baseIdList) {
            sb.append(baseId).append(",");
        }
        baseIdStrings = sb.toString();
        if (baseIdStrings.length() - ",".length() > 0) {
            baseIdStrings = baseIdStrings.substring(0, (baseIdStrings.length() - ",".length()));
        }
    }


    private void initViews() {
        ThemeBean.KYBThemeModeDayStandardBean themeBean = GarmeTroUtils.getCurrentThemeBean(mContext);

        // In night mode the intro is rendered again from the raw text, without the red-colour
        // replacement done in initData.
        if (SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index) == ThemeType.NIGHT.index) {
            GarmeTroUtils.fromHtml(mContext, mKnowledgeContentTv, mAppExamKnow.getIntro(), Variable.WIDTH / 2);
        }

        GarmeTroUtils.updateViewWithThemeMode(mContext, mKnowledgeBtn);
        GarmeTroUtils.updateViewWithThemeMode(mContext, mImg);

        // With no theme bean the layout's own colours stay. Otherwise each colour string is
        // parsed, and Color.parseColor throws on a malformed value.
        if (themeBean != null) {
            mItemView.setBackgroundColor(Color.parseColor(themeBean.getGlobalBackgroundColor()));
            mKnowledgeBtn.setTextColor(Color.parseColor(themeBean.getKnowledgeButtonTextColor()));
            mKnowledgeNameTv.setTextColor(Color.parseColor(themeBean.getGlobalTextColor()));
            mKnowledgeContentTv.setTextColor(Color.parseColor(themeBean.getGlobalTextColor()));
            mDivider.setBackgroundColor(Color.parseColor(themeBean.getGlobalSeperatorLineColor()));
            mDivider1.setBackgroundColor(Color.parseColor(themeBean.getGlobalSeperatorLineColor()));
        }
    }

    @OnClick({R.id.btn_knowledge, R.id.img_knowledge_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_knowledge:
                // The hosting exercise screen is reused only when knowledge mode was set. In every
                // other case a new ExerciseAndExamActivity gets the ids, title and skip flag as
                // extras, with exam_type 8.
                if (mContext instanceof ExerciseAndExamActivity && isKnowledgeMode) {
                    ((ExerciseAndExamActivity) mContext).initKnowledgeData(baseIdStrings, mAppExamKnow.getName());
                } else {
                    Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                    intent.putExtra("exam_type", 8);
                    intent.putExtra("baseid", baseIdStrings);
                    intent.putExtra("title", mAppExamKnow.getName());
                    intent.putExtra("skip_to_exercise_result", isSkip);
                    mContext.startActivity(intent);
                }
                // The dialog closes in both paths after the hand-off.
                dismiss();
                break;
            case R.id.img_knowledge_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Read only at tap time, so it can be set any time before the button is pressed.
     */
    public void setIsSkip(Boolean isSkip) {
        this.isSkip = isSkip;
    }

    public void setKnowledgeMode(boolean knowledgeMode) {
        isKnowledgeMode = knowledgeMode;
    }

    /**
     * Hides the whole button container and its divider, not just the button. The null check skips
     * this when the fields have not been bound.
     */
    public void setLinkBtnInvisiable() {
        if (mKnowledgeBtn != null) {
            findViewById(R.id.rl_btn_knowledge).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    /**
     * Theme styling is opt-in and runs only when this is called with true. Call it after
     * construction, since it overwrites colours on views that are already bound.
     */
    public void setSupportThemeMode(boolean isSupportThemeMode) {
        if (isSupportThemeMode) {
            initViews();
        }
    }
}
