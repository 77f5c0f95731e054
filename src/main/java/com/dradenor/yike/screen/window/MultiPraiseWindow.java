/*
 * Wraps a multi-praise controller as a ScreenWindow, so callers can close the praise popup through
 * it and identify it by name.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.ScreenWindow;
import com.syronix.airclass.live.plugin.multipraise.MultiPraiseController;

import java.lang.ref.WeakReference;

/** 多次表扬的弹窗 */
public class MultiPraiseWindow extends ScreenWindow<MultiPraiseController> {
    public MultiPraiseWindow(WeakReference<MultiPraiseController> obj) {
        super(obj);
    }

    @Override
    public void close() {
        MultiPraiseController multiPraiseController = getObj();
        if (multiPraiseController != null) {
            multiPraiseController.hide();
        }
    }

    @Override
    public String getName() {
        // Uses the class literal rather than getClass, so subclasses also report
        // MultiPraiseWindow.
        return MultiPraiseWindow.class.getSimpleName();
    }
}
