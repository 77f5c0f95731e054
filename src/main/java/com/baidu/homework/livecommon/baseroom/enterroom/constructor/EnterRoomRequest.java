package com.baidu.homework.livecommon.baseroom.enterroom.constructor;

import android.content.Context;

import com.baidu.media.EnterRoomCallback;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

/**
 * The enter-room request under the name the room flow step uses: it is EnterRoomStep of this
 * package (requestEnter sends it).
 */
public class EnterRoomRequest extends EnterRoomStep {
    public EnterRoomRequest(Context context, StepInfo stepInfo, EnterRoomCallback<EnterRoomEnter> callback) {
        super(context, stepInfo, callback);
    }
}
