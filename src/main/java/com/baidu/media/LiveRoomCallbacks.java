/*
 * Callbacks a live-room screen exposes: parent views for mic members and split-screen hands, login
 * and lesson status, stream URL, and privilege changes.
 */
package com.baidu.media;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;

public interface LiveRoomCallbacks extends BaseView2 {
    FrameLayout getMicMemberViewParentView();

    boolean judgeIsLogout();

    String getStreamUrl();

    void privilegeChange(int privilegeId);

    int getLessonStatus();

    void finishMic(boolean finish);

    void closeLowestLevel(boolean close);

    void addSplitScreenHandsView(View handView);

    Courselessoncontent.ScorePrivilegeInfo getPrivilegeInfo();

}
