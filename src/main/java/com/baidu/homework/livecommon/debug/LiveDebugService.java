/*
 * Service contract exposing four device and user identifier strings for debugging.
 */
package com.baidu.homework.livecommon.debug;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface LiveDebugService extends AbsServiceProvider {
    String getUid();

    String getDid();

    String getOaid();

    String getAdid();
}
