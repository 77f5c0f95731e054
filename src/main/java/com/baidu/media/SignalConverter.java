/*
 * Generic callback that takes a signal and a configuration and returns a signal.
 */
package com.baidu.media;

public interface SignalConverter<Signal, Configuration> {

    /**
     * 真实调用的信号回调方法
     */
    Signal onRealSignal(final Signal signal, final Configuration consumer);

}
