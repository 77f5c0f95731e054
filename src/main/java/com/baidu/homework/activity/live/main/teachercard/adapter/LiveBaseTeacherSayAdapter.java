/*
 * Feeds teacher items from a TeacherShowBlock into a RecyclerView. setData swaps in a new block
 * and source tag and forces a full rebind. onCreateViewHolder inflates the same item layout for
 * every row, and onBindViewHolder hands each teacherList entry, its position and the shared source
 * tag to TeacherSayViewHolder. setData and each overridden method first ask PatchProxy whether a
 * hot patch handles the call; if one does, they return its result and skip the body.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.live.main.teachercard.viewholder.TeacherSayViewHolder;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 老师说
 */
public class LiveBaseTeacherSayAdapter extends RecyclerView.Adapter {
    /**
     * Hot-patch hook consulted by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * Starts as an empty block rather than null, so the adapter can be attached before setData.
     * setData replaces this reference instead of copying the block.
     */
    private Indexoperatedata.TeacherShowBlock teacherBlock = new Indexoperatedata.TeacherShowBlock();
    private String sourceTag;

    public LiveBaseTeacherSayAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2421, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // The row count is the teacherList size, so positions 0 to size-1 index that list directly
        // in onBindViewHolder.
        return teacherBlock.teacherList.size();
    }

    public void setData(Indexoperatedata.TeacherShowBlock teacherBlock, String sourceTag) {
        if (PatchProxy.proxy(new Object[]{teacherBlock, sourceTag}, this, changeQuickRedirect, false, 2422, new Class[]{Indexoperatedata.TeacherShowBlock.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.teacherBlock = teacherBlock;
        this.sourceTag = sourceTag;
        // A full refresh is needed because both the list and the tag given to every holder may
        // have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2420, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder ignores viewType and always builds a
        // TeacherSayViewHolder.
        TeacherSayViewHolder viewHolder = (TeacherSayViewHolder) holder;
        viewHolder.bindData(teacherBlock.teacherList.get(position), position, sourceTag);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2419, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult.result;
        }
        View view = inflater.inflate(R.layout.live_base_layout_card_teachersay_item, parent, false);
        return new TeacherSayViewHolder(view);
    }
}
