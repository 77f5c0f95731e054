/*
 * Runs one voice recording session on the VoiceRecorder singleton. A start first asks for audio
 * permission through the held activity, then starts recording and sets the status to RECORDING.
 * Once the recorder reports onStart, a main-looper handler ticks once a second to report elapsed
 * seconds and stops the session at the configured timeout, while volume reports are held to at
 * most one per 500 ms. Pause and stop both halt the recorder and clear pending ticks; pause keeps
 * the elapsed count, while stop saves it into the config and resets it. Events reach registered
 * callbacks through RecordCallBackSubject, and release drops the config, callbacks and activity
 * reference.
 */
package com.dradenor.yike.mvp.util.record.record;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.media.FileDeleter;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.VoiceRecordListener;
import com.baidu.media.VoiceRecorder;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.util.record.RecordConfig;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 录音实现，负责录音的开始、暂停、恢复、停止及回调分发
 */
public class RecordImpl implements IRecord {
    public static final String TAG = "oral_record";
    //更新录音时间的消息
    private static final int UPDATE_TIME_MSG = 101;
    //更新音量间隔(毫秒)
    private static final int VOLUME_INTERVAL = 500;
    /**
     * Static hook passed to every PatchProxy check; when a check reports the call as supported,
     * that method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //录音已用时间
    private int recordTime;
    //录音回调
    private RecordCallBackSubject callBackSubject;
    //录音配置
    private RecordConfig recordConfig;
    //录音状态
    private RecordStatus recordStatus;
    //弱引用持有activity
    private WeakReference<Activity> weakReference;
    //创建handler
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper; only
        // UPDATE_TIME_MSG ticks are acted on.
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 78486, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == UPDATE_TIME_MSG) {
                recordTimeCheck();
            }
        }
    };

    /**
     * callBackSubject is created here and only set to null by release, so the null checks on it
     * elsewhere cover calls made after release.
     */
    public RecordImpl(RecordConfig config) {
        this.recordConfig = config;
        callBackSubject = new RecordCallBackSubject();
    }

    /**
     * Maps a recorder error code onto this class's codes: 19 becomes 4, 100 to 199 (code / 100 ==
     * 1) become 1, 1 to 9 pass through, and anything else, including 0, negatives and 200 or more,
     * becomes 5. For example 150 gives 1, 7 gives 7, 250 gives 5 and -150 gives 5 because -150 /
     * 100 is -1.
     */
    private int convertErrCode(int sdzErrCode) {
        int errcode;
        if (sdzErrCode == 19) {
            errcode = 4;
        } else if (sdzErrCode / 100 == 1) {
            errcode = 1;
        } else if (sdzErrCode >= 1 && sdzErrCode <= 9) {
            errcode = sdzErrCode;
        } else {
            errcode = 5;
        }
        return errcode;
    }

