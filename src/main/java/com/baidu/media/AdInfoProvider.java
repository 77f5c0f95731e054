package com.baidu.media;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * An activity that can answer the web page's request for the in-class ad ("imp") information.
 */
public interface AdInfoProvider {
    /**
     * Looks up the ad information of the given type and replies through the web callback.
     */
    void getAdInfo(int type, HybridWebView.ReturnCallback callback);
}
