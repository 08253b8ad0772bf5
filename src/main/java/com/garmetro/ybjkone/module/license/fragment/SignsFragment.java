/*
 * Reads signs/txt/signs.txt from the app assets, turns each line into a list of fields and shows
 * the rows through SignsAdapter in a RecyclerView that does not scroll itself. onCreateView calls
 * initViews before initData because initData uses rvSigns, which stays null until initViews
 * assigns it.
 */
package com.garmetro.ybjkone.module.license.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.fragment.BaseFragment;
import com.garmetro.ybjkone.module.license.adapter.SignsAdapter;
import com.garmetro.ybjkone.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交通信号 碎片
 */
public class SignsFragment extends BaseFragment {
    private RecyclerView rvSigns;
    private List<List<String>> mList = new ArrayList<>();
    private SignsAdapter mAdapter;

    @Override
    protected void initData() {
        String data = FileUtils2.readAssetText(mContext, "signs/txt/signs.txt");
        List<String> list = Arrays.asList(data.split("\n"));
        for (String item : list) {
            // Each line is split on a literal pipe, so "a|b|c" gives [a, b, c]. The pipe is
            // escaped because a bare "|" in a regex matches an empty pattern and would split
            // between every character. Trailing empty fields are dropped, so "a|b|" gives [a, b].
            mList.add(Arrays.asList(item.split("\\|")));
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止列表自身纵向滚动
            }
        };
        rvSigns.setLayoutManager(manager);
        mAdapter = new SignsAdapter(mContext, mList);
        rvSigns.setAdapter(mAdapter);
        rvSigns.addItemDecoration(new DividerItemDecoration(mContext, 1));
    }

    @Override
    protected void initViews() {
        rvSigns = (RecyclerView) findViewById(R.id.rv_signs);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContentView = mInflater.inflate(R.layout.fragment_signs, container, false);
        initViews();
        setListeners();
        initData();
        return mContentView;
    }

    @Override
    protected void setListeners() {

    }

}
