/*
 * Binds the two views of a KmOneInfoViewHolder. The constructor finds them in the row view by id
 * and stores them in the holder's fields, and unbind clears both fields and the held target.
 */
package com.garmetro.ybjkone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;

public class KmOneInfoAdapter$KmOneInfoViewHolder_ViewBinding implements Unbinder {
    private KmOneInfoAdapter.KmOneInfoViewHolder target;

    @UiThread
    public KmOneInfoAdapter$KmOneInfoViewHolder_ViewBinding(KmOneInfoAdapter.KmOneInfoViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the view is missing or of another type,
        // and the message names the field.
        target.mItemFirstPic = Utils.findRequiredViewAsType(source, R.id.img_item_first_pic, "field 'mItemFirstPic'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_km_one_info, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KmOneInfoAdapter.KmOneInfoViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the next call takes the throwing
        // branch above.
        this.target = null;

        target.mItemFirstPic = null;
        target.mRecyclerView = null;
    }
}
