/*
 * Shows an update prompt whose title carries the month from TimeUtils.getMonth() and whose body is
 * picked by getContent() from the last digit of TimeUtils.getDay(). The view is built in onCreate,
 * so texts and listeners are only set once the dialog is shown. The update button runs the
 * caller's listener and the cancel button dismisses.
 */
package com.garmetro.ybjkone.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.utils.TimeUtils;

/**
 * Describe: 更新对话框
 */

public class DownloadYBJKDialog extends AlertDialog {
    /**
     * Set in the constructor and attached unchanged to the update button, so whatever happens on
     * update, including dismissing, is up to the caller.
     */
    private View.OnClickListener mOnClickListener;

    public DownloadYBJKDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.UpdateDialog);
        this.mOnClickListener = onClickListener;
    }

    /**
     * Keeps only the last digit of the day value, so each value maps to one of ten fixed texts;
     * for example 23 % 10 = 3 picks the third text, and 10, 20 or 30 give 0 and fall to the
     * default text.
     */
    private String getContent() {
        String content = "";
        int day = TimeUtils.getDay();
        day = day % 10;
        switch (day) {
            case 1:
                content = "升级完整版星途驾考，领取百元学车红包！";
                break;
            case 2:
                content = "下载完整版星途驾考，免费领千万学员称赞的驾考秘笈！";
                break;
            case 3:
                content = "星途驾考APP完整版，全国近万家知名驾校推荐学员使用。";
                break;
            case 4:
                content = "星途驾考完整版已同步最新题库与科目视频，立即下载体验！";
                break;
            case 5:
                content = "下载完整版星途驾考，体验轻松约车练车、科目保过等功能~";
                break;
            case 6:
                content = "百万汽车教练员推荐下载星途驾考，从备考到拿证轻松搞定！";
                break;
            case 7:
                content = "下载完整版星途驾考，秘笈更多，题库更新，学车很轻松！";
                break;
            case 8:
                content = "满分学霸正在星途驾考APP分享通关秘笈 ，下载去围观吧！";
                break;
            case 9:
                content = "已有100000+学员使用星途驾考完整版，快去瞅瞅大家在聊啥！";
                break;
            default:
                content = "驾考模式全面改革，一手驾考动态尽在星途驾考完整版>>";
                break;
        }
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_ybjk);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        Button btnUpdate = (Button) findViewById(R.id.btn_update);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);

        // The month number is joined directly in front of the fixed suffix, with no padding or
        // formatting.
        tvTitle.setText(TimeUtils.getMonth() + "月新版来了");
        tvContent.setText(getContent());

        // No dismiss() happens here, unlike the cancel button, so the dialog stays open unless the
        // listener closes it.
        btnUpdate.setOnClickListener(mOnClickListener);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
