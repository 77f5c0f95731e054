/*
 * Lets each product variant supply its own teacher avatar view and, optionally, a render view for
 * a stream; TeacherAvatarPlugin falls back to the default subscription when the render view is
 * null.
 */
package com.dradenor.yike.mvp.hx.teacher;

import android.content.Context;
import android.view.SurfaceView;

import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public interface TeacherComponentDiffConfigure extends IPluginVariantDiffConfigure {
    /**
     * 定制化View实例创建
     * @param <AvatarView> View大类实例
     */
    <AvatarView extends TeacherVideoAvatarView> AvatarView configTeacherAvatarView(Context context);

    /**
     * 定制化渲染视图实例创建
     */
    SurfaceView subscribeStreamOnly(String streamId);
}
