/*
 * Holds one playback entry as plain serializable fields. Every field starts at a non-null default
 * (empty string, zero, false, or a new object or list), so a freshly built instance can be read
 * without null checks.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaybackInfo implements Serializable {
    public String liveRoomId = "";
    public int liveStage = 0;
    public String liveRoomName = "";
    public String videoId = "";
    public int videoType = 0;
    public String fileName = "";
    public long videoSize = 0;
    public boolean is3Screen = false;
    public boolean isEncryption = false;
    public int avatarWidth = 0;
    public int avatarHeight = 0;
    public M3u8Info m3u8Info = new M3u8Info();
    public Mp4Info mp4Info = new Mp4Info();
    public List<UrlItem> url = new ArrayList<>();//默认按清晰度排序，由高到低
    public int hardDecodeSwitch = 0;//硬解播放开关:0=关闭；1=开启【下次进入首页生效】

    public String videoUrl = "";
    public String resolutionType = "";
    public int castScreen = 0;//投屏权限 0=无权限 1=有权限
}
