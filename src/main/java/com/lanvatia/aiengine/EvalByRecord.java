/*
 * Runs one evaluation whose audio comes from the shared Recorder rather than from the caller.
 * start claims the recorder and an EvalSwitcher, each recorded frame is fed to the switcher, and
 * the switcher's results go to the caller's listener with the recording file path attached.
 * Recorder events reach this eval through _RecorderListener, and switcher results arrive as tasks
 * on SharedExecutor.innerCbExecutor; each handler takes mLock and checks the state flags before
 * acting. The user's stop only stops the recorder, and the switcher is stopped when the recorder
 * reports that it has stopped. mRecorderUseByMe records whether this eval still holds the
 * recorder, and the eval stops or resets the recorder only while that flag is set.
 */
package com.lanvatia.aiengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.ErrIdException;
import com.lanvatia.aiengine.inner.LogUpper;
import com.lanvatia.aiengine.inner.SharedExecutor;
import com.lanvatia.media.RecordParam;
import com.lanvatia.media.Recorder;
import com.lanvatia.media.RecorderException;

import org.json.JSONObject;

/**
 * 引擎内部使用录音机录音：Inner Recorder
 *
 */
public class EvalByRecord extends Eval {

    /*** 以下是，字段定义 ****/

    // 对下列字段的读写，包括修改，需要使用锁：mLock
    private final Object mLock = new Object();

    private EvalResultListener mResultListener = null;// 评测结果的监听器
    private String mTokenId = null;// 本次评测的 tokenId（start失败则为null），由start函数赋值
    /**
     * Filled in by onRecordStop and copied onto every result fired afterwards; it is null until
     * the recorder stops.
     */
    private String mRecFilePath = null;// 录音文件的路径
    private boolean mStarted = false;// 是否 start 成功
    /**
     * Volatile because isStopped reads it without mLock.
     */
    private volatile boolean mStopped = false;// 是否 stop 成功
    private boolean mCanceled = false;// 是否 cancel 成功
    // 是否 terminate
    private volatile boolean mTerminated = false;
    /**
     * isStopped also reads this without the lock, hence volatile; only onRecordStop sets it, and
     * only when the user had not called stop.
     */
    private volatile boolean mInnerAutoStopped = false;// 录音机在调用 stop 之前自行停止
    private boolean mFiredLast = false;// 是否已经调用回调函数，发送过最后一次评测结果

    /**
     * Set by a successful start and cleared by stop, cancel, onRecordStop or doTerminate. Those
     * paths call Recorder.stop or reset only while it is true.
     */
    private boolean mRecorderUseByMe = false;// 录音机是否正被本次评测占用

    private final Engine mEngine;
    private final Looper mainLooper;// 用于：延迟将评测任务从容器中删除
    // 将音频转给内核处理的线程
    private final EvalSwitcher mSwitcher;

    private final RecordParam mRecordParam;

    /***** 以下是，构造函数 ******/

    // 程序内部使用
    EvalByRecord(@NonNull Engine engine, AudioSrc.InnerRecorder innerRecorder, Context context) {
        mEngine = engine;
        mSwitcher = new EvalSwitcher(SharedExecutor.workExecutor, engine, context);
        // The recording settings are taken from innerRecorder when the eval is built, as a new
        // RecordParam, and start hands them to the recorder.
        mRecordParam = new RecordParam(innerRecorder.recordParam);
        mainLooper = context.getMainLooper();
    }

    /*** 以下是，对外的方法 ****/

    // 获取字符串形式的评测结果类型
    private static String stringOfResultType(EvalResult result) {
        // Known types get their bracketed name and anything else, including null, gives "[UNDEF]";
        // the tag appears only in the log line of onEvalResult.
        String typeName = "[UNDEF]";
        EvalResult.Type resultType = result.type();
        if (resultType == EvalResult.Type.RESULT) {
            typeName = "[RESULT]";
        } else if (resultType == EvalResult.Type.ERROR) {
            typeName = "[ERROR]";
        } else if (resultType == EvalResult.Type.BIN) {
            typeName = "[BIN]";
        } else if (resultType == EvalResult.Type.VAD) {
            typeName = "[VAD]";
        } else if (resultType == EvalResult.Type.SOUND_INTENSITY) {
            typeName = "[SOUND_INTENSITY]";
        } else if (resultType == EvalResult.Type.UNKNOWN) {
            typeName = "[UNKNOWN]";
        }
        return typeName;
    }

