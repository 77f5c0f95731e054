package com.dradenor.zms.engine_stream;

import com.dradenor.zms.ZmsObject;

/**
 * Native handle of a video render target made by ZmsEngine.createStreamAVRender / createStreamAVWithRenders; it is passed to previews.
 * Made only by native code.
 */
public class StreamVideoRender extends ZmsObject {

    StreamVideoRender() {
    }
}
