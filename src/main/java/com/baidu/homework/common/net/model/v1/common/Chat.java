/*
 * Serializable record for one chat message, covering text, pictures and voice metadata, with every
 * field given a non-null default.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Chat implements Serializable {
    public int confilter;
    public String content;
    public long createTime;
    public List<Picture> picList;
    public int msgType = 0;
    public long uid = 0;
    public long msgId = 0;
    public int voiceLen = 0;
    public int voiceSize = 0;
    public String voiceName = "";
    public String voiceId = "";
    public int state = 0;

    /**
     * Sets the four fields declared without initializers; the others already hold their defaults,
     * because field initializers run before this body.
     */
    public Chat() {
        this.content = "";
        this.picList = new ArrayList();
        this.createTime = 0L;
        this.confilter = 0;
    }
}
