/*
 * Callback interface with one method that receives a MediaMonitorData result.
 */
package com.baidu.media;

public interface ResultCallback7 {
    /**
     * 回调
     */
    void callBack(MediaMonitorData data);
}
