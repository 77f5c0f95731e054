/*
 * A debug info panel that adds one tab labelled "network", whose content is a ChatListView built
 * from the base class's u7h field.
 */
package com.baidu.media;

import android.app.Activity;

import com.work.debugplugin.base.BaseVpInfoView;

import java.util.List;

public class NetworkInfoView extends BaseVpInfoView {

    public NetworkInfoView(Activity activity) {
        super(activity);
    }

    @Override
    protected void u7h(List<TabItem> list) {
        ActivityViewBase infoView = new ChatListView(this.u7h);

        list.add(new TabItem("network", infoView.getContentView(), 3));
    }

}
