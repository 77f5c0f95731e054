/*
 * A process-wide facade that routes voice recording, playback and upload calls to three delegates,
 * all built around one shared RecordConfig. getInstance returns the single holder-created object
 * and rebuilds the config or any delegate that release has cleared, so callers should fetch the
 * helper through getInstance after a release. The course, lesson and permission-tip setters write
 * into that shared config, which each delegate received at construction. Each play and record
 * action first consults isIllegalOperation, while callback registration passes straight through.
 */
package com.dradenor.yike.mvp.util.record;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.LiveUploadfile;
import com.baidu.media.NetRequest2;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.util.record.play.IPlay;
import com.dradenor.yike.mvp.util.record.play.IPlayCallBack;
import com.dradenor.yike.mvp.util.record.play.PlayImpl;
import com.dradenor.yike.mvp.util.record.record.IRecord;
import com.dradenor.yike.mvp.util.record.record.IRecordCallback;
import com.dradenor.yike.mvp.util.record.record.RecordImpl;
import com.dradenor.yike.mvp.util.record.upload.IUpload;
import com.dradenor.yike.mvp.util.record.upload.UploadImpl;

import java.io.File;

public class RecordPlayHelper implements IRecord, IPlay, IUpload<LiveUploadfile> {
    private IRecord iRecord;
    private IPlay iPlay;
    private UploadImpl uploadImpl;
    public static final TaggedLogger recordLogger = new TaggedLogger("oral_record", true);
    /** The same record logger under the short name the record, play and upload classes use. */
    public static final TaggedLogger L = recordLogger;
    public static final String TAG = "oral_helper";
    private RecordConfig recordConfig;

    /**
     * The config is rebuilt before the play and record delegates, so any delegate recreated here
     * receives the fresh config. After a release, the second check recreates play, the third
     * recreates record, and the fourth recreates upload with the new config.
     */
    public static RecordPlayHelper getInstance() {
        RecordPlayHelper helper = SingletonHolder.playHelper;
        if (helper.recordConfig == null) {
            helper.recordConfig = new RecordConfig();
            // release leaves uploadImpl set, so it is dropped here. Otherwise the upload delegate
            // would keep pointing at the discarded config instead of the new one.
            helper.uploadImpl = null;
        }
        if (helper.iPlay == null) {
            helper.iPlay = new PlayImpl(helper.recordConfig);
        }
        if (helper.iRecord == null) {
            helper.iRecord = new RecordImpl(helper.recordConfig);
        }
        if (helper.uploadImpl == null) {
            helper.uploadImpl = new UploadImpl(helper.recordConfig);
        }
        return helper;
    }

    /**
     * This and the next two setters do nothing while the config is null, that is, between release
     * and the next getInstance call.
     */
    public void setCourseId(long courseId) {
        if (recordConfig != null) recordConfig.setCourseId(courseId);
    }

    public void setLessonId(long lessonId) {
        if (recordConfig != null) recordConfig.setLessonId(lessonId);
    }

    public void setPermissionTips(String tips) {
        if (recordConfig != null) recordConfig.setPermissionTips(tips);
    }

    /**
     * Only SingletonHolder calls this constructor, so one instance exists per class loader.
     */
    private RecordPlayHelper() {
        recordConfig = new RecordConfig();
        iRecord = new RecordImpl(recordConfig);
        iPlay = new PlayImpl(recordConfig);
        uploadImpl = new UploadImpl(recordConfig);
    }

    // 以下为关于播放的方法
    /**
     * 播放上次录制的那条语音或者本地音频
     */
    @Override
    public void playLatelyVoice() {
        if (isIllegalOperation()) return;
        if (iPlay != null) iPlay.playLatelyVoice();
    }

    /**
     * 根据id播放音频
     * @param id 信令点id
     */
    @Override
    public void playVoice(int id) {
        if (isIllegalOperation()) return;
        if (iPlay != null) iPlay.playVoice(id);
    }

    /**
     * 根据路径或者url播放音频文件
     * @param path 路径或者url
     */
    @Override
    public void playVoice(boolean isLocal, String path) {
        if (isIllegalOperation()) return;
        if (iPlay != null) iPlay.playVoice(isLocal, path);
    }

