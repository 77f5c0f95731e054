/*
 * Holds the download index for a lesson: course-level sizes and switches, plus a list of
 * RoomDownInfo entries that each describe packages, courseware zips and flags for a set of live
 * rooms. getCurrentInfo picks the entry for one room. getAllDownZipSize and getLectureSwitch
 * combine values across all entries through getValidInfoList.
 */
package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 下载资源包索引
 */
public class RoomDownInfoList implements Serializable {
    public long courseId = 0;
    public long lessonId = 0;
    public int destStatus = 0;
    public int mixRoomStepType = 0;
    public int downloadVolume;//下载类别: 1-所有信息 ；2-课件信息 ；3-板书 ；4-媒体资源且校验文件完整性

    /**
     * Both totals are in KB, while RoomDownInfo.zipSize is in MB, so convert before comparing or
     * adding them.
     */
    public long serverTotalResourceSize;//整包大小不分卡, 单位kb
    public long serverSplitTotalResourceSize;//分卡整包大小, 单位kb

    //是否分卡包
    public boolean resourceSplitConfig;
    public int coursewareCdnUrlListSwitch = 0;//压缩包url是否使用V2接口返回CDN链表

    public long lastSendTid;//最后发送的信令编号

    public List<RoomDownInfo> downInfoList = new ArrayList<>();

    public static class RoomDownInfo implements Serializable{
        public List<SourceListItem> softwarePackageList = new ArrayList<>(); //软件包信息
        public List<SourceListItem> resourcePackageList = new ArrayList<>(); //资源包信息
        public List<SourceListItem> veinPackageList = new ArrayList<>(); //大脉络包信息
        public List<SourceListItem> sourceList = new ArrayList<>(); //云资源包信息
        public List<LectureZipsItem> lectureZips = new ArrayList<>(); //课件包信息
        public String lectureZipMd5 = ""; //课件包md5
        public float zipSize = 0f;  //压缩包大小 单位:M
        public long zipUpgrade = 0; //压缩包是否升级
        public String coursewareUrl = "";//预览识别图
        public boolean lectureSwitch;//老课件开关
        public int courseWareSwitch;//美术课件开关
        public int courseWareCocosRuntimeSwitch;//运行时cocos下载开关
        public int cocosContainerSelect;//资源类别，0资源，1春营cocos容器

        public int coursewareDisasterFlag;       // 是否使用课件应急文件 1：应急(走课件降级加载相关逻辑), 0：不应急
        public int coursewareDisasterUserSwitch; //该用户是否进行缓存更新，仅 coursewareDisasterFlag=1 有效 1：进行缓存，0：不进行缓存
        public String coursewareOnlineUrl = "";        // 课件地址
        public String onlineHdResourcePath = "";       // 在线课件资源包文件地址
        /**
         * getCurrentInfo treats a null list the same as an empty one, so the entry matches every
         * room.
         */
        public List<Long> liveRoomIdList = new ArrayList<>(); //对应房间列表 如果为空就适用所有房间
        public String fileId = "";//下载文件key

        /**
         * Builds a key from the room ids. A null or empty list gives "empty_file"; otherwise each
         * id gets an underscore prefix, so [12, 34] gives "_12_34". The key follows list order, so
         * the same rooms in another order give another key.
         */
        public String generateFileId() {
            if (liveRoomIdList == null || liveRoomIdList.size() == 0) {
                return "empty_file";
            } else {
                StringBuilder sb = new StringBuilder();
                for (long i : liveRoomIdList) {
                    sb.append("_").append(i);
                }
                return sb.toString();
            }
        }
    }

    /**
     * Adds up zipSize (MB) over every entry and returns 0 for an empty list.
     */
    public float getAllDownZipSize() {
        float size = 0;
        for (RoomDownInfo info : getValidInfoList()) {
            size += info.zipSize;
        }
        return size;
    }
    /**
     * Returns true if any entry has lectureSwitch set, and false for an empty list. The loop keeps
     * going after a match, which does not change the result.
     */
    public boolean getLectureSwitch() {
        boolean lectureSwitch = false;
        for (RoomDownInfo info : getValidInfoList()) {
            if(info.lectureSwitch){
                lectureSwitch = true;
            }
        }
        return lectureSwitch;
    }
    @Deprecated
    public List<RoomDownInfo> getValidInfoList() {
        return downInfoList;
    }

    /**
     * The first matching entry wins, so an entry with an empty room list placed before a
     * room-specific entry hides it. With no match, it returns a new empty RoomDownInfo, so callers
     * never get null.
     */
    public RoomDownInfo getCurrentInfo(long liveRoomId) {
        RoomDownInfo defaultInfo = new RoomDownInfo();
        for (RoomDownInfo info : downInfoList) {
            if (info.liveRoomIdList == null || info.liveRoomIdList.size() == 0 || info.liveRoomIdList.contains(liveRoomId)) {
                return info;
            }
        }
        return defaultInfo;
    }
}
