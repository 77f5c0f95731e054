// Stand-in for hongyangAndroid's base-rvadapter (com.zhy.adapter.recyclerview), which no registry serves.
package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of the multi-type adapter, keeping its context and row view. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final View convertView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public Context getContext() {
        return context;
    }

    public View getConvertView() {
        return convertView;
    }
}
