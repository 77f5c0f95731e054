/*
 * Lists knowledge-map entries as RecyclerView rows, each with a title, a formatted time and a
 * picture. Items whose type is "17" use a title layout with a divider and a prefix; all other
 * items use a plain layout. getItemViewType chooses 1 or 2, createHolder inflates the matching
 * layout, and Holder records that type so bindHolder knows which extra views exist. A tap on a row
 * passes that item's t to the callback set through setClickCallback. setData replaces the list and
 * triggers a full rebind, and each overridden or public method except the setter first defers to
 * PatchProxy when a replacement body is registered.
 */
package com.syronix.airclass.live.playback.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.LessonLogUtil;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PlaybackKeyPointListAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Both the constructor and setData store the caller's list by reference.
     */
    private List<Videomap.KnowledgeMapItem> knowledgeItems = new ArrayList<>();
    /**
     * Raw type. setClickCallback is the only writer, and it takes a ResultCallback16<Integer>.
     */
    private ResultCallback16 clickCallback;

    public PlaybackKeyPointListAdapter(Context context, List<Videomap.KnowledgeMapItem> list) {
        this.context = context;
        this.knowledgeItems = list;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19333, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Gives zero rows for an empty list and the list size otherwise.
        return knowledgeItems.size() > 0 ? knowledgeItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19334, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // For example, an item with type "17" returns 2 and gets the title layout. Type "5" or a
        // null type returns 1, and a null type does not throw because equals is called on the
        // literal.
        if ("17".equals(knowledgeItems.get(position).type)) {
            return 2;
        } else {
            return 1;
        }
    }

    public Holder createHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 19331, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (proxyResult.isSupported) {
            return (Holder) proxyResult.result;
        }
        // getItemViewType only produces 1 or 2, and each maps to one layout. The root is inflated
        // without a parent.
        View itemview = null;
        if (i == 1) {
            itemview = LayoutInflater.from(context).inflate(R.layout.lesson_ppt_preview_studyseg_item, null);
        } else if (i == 2) {
            itemview = LayoutInflater.from(context).inflate(R.layout.lesson_ppt_preview_studyseg_titleitem, null);
        }
        // The type is passed on so the Holder looks up only the views that exist in that layout.
        return new Holder(itemview, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        if (PatchProxy.proxy(new Object[]{recyclerHolder, new Integer(i)}, this, changeQuickRedirect, false, 19336, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindHolder((Holder) recyclerHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 19337, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createHolder(viewGroup, i);
    }


    public void setClickCallback(ResultCallback16<Integer> callback) {
        this.clickCallback = callback;
    }

    public void setData(List<Videomap.KnowledgeMapItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 19335, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.knowledgeItems = items;
        notifyDataSetChanged();
    }

    public void bindHolder(Holder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19332, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Title, time and picture are set for both layouts. formatTime receives t, and the picture
        // binds whatever TextUtil.getBigPic returns for pid.
        holder.titleText.setText(knowledgeItems.get(position).title);
        holder.timeText.setText(LessonLogUtil.formatTime(knowledgeItems.get(position).t));
        holder.picture.bind(TextUtil.getBigPic(knowledgeItems.get(position).pid));

        // Title rows also set the prefix and overwrite the title above with titleContent. The
        // divider is hidden only at position 0, so a title in the first row shows no divider.
        if (holder.viewType == 2) {
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.prefixText.setText(knowledgeItems.get(position).titlePrefix);
            holder.titleText.setText(knowledgeItems.get(position).titleContent);
        }

        // The listener captures position as it was at bind time, not the holder's current adapter
        // position, so it reports the item at that index.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19338, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the item's t to the callback. clickCallback must already be set, since it
                // is called without a null check.
                clickCallback.callback(knowledgeItems.get(position).t);
            }
        });
    }


    /**
     * Holds the view references for one row. divider and prefixText are looked up only for view
     * type 2 and stay null for type 1, which matches bindHolder touching them only when viewType
     * is 2.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View divider;
        private RelativeLayout clickArea;
        private RecyclingImageView picture;
        private TextView timeText, titleText, prefixText;
        public int viewType;

        public Holder(View itemView, int type) {
            super(itemView);
            viewType = type;
            if (viewType == 2) {
                divider = itemView.findViewById(R.id.studyseg_item_divider);
                prefixText = (TextView) itemView.findViewById(R.id.studyseg_item_title_index);
            }
            clickArea = (RelativeLayout) itemView.findViewById(R.id.studyseg_item_listener_wrap);
            picture = (RecyclingImageView) itemView.findViewById(R.id.studyseg_item_image);
            timeText = (TextView) itemView.findViewById(R.id.studyseg_item_time);
            titleText = (TextView) itemView.findViewById(R.id.studyseg_item_title);

        }
    }

}
