package com.baidu.homework.livecommon.baseroom.enterroom.constructor;

import android.content.Context;

import com.baidu.media.EnterRoomCallback;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

/**
 * The pre-enter request under the name the room flow step uses: it is PreEnterRoomStep of this
 * package (requestPreEnter sends it).
 */
public class PreEnterRoomConstructor extends PreEnterRoomStep {
    public PreEnterRoomConstructor(Context context, StepInfo stepInfo, EnterRoomCallback<EnterRoomPre> callback) {
        super(context, stepInfo, callback);
    }
}
