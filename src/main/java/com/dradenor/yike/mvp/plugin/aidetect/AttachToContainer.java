/*
 * A concrete AiComponent that adds no behaviour of its own and only passes its Context to the
 * parent constructor.
 */
package com.dradenor.yike.mvp.plugin.aidetect;

import android.content.Context;

import com.dradenor.yike.mvp.aidetect.service.AiDetectComponentDiffConfigure;

public class AttachToContainer extends AiDetectComponentDiffConfigure.AiComponent {

    public AttachToContainer(Context context) {
        super(context);
    }

}
