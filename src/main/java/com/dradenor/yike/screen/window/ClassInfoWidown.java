/*
 * Wraps a lesson recommendation dialog by weak reference as a LOW_LEVEL window that
 * closeLowestLevel or closeAll dismisses.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;
import com.syronix.airclass.live.plugin.lessonrecommend.view.LessonRecommendDialog;

import java.lang.ref.WeakReference;

public class ClassInfoWidown extends LiveRoomWindow<LessonRecommendDialog> {

    public ClassInfoWidown(WeakReference obj) {
        super(LiveRoomWindow.WindowType.LOW_LEVEL,obj);
    }

    @Override
    public void close() {
        LessonRecommendDialog dialog = getObj();
        // Dismisses only a dialog still showing; a gone or hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public String getName() {
        // getClass is used, so a subclass registers under its own name instead of this one.
        return getClass().getSimpleName();
    }
}
