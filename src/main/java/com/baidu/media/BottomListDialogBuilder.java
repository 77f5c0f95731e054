/*
 * Builds and shows a bottom-sheet dialog listing items with no title, using state inherited from
 * BottomSheetBuilder such as activity, dialog, style, items, the cancel flags and the background.
 * Callers set the slide callback and cancel text first, then call build. build first asks
 * PatchProxy whether a patched implementation handles the call and returns that result if so.
 * Otherwise, only for style 9 with a non-null dialog, it fills a SlideBottomListView, applies the
 * background and shows the dialog; for any other style it returns the dialog unchanged.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.template.SlideBottomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

/**
 * 底部item列表形式 无标题 dialog
 */
public class BottomListDialogBuilder  extends BottomSheetBuilder<BottomListDialogBuilder> {
    /**
     * Passed to PatchProxy.proxy in build so the patch library can decide whether to redirect the
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 滑动事件callback
     */
    private SlideItemCallback slideCallback;

    /**
     * 自定义底部文字
     */
    private String cancelText;

    /**
     * Replaced on every build with style 9, so it holds the view from the latest build.
     */
    private SlideBottomListView listView;
    public BottomListDialogBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        super(activity, dialog, style);
    }

    /**
     * 滑动item后回调向上传递
     * @param slideCallback
     */
    public  BottomListDialogBuilder setSlideCallback (SlideItemCallback slideCallback) {
            this.slideCallback = slideCallback;
            return this;
    }

    /**
     * 自定义底部按钮文字
     * @param cancelText
     */
    public BottomListDialogBuilder setCancelText (String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    @Override
    public BottomSheetDialog build() {
        // 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23954, new Class[0],
                BottomSheetDialog.class);
        // When supported, the patched result replaces the rest of this method.
        if (result.isSupported) {
            return (BottomSheetDialog) result.result;
        }
        // 9: 底部列表样式
        if (style == 9) {
        // Style 9 with no dialog yields null, not the dialog.
        if (dialog == null) {
            return null;
        }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            // The view is created from the activity and installed as the dialog content before its
            // items are added.
            listView = new SlideBottomListView(activity);
        listView.setCancle(cancelText);
            dialog.setContentView(listView);
            listView.setSlideCallBack(slideCallback);
            listView.setCancle(cancelText);
            listView.addItems(items);

        // Falls back to dialog_home_corner when no background drawable was set on the builder.
        Drawable drawableBg = backgroundDrawable != null
                ? backgroundDrawable
                : activity.getResources().getDrawable(R.drawable.dialog_home_corner);
        // The background goes on the sheet container found by design_bottom_sheet inside the
        // dialog window, not on listView.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(drawableBg);
            // Showing only when not already visible means a second build on an open dialog just
            // replaces its content.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        return dialog;
    }

}
