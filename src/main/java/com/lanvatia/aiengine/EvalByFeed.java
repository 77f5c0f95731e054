/*
 * Runs one evaluation whose audio the caller pushes in through feed, passing it to an EvalSwitcher
 * and handing the switcher's results to the caller's listener. The calls must come in this order:
 * start, any number of feed calls, then stop or cancel. A call out of that order returns error
 * 900005, and a second start is refused. Every state flag is guarded by mLock, and results come
 * back as tasks on SharedExecutor.innerCbExecutor, so onEvalResult competes for the same lock as
 * the caller's methods. A successful start adds the eval to the engine's EvalContainer. Cancel, or
 * a final or error result, removes it at once, while stop only schedules its removal.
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

import org.json.JSONObject;

/**
 * 使用方通过调用feed()喂音频
 *
 */
public class EvalByFeed extends Eval {

    /*** 以下是，字段定义 ****/

    // 对下列字段的读取包括修改，需要使用锁：mLock
    private final Object mLock = new Object();

    private EvalResultListener mResultListener = null;// 评测结果的监听器
    private String mTokenId = null;// 本次评测的 tokenId，如果start失败，那么，该字段为null
    private boolean mStartOK = false;// 是否 start 成功
    /**
     * Volatile because isStopped reads it without taking mLock.
     */
    private volatile boolean mStopOK = false;// 是否 stop 成功
    private boolean mCancelOK = false;// 是否 cancel 成功
    /**
     * Volatile for the same reason, since isTerminated reads it outside mLock; it is set only in
     * doTerminate.
     */
    private volatile boolean mTerminated = false;// 是否 terminate
    /**
     * After this is set, onEvalResult drops all later results, so the listener receives at most
     * one last result.
     */
    private boolean mFiredLast = false;// 是否已经调用回调函数，发送过 last 评测结果

    private final Engine mEngine;// 评测引擎Engine
    private final Looper mainLooper;// 用于：延迟将本次评测任务从容器EvalContainer中删除

    // 将音频转给内核处理的线程
    private final EvalSwitcher mSwitcher;

    /***** 以下是，构造函数 ******/

    // 构造函数
    EvalByFeed(@NonNull Engine engine, Context context) {
        mEngine = engine;
        // Each eval gets its own switcher, built over the shared SharedExecutor.workExecutor.
        mSwitcher = new EvalSwitcher(SharedExecutor.workExecutor, engine, context);
        // Only the main looper is kept, not the Context; stop posts the delayed container removal
        // to a Handler on it.
        mainLooper = context.getMainLooper();
    }

    /*** 以下是，对外的方法 ****/

    // 取得字符串形式的评测结果类型
    private static String stringOfResultType(EvalResult result) {
        // A type outside the six checked, including null, stays "[UNDEF]"; for example Type.VAD
        // gives "[VAD]". The tag is used only in the log line of onEvalResult.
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
        AILog.i("lanvatia", "EvalByFeed.cancel()");
        LogUpper.singleton().append("EvalByFeed.cancel", null);
        synchronized (mLock) {
            // Cancel does nothing unless start succeeded and the eval is neither cancelled nor
            // terminated. It is not refused after stop, so a stopped eval can still be cancelled.
            if (!mStartOK) {
                LogUpper.singleton().append("EvalByFeed.cancel_ret", null);
                return;
            }
            if (mCancelOK) {
                LogUpper.singleton().append("EvalByFeed.cancel_ret", null);
                return;
            }
            if (mTerminated) {
                LogUpper.singleton().append("EvalByFeed.cancel_ret", null);
                return;
            }
            mSwitcher.close();
            // Once mCancelOK is set, onEvalResult drops every later result, so the listener hears
            // nothing after a cancel.
            mCancelOK = true;
            // 将自己从容器里删除
            mEngine.evalContainer().removeEval(this);
            // If stop had already scheduled a delayed removal, that removal later finds nothing,
            // because removing an absent element from the HashSet does nothing.
            LogUpper.singleton().append("EvalByFeed.cancel_ret", null);
        }
    }

