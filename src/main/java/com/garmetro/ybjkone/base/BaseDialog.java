/*
 * Base dialog that keeps the context it was built with and listens to its own dismissal. onCreate
 * registers the dialog as its own dismiss listener, so subclasses that override onDismiss are
 * called on every dismissal. Subclasses supply init().
 */
package com.garmetro.ybjkone.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.Unbinder;

@Keep
public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected Context mContext;
    protected Unbinder mUnbinder;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting itself as listener means a listener set before onCreate is replaced here.
        setOnDismissListener(this);
    }

    protected abstract void init();

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * 右侧按钮事件监听
     */
    public interface OnRightListener {
        /**
         * 点击右侧按钮事件回调
         *
         * @param position position
         * @param content  content
         */
        void onRightClick(int position, String content);
    }
}
