/*
 * Container component that the group appearance service returns from its AI detection
 * configuration; it stores the owning service next to the context passed to its parent class.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.sevice;

import android.content.Context;

import com.dradenor.yike.mvp.aidetect.service.AiDetectComponentDiffConfigure;

public class GroupAppearanceComponentServiceImpl$1AttachToContainer extends AiDetectComponentDiffConfigure.AiComponent {
    final GroupAppearanceComponentServiceImpl this$0;

    public GroupAppearanceComponentServiceImpl$1AttachToContainer(GroupAppearanceComponentServiceImpl this$0, Context context) {
        super(context);
        this.this$0 = this$0;
    }
}
