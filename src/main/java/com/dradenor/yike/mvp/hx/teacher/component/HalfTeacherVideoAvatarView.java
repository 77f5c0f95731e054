/*
 * Supplies the layout configuration for a teacher video avatar view. The returned config maps
 * three states to fixed layout resources: the default camera state, the loading state and the
 * pull-stream failure state. The parent view consumes this config, and this subclass only picks
 * the layouts.
 */
package com.dradenor.yike.mvp.hx.teacher.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class HalfTeacherVideoAvatarView extends TeacherVideoAvatarView {

    /**
     * Robust hot-patch hook. While it is null, no patch intercepts, and the method bodies below
     * run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public HalfTeacherVideoAvatarView(Context context) {
        super(context);
    }

    /**
     * 子类重写此方法，配置视图参数
     *
     * @return 配置参数
     */
    @Override
    public AvatarViewConfig configAvatarViewConfig() {
        // A Robust patch registered for this method can supply the config instead. Otherwise a new
        // anonymous config is built on every call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66328, new Class[0], AvatarViewConfig.class);
        if (result.isSupported) {
            return (AvatarViewConfig) result.result;
        }
        return new AvatarViewConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configDefaultLayout() {
                return R.layout.component_live_avatar_camera_default;
            }

            @Override
            public int configLoadingLayout() {
                return R.layout.component_live_avatar_loading_default;
            }

            @Override
            public int configPullStreamFailureLayout() {
                return R.layout.component_live_avatar_pull_stream_failure_default;
            }
        };
    }
}
