/*
 * Shows one row per group in mDataBean.getContent(), which is a list of lists. The first entry's
 * image is the row's header picture, and a nested vertical list built by KmOneInfoItemAdapter
 * shows every entry in the group. Tapping the header picture opens the first entry's url. The
 * three app schemes checked below go to GarmeTroUtils.schemeStartActivity, and any other url goes
 * to LinkWebviewActivity.
 */
package com.garmetro.ybjkone.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.bean.KmOneInfoBean;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 科目一的考试项目父级Adapter
 */

public class KmOneInfoAdapter extends RecyclerView.Adapter<KmOneInfoAdapter.KmOneInfoViewHolder> {

    public static final String TAG = KmOneInfoAdapter.class.getSimpleName();
    private Context mContext;
    private KmOneInfoBean.DataBean mDataBean;

    public KmOneInfoAdapter(Context context, KmOneInfoBean.DataBean dataBean) {
        this.mContext = context;
        this.mDataBean = dataBean;
    }

    public class KmOneInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item_first_pic)
        ImageView mItemFirstPic;
        @BindView(R.id.recycler_km_one_info)
        RecyclerView mRecyclerView;

        public KmOneInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public KmOneInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_km_one_info, parent, false);
        return new KmOneInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KmOneInfoViewHolder holder, int position) {
        // Each group must hold at least one entry, since index 0 is read for the header.
        List<KmOneInfoBean.DataBean.ContentBean> contentBeanList =mDataBean.getContent().get(position);
        //第一张图的url地址
        final String url = contentBeanList.get(0).getUrl();
        //第一张图的图片地址
        String imgUrl = contentBeanList.get(0).getImg();
        ImageUtils.loadImage(mContext, imgUrl, holder.mItemFirstPic);
        //子项
        KmOneInfoItemAdapter itemAdapter = new KmOneInfoItemAdapter(mContext, contentBeanList);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Turned off so the inner list does not scroll on its own inside the outer one.
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.mRecyclerView.setAdapter(itemAdapter);
        holder.mItemFirstPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                try {
                    // A url that fails to parse leaves intent null, and the tap then does nothing,
                    // web links included.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                }
                if (intent != null) {
                    if (url.startsWith("ybjk://") || url.startsWith("ybjkone://") || url.startsWith("ybjkfour://")) {
                        GarmeTroUtils.schemeStartActivity(mContext, intent);
                    } else {
                        // The raw url string, not the parsed intent, is passed on to the web
                        // screen under "default_url".
                        goToWeb(url);
                    }
                }
            }
        });
    }

    private void goToWeb(String url) {
        Intent intent =  new Intent(mContext, LinkWebviewActivity.class);
        intent.putExtra("default_url", url);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // mDataBean and its content list must be non-null; the row count is the number of groups.
        return mDataBean.getContent().size();
    }
}
