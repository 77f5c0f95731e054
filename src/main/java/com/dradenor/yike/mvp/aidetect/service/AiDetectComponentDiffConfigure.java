/*
 * Lists the parts that each business variant must supply to the AI detect component: the container
 * view to attach, the owner's avatar view, and the AiViewConfig to use.
 */
package com.dradenor.yike.mvp.aidetect.service;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public interface AiDetectComponentDiffConfigure extends IPluginVariantDiffConfigure {


    /**
     *
     * 不同业务需要附加不同的布局，重写这个方法，进行布局添加
     */
    <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context);

    /**
     *
     * 不同业务需要展示这个view，这个头像view实现类
     */
    <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView();

    /**
     * Each variant returns one fixed AiViewConfig constant.
     */
    AiViewConfig configAiView();

    /**
     * A plain FrameLayout base that gives variant containers a common type, so the generic bound
     * of configComponentServiceAttachToContainer can return them.
     */
    class AiComponent extends FrameLayout {

        public AiComponent(@NonNull Context context) {
            super(context);
        }
    }
}
