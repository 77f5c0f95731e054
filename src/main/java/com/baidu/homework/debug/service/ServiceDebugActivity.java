/*
 * Builds a test page of service actions grouped into sections, lets the user run each one, and
 * shows the outcome in that row. onCreate sets up the page, then renderItems turns each DebugGroup
 * into a section whose ConfirmItem entries become rows. bindItem sets a row's labels and, unless
 * the item is skipped, a click handler that runs the action directly or first asks through a
 * dialog. executeAction hands the item to ServiceDebugHelper.execute, and showResult writes the
 * formatted result and status back into the same row and shows a toast. Rows are plain inflated
 * views in a LinearLayout, tracked by ServiceItemHolder objects.
 */
package com.baidu.homework.debug.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.media.DebugGroup;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ServiceDebugActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate before renderItems runs; the render methods use it to inflate every
     * section and row.
     */
    private LayoutInflater inflater;
    /**
     * Root container for all sections; it is cleared and refilled on each renderItems call.
     */
    private LinearLayout itemContainer;

    private void renderItems(List<DebugGroup> groups) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect2, false, 10194, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a repeated renderItems call replaces the page instead of appending
        // duplicate sections.
        this.itemContainer.removeAllViews();
        if (groups != null && !groups.isEmpty()) {
            for (DebugGroup group : groups) {
                // attachToRoot is false so the section can be filled before addView attaches it.
                View groupView = this.inflater.inflate(2131559038, this.itemContainer, false);
                TextView groupTitleView = (TextView) groupView.findViewById(2131366305);
                LinearLayout resultContainer = (LinearLayout) groupView.findViewById(2131366304);
                groupTitleView.setText(group.name);
                // The group's entries go into the section's own container, which renderResultViews
                // clears first.
                renderResultViews(resultContainer, group.entries);
                this.itemContainer.addView(groupView);
            }
            return;
        }
        // Null or empty input shows a single placeholder line saying no Service test items are
        // available, padded by 16dp on every side.
        TextView emptyView = new TextView(this);
        emptyView.setText("暂无可用的 Service 测试项");
        int padding = dpToPx(16);
        emptyView.setPadding(padding, padding, padding, padding);
        this.itemContainer.addView(emptyView);
    }

    private void renderResultViews(LinearLayout resultContainer, List<ConfirmItem> results) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{resultContainer, results}, this, changeQuickRedirect2, false, 10195, new Class[]{LinearLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        resultContainer.removeAllViews();
        // A null or empty list leaves the section with only its title.
        if (results == null || results.isEmpty()) {
            return;
        }
        for (ConfirmItem result : results) {
            View itemView = this.inflater.inflate(2131559037, resultContainer, false);
            // A new holder for each row caches that row's views; the click listener set in
            // bindItem keeps a reference to it so results can later be written back to the same
            // row.
            ServiceItemHolder serviceItemHolder=new ServiceItemHolder(itemView);
            bindItem(serviceItemHolder,result);

            resultContainer.addView(itemView);
        }
    }

    private void bindItem(ServiceItemHolder holder, ConfirmItem item) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect2, false, 10196, new Class[]{ServiceItemHolder.class, ConfirmItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title line joins title and message with a dot, so title "A" and message "b" show as
        // "A.b"; the parameter line prefixes hint.
        holder.titleView.setText(item.title + "." + item.message);
        holder.paramView.setText("参数：" + item.hint);
        // When skipped is true the row is disabled and dimmed, shows the skip details,
        // and gets no click listener.
        if (item.skipped) {
            holder.container.setEnabled(false);
            holder.container.setAlpha(0.6f);
            holder.statusView.setText("已跳过");
            // formatSkipped's text starts with "service=", so it is never empty and the message
            // view is shown.
            setOptionalText(holder.messageView, ServiceDebugHelper.formatSkipped(item));
            return;
        }
        // Non-skipped rows are explicitly set back to enabled and fully opaque.
        holder.container.setEnabled(true);
        holder.container.setAlpha(1.0f);
        // needsConfirmation decides how a tap runs: true goes through a confirm dialog first, false runs the
        // action immediately.
        holder.statusView.setText(item.needsConfirmation ? "需确认" : "可执行");
        // Without confirmation the message view stays hidden until showResult fills it.
        if (item.needsConfirmation) {
            setOptionalText(holder.messageView, "点击后会先弹确认框");
        } else {
            hideView(holder.messageView);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

          @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect3, false, 10206, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // needsConfirmation is read from the captured item at tap time, not copied at bind
                // time.
                if (item.needsConfirmation) {
                    showConfirmDialog(holder, item);
                } else{
                    executeAction(holder, item);
                }
            }
        });
    }

    private void showConfirmDialog(ServiceItemHolder holder, ConfirmItem item) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect2, false, 10197, new Class[]{ServiceItemHolder.class, ConfirmItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog repeats the row's title line and parameters so the user sees what will run.
        String message = item.title + "." + item.message + "\n参数：" + item.hint;
        // Cancel has a null listener and only dismisses the dialog; the positive button is the
        // only path to executeAction from here.
        new AlertDialog.Builder(this).setTitle("确认执行").setMessage(message).setNegativeButton("取消", null).setPositiveButton("执行", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

          @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect3, false, 10207, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                executeAction(holder, item);
            }
        }).show();
    }

    private void executeAction(ServiceItemHolder holder, ConfirmItem item) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect2, false, 10198, new Class[]{ServiceItemHolder.class, ConfirmItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // execute calls the action on the calling thread, here the UI thread, so a slow action
        // holds up the page until it returns.
        showResult(holder, ServiceDebugHelper.execute(item.title, item.message, item.hint, item.action));
    }

    private void showResult(ServiceItemHolder holder, ServiceDebugHelper.ServiceDebugResult result) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, result}, this, changeQuickRedirect2, false, 10199, new Class[]{ServiceItemHolder.class, ServiceDebugHelper.ServiceDebugResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // formatResult's text begins with "service=", so after any run the message view becomes
        // visible and the confirmation hint is replaced by the full result.
        setOptionalText(holder.messageView, ServiceDebugHelper.formatResult(result));
        // The status label is overwritten with the status from execute: the success, failure or
        // not-executed label.
        holder.statusView.setText(result.status);
        showToast(result.methodName + "：" + result.status);
    }

    /**
     * Caches the five views of one service row; it is a plain object, not a
     * RecyclerView.ViewHolder, built once per inflated row.
     */
    public static final class ServiceItemHolder {
        final ViewGroup container;
        final TextView messageView;
        final TextView paramView;
        final TextView statusView;
        final TextView titleView;

        ServiceItemHolder(View itemView) {
            this.container = (ViewGroup) itemView.findViewById(2131366302);
            this.titleView = (TextView) itemView.findViewById(2131366299);
            this.paramView = (TextView) itemView.findViewById(2131366300);
            this.statusView = (TextView) itemView.findViewById(2131366303);
            this.messageView = (TextView) itemView.findViewById(2131366301);
        }
    }

    /**
     * Null or empty text hides the view. Otherwise View.VISIBLE shows it.
     */
    private void setOptionalText(TextView view, String text) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{view, text}, this, changeQuickRedirect2, false, 10200, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            hideView(view);
            return;
        }
        // Visibility is restored explicitly because hideView may already have set this view to
        // GONE.
        view.setVisibility(View.VISIBLE);
        view.setText(text);
    }

    private void hideView(TextView view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 10201, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE, so the view takes no space. Its text is also cleared.
        view.setVisibility(View.GONE);
        view.setText("");
    }

    private int dpToPx(int dp) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect2, false, 10203, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.2, 16dp gives
        // 35.2 + 0.5 = 35.7, which becomes 35.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public void showToast(String message) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect2, false, 10202, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public static Intent createIntent(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect2, true, 10192, new Class[]{Context.class}, Intent.class);
        // Static, so the patch proxy is given null as the receiver; callers use the returned
        // explicit Intent to open this page.
        return proxy.isSupported ? (Intent) proxy.result : new Intent(context, ServiceDebugActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect2, false, 10193, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The content view must be set before findViewById, and the inflater assigned before
        // renderItems, which uses both.
        super.onCreate(savedInstanceState);
        setContentView(2131558507);
        setTitleText("Service 测试页");
        this.inflater = LayoutInflater.from(this);
        this.itemContainer = (LinearLayout) findViewById(2131366306);
        renderItems(DebugServiceMenu.debugGroups(this));
    }
}
