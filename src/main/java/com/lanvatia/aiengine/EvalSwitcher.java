/*
 * Routes one evaluation session either to the native common SDK or to a CloudEval object whose
 * work runs on the given executor. start picks the route from cfg "coreProvideType": "cloud" goes
 * to CloudEval unless GlobalCfg asked for cloud evaluation through the common SDK, and any other
 * value goes native. feed, stop and close then follow the same route, using isNativeEval from the
 * last start and cloudEvalUseCmmSDK from construction. Cloud calls are queued on the executor in
 * call order. Only close waits for its cloud task to finish.
 */
package com.lanvatia.aiengine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvatia.aiengine.inner.CommonSdk;
import com.lanvatia.aiengine.inner.ErrIdException;
import com.lanvatia.aiengine.inner.FUN;
import com.lanvatia.aiengine.logbus.LogBus;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONObject;

// ------------------------------------------------------------------------------------------------
// EvalSwitcher
// ------------------------------------------------------------------------------------------------
@SuppressWarnings({"unused", "RedundantSuppression"})
public class EvalSwitcher {
    private final CommonSdk commonSdk;
    private final ExecutorService executor;
    // Read once here, so changing GlobalCfg later does not affect an existing switcher.
    private final boolean cloudEvalUseCmmSDK;
    // Null when cloud evaluation goes through the common SDK; in that case every cloud branch is
    // bypassed by the cloudEvalUseCmmSDK checks.
    private final CloudEval cloudEval;

    // Set by each start; false before the first start, so an early close, feed or stop takes the
    // cloud path.
    private boolean isNativeEval = false;
    // True from a successful native start until stop or close, so feed and stop are no-ops when no
    // native session is open.
    private boolean usingCmmSDK = false;

    public EvalSwitcher(
            @NonNull ExecutorService executor, @NonNull Engine evalEgn, Context context) {
        this.executor = executor;
        commonSdk = evalEgn.innerEgn();
        this.cloudEvalUseCmmSDK = GlobalCfg.useCommonSDKCloudEval();
        // LogBus is only configured when cloud evaluation runs through CloudEval rather than the
        // common SDK.
        if (!this.cloudEvalUseCmmSDK) {
            // native eval log config.
            LogBus.getInstance().setEnable(true, context);
            LogBus.getInstance().setSource(1);
            LogBus.getInstance().setOsVersion(FUN.getOsVersion());
            LogBus.getInstance().setWrapVersion(FUN.getWrapVersionLong());
            cloudEval = new CloudEval(executor, evalEgn);
        } else {
            cloudEval = null;
        }
    }

    public void close() {
        if (isNativeEval || cloudEvalUseCmmSDK) {
            // native eval.
            if (usingCmmSDK) {
                try {
                    commonSdk.aiengine_stop();
                } catch (ErrIdException ignored) {
                }
                this.usingCmmSDK = false;
            }
        } else {
            // cloud eval.
            Future<?> future = executor.submit(cloudEval::close);
            try {
                future.get();
            } catch (ExecutionException ignored) {
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void feed(@NonNull byte[] data, int len) throws ErrIdException {
        if (isNativeEval || cloudEvalUseCmmSDK) {
            if (usingCmmSDK) {
                commonSdk.aiengine_feed(data, len);
            }
        } else {
            // Copied because the caller may reuse its buffer before the queued task runs; the
            // length is clamped, so len 4000 with a 3200-byte array copies 3200 bytes.
            byte[] buf = Arrays.copyOf(data, Math.min(len, data.length));
            executor.execute(() -> cloudEval.feed(buf, buf.length));
        }
    }

    public void start(
            @NonNull JSONObject cfg, @NonNull StringBuilder tokenId, @NonNull Object userData,
            @NonNull EvalSwitcherCallback evalSwitcherCb)
            throws ErrIdException {
        // optString yields an empty string for a missing key, so a cfg without coreProvideType is
        // evaluated natively.
        boolean isCloudCfg = "cloud".equals(cfg.optString("coreProvideType"));
        isNativeEval = !isCloudCfg;
        if (isCloudCfg && !cloudEvalUseCmmSDK) {
            // cloud eval.
            tokenId.setLength(0);
            // The token id is handed back at once, before the queued cloud start has run.
            tokenId.append(cloudEval.tokenId);
            cloudEval.setCallback(evalSwitcherCb::onResult);
            executor.execute(() -> cloudEval.start(cfg));
        } else {
            // native eval.
            byte[] _tokenId = new byte[64];
            Arrays.fill(_tokenId, (byte) 0);
            commonSdk.aiengine_start(cfg.toString(), _tokenId, evalSwitcherCb::onResult, userData);
            tokenId.setLength(0);
            tokenId.append(FUN.bytesToUTF8String(_tokenId));
            // Reached only if aiengine_start did not throw, so a failed start leaves feed and stop
            // inactive.
            usingCmmSDK = true;
        }
    }

    public void stop() throws ErrIdException {
        if (isNativeEval || cloudEvalUseCmmSDK) {
            if (usingCmmSDK) {
                commonSdk.aiengine_stop();
                usingCmmSDK = false;
            }
        } else {
            // Queued without waiting, unlike close; results still arrive through the callback
            // given to start.
            executor.execute(cloudEval::stop);
        }
    }
}
