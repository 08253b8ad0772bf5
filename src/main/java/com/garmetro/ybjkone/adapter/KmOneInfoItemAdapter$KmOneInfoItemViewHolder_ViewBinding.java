/*
 * Connects the fields of a list-row view holder to the views inside its row layout by resource id,
 * and releases them again. The constructor fills all six fields at once, and unbind() nulls them
 * and the stored target, so each binding can be cleared only once.
 */
package com.garmetro.ybjkone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;

public class KmOneInfoItemAdapter$KmOneInfoItemViewHolder_ViewBinding implements Unbinder {
  private KmOneInfoItemAdapter.KmOneInfoItemViewHolder target;

  @UiThread
  public KmOneInfoItemAdapter$KmOneInfoItemViewHolder_ViewBinding(
      KmOneInfoItemAdapter.KmOneInfoItemViewHolder target, View source) {
    this.target = target;

    // A findRequired call throws when the id is absent from source; the quoted string names the
    // field in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_km_one_title, "field 'mTitleTv'", TextView.class);
    target.mPicImg = Utils.findRequiredViewAsType(source, R.id.img_km_one_pic, "field 'mPicImg'", ImageView.class);
    target.mItemView = Utils.findRequiredView(source, R.id.rl_item_info, "field 'mItemView'");
    target.mDivider = Utils.findRequiredView(source, R.id.item_divider, "field 'mDivider'");
    target.mEndDivider = Utils.findRequiredView(source, R.id.all_divider, "field 'mEndDivider'");
    target.mLastDivider = Utils.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KmOneInfoItemAdapter.KmOneInfoItemViewHolder target = this.target;
    // The target field is set to null on the next line, so a second call to unbind() always lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPicImg = null;
    target.mItemView = null;
    target.mDivider = null;
    target.mEndDivider = null;
    target.mLastDivider = null;
  }
}
