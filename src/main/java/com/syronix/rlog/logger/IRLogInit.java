package com.syronix.rlog.logger;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.media.AppInfoProvider;
import com.baidu.media.SdkConfig2;

/**
 * Routed service through which the app sets up the runtime log (rlog) SDK: whether it runs, the
 * app information it reports with, and its configuration.
 */
public interface IRLogInit extends IProvider {

    /** Whether rlog is switched on for this process. */
    boolean enabled();

    /** App information (upload addresses, user and device ids...) the SDK reports with. */
    @NonNull
    AppInfoProvider getDelegate();

    /** The SDK configuration. */
    @NonNull
    SdkConfig2 getConfiguration();
}
