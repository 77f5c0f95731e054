/*
 * Wraps the mic plugin by weak reference; closing it resets mic state first and then hangs up with
 * a kick-out message saying the account logged in elsewhere.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;
import com.syronix.airclass.live.plugin.mic.MicPlugin;

import java.lang.ref.WeakReference;

public class MicWindow extends LiveRoomWindow<MicPlugin> {

    public MicWindow(WeakReference<MicPlugin> obj) {
        // No window type is given, so the base default decides whether closeLowestLevel reaches
        // this window.
        super(obj);
    }

    @Override
    public void close() {
        MicPlugin plugin = getObj();
        if (plugin != null) {
            plugin.resetMicState(true);
            plugin.hangupMic("账号异地登录，已下麦", "kick out", true);
        }
    }

    @Override
    public String getName() {
        return MicWindow.class.getSimpleName();
    }
}
