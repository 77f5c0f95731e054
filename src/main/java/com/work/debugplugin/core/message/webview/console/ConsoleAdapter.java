/*
 * Supplies RecyclerView rows for a list of LogEntry items. onCreateViewHolder inflates one fixed
 * item layout into a ConsoleViewHolder, and onBindItem hands the entry at the bound position to
 * that holder.
 */
package com.work.debugplugin.core.message.webview.console;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.LogEntry;
import com.work.debugplugin.base.BaseAdapter;

/**
 * 消息列表容器适配器对象
 */
public class ConsoleAdapter extends BaseAdapter<LogEntry> {

    public ConsoleAdapter(Context context) {
        super(context);
        init();
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever creates ConsoleViewHolder.
        LogEntry logEntry = items.get(position);
        ((ConsoleViewHolder)holder).bind(logEntry);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(2131558759, parent, false);
        return new ConsoleViewHolder(view, context);
    }

}
