/*
 * Process-wide singleton that owns the current video recorder and its config, and keeps a
 * persisted list of recorded videos in preferences keyed by lesson and course. init must run
 * before the recorder or config are used; release tears both down, after which init needs a config
 * again. Entries are added by saveCurrentVideoInfo and looked up by videoInfoForCourseId. They are
 * removed one at a time, by age in clearExpiredVideos, or when their video file is gone. Files are
 * deleted on background threads, while list edits are written back to preferences immediately.
 */
package com.dradenor.yike.mvp.util.videorecord;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.actions.MVPOralLiveLocalVideoList;
import com.dradenor.yike.mvp.util.videorecord.record.VideoRecordImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class VideoRecordHelper {
    public static transient ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("oral_videorecord_helper", true);
    public static final String TAG = "oral_videorecord_helper";
    private VideoRecordImpl iRecord;
    /**
     * Starts false; VideoRecordConfig.checkPath runs its cleanup of old files only while this is
     * false.
     */
    public Boolean isNewVersion;
    private VideoRecordConfig recordConfig;

    private VideoRecordHelper() {
        this.isNewVersion = false;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily. Class initialization ensures only one instance is built, even across threads.
     */
    public static class SingletonHolder {
        static VideoRecordHelper playHelper = new VideoRecordHelper();

        private SingletonHolder() {
        }
    }

    public static VideoRecordHelper getInstance() {
        return SingletonHolder.playHelper;
    }

    public void init(VideoRecordConfig videoRecordConfig) {
        if (PatchProxy.proxy(new Object[]{videoRecordConfig}, this, changeQuickRedirect, false, 78503, new Class[]{VideoRecordConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fields are written on the holder's instance rather than on this; they are the same
        // object whenever the helper was obtained through getInstance.
        VideoRecordHelper videoRecordHelper = SingletonHolder.playHelper;
        if (videoRecordConfig != null) {
            videoRecordHelper.recordConfig = videoRecordConfig;
        }
        // The recorder is built only once and keeps the config passed at that time. A later init
        // with another config replaces recordConfig but not the recorder's config until release
        // clears iRecord.
        if (videoRecordHelper.iRecord == null) {
            videoRecordHelper.iRecord = new VideoRecordImpl(videoRecordHelper.recordConfig);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoRecordImpl videoRecordImpl = this.iRecord;
        if (videoRecordImpl != null) {
            videoRecordImpl.releaseRecorderSDK();
            this.iRecord = null;
        }
        if (this.recordConfig != null) {
            this.recordConfig = null;
        }
    }

    public VideoRecordConfig getRecordConfig() {
        return this.recordConfig;
    }

    public VideoRecordImpl getiRecord() {
        return this.iRecord;
    }

    public void deleteCurrentRecordVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String videoPath = this.recordConfig.videoPath;
            String imagePath = this.recordConfig.imagePath;
            // With no path in the current config, this falls back to the saved entry for the
            // config's course and lesson. If none exists, or its file is gone, nothing is deleted
            // and the config is left unchanged.
            if (TextUtils.isEmpty(videoPath)) {
                VideoRecordHelper videoRecordHelper = getInstance();
                VideoRecordConfig videoRecordConfig = this.recordConfig;
                MVPOralLiveLocalVideoList.VideoInfo info = videoRecordHelper.videoInfoForCourseId(videoRecordConfig.courseId, videoRecordConfig.lessonId);
                if (info == null) {
                    return;
                }
                videoPath = info.videoPath;
                imagePath = info.imgPath;
            }
            // Only the files are removed. A saved list entry pointing at them stays in preferences
            // until it is looked up again, when videoInfoForCourseId drops it because the file no
            // longer exists.
            deleteVideoWithPath(videoPath, imagePath);
            this.recordConfig.videoPath = null;
            this.recordConfig.imagePath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteVideoWithPath(final String videoPath, final String imagePath) {
        if (PatchProxy.proxy(new Object[]{videoPath, imagePath}, this, changeQuickRedirect, false, 78509, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call starts its own thread and returns at once, so the files may still exist when
        // the caller continues. Null or empty paths are skipped and delete failures are ignored.
        new Thread() {
            public static transient ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78511, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.run();
                if (!TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                        Log.d("视频口述题", "删除本地视频" + videoPath);
                    }
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
            }
        }.start();
    }

    public void deleteVideoInfoForCourseId(String courseId, String lessonId) {
        if (PatchProxy.proxy(new Object[]{courseId, lessonId}, this, changeQuickRedirect, false, 78508, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MVPOralLiveLocalVideoList localVideoList = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, MVPOralLiveLocalVideoList.class);
        if (localVideoList == null || localVideoList.videoList == null || localVideoList.videoList.isEmpty()) {
            return;
        }
        // Keys put lesson before course: lessonId 12 and courseId 34 give 12_34, although the
        // parameters come in the opposite order.
        String key = lessonId + "_" + courseId;
        Iterator<MVPOralLiveLocalVideoList.VideoInfo> it = localVideoList.videoList.iterator();
        while (true) {
            if (it.hasNext()) {
                MVPOralLiveLocalVideoList.VideoInfo info = it.next();
                // Only the first matching entry is removed. The loop stops right after the remove,
                // which also keeps the iterator from being used on the modified list.
                if (info.key.equals(key)) {
                    deleteVideoWithPath(info.videoPath, info.imgPath);
                    localVideoList.videoList.remove(info);
                    LivePreferenceUtils.putObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, localVideoList);
                    Log.d("视频口述题", "删除视频信息" + key);
                    break;
                }
            } else {
                break;
            }
        }
    }

    public void clearExpiredVideos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MVPOralLiveLocalVideoList localVideoList = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, MVPOralLiveLocalVideoList.class);
        if (localVideoList == null || localVideoList.videoList == null || localVideoList.videoList.isEmpty()) {
            return;
        }
        Date date = new Date();
        long time = date.getTime();
        Iterator<MVPOralLiveLocalVideoList.VideoInfo> it = localVideoList.videoList.iterator();
        while (it.hasNext()) {
            // For example, an entry saved 11 days earlier gives 950400000 ms, which meets the
            // 864000000 limit, so it is removed.
            MVPOralLiveLocalVideoList.VideoInfo info = it.next();
            // Timestamps are in milliseconds; expire after 10 days
            if (time - info.timestamp >= 864000000L) {
                deleteVideoWithPath(info.videoPath, info.imgPath);
                // Removing through the list rather than the iterator invalidates the iterator,
                // hence the fresh one below. It rescans from the start, so entries already checked
                // are checked again and kept.
                localVideoList.videoList.remove(info);
                // Restart iteration after removing from the list
                it = localVideoList.videoList.iterator();
                Log.d("视频口述题", "删除超过10天的视频" + info.key);
            }
        }
        // The list is written back even when nothing expired.
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, localVideoList);
    }

    public void saveCurrentVideoInfo() {
        // Nothing is saved without a video path. Entries are appended without checking for an
        // existing key, so a lesson saved twice has two entries and lookups return the earlier
        // one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78505, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(this.recordConfig.videoPath)) {
            String key = this.recordConfig.lessonId + "_" + this.recordConfig.courseId;
            LiveCommonPreference liveCommonPreference = LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE;
            MVPOralLiveLocalVideoList localVideoList = LivePreferenceUtils.getObject(liveCommonPreference, MVPOralLiveLocalVideoList.class);
            if (localVideoList == null) {
                localVideoList = new MVPOralLiveLocalVideoList();
                localVideoList.videoList = new ArrayList<>();
            }
            Date date = new Date();
            long time = date.getTime();
            MVPOralLiveLocalVideoList.VideoInfo videoInfo = new MVPOralLiveLocalVideoList.VideoInfo();
            videoInfo.key = key;
            videoInfo.videoPath = this.recordConfig.videoPath;
            // An absent image path is stored as an empty string, which deleteVideoWithPath skips.
            videoInfo.imgPath = TextUtils.isEmpty(this.recordConfig.imagePath) ? "" : this.recordConfig.imagePath;
            videoInfo.duration = this.recordConfig.videoDuration;
            videoInfo.timestamp = time;
            localVideoList.videoList.add(videoInfo);
            Log.d("视频口述题", "保存视频信息" + key);
            LivePreferenceUtils.putObject(liveCommonPreference, localVideoList);
        }
    }

    public MVPOralLiveLocalVideoList.VideoInfo videoInfoForCourseId(String courseId, String lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId}, this, changeQuickRedirect, false, 78507, new Class[]{String.class, String.class}, MVPOralLiveLocalVideoList.VideoInfo.class);
        if (result.isSupported) {
            return (MVPOralLiveLocalVideoList.VideoInfo) result.result;
        }
        MVPOralLiveLocalVideoList localVideoList = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, MVPOralLiveLocalVideoList.class);
        if (localVideoList == null || localVideoList.videoList == null || localVideoList.videoList.isEmpty()) {
            return null;
        }
        String key = lessonId + "_" + courseId;
        Iterator<MVPOralLiveLocalVideoList.VideoInfo> it = localVideoList.videoList.iterator();
        while (it.hasNext()) {
            MVPOralLiveLocalVideoList.VideoInfo info = it.next();
            if (info.key.equals(key)) {
                // An entry whose video file no longer exists is removed and persisted, and null is
                // returned without checking later entries that have the same key.
                if (new File(info.videoPath).exists()) {
                    return info;
                }
                localVideoList.videoList.remove(info);
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, localVideoList);
                Log.d("视频口述题", "删除无效信息");
                return null;
            }
        }
        return null;
    }
}
