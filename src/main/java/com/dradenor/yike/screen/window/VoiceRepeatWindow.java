/*
 * Wraps the voice-repeat plugin as a ScreenWindow whose close hides the plugin and whose name is
 * VoiceRepeatWindow.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.ScreenWindow;
import com.syronix.airclass.live.plugin.voicerepeat.VoiceRepeatPlugin;

import java.lang.ref.WeakReference;

/** 语音复读 */
public class VoiceRepeatWindow extends ScreenWindow<VoiceRepeatPlugin> {
    public VoiceRepeatWindow(WeakReference<VoiceRepeatPlugin> obj) {
        super(obj);
    }

    @Override
    public void close() {
        VoiceRepeatPlugin whetherCardPlugin = getObj();
        if (whetherCardPlugin != null) {
            whetherCardPlugin.hide();
        }
    }

    @Override
    public String getName() {
        // Uses the class literal rather than getClass, so a subclass still reports
        // VoiceRepeatWindow.
        return VoiceRepeatWindow.class.getSimpleName();
    }
}
