/*
 * Component service for an ad: reading its info through a web callback, resizing it to a parent
 * size, and showing it for a course and lesson.
 */
package com.dradenor.yike.mvp.plugin.imp;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ComponentService;
import com.syronix.plugin.H5PluginController;

public interface IImpAdService extends ComponentService {
    String getImpAdInfo(int callTag, HybridWebView.ReturnCallback callback);

    void resizeLayout(int parentWidth, int parentHeight);

    boolean showImpAd(long courseId, long lessonId, H5PluginController h5PluginController);
}
