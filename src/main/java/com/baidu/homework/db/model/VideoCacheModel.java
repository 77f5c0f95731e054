/*
 * Row type for a cached-video table, declared at schema version 5 with videoId as its key. It
 * holds download bookkeeping such as sizes, progress and timing, along with playback options, and
 * it stores the URL list through the lenient list adapter. Equality and hashing use only videoId.
 * Two instances that differ only in progress or paths are therefore equal and collapse into one
 * entry in hash-based collections.
 */
package com.baidu.homework.db.model;

import android.text.TextUtils;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

/**
 * 数据库缓存表struct类
 */
@DatabaseCreator.Version(5)
public class VideoCacheModel extends TableSchema {

    /**
     * The key is not auto-incremented, so each row needs its videoId set before it is saved.
     */
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String videoId;
    public int status;
    /**
     * Lets the URL list be parsed from a JSON array, a single string, or null.
     */
    @JsonAdapter(GuardStringListTypeAdapter.class)
    public ArrayList<String> videoUrls;
    public String videoUrl;
    //mark the video start down time stamp.
    public long lastStartDownTimeStamp;
    public long totalDownLoadTime;
    public long videoSize;
    public long downVideoSize;
    public float downloadProgress;
    //here is diff our course live or RH  course live
    public int isRhLesson;

    public String liveRoomName;
    public int liveStage;

    public String realVideoId;
    public int videoTyped;

    public String resourceId;
    public String videoName;
    public String videoPlayKey;
    public String extraPack;

    public void setExtraPackFromJson(String extraPackJson) {//包括字幕信息，空值存为null
        if (TextUtils.isEmpty(extraPackJson)) {
            extraPack = null;
        } else {
            this.extraPack = extraPackJson;
        }
    }

    public String filePath;
    public String m3u8content;
    public int fileNums;//分片个数
    public int splitScreenSwitch;//分屏开关
    public int isEncrpytion;
    public int hardDecodeSwitch;
    public int avatarWidth;  //拖窗宽度 为0标记尚未经过拖窗
    public int avatarHeight; //拖窗高度 为0标记尚未经过拖窗

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoCacheModel)) {
            return false;
        }
        VideoCacheModel model = (VideoCacheModel)obj;
        // TextUtils.equals treats two null ids as equal, which matches hashCode returning 0 for a
        // null id.
        return TextUtils.equals(model.videoId, this.videoId);
    }

    @Override
    public int hashCode() {
        return videoId == null ? 0 : videoId.hashCode();
    }
}
