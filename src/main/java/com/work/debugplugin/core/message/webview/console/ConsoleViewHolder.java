/*
 * Renders one log row in the entry's colour, with time, title and message on one line. A tap
 * expands or collapses a detail area, and a long press queues a tag filter event. The expanded
 * flag is stored on the LogEntry, so it outlives view recycling.
 */
package com.work.debugplugin.core.message.webview.console;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.EventDispatcher2;
import com.baidu.media.FilterBean;
import com.baidu.media.HandlerRegistry;
import com.baidu.media.Event2;
import com.baidu.media.LogEntry;
import com.baidu.media.SerialDispatcher;

/**
 * 消息布局对象
 */
public class ConsoleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;//文本
    public TextView contentText;//文本
    public LinearLayout detailLayout;//详情布局

    public ConsoleViewHolder(View view, Context context){
        super(view);
        titleText = view.findViewById(2131363060);
        detailLayout = view.findViewById(2131363061);
        contentText = view.findViewById(2131363062);
    }

    /**
     * Listeners are replaced on every bind because the holder is reused, and each closure captures
     * the entry of this bind rather than an earlier one.
     */
    public void bind(LogEntry logEntry){
        titleText.setTextColor(logEntry.getColor());
        contentText.setTextColor(logEntry.getColor());
        titleText.setText(logEntry.getTime() + " " + logEntry.getTitle() + ": " + logEntry.getMessage());
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle works from the stored flag: tapping an unchecked entry shows the
                // detail with the grey background and the message, then flips the flag to true,
                // and the next tap reverses both.
                boolean checked = logEntry.isChecked();
                if (checked) {
                    detailLayout.setVisibility(View.GONE);
                    itemView.setBackgroundColor(Color.WHITE);
                    contentText.setText("");
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(0xfff7f7f7);
                    contentText.setText(logEntry.getMessage());
                }
                logEntry.setChecked(!checked);
            }
        });
        titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(titleText.getContext(), "过滤 Tag [ " + logEntry.getDetail() + " ] ", Toast.LENGTH_LONG).show();
                SerialDispatcher dispatcher = HandlerRegistry.getInstance().get(EventDispatcher2.class);
                FilterBean filter = new FilterBean();
                filter.setTitle(logEntry.getDetail());
                // If no dispatcher is registered, the toast still shows but no filter event is
                // queued.
                if(dispatcher != null){
                    dispatcher.enqueue(new Event2<>(filter, 8));
                }
                // Returning false leaves the long press unhandled, so the framework may still run
                // the click listener on release.
                return false;
            }
        });
        // Repaints the row from the entry's flag so a recycled view never keeps the previous
        // entry's expanded look.
        if (logEntry.isChecked()) {
            detailLayout.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(0xfff7f7f7);
            contentText.setText(logEntry.getMessage());
        } else {
            detailLayout.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
            contentText.setText("");
        }
    }
}
