/*
 * Component service contract for signal-driven containers that adds one logout method to
 * ComponentService.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import com.baidu.media.ComponentService;

public interface ISignalDriverContainerComponentService extends ComponentService {
    /**
     * 登出或释放
     */
    void logout();

}
