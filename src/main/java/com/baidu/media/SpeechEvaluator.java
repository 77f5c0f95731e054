/*
 * Wraps a VoiceTestManager speech-evaluation recorder behind one shared instance. Callers
 * configure it with setListener, then start it with startEvaluate or startEvaluateWithParams.
 * Engine events arrive at the nested EvaluateCallback2, which holds the listener, a main-looper
 * Handler and the evaluator only through weak references. It posts each event to the main thread
 * and turns the final response into an EvaluateResult2. The callback also writes the shared status
 * field: onBegin sets it to 1, and onEnd or onResult set it back to 0, as do stop, cancel, reset
 * and stopPlayback.
 */
package com.baidu.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.PlayController;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 语音评测类
 */
public class SpeechEvaluator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Records the engine callbacks and duration failures below, all at error level through e().
     */
    private static TaggedLogger logger = new TaggedLogger("cloudTest", true);
    // 所有的评测都单例到这里
    private static SpeechEvaluator instance;

    // 评测回调类
    private SpeechListener listener;

    // 播放控制类
    private PlayController playController;

    // 评测接口的回调封装类
    private EvaluateCallback2 evaluateCallback;

    // 播放状态0: 停止, 1: 录音, 2: 播放
    public int status = 0;
    /**
     * Bound to the main looper, so every Runnable the callbacks post runs the listener on the UI
     * thread; release empties this queue.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    private SpeechEvaluator() {
    }

    /**
     * Lazily creates the single evaluator, using double-checked locking on the class; when
     * PatchProxy reports the call as supported, its result is returned instead.
     */
    public static SpeechEvaluator getInstance() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15201,
                new Class[0], SpeechEvaluator.class);
        if (result.isSupported) {
            return (SpeechEvaluator) result.result;
        }

        if (instance == null) {
            synchronized (SpeechEvaluator.class) {
                if (instance == null) {
                    instance = new SpeechEvaluator();
                }
            }
        }

        return instance;
    }

    /**
     * 获取评测接口
     */
    private VoiceTestManager getRecorder() {
        // Fetched afresh on each call instead of being cached in a field, so every caller sees
        // whatever VoiceTestManager.getInstance() currently returns.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15204, new Class[0],
                VoiceTestManager.class);
        return result.isSupported ? (VoiceTestManager) result.result : VoiceTestManager.getInstance();
    }

    /**
     * 获取最后一次录音的时长
     *
     * @return -1为失败
     */
    public int getLastVoiceDuration() {
        // Finds the duration by loading the last record file into a throwaway MediaPlayer; a null
        // recorder, a null file or an IOException each give -1.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15209, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        if (getRecorder() == null) {
            return -1;
        }

        if (getRecorder().getRequestConfig().recordConfig.getRecordFile() == null) {
            return -1;
        }
        String path = getRecorder().getRequestConfig().recordConfig.getRecordFile().getPath();

        // prepare() is synchronous, so getDuration is valid straight after it and returns
        // milliseconds; for example, a 3.2 s recording gives 3200.
        MediaPlayer player = new MediaPlayer();

        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (IOException e) {
            logger.e("getLastVoiceDurationFail", e.getMessage(), e);
            return -1;
        } finally {
            // Runs on both the success and the IOException path, so the player is freed even after
            // the duration has been returned.
            player.release();
        }
    }

    /**
     * 启动评测
     *
     * @param reference   评测标准语句
     * @param recordRange 评测模式
     */
    public void startEvaluate(String reference, int recordRange) {
        if (PatchProxy.proxy(new Object[]{reference, new Integer(recordRange)}, this, changeQuickRedirect, false, 15203,
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // evaluateCallback exists only after setListener, so that call must come first. setMode
        // stores recordRange on the shared callback and returns it, so results carry the mode of
        // the latest start; the remaining strings and flags are passed as fixed values.
        getRecorder().start(reference, recordRange, "", "", "", "", "", false, false, "", evaluateCallback.setMode(recordRange));
    }

    /**
     * 启动评测
     */
    public void startEvaluateWithParams(String reference, int mode, String authentication, String authentication_title, String tokenId, String sessionId, String needTag, String projectId) {
        if (PatchProxy.proxy(new Object[]{reference, new Integer(mode), authentication, authentication_title, tokenId, sessionId, needTag, projectId}, this, changeQuickRedirect, false, 15206,
                new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class,
                        String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as startEvaluate, but it goes through connect and forwards the caller's
        // authentication, token, session, tag and project values; the second-to-last argument is
        // fixed empty.
        getRecorder().connect(reference, mode, authentication, authentication_title, tokenId, sessionId, needTag, projectId, "", evaluateCallback.setMode(mode));
    }

    /**
     * 主动停止录音
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15213, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Stopping goes entirely through reset, so it behaves exactly like cancel.
        reset();
    }

    /**
     * 获取当前状态
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * 销毁语音平台
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15214, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Acts only when both a recorder and a callback exist: status 1 leads to reset, status 2
        // stops playController, and status 0 needs nothing.
        if (getRecorder() != null && evaluateCallback != null) {
            if (evaluateCallback != null && this.status == 1) {
                reset();
            } else if (playController != null && this.status == 2) {
                playController.stop();
            }
        }
        if (handler != null) {
            // Passing null drops every pending posted Runnable, so queued begin, end, result or
            // volume deliveries never reach the listener after release.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取最后一次评测的录音文件地址，没有录音文件时返回null
     */
    public String getLastRecordPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15210, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when the recorder's record config holds no file; otherwise it returns that
        // file's path without opening the audio.
        if (getRecorder().getRequestConfig().recordConfig.getRecordFile() == null) {
            return null;
        }
        return getRecorder().getRequestConfig().recordConfig.getRecordFile().getPath();
    }

    /**
     * 停止播放录音
     */
    public void stopPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15208, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (playController != null) {
            playController.stop();
        }
        // Set even when no playController exists, so getStatus reads 0 afterwards either way.
        this.status = 0;
    }

    /**
     * 设置callback
     */
    public void setListener(SpeechListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15202, new Class[]{SpeechListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        // A fresh callback is built on every call and holds the listener only weakly; the caller
        // must keep its own strong reference, or events stop reaching it once it is collected.
        evaluateCallback = new EvaluateCallback2(listener, handler, this);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        reset();
    }

    /**
     * 重置评测接口
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15212, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (getRecorder() != null) {
            // Hands the current callback back to the recorder before status is cleared; if the
            // recorder is null, only status changes.
            getRecorder().setListener(evaluateCallback);
        }
        this.status = 0;
    }

    /**
     * Bridges recorder events to the SpeechListener. Each handler posts to the main thread through
     * the weakly held Handler and skips delivery if the listener or handler has been collected;
     * begin, end and result also update the evaluator's status.
     */
    public static class EvaluateCallback2 implements Callback3 {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Copied into each final result; setMode sets it before every start or connect.
         */
        private int mode;
        WeakReference<Handler> handlerRef;
        WeakReference<SpeechListener> listenerRef;
        WeakReference<SpeechEvaluator> controllerRef;

        /**
         * Weak references let the recorder keep this callback without keeping the listener,
         * handler or evaluator alive.
         */
        public EvaluateCallback2(SpeechListener listener, Handler handler, SpeechEvaluator controller) {
            listenerRef = new WeakReference<SpeechListener>(listener);
            handlerRef = new WeakReference<Handler>(handler);
            controllerRef = new WeakReference<SpeechEvaluator>(controller);
        }

        public Callback3 setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Uses only the first hypothesis entry, and only for a final response. A null response, a
         * missing result, an empty hypotheses list or a non-final response all yield a blank
         * EvaluateResult2.
         */
        private EvaluateResult2 toResult(EvaluateResponse response) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15219, new Class[]{EvaluateResponse.class},
                    EvaluateResult2.class);
            if (result.isSupported) {
                return (EvaluateResult2) result.result;
            }
            EvaluateResult2 evaluateResult = new EvaluateResult2();
            if (response == null || response.result == null) {
                return evaluateResult;
            }

            if (response.result.hypotheses != null && response.result.hypotheses.size() > 0
                    && response.result.hypotheses.get(0).hypotheses != null) {
                Hypotheses hypotheses = response.result.hypotheses.get(0).hypotheses;

                if (response.result.isFinal) {
                    double score = hypotheses != null ? hypotheses.getScore() : 0;
                    logger.e("onResult", "分数为：" + score);

                    evaluateResult.setAudioUrl(hypotheses.getAudio_url());
                    // The int cast truncates scores; for example, 87.9 becomes 87. Integrity,
                    // accuracy, fluency and prob are truncated the same way.
                    evaluateResult.setScore((int) hypotheses.getScore());
                    evaluateResult.setMode(mode);
                    evaluateResult.setIntegrityScore((int) hypotheses.getIntegrity_score());
                    evaluateResult.setAccurateScore((int) hypotheses.getAccurate_score());
                    evaluateResult.setFluencyScore((int) hypotheses.getFluency_score());
                    evaluateResult.audioUrl = hypotheses.getAudio_url();
                    evaluateResult.setProb((int) hypotheses.getProb());
                    evaluateResult.setLengthMs(hypotheses.getLength_ms());
                    evaluateResult.setBosId(hypotheses.getBos_id());
                }
            }
            return evaluateResult;
        }

        @Override
        public void onBegin() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15217, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            logger.e("engine", "onStart()");
            // Read into a local once, so the posted Runnable keeps a strong reference until it
            // runs, even if the weak one clears in the meantime.
            final SpeechListener speechListener = listenerRef.get();
            if (handlerRef.get() != null && speechListener != null) {
                handlerRef.get().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15223, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        speechListener.onBegin();
                    }
                });
            }

            // Set whether or not the listener was still reachable, and without waiting for the
            // posted call to run.
            if (controllerRef.get() != null) {
                controllerRef.get().status = 1;
            }
        }

        @Override
        public void onStop3Stream() {
            // Delegates straight to EngineHelper.prepare with this callback; no patch check or
            // status change happens here.
            EngineHelper.prepare(this);
        }

        @Override
        public void onEnd(final int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 15220, new Class[]{int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // The end code is logged under the "onError" label and forwarded to the listener
            // unchanged.
            logger.e("onError", "code: " + code);
            final SpeechListener speechListener = listenerRef.get();
            if (speechListener != null && handlerRef.get() != null) {
                handlerRef.get().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15225, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        speechListener.onEnd(code);
                    }
                });
            }

            // Back to 0 whether or not the listener received the code.
            if (controllerRef.get() != null) {
                controllerRef.get().status = 0;
            }
        }

        @Override
        public void onResult(double score, String referenceText, String referenceId, final String speachId,
                             String bosId, final String response, final EvaluateResponse responseObj) {
            if (PatchProxy.proxy(new Object[]{new Double(score), referenceText, referenceId, speachId, bosId, response, responseObj}, this, changeQuickRedirect, false, 15218,
                    new Class[]{double.class, String.class, String.class, String.class, String.class, String.class,
                            EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onResult", response);
            final SpeechListener speechListener = listenerRef.get();
            if (speechListener != null && handlerRef.get() != null) {
                handlerRef.get().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15224, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // toResult runs inside the posted Runnable, so the conversion happens on
                        // the main thread, using responseObj rather than the raw response string.
                        speechListener.onResult(toResult(responseObj));
                    }
                });
            }

            // Cleared once a result arrives, so a finished evaluation leaves status at 0, just as
            // onEnd does.
            if (controllerRef.get() != null) {
                controllerRef.get().status = 0;
            }
        }

        @Override
        public void onUpdateVolume(final int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 15221, new Class[]{int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            final SpeechListener speechListener = listenerRef.get();
            if (handlerRef.get() != null && speechListener != null) {
                handlerRef.get().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15226, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Scales the volume down by integer division; for example, 87 becomes 4,
                        // and anything below 20 becomes 0.
                        speechListener.onUpdateVolume(volume / 20);
                    }
                });
            }
        }
    }

    /**
     * As an anonymous inner instance it holds the outer evaluator strongly and reads its listener
     * and handler fields directly, not through weak references.
     */
    private PlayController.OnPlayStatusChangeListener playStatusListener = new PlayController.OnPlayStatusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChange(int progress, int duration) {
            if (PatchProxy.proxy(new Object[]{new Integer(progress), new Integer(duration)}, this, changeQuickRedirect, false, 15215, new Class[]{Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Progress beyond duration is ignored; for example, progress 5000 with duration 4000
            // returns here and leaves status unchanged.
            if (duration < progress) {
                return;
            }
            if (handler != null && listener != null) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15216, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener field is read when the Runnable runs, not when it is
                        // posted, so a later setListener changes who receives onCancel.
                        listener.onCancel();
                    }
                });
            }

            if (SpeechEvaluator.this != null) {
                // Status returns to 0 on every in-range progress update.
                SpeechEvaluator.this.status = 0;
            }
        }
    };
}
