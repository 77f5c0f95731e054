/*
 * Adapts LiveStudentAvatarView for HalfMath student tiles by supplying a layout id, the HALF
 * answer-result animation and a default avatar drawable. After the parent's initLayout, it binds
 * the speaking-animation view and its frame background from this layout, and both constructors
 * only forward to the parent.
 */
package com.dradenor.yike.mvp.students.others.half.math;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;
import com.dradenor.yike.mvp.view.load.OtherResultAnim;

public class HalfMathLiveStudentAvatarView extends LiveStudentAvatarView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfMathLiveStudentAvatarView(Context context) {
        super(context);
    }

    public HalfMathLiveStudentAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @LayoutRes
    public int configLayoutId() {
        return 2131558975;
    }

    @Override
    public OtherResultAnim configAnswerResultAnimRes() {
        return OtherResultAnim.HALF;
    }

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's initLayout runs first, and then both fields are reassigned to views from
        // this subclass's hierarchy. If a patch claims the method, none of this runs.
        super.initLayout();
        mSpeakAnimationView = findViewById(2131365051);
        mSpeakFrameBg = findViewById(2131365052);
    }

    @DrawableRes
    @Override
    public int configDefaultAvatarDrawable() {
        return 2131232112;
    }
}
