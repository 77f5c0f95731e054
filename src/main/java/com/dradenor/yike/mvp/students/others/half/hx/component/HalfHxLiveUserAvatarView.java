/*
 * Adapts HxLiveUserAvatarView by supplying the layout, refresh icon, corner radius and
 * speaking-animation view that the parent asks its subclasses for. Each config method returns a
 * fixed value, except configStatusDrawableRes, which maps the student's OtherStuType to a status
 * drawable.
 */
package com.dradenor.yike.mvp.students.others.half.hx.component;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public class HalfHxLiveUserAvatarView extends HxLiveUserAvatarView {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfHxLiveUserAvatarView(Context context) {
        super(context);
    }

    @Override
    @DrawableRes
    public int configStatusDrawableRes(Context context, OtherStuType otherStuType, int toBeJoinedNum) {
        // When a patch claims this method, isSupported is true and the patch's result replaces the
        // switch below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, otherStuType, new Integer(toBeJoinedNum)}, this, changeQuickRedirect, false, 77888, new Class[]{Context.class, OtherStuType.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // MAIN, NO_VIDEO, DONT_WANT_SEE and NO_PERMISSION share one drawable, while OFFLINE,
        // BANNED and OUT each get their own; context and toBeJoinedNum do not affect the result,
        // and a null otherStuType throws NullPointerException here.
        switch (otherStuType) {
            case OFFLINE:
                return 2131232090;
            case MAIN:
            case NO_VIDEO:
            case DONT_WANT_SEE:
            case NO_PERMISSION:
                return 2131232089;
            case BANNED:
                return 2131232088;
            case OUT:
                return 2131232091;

        }
        // Any other OtherStuType value falls through to 0, which is not a valid resource id.
        return 0;
    }


    @Override
    @LayoutRes
    public int configLayoutResId() {
        return 2131558969;
    }

    @Override
    @DrawableRes
    public int configRefreshIcon() {
        return 2131232100;
    }

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's initLayout runs first, and then mSpeakAnimationView is reassigned to a view
        // found in this subclass's hierarchy.
        super.initLayout();
        mSpeakAnimationView = findViewById(2131365050);
    }

    @Override
    public int configRadiusDp() {
        return 4;
    }
}
