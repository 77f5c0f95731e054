/*
 * Holds one lesson's live-room settings as public mutable fields with no logic, so any holder of
 * the object can read or change them directly.
 */
package com.dradenor.yike.screen.plugin.videoui;

import com.baidu.media.LessonType;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息
 */
public class VideoUiPluginInfo {
    public int cdnDotSwitch = 0; //卡顿打点
    /**
     * Defaults to -1 until assigned, like lessonId and classId, so -1 here means the id was not
     * filled in.
     */
    public long courseId = -1;      //课程id
    public long lessonId = -1;     //课节id
    public int hardDecodeSwitch = 0; //开关：0-关 1-开
    public long classId = -1;       //班级ID
    public int isNewStudent = 0;
    public int isFocusStudent = 0; //是否是专注班
    public LessonType type;
    /**
     * Null until assigned, as are type, scorePrivilegeInfo and hotword, so readers must check
     * before use.
     */
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList;
    public long liveStage = 0; //-上半课 & 下半课-
    public int splitScreenSwitch; //分屏开关
    public long policyId = 0; //策略id
    public long liveRoomId = 0;
    public Courselessoncontent.ScorePrivilegeInfo scorePrivilegeInfo; //积分特权（为空无积分特权）
    public ArrayList<String> hotword; // AI老师的热点词，没开启/为空为关闭
    public String stuExtData = "";
    public long isNode = 0; //1- 走节点，0- 走正常逻辑
    public long nodeId = 0; //节点ID：isNode为1的情况下，才有
    public String nodeName = "";  //用来展示的节点名字
    public String classCommonData = "";

    /**
     * The fields from here down have no initializer and start at 0 until assigned.
     */
    public long assistantId;
    public int chatSwitch;
    public int chatWordCount;
    public int chatInterval;
    public int avatarWidth;
    public int avatarHeight;
    public int courseType;
}
