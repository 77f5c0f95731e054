/*
 * Builds the empty, error and no-network views for a pull list and registers them with the list's
 * layout switcher, which shows the one that fits the list's state. The constructor takes the
 * switcher from the ListPullView, so that list must already be prepared. Custom empty messages
 * must be set before setupViews, because it reads them only once. When AppContext2.isYkEnabled()
 * is true, the empty and error views get their alternate icons and error text, and the empty text
 * comes from emptyMessage. Otherwise only the empty text is set, and it comes from
 * emptyMessageAlt.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 空列表状态变化的底层布局切换工具
 *
 */
public class EmptyViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String emptyMessage;
    private String emptyMessageAlt;
    private Context context;
    private SwitchListViewUtil switchListViewUtil;

    public EmptyViewManager(Context context, ListPullView lpvList) {
        this.context = context;
        this.switchListViewUtil = lpvList.getLayoutSwitchViewUtil();
        // A null switcher fails the construction at once, so the later setupViews calls can use
        // the field without a null check.
        if (this.switchListViewUtil == null) {
            throw new RuntimeException("检查是否先调用了ListPullView的prepareLoad方法");
        }
    }

    public void setupViews() {
        // When PatchProxy reports the call as supported, the whole body is skipped and no view is
        // built.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15390, new Class[0], Void.TYPE).isSupported) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            View emptyView = layoutInflater.inflate(R.layout.empty_view, (ViewGroup) null);
            View errorView = layoutInflater.inflate(R.layout.common_error_view, (ViewGroup) null);
            View noNetworkView = layoutInflater.inflate(R.layout.common_no_network_view, (ViewGroup) null);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_view_msg);
            if (AppContext2.isYkEnabled()) {
                ((ImageView) emptyView.findViewById(R.id.empty_view_icon)).setImageResource(R.drawable.base_empty_yk);
                textView.setText(!TextUtils.isEmpty(this.emptyMessage) ? this.emptyMessage : this.context.getString(R.string.empty_msg_yk));
                ((ImageView) errorView.findViewById(R.id.error_view_icon)).setImageResource(R.drawable.base_loading_error_yk);
                ((TextView) errorView.findViewById(R.id.error_view_msg)).setText(this.context.getString(R.string.loading_error_yk));
            } else {
                // Both branches fall back to the same string resource when their own message is
                // null or empty.
                textView.setText(!TextUtils.isEmpty(this.emptyMessageAlt) ? this.emptyMessageAlt : this.context.getString(R.string.empty_msg_yk));
            }
            this.switchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.EMPTY_VIEW, emptyView);
            this.switchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.ERROR_VIEW, errorView);
            // The no-network view is registered as inflated, with no text or icon changes in
            // either branch.
            this.switchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, noNetworkView);
        }
    }

    /**
     * Only takes effect on the next setupViews call, and only in the non-yk branch.
     */
    public void setEmptyMessageAlt(String message) {
        this.emptyMessageAlt = message;
    }

    /**
     * Only takes effect on the next setupViews call, and only when the yk flag is on.
     */
    public void setEmptyMessage(String message) {
        this.emptyMessage = message;
    }
}
