/*
 * Singleton that forwards stat and error events to an IRLogService looked up once from
 * ServiceFactory. The holder class creates the instance on the first getInstance call. If the
 * lookup throws or yields null, both report methods silently do nothing. Every failure goes to
 * ExceptionReporter, so reporting never throws to the caller.
 */
package com.dradenor.nlog.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.rlog.api.IRLogService;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.AppStateEvent;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.router.ServiceFactory;

public class RLogReporter {
    /**
     * The JVM initializes this holder on the first access to sInstance, which gives lazy,
     * thread-safe creation without locking.
     */
    public static final class SInstanceHolder {
        static final RLogReporter sInstance = new RLogReporter();

        private SInstanceHolder() {
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as Object and cast at each use; it stays null when the lookup failed.
     */
    private Object mIRLogService = null;

    private RLogReporter() {
        try {
            // The lookup runs only once, so a service registered after the first getInstance call
            // is never used.
            this.mIRLogService = ServiceFactory.getService(IRLogService.class);
        } catch (Throwable th) {
            ExceptionReporter.report(th);
        }
    }

    public static RLogReporter getInstance() {
        return SInstanceHolder.sInstance;
    }

    /**
     * 统计上报
     */
    public void doRLogStat(String eventId, String ext1, String ext2) {
        // If the patch redirect handles the call, the body is skipped.
        if (PatchProxy.proxy(new Object[]{eventId, ext1, ext2}, this, changeQuickRedirect, false, 54862, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mIRLogService != null) {
                AppStateEvent appStateEvent = new AppStateEvent(eventId);
                appStateEvent.setExt1(ext1);
                appStateEvent.setExt2(ext2);
                ((IRLogService) this.mIRLogService).reportEvent(appStateEvent);
            }
        } catch (Throwable th) {
            ExceptionReporter.report(th);
        }
    }

    /**
     * 异常上报
     */
    public void doRLogError(String eventId, int errorCode, String ext1, String ext2, String errorSubType, String reason) {
        if (PatchProxy.proxy(new Object[]{eventId, Integer.valueOf(errorCode), ext1, ext2, errorSubType, reason}, this, changeQuickRedirect, false, 54863, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mIRLogService != null) {
                // The names do not line up one to one: reason becomes the event content and
                // errorSubType becomes the error reason.
                AppErrorEvent appErrorEvent = new AppErrorEvent(eventId, errorCode);
                appErrorEvent.setExt1(ext1);
                appErrorEvent.setExt2(ext2);
                appErrorEvent.setContent(reason);
                appErrorEvent.setErrorReason(errorSubType);
                ((IRLogService) this.mIRLogService).reportEvent(appErrorEvent);
            }
        } catch (Throwable th) {
            ExceptionReporter.report(th);
        }
    }
}
