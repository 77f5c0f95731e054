/*
 * Callback that passes a Boolean result to the screen room-info step it was built with. It can
 * also wrap itself and a parameter into a Runnable through RunnableFactory.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.step.StepRequestScreenRoomInfo;
import com.dradenor.base.Callback;

public final class RoomInfoCallback implements Callback {
    public final StepRequestScreenRoomInfo screenRoomInfo;

    public RoomInfoCallback(StepRequestScreenRoomInfo screenRoomInfo) {
        this.screenRoomInfo = screenRoomInfo;
    }

    @Override // com.dradenor.base.Callback
    public Runnable bind(Object param) {
        return RunnableFactory.create(this, param);
    }

    @Override // com.dradenor.base.Callback
    public void onResult(Object obj) {
        // A result that is not a Boolean throws ClassCastException at this cast.
        StepRequestScreenRoomInfo.onScreenRoomInfoResult(this.screenRoomInfo, (Boolean) obj);
    }
}
