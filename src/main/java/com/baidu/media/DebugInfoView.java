/*
 * Contributes a debug page: the overridden hook builds a LiveDebugPage and appends its view to the
 * supplied list as entry "debug" with value 5.
 */
package com.baidu.media;

import android.app.Activity;

import com.work.debugplugin.base.BaseVpInfoView;

import java.util.List;

/**
 * A view for displaying debug information.
 */
public class DebugInfoView extends BaseVpInfoView {

    public DebugInfoView(Activity activity) {
        super(activity);
    }

    @Override
    protected void u7h(List<ViewEntry> lists) {
        ActivityViewBase view2 = new LiveDebugPage(u7h);
        lists.add(new ViewEntry("debug", view2.getView(), 5));

    }
}
