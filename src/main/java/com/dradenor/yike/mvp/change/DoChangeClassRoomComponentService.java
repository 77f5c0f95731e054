/*
 * Component service contract that applies a classroom switch described by a SwitchBean.
 */
package com.dradenor.yike.mvp.change;

import com.baidu.media.ComponentService;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

public interface DoChangeClassRoomComponentService extends ComponentService {

    void changeClassRoom(SwitchBean mSwitchBean);
}
