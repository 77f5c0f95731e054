/*
 * Host-side calls beyond BaseRequester: a ViewGroup for positioning, the user list, a low-device
 * flag, an open-or-close notice per interact id, and a pre-show hook.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.input;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;

import java.util.List;

public interface RedBagRequester extends BaseRequester {
    public ViewGroup getPositionView();
    public List<UserInfo> getUserList();
    public boolean isLowDevice();
    public void onRedbagOnpenOrClose(long interactId);
    void beforeShow();
}
