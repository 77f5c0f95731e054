/*
 * Abstract base for one evaluation session, plus two static helpers. Subclasses implement start,
 * feed, stop and cancel and report stopped and terminated state, which Engine.start reads to
 * decide whether a new session may begin. FireEvalResult hands each result to the listener on
 * SharedExecutor.callbackExecutor, choosing the callback by result type and flushing LogUpper
 * after the last result. ReplaceUserIdOfParam overwrites app.userId with the user id from
 * GlobalCfg.
 */
package com.lanvatia.aiengine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.LogUpper;
import com.lanvatia.aiengine.inner.SharedExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Eval
{
    /**
     * Package-private, so only classes in this package can subclass Eval.
     */
    Eval()
    {
    }

    @NonNull
    protected abstract RetValue feed(byte[] pcm, int size);

    @NonNull protected abstract RetValue start(Context context, StringBuilder tokenIdOut, JSONObject param, EvalResultListener listener);

    @NonNull protected abstract RetValue stop();

    protected abstract void cancel();

    protected abstract boolean isTerminated();

    protected abstract boolean isStopped();

    /**
     * Delivery is asynchronous on the shared callback executor; a null listener only logs and the
     * result is dropped. VAD and sound-intensity results add no LogUpper entry, and RESULT adds
     * one only for the last result.
     */
    static void FireEvalResult(final EvalResultListener listener, @NonNull final String tokenId, @NonNull final EvalResult result)
    {
        if (listener == null)
        {
            AILog.e(Engine.LOG_TAG, "fireEvalResult() fail: listener is null. result: " + result);
            return ;
        }

        String log = "fireEvalResult(): " + result;
        AILog.i(Engine.LOG_TAG, log);

        SharedExecutor.callbackExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                LogUpper logUpper = LogUpper.singleton();
                if (result.type() == EvalResult.Type.ERROR)
                {
                    logUpper.append("Engine.result_cb", tokenId + " [ERROR]");
                    listener.onError(tokenId, result);
                }
                else if (result.type() == EvalResult.Type.RESULT)
                {
                    if (result.isLast())
                    {
                        logUpper.append("Engine.result_cb", tokenId + " [RESULT]");
                    }
                    listener.onEvalResult(tokenId, result);
                }
                else if (result.type() == EvalResult.Type.BIN)
                {
                    logUpper.append("Engine.result_cb", tokenId + " [BIN]");
                    listener.onBinResult(tokenId, result);
                }
                else if (result.type() == EvalResult.Type.VAD)
                {
                    listener.onVad(tokenId, result);
                }
                else if (result.type() == EvalResult.Type.SOUND_INTENSITY)
                {
                    listener.onSoundIntensity(tokenId, result);
                }
                else if (result.type() == EvalResult.Type.UNKNOWN)
                {
                    logUpper.append("Engine.result_cb", tokenId + " [UNKNOWN]");
                    listener.onOther(tokenId, result);
                }
                else
                {
                    logUpper.append("Engine.result_cb", tokenId + " [UNDEF]");
                    listener.onOther(tokenId, result);
                }

                if (result.isLast())
                {
                    logUpper.flush();
                }
            }
        });
    }

    /**
     * Changes param only when it has an "app" object and GlobalCfg has a non-empty user id. For
     * example, {"app":{"userId":"a"}} with global id "b" becomes {"app":{"userId":"b"}}. If "app"
     * is not an object, the JSONException is swallowed and param is unchanged.
     */
    static void ReplaceUserIdOfParam(JSONObject param)
    {
        String userId = GlobalCfg.getUserId();
        if (param == null || userId == null || userId.isEmpty())
        {
            return ;
        }

        try
        {
            if (param.has("app"))
            {
                JSONObject appParam = param.getJSONObject("app");
                if (appParam != null)
                {
                    appParam.put("userId", userId);
                }
            }
        }
        catch (JSONException ignored)
        {
        }
    }
}
