/*
 * List adapter for city search results. Each PCA becomes a school_item_list row showing its
 * district name, with the check icon visible only on the row whose position equals selectPos.
 * updateSelectCity swaps the list and the selected index together and refreshes the list.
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

import java.util.List;

/**
 * 城市搜索结果的适配器. Rows look like the city list rows; the row at selectPos carries the check
 * mark. A tap is handled by the list's item click listener.
 */
public class SearchCityAdapter extends BaseAdapter {
    private Context context;
    private List<PCA> list;
    /**
     * -1 matches no position, so no row is checked until updateSelectCity sets one.
     */
    private int selectPos = -1;

    public SearchCityAdapter(Context context, List<PCA> list) {
        this.context = context;
        this.list = list;
    }

    public void updateSelectCity(List<PCA> list, int selectPos) {
        this.list = list;
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled row views are reused; only a missing row is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.school_item_list, parent, false);
        }
        TextView itemTv = (TextView) view.findViewById(R.id.itemTv);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_school_select);
        itemTv.setText(list.get(position).getDiquName());
        // Visibility is set both ways on every bind, so a recycled row that was checked loses its
        // mark.
        ivSelect.setVisibility(position == selectPos ? View.VISIBLE : View.GONE);
        return view;
    }
}