    // 向本次评测喂音频
    @Override
    @NonNull
    protected RetValue feed(byte[] data, int len) {
        AILog.i("lanvatia", "EvalByFeed.feed()");
        synchronized (mLock) {
            // Feeding before start, after stop or after cancel is an error, and all three cases
            // share code 900005.
            if (!mStartOK) {
                return RetValue.err(
                        900005,
                        "don't call 'feed' before start"
                );
            }

            if (mStopOK) {
                return RetValue.err(
                        900005,
                        "don't call 'feed' after stop"
                );
            }

            if (mCancelOK) {
                return RetValue.err(
                        900005,
                        "don't call 'feed' after cancel"
                );
            }

            // After the eval has terminated itself on a final or error result, feed quietly
            // accepts and discards audio instead of failing.
            if (mTerminated) {
                return RetValue.ok();
            }

            // Null or empty input is a no-op success; len is not compared with data.length here.
            if (data == null || data.length == 0 || len <= 0) {
                return RetValue.ok();
            }

            try {
                // A switcher failure comes back with its own error id and text and the exception
                // attached. No state flag changes, so later feed calls still pass the checks.
                mSwitcher.feed(data, len);
            } catch (ErrIdException e) {
                return RetValue.err(e.errId, e.error, e);
            }

            return RetValue.ok();
        }
    }

    @Override
    protected boolean isStopped() {
        // Read without mLock, which relies on mStopOK being volatile.
        return mStopOK;
    }

    @Override
    protected boolean isTerminated() {
        return mTerminated;
    }

    // 开启一次评测
    @Override
    @NonNull
    protected RetValue start(Context context, StringBuilder tokenId, JSONObject param, EvalResultListener cb) {
        // This runs before the argument checks, so it also runs when param is null or the start is
        // refused.
        Eval.ReplaceUserIdOfParam(param);
        AILog.i("lanvatia", "EvalByFeed.start(): " + (param != null ? param.toString() : null));
        LogUpper.singleton().append("EvalByFeed.start", null);

        synchronized (mLock) {
            if (context == null) {
                RetValue ret = RetValue.err(900002, "the argument 'context' is null");
                LogUpper.singleton().append("EvalByFeed.start_ret", ret.toString());
                return ret;
            }

            if (param == null) {
                RetValue ret = RetValue.err(900002, "the argument 'param' is null");
                LogUpper.singleton().append("EvalByFeed.start_ret", ret.toString());
                return ret;
            }

            if (mStartOK) {
                RetValue ret = RetValue.err(900005, "don't call 'start' repeatedly");
                LogUpper.singleton().append("EvalByFeed.start_ret", ret.toString());
                return ret;
            }

            // The switcher is started first. The flags, listener and token are set only if it
            // succeeds, so a failed start leaves the eval unstarted and start may be called again.
            try {
                // Each result the switcher reports is submitted to innerCbExecutor, so
                // onEvalResult runs as its own task and takes mLock itself rather than running
                // inside the switcher's call.
                EvalByFeed eval = this;
                mSwitcher.start(
                        param,
                        tokenId,
                        context,
                        (result) -> SharedExecutor.innerCbExecutor.submit(() -> eval.onEvalResult(result))
                );
            } catch (ErrIdException e) {
                RetValue ret = RetValue.err(e.errId, e.error, e);
                LogUpper.singleton().append("EvalByFeed.start_ret", ret.toString());
                return ret;
            }

            mStartOK = true;
            this.mResultListener = cb;
            // tokenId is read only after mSwitcher.start returns, so whatever the builder holds
            // then becomes the id that results are checked against.
            mTokenId = tokenId.toString();

            // 将自己加入到容器里。需要在start成功后，才将自己添加进容器
            mEngine.evalContainer().addEval(this);

            LogUpper.singleton().append("EvalByFeed.start_ret", "ok " + mTokenId);

            return RetValue.ok();
        }
    }

