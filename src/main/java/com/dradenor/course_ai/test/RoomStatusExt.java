/*
 * Adds a debug entry whose callback registers six buttons. Each button calls the room-loading
 * service's showStatus with a fixed pair of numbers. The three buttons labelled for video send
 * first argument 0, and the three labelled for courseware send 1. Within each group, the second
 * argument follows the same order: 1, 2, then 0. The service is looked up once, when the entry's
 * callback runs, and all six listeners share that reference.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.IRoomLoadingService;

public class RoomStatusExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No service lookup happens here; it waits until the entry's callback runs.
     */
    static void actionExt(final Activity activity, final TestView testView) {
        // A supported PatchProxy result means a patch has run in place of this method, which then
        // returns at once.
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 47490, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("课程状态", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 47491, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The service is fetched once per opening of the entry, not per click. If it was
                // null at that moment, every button in this batch does nothing, even if the
                // service appears later.
                final IRoomLoadingService rls = ControllerProvider.getInstance().getManager(IRoomLoadingService.class);
                // No state is kept between clicks, so pressing a button twice sends the same pair
                // twice.
                testView.addClickFunction("视频加载中", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47492, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rls != null) {
                            rls.showStatus(0, 1);
                        }
                    }
                });
                testView.addClickFunction("视频加载失败", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47493, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rls != null) {
                            rls.showStatus(0, 2);
                        }
                    }
                });
                testView.addClickFunction("视频加载成功", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47494, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rls != null) {
                            rls.showStatus(0, 0);
                        }
                    }
                });
                // From this button on, the first argument changes from 0 to 1, and the second
                // repeats the 1, 2, 0 order used by the three buttons above.
                testView.addClickFunction("课件加载中", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47495, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rls != null) {
                            rls.showStatus(1, 1);
                        }
                    }
                });
                testView.addClickFunction("课件加载失败", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47496, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rls != null) {
                            rls.showStatus(1, 2);
                        }
                    }
                });
                testView.addClickFunction("课件加载成功", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47497, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rls != null) {
                            rls.showStatus(1, 0);
                        }
                    }
                });
            }
        });
    }
}
