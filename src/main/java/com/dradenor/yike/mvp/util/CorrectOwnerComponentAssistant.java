/*
 * Resizes an owner view so that it fits against the teacher avatar component on screen.
 * correctOwnerComponent posts the work to the owner view's queue. handle then reads both views'
 * screen positions and passes the teacher's bottom edge and the owner's top edge to
 * updateOwnerComponentSize. That method sets the owner's layout height, makes it match the
 * parent's width, and calls the delegate's onCorrectEnd. Each step first checks that the owner's
 * context has not finished, and a Delegate subclass can supply a different reference view or react
 * when resizing ends.
 */
package com.dradenor.yike.mvp.util;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;

/**
 * 修正业务自身组件大小辅助类
 */
public class CorrectOwnerComponentAssistant {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overridable hooks: by default the reference view is the teacher avatar component from the
     * controller provider, and onCorrectEnd does nothing.
     */
    public static class Delegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ViewGroup queryTeacherComponent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78136, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            } else {
                // If this returns null, handle stops without resizing.
                return ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class).queryTeacherAvatarComponent();
            }
        }


        public void onCorrectEnd(ViewGroup ownerView) {
        }
    }

    public static void correctOwnerComponent(final ViewGroup ownerView, final Delegate delegate) {
        if (PatchProxy.proxy(new Object[]{ownerView, delegate}, null, changeQuickRedirect, true, 78130, new Class[]{ViewGroup.class, Delegate.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null owner means nothing is posted and the delegate is never called.
        if (ownerView == null) {
            return;
        }
        ownerView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null delegate is replaced by the default one, so handle can call it without a
                // null check.
                Delegate delegate1 = delegate;
                if (delegate1 == null) {
                    delegate1 = new Delegate();
                }
                CorrectOwnerComponentAssistant.handle(ownerView, delegate1);
            }
        });
    }

    private static void handle(ViewGroup ownerView, Delegate delegate) {
        if (!PatchProxy.proxy(new Object[]{ownerView, delegate}, null, changeQuickRedirect, true, 78131, new Class[]{ViewGroup.class, Delegate.class}, Void.TYPE).isSupported && isGoon(ownerView)) {
            int[] ownerLocation = new int[2];
            ownerView.getLocationOnScreen(ownerLocation);
            // An owner whose screen top is at y 0 is left as it is.
            if (ownerLocation[1] != 0) {
                ViewGroup teacherComponent = delegate.queryTeacherComponent();
                if (teacherComponent != null) {
                    int[] teacherLocation = new int[2];
                    teacherComponent.getLocationOnScreen(teacherLocation);
                    // The teacher's bottom edge is its screen top plus its height, e.g. a top of
                    // 200 and a height of 150 give 350.
                    updateOwnerComponentSize(ownerView, teacherComponent.getWidth(), teacherLocation[1] + teacherComponent.getHeight(), ownerLocation[1], delegate);
                    return;
                }
                return;
            }
            return;
        }
    }

    private static boolean isGoon(ViewGroup ownerView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ownerView}, null, changeQuickRedirect, true, 78133, new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (ownerView == null || ActivityUtils2.isContextFinished(ownerView.getContext())) {
            return false;
        } else {
            return true;
        }
    }

    private static void updateOwnerComponentSize(ViewGroup ownerView, int teacherComponentWidth, int teacherComponentBottom, int ownerComponentTop, Delegate delegate) {
        Delegate delegate2 = delegate;
        if (!PatchProxy.proxy(new Object[]{ownerView, new Integer(teacherComponentWidth), new Integer(teacherComponentBottom), new Integer(ownerComponentTop), delegate2}, null, changeQuickRedirect, true, 78132, new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Delegate.class}, Void.TYPE).isSupported) {
            View ownerView2 = ownerView;
            if (isGoon(ownerView)) {
                // Distance between the owner's top and the teacher's bottom in either direction:
                // an owner top of 360 and a teacher bottom of 350 give 10.
                int newHeight = Math.abs(ownerComponentTop - teacherComponentBottom);
                int finalHeight = ownerView.getHeight();
                int dpToPx = ScreenDensityUtil.dpToPx(5.0f);
                // The height changes only when the gap is at most 5 dp; a wider gap keeps the
                // current height.
                if (newHeight <= dpToPx) {
                    // Shrinks by the gap plus 5 dp. With a height of 800, a gap of 4 and 5 dp at
                    // 10 px, the result is 786; the min only stops the height from growing.
                    finalHeight = Math.min(ownerView.getHeight() - newHeight - dpToPx, ownerView.getHeight());
                }
                ownerView.getLayoutParams().height = finalHeight;
                ownerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Setting the edited params again requests a new layout, so the new size takes
                // effect.
                ownerView2.setLayoutParams(ownerView.getLayoutParams());
                if (delegate2 != null) {
                    delegate2.onCorrectEnd(ownerView);
                    return;
                }
                return;
            }
        }
    }
}
