/*
 * Action the plugin calls to leave the live room from the exit dialog.
 */
package com.dradenor.yike.screen.plugin.nextlive.input;

import com.baidu.media.SerializableContract;

public interface NextLiveNotifyRequest extends SerializableContract {
    void exitLive();
}
