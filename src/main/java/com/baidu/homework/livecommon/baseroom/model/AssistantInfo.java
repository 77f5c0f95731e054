/*
 * Serializable record of an assistant teacher: id, name, avatar, short name and online status.
 */
package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/**
 * 辅导老师信息
 */
public class AssistantInfo implements Serializable {
    public long assistantId;// 辅导老师id
    public String assistantName;// 辅导老师名称
    public String assistantAvatar;// 辅导老师头像
    public String assistantShortName;// 辅导老师简称
    public int assistantOnlineStatus; // 辅导老师在线状态

    /**
     * The online status is not set here and stays at 0.
     */
    public AssistantInfo(){
        assistantId = 0;
        assistantName = "";
        assistantAvatar = "";
        assistantShortName = "";
    }
}