    /**
     * 删除本地临时录音记录文件
     */
    private void deleteFile() {
        // Called from startRecord(Activity) before a new record id is built; an empty path or a
        // missing file is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String path = recordConfig.getRecordPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                FileDeleter.delete(file);
            }
        }

    }

    /**
     * 录音出错，停止录音并回调错误
     *
     * @param errCode
     * @param errMsg
     */
    private void onSdkError(int errCode, String errMsg) {
        // Stops the session first, so the status is already STOP and the elapsed time saved before
        // the error is sent out.
        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 78476, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e(TAG, " 录音失败, 音量 error [ " + errMsg + " ]");
        stop();
        if (callBackSubject != null) {
            RecordError error = null;
            // Only codes 4 and 5 map to an error value; any other code is passed on as null.
            if (errCode == 4) {
                error = RecordError.START_RECORD_ERROR;
            } else if (errCode == 5) {
                error = RecordError.STOP_RECORD_ERROR;
            }
            callBackSubject.notifyOnRecordError(error);
        }

    }

    /**
     * 音频音量返回
     *
     * @param volume
     */
    private void onSdkVolume(int volume, long[] lastUpdateVolumeTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume), lastUpdateVolumeTime}, this, changeQuickRedirect, false, 78477, new Class[]{Integer.TYPE, long[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Throttles volume reports: lastUpdateVolumeTime[0] starts at the recording start time, so
        // with readings at 200, 600 and 900 ms only the 600 ms one is sent, and the next must
        // arrive at 1100 ms or later.
        if (System.currentTimeMillis() - lastUpdateVolumeTime[0] >= VOLUME_INTERVAL) {
            RecordPlayHelper.L.e(TAG, " 录音中, 音量 volume [ " + volume + " ]");
            if (callBackSubject != null) {
                callBackSubject.notifyOnRecordVolume(volume);
            }
            // The timestamp moves only when a report is sent, so skipped readings do not push the
            // next report further out.
            lastUpdateVolumeTime[0] = System.currentTimeMillis();
        }
    }

    /**
     * 录音时间检测
     */
    private void recordTimeCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ticks continue only while RECORDING; if a tick still runs after a pause or stop, the
        // else branch clears the queue instead of posting again.
        if (recordStatus == RecordStatus.RECORDING) {
            if (callBackSubject != null) {
                // The value sent is the count before this tick's increment, so the first tick, one
                // second after onStart, reports 0 on a fresh session; after a pause the count
                // carries on, since only stop() resets it.
                callBackSubject.notifyOnRecordTime(recordTime);
                RecordPlayHelper.L.e(TAG, " 录音时间时间 recordTime [ " + recordTime + " ]");
            }
            // Example: with a timeout of 60, the tick that reports 60 calls stopRecord(true),
            // which notifies callbacks of a normal stop instead of posting another tick.
            if (recordTime >= recordConfig.getRecordTimeOut()) {
                //终止录音
                RecordPlayHelper.L.e(TAG, " 录音时间过长，自动停止录音 recordTime [ " + recordTime + " ]");
                stopRecord(true);
            } else {
                //继续递归上报
                mHandler.sendEmptyMessageDelayed(UPDATE_TIME_MSG, 1000);
            }
            //时间++
            recordTime = recordTime + 1;
        } else {
            RecordPlayHelper.L.e(TAG, " 录音结束, 移除handler");
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 录音业务操作
     *
     * @param recordPath
     */
    private void relayRecord(String recordPath) {
        if (PatchProxy.proxy(new Object[]{recordPath}, this, changeQuickRedirect, false, 78475, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A one-element array lets the anonymous listener update the last report time, since
        // captured locals cannot be reassigned; starting it at now delays the first volume report
        // by 500 ms.
        long[] lastUpdateVolumeTime = new long[1];
        lastUpdateVolumeTime[0] = System.currentTimeMillis();
        final File file = new File(recordPath);
        // The listener's onStart starts the one-second tick chain, so elapsed time is counted only
        // once the recorder reports it has started.
        VoiceRecorder.getInstance().startRecording(recordPath, new VoiceRecordListener() {

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78490, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mHandler.sendEmptyMessageDelayed(UPDATE_TIME_MSG, 1000);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 78492, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordPlayHelper.L.e("onError", "errCode: " + errCode + ", errMsg: " + errMsg);
                // Code 0 is ignored; any other code is converted and handed to onSdkError, which
                // stops the session and notifies the error.
                if (errCode != 0) {
                    int _errCode = convertErrCode(errCode);
                    onSdkError(_errCode, errMsg);
                    if (_errCode != 4) {
                        stopRecord(false);
                    }
                }
            }

            @Override
            public void onVolume(int volume) {
                if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 78491, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onSdkVolume(volume, lastUpdateVolumeTime);
            }

            public void onStop() {

            }

            public void onCancel() {

            }
        });
        RecordPlayHelper.L.e(TAG, "================ 开始录音啦 ================");
        // Status turns RECORDING right after startRecording returns rather than in onStart;
        // pauseRecord and both startRecord overloads check this value.
        recordConfig.setRecordLatelyPath(file);
        recordStatus = RecordStatus.RECORDING;

    }

    /**
     * 传递录音停止
     * @param status
     */
    private void relayRecordStop(RecordStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 78478, new Class[]{RecordStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pending ticks are cleared first, so neither pause nor stop leaves the timer running.
        mHandler.removeCallbacksAndMessages(null);
        // Only STOP after STOP is skipped; PAUSE followed by STOP still sets STOP and calls
        // stopRecording again.
        if (recordStatus == RecordStatus.STOP && status == RecordStatus.STOP) {
            RecordPlayHelper.L.e("relayRecordStop", "已经停止了，不要再重复调用了");
        } else {
            recordStatus = status;
            VoiceRecorder.getInstance().stopRecording();
        }
    }


    /**
     * 开启音频录制
     */
    private void relayStartRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The path is read before the permission prompt and captured for the success callback,
        // which hands it to relayRecord.
        final String path = recordConfig.getRecordPath();
        // With no live activity nothing is requested, no callback fires and the status stays
        // unchanged.
        if (weakReference != null && weakReference.get() != null) {
            PermissionCheckUtil.applyAudioPermission(weakReference.get(), recordConfig.getTips(), new IApplyPermissionCallback() {
                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78488, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    RecordPlayHelper.L.e(TAG, "permissionCheck onPermissionFail");
                    if (callBackSubject != null) {
                        callBackSubject.notifyOnRecordError(RecordError.PERMISSION_FAIL);
                    }
                }

                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78487, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    RecordPlayHelper.L.e(TAG, "permissionCheck onPermissionSuccess");
                    if (callBackSubject != null) {
                        // Callbacks hear of the start before relayRecord begins recording.
                        callBackSubject.notifyOnRecordStart(recordConfig.getLocalRecordId(), recordConfig.getRecordPath());
                    }
                    relayRecord(path);
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78489, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    RecordPlayHelper.L.e(TAG, "permissionCheck onHasAlwaysDeniedPermissionFail");
                    if (callBackSubject != null) {
                        callBackSubject.notifyOnRecordError(RecordError.PERMISSION_DENY);
                    }
                }

                @Override
                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }
            });
        } else {
            RecordPlayHelper.L.e(TAG, "permissionCheck activity is null");
        }
    }

    /**
     * 停止录音，保存录音时长并重置计时
     */
    private void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // relayRecordStop sets STOP and halts the recorder; the used path is then cleared and the
        // elapsed seconds saved before the counter resets, so a session stopped after 12 ticks
        // stores 12.
        relayRecordStop(RecordStatus.STOP);
        recordConfig.setRecordUsePath("");
        recordConfig.setRecordTime(recordTime);
        recordTime = 0;
        RecordPlayHelper.L.e(TAG, "================ 停止录音啦 ================");
    }

    @Override
    public void addRecordCallback(IRecordCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 78464, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callBackSubject != null) {
            callBackSubject.attach(callBack);
        }
    }

    @Override
    public String getMediaPath(int localRecordId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(localRecordId)}, this, changeQuickRedirect, false, 78473, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns an empty string when the config is null, as it is after release.
        String path = "";
        if (recordConfig != null) {
            path = recordConfig.getRecordBuildPath(localRecordId);
        }
        RecordPlayHelper.L.e(TAG, " getMediaPath path [ " + path + " ]");
        return path;
    }

    @Override
    public void pauseRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing is accepted only from RECORDING.
        if (recordStatus != RecordStatus.RECORDING) {
            RecordPlayHelper.L.e(TAG, " pauseRecord 当前没在录音,不处理");
            return;
        }
        // The recorder and the tick timer stop, but recordTime is kept, so a later resume
        // continues the count.
        relayRecordStop(RecordStatus.PAUSE);
        if (callBackSubject != null) {
            callBackSubject.notifyOnRecordPause(recordConfig.getLocalRecordId(), recordConfig.getRecordPath());
        }
        RecordPlayHelper.L.e(TAG, " 暂停录音 path [ " + recordConfig.getRecordPath() + " ]");
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e(TAG, " 录音释放资源 ");
        recordConfig = null;
        if (callBackSubject != null) {
            callBackSubject.release();
            callBackSubject = null;
        }
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
        recordTime = 0;
        recordStatus = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void removeRecordCallback(IRecordCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 78466, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callBackSubject != null) {
            callBackSubject.detach(callBack);
        }
    }

    @Override
    public void resumeRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resuming is accepted only from PAUSE.
        if (recordStatus != RecordStatus.PAUSE) {
            RecordPlayHelper.L.e(TAG, " resumeRecord 当前不是暂停状态,不处理");
            return;
        }
        // Asks for permission again and starts a new recorder run on the config's record path; the
        // resume notification below is sent right after the request is made, not from the
        // permission callbacks.
        relayStartRecord();
        if (callBackSubject != null) {
            callBackSubject.notifyOnRecordResume(recordConfig.getLocalRecordId(), recordConfig.getRecordPath());
        }
    }

    @Override
    public void setRecordCallback(IRecordCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 78465, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callBackSubject != null) {
            callBackSubject.setCallBack(callBack);
        }
    }

    @Override
    public void startRecord(Activity activity, String path) {
        if (PatchProxy.proxy(new Object[]{activity, path}, this, changeQuickRedirect, false, 78468, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A start while RECORDING is ignored; from PAUSE, STOP or the initial null status it goes
        // ahead.
        if (recordStatus == RecordStatus.RECORDING) {
            RecordPlayHelper.L.e(TAG, "startRecord 正在录音中, 不处理");
            return;
        }
        // Unlike the default-path overload, no file is deleted and no new record id is built; only
        // the path to use is set.
        recordConfig.setRecordUsePath(path);
        if (weakReference != null) {
            weakReference.clear();
        }
        // Any earlier activity reference is cleared and replaced, so the permission request uses
        // the activity passed to this call.
        weakReference = new WeakReference<>(activity);
        relayStartRecord();
        RecordPlayHelper.L.e(TAG, " 开始录音,外部路径 path [ " + path + " ]");
    }

    @Override
    public void stopRecord(boolean handInBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(handInBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 78472, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated stops are ignored, but a stop from PAUSE or before any start (null status)
        // still runs stop().
        if (recordStatus == RecordStatus.STOP) {
            RecordPlayHelper.L.e(TAG, " stopRecord 录音已经停止了,不处理");
            return;
        }
        stop();
        // Callbacks hear of the stop only when handInBack is true, as with the timeout in
        // recordTimeCheck.
        if (callBackSubject != null && handInBack) {
            callBackSubject.notifyOnRecordStop(recordConfig.getLocalRecordId(), recordConfig.getRecordPath());
        }
        RecordPlayHelper.L.e(TAG, " 停止录音 path [ " + recordConfig.getRecordPath() + " ]");
    }

    @Override
    public void startRecord(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 78469, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recordStatus == RecordStatus.RECORDING) {
            RecordPlayHelper.L.e(TAG, "startRecord 正在录音中, 不处理");
            return;
        }
        // Deletes the file at the current record path before building a new record id.
        deleteFile();
        recordConfig.buildRecordId();
        if (weakReference != null) {
            weakReference.clear();
        }
        weakReference = new WeakReference<>(activity);
        relayStartRecord();
        RecordPlayHelper.L.e(TAG, " 开始录音,默认路径 path [ " + recordConfig.getRecordPath() + " ]");
    }
}
