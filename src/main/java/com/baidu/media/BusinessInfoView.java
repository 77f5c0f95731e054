/*
 * Debug-panel page that contributes one entry, named business, whose view comes from a
 * DebugSettingsView built for the hosting activity.
 */
package com.baidu.media;

import android.app.Activity;

import com.work.debugplugin.base.BaseVpInfoView;

import java.util.List;

public class BusinessInfoView extends BaseVpInfoView {

    public BusinessInfoView(Activity activity) {
        super(activity);
    }

    @Override
    protected void populateItems(List<ViewEntry> entries) {
        DebugViewProvider debugSettingsView = new DebugSettingsView(activity);
        entries.add(new ViewEntry("business", debugSettingsView.getView(), 50));
    }
}
