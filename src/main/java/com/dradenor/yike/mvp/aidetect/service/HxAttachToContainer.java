/*
 * A FrameLayout container for the Hx variant that keeps a reference to the service that created
 * it.
 */
package com.dradenor.yike.mvp.aidetect.service;

import android.content.Context;

public class HxAttachToContainer extends AiDetectComponentDiffConfigure.AiComponent {

    final HxAiDetectComponentServiceImpl impl;

    public HxAttachToContainer(HxAiDetectComponentServiceImpl impl,Context context) {
        super(context);
        this.impl = impl;
    }

}
