/*
 * Plain data holder for a user's userId, uname, avatar, micPrivilege, studentstatus, voiceSize and
 * pandentData, all with non-null defaults except pandentImgUrl.
 */
package com.baidu.homework.common.net.model.v1;

public class SignNoMemberModel {
    public long   userId = 0;
    public String uname  = "";
    public String avatar = "";

    public int micPrivilege = 0;
    public int studentstatus = 0;

    public int voiceSize = 0;//默认语音大小
    public LessonMultiPlayerList.MultPlayerListItem.PandentData pandentData = new LessonMultiPlayerList.MultPlayerListItem.PandentData();

    public String pandentImgUrl;
}