    // 中断该次评测
    @Override
    protected void cancel() {
        AILog.i("lanvatia", "EvalByRecord.cancel()");
        LogUpper.singleton().append("EvalByRecord.cancel", null);

        synchronized (mLock) {
            // Cancel does nothing unless start succeeded and the eval is neither cancelled nor
            // terminated. It still works after stop.
            if (!mStarted) {
                LogUpper.singleton().append("EvalByRecord.cancel_ret", null);
                return;
            }
            if (mCanceled) {
                LogUpper.singleton().append("EvalByRecord.cancel_ret", null);
                return;
            }
            if (mTerminated) {
                LogUpper.singleton().append("EvalByRecord.cancel_ret", null);
                return;
            }
            mSwitcher.close();
            // The recorder is reset only while this eval holds it. After stop or onRecordStop that
            // hold is gone, and the recorder is left alone.
            if (mRecorderUseByMe) {
                LogUpper.singleton().append("Recorder.reset", null);
                Recorder.sharedInstance().reset();
                mRecorderUseByMe = false;
            }
            mCanceled = true;
            // 将自己从容器里删除
            mEngine.evalContainer().removeEval(this);
            LogUpper.singleton().append("EvalByRecord.cancel_ret", null);
        }
    }

    // Inner Recorder 会忽略调用者传入的音频
    @NonNull
    @Override
    protected RetValue feed(byte[] data, int len) {
        // Frames come from onRecorderFrame instead, so audio passed here is dropped, and success
        // is returned in every state.
        return RetValue.ok();
    }

    @Override
    protected boolean isStopped() {
        // The eval counts as stopped either after the user's stop or after the recorder stopped by
        // itself.
        return mStopped || mInnerAutoStopped;
    }

    @Override
    protected boolean isTerminated() {
        return mTerminated;
    }

