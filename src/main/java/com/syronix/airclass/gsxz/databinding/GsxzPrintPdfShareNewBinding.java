/*
 * View binding for a share panel whose root LinearLayout holds four TextViews. bind checks the
 * four views in a fixed order and throws on the first missing one. Otherwise it builds an
 * immutable binding in which layout and rootLayout are both the passed root view.
 * GsxzActivityPrintPdfBinding.bind calls it on the included panel view.
 */
package com.syronix.airclass.gsxz.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GsxzPrintPdfShareNewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    private final LinearLayout rootLayout;

    private GsxzPrintPdfShareNewBinding(@NonNull LinearLayout rootLayout,
                                        @NonNull TextView firstText,
                                        @NonNull TextView secondText,
                                        @NonNull LinearLayout layout,
                                        @NonNull TextView thirdText,
                                        @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.layout = layout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public static GsxzPrintPdfShareNewBinding bind(@NonNull View view) {
        // Static factory: the proxy target is null, and a patch-supplied binding is returned as
        // is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 18239, new Class[]{View.class}, GsxzPrintPdfShareNewBinding.class);
        if (proxyResult.isSupported) {
            return (GsxzPrintPdfShareNewBinding) proxyResult.result;
        }
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // Lookup order is first, second, third, then fourth text. For example, if only the third
        // is absent, id holds its id when the exception is built.
        id = 2131365731;
        TextView firstText = (TextView) view.findViewById(2131365731);
        if (firstText != null) {
            id = 2131365732;
            TextView secondText = (TextView) view.findViewById(2131365732);
            if (secondText != null) {
                // Casting the root to LinearLayout here throws ClassCastException if the panel's
                // root is any other view type.
                LinearLayout layout = (LinearLayout) view;
                id = 2131365734;
                TextView thirdText = (TextView) view.findViewById(2131365734);
                if (thirdText != null) {
                    id = 2131365735;
                    TextView fourthText = (TextView) view.findViewById(2131365735);
                    if (fourthText != null) {
                        return new GsxzPrintPdfShareNewBinding((LinearLayout) view, firstText, secondText, layout, thirdText, fourthText);
                    }
                }
            }
        }
        // The message uses the resource name of the id held at the moment of failure, not a
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * @return The root view of this binding.
     */
    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18240, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns rootLayout through the typed accessor, widened to View.
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
