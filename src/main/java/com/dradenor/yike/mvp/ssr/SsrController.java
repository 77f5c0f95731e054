/*
 * Extends MvpController to supply this mode's stream-source callback and the fragment used as the
 * live page, and logs an event when built. Each method first asks PatchProxy whether a replacement
 * result is supported and returns it if so; otherwise it runs its own logic.
 */
package com.dradenor.yike.mvp.ssr;

import com.baidu.media.MediaCallback2;
import com.baidu.media.StreamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.ssr.utils.SsrEvent;

public class SsrController extends MvpController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SsrController(MvpMainActivity mvpActivity, MvpData mvpData) {
        super(mvpActivity, mvpData);
        // Runs after the superclass constructor, so one event is logged for each controller built.
        SsrEvent.onEvent(SsrEvent.YK_N425_1_3);
    }

    @Override
    public MediaCallback2 configISubscribeStreamModeSetting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77552, new Class[0], MediaCallback2.class);
        if (proxy.isSupported) {
            return (MediaCallback2) proxy.result;
        }
        // The callback fetches the user status manager on every call rather than caching it.
        return new MediaCallback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public StreamSource transferMode(String str) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 77553, new Class[]{String.class}, StreamSource.class);
                if (proxy2.isSupported) {
                    return (StreamSource) proxy2.result;
                }
                // Example: with no manager, any stream gives RTC_LIVE; with a manager, a stream
                // matching neither check gives RTC_MEETING.
                UserStatusManager userStatusManager = SsrController.this.getUserStatusManager();
                // Streams that belong neither to a student nor to the teacher are pulled in meeting mode
                return (userStatusManager == null || userStatusManager.isStudentStream(str) || userStatusManager.isTeacherStream(str)) ? StreamSource.RTC_LIVE : StreamSource.RTC_MEETING;
            }
        };
    }

    @Override
    public BasePageFragment generateLivingFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77551, new Class[0], BasePageFragment.class);
        // A new SsrFragment is created on each call.
        return proxy.isSupported ? (BasePageFragment) proxy.result : new SsrFragment();
    }
}
