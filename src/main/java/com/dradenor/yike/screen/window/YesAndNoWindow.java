/*
 * Wraps the yes/no card controller as a ScreenWindow: close hides the controller's card when
 * getObj returns one, and getName gives YesAndNoWindow.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.ScreenWindow;
import com.syronix.airclass.live.plugin.whethercard.WhetherCardController;

import java.lang.ref.WeakReference;

/** 是否卡弹窗 */
public class YesAndNoWindow extends ScreenWindow<WhetherCardController> {
    public YesAndNoWindow(WeakReference<WhetherCardController> obj) {
        super(obj);
    }

    @Override
    public void close() {
        WhetherCardController whetherCardPlugin = getObj();
        if (whetherCardPlugin != null) {
            whetherCardPlugin.hide();
        }
    }

    @Override
    public String getName() {
        // Returns the fixed string YesAndNoWindow for this class and any subclass.
        return YesAndNoWindow.class.getSimpleName();
    }
}
