/*
 * Forwards a signal to the hook's onRealSignal after casting the untyped arguments to SignalModel
 * and CourseWareSignalModuleConfigure. Wrong types throw ClassCastException, and the result may be
 * null.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalModuleConfigure;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.SignalDispatchHook;

public final class SignalDispatcher {
    @Nullable
    public static Object dispatch(SignalDispatchHook hookInstance, Object signalModel,Object signalModuleConfigure) {
        return  hookInstance.onRealSignal((SignalModel) signalModel, (CourseWareSignalModuleConfigure) signalModuleConfigure);
    }
}
