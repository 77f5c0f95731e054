/*
 * Service contract the room host uses to lend and take back student avatar views, find them by uid
 * or stream id, and read the seat count, per-seat user data and the container.
 */
package com.dradenor.yike.mvp.students.others.hx.service;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.IBaseComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public interface IGroupStudentsComponentService extends IBaseComponentService {
    <AvatarView extends BaseAvatarView> AvatarView borrowAvatar(long uid);

    int configGroupStudentsSize();

    @Deprecated
    FrameLayout findAvatarContainer(long uid);

    int getMemberShowType();

    void pullStreamPrimarySpeak(String primaryStramId);

    <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(long uid);

    <AvatarView extends BaseAvatarView> AvatarView queryUserAvatarView(String streamId);

    ViewGroup queryGroupStudentContainer();

    /**
     * Maps a seat index to the user shown in that seat.
     */
    UserStatusManager.UserItem queryStudentInfoByPosition(int pos);

    <AvatarView extends BaseAvatarView> void returnUserAvatarView(AvatarView avatarView);
}
