/*
 * Lists LogEntry items. Each row is inflated from one log layout, and its holder is bound to the
 * entry at that position, which sets the text, the colors, the expand state and the listeners.
 */
package com.work.debugplugin.core.message.log.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.LogEntry;
import com.work.debugplugin.base.BaseAdapter;

public class LogAdapter extends BaseAdapter<LogEntry> {
  public LogAdapter(Context context) {
    super(context);
    init();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.debug_plugin_adapter_log, viewGroup, false);
    return new LogViewHolder(view, context);
  }

  @Override
  public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // Binding is left to LogViewHolder.bind, so the holder reads this entry's state each time the
    // row is reused.
    final LogEntry entry = items.get(position);
    final LogViewHolder tagNameViewHolder = (LogViewHolder) holder;
    tagNameViewHolder.bind(entry);
  }
}
