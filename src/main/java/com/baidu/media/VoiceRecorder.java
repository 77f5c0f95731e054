/*
 * Keeps one shared recorder front end built on a recorder service looked up once at construction.
 * startRecording cancels any earlier recorder and builds a request config that writes to the given
 * file with a 500 ms volume refresh. It then creates a new recorder and forwards start, error and
 * volume events to the single stored listener. stopRecording stops whatever recorder was created
 * last. LogThrottle limits how often a log line is written per tag.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class VoiceRecorder {
    /**
     * The volatile field lets the unlocked read in getInstance see a fully constructed object.
     */
    private static volatile VoiceRecorder instance;
    private IAudioRecorder recorder;
    /**
     * If the lookup gives null, startRecording still stores the listener but creates no recorder
     * and reports nothing.
     */
    private RecorderFactory2 recorderService;
    /**
     * There is only one slot, replaced on each startRecording; the status callbacks read this
     * field, so events from an earlier recorder reach the newest listener.
     */
    private VoiceRecordListener listener;
    private static final TaggedLogger logger = new TaggedLogger("voiceRecord", true);

    private VoiceRecorder() {
        recorderService = ServiceFactory.getService(RecorderFactory2.class);
    }

    public static VoiceRecorder getInstance() {
        // The outer check skips locking once the instance exists; the inner check keeps two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (VoiceTestManager.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing before the first startRecording; the recorder reference is kept, so the next
     * start cancels it.
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
        }

    }

    public void startRecording(String path, VoiceRecordListener listener) {
        //停止之前的录音
        if (recorder != null) {
            recorder.cancel();
        }
        this.listener = listener;
        RequestConfig config = new EvaluateRequestConfig(AppContext2.getApplication());
        config.recordConfig.setRecordFile(new File(path));
        config.recordConfig.setVolumeRefreshTime(500);
        if (recorderService != null) {
            recorder = recorderService.createRecorder(null, null, config);
            recorder.setOnRecordStatusListener(new OnRecordStatusListener() {
                @Override
                public void onStart(boolean result) {
                    logger.e("onStart", "开始是否成功：" + result);
                    if (VoiceRecorder.this.listener != null) {
                        // A failed start goes through this callback's own onError with code 19, so
                        // it is logged and forwarded like any other error.
                        if (result) {
                            VoiceRecorder.this.listener.onStart();
                        } else {
                            onError(19,
                                    "开始错误");
                        }
                    }
                }

                @Override
                public void onRecording(int length, byte[] data) {

                }

                @Override
                public void onResume() {
                    logger.e("onResume", "");
                }

                @Override
                public void onStop() {
                    logger.e("onStop", "");
                }

                @Override
                public void onPause() {
                    logger.e("onPause", "");
                }

                @Override
                public void onError(int code, String msg) {
                    logger.e("onError", "code: " + code + ", msg: " + msg);
                    if (VoiceRecorder.this.listener != null) {
                        VoiceRecorder.this.listener.onError(code, msg);
                    }
                }

                @Override
                public void onVolume(int volume) {
                    // Logging under the onVolume tag is throttled to one line per 300 ms, but
                    // every volume value is still passed to the listener.
                    LogThrottle.logThrottled("onVolume", ""+volume, 300);
                    if (VoiceRecorder.this.listener != null) {
                        VoiceRecorder.this.listener.onVolume(volume);
                    }
                }
            });
            // Exceptions from start are printed and reach the listener as onError with code 19.
            try {
                recorder.start();
                logger.e("start", "录音开始");
            } catch (Exception e) {
                e.printStackTrace();
                if (this.listener != null) {
                    this.listener.onError(19, "开始错误");
                }
            }
        }
    }

    public static class LogThrottle {
        /**
         * One map shared by all tags and threads, holding the last time each tag was logged.
         */
        static ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();

        public static void logThrottled(@NonNull String tag, String msg, int interval) {
            // Seeding a new tag with 0 makes its first throttled call pass, since the current time
            // minus 0 exceeds any interval.
            if (lastLogTimes.get(tag) == null){
                lastLogTimes.put(tag, 0L);
            }
            // A positive interval under 50 is raised to 50 ms, so with interval 20 a call 30 ms
            // after the last is dropped. Zero or negative disables throttling and logs every call
            // without touching the stored time.
            if(interval < 50 && interval > 0) {
                interval = 50;
            } else if(interval <= 0) {
                logger.e(tag, msg);
                return;
            }
            // With interval 300 and the last log at t=1000, a call at t=1200 is dropped, while a
            // call at t=1300 is logged and moves the stored time to 1300.
            if (System.currentTimeMillis() - lastLogTimes.get(tag) >= interval) {
                logger.e(tag, msg);
                lastLogTimes.put(tag, System.currentTimeMillis());
            }
        }
    }
}
