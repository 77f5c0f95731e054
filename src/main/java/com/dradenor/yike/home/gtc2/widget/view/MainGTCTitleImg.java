/*
 * A frame that inflates a fixed title-image layout into itself and offers no data setter. Every
 * constructor chains to the three-argument one, so initView runs once per instance.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainGTCTitleImg extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;

    public MainGTCTitleImg(@NonNull Context context) {
        this(context, null);
    }

    public MainGTCTitleImg(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGTCTitleImg(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59890, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the layout is attached, inflate returns this frame itself, and the inflated
        // content becomes its child.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_main_gtc_title_img, this, true);
    }
}
