/*
 * Declares what the group appearance feature needs from its host: parent and surface views, the
 * user list, and stopping AI.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.data;

import android.view.View;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.data.UserStatusManager;

import java.util.ArrayList;

public interface GroupAppearRequest {

    ViewGroup getParentView();
    //停止ai
    void stopAiHand();

    ArrayList<UserStatusManager.UserItem> getUseList();

    View getSurfaceView();
}
