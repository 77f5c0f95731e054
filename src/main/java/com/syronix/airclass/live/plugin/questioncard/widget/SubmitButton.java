/*
 * A submit button built on BaseSubmitButton that supplies its own inflated layout and takes its
 * normal and loading child views from it. getRootView inflates the layout and keeps it in the view
 * field, and getLoadingView and getNormalView then search that stored layout by id. So getRootView
 * must have run before either of the others, or they dereference a null view.
 */
package com.syronix.airclass.live.plugin.questioncard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.common.widget.BaseSubmitButton;

public class SubmitButton extends BaseSubmitButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;

    public SubmitButton(Context context) {
        this(context,null);

    }

    public SubmitButton(Context context,  AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        // When a Robust hot patch handles this method, isSupported is true and the body below is
        // skipped. The same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first two style arguments are the same resource id, and only the third differs.
        setButtonStyle(2131234201, 2131234201, 2131234202);
    }

    @Override
    public View getLoadingView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21062, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : this.view.findViewById(2131364399);
    }

    @Override
    public View getNormalView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21063, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The text child comes from the stored layout. Its label is set to the Chinese word for
        // "Submit" on every request for the normal view.
        TextView textView = (TextView) this.view.findViewById(2131367286);
        textView.setText("提交");
        return textView;
    }

    @Override
    public View getRootView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21061, new Class[0], View.class);
        // Each call inflates a new layout with no parent and overwrites the view field. Children
        // looked up before a second call belong to the old layout.
        return proxy.isSupported ? (View) proxy.result : (this.view = LayoutInflater.from(getContext()).inflate(2131559913, null));
    }
}