    // 开始录音和评测
    @Override
    @NonNull
    protected RetValue start(Context context, StringBuilder tokenId, JSONObject param, EvalResultListener cb) {
        Eval.ReplaceUserIdOfParam(param);
        AILog.i("lanvatia", "EvalByRecord.start(): " + (param != null ? param.toString() : null));
        LogUpper.singleton().append("EvalByRecord.start", null);

        synchronized (mLock) {
            if (context == null) {
                RetValue ret = RetValue.err(900002, "the argument 'context' is null");
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            if (param == null) {
                RetValue ret = RetValue.err(900002, "the argument 'param' is null");
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            if (mStarted) {
                RetValue ret = RetValue.err(900005, "don't call 'start' repeatedly");
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            // Each refusal, including missing microphone permission (900007) and a recorder
            // already in use (900008), happens before the recorder or the switcher is touched.
            if (!Recorder.recordPermissionGranted(context)) {
                RetValue ret = RetValue.err(900007, "permission.RECORD_AUDIO not granted");
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            if (Recorder.sharedInstance().isInUse()) {
                RetValue ret = RetValue.err(900008, "the recorder is in use");
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            // 开启录音机录音
            try {
                LogUpper.singleton().append("Recorder.start", mRecordParam.toString());
                // The recorder starts before the switcher, with a _RecorderListener that routes
                // its callbacks back into this eval. A callback handled while mStarted is still
                // false is discarded by its handler.
                Recorder
                        .sharedInstance()
                        .start(context, mRecordParam, new _RecorderListener(this));
            } catch (RecorderException e) {
                RetValue ret = RetValue.err(900009, "recorder.start() fail: " + e.getMessage(), e);
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            // 开启程序内部评测任务
            try {
                EvalByRecord eval = this;
                mSwitcher.start(
                        param,
                        tokenId,
                        context,
                        (result) -> SharedExecutor.innerCbExecutor.submit(() -> eval.onEvalResult(result))
                );
            } catch (ErrIdException e) {
                // If the switcher fails to start, the recorder that was just started is reset so
                // it is not left running without an eval. mStarted stays false, so start may be
                // called again.
                LogUpper.singleton().append("Recorder.reset", null);
                Recorder.sharedInstance().reset();

                RetValue ret = RetValue.err(e.errId, e.error, e);
                LogUpper.singleton().append("EvalByRecord.start_ret", ret.toString());
                return ret;
            }

            // The flags are set only after both the recorder and the switcher have started.
            mStarted = true;
            this.mResultListener = cb;
            mRecorderUseByMe = true;
            // tokenId is read after mSwitcher.start returns and becomes the id that results are
            // compared with.
            mTokenId = tokenId.toString();

            // 将自己加入到容器里。需要在start成功后，才将自己添加进容器
            mEngine.evalContainer().addEval(this);

            LogUpper.singleton().append("EvalByRecord.start_ret", "ok " + mTokenId);

            return RetValue.ok();
        }
    }

    // 停止该次评测
    @Override
    @NonNull
    protected RetValue stop() {
        AILog.i("lanvatia", "EvalByRecord.stop()");
        LogUpper.singleton().append("EvalByRecord.stop", null);

        synchronized (mLock) {
            if (!mStarted) {
                RetValue ret = RetValue.err(900005, "don't call 'stop' before start ok");
                LogUpper.singleton().append("EvalByRecord.stop_ret", ret.toString());
                return ret;
            }
            if (mStopped) {
                RetValue ret = RetValue.err(900005, "don't call 'stop' after stop");
                LogUpper.singleton().append("EvalByRecord.stop_ret", ret.toString());
                return ret;
            }
            if (mCanceled) {
                RetValue ret = RetValue.err(900005, "don't call 'stop' after cancel");
                LogUpper.singleton().append("EvalByRecord.stop_ret", ret.toString());
                return ret;
            }
            // Stopping an eval that already terminated itself counts as success without touching
            // the recorder, and mStopped stays false.
            if (mTerminated) {
                LogUpper.singleton().append("EvalByRecord.stop_ret", "ok - terminate");
                return RetValue.ok();
            }

            // Only the recorder is stopped here; mSwitcher.stop is called later from onRecordStop,
            // once the recorder reports its file. If the recorder had already stopped itself, the
            // hold is already gone and nothing is stopped.
            if (mRecorderUseByMe) {
                LogUpper.singleton().append("Recorder.stop", null);
                Recorder.sharedInstance().stop();
                mRecorderUseByMe = false;
            }

            // 延迟 timeout+60 秒，将自己从容器里删除
            mEngine.evalContainer().removeEvalDelay(this, new Handler(mainLooper), mEngine.tunServerTimeout + 60);

            // The removal is scheduled for tunServerTimeout + 60 seconds later, so a timeout of 30
            // gives 90 s. If doTerminate or cancel removes the eval earlier, the later removal
            // finds nothing.
            mStopped = true;
            LogUpper.singleton().append("EvalByRecord.stop_ret", "ok");
            return RetValue.ok();
        }
    }

    /*** 以下是，内部的回调 ****/


    // 被EvalSwitcher回调：输出一次评测结果
    private void onEvalResult(EvalResult result) {
        // Runs as a task submitted to innerCbExecutor by the lambda given to mSwitcher.start.
        AILog.n("lanvatia", "EvalByRecord.onEvalResult(): " + result);
        if (result.isLast()) {
            LogUpper.singleton().append("EvalByRecord.onEvalResult", result.tokenId() + " " + stringOfResultType(result));
        }

        synchronized (mLock) {
            AILog.i("lanvatia", "synchronized EvalByRecord.onEvalResult()");
            if (!mStarted) {
                AILog.n("lanvatia", "discard result: the eval has not started");
                return;
            }

            // A token mismatch is only logged. The result still goes to the listener, together
            // with mTokenId.
            if (mTokenId == null || result.tokenId() == null || !mTokenId.equals(result.tokenId())) {
                AILog.e("lanvatia", "the tokenId not match, expect " + mTokenId + ", but " + result.tokenId());
                // 只是一个警告，下面继续输出结果给用户
            }
            if (mCanceled) {
                AILog.n("lanvatia", "discard result: the eval has been canceled");
                return;
            }
            // This method has no mTerminated check. So after a non-last error terminates the eval,
            // further results are still delivered until one marked last sets mFiredLast.
            if (mFiredLast) {
                AILog.n("lanvatia", "discard result: the eval has already fired the eof result");
                return;
            }

            // Terminating before the listener call means the recorder is already reset and the
            // eval already removed when the user code runs.
            if (result.isLast() || result.type() == EvalResult.Type.ERROR) {
                doTerminate();
            }
            // mRecFilePath stays null until onRecordStop has run, so results fired before that
            // carry no file path.
            result.setRecFilePath(mRecFilePath);
            Eval.FireEvalResult(mResultListener, mTokenId, result);// 回调用户代码

            if (result.isLast()) {
                mFiredLast = true;
            }
        }
    }

    // 录音机回调：录音异常
    private void onRecordException(RecorderException e) {
        AILog.i("lanvatia", "EvalByRecord.onRecordException()");
        LogUpper.singleton().append("EvalByRecord.onRecordException", e.getMessage());

        synchronized (mLock) {
            if (!mStarted) {
                AILog.n("lanvatia", "discard onRecordException: the eval has not start success");
                return;
            }

            if (mCanceled) {
                AILog.n("lanvatia", "discard onRecordException: the eval has been canceled");
                return;
            }

            if (mTerminated) {
                AILog.n("lanvatia", "discard onRecordException: the eval has been terminated");
                return;
            }

            // 录音机通知 其异常事件， 发给该评测任务，伪装一次错误结果事件

            EvalResult result = new EvalResult();
            // The recorder failure becomes a synthetic final ERROR result, with code 900010 and
            // the recorder's message, so the listener learns of it through the normal result path.
            result.setTokenId(mTokenId);
            result.setIsLast(true);
            result.setType(EvalResult.Type.ERROR);
            result.setTextAsError(900010, e.getMessage());
            result.setRecFilePath(mRecFilePath);

            // Terminating first resets the recorder and closes the switcher. The result is fired
            // only if no last result went out before, so the listener gets at most one last
            // result.
            doTerminate();

            if (!mFiredLast) {
                Eval.FireEvalResult(mResultListener, mTokenId, result);
                mFiredLast = true;
            }
        }
    }

    // 录音机回调：录音开始
    private void onRecordStart() {
        AILog.i("lanvatia", "EvalByRecord.onRecordStart()");
        LogUpper.singleton().append("EvalByRecord.onRecordStart", null);

        // No action is taken when recording starts; the checks only log why the event is being
        // ignored.
        synchronized (mLock) {
            if (!mStarted) {
                AILog.n("lanvatia", "discard onRecordStart: the eval has not start success");
                return;
            }

            if (mCanceled) {
                AILog.n("lanvatia", "discard onRecordStart: the eval has been canceled");
                return;
            }

            if (mTerminated) {
                AILog.n("lanvatia", "discard onRecordStart: the eval has been terminated");
            }

            // 录音机已经开始录音。不需要处理
        }
    }

    // 录音机回调：录音终止
    private void onRecordStop(String recFilePath) {
        AILog.i("lanvatia", "EvalByRecord.onRecordStop()");
        LogUpper.singleton().append("EvalByRecord.onRecordStop", null);
        synchronized (mLock) {
            if (!mStarted) {
                AILog.n("lanvatia", "discard onRecordStop: the eval has not start success");
                return;
            }
            if (mCanceled) {
                AILog.n("lanvatia", "discard onRecordStop: the eval has been canceled");
                return;
            }
            if (mTerminated) {
                AILog.n("lanvatia", "discard onRecordStop: the eval has been terminated");
                return;
            }

            // The recorder has stopped, either by itself or after stop, so this eval no longer
            // holds it, and doTerminate or cancel will not reset it.
            mRecorderUseByMe = false;
            // Stored before mSwitcher.stop so that both the error result built in the catch and
            // any later result from onEvalResult carry the file path.
            mRecFilePath = recFilePath;// 必须先于下面
            // If the user never called stop, the recorder stopped by itself, and mInnerAutoStopped
            // makes isStopped report true.
            if (!mStopped) {
                mInnerAutoStopped = true;
            }
            try {
                // The switcher is stopped only now, after the recorder. A failure is turned into a
                // final error result that carries the switcher's own code and text.
                mSwitcher.stop();
            } catch (ErrIdException e) {
                EvalResult result = new EvalResult();
                result.setTokenId(mTokenId);
                result.setIsLast(true);
                result.setType(EvalResult.Type.ERROR);
                result.setTextAsError(e.errId, e.error);
                result.setRecFilePath(mRecFilePath);
                doTerminate();
                if (!mFiredLast) {
                    Eval.FireEvalResult(mResultListener, mTokenId, result);
                    mFiredLast = true;
                }
            }
        }
    }

    // 录音机回调：一帧录音数据
    private void onRecorderFrame(byte[] data) {
        AILog.d("lanvatia", "EvalByRecord.onRecorderFrame()");
        synchronized (mLock) {
            if (!mStarted) {
                return;
            }
            if (mCanceled) {
                return;
            }
            if (mTerminated) {
                return;
            }
            // Empty frames are skipped; a non-empty frame is fed whole, with data.length as its
            // length.
            if (data == null || data.length == 0) {
                return;
            }
            // 将该音频喂给评测内核
            try {
                // No caller is waiting on this call, so a feed failure is reported as a final
                // error result and the eval terminates.
                mSwitcher.feed(data, data.length);
            } catch (ErrIdException e) {
                EvalResult result = new EvalResult();
                result.setTokenId(mTokenId);
                result.setIsLast(true);
                result.setType(EvalResult.Type.ERROR);
                result.setTextAsError(e.errId, e.error);
                result.setRecFilePath(mRecFilePath);
                doTerminate();
                if (!mFiredLast) {
                    Eval.FireEvalResult(mResultListener, mTokenId, result);
                    mFiredLast = true;
                }
            }
        }
    }


    /*** 以下是私有方法 ****/

    // 结束录音，结束评测，释放资源
    private void doTerminate() {
        // Every caller holds mLock, and the mTerminated test makes repeat calls harmless. Ending
        // the eval means closing the switcher, resetting the recorder if this eval still holds it,
        // and removing the eval from the container.
        AILog.n("lanvatia", "EvalByRecord.doTerminate()");
        LogUpper upper = LogUpper.singleton();// 返回静态对象
        if (!mTerminated) {
            mSwitcher.close();
            if (mRecorderUseByMe) {
                upper.append("Recorder.reset", null);
                Recorder.sharedInstance().reset();
                mRecorderUseByMe = false;
            }
            // 将自己从容器里删除
            mEngine.evalContainer().removeEval(this);
            mTerminated = true;
        }
    }

    /*** 以下是私有对象 ****/

    public static class _RecorderListener implements Recorder.Listener {
        /**
         * A strong reference: the eval stays reachable for as long as this listener does.
         */
        private final EvalByRecord mEval;

        _RecorderListener(@NonNull EvalByRecord eval) {
            mEval = eval;
        }

        @Override
        public void onRecordStart(Recorder self) {
            // RecorderNotify hears of the start before the eval does.
            LogUpper.singleton().append("Recorder.onstart", null);
            // 通知 监听器，recorder 已 start
            RecorderNotify.sharedInstance().fireOnStart();
            mEval.onRecordStart();
        }

        @Override
        public void onRecordStop(Recorder self, String recFilePath, double duration) {
            LogUpper.singleton().append("Recorder.onstop", null);
            // 通知 监听器，recorder 已 stop
            RecorderNotify.sharedInstance().fireOnStop();
            mEval.onRecordStop(recFilePath);
        }

        /**
         * Pause and resume need no action from the eval.
         */
        @Override
        public void onRecordPause(Recorder self) {
            // Do nothing
        }

        @Override
        public void onRecordResume(Recorder self) {
            // Do nothing
        }

        @Override
        public void onRecordFrame(Recorder self, byte[] data) {
            // Each frame goes straight to the eval, which takes mLock once per frame.
            mEval.onRecorderFrame(data);
        }

        @Override
        public void onRecordException(Recorder self, RecorderException err) {
            LogUpper.singleton().append("Recorder.onerror", null);
            // 通知 监听器，recorder 已 stop
            RecorderNotify.sharedInstance().fireOnStop();
            // A recorder error is reported to RecorderNotify as a stop, and the eval then turns it
            // into a final error result.
            mEval.onRecordException(err);
        }
    }
}
