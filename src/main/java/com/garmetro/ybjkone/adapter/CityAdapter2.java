/*
 * Feeds a ListView with PCA entries in list order. A name of exactly one character is a
 * non-clickable index header, and any other name is a city row. Tapping a city row posts RxBean
 * code 10041 with that PCA on the default RxBus. selectPos marks one city row with a check icon
 * and is changed through notifySelectPosition.
 */
package com.garmetro.ybjkone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;

import java.util.List;

/**
 * 城市列表的适配器
 */

public class CityAdapter2 extends BaseAdapter {
    private Context context;// 上下文
    private List<PCA> list;// 数据
    /**
     * Index of the checked row; -1 means no row is checked.
     */
    private int selectPos;
    private CityAdapter2.ViewHolder viewHolder;

    public CityAdapter2(Context context, List<PCA> list, int selectPos) {
        this.context = context;
        this.list = list;
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final String item = list.get(position).getDiquName();
        viewHolder = new CityAdapter2.ViewHolder();
        // A one-character name, such as a letter heading, is a header; a name of length 0 counts
        // as a city row.
        if (item.length()==1){
            view = LayoutInflater.from(context).inflate(
                    R.layout.index_city_item_list, null);
            viewHolder.indexTv = (TextView) view.findViewById(R.id.indexTv);
            viewHolder.indexTv.setText(list.get(position).getDiquName());
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.school_item_list, null);
            viewHolder.itemTv = (TextView) view
                    .findViewById(R.id.itemTv);
            viewHolder.itemTv.setText(list.get(position).getDiquName());
            viewHolder.ivSchoolSelect = (ImageView) view
                    .findViewById(R.id.iv_school_select);
            if (selectPos != -1 && selectPos == position) {
                viewHolder.ivSchoolSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSchoolSelect.setVisibility(View.GONE);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header rows post nothing, which matches isEnabled below.
                if (item.length() != 1) {
                    RxBus.getDefault().post(RxBean.instance(10041, list.get(position)));
                }
            }
        });
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        String item = list.get(position).getDiquName();
        // Returning false keeps the ListView from treating header rows as clickable items.
        if (item.length() == 1) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    /**
     * Pass -1 to clear the check; the full refresh rebinds every visible row.
     */
    public void notifySelectPosition(int sPos) {
        selectPos = sPos;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView indexTv;
        private TextView itemTv;
        private ImageView ivSchoolSelect;
    }
}
