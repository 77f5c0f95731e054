/*
 * Shows the action history in a vertical RecyclerView and keeps it updated while the view is
 * alive. initView inflates the layout, fills the adapter from the ActionHistory singleton, scrolls
 * to the last entry and registers a callback on that singleton. When new data arrives, the
 * callback refills the adapter and shows a tip; tapping the tip hides it and jumps to the end.
 * release clears the callback, so it pairs with initView to drop the singleton's reference to this
 * view.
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

public class ActionListView extends ActivityViewBase {
    private RecyclerView actionList;
    private ActionAdapter adapter;
    private TextView newMessageTip;

    public ActionListView(Activity activity) {
        super(activity);
    }

    @Override
    public void release() {
        ActionHistory.getInstance().setCallback(null);
    }

    @Override
    public void initView() {
        this.rootView = (ViewGroup) LayoutInflater.from(this.activity).inflate(2131558763, null);
        this.actionList = (RecyclerView) this.rootView.findViewById(2131363064);
        this.newMessageTip = (TextView) this.rootView.findViewById(2131363053);
        // Orientation 1 is RecyclerView.VERTICAL and false means the layout is not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, 1, false);
        this.actionList.setLayoutManager(layoutManager);
        this.adapter = new ActionAdapter(this.activity);
        ActionHistory.getInstance().setCallback(new BaseEventManager.EmptyCallback<PageType>() {
            @Override
            public boolean checkLoading() {
                return ActionListView.this.isShowing();
            }

            @Override
            public void onDataLoaded(ArrayList<PageType> actions) {
                ActionListView.this.adapter.setActions(actions);
                // 0 is View.VISIBLE; new data shows the tip instead of scrolling the list.
                ActionListView.this.newMessageTip.setVisibility(0);
            }
        });
        this.newMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 8 is View.GONE.
                ActionListView.this.newMessageTip.setVisibility(8);
                // Integer.MIN_VALUE is LinearLayoutManager's invalid offset, so this scrolls only
                // far enough to bring the last item into view.
                layoutManager.scrollToPositionWithOffset(ActionListView.this.adapter.getItemCount() - 1, -2147483648);
            }
        });
        // Seeds the adapter before attaching it, so the first layout already shows the stored
        // history.
        this.adapter.setActions(ActionHistory.getInstance().getHistory());
        this.actionList.setAdapter(this.adapter);
        layoutManager.scrollToPositionWithOffset(this.adapter.getItemCount() - 1, -2147483648);
    }
}
