/*
 * Shows exercise entries in a RecyclerView, one row per item with its type name and a start-time
 * label. Tapping a row logs a stat event and reports that item's start time through the click
 * callback. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to
 * createHolder and bindHolder. setData swaps the whole list and requests a full rebind. Each
 * overridden or public method first asks PatchProxy whether a replacement body is registered on
 * changeQuickRedirect, and returns that result when isSupported is true. The click callback must
 * be set before any row is tapped, because the listener calls it without a null check.
 */
package com.syronix.airclass.live.playback.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: the constructor and setData store the caller's list itself, so the
     * caller's later edits show up here after a notify call.
     */
    private List<Videomap.ExerciseNewListItem> items = new ArrayList<>();
    private Context context;
    private ResultCallback16<Integer> clickCallback;
    private PlaybackConfig4 pageContext;

    public QuestionAdapter(Context context, List<Videomap.ExerciseNewListItem> list, PlaybackConfig4 pageContext) {
        this.context = context;
        this.items = list;
        this.pageContext = pageContext;
    }

    public void setClickCallback(ResultCallback16<Integer> callback) {
        this.clickCallback = callback;
    }

    @Override
    public int getItemCount() {
        // When a replacement is installed and reports isSupported, its result is returned and the
        // body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19262, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Same as items.size(), so an empty list gives 0 rows.
        return items.size() > 0 ? items.size() : 0;
    }

    public void bindHolder(final Holder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19261, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.typeText.setText(items.get(position).exerciseTypeName);
        // The label is a fixed prefix followed by formatTime of startTime narrowed to int; a click
        // sends that same narrowed value to the callback.
        holder.timeText.setText("做题时段：" + LessonLogUtil.formatTime((int) items.get(position).startTime));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19266, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the item at the holder's adapter position at click time rather than the
                // bound position, so a row that moved since binding still logs and reports its own
                // item.
                LessonLogUtil.logEvent(LiveStatEvents.replayInteractiveCardEntry, pageContext, "problemID", items.get(holder.getAdapterPosition()).exerciseId + "");
                // Hands the narrowed start time to whatever was passed to setClickCallback.
                clickCallback.callback((int) items.get(holder.getAdapterPosition()).startTime);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        if (PatchProxy.proxy(new Object[]{recyclerHolder, new Integer(i)}, this, changeQuickRedirect, false, 19264, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindHolder((Holder) recyclerHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 19265, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createHolder(viewGroup, i);
    }

    public Holder createHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 19260, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (proxyResult.isSupported) {
            return (Holder) proxyResult.result;
        }
        // Every row uses the same layout, so viewType is ignored. Inflating with a null parent
        // means the inflater does not apply the layout_ attributes on the item's root.
        View itemview = LayoutInflater.from(context).inflate(R.layout.lesson_playback_question_item, null);
        return new Holder(itemview);
    }


    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setData(List<Videomap.ExerciseNewListItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 19263, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Finds the three views once per inflated row, so binding only sets text and a listener.
     */
    public static class Holder extends RecyclerView.ViewHolder implements BaseListAdapter.ItemHolder {

        TextView timeText, typeText;
        LinearLayout rootLayout;

        public Holder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.playback_question_time);
            typeText = (TextView) itemView.findViewById(R.id.playback_question_type);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.playback_question_root);
        }
    }
}
