package com.syronix.nlog.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Routed statistics (nlog) service.
 */
public interface INlogService extends IProvider {

    /**
     * Records one statistics event.
     *
     * @param eventId   the event id
     * @param keyValues alternating keys and values
     */
    void recordEvent(String eventId, String... keyValues);
}
