/*
 * Renders one signal record and wires up its actions. bind sets the title and a label taken from
 * the debug panel, and shows the collect and delete buttons only when the item allows them. It
 * attaches listeners that post events to the shared EventDispatcher2, pass the item to the panel's
 * test interceptor, or open and close a detail area. The expanded state is stored on the
 * PluginItem, not the holder, so the bindDetail call at the end of bind restores it when a holder
 * is recycled.
 */
package com.work.debugplugin.core.message.signal.console;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ActionManager;
import com.baidu.media.ErrorResponse;
import com.baidu.media.SignTestListener;
import com.baidu.media.PluginItem;
import com.baidu.media.Event2;
import com.baidu.media.JsonLogger;
import com.baidu.media.DebugPanel2;
import com.baidu.media.HandlerRegistry;
import com.baidu.media.EventDispatcher2;
import com.baidu.homework.common.utils.TextUtil;
import com.work.debugplugin.R;

import org.json.JSONException;

public class SignalConsoleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public Button deleteButton;//删除
    public TextView labelText;
    public Button testButton;//测试按钮
    public LinearLayout detailPanel;
    public TextView detailText;
    public Button collectButton;    //收藏

    public ViewGroup container;

    /**
     * Fetched once, when the holder is constructed, and it may be null; the delete and collect
     * clicks check it and show a failure toast instead of enqueuing.
     */
    private EventDispatcher2 dispatcher = (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);
    /**
     * Set again from the current panel on every test click, not when the row is bound.
     */
    private SignTestListener signRequest;


    public SignalConsoleViewHolder(View itemView, Context ctx) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        titleText = (TextView) itemView.findViewById(R.id.title);
        labelText = (TextView) itemView.findViewById(R.id.label);
        testButton = (Button) itemView.findViewById(R.id.signal_case_btn);
        detailPanel = (LinearLayout) itemView.findViewById(R.id.detail_panel);
        detailText = (TextView) itemView.findViewById(R.id.detail_text);
        deleteButton = (Button) itemView.findViewById(R.id.signal_delete_btn);
        collectButton = (Button) itemView.findViewById(R.id.signal_collect_btn);
    }

    /**
     * When the item is expanded, shows its content formatted by JsonLogger and falls back to the
     * raw content if that throws JSONException. When collapsed, it clears the text so a recycled
     * row does not show the previous item's content.
     */
    private void bindDetail(PluginItem e) {
        if (e.isExpanded()) {
            detailPanel.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(0xFFF7F7F7);
            try {
                detailText.setText(JsonLogger.formatLogJson(e.getContent()));
            } catch (JSONException e1) {
                e1.printStackTrace();
                detailText.setText(e.getContent());
            }

        } else {
            detailPanel.setVisibility(View.GONE);
            itemView.setBackgroundColor(0xFFFFFFFF);
            detailText.setText("");
        }
    }

    public void bind(final PluginItem item) {
        // For example, name "Login" and code 1001 give "Login:  1001".
        titleText.setText(item.getName() + ":  " + item.getCode());
        labelText.setVisibility(View.VISIBLE);
        DebugPanel2 panel = ActionManager.getInstance().getToolVersion();
        // With no panel the label is made visible but its text is not set here, so it keeps
        // whatever text it last had.
        if (panel != null) {
            String label = panel.getExtraLabel(item.getCode());
            if (!TextUtil.isEmpty(label)) {
                labelText.setText("(" + label + ")");
            } else {
                labelText.setText("(未知)");
            }
        }

        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // button state.
        if (item.isEnabled()) {
            collectButton.setVisibility(View.VISIBLE);
        } else {
            collectButton.setVisibility(View.GONE);
        }

        if (item.isRemovable()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // Listeners are created again on every bind and capture the current item, so a click acts
        // on the item that is bound now.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatcher != null) {
                    // 13: delete this signal
                    dispatcher.enqueue(new Event2<>(item, 13));
                    Toast.makeText(deleteButton.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(deleteButton.getContext(), "删除失败，dispatcher is null ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatcher != null) {
                    // 11: collect this signal
                    dispatcher.enqueue(new Event2<>(new ErrorResponse(item.getCode(),item.getContent()), 11));
                    Toast.makeText(collectButton.getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(collectButton.getContext(), "收藏失败，dispatcher is null ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugPanel2 debugPanel = ActionManager.getInstance().getToolVersion();
                // The interceptor is looked up at click time, so a panel or interceptor set up
                // after binding is still used.
                signRequest = debugPanel != null ? debugPanel.getInterceptor() : null;
                if (signRequest != null) {
                    Toast.makeText(testButton.getContext(), "信令调试", Toast.LENGTH_SHORT).show();
                    signRequest.onSignTest(item);
                } else {
                    Toast.makeText(testButton.getContext(), "请初始化 SignRequest", Toast.LENGTH_SHORT).show();
                }
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the item and re-renders only the detail area, without telling
                // the adapter.
                item.setExpanded(!item.isExpanded());
                bindDetail(item);
            }
        });

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the same way as bindDetail's collapsed branch and clears the flag, so
                // a later rebind keeps the row closed.
                detailPanel.setVisibility(View.GONE);
                itemView.setBackgroundColor(0xFFFFFFFF);
                detailText.setText("");
                item.setExpanded(false);
            }
        });

        // Applies the item's stored expanded state to the views after all listeners are attached.
        bindDetail(item);
    }
}
