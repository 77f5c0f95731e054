/*
 * A LinearLayout tab item that inflates a layout into itself and exposes an icon, a red-dot
 * notice, a count badge and a "new" marker. Every constructor chains to the three-argument one,
 * which inflates getLayoutRes() and then looks up the four children, so those ids must exist in
 * whatever layout that returns. The setters only change visibility or badge content of these
 * cached children.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.badge.BadgeTextView;

public class TextViewWithPoint extends LinearLayout {

    /** Robust 热修复入口 */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView iv_view;
    private TextView tv_notice;
    private BadgeTextView tv_number;
    private ImageView iv_new;

    /**
     * Called from the constructor before a subclass's own field initialisers run, so an override
     * must not depend on its fields.
     */
    public int getLayoutRes(){
        return R.layout.live_common_base_tab;
    }

    public TextViewWithPoint(Context context) {
        this(context, null);
    }

    public TextViewWithPoint(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutRes(), this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findViewById returns null for an id the inflated layout lacks, and the setters below
        // dereference these fields without checks.
        iv_view = findViewById(R.id.iv_view);
        tv_notice = findViewById(R.id.tv_notice);
        tv_number = findViewById(R.id.tv_number);
        iv_new = findViewById(R.id.iv_new);
    }
    public ImageView getImageView(){
        return iv_view;
    }
    public BadgeTextView getNumber(){
        return tv_number;
    }
    public TextView getPoint(){
        return tv_notice;
    }

    public void setRedPoint(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15561, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the dot's layout space, so showing or hiding it does not move its
        // neighbours.
        if (isShow) {
            tv_notice.setVisibility(View.VISIBLE);
        } else {
            tv_notice.setVisibility(View.INVISIBLE);
        }
    }

    public void setNewPoint(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15562, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            iv_new.setVisibility(View.VISIBLE);
        } else {
            iv_new.setVisibility(View.INVISIBLE);
        }
    }

    public void setNumberShow(boolean isShow, int size) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(size)}, this, changeQuickRedirect, false, 15563, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding uses GONE, unlike the dot and marker, so the badge frees its space. Above 99 goes
        // to bindUnKnowView, 1 to 99 to bindNumView (5 binds 5, 120 uses bindUnKnowView), and zero
        // or negative only shows the badge with whatever it was last bound to.
        if (!isShow) {
            tv_number.setVisibility(GONE);
        } else {
            tv_number.setVisibility(VISIBLE);
            if (size > 0) {
                if (size > 99) {
                    tv_number.bindUnKnowView();
                } else {
                    tv_number.bindNumView(size);
                }
            }
        }
    }

}
