package com.baidu.media;

/**
 * One handler of InterceptorChain: it sees each signal before the consumers do, and returns true
 * when it has handled the signal so that nothing after it receives it.
 */
public interface Interceptor2 {
    boolean intercept(SignalModel signal);
}
