/*
 * Wraps the recommend-course plugin as a ScreenWindow named after its class.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.ScreenWindow;
import com.syronix.airclass.live.plugin.recommendcourse.RecommendCoursePlugin;

import java.lang.ref.WeakReference;

public class RecmendWindow extends ScreenWindow<RecommendCoursePlugin> {
    public RecmendWindow(WeakReference<RecommendCoursePlugin> obj) {
        super(obj);
    }

    @Override
    public void close() {
        // Closing this window calls startCard on the plugin, not a hide method, and does nothing
        // when getObj returns null.
        RecommendCoursePlugin recommendCoursePlugin = getObj();
        if (recommendCoursePlugin != null) {
            recommendCoursePlugin.startCard();
        }
    }

    @Override
    public String getName() {
        return RecmendWindow.class.getSimpleName();
    }
}
