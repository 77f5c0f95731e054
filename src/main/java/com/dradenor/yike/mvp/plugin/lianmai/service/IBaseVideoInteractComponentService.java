/*
 * Shared contract for video-interaction components: closing with a source tag and signal, and
 * pushing another user's status item.
 */
package com.dradenor.yike.mvp.plugin.lianmai.service;

import com.baidu.media.Marker21;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.data.UserStatusManager;

public interface IBaseVideoInteractComponentService extends Marker21 {

    void close(String from, SignalModel signalModel);


    void updateOtherUserStatus(UserStatusManager.UserItem userItem);
}