    /**
     * Returns 0 when playback has been released, rather than failing.
     */
    @Override
    public long getVoiceDuration(int id) {
        return (iPlay != null) ? iPlay.getVoiceDuration(id) : 0;
    }


    @Override
    public void stopVoice() {
        if (isIllegalOperation()) return;
        if (iPlay != null) iPlay.stopVoice();
    }

    @Override
    public void playRawVoice(int resId) {
        if (isIllegalOperation()) return;
        if (iPlay != null) iPlay.playRawVoice(resId);
    }

    @Override
    public void setPlayCallBack(IPlayCallBack callback) {
        if (iPlay != null) iPlay.setPlayCallBack(callback);
    }

    @Override
    public void addPlayCallBack(IPlayCallBack callBack) {
        if (iPlay != null) iPlay.addPlayCallBack(callBack);
    }

    @Override
    public void removePlayCallBack(IPlayCallBack callBack) {
        if (iPlay != null) iPlay.removePlayCallBack(callBack);
    }

    /**
     * Frees and clears the record and play delegates and the config, but keeps uploadImpl. Until
     * getInstance runs again, action methods on this object silently do nothing and queries return
     * 0 or null.
     */
    @Override
    public void release() {
        if (iRecord != null) {
            iRecord.release();
            iRecord = null;
        }
        if (iPlay != null) {
            iPlay.release();
            iPlay = null;
        }
        // A null config is the signal getInstance uses to rebuild the config and replace the
        // upload delegate.
        recordConfig = null;
    }

    // 以下为关于录制的方法
    @Override
    public void startRecord(Activity activity) {
        // Any running recording is stopped first, with isCallBack false. This happens before the
        // illegal-operation check, so the stop is attempted even when the start would be refused.
        // The path overload below does not stop first.
        stopRecord(false);
        if (isIllegalOperation()) return;
        if (iRecord != null) iRecord.startRecord(activity);
    }

    @Override
    public void startRecord(Activity activity, String path) {
        if (isIllegalOperation()) return;
        if (iRecord != null) iRecord.startRecord(activity, path);
    }

    @Override
    public void stopRecord(boolean isCallBack) {
        if (isIllegalOperation()) return;
        if (iRecord != null) iRecord.stopRecord(isCallBack);
    }

    @Override
    public void pauseRecord() {
        if (isIllegalOperation()) return;
        if (iRecord != null) iRecord.pauseRecord();
    }

    @Override
    public void resumeRecord() {
        if (isIllegalOperation()) return;
        if (iRecord != null) iRecord.resumeRecord();
    }

    @Override
    public void setRecordCallback(IRecordCallback callback) {
        if (iRecord != null) iRecord.setRecordCallback(callback);
    }

    @Override
    public void addRecordCallback(IRecordCallback callback) {
        if (iRecord != null) iRecord.addRecordCallback(callback);
    }

    @Override
    public void removeRecordCallback(IRecordCallback callback) {
        if (iRecord != null) iRecord.removeRecordCallback(callback);
    }

    /**
     * 获取播放文件路径
     */
    @Override
    public String getMediaPath(int index) {
        // Returns null once recording has been released.
        return (iRecord != null) ? iRecord.getMediaPath(index) : null;
    }

    @Override
    public NetRequest2 uploadRecord(Activity activity, File file, ResultCallback16<LiveUploadfile> callback) {
        // Both upload overloads return null instead of a request when there is no upload delegate.
        return (uploadImpl != null) ? (uploadImpl.uploadRecord(activity, file, callback)) : null;
    }

    @Override
    public NetRequest2 uploadRecord(Activity activity, int index, ResultCallback16<LiveUploadfile> callback) {
        return (uploadImpl != null) ? (uploadImpl.uploadRecord(activity, index, callback)) : null;
    }

    /**
     * The instance is created once, when the JVM first initialises this holder class, which
     * happens on the first getInstance call.
     */
    public static class SingletonHolder {
        static RecordPlayHelper playHelper = new RecordPlayHelper();

        private SingletonHolder() {}
    }

    /**
     * 是否是非法操作
     */
    private boolean isIllegalOperation() {
        // Always returns false, so none of the guards that call it ever block an operation.
        return false;
    }

    /**
     * This can be null after release, until getInstance is called again.
     */
    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    private long triggerTime = 0;

}
