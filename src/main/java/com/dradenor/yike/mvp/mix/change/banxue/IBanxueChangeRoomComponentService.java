/*
 * Contract the signal consumer calls to request a classroom switch, which is carried out
 * immediately or deferred.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.media.IComponentService;

public interface IBanxueChangeRoomComponentService extends IComponentService {
    /**
     * 执行切换教室逻辑
     */
    void changeBanxueClassRoom(SwitchBean switchBean, String appRouter);
}
