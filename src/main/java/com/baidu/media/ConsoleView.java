/*
 * Builds a debug console screen that lists LogEntry items from the SensorManager2 singleton
 * through a ConsoleAdapter in a vertical RecyclerView. initView inflates the layout, registers a
 * callback on the singleton, loads the current events and scrolls to the newest one. Data
 * delivered later replaces the adapter's contents and shows a new-message hint. Tapping the hint
 * hides it and scrolls to the last item. onDestroy removes the callback.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.webview.console.ConsoleAdapter;

import java.util.ArrayList;

public class ConsoleView extends ActivityViewBase
{
    private RecyclerView recyclerView;
    private ConsoleAdapter adapter;
    private TextView newMessageHint;

    public ConsoleView(Activity activity)
    {
        super(activity);
    }

    @Override
    public void onDestroy()
    {
        // Clearing the callback stops the singleton from holding, and calling into, views of a
        // destroyed screen.
        SensorManager2.getInstance().setCallback(null);
    }

    @Override
    public void initView()
    {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.plug_layout_debug_console_fragment, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        newMessageHint = (TextView) rootView.findViewById(R.id.new_message_hint);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConsoleAdapter(activity);
        SensorManager2.getInstance().setCallback(new BaseEventManager.EmptyCallback<LogEntry>()
        {
            @Override
            public boolean checkLoading()
            {
                return shouldLoad();
            }

            @Override
            public void onDataLoaded(ArrayList<LogEntry> dataList)
            {
                adapter.setData(dataList);
                newMessageHint.setVisibility(View.VISIBLE);
            }
        });
        newMessageHint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                newMessageHint.setVisibility(View.GONE);
                // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so the last
                // item is scrolled into view without being pinned at a fixed offset.
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // The callback is registered before this first load, so updates that arrive afterwards
        // replace this list.
        adapter.setData(SensorManager2.getInstance().getEvents());
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }
}
