/*
 * Service contract that lets other components ask for the chat switch area's actual size.
 */
package com.dradenor.yike.mvp.chatswitch.service;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.util.Size;

public interface IChatSwitcherComponentService extends Marker21 {

    /**
     * 获取开关的真实区域
     */
    Size queryChatSwitcherComponentRealSize();
}
