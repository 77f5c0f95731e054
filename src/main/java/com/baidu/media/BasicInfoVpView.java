/*
 * Supplies exactly one tab to the base info view, a BasicInfoPanel built on the activity and added
 * under the key basicInfo.
 */
package com.baidu.media;

import android.app.Activity;

import com.work.debugplugin.base.BaseVpInfoView;

import java.util.List;

public class BasicInfoVpView extends BaseVpInfoView {

    public BasicInfoVpView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onTabsLoaded(List<ViewEntry> views) {
        ViewEntry basicInfo;

        Panel page = new BasicInfoPanel(activity);
        basicInfo = new ViewEntry("basicInfo", page.getView(), 2);

        views.add(basicInfo);
    }
}
