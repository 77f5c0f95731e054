/*
 * Serializable data holder for preloading a live room, with no behaviour beyond the lazy
 * playbackInfo getter.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class PreLoadLiveRoomData implements Serializable {
    public long liveRoomId;
    public Boolean exerciseDone = false;
    public String coursewareUrl; // 课件地址
    public SingPlayback.PlaybackInfo playbackInfo;

    /**
     * 获取playbackInfo的实体，不会为空
     * @return playbackInfo 实体
     */
    public SingPlayback.PlaybackInfo getPlaybackInfo() {
        // Creates and keeps an empty PlaybackInfo on the first call, so every later call returns
        // that same instance and callers never get null.
        if (playbackInfo == null) {
            playbackInfo = new SingPlayback.PlaybackInfo();
        }
        return playbackInfo;
    }
    public String voiceAppraisalAddress; // 语音评测三方地址
    public int coursewareDisasterFlag = 0; // 是否支持防封：1：离线gif 2：防封gif 0:啥也不显示
    public String coursewareOnlineUrl = ""; //在线化课件地址...防封gif地址
    public String onlineHdResourcePath = "";

    public boolean useX5Kit = false;

    public long roomType = 0;
    public long videoLength = 0;
}
