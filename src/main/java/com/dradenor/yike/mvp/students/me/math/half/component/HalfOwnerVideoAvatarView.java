/*
 * Builds the half-layout version of the student's own video avatar on top of
 * TeacherVideoAvatarView. configAvatarViewConfig returns a config object that supplies the corner
 * radius, layouts, icons and fast-mode background colour. initLayout runs the base layout and then
 * sets its own radii on the two rounded layouts. Every method first asks PatchProxy whether a
 * loaded patch handles the call, and if so it returns the patch's result instead.
 */
package com.dradenor.yike.mvp.students.me.math.half.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.view.OwnNameView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class HalfOwnerVideoAvatarView extends TeacherVideoAvatarView {
    /**
     * Patch redirect passed to each PatchProxy.proxy call in this class; the anonymous config
     * below has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HalfOwnerVideoAvatarView(Context context) {
        super(context);
    }

    public HalfOwnerVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AvatarViewConfig configAvatarViewConfig() {
        // When a patch supports this call, its result replaces the whole config built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77870, new Class[0], AvatarViewConfig.class);
        if (proxyResult.isSupported) {
            return (AvatarViewConfig) proxyResult.result;
        }
        // Each call builds a new anonymous config. Only configFastModeIconBgColor goes through the
        // patch proxy; the other getters return constants directly.
        return new AvatarViewConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public float configRadiusDp() {
                return 2f;
            }

            @Override
            public int configNoPermissionLayout() {
                return R.layout.zyb_frament_mvp_video_no_permission;
            }

            @Override
            public int configNameContainerLayout() {
                return R.layout.zyb_frament_mvp_video_student_name_container_half;
            }

            @Override
            public OwnNameView.AvatarResConfig configOwnAvatarConfig() {
                return OwnNameView.AvatarResConfig.HALF;
            }

            @Override
            public int configFastModeIcon() {
                return R.drawable.mvp_icon_self_quick_mode;
            }

            @Override
            public int configSelfDefaultIcon() {
                return R.drawable.mvp_icon_self_default_x75;
            }

            @Override
            public int configFastModeIconBgColor() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77871, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                // Color.parseColor reads eight hex digits as AARRGGBB, so the leading FF makes
                // this colour fully opaque.
                return Color.parseColor("#FF4C3AC7");
            }
        };
    }

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base layout runs first, so the two radius calls below come after it.
        super.initLayout();
        // The outer rounded layout gets 4dp and the name strip 2dp, each converted to pixels for
        // the screen density. The config above reports its own radius of 2dp separately.
        this.mRcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(4f));
        this.mNameRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(2f));
    }
}
