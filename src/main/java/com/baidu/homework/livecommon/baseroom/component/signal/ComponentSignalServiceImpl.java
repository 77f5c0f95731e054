/*
 * Deprecated abstract base that joins AbsComponentService with the ComponentSignalService
 * interface, handing the host straight to the superclass and leaving uninherited interface methods
 * to concrete subclasses.
 */
package com.baidu.homework.livecommon.baseroom.component.signal;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentSignalService;

@Deprecated
public abstract class ComponentSignalServiceImpl extends AbsComponentService implements ComponentSignalService {
    public ComponentSignalServiceImpl(ComponentHost componentHost) {
        super(componentHost);
    }
}
