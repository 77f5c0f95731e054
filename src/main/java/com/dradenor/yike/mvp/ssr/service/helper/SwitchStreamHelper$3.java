/*
 * Receives the local user's down-list ("下榜") stream update and only logs its status and message;
 * it sends no report.
 */
package com.dradenor.yike.mvp.ssr.service.helper;

import com.baidu.media.RemoteAudioCallback;
import com.dradenor.yike.mvp.ssr.config.SsrLog;

public class SwitchStreamHelper$3 implements RemoteAudioCallback {
    SwitchStreamHelper$3(){

    }
    @Override
    public void onStreamUpdate(int status, String msg) {
        SsrLog.e("cs-ssrMain", "【自己】下榜流媒体回调 "+status+" , "+msg);
    }
}
