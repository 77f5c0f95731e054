package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

/**
 * Convenience base of ComponentServiceListener: both callbacks do nothing, so a listener overrides
 * only the event it waits for.
 */
public abstract class ComponentServiceListenerAdapter implements ComponentServiceListener {
    @Override
    public void onComponentServiceInstalled(AbsComponentService absComponentService) {
    }

    @Override
    public void onComponentServiceUnInstalled(AbsComponentService absComponentService) {
    }
}
