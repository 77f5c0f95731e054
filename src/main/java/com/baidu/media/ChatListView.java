/*
 * Shows a vertical chat message list. initViews inflates the layout, fills the adapter with the
 * records already in StorageManager, and scrolls to the last item. It also registers a callback,
 * so later loads replace the list and reveal the new-message tip. Tapping the tip hides it and
 * scrolls to the end. onDetach clears the callback again.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.network.net.NetWorkAdapter;

import java.util.ArrayList;

public class ChatListView extends ActivityViewBase {
    private RecyclerView recyclerView;
    private TextView newMessageTip;
    private NetWorkAdapter messageAdapter;


    public ChatListView(Activity activity) {
        super(activity);
    }

    @Override
    public void onDetach() {
        // Clears the storage callback so loads after detach no longer touch this view's adapter or
        // tip.
        StorageManager.getInstance().setCallback(null);
    }

    @Override
    public void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.look_detail_chat_layout, null);
        recyclerView = rootView.findViewById(R.id.chat_recycler_view);
        newMessageTip = rootView.findViewById(R.id.tv_new_message);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new NetWorkAdapter(activity);

        // The callback holds references to the adapter and tip, so it stays registered until
        // onDetach clears it.
        StorageManager.getInstance().setCallback(new BaseEventManager.EmptyCallback<ChatMessage>() {
            @Override
            public void onDataLoaded(ArrayList<ChatMessage> list) {
                messageAdapter.setData(list);
                newMessageTip.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean checkLoading() {
                // Reports whether this view is showing at the moment StorageManager asks.
                return ChatListView.this.isShowing();
            }
        });
        newMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newMessageTip.setVisibility(View.GONE);
                layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // Stored records are set before the adapter is attached, so the first layout already holds
        // them and the scroll below can land on the last one.
        messageAdapter.setData(StorageManager.getInstance().getRecords());
        recyclerView.setAdapter(messageAdapter);
        layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, Integer.MIN_VALUE);


    }


}
