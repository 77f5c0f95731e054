/*
 * Shows NamedPath entries as key/value rows: each row inflates item_k_v, and onBindItem puts the
 * entry's name followed by " : " in the key view and its path in the value view. The entries come
 * from the inherited items list. The constructor calls the inherited init() after the context has
 * been handed to the base class.
 */
package com.work.debugplugin.core.message.perform.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.NamedPath;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class PerformanceAdapter extends BaseAdapter<NamedPath> {


    public PerformanceAdapter(Context ctx) {
        super(ctx);
        init();
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder bh = (MyViewHolder) holder;

        bh.keyView.setText(items.get(position).getName() + " : ");
        // Prefixing "" turns the path into a String, so a non-String path can still be shown; a
        // null path displays as "null".
        bh.valueView.setText("" + items.get(position).getPath());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed so the row gets layout params from it, and attachToRoot is false so
        // that RecyclerView does the attaching itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_k_v, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Looks up the two TextViews once for each inflated row, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView keyView;
        public TextView valueView;

        public MyViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.key);
            valueView = itemView.findViewById(R.id.value);
        }
    }
}
