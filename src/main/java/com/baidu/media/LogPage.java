/*
 * Debug page that lists log entries from the LogFilter singleton in a vertical RecyclerView.
 * initView inflates the layout and registers a callback on LogFilter that replaces the adapter
 * data and shows a new-logs hint. It then loads the logs already held and scrolls to the last
 * entry after a delay. Tapping the hint hides it and jumps to the bottom.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.log.normal.LogAdapter;

import java.util.ArrayList;

public class LogPage extends ActivityViewBase {
    private RecyclerView logList;
    private TextView newLogsHint;
    private LogAdapter logAdapter;
    public LogPage(Activity activity) {
        super(activity);
    }

    @Override
    public void clearListener() {
        // LogFilter is a singleton, and the callback captures this page's adapter and views;
        // clearing it stops deliveries to a page that is gone.
        LogFilter.getInstance().setCallback(null);
    }

    @Override
    public void initView() {
        rootView = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.debug_log_window, null);
        logList = (RecyclerView)rootView.findViewById(R.id.debug_tool_log_list);
        newLogsHint = (TextView) rootView.findViewById(R.id.new_logs_hint);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
        logList.setLayoutManager(layoutManager);
        logAdapter = new LogAdapter(activity);
        LogFilter.getInstance().setCallback(new BaseEventManager.OnPageEventListener<LogEntry>() {
            @Override
            public boolean checkLoading() {
                return isLoading();
            }

            @Override
            public void onDataLoaded(ArrayList<LogEntry> events) {
                logAdapter.setData(events);
                // Each delivery only shows the hint; the list is not scrolled here, so the view
                // stays where it is until the hint is tapped.
                newLogsHint.setVisibility(View.VISIBLE);
            }
        });
        newLogsHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newLogsHint.setVisibility(View.GONE);
                // Targets the last item, e.g. position 119 when there are 120 entries;
                // Integer.MIN_VALUE is LinearLayoutManager's INVALID_OFFSET, so no explicit offset
                // is applied.
                layoutManager.scrollToPositionWithOffset(logAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // The current logs are set after the callback is registered and before the adapter is
        // attached to the list.
        logAdapter.setData(LogFilter.getInstance().getLogs());
        logList.setAdapter(logAdapter);
        // One-time jump to the last entry 3000 ms after setup; later deliveries rely on the hint
        // instead.
        logList.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(logAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        }, 3000);
    }
}
