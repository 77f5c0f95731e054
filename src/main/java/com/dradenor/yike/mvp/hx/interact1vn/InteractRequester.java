package com.dradenor.yike.mvp.hx.interact1vn;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;

/**
 * 互动课-1vN 互动请求
 */
public interface InteractRequester extends BaseRequester {

    /**
     * 获取用户头像视图
     * @param uid uid
     * @return HxLiveUserAvatarView
     */
    HxLiveUserAvatarView getAvatar(long uid);

    /**
     * 重置自己的音频状态
     */
    void resetSelfAudioState();

    /**
     * 上台的容器
     * @return ViewGroup
     */
    ViewGroup getStageOnContainer();

    /**
     * 取消静音本地音频
     */
    void unmuteLocalAudio();

    /**
     * 下台
     * @param viewList 上台的头像视图
     */
    void stageOff(ArrayList<HxLiveUserAvatarView> viewList);

}
