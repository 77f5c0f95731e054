/*
 * Base row holder that registers itself as the click listener of its own row view and leaves the
 * binding of a DebugItemData to subclasses through the abstract onBindViewHolder.
 */
package com.baidu.homework.debug.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class DebugBaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View itemView;
    private Context mContext;

    public interface DebugItemClickListener {
        /**
         * In DebugHolder, isChecked carries the switch state for toggles and is false for plain
         * row clicks.
         */
        void onItemClick(View view, int position, boolean isChecked);
    }

    public abstract void onBindViewHolder(DebugItemData debugItemData, int position);

    public DebugBaseHolder(Context context, ViewGroup parent, @NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.itemView = itemView;
        this.mContext = context;
    }
}
