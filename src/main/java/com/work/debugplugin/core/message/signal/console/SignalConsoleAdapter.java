/*
 * Shows PluginItem signal records in a list: each row inflates item_signal_data, and all rendering
 * and click handling for a row is left to SignalConsoleViewHolder.bind.
 */
package com.work.debugplugin.core.message.signal.console;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.PluginItem;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class SignalConsoleAdapter extends BaseAdapter< PluginItem > {


    public SignalConsoleAdapter(Context ctx) {
        super(ctx);
        init();
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        PluginItem item = items.get(position);
        // The cast holds because onCreateViewHolder only returns SignalConsoleViewHolder.
        SignalConsoleViewHolder vh = (SignalConsoleViewHolder) holder;
        vh.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_signal_data, parent, false);
        return new SignalConsoleViewHolder(v, context);
    }
}
