/*
 * Lists the current network type and whether a proxy is in use, both read once when the title is
 * applied.
 */
package com.baidu.homework.livecommon.activity.net;

import com.baidu.homework.livecommon.activity.net.SimpleRecyclerViewBinder.Item2;
import com.baidu.media.NetworkUtil;

/**
 * 网络诊断工具
 */
public class NetStateFragment extends AbsDetailFragment {


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void applyTitleFromArguments() {
        super.applyTitleFromArguments();
        // Exceptions are only printed: if the first call throws no row is added, if the second
        // throws only the first row stays.
        try {
            adapter.add(new Item2("网络类型：" + NetworkUtil.getNetworkType(), null));
            adapter.add(new Item2("连接代理：" + (NetworkUtil.isUsingProxy() ? "连接代理" : "未连接代理"), null));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
