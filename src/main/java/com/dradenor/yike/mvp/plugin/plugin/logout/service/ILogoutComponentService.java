/*
 * Service type whose one method, showLogoutView, opens the leave-classroom confirmation.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.media.Marker21;

public interface ILogoutComponentService extends Marker21 {
    void showLogoutView();
}
