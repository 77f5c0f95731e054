/*
 * Records memory information under a tag; roomId is typed Object, so any value type is accepted.
 */
package com.syronix.airclass.services.in.common;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMemoryCheckService extends AbsServiceProvider {
    /**
     * 记录内存信息
     * @param roomId
     * @param tag
     */
    void recordMemoryInfo(Object roomId, String tag);
}
