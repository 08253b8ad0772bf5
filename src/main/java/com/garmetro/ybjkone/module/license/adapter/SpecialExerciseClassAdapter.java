/*
 * Feeds an expandable list of exercise categories, matching groups and children by index, so child
 * list i belongs to group i. Each group shows an icon, a name and an arrow that changes with the
 * expanded state; each child shows a topic name and its question count. It also answers the
 * docking list's question about where a position sits within its group, reading the expanded state
 * from the ExpandableListView passed in. updateChildSepcialList can later replace the child data,
 * and the refresh it triggers is posted through a Handler.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.module.license.bean.SpecialExerciseGroupBean;
import com.garmetro.ybjkone.widget.dockingexpandable.controller.IDockingController;

import java.util.ArrayList;
import java.util.List;

public class SpecialExerciseClassAdapter extends BaseExpandableListAdapter implements IDockingController {
    private Context mContext;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter,
     * and that thread must have one.
     */
    private Handler handler;
    private List<SpecialExerciseGroupBean> mSepcialExerciseGroupList;
    /**
     * Index i holds the children of group i.
     */
    private List<List<AppExamZx>> mSepcialExerciseChildList;
    private LayoutInflater mInflater;
    /**
     * Read only to ask whether a group is expanded.
     */
    private ExpandableListView mListView;

    public SpecialExerciseClassAdapter(Context mContext,List<SpecialExerciseGroupBean> groupList,List<List<AppExamZx>> childList,ExpandableListView mListView) {
        this.mContext=mContext;
        this.mListView=mListView;
        this.mInflater=LayoutInflater.from(mContext);
        handler = new Handler();
        // Both lists are null on a new object, so each branch creates a new list. The outer lists
        // are copied, while the inner child lists stay the same objects the caller passed.
        if (mSepcialExerciseGroupList == null) {
            mSepcialExerciseGroupList = new ArrayList<SpecialExerciseGroupBean>();
        } else {
            mSepcialExerciseGroupList.clear();
        }
        mSepcialExerciseGroupList.addAll(groupList);
        if (mSepcialExerciseChildList == null) {
            mSepcialExerciseChildList = new ArrayList<List<AppExamZx>>();
        } else {
            mSepcialExerciseChildList.clear();
        }
        mSepcialExerciseChildList.addAll(childList);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSepcialExerciseChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from getSpeID and group ids from getSpecialType. hasStableIds returns
        // true, which tells the list view these ids identify the same item across data changes.
        return mSepcialExerciseChildList.get(groupPosition).get(childPosition).getSpeID();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder=null;
        // A recycled view carries its holder in its tag, so the view lookups happen only once per
        // inflated view.
        if(convertView==null){
            holder=new ChildHolder();
            convertView=mInflater.inflate(R.layout.classification_child_item_list,null);
            holder.tvChildSepcialName=(TextView) convertView.findViewById(R.id.tv_reportName);
            holder.tvSubjectCount=(TextView) convertView.findViewById(R.id.tv_reportCount);
            holder.viewChildNext=(ImageView) convertView.findViewById(R.id.view_reportSign);
            convertView.setTag(holder);
        }else{
            holder= (ChildHolder) convertView.getTag();
        }

        if(mSepcialExerciseChildList!=null&&mSepcialExerciseChildList.get(groupPosition)!=null){
            AppExamZx appExamZx = mSepcialExerciseChildList.get(groupPosition).get(childPosition);
            if(appExamZx!=null){
                holder.tvChildSepcialName.setText(appExamZx.getSpeName());
                // The count is shown with 题 appended, so 25 becomes "25题".
                holder.tvSubjectCount.setText(appExamZx.getCount()+"题");
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a group index past the end of the child lists or for a null entry, so such
        // a group shows no child rows.
        return mSepcialExerciseChildList!=null&&groupPosition<mSepcialExerciseChildList.size()&&mSepcialExerciseChildList.get(groupPosition)!=null?mSepcialExerciseChildList.get(groupPosition).size():0;
    }

    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // A childPosition of -1 stands for a group header. A collapsed group's header returns 1,
        // the last child returns 2 and other positions return 3. An expanded group's header also
        // returns 3, unless the group has no children: then getChildrenCount minus one is -1,
        // which matches, and it returns 2.
        if (childPosition == -1 && !mListView.isGroupExpanded(groupPosition)) {
            // Header of a collapsed group
            return 1;
        } else {
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                // This is the last view of its group
                return 2;
            } else {
                return 3;
            }
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSepcialExerciseGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mSepcialExerciseGroupList!=null?mSepcialExerciseGroupList.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mSepcialExerciseGroupList.get(groupPosition).getSpecialType();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder=null;
        if(convertView==null){
            holder=new GroupHolder();
            convertView=mInflater.inflate(R.layout.classification_group_item_list,null);
            holder.ivIdot=(ImageView) convertView.findViewById(R.id.iv_idot);
            holder.tvGroupSepcialName=(TextView) convertView.findViewById(R.id.tv_class);
            holder.ivGroupNext=(ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(holder);
        }else{
            holder= (GroupHolder) convertView.getTag();
        }
        if(mSepcialExerciseGroupList!=null){
            SpecialExerciseGroupBean bean = mSepcialExerciseGroupList.get(groupPosition);
            if(bean!=null){
                holder.ivIdot.setImageResource(bean.getSpecialImg());
                holder.tvGroupSepcialName.setText(bean.getSpecialName());
                holder.ivGroupNext.setVisibility(View.VISIBLE);
                // The arrow image is reset on every bind, because a recycled header may come from
                // a group in the other state.
                if(isExpanded){
                    holder.ivGroupNext.setImageResource(R.drawable.ic_pull_province);
                }else {
                    holder.ivGroupNext.setImageResource(R.drawable.ic_next_province);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Replaces every child list in place and leaves the groups alone, so the new child list i is
     * shown under group i.
     */
    public void updateChildSepcialList(final List<List<AppExamZx>> updateList) {
        if (mSepcialExerciseChildList != null) {
            mSepcialExerciseChildList.clear();
        } else {
            mSepcialExerciseChildList = new ArrayList<List<AppExamZx>>();
        }
        mSepcialExerciseChildList.addAll(updateList);
        // notifyDataSetChanged runs later as a message on the handler's thread, after both lists
        // have already been replaced.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SpecialExerciseClassAdapter.this.notifyDataSetChanged();
            }
        });
    }

    class GroupHolder{
        ImageView ivIdot,ivGroupNext;
        TextView tvGroupSepcialName;
    }

    class ChildHolder{
        TextView tvChildSepcialName,tvSubjectCount;
        ImageView viewChildNext;
    }
}
