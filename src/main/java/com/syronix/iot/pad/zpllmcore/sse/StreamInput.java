/*
 * Abstract request input that adds a stream element class and a client-close flag to InputBase.
 */
package com.syronix.iot.pad.zpllmcore.sse;

import androidx.annotation.Keep;

import com.baidu.homework.common.net.model.v1.common.InputBase;

@Keep
public abstract class StreamInput extends InputBase {
    public Class __streamClass;
    public boolean clientClose;
}
