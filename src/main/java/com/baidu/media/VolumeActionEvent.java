/*
 * Event carrying an int volume state and the name of a notify method. Its toString can be replaced
 * through PatchProxy.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VolumeActionEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int state;
    public String notifyMethod;

    /**
     * The on argument is stored as state.
     */
    public VolumeActionEvent(int on, String notifyMethod) {
        this.state = on;
        this.notifyMethod = notifyMethod;
    }

    @Override
    @NonNull
    public String toString() {
        // Unlike the static helpers, this call passes this and false, marking an instance method.
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3532, new Class[0], String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        return "VolumeActionEvent{on=" + this.state + ", notifyMethod='" + this.notifyMethod + "'}";
    }
}
