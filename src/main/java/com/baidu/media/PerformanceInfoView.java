/*
 * Debug info view with a single tab: collectTabs builds a PerformanceDebugPanel for the host
 * activity and adds its content view under the title "performance".
 */
package com.baidu.media;

import android.app.Activity;

import com.work.debugplugin.base.BaseVpInfoView;

import java.util.List;

public class PerformanceInfoView extends BaseVpInfoView {
    public PerformanceInfoView(Activity activity) {
        super(activity);
    }

    @Override // com.work.debugplugin.base.BaseVpInfoView
    protected void collectTabs(List<TabItem> list) {
        ActivityViewBase activityViewBase = new PerformanceDebugPanel(this.activity);
        list.add(new TabItem("performance", activityViewBase.getContentView(), 4));
    }
}
