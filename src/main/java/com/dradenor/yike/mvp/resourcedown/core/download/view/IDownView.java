/*
 * A download progress view: it accepts progress values, exposes its Android View, reports its
 * DownType and can release resources.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view;

import android.view.View;

public interface IDownView {

    /**
     * 设置下载进度
     */
    void setProgress(int progress);

    /**
     * 得到View
     */
    View getView();

    /**
     * 如有必要，释放资源
     */
    void release();

    /**
     * 获取下载状态
     * @return
     */
    DownType getDownType();

}
