package com.syronix.rlog.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syronix.rlog.logger.BaseEvent;

/**
 * Routed service of the runtime log (rlog): takes events for upload.
 */
public interface IRLogService extends IProvider {

    /** Queues the event for upload (at once when it asks for immediate sending). */
    void reportEvent(BaseEvent event);
}
