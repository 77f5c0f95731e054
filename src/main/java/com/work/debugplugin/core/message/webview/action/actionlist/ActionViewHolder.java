/*
 * Renders one action record and manages its expandable details. bind sets the title from the
 * timestamp and app id, then wires the filter icon to open an ActionDialog on top of the list. It
 * also wires a long press to post a filter event, and a row tap that opens or closes a detail area
 * showing one key/value row per extra plus the formatted token. The item's enabled flag stores
 * whether it is expanded, so the last block of bind restores that state when a holder is recycled.
 */
package com.work.debugplugin.core.message.webview.action.actionlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.SerialDispatcher;
import com.baidu.media.ActionDialog;
import com.baidu.media.Event2;
import com.baidu.media.JsonLogger;
import com.baidu.media.FilterBean;
import com.baidu.media.PageType;
import com.baidu.media.HandlerRegistry;
import com.baidu.media.EventDispatcher2;
import com.work.debugplugin.R;

import java.util.Map;

import org.json.JSONException;

public class ActionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public View detailContainer;

    public LinearLayout paramsContainer;
    public TextView detailText;
    public View row;
    private View rowView;
    private Context context;
    private ActionAdapter adapter;
    private ActionDialog filterPanel;
    private ImageView iconView;
    /**
     * Fetched when the holder is constructed; the long-press listener looks up its own instance
     * separately.
     */
    private EventDispatcher2 dispatcher = (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);


    public ActionViewHolder(View itemView, Context ctx, ActionAdapter adapter) {
        super(itemView);
        rowView = itemView;
        context = ctx;
        this.adapter = adapter;

        titleText = (TextView) itemView.findViewById(R.id.action_title);
        detailContainer = itemView.findViewById(R.id.container_detail);
        iconView = itemView.findViewById(R.id.filter_action_iv);

        paramsContainer = (LinearLayout) itemView.findViewById(R.id.container_params);

        detailText = (TextView) itemView.findViewById(2131363075);

        row = itemView.findViewById(R.id.action_row);
    }


    /**
     * Removes existing children first, so expanding again does not duplicate rows, then inflates
     * one row per extras entry; an item with two extras gets two rows. Each value is formatted by
     * JsonLogger, and the raw string is used if that throws JSONException.
     */
    private void fillParams(ViewGroup container, PageType e) {
        container.removeAllViews();
        for (Map.Entry<String, String> entry : e.getExtras().entrySet()) {
            View v = LayoutInflater.from(context).inflate(2131558748, container, false);
            TextView keyView = (TextView) v.findViewById(2131363029);
            TextView valueView = (TextView) v.findViewById(2131363030);
            keyView.setText("" + entry.getKey());
            try {
                valueView.setText(JsonLogger.formatLogJson(entry.getValue()));
            } catch (JSONException e1) {
                e1.printStackTrace();
                valueView.setText(entry.getValue());
            }

            container.addView(v);
        }
    }


    private void clearViews(ViewGroup container) {
        container.removeAllViews();
    }

    private void showFilterPanel(View view, PageType action) {
        // A bound row's parent is the RecyclerView, so the panel is added to the view that
        // contains the list, not to a row that gets recycled.
        ViewGroup parent = (ViewGroup) rowView.getParent().getParent();
        if (parent == null) {
            return;
        }

        // Removes the panel this holder opened earlier, so one holder never adds two panels.
        if (filterPanel != null) {
            parent.removeView(filterPanel.getView());
        }

        // The cast needs the clicked view's context to be an Activity.
        filterPanel = new ActionDialog((Activity) view.getContext(), action);
        parent.addView(filterPanel.getView());

    }

    public void bind(final PageType item, int position) {
        // For example, timestamp 1000 and app id "a1" give "1000： a1".
        titleText.setText(item.getTimestamp() + "： " + item.getAppId());

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPanel(iconView, item);
            }
        });

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailContainer.setVisibility(View.GONE);
                rowView.setBackgroundColor(0xFFFFFFFF);
                clearViews(paramsContainer);
                detailText.setText("");
                // Clearing the flag keeps the row collapsed when it is bound again.
                item.setEnabled(false);
            }
        });
        //长按 可以过滤当前 action 的数据
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(row.getContext(), "过滤 Action [ " + item.getAppId() + " ] ", Toast.LENGTH_LONG).show();
                // This local lookup hides the field of the same name and fetches the dispatcher
                // again at press time.
                SerialDispatcher dispatcher = (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);
                FilterBean filter = new FilterBean();
                filter.setTitle(item.getAppId());
                if (dispatcher != null) {
                    //过滤 Action
                    dispatcher.enqueue(new Event2<>(filter, 8));
                }
                // Returning false leaves the long press unconsumed, so the ordinary click listener
                // can also run when the finger lifts and open or close the details.
                return false;
            }
        });

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before any change: if it is set the details are closed and
                // cleared, otherwise they are filled and shown.
                boolean enabled = item.isEnabled();
                if (enabled) {
                    detailContainer.setVisibility(View.GONE);
                    rowView.setBackgroundColor(0xFFFFFFFF);
                    clearViews(paramsContainer);
                    detailText.setText("");
                } else {
                    detailContainer.setVisibility(View.VISIBLE);
                    rowView.setBackgroundColor(0xFFF7F7F7);
                    fillParams(paramsContainer, item);
                    try {
                        detailText.setText(JsonLogger.formatLogJson(item.getToken()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        detailText.setText(item.getToken());
                    }
                }
                // The flag is flipped only after the views reflect the new state.
                item.setEnabled(!enabled);
            }
        });

        // Restores the item's stored state on each bind, including the extras rows, because a
        // recycled holder may still hold another item's views.
        if (item.isEnabled()) {
            detailContainer.setVisibility(View.VISIBLE);
            rowView.setBackgroundColor(0xFFF7F7F7);
            fillParams(paramsContainer, item);
            try {
                detailText.setText(JsonLogger.formatLogJson(item.getToken()));
            } catch (JSONException e) {
                e.printStackTrace();
                detailText.setText(item.getToken());
            }
        } else {
            detailContainer.setVisibility(View.GONE);
            rowView.setBackgroundColor(0xFFFFFFFF);
            clearViews(paramsContainer);
            detailText.setText("");
        }
    }
}
