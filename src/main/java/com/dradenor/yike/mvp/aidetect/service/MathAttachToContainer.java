/*
 * A FrameLayout container for the math variant that keeps a reference to its creating service in
 * impl.
 */
package com.dradenor.yike.mvp.aidetect.service;

import android.content.Context;

public class MathAttachToContainer extends AiDetectComponentDiffConfigure.AiComponent {

    final MathAiDetectComponentServiceImpl impl;

    public MathAttachToContainer(MathAiDetectComponentServiceImpl impl,Context context) {
        super(context);
        this.impl = impl;
    }
}
