/*
 * Feeds the videos list of a VideoBlock into a RecyclerView, one YiKeViewHolder per entry, each
 * built from a single item layout. setData replaces the block and triggers a full rebind, and
 * onBindViewHolder passes each video with its position to its holder. setData and each overridden
 * method return early with the hot-patch result when PatchProxy reports that a patch handles the
 * call.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.live.main.teachercard.viewholder.YiKeViewHolder;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveBaseYiKeVideoAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * Holds an empty block until setData, so the adapter can be attached before any data arrives.
     */
    private Indexoperatedata.VideoBlock videoBlock = new Indexoperatedata.VideoBlock();

    public LiveBaseYiKeVideoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2426, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // The item count equals the videos size, and bind positions index that list directly.
        return videoBlock.videos.size();
    }

    public void setData(Indexoperatedata.VideoBlock videoBlock) {
        if (PatchProxy.proxy(new Object[]{videoBlock}, this, changeQuickRedirect, false, 2423, new Class[]{Indexoperatedata.VideoBlock.class}, Void.TYPE).isSupported) {
            return;
        }
        this.videoBlock = videoBlock;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i)}, this, changeQuickRedirect, false, 2425, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder comes from onCreateViewHolder, which returns a YiKeViewHolder whatever the
        // viewType, so this cast holds.
        YiKeViewHolder viewHolder = (YiKeViewHolder) holder;
        viewHolder.bindData(videoBlock.videos.get(i), i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2424, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed so the layout params from the item XML are resolved against it.
        View view = inflater.inflate(R.layout.live_base_layout_card_yike_video_top, parent, false);
        return new YiKeViewHolder(view);
    }
}
