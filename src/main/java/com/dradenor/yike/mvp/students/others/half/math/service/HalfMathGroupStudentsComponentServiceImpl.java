/*
 * Supplies the configuration that AbsMathGroupStudentsComponentServiceImpl reads for this layout:
 * five members, each shown as a HalfMathLiveStudentAvatarView, separated by an image divider.
 * configDiffConfigure builds a new configure object on each call, and that object keeps no fields.
 * Each of its methods returns either a fixed count or a newly created view. The constructor passes
 * the container and its collaborators unchanged to the parent.
 */
package com.dradenor.yike.mvp.students.others.half.math.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.media.ComponentAlias;
import com.baidu.media.ComponentHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.half.math.HalfMathLiveStudentAvatarView;
import com.dradenor.yike.mvp.students.others.math.MathGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.math.service.AbsMathGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;

@ComponentAlias(name = "半身-小数学生组")
public class HalfMathGroupStudentsComponentServiceImpl extends AbsMathGroupStudentsComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MathGroupStudentsComponentServiceImpl";

    public HalfMathGroupStudentsComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter playerPresenter, ViewGroup courseStudentsIConsLlyt, UserStatusManager userStatusManager) {
        super(componentHost, playerPresenter, courseStudentsIConsLlyt, userStatusManager);
    }

    @Override
    public void pullStreamPrimarySpeak(String streamId) {

    }

    @Override
    public MathGroupStudentComponentDiffConfigure configDiffConfigure() {
        // If a patch claims this method, its configure object is returned in place of the
        // anonymous one below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77894, new Class[0], MathGroupStudentComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (MathGroupStudentComponentDiffConfigure) proxy.result;
        }
        return new MathGroupStudentComponentDiffConfigure() {
            @Override
            public int configGroupStudentsSize() {
                // Five members, one fewer than the HX counterpart's six.
                return 5;
            }

            @Override
            public <AvatarView extends LiveStudentAvatarView> AvatarView configStudentAvatarView(Context context) {
                // The anonymous class declares no changeQuickRedirect of its own, so this name
                // resolves to the enclosing service's static field.
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77895, new Class[]{Context.class}, LiveStudentAvatarView.class);
                if (proxy2.isSupported) {
                    return (AvatarView) proxy2.result;
                }
                // Each call creates a new avatar view, so every member gets its own instance.
                return (AvatarView) new HalfMathLiveStudentAvatarView(context);
            }

            @Override
            public View configGroupItemDivider(Context context) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77896, new Class[]{Context.class}, View.class);
                if (proxy2.isSupported) {
                    return (View) proxy2.result;
                }
                // A new ImageView is made on every call, so each gap gets its own divider view.
                // The WRAP_CONTENT params size it to its drawable, and CENTER_VERTICAL centres it
                // vertically when its parent is a horizontal LinearLayout.
                ImageView dividerImageView = new ImageView(context);
                dividerImageView.setImageResource(2131232109);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dividerParams.gravity = Gravity.CENTER_VERTICAL;
                dividerImageView.setLayoutParams(dividerParams);
                return dividerImageView;
            }
        };
    }
}
