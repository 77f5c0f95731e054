package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model;

/**
 * One voice danmu (bullet comment) to show: the sender's uid, name and avatar and the recognized
 * text.
 */
public class VoiceDanmuData {
    public long uid;
    public String content;
    public String uname;
    public String avatar;

    public VoiceDanmuData(long uid, String content, String uname, String avatar) {
        this.uid = uid;
        this.content = content;
        this.uname = uname;
        this.avatar = avatar;
    }
}
