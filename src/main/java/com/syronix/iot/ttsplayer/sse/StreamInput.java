/*
 * Abstract request input that adds a client-close flag and a __streamClass slot to InputBase.
 */
package com.syronix.iot.ttsplayer.sse;

import androidx.annotation.Keep;

import com.baidu.homework.common.net.model.v1.common.InputBase;

@Keep
public abstract class StreamInput extends InputBase {
    public boolean clientClose;

    public Class __streamClass;
}
