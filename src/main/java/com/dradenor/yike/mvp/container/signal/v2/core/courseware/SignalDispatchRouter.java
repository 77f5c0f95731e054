/*
 * Routes signals to a caller-supplied RawDispatcher, with an optional replaceable hook in front of
 * real signals only. dispatchReal drops null input, lets the hook replace or block the signal, and
 * forwards whatever remains. dispatchSynthetic builds a signal from a number and payload and skips
 * the hook entirely. The hook can be swapped at any time through setHook.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import androidx.annotation.Nullable;

import com.baidu.media.SignalConverter;
import com.baidu.media.SignalModel;

/**
 * 分发路由器，职责：
 * <ul>
 *   <li>维护分发 Hook 引用；</li>
 *   <li>{@link #dispatchReal}：先经 hook，再交给 fetcher 分发；</li>
 *   <li>{@link #dispatchSynthetic}：合成信令，绕过 hook 直接分发</li>
 * </ul>
 *
 */
public final class SignalDispatchRouter {

    /**
     * 调用方实现：接收最终要分发的信号。
     */
    public interface RawDispatcher {
        void dispatch(SignalModel signalModel);
    }

    /** hook 抛错时通知调用方。可为 null 不上报。 */
    public interface ErrorListener {
        void onHookError(Throwable t);
    }

    private SignalConverter<SignalModel, CourseWareSignalModuleConfigure> hook;
    private final RawDispatcher rawDispatcher;
    private final ErrorListener errorListener;

    /**
     * Without a listener, hook errors are dropped without a report.
     */
    SignalDispatchRouter(RawDispatcher rawDispatcher) {
        this(rawDispatcher, null);
    }

    SignalDispatchRouter(RawDispatcher rawDispatcher, @Nullable ErrorListener errorListener) {
        this.rawDispatcher = rawDispatcher;
        this.errorListener = errorListener;
    }

    /**
     * 真实信令分发：hook 可拦截，返回 null 即终止。
     *
     * @param signalModel 真实信令
     * @param configure   模块配置，传给 hook
     */
    void dispatchReal(@Nullable SignalModel signalModel, @Nullable CourseWareSignalModuleConfigure configure) {
        if (signalModel == null) {
            return;
        }
        // The hook is read once into a local, so a setHook during this call does not change which
        // hook handles this signal.
        SignalConverter<SignalModel, CourseWareSignalModuleConfigure> h = hook;
        if (h != null) {
            try {
                // If the hook throws, signalModel keeps its original value, so the unchanged
                // signal is still dispatched.
                signalModel = h.onRealSignal(signalModel, configure);
            } catch (Throwable t) {
                // hook 抛错时不阻塞信号链，原信号照常分发；通过监听器上报
                ErrorListener el = errorListener;
                if (el != null) {
                    try {
                        // A listener that throws is swallowed, so dispatch still goes ahead.
                        el.onHookError(t);
                    } catch (Throwable ignore) {
                        // 监听器自身抛错不应继续传播
                    }
                }
            }
        }
        // A null returned by the hook stops the signal here.
        if (signalModel != null) {
            dispatchToFetcher(signalModel);
        }
    }

    /**
     * 合成信令：不经过 hook，直接分发。
     */
    void dispatchSynthetic(int sigNo, @Nullable String dataJson, @Nullable String traceId) {
        SignalModel model = new SignalModel();
        model.sigNo = sigNo;
        // A null payload becomes an empty string and a null trace id becomes "synthetic", so these
        // fields are not null for the dispatcher.
        model.data = dataJson != null ? dataJson : "";
        model.defaultLevel = 3;
        model.defaultMode = 3;
        model.traceId = traceId != null ? traceId : "synthetic";
        dispatchToFetcher(model);
    }

    private void dispatchToFetcher(SignalModel signalModel) {
        rawDispatcher.dispatch(signalModel);
    }

    @Nullable
    SignalConverter<SignalModel, CourseWareSignalModuleConfigure> getHook() {
        return hook;
    }

    void setHook(@Nullable SignalConverter<SignalModel, CourseWareSignalModuleConfigure> hook) {
        this.hook = hook;
    }
}
