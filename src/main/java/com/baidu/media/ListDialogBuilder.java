/*
 * Builds and shows a bottom-sheet dialog holding a SlideCustomListView. Chained setters store the
 * title, confirm text and callback. create() combines these with the dialog, style, cancel flags,
 * items and background inherited from BottomSheetBuilder. Any style other than 10 gets the dialog
 * back untouched.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.template.SlideCustomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class ListDialogBuilder extends BottomSheetBuilder<ListDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListDialogCallback callback;
    private String confirmText;
    private String title;
    private SlideCustomListView listView;


    public ListDialogBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        super(activity, dialog, style);
    }

    public ListDialogBuilder setCallback(ListDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public ListDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ListDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetDialog create() {
        // When PatchProxy reports isSupported, its result replaces the whole body; otherwise the
        // code below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23953,
                new Class[0], BottomSheetDialog.class);
        if (result.isSupported) {
            return (BottomSheetDialog) result.result;
        }
        // list dialog style
        if (style == 10) {
            if (dialog == null) {
                return null;
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // A fresh list view is made on every style-10 call and kept in listView, so calling
            // create() again replaces the previous one.
            listView = new SlideCustomListView(activity);
            listView.setTitleText(title);
            listView.setConfirmText(confirmText);
            dialog.setContentView(listView);
            listView.setSlideCustomCallBack(callback);
            listView.setConfirmText(confirmText);
            listView.addItems(items);

            // A background set on the builder wins; when it is null, a drawable resource from the
            // app is loaded instead.
            Drawable backgroundDrawable = this.backgroundDrawable;
            if (backgroundDrawable == null) {
                backgroundDrawable = activity.getResources().getDrawable(R.drawable.element_white_top_corner_r8);
            }
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                    .setBackgroundDrawable(backgroundDrawable);
            // The isShowing guard lets create() run again on a visible dialog to rebind its
            // content without a second show().
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
