/*
 * Declares two callbacks, each receiving an AbsComponentService, for its installation and for its
 * removal.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

public interface ComponentServiceListener {
    void onComponentServiceInstalled(AbsComponentService absComponentService);
    void onComponentServiceUnInstalled(AbsComponentService absComponentService);
}
