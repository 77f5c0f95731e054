/*
 * Wraps one AIEngine handle, a long that is 0 when no engine exists, and runs every engine call
 * under mLock. The calls go in order: aiengine_new creates the handle, aiengine_start opens a
 * session, aiengine_feed pushes data into it, and aiengine_stop or aiengine_cancel_all ends it.
 * aiengine_delete zeroes the handle at once and destroys the engine on a background thread. A
 * nonzero engine result is turned into an ErrIdException by a static helper per call, except for
 * cancel, which only logs. Each helper asks the engine for its last error code and text, and falls
 * back to COMMON_SDK_INVOKE_ERR when the code is 0 or the lookup throws a LinkageError.
 */
package com.lanvatia.aiengine.inner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvatia.AIEngine;

public class CommonSdk {
    /**
     * Holds 0 when no engine was created or after delete; volatile so cEngine(), which reads
     * without the lock, sees the latest value.
     */
    private volatile long mAIEngine = 0;
    /**
     * Holds the callbacks handed to the engine; cancel and delete empty it entirely, a failed
     * start removes just its own entry.
     */
    private final AIEngineCallbackTable mCallbackTable = new AIEngineCallbackTable();
    /**
     * Non-null while a session is started; aiengine_start refuses to run while it is set, so at
     * most one session runs per instance.
     */
    private AIEngineCallback mCurCallback = null;
    private final Object mLock = new Object();

    /**
     * Works even with no session started; with no engine it returns silently, and a cancel failure
     * is logged but never thrown.
     */
    public void aiengine_cancel_all() {
        AILog.i("lanvatia", "CommonSdk.aiengine_cancel_all()");
        synchronized (mLock) {
            //[STEP] 没有这个AIEngine
            if (0 == mAIEngine) {
                return;
            }

            int ret;
            LogUpper.singleton().append("aiengine_cancel", null);
            AILog.i("lanvatia", "AIEngine.aiengine_cancel() before");
            ret = AIEngine.aiengine_cancel(mAIEngine);
            AILog.i("lanvatia", "AIEngine.aiengine_cancel() after");
            LogUpper.singleton().append("aiengine_cancel_ret", "ret: " + ret);

            // Drops every registered callback, not only the current one, then detaches the current
            // callback so a new start is accepted.
            mCallbackTable.removeAll();

            if (null != mCurCallback) {
                mCurCallback.clearRelay();
                mCurCallback = null;
            }

            // Checked only after the cleanup above, so callbacks are detached even when the engine
            // reports a cancel error.
            if (0 != ret) {
                logAIEngineCancelError(ret);
            }
        }
    }

    /**
     * Logs the cancel failure. The engine's error code is used when it is nonzero; for example,
     * ret=-1 with code 0 gives errId 900012 and "aiengine_cancel(): ret=-1". A LinkageError during
     * the lookup logs the same ret-based message.
     */
    private static void logAIEngineCancelError(final int ret) {
        //[STEP] 只记录日志，不抛出异常
        try {
            final int nCode = AIEngine.aiengine_get_last_error_code();
            final String text = AIEngine.aiengine_get_last_error_text();
            final String msg;
            final int errId;
            if (0 == nCode) {
                msg = "aiengine_cancel(): ret=" + ret;
                errId = EID.COMMON_SDK_INVOKE_ERR;
            }
            else {
                msg = "aiengine_cancel(): " + text;
                errId = nCode;
            }
            AILog.e("lanvatia", "CommonSdk.aiengine_cancel(): errId=" + errId + ", " + msg);
        }
        catch (LinkageError e) {
            AILog.n("lanvatia", e.getMessage());
            final String msg = "aiengine_cancel(): ret=" + ret;
            final int errId = EID.COMMON_SDK_INVOKE_ERR;
            AILog.e("lanvatia", "CommonSdk.aiengine_cancel(): errId=" + errId + ", " + msg);
        }
    }

