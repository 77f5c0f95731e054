/*
 * Registers a debug-panel entry on the given TestView. Choosing the entry adds one button, which
 * asks the controller registry for the AI menu service and tells it to show the menu. The button
 * exists only after the entry's callback has run, so the two stages always happen in that order.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.menu.IAiMenuService;

public class ControlBarTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static void actionExt(final Activity activity, final TestView testView) {
        // When PatchProxy reports the call as supported, a patch attached through
        // changeQuickRedirect has already handled it and the body below is skipped; every method
        // in these files opens with this guard.
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 47438, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("控制栏测试功能", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 47439, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("显示目录", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47440, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IAiMenuService aiMenuService = ControllerProvider.getInstance().getManager(IAiMenuService.class);
                        // The lookup can yield null, and a click then does nothing.
                        if (aiMenuService != null) {
                            aiMenuService.showMenu(true);
                        }
                    }
                });
            }
        });
    }
}
