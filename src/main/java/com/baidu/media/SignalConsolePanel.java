/*
 * Debug panel that lists PluginItem entries from PluginFilterManager in a vertical RecyclerView.
 * onCreateView fills the list from the manager's current items and registers a listener that swaps
 * in new data and shows a scroll-to-bottom button; onStop removes that listener.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.signal.console.SignalConsoleAdapter;

import java.util.ArrayList;

public class SignalConsolePanel extends ActivityViewBase {
    private TextView scrollToBottomButton;
    private RecyclerView recyclerView;
    private SignalConsoleAdapter consoleAdapter;

    public SignalConsolePanel(Activity activity) {
        super(activity);
    }

    @Override
    public void onStop() {
        // Clears the shared listener, so the manager stops calling into this panel's views after
        // it stops.
        PluginFilterManager.getInstance().setListener(null);
    }

    @Override
    public void onCreateView() {
        // Inflated without a parent and kept in the inherited rootView field.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_signal_console, null);
        recyclerView = rootView.findViewById(R.id.recycler_view_signal_console);
        scrollToBottomButton = rootView.findViewById(R.id.button_scroll_to_bottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        consoleAdapter = new SignalConsoleAdapter(activity);
        // New data replaces the adapter's list and only reveals the button rather than scrolling,
        // so the reader's position holds until they tap it.
        PluginFilterManager.getInstance().setListener(new BaseEventManager.OnPageEventListener<PluginItem>() {
            @Override
            public boolean checkLoading() {
                // Delegates to the panel's inherited isLoading().
                return isLoading();
            }

            @Override
            public void onDataLoaded(ArrayList<PluginItem> data) {
                consoleAdapter.setData(data);
                scrollToBottomButton.setVisibility(View.VISIBLE);
            }
        });
        scrollToBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping hides the button and jumps to the last item.
                scrollToBottomButton.setVisibility(View.GONE);
                layoutManager.scrollToPositionWithOffset(consoleAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        // Starts from the items the manager already holds, then attaches the adapter and jumps to
        // the last entry.
        consoleAdapter.setData(PluginFilterManager.getInstance().getItems());
        recyclerView.setAdapter(consoleAdapter);
        layoutManager.scrollToPositionWithOffset(consoleAdapter.getItemCount() - 1, Integer.MIN_VALUE);
    }
}
