/*
 * Shows a debug panel that lists PageType items from the shared LocationManager2 in a vertical
 * RecyclerView. onCreate inflates the layout, fills the adapter from the stored history, and
 * registers a callback that replaces the items on each data load and shows a hint. Tapping the
 * hint hides it and jumps to the last item. onDestroy clears the callback, so the singleton no
 * longer points into this panel.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.webview.action.actionlist.ActionAdapter;

import java.util.ArrayList;

public class ActionListPanel extends ActivityViewBase {

    private TextView newMessageHint;
    private RecyclerView recyclerView;

    private ActionAdapter adapter;

    public ActionListPanel(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_action_list, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        newMessageHint = rootView.findViewById(R.id.new_message_hint);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActionAdapter(activity);
        // The singleton holds this callback until onDestroy; checkLoading reports this panel's
        // isLoading state back to it.
        LocationManager2.getInstance().setCallback(new BaseEventManager.EmptyCallback<PageType>() {
            @Override
            public boolean checkLoading() {
                return isLoading();
            }

            @Override
            public void onDataLoaded(ArrayList<PageType> list) {
                // Each load replaces the whole list, and the hint stays visible until it is
                // tapped.
                adapter.setItems(list);
                newMessageHint.setVisibility(View.VISIBLE);
            }
        });
        newMessageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMessageHint.setVisibility(View.GONE);
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // History is set before the adapter is attached, so the first layout already shows it.
        adapter.setItems(LocationManager2.getInstance().getHistory());
        recyclerView.setAdapter(adapter);
        // Scrolls to the last item 3000 ms after creation; the count is read when the task runs,
        // so items loaded in the meantime are included.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        LocationManager2.getInstance().setCallback(null);
    }
}
