/*
 * Base for the enter-room constructors: holds the Android context, the flow step's StepInfo and
 * the typed callback that subclasses use to deliver a Serializable result or report an error.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.constructor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.media.EnterRoomCallback;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

import java.io.Serializable;

public abstract class BaseConstructor<T extends Serializable> {

    protected final Context context;
    protected final StepInfo stepInfo;
    @NonNull
    protected final EnterRoomCallback<T> callback;

    public BaseConstructor(Context context, StepInfo stepInfo, @NonNull EnterRoomCallback<T> callback) {
        this.context = context;
        this.stepInfo = stepInfo;
        this.callback = callback;
    }
}
