/*
 * Holds one cached-video row as a flat record and converts it into a VideoCacheModel. Download
 * state, file layout and playback settings are copied field by field. The on-demand URL list is
 * stored as a Base64 string of a Java-serialized ArrayList. toVideoCacheModel decodes and
 * deserializes it into the target's list, so whatever writes videoUrls must serialize an ArrayList
 * of strings.
 */
package com.db.model;

import android.os.Build;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.db.model.VideoCacheModel;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Base64;

public class GuardVideoCacheModel implements INoProguard {

    public String videoId;//视频Id
    public String realVideoId;
    public String videoName;     // 课堂名
    public String videoPlayKey; // 服务端返回通过AES加密的videoUrl
    public float downloadProgress;
    public long videoSize;
    public int status;               //下载状态
    public int splitScreenSwitch;       //题库版本分屏切换黑板(0全屏，1分屏)
    public int avatarWidth;
    public int avatarHeight;
    public int isEncrpytion;
    public int videoTyped;         //添加视频文件种类
    public long downVideoSize;     //  视频文件或者m3u8文件已下载大小
    public long totalDownLoadTime;//视频文件一共下载了多少时间了，包括2次5秒内的下载的视频时间
    public String filePath;      // 文件保存路径
    public String videoUrl;
    public int fileNums;           // 文件切片数
    public String m3u8content;     // 文件切片内容
    public String resourceId;

    public String liveRoomName; //直播 视频 名
    public int liveStage; //直播 插班 阶段 0都适用  1 新学期 2 插学期

    public int hardDecodeSwitch;//0:为关闭 1：为开启
    public String extraPack;//每个资源单元需下载包的id（通用相关的,或者题库的id）
    public long lastStartDownTimeStamp;//最后一次开始下载的时间戳 秒
    public int isRhLesson;// 0 -> 普通回放课； 1-> 老人课； 2->新人课
    /**
     * Encoded the same way as the part list in GuardScheduleModel: Base64 over a serialized
     * ArrayList<String>; null means no list.
     */
    public String videoUrls;// 可点播视频链接列表（老人课）

    /**
     * Copies every scalar field onto a new VideoCacheModel, then handles videoUrls separately
     * because it needs decoding rather than a plain assignment.
     */
    public VideoCacheModel toVideoCacheModel() {

        VideoCacheModel videoCacheModel = new VideoCacheModel();
        videoCacheModel.videoId = this.videoId;
        videoCacheModel.realVideoId = this.realVideoId;
        videoCacheModel.videoName = this.videoName;
        videoCacheModel.videoPlayKey = this.videoPlayKey;
        videoCacheModel.downloadProgress = this.downloadProgress;
        videoCacheModel.videoSize = this.videoSize;
        videoCacheModel.status = this.status;
        videoCacheModel.splitScreenSwitch = this.splitScreenSwitch;
        videoCacheModel.avatarWidth = this.avatarWidth;
        videoCacheModel.avatarHeight = this.avatarHeight;
        videoCacheModel.isEncrpytion = this.isEncrpytion;
        videoCacheModel.videoTyped = this.videoTyped;
        videoCacheModel.downVideoSize = this.downVideoSize;
        videoCacheModel.filePath = this.filePath;
        videoCacheModel.videoUrl = this.videoUrl;
        videoCacheModel.fileNums = this.fileNums;
        videoCacheModel.m3u8content = this.m3u8content;
        videoCacheModel.resourceId = this.resourceId;
        videoCacheModel.liveRoomName = this.liveRoomName;
        videoCacheModel.liveStage = this.liveStage;
        videoCacheModel.hardDecodeSwitch = this.hardDecodeSwitch;
        videoCacheModel.isRhLesson = this.isRhLesson;
        videoCacheModel.extraPack = this.extraPack;
        videoCacheModel.lastStartDownTimeStamp = this.lastStartDownTimeStamp;
        videoCacheModel.totalDownLoadTime = this.totalDownLoadTime;

        // When videoUrls is null, the target's videoUrls is left unassigned; a non-null but
        // unreadable value becomes an empty list in the catch below.
        if (this.videoUrls != null) {
            ArrayList<String> videoUrls = new ArrayList<>();
            try {
                byte[] decode;
                // java.util.Base64 needs API level 26 (O); older releases decode the same text
                // with android.util.Base64 and flag 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decode = Base64.getDecoder().decode(this.videoUrls);
                } else {
                    decode = android.util.Base64.decode(this.videoUrls, 0);
                }
                // The cast is checked only against ArrayList; the String element type is
                // unchecked, so the stored elements must be strings.
                videoUrls = (ArrayList<String>) new ObjectInputStream(new ByteArrayInputStream(decode)).readObject();
            } catch (Exception e) {
                // Bad Base64, a broken stream or a cast failure are all logged and replaced with
                // an empty list, so conversion always returns a model.
                e.printStackTrace();
                videoUrls = new ArrayList<>();
            }

            videoCacheModel.videoUrls = videoUrls;
        }

        return videoCacheModel;
    }
}
