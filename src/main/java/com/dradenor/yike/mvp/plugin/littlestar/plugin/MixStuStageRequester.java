/*
 * Declares what a little-star stage plugin asks of its host: fast-mode state and its switch, mic
 * opening, student lookups by uid, stage on and off display, sending text to the PPT, and two
 * encourage views.
 */
package com.dradenor.yike.mvp.plugin.littlestar.plugin;

import com.baidu.media.SignalModel;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

public interface MixStuStageRequester extends BaseRequester {
    boolean isFastMode();

    void dismissEncourageView();

    void fastModeSwitchEnable(boolean isEnable);

    void openMic();

    <T> T getStudentType(long uid);

    UserStatusManager.UserItem getStudentInfoByUid(long uid);

    <T> void onStuStageOff(long uid, T part);

    void onStuStageOn(long stuUid, BaseVideoAvatarView stuAvatarView);

    void sendToPPt(String text, SignalModel task);

    /**
     * Each encourage method takes a single uid entry of an encourage message, not the whole list.
     */
    void showEncourageView1(HxStuCommonEncourage.UidListBean encourage);

    void showEncourageView2(HxStuCommonEncourage.UidListBean uidListBean);
}
