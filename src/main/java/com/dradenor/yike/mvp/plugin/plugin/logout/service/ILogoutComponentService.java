package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.media.MarkerInterface;

public interface ILogoutComponentService extends MarkerInterface {
    /**
     * Asks the user to confirm leaving the classroom.
     */
    void showLogoutView();
}
