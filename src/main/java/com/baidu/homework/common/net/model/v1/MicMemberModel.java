/*
 * Holds one mic member's profile as public fields; pandentData starts as a fresh PandentData
 * object, while pandentImgUrl starts null.
 */
package com.baidu.homework.common.net.model.v1;

public class MicMemberModel {
    public long uid = 0L;
    public String uname = "";
    public String avatar = "";
    public int micPrivilege = 0;	//上麦权限
    public int studentstatus = 0;
    public int voiceSize = 0;
    public String pandentImgUrl;
    public LessonMultiPlayerList.MultPlayerListItem.PandentData pandentData = new LessonMultiPlayerList.MultPlayerListItem.PandentData();
}
