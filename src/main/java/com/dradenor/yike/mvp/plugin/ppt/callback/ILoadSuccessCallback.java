/*
 * Receives the SignalModel when a load completes successfully.
 */
package com.dradenor.yike.mvp.plugin.ppt.callback;

import com.baidu.media.SignalModel;

public interface ILoadSuccessCallback {
    void onLoadSuccess(SignalModel signal);
}
