package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import androidx.annotation.Nullable;

import com.baidu.media.SignalConverter;
import com.baidu.media.SignalModel;

/**
 * 分发 Hook。
 *
 * <p>返回 {@code null} 表示信令被拦截、不进入后续分发。</p>
 */
@Deprecated
public interface SignalDispatchHook extends SignalConverter<SignalModel, CourseWareSignalModuleConfigure> {
    /**
     * @param signal 原始信号
     * @param configure 模块配置
     * @return 返回 null 表示信号被拦截、不分发；返回非 null 表示放行
     */
    @Nullable
    @Override
    SignalModel onRealSignal(SignalModel signal, CourseWareSignalModuleConfigure configure);
}
