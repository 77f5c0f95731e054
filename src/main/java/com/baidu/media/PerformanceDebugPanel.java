/*
 * Debug panel that lists stored test items in a vertical RecyclerView and refreshes the list every
 * 3 seconds. createView must run first because it creates the adapter that scheduleRefresh uses.
 * The refresh re-posts itself on a main-looper handler, so it runs on the UI thread until
 * onDestroy clears the handler queue.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.perform.basic.PerformanceAdapter;

import java.util.ArrayList;

public class PerformanceDebugPanel extends ActivityViewBase {
    private PerformanceAdapter adapter;
    private RecyclerView recyclerView;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PerformanceDebugPanel(Activity activity) {
        super(activity);
    }

    /**
     * Sets new items immediately, then posts itself again 3000 ms later, which gives an endless
     * refresh loop.
     */
    private void scheduleRefresh() {
        adapter.setItems(buildItems());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleRefresh();
            }
        }, 3000);
    }

    private ArrayList<NamedPath> buildItems() {
        ArrayList<KeyValuePair4<String, String>> items = TestItemStore.getItems(activity);
        ArrayList<NamedPath> pathInfos = new ArrayList<>();
        // A fixed notice row comes first, followed by one row per stored key/value pair.
        pathInfos.add(new NamedPath("提示", "数据已更新"));
        for (KeyValuePair4<String, String> kv : items) {
            pathInfos.add(new NamedPath(kv.getKey(), kv.getValue(), 1));
        }
        return pathInfos;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback, which stops the refresh loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.live_course_debug_testitem_panel, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_test_item_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PerformanceAdapter(activity);
        adapter.setItems(buildItems());
        recyclerView.setAdapter(adapter);
        // Refreshes at once again after the initial setItems, then begins the repeating schedule.
        scheduleRefresh();
    }
}
