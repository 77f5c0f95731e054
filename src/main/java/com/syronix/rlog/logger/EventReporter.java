package com.syronix.rlog.logger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syronix.rlog.api.IRLogService;

/**
 * Static entry point of the runtime log (rlog): hands an event to the routed {@link IRLogService}
 * for upload. Events are dropped when no rlog service is registered.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void report(BaseEvent event) {
        if (event == null) {
            return;
        }
        IRLogService service = ARouter.getInstance().navigation(IRLogService.class);
        if (service != null) {
            service.reportEvent(event);
        }
    }
}
