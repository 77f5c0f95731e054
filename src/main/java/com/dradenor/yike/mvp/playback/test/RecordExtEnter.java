/*
 * Builds the test menu for a recorded lesson. It registers a course-info entry, then the entries
 * added by UiConfigExt, StreamSdkExt and TutorActionExt in that order, then a button that forces
 * the control bar's seek bar to be visible.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

public class RecordExtEnter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * courseId and lessonId are captured as finals and shown only when the course-info entry
     * fires.
     */
    static void actionExt(final TestView testView, final long courseId, final long lessonId) {
        if (!PatchProxy.proxy(new Object[]{testView, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 69118, new Class[]{TestView.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            testView.addNewClickFunction("课程信息", new ResultCallback16<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 69119, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // Shown as two lines; for example, courseId=12 and lessonId=34 give
                        // "courseId=12 \nlessonId=34".
                        testView.addTextFunction("courseId=" + courseId + " \nlessonId=" + lessonId);
                    }
                }
            });
            // Each helper receives the same TestView, and the order of these calls sets the order
            // of their entries.
            UiConfigExt.actionExt(testView);
            StreamSdkExt.actionExt(testView);
            TutorActionExt.actionExt(testView);
            testView.addClickFunction("[录播]seekbar", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69120, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The control-bar service is looked up on every click, and a null result
                        // means the click does nothing.
                        IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                        if (iControlBarComponentService != null) {
                            iControlBarComponentService.debugForceVisibleSeekBarForLbp();
                        }
                    }
                }
            });
        }
    }
}