    // 停止该次评测
    @Override
    @NonNull
    protected RetValue stop() {
        AILog.i("lanvatia", "EvalByFeed.stop()");
        LogUpper.singleton().append("EvalByFeed.stop", null);

        synchronized (mLock) {
            if (!mStartOK) {
                RetValue ret = RetValue.err(900005, "don't call 'stop' before start");
                LogUpper.singleton().append("EvalByFeed.stop_ret", ret.toString());
                return ret;
            }
            if (mStopOK) {
                RetValue ret = RetValue.err(900005, "don't call 'stop' after stop");
                LogUpper.singleton().append("EvalByFeed.stop_ret", ret.toString());
                return ret;
            }
            if (mCancelOK) {
                RetValue ret = RetValue.err(900005, "don't call 'stop' after cancel");
                LogUpper.singleton().append("EvalByFeed.stop_ret", ret.toString());
                return ret;
            }
            // Stopping an eval that already terminated itself counts as success without touching
            // the switcher, and mStopOK stays false.
            if (mTerminated) {
                LogUpper.singleton().append("EvalByFeed.stop_ret", "ok - terminated");
                return RetValue.ok();
            }

            try {
                // If the switcher refuses to stop, mStopOK stays false and no removal is
                // scheduled, so stop or cancel may still be called.
                mSwitcher.stop();
            } catch (ErrIdException e) {
                RetValue ret = RetValue.err(e.errId, e.error, e);
                LogUpper.singleton().append("EvalByFeed.stop_ret", ret.toString());
                return ret;
            }

            // 延迟 timeout+60 秒，将自己从容器里删除
            mEngine.evalContainer().removeEvalDelay(this, new Handler(mainLooper), mEngine.tunServerTimeout + 60);

            // The removal is scheduled before the flag is set. With tunServerTimeout 30, for
            // example, the eval stays in the container for 90 s (90000 ms), unless doTerminate or
            // cancel removes it sooner.
            mStopOK = true;
            LogUpper.singleton().append("EvalByFeed.stop_ret", "ok");
            return RetValue.ok();
        }
    }

    /*** 以下是，内部的回调 ****/

    // 被EvalSwitcher回调：输出一次评测结果
    private void onEvalResult(EvalResult result) {
        // The final result is logged before the lock is taken, so it appears in the log even if it
        // is then discarded.
        AILog.n("lanvatia", "EvalByFeed.onEvalResult(): " + result);
        if (result.isLast()) {
            LogUpper.singleton().append("EvalByFeed.onEvalResult", result.tokenId() + " " + stringOfResultType(result));
        }

        synchronized (mLock) {
            AILog.i("lanvatia", "synchronized EvalByFeed.onEvalResult()");
            if (!mStartOK) {
                AILog.n("lanvatia", "discard result: the eval has not started");
                return;
            }

            // A token mismatch is only logged. The result is still passed on, together with
            // mTokenId rather than the result's own id.
            if (mTokenId == null || result.tokenId() == null || !mTokenId.equals(result.tokenId())) {
                AILog.e("lanvatia", "result's tokenId not match, expect " + mTokenId + ", but " + result.tokenId());
                // 下面继续输出 结果给用户
            }

            if (mCancelOK) {
                AILog.n("lanvatia", "discard result: the eval has been canceled");
                return;
            }

            if (mTerminated) {
                AILog.n("lanvatia", "discard result: the eval has been terminated");
                return;
            }

            if (mFiredLast) {
                AILog.n("lanvatia", "discard result: the eval has already fired the eof result");
                return;
            }

            // A last or error result terminates the eval before the listener is called, so the
            // listener runs with the switcher already closed and the eval removed. A non-last
            // error does not set mFiredLast, but the mTerminated check above drops everything
            // after it.
            if (result.isLast() || result.type() == EvalResult.Type.ERROR) {
                doTerminate();
            }

            Eval.FireEvalResult(mResultListener, mTokenId, result);

            if (result.isLast()) {
                mFiredLast = true;
            }

        }
    }

    // 结束评测，释放资源
    private void doTerminate() {
        // Called only from onEvalResult with mLock held; the mTerminated test makes a repeat call
        // do nothing.
        AILog.n("lanvatia", "EvalByFeed.doTerminate()");
        if (!mTerminated) {
            mSwitcher.close();
            // 将自己从容器里删除
            mEngine.evalContainer().removeEval(this);
            mTerminated = true;
        }
    }

}
