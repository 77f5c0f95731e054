/*
 * Shows PageType action records in a list: each row inflates item_action, and
 * ActionViewHolder.bind renders it using the item and its position. Each holder is created with a
 * reference to this adapter.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.PageType;
import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class ActionAdapter extends BaseAdapter<PageType> {

    public ActionAdapter(Context ctx) {
        super(ctx);
        init();
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        PageType item = items.get(position);
        ActionViewHolder vh = (ActionViewHolder) holder;
        vh.bind(item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_action, parent, false);
        // The holder receives the context and this adapter along with the inflated row.
        return new ActionViewHolder(v, context, this);
    }
}
