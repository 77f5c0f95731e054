/*
 * Declares the calls that drive non-container courseware signalling: injecting data into the
 * courseware, reacting when it loads or becomes ready, and disconnecting the message link.
 */
package com.dradenor.yike.mvp.message.service;

import com.baidu.media.IComponentService;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

public interface ISignalDriverOldComponentService extends IComponentService {

    // 请求注入数据到ppt中
    void requestInjectDataToCourseWare(FeAction feAction, String str);

    // 课件加载成功
    void onCourseWareLoadSuccess();

    // 课件准备好接受数据
    void onCourseWareReadyToReceive();

    // 断开消息链接
    void logout();
}
