/*
 * Base view holder for chat rows: the adapter creates one per row and calls its abstract
 * onBindViewHolder with the row's message and position, and the holder keeps the inflating context
 * and the row view.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ChatBaseHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public  abstract void onBindViewHolder(ChatMsgInfo chatMsgInfo, int i);
    private Context mContext;
    public View itemView;
    public ChatBaseHolder(Context context, ViewGroup parent, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        this.itemView = itemView;
    }
}
