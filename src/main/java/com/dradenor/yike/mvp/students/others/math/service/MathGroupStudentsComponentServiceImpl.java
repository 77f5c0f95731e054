/*
 * Concrete student-group service that supplies the configuration its base class needs: five
 * student slots, a plain LiveStudentAvatarView per slot and a thin vertical divider view for group
 * items. The base constructor calls configDiffConfigure once and shares the result with the plugin
 * that builds and owns the group's views.
 */
package com.dradenor.yike.mvp.students.others.math.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ComponentDisplayName;
import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.math.MathGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.ImaginaryLine;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;

@ComponentDisplayName(name = "小数-学生组")
public class MathGroupStudentsComponentServiceImpl extends AbsMathGroupStudentsComponentServiceImpl{

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MathGroupStudentsComponentServiceImpl";

    public MathGroupStudentsComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter player, ViewGroup container, UserStatusManager userStatusManager) {
        super(host, player, container, userStatusManager);
    }

    /**
     * Primary-speak stream requests are accepted and ignored by this group.
     */
    @Override
    public void pullStreamPrimarySpeak(String streamId) {

    }

    @Override
    public MathGroupStudentComponentDiffConfigure configDiffConfigure() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78010, new Class[0], MathGroupStudentComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (MathGroupStudentComponentDiffConfigure) proxy.result;
        }
        return new MathGroupStudentComponentDiffConfigure() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configGroupStudentsSize() {
                // Fixed slot count, reported by the base class through configGroupStudentsSize.
                return 5;

            }

            @Override
            public <AvatarView extends LiveStudentAvatarView> AvatarView configStudentAvatarView(Context context) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78011, new Class[]{Context.class}, LiveStudentAvatarView.class);
                if (proxy.isSupported) {
                    return (AvatarView) proxy.result;
                }
                // A new plain avatar view on every call, cast to the caller's requested type.
                return (AvatarView) new LiveStudentAvatarView(context);
            }

            @Override
            public View configGroupItemDivider(Context context) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78012, new Class[]{Context.class}, View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                // The divider is an ImaginaryLine 1 dp wide and 30 dp tall, vertically centered;
                // its colour comes from an app colour resource.
                int size = ScreenDensityUtil.dpToPx(30);
                View line = new ImaginaryLine(context, context.getResources().getColor(2131101400),ScreenDensityUtil.dpToPx(2),ScreenDensityUtil.dpToPx(3),true,ScreenDensityUtil.dpToPx(0.5f));
                // LinearLayout.LayoutParams with gravity set, so the divider is meant to sit in a
                // LinearLayout parent.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ScreenDensityUtil.dpToPx(1), size);
                lineParams.gravity = Gravity.CENTER_VERTICAL;
                line.setLayoutParams(lineParams);
                return line;
            }
        };
    }
}