    /**
     * With no engine it returns silently; afterwards cEngine() returns 0 and aiengine_new may be
     * called again on this instance.
     */
    public void aiengine_delete() {
        AILog.i("lanvatia", "CommonSdk.aiengine_delete()");
        synchronized (mLock) {
            //[STEP] 没有这个AIEngine
            if (0 == mAIEngine) {
                return;
            }

            // The handle is cleared under the lock before destruction starts, so any call that
            // takes the lock after this sees 0 and returns or throws instead of using the old
            // pointer.
            final long ptr = mAIEngine;
            mAIEngine = 0;

            mCallbackTable.removeAll();

            if (null != mCurCallback) {
                mCurCallback.clearRelay();
                mCurCallback = null;
            }

            aiengine_delete(ptr);
        }
    }

    /**
     * Destroys the engine on a new thread about 2 ms later, outside mLock, so the caller never
     * waits for it; an interrupt only shortens the wait.
     */
    private static void aiengine_delete(final long ptr) {
        //[STEP] 在新线程中稍等2毫秒后再销毁
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2);
                }
                catch (InterruptedException e) {}

                LogUpper.singleton().append("aiengine_delete", null);
                AILog.i("lanvatia", "AIEngine.aiengine_delete() before");
                AIEngine.aiengine_delete(ptr);
                AILog.i("lanvatia", "AIEngine.aiengine_delete() after");
                LogUpper.singleton().append("aiengine_delete_ret", null);
            }
        }).start();
    }

    /**
     * With no engine this returns silently, unlike aiengine_start, which throws; sz is passed to
     * the engine unchanged, and a nonzero result throws.
     */
    public void aiengine_feed(@NonNull byte[] data, int sz) throws ErrIdException {
        AILog.i("lanvatia", "CommonSdk.aiengine_feed(): " + sz);
        synchronized (mLock) {
            //[STEP] 没有这个AIEngine
            if (0 == mAIEngine) {
                return;
            }

            AILog.i("lanvatia", "AIEngine.aiengine_feed() before");
            int ret = AIEngine.aiengine_feed(mAIEngine, data, sz);
            AILog.i("lanvatia", "AIEngine.aiengine_feed() after");
            if (0 != ret) {
                throwAIEngineFeedError(ret);
            }
        }
    }

    /**
     * Never returns normally: both branches throw an ErrIdException, using the engine code when
     * nonzero, else COMMON_SDK_INVOKE_ERR with the raw ret in the message.
     */
    private static void throwAIEngineFeedError(final int ret) throws ErrIdException {
        try {
            final int nCode = AIEngine.aiengine_get_last_error_code();
            final String text = AIEngine.aiengine_get_last_error_text();
            final String msg;
            final int errId;
            if (0 == nCode) {
                msg = "aiengine_feed(): ret=" + ret;
                errId = EID.COMMON_SDK_INVOKE_ERR;
            }
            else {
                msg = "aiengine_feed(): " + text;
                errId = nCode;
            }

            AILog.e("lanvatia", "CommonSdk.aiengine_feed(): errId=" + errId + ", " + msg);
            throw ErrIdException.e(errId, msg);
        }
        catch (LinkageError e) {
            AILog.n("lanvatia", e.getMessage());
            final String dftMsg = "aiengine_feed(): ret=" + ret;
            final int dftId = EID.COMMON_SDK_INVOKE_ERR;
            AILog.e("lanvatia", "CommonSdk.aiengine_feed(): errId=" + dftId + ", " + dftMsg);
            throw ErrIdException.e(dftId, dftMsg);
        }
    }

    /**
     * Unlocked read; may be 0, or become 0 right after returning if another thread deletes the
     * engine.
     */
    public long cEngine() {
        return mAIEngine;
    }

    /**
     * Throws INNER while a handle is held; a 0 result from the engine throws before the field is
     * set, so mAIEngine stays 0 on failure.
     */
    public void aiengine_new(@NonNull String cfg, @NonNull Context ctx) throws ErrIdException {
        AILog.i("lanvatia", "CommonSdk.aiengine_new(): " + cfg);
        synchronized (mLock) {
            //[STEP] 已存在这个AIEngine
            if (0 != mAIEngine) {
                final int errId = EID.INNER;
                final String msg = ("inner error: "
                        + "don't call aiengine_new twice on one CommonSdk instance");
                AILog.e("lanvatia", "CommonSdk.aiengine_new(): errId=" + errId + ", " + msg);
                throw ErrIdException.e(errId, msg);
            }

            LogUpper.singleton().append("aiengine_new", null);
            AILog.i("lanvatia", "AIEngine.aiengine_new() before");
            final long ptr = AIEngine.aiengine_new(cfg, ctx);
            AILog.i("lanvatia", "AIEngine.aiengine_new() after");
            LogUpper.singleton().append("aiengine_new_ret", "ret: " + ptr);
            if (0 == ptr) {
                throwAIEngineNewError();
            }

            mAIEngine = ptr;
        }
    }

    /**
     * Unlike the other helpers, the message always carries the engine's error text, even when the
     * code is 0; a LinkageError gives the fixed "aiengine_new() fail".
     */
    private static void throwAIEngineNewError() throws ErrIdException {
        try {
            final int nCode = AIEngine.aiengine_get_last_error_code();
            final String text = AIEngine.aiengine_get_last_error_text();
            final int errId;

            if (0 == nCode) {
                errId = EID.COMMON_SDK_INVOKE_ERR;
            }
            else {
                errId = nCode;
            }
            final String msg = "aiengine_new(): " + text;

            AILog.e("lanvatia", "CommonSdk.aiengine_new(): errId=" + errId + ", " + msg);
            throw ErrIdException.e(errId, msg);
        }
        catch (LinkageError e) {
            AILog.n("lanvatia", e.getMessage());
            final String dftMsg = "aiengine_new() fail";
            final int dftId = EID.COMMON_SDK_INVOKE_ERR;
            AILog.e("lanvatia", "CommonSdk.aiengine_new(): errId=" + dftId + ", " + dftMsg);
            throw ErrIdException.e(dftId, dftMsg);
        }
    }

    /**
     * Requires a created engine (else COMMON_SDK_ENGINE_DELETED) and no running session (else
     * INNER_AGN_IN_USE), checked in that order.
     */
    public void aiengine_start(@NonNull String startCfg, @NonNull byte[] tokenId,
                        @NonNull CommonSdkCallback callback, @NonNull Object user_data)
            throws ErrIdException {
        AILog.i("lanvatia", "CommonSdk.aiengine_start(): " + startCfg);
        synchronized (mLock) {
            //[STEP] 肯定已经创建了
            if (0 == mAIEngine) {
                final int errId = EID.COMMON_SDK_ENGINE_DELETED;
                final String msg = "the inner aiengine is not created or has been deleted";
                AILog.e("lanvatia", "CommonSdk.aiengine_start(): errId=" + errId + ", " + msg);
                throw ErrIdException.e(errId, msg);
            }

            //[STEP] 如果已经正在start了，此时不允许再start
            if (null != mCurCallback) {
                final int errId = EID.INNER_AGN_IN_USE;
                final String msg = "the inner aiengine is already started";
                AILog.e("lanvatia", "CommonSdk.aiengine_start(): errId=" + errId + ", " + msg);
                throw ErrIdException.e(errId, msg);
            }

            //[STEP] new A callback
            mCurCallback = new AIEngineCallback(callback, mCallbackTable);
            mCallbackTable.add(mCurCallback);

            final int ret;
            LogUpper.singleton().append("aiengine_start", null);
            AILog.i("lanvatia", "AIEngine.aiengine_start() before");
            ret = AIEngine.aiengine_start(mAIEngine, startCfg, tokenId, mCurCallback, user_data);
            AILog.i("lanvatia", "AIEngine.aiengine_start() after");
            if (0 != ret) {
                LogUpper.singleton().append("aiengine_start_ret", "ret: " + ret);
                mCallbackTable.remove(mCurCallback);
                mCurCallback.clearRelay();
                mCurCallback = null;

                // Thrown only after the cleanup, so a later start is not refused by
                // INNER_AGN_IN_USE.
                throwAIEngineStartError(ret);
            }
            else {
                // tokenId is logged as UTF-8 text up to its first zero byte.
                LogUpper.singleton().append("aiengine_start_ret", ("ret: " + ret
                        + " tokenId: " + FUN.bytesToUTF8String(tokenId)));
            }
        }
    }

    private static void throwAIEngineStartError(final int ret) throws ErrIdException {
        try {
            final int nCode = AIEngine.aiengine_get_last_error_code();
            final String text = AIEngine.aiengine_get_last_error_text();
            final String msg;
            final int errId;

            if (0 == nCode) {
                msg = "aiengine_start(): ret=" + ret;
                errId = EID.COMMON_SDK_INVOKE_ERR;
            }
            else {
                msg = "aiengine_start(): " + text;
                errId = nCode;
            }

            AILog.e("lanvatia", "CommonSdk.aiengine_start(): errId=" + errId + ", " + msg);
            throw ErrIdException.e(errId, msg);
        }
        catch (LinkageError e) {
            AILog.n("lanvatia", e.getMessage());
            final String dftMsg = "aiengine_start(): ret=" + ret;
            final int dftId = EID.COMMON_SDK_INVOKE_ERR;
            AILog.e("lanvatia", "CommonSdk.aiengine_start(): errId=" + dftId + ", " + dftMsg);
            throw ErrIdException.e(dftId, dftMsg);
        }
    }

    /**
     * With no engine it returns silently. On success it forgets the current callback but leaves it
     * in mCallbackTable; on failure mCurCallback stays set, so start keeps refusing until cancel
     * or delete.
     */
    public void aiengine_stop() throws ErrIdException {
        AILog.i("lanvatia", "CommonSdk.aiengine_stop()");
        synchronized (mLock) {
            //[STEP] 没这个AIEngine
            if (0 == mAIEngine) {
                return;
            }

            int ret;
            LogUpper.singleton().append("aiengine_stop", null);
            AILog.i("lanvatia", "AIEngine.aiengine_stop() before");
            ret = AIEngine.aiengine_stop(mAIEngine);
            AILog.i("lanvatia", "AIEngine.aiengine_stop() after");
            LogUpper.singleton().append("aiengine_stop_ret", "ret: " + ret);
            if (0 != ret) {
                throwAIEngineStopError(ret);
            }
            else {
                mCurCallback = null;
            }
        }
    }

    /**
     * Never returns normally: it builds the errId and message as the feed and start helpers do,
     * but with the aiengine_stop prefix.
     */
    private static void throwAIEngineStopError(final int ret) throws ErrIdException {
        try {
            final int nCode = AIEngine.aiengine_get_last_error_code();
            final String text = AIEngine.aiengine_get_last_error_text();
            final String msg;
            final int errId;

            if (0 == nCode) {
                msg = "aiengine_stop(): ret=" + ret;
                errId = EID.COMMON_SDK_INVOKE_ERR;
            }
            else {
                msg = "aiengine_stop(): " + text;
                errId = nCode;
            }

            AILog.e("lanvatia", "CommonSdk.aiengine_stop(): errId=" + errId + ", " + msg);
            throw ErrIdException.e(errId, msg);
        }
        catch (LinkageError e) {
            AILog.n("lanvatia", e.getMessage());
            final String dftMsg = "aiengine_stop(): ret=" + ret;
            final int dftId = EID.COMMON_SDK_INVOKE_ERR;
            AILog.e("lanvatia", "CommonSdk.aiengine_stop(): errId=" + dftId + ", " + dftMsg);
            throw ErrIdException.e(dftId, dftMsg);
        }
    }
}
