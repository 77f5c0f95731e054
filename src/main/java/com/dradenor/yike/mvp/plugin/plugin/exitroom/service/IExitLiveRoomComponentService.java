/*
 * Service type implemented by the exit-room component; it adds no methods of its own.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.service;

import com.baidu.media.IComponentService;

public interface IExitLiveRoomComponentService extends IComponentService {
}
