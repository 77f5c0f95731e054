/*
 * Holds one process-wide audio recorder that writes MP3 to a given file and relays its status
 * events to a single VoiceRecordCallback. getInstance lazily builds the singleton, which fetches a
 * RecorderFactory2 from ServiceFactory once. startRecord cancels any current recorder, then
 * creates and configures a new one, attaches a listener and starts it. stopRecord and cancelRecord
 * act on whichever recorder was created last. Listener events read outerCallback at the moment
 * they fire, and volume logging is throttled through LogUtil.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.voicenew;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.media.RecorderFactory2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.audio2.AudioLogKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class Audio2RecordManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger LOG = AudioLogKt.getL();
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile Audio2RecordManager sInstance;
    /**
     * Holds the latest recorder created by startRecord. It is null until the first creation, and
     * stop or cancel never clear it.
     */
    private IAudioRecorder mAudioRecorder;
    private RecorderFactory2 service;
    /**
     * Shared by every listener ever attached, so an event arriving late from an earlier recorder
     * is delivered to the most recent callback.
     */
    private VoiceRecordCallback outerCallback;

    private Audio2RecordManager() {
        // Resolved once per instance; if it is null, startRecord never creates a recorder.
        this.service = ServiceFactory.getService(RecorderFactory2.class);
    }

    public static Audio2RecordManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5053, new Class[0], Audio2RecordManager.class);
        if (proxy.isSupported) {
            return (Audio2RecordManager) proxy.result;
        }
        if (sInstance == null) {
            synchronized (Audio2RecordManager.class) {
                // Checked again inside the lock, because two threads may both see null before
                // either one enters.
                if (sInstance == null) {
                    sInstance = new Audio2RecordManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing before any recorder exists. It keeps the recorder and callback references, so a
     * later stopRecord or startRecord still sees them.
     */
    public void cancelRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IAudioRecorder iAudioRecorder = this.mAudioRecorder;
        if (iAudioRecorder != null) {
            iAudioRecorder.cancel();
        }
    }

    /**
     * The str argument is the output file path. Any earlier recorder is cancelled before the new
     * callback is stored, and the listener is attached before start is called.
     */
    public void startRecord(String str, final VoiceRecordCallback voiceRecordCallback) {
        if (PatchProxy.proxy(new Object[]{str, voiceRecordCallback}, this, changeQuickRedirect, false, 5054, new Class[]{String.class, VoiceRecordCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        IAudioRecorder iAudioRecorder = this.mAudioRecorder;
        if (iAudioRecorder != null) {
            iAudioRecorder.cancel();
        }
        this.outerCallback = voiceRecordCallback;
        // A fresh config is built on every call: it records into the given file as MP3 and sets
        // the volume refresh time to 200.
        RequestConfig evaluateRequestConfig = new EvaluateRequestConfig(AppContext2.getApplication());
        evaluateRequestConfig.recordConfig.setRecordFile(new File(str));
        evaluateRequestConfig.recordConfig.setAudioType(Constant.AudioTypeEnum.MP3);
        evaluateRequestConfig.recordConfig.setVolumeRefreshTime(200);
        RecorderFactory2 recorderFactory2 = this.service;
        // Without a factory the method returns silently: the callback is stored but receives no
        // event, and mAudioRecorder still points to the recorder cancelled above.
        if (recorderFactory2 == null) {
            return;
        }
        this.mAudioRecorder = recorderFactory2.createRecorder(null, null, evaluateRequestConfig);
        this.mAudioRecorder.setOnRecordStatusListener(new OnRecordStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onError(int i, String str2) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str2}, this, changeQuickRedirect, false, 5062, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Audio2RecordManager.LOG.e("onError", "code: " + i + ", msg: " + str2);
                if (Audio2RecordManager.this.outerCallback != null) {
                    Audio2RecordManager.this.outerCallback.onError(i, str2);
                }
            }

            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5060, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Pause and resume are only logged, since VoiceRecordCallback has no matching
                // methods.
                Audio2RecordManager.LOG.e("onPause", "");
            }

            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5059, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Audio2RecordManager.LOG.e("onResume", "");
            }

            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onStart(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5057, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Audio2RecordManager.LOG.e("onStart", "开始是否成功：" + z);
                if (Audio2RecordManager.this.outerCallback != null) {
                    // A failed start goes through this listener's own onError as code 19, which
                    // logs it and forwards it to the callback.
                    if (z) {
                        Audio2RecordManager.this.outerCallback.onStart();
                    } else {
                        onError(19, "开始错误");
                    }
                }
            }

            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5061, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Audio2RecordManager.LOG.e("onStop", "");
                if (Audio2RecordManager.this.outerCallback != null) {
                    Audio2RecordManager.this.outerCallback.onStop();
                }
            }

            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onVolume(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The log line is limited to one per 300 ms for this tag, while every volume value
                // is still forwarded.
                LogUtil.perLog("onVolume", i + "", 300);
                if (Audio2RecordManager.this.outerCallback != null) {
                    Audio2RecordManager.this.outerCallback.onVolume(i);
                }
            }

            // Raw audio chunks are not used here.
            @Override // com.dradenor.voice.audio_source.recorder.OnRecordStatusListener
            public void onRecording(int i, byte[] bArr) {
            }
        });
        // An exception from start is printed and reaches the callback as onError code 19, like a
        // failed start.
        try {
            this.mAudioRecorder.start();
            LOG.e("start", "录音开始");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.outerCallback != null) {
                this.outerCallback.onError(19, "开始错误");
            }
        }
    }

    /**
     * Asks the current recorder to stop, and the listener forwards onStop when the recorder
     * reports it. Does nothing before the first recorder is created.
     */
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IAudioRecorder iAudioRecorder = this.mAudioRecorder;
        if (iAudioRecorder != null) {
            iAudioRecorder.stop();
        }
    }

    /**
     * Rate-limits log lines per tag; the time each tag was last logged lives in the static times
     * map, shared by all callers.
     */
    public static class LogUtil {
        public static ChangeQuickRedirect changeQuickRedirect;
        static ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

        /**
         * A perTime of 1..49 is raised to 50, and a perTime of 0 or below logs every call.
         * Otherwise a line is written only when at least perTime ms have passed since the last
         * write for this tag. Example with perTime 300: a line is logged at 1000 ms, a call at
         * 1200 is dropped, and a call at 1300 is logged and becomes the new mark.
         */
        public static void perLog(@NonNull String tag, String content, int perTime) {
            if (PatchProxy.proxy(new Object[]{tag, content, new Integer(perTime)}, null, changeQuickRedirect, true, 5063, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A new tag starts at time 0, so its first call is always logged.
            if (times.get(tag) == null) {
                times.put(tag, 0L);
            }
            if (perTime < 50 && perTime > 0) {
                perTime = 50;
            } else if (perTime <= 0) {
                Audio2RecordManager.LOG.e(tag, content);
                return;
            }
            if (System.currentTimeMillis() - times.get(tag).longValue() >= perTime) {
                Audio2RecordManager.LOG.e(tag, content);
                times.put(tag, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }
}
