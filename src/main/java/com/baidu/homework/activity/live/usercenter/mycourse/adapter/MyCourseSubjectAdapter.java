/*
 * Shows a row of selectable buttons, one per subject or one per course type from a
 * Studentcourselistv1 response, depending on listType. Callers set the data, the list type and the
 * selected position, and each setter triggers a full rebind; a button is marked selected when its
 * position equals selectedPosition. A tap only reports the position and list type to
 * SubjectSelectListener, and the highlight does not move until a caller passes the new position to
 * setSelectedPosition.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.Studentcourselistv1;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyCourseSubjectAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before the RecyclerView asks for a count, since getItemCount and bindItem read
     * its lists without a null check.
     */
    public Studentcourselistv1 courseData;
    private Context context;
    private SubjectSelectListener itemClickListener;
    /**
     * Defaults to 0, so the first button shows as selected until a caller changes it.
     */
    private int selectedPosition;
    /**
     * 0 selects the subject list; any other value selects the course-type list.
     */
    private int listType;

    public MyCourseSubjectAdapter(Context context) {
        this.context = context;
    }

    public void setCourseData(Studentcourselistv1 data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3073, new Class[]{Studentcourselistv1.class}, Void.TYPE).isSupported) {
            return;
        }
        courseData = data;
        notifyDataSetChanged();
    }

    public void setListType(int listType) {
        if (PatchProxy.proxy(new Object[]{new Integer(listType)}, this, changeQuickRedirect, false, 3074, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.listType = listType;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3075, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public MyViewHolder createSubjectViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3076, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        if (result.isSupported) {
            return (MyViewHolder) result.result;
        }
        // Inflated without a parent; the holder looks up the button once so later binds reuse it.
        View convertView = View.inflate(context, R.layout.item_subject, null);
        return new MyViewHolder(convertView);
    }

    public void bindItem(final MyViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3077, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with listType 1 and selectedPosition 2, the third button shows
        // courseTypeList.get(2).typeName and is the only one marked selected.
        if (listType == 0) {
            Studentcourselistv1.SubjectListItem item = courseData.subjectList.get(position);
            holder.button.setText(item.subjectName);
        } else {
            Studentcourselistv1.CourseTypeListItem item = courseData.courseTypeList.get(position);
            holder.button.setText(item.typeName);
        }
        holder.button.setSelected(position == selectedPosition);
        // Each bind installs a new listener that captures this bind's position, so a recycled
        // holder reports its current row; listType is read when the click happens.
        holder.button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3081, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onSelected(position, listType);
                }
            }
        });
    }

    public void setItemClickListener(SubjectSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3078, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the same list bindItem reads for the current listType, so every bound position
        // stays within that list.
        if (listType == 0) {
            return courseData.subjectList.size();
        }
        return courseData.courseTypeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 3079, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder comes from onCreateViewHolder, so the cast to MyViewHolder holds.
        bindItem((MyViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 3080, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createSubjectViewHolder(viewGroup, i);
    }

    public interface SubjectSelectListener {
        void onSelected(int subjectPos, int listType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Button button;

        MyViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.course_subject_btn);
        }
    }
}
