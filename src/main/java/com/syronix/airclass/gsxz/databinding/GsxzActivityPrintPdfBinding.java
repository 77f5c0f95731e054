/*
 * View binding for a screen whose root FrameLayout holds a content frame, a nested share panel, a
 * PDFView and a CommonTitleBar. The one-argument inflate calls the three-argument inflate, which
 * inflates the layout and optionally attaches it. It then calls bind, which looks up every child
 * and builds the immutable binding. bind can also be called directly on an existing view, provided
 * that view is the layout's root FrameLayout.
 */
package com.syronix.airclass.gsxz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.title.CommonTitleBar;

public final class GsxzActivityPrintPdfBinding implements ViewBinding {
    /**
     * Patch redirect that each PatchProxy.proxy call in this class consults; a supported result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final GsxzPrintPdfShareNewBinding shareBinding;
    @NonNull
    public final CommonTitleBar titleBar;
    /**
     * The view passed to bind; getRoot and getRootLayout both return it.
     */
    @NonNull
    private final FrameLayout rootLayout;

    private GsxzActivityPrintPdfBinding(@NonNull FrameLayout frameLayout,
                                        @NonNull FrameLayout contentLayout,
                                        @NonNull GsxzPrintPdfShareNewBinding shareBinding,
                                        @NonNull PDFView pdfView,
                                        @NonNull CommonTitleBar titleBar) {
        this.rootLayout = frameLayout;
        this.contentLayout = contentLayout;
        this.shareBinding = shareBinding;
        this.pdfView = pdfView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static GsxzActivityPrintPdfBinding bind(@NonNull View view) {
        // Static factory, so the proxy gets null as its target; if a patch handles the call, its
        // binding is returned instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 18235, new Class[]{View.class}, GsxzActivityPrintPdfBinding.class);
        if (proxyResult.isSupported) {
            return (GsxzActivityPrintPdfBinding) proxyResult.result;
        }
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The lookups are nested, so the first missing view ends the chain. For example, if the
        // content frame and share panel are found but the PDFView is not, id still holds the
        // PDFView's id when the throw below runs.
        id = 2131365730;
        FrameLayout contentLayout = (FrameLayout) view.findViewById(2131365730);
        if (contentLayout != null) {
            id = 2131365733;
            View shareBinding = view.findViewById(2131365733);
            if (shareBinding != null) {
                // The share panel binds its own children and throws its own missing-view error
                // before this method reaches the PDFView lookup.
                GsxzPrintPdfShareNewBinding shareNewBinding = GsxzPrintPdfShareNewBinding.bind(shareBinding);
                id = 2131365729;
                PDFView pdfView = (PDFView) view.findViewById(id);
                if (pdfView != null) {
                    id = 2131366739;
                    CommonTitleBar commonTitleBar = (CommonTitleBar) view.findViewById(id);
                    if (commonTitleBar != null) {
                        // The cast requires the bound view itself to be a FrameLayout; any other
                        // root fails here with ClassCastException rather than the missing-view
                        // error.
                        return new GsxzActivityPrintPdfBinding((FrameLayout) view, contentLayout, shareNewBinding, pdfView, commonTitleBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GsxzActivityPrintPdfBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 18233, new Class[]{LayoutInflater.class}, GsxzActivityPrintPdfBinding.class);
        if (proxyResult.isSupported) {
            return (GsxzActivityPrintPdfBinding) proxyResult.result;
        }
        // A null parent with no attach means the inflated root gets no layout params generated
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GsxzActivityPrintPdfBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's Object argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18234, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, GsxzActivityPrintPdfBinding.class);
        if (proxyResult.isSupported) {
            return (GsxzActivityPrintPdfBinding) proxyResult.result;
        }
        // Inflation never attaches by itself; the parent is passed only so it can supply layout
        // params. When attachToParent is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(2131558952, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @return The root view of this binding.
     */
    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18236, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the same FrameLayout as getRootLayout, widened to View to satisfy ViewBinding.
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }
}
