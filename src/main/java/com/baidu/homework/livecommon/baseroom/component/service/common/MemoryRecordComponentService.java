/*
 * Ties a record task to the host lifecycle. On resume it posts recordRunnable to the handler and
 * on pause it removes that callback. On destroy it drops every pending callback and message,
 * releases the handler and logs the unload. Each step runs only while a handler is present. Every
 * hook first offers the call to the Robust patch proxy and skips its own body when a patch handles
 * it.
 */
package com.baidu.homework.livecommon.baseroom.component.service.common;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemoryRecordComponentService extends AbsComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final TaggedLogger logger = new TaggedLogger("commonService", true);
    private Handler handler;
    private Runnable recordRunnable;

    /**
     * Passes a null host to the base service, and the protected constructor leaves creation to
     * subclasses or this package.
     */
    protected MemoryRecordComponentService() {
        super(null);
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12932, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onCreate(lifecycleOwner);
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12933, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onResume(lifecycleOwner);
            Handler handler2 = this.handler;
            if (handler2 != null) {
                // Posting without delay queues one run of the task on the handler's thread each
                // time the host resumes.
                handler2.post(this.recordRunnable);
            }
        }
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12934, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onPause(lifecycleOwner);
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.removeCallbacks(this.recordRunnable);
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 12935, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(lifecycleOwner);
            Handler handler2 = this.handler;
            if (handler2 != null) {
                // A null token clears all callbacks and messages, not only recordRunnable; nulling
                // the field afterwards stops later resume and pause calls from touching the
                // handler.
                handler2.removeCallbacksAndMessages((Object) null);
                this.handler = null;
            }
            logger.e("memoryRecord", "MemoryRecordComponentService 服务卸载");
        }
    }
}
