/*
 * Describes one downloadable m3u8 video and measures its progress on disk. It builds tasks from
 * playback info and lesson tasks, and converts to and from the persisted VideoCacheModel. Core
 * state lives in fields inherited from KeyedItem: key is the task id, label the video id, count
 * the status, startTime the expected total size, endTime the measured downloaded size, ratio the
 * progress and enabled the encryption flag. isComplete calls calcDownloadedSize to refresh
 * endTime, then compares it with startTime and compares fileNums with countFiles. Most methods
 * first ask PatchProxy.proxy for a replacement result and return it when isSupported is true.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.baidu.homework.common.net.model.v1.Playback_getplaybackinfo;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class M3u8Task extends KeyedItem {

    /**
     * Handed to PatchProxy.proxy by the methods of this class; the anonymous file filters each
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private M3u8Record listener;

    /**
     * 视频链接
     */
    public String videoUrl;
    /**
     * Starts empty rather than null and is filled from the m3u8 info by fromPlaybackInfo, or from
     * the cache model.
     */
    public String videoPlayKey = "";
    /**
     * m3u8链接列表
     */
    public ArrayList<String> videoUrls;

    /**
     * 解析到的m3u8信息
     */
    public String m3u8Content;
    /**
     * 目录路径
     */
    public String filePath = "";
    /**
     * ts文件数目
     */
    public int fileNums = 0;

    /**
     * 是否开启分屏
     */
    public boolean splitScreen;

    /**
     * 头像宽度
     */
    public int avatarWidth;
    /**
     * 头像高度
     */
    public int avatarHeight;

    /**
     * These three are copied unchanged to and from VideoCacheModel. fromLessonTask sets liveStage
     * to 1 and liveRoomName to the lesson tag, and leaves hardDecodeSwitch at 0.
     */
    public String liveRoomName;
    public int liveStage;
    public int hardDecodeSwitch;

    /**
     * The status is kept in the inherited count field, which toVideoCacheModel stores as status.
     */
    public void setStatus(int value) {
        count = value;
    }

    public int getStatus() {
        return count;
    }

    public void setListener(M3u8Record listener) {
        this.listener = listener;
    }

    public M3u8Record getListener() {
        return listener;
    }

    /**
     * The inherited key serves as the task id and is the only field equals compares.
     */
    public String getTaskId() {
        return key;
    }

    /**
     * Clamps endTime to the valid range: a reading at or above the total returns startTime, the -1
     * failure mark returns 0, and anything else is returned as is. Example: with a total of 1000,
     * endTime 1200 gives 1000, -1 gives 0 and 400 gives 400.
     */
    public long getDownloadedSize() {
        if (endTime >= startTime) {
            return startTime;
        } else if (endTime < 0) {
            return 0;
        } else {
            return endTime;
        }
    }

    @Override
    public boolean equals(final Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5425, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Two tasks are equal only when both have the same non-null key; a task whose key is null
        // equals no object.
        return o instanceof M3u8Task && key != null && key.equals(((M3u8Task) o).key);
    }

    /**
     * 是否完成下载 ，文件大小一样或目录下文件数目一样
     */
    public boolean isComplete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5426, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Refreshes endTime from the directory first; without this step the size comparison would
        // use whatever value was last stored or loaded from the cache model.
        calcDownloadedSize();
        // Either test is enough. When filePath is blank or missing, endTime becomes -1 and
        // countFiles returns -1, so the task counts as complete only if startTime or fileNums is
        // also -1.
        return startTime == endTime || fileNums == countFiles();
    }

    /**
     * 计算已经下载文件大小
     */
    int calcDownloadedSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5427, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A blank or missing path stores -1 in endTime as the failure mark, which
        // getDownloadedSize turns into 0.
        if (TextUtils.isEmpty(filePath)) {
            endTime = -1;
            return -1;
        }
        long size = 0;
        File file = new File(filePath);
        if (!file.exists()) {
            endTime = -1;
            return -1;
        }
        // Counts only top-level entries that are non-empty and have no dot in their name;
        // subdirectories are not descended into.
        File[] temp = file.listFiles(new FileFilter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File pathname) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 5435, new Class[]{File.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                if (pathname.length() > 0 && !pathname.getName().contains(".")) {
                    return true;
                }
                return false;
            }
        });
        // listFiles returns null when the path is not a directory or cannot be read, which leaves
        // the size at 0 rather than -1.
        if (temp != null) {
            for (File fi : temp) {
                size += fi.length();
            }
        }
        // endTime keeps the full long total, but the returned int is a narrowing cast, so callers
        // needing sizes above Integer.MAX_VALUE should read endTime.
        endTime = size;
        return (int) size;
    }

    int countFiles() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5428, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns -1 for a blank or missing path but 0 when the listing fails. Unlike
        // calcDownloadedSize, it leaves endTime untouched.
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return -1;
        }
        // Applies the same filter as calcDownloadedSize, so the count covers exactly the files
        // whose sizes are summed there.
        File[] temp = file.listFiles(new FileFilter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File pathname) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 5436, new Class[]{File.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                if (pathname.length() > 0 && !pathname.getName().contains(".") && pathname.length() > 0) {
                    return true;
                }
                return false;
            }
        });
        return temp != null ? temp.length : 0;
    }

    /**
     * Unlike calcDownloadedSize, this sums every regular file at any depth with no name filter,
     * recursing through calcFileSize for each entry that is not a file.
     */
    public long calcFileSize(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5434, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        OfflineDownloadConfig.OFFLINE_DOWN.e("caclDownloadedFileSize", "计算文件路径：" + filePath);
        File f = new File(filePath);
        long size = 0;
        // A path that is missing or names a plain file yields 0, as does a directory whose listing
        // fails.
        if (f.exists() && f.isDirectory()) {
            File[] fileList = f.listFiles();
            if (fileList == null) {
                return 0L;
            }
            for (File fi : fileList) {
                // Example: a directory with files of 10 and 20 bytes and a subdirectory holding
                // one 5-byte file returns 35.
                size = size + (fi.isFile() ? fi.length() : calcFileSize(fi.getAbsolutePath()));
            }
        }
        return size;
    }

    public VideoCacheModel toVideoCacheModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5431, new Class[0], VideoCacheModel.class);
        if (result.isSupported) {
            return (VideoCacheModel) result.result;
        }
        VideoCacheModel m = new VideoCacheModel();
        // videoId joins key and label with no separator, so key 12 and label 34 give 1234.
        // realVideoId and resourceId keep the two parts apart so that fromVideoCacheModel can
        // restore them.
        m.videoId = key + label;
        m.videoName = title;
        m.videoPlayKey = videoPlayKey;
        m.downloadProgress = ratio;
        m.videoSize = startTime;
        m.status = count;
        m.splitScreenSwitch = splitScreen ? 1 : 0;
        m.avatarWidth = avatarWidth;
        m.avatarHeight = avatarHeight;
        m.isEncrpytion = enabled ? 1 : 0;
        m.videoTyped = type;
        m.downVideoSize = endTime;
        m.filePath = filePath;
        m.videoUrl = videoUrl;
        m.fileNums = fileNums;
        m.m3u8content = m3u8Content;
        // An empty label falls back to the key here.
        m.resourceId = TextUtils.isEmpty(label) ? key : label;
        m.realVideoId = key;
        m.liveRoomName = liveRoomName;
        m.liveStage = liveStage;
        m.hardDecodeSwitch = hardDecodeSwitch;
        m.videoUrls = videoUrls;
        return m;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5433, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "M3U8Task{" +
                "videoUrls=" + videoUrls +
                ", url='" + videoUrl + '\'' +
                ", videoPlayKey='" + videoPlayKey + '\'' +
                ", content='" + m3u8Content + '\'' +
                ", fileDirPath='" + filePath + '\'' +
                ", fileNums=" + fileNums +
                ", downloadProgress=" + ratio +
                ", isEncrpytion=" + enabled +
                ", videoTyped=" + type +
                ", splitScreenSwitch=" + splitScreen +
                ", avatarWidth=" + avatarWidth +
                ", avatarHeight=" + avatarHeight +
                '}';
    }

    public static List<M3u8Task> fromPlaybackInfo(String userId, Playback_getplaybackinfo body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, body}, null, changeQuickRedirect, true, 5429, new Class[]{String.class, Playback_getplaybackinfo.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<M3u8Task> playbackInfos = new ArrayList<>();
        for (PlaybackInfo info : body.playbackInfo) {
            M3u8Task play = new M3u8Task();
            play.key = info.liveRoomId;
            play.title = info.liveRoomName;
            play.label = info.videoId;
            // videoUrls takes the url list of the first entry whose resolution is exactly HD; if
            // there is no HD entry it stays null.
            if (!info.url.isEmpty()) {
                for (int i = 0; i < info.url.size(); i++) {
                    if ("HD".equals(info.url.get(i).resolution)) {
                        play.videoUrls = info.url.get(i).urlList;
                        break;
                    }
                }
            }
            play.videoUrl = info.videoUrl;
            play.startTime = info.videoSize;
            // Overwrites the liveRoomName title set above, so the task title is the file name
            // while liveRoomName holds the room name.
            play.title = info.fileName;
            play.splitScreen = info.is3Screen;
            play.avatarWidth = info.avatarWidth;
            play.avatarHeight = info.avatarHeight;
            play.enabled = info.isEncryption;
            play.videoPlayKey = info.m3u8Info.videoPlayKey;
            play.liveRoomName = info.liveRoomName;
            play.hardDecodeSwitch = info.hardDecodeSwitch;
            play.liveStage = info.liveStage;
            playbackInfos.add(play);
        }
        return playbackInfos;
    }

    public static List<M3u8Task> fromLessonTask(LessonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 5430, new Class[]{LessonTask.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Always returns a single-task list. Numeric ids become strings by concatenation, and the
        // lesson's m3u8 URL is both videoUrl and the only videoUrls entry.
        List<M3u8Task> playbackInfos = new ArrayList<>();
        M3u8Task play = new M3u8Task();
        play.key = task.liveRoomId + "";
        play.title = task.lessonTag;
        play.label = task.lessonId + "";
        play.videoUrls = new ArrayList<>();
        play.videoUrls.add(task.m3u8Url);
        play.videoUrl = task.m3u8Url;
        play.startTime = task.videoSize;
        play.title = task.lessonName;
        play.enabled = false;
        play.liveRoomName = task.lessonTag;
        play.liveStage = 1;
        playbackInfos.add(play);
        return playbackInfos;
    }

    public static M3u8Task fromVideoCacheModel(VideoCacheModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 5432, new Class[]{VideoCacheModel.class}, M3u8Task.class);
        if (result.isSupported) {
            return (M3u8Task) result.result;
        }
        M3u8Task task = new M3u8Task();
        // Reverses toVideoCacheModel: resourceId and realVideoId restore label and key, and the
        // combined videoId is used when either of them is empty.
        task.label = TextUtils.isEmpty(model.resourceId) ? model.videoId : model.resourceId;
        task.key = TextUtils.isEmpty(model.realVideoId) ? model.videoId : model.realVideoId;
        task.videoUrl = model.videoUrl;
        task.count = model.status;
        task.startTime = model.videoSize;
        task.filePath = model.filePath;
        task.endTime = model.downVideoSize;
        task.fileNums = model.fileNums;
        task.splitScreen = (model.splitScreenSwitch == 1);
        task.enabled = (model.isEncrpytion == 1);
        task.avatarWidth = model.avatarWidth;
        task.avatarHeight = model.avatarHeight;
        task.videoPlayKey = model.videoPlayKey;
        task.title = model.videoName;
        task.m3u8Content = model.m3u8content;
        task.videoUrls = model.videoUrls;
        task.liveStage = model.liveStage;
        task.liveRoomName = model.liveRoomName;
        task.hardDecodeSwitch = model.hardDecodeSwitch;
        task.type = model.videoTyped;
        task.ratio = model.downloadProgress;
        return task;
    }
}
