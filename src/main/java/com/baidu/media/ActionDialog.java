/*
 * Shows a dialog for one PageType record with action, bind, register and cancel buttons. Each
 * button except cancel dispatches events through the EventDispatcher2 taken from HandlerRegistry,
 * then dismisses the dialog. The action button also calls the StringActionListener from the
 * ActionManager config. It dispatches an ActionCallback3 with code 17. Register dispatches codes
 * 15 then 16, and bind dispatches the PageType itself with code 14.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

/**
 * Dialog for one PageType. The bind and register buttons appear only when the record reports
 * bound or registered.
 */
public class ActionDialog extends ActivityViewBase {

    private PageType actionData;
    private StringActionListener actionHandler;
    /**
     * Looked up once, when the dialog is created, and may be null, so every click handler checks
     * it before dispatching.
     */
    private EventDispatcher2 actionService = HandlerRegistry.getInstance().get(EventDispatcher2.class);

    public ActionDialog(Activity activity, PageType actionData) {
        super(activity);
        this.actionData = actionData;
    }

    @Override
    protected void dismiss() {
        // Hides contentView and then detaches it from the host view's parent, so contentView must
        // already have been added to that parent.
        contentView.setVisibility(View.GONE);
        ((ViewGroup) getHostView().getParent()).removeView(contentView);
    }

    @Override
    public void initView() {
        // Inflated with no parent, so nothing is shown until the view is attached elsewhere.
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_dialog_layout, null);
        Button actionButton = (Button) contentView.findViewById(R.id.action_request_btn);
        Button bindButton = (Button) contentView.findViewById(R.id.bind_request_btn);
        Button registerButton = (Button) contentView.findViewById(R.id.register_request_btn);
        View cancel_btn = contentView.findViewById(R.id.cancel_btn);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Bind and register only show when the record reports them, so their click handlers can
        // only run for such records.
        if (actionData.isBound()) {
            bindButton.setVisibility(View.VISIBLE);
        } else {
            bindButton.setVisibility(View.GONE);
        }

        if (actionData.isRegistered()) {
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click rather than when the dialog is built, so a listener
                // configured after the dialog was created is still used.
                actionHandler = ActionManager.getInstance().getConfig().getActionListener();
                if (actionHandler != null) {
                    actionHandler.onAction(actionData.getAppId(), actionData.getExtrasJson());
                    if (actionService != null) {
                        // Code 17 is dispatched only when both a listener and the dispatcher
                        // exist. With no listener, only the hint toast is shown.
                        actionService.dispatch(new Event2<>(new ActionCallback3(actionData.getAppId(), actionData.getExtrasJson(), "CALLBACK"), 17));
                    }
                    Toast.makeText(actionButton.getContext(), "action 调试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(actionButton.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
                }
                // Reached on both branches, so the dialog closes whether or not the action could
                // be delivered.
                dismiss();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionService != null) {
                    // Two events carrying the same appId and extras are sent in order: 15, then
                    // 16.
                    actionService.dispatch(new Event2<>(new ActionCallback3(actionData.getAppId(), actionData.getExtrasJson(), "CALLBACK"), 15));
                    actionService.dispatch(new Event2<>(new ActionCallback3(actionData.getAppId(), actionData.getExtrasJson(), "CALLBACK"), 16));
                } else {
                    Toast.makeText(actionButton.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionService != null) {
                    // Sends the PageType itself rather than an ActionCallback3.
                    actionService.dispatch(new Event2<>(actionData, 14));
                    Toast.makeText(actionButton.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(actionButton.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
    }
}
