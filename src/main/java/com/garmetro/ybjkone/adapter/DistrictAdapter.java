/*
 * Shows districts as tappable labels in a RecyclerView and gives the selected one a filled
 * background. A tap posts RxBean code 10040 with the PCA on the default RxBus but does not move
 * the selection itself; selectDistrict or setSelectedPosition does that.
 */
package com.garmetro.ybjkone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;

import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ViewHolder> {

    private List<PCA> mDistrictList;
    /**
     * -1 means no district is highlighted.
     */
    private int mSelectedPosition = -1;
    public DistrictAdapter(List<PCA> districtList) {
        mDistrictList = districtList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_district_name);
        }
    }

    @Override
    public int getItemCount() {
        return mDistrictList == null ? 0 : mDistrictList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PCA pca = mDistrictList.get(position);
        if (mSelectedPosition == position){
            holder.name.setBackgroundResource(R.drawable.square_stroke_grey_solid_bg);
        }else {
            holder.name.setBackgroundResource(R.drawable.square_stroke_grey_bg);
        }
        holder.name.setText(pca.getDiquName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight changes only when a caller later calls selectDistrict or
                // setSelectedPosition.
                RxBus.getDefault().post(RxBean.instance(10040, pca));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.district_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the index without refreshing; the caller must notify the adapter before the change
     * shows.
     */
    public void setSelectedPosition(int position){
        mSelectedPosition = position;
    }

    /**
     * Highlights the first district whose code equals pcaCode. If none matches, the previous
     * selection stays, and a null list leaves everything unchanged.
     */
    public void selectDistrict(int pcaCode){
        if (mDistrictList != null){
            for (int i = 0; i < mDistrictList.size(); i++) {
                if (pcaCode == mDistrictList.get(i).getPcaCode()){
                    mSelectedPosition = i;
                    break;
                }
            }
            // Refreshes all rows so the old highlight is cleared and the new one is drawn.
            this.notifyDataSetChanged();
        }
    }

}
