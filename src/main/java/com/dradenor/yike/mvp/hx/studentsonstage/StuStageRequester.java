/*
 * Declares the callbacks a student-stage plugin makes on its host: showing and dismissing
 * encouragement animations, opening the microphone, reporting a student going on or off stage,
 * looking up a student's info, surface view and type by uid, and forwarding text messages to the
 * PPT container.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.view.SurfaceView;

import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public interface StuStageRequester extends BaseRequester {
    //显示元气值动画1
    void showEncourageView1(HxStuCommonEncourage.UidListBean uidListBean);
    //显示元气值动画2
    void showEncourageView2(HxStuCommonEncourage.UidListBean uidListBean);
    //打开麦克风
    void openMic();
    //获取用户信息
    UserStatusManager.UserItem getStudentInfoByUid(long uid);
    //某个同学上了台
    void OnStuStageOn(long uid, HxLiveUserAvatarView avatarView);
    //某个同学下了台
    void OnStuStageOff(long uid, HxLiveUserAvatarView.OtherStuType stuType);
    //消除元气值动画
    void dismissEncourageView();
    //send a message to ppt container
    void sendToPPt(String message);
    //获取学生的surfaceView
    SurfaceView getStuSurfaceView(long uid);
    //返回当前学生身份
    HxLiveUserAvatarView.OtherStuType getStudentType(long uid);
}
