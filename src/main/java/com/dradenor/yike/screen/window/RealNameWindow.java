/*
 * Wraps the real-name verification plugin as a ScreenWindow that closes by hiding the plugin.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.RealNamePlugin;
import com.baidu.media.ScreenWindow;

import java.lang.ref.WeakReference;

/** 实名认证 */
public class RealNameWindow extends ScreenWindow<RealNamePlugin> {
    public RealNameWindow(WeakReference<RealNamePlugin> obj) {
        // Unlike the other windows here, this passes Level.LOW_LEVEL to the superclass instead of
        // using the single-argument constructor.
        super(Level.LOW_LEVEL, obj);
    }

    @Override
    public void close() {
        RealNamePlugin realNamePlugin = getObj();
        if (realNamePlugin != null) {
            realNamePlugin.hide();
        }
    }

    @Override
    public String getName() {
        return RealNameWindow.class.getSimpleName();
    }
}
