/*
 * Shows a list of strings as a full-width bottom sheet with a cancel entry. All setup runs in the
 * constructor, so the list view exists as soon as the object does and setOnItemClickListener may
 * be called before show(). Item clicks go only to the caller's listener, while the cancel text
 * dismisses the dialog.
 */
package com.garmetro.ybjkone.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.utils.DensityUtil;

import java.util.List;

public class ListDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvCancel;
    private ListView mListView;

    /**
     * requestWindowFeature must come before setContentView, or the window rejects it. The width is
     * set to the value from DensityUtil.getWidthInPx, and the dialog gets bottom gravity and a
     * transparent background, so only the layout's own drawing shows.
     */
    public ListDialog(Context context, List<String> mList) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) DensityUtil.getWidthInPx(mContext);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogWindowAnim);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        mListView = (ListView) findViewById(R.id.listView);
        // Each string is bound into the R.id.tvButton view of R.layout.item_list_dialog, in list
        // order.
        mListView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_list_dialog, R.id.tvButton, mList));
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Only forwards to the list view; selecting an item does not dismiss the dialog, so the
     * listener must do it if needed.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
}
