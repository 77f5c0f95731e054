/*
 * Binds each knowledge-point item to a list row showing its title, its t value formatted as a
 * time, and an image derived from its pid, and forwards row taps to a listener. onCreateViewHolder
 * delegates to createHolder, which looks up a row's views once. bindView delegates to bindItem,
 * which fills those views for one item. The listener field is read at tap time, so it must be set
 * through setItemClickListener before a row is tapped.
 */
package com.baidu.homework.activity.live.lesson.detail.chapterkeypoint;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.PlaybackUtil;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.common.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyPointAdapter extends BaseListAdapter {

    private KeyPointActivity.KeyPointItemClickListener itemClickListener;

    private List<Lessondetail.KnowledgeMapItem> items = new ArrayList<Lessondetail.KnowledgeMapItem>();

    public KeyPointAdapter(Context context, List<Lessondetail.KnowledgeMapItem> list) {
        super(context, R.layout.keypoint_list_item_activity);

        // Keeps the caller's list reference rather than copying it.
        items = list;
    }

    public void setItemClickListener(KeyPointActivity.KeyPointItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A list size is never negative, so this returns the size as it is, and an empty list
        // gives 0 rows.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getKnowledgeItem(position);
    }

    public Lessondetail.KnowledgeMapItem getKnowledgeItem(int position) {
        // A null list yields null. Otherwise position must lie within 0 to size minus 1.
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void bindView(final int position, ViewHolder2 holder, Object objItem) {
        // The casts rely on the holder coming from createHolder and the item from
        // getKnowledgeItem.
        bindItem(position, (KeyPointViewHolder) holder, (Lessondetail.KnowledgeMapItem) objItem);
    }

    @Override
    public ViewHolder2 onCreateViewHolder(View view, int position) {
        return createHolder(view, position);
    }

    public void bindItem(final int position, KeyPointViewHolder holder, final Lessondetail.KnowledgeMapItem item) {
        holder.titleView.setText(item.title);
        holder.timeView.setText(PlaybackUtil.formatTime(item.t));
        holder.imageView.bind(TextUtil.getBigPic(item.pid), 0, 0);
        // Each bind sets a new click listener, replacing the previous item's listener when a row
        // view is reused.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the item's t, the same value shown as the time text, not
                // the row position.
                itemClickListener.onItemClick(item.t);
            }
        });
    }

    public KeyPointViewHolder createHolder(View convertView, int position) {
        KeyPointViewHolder holder = new KeyPointViewHolder();
        holder.container = (RelativeLayout) convertView.findViewById(R.id.top_layout);
        holder.imageView = (RecyclingImageView) convertView.findViewById(R.id.image);
        holder.timeView = (TextView) convertView.findViewById(R.id.time);
        holder.titleView = (TextView) convertView.findViewById(R.id.title);
        return holder;
    }

    public static class KeyPointViewHolder implements BaseListAdapter.ViewHolder2 {
        /**
         * Filled once per row view by createHolder and reused by bindItem.
         */
        private RelativeLayout container;
        private RecyclingImageView imageView;
        private TextView timeView;
        private TextView titleView;

        KeyPointViewHolder() {}
    }
}
