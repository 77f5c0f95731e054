/*
 * Shows a centered toast laid out from liveroom_layout_toast_twoline, with an optional title line
 * and an optional content line, after logging both texts. showToast is the one-line form and
 * passes its text as the title with empty content. Each method, and the view initializer, first
 * asks PatchProxy whether a hot patch handles the call, and skips its own body if so.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void showToast(String toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 21283, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showTwoLineToast(toast, "");
    }

    public static void showTwoLineToast(final String title, final String content) {

        if (!PatchProxy.proxy(new Object[]{title, content}, null, changeQuickRedirect, true, 21284, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Logger11.log("showToast : title: " + title + " , content: " + content);

            // TextUtils.isEmpty treats null as empty, so no toast is requested when both texts are
            // null or empty.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
                ToastUtils.showCustomToastAsync(R.layout.liveroom_layout_toast_twoline, Gravity.CENTER, new ToastUtils.ToastViewInitializer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void customToastInit(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21286, new Class[]{View.class}, Void.TYPE).isSupported) {
                            TextView titleTv = view.findViewById(R.id.toast_title_tv);
                            TextView contentTv = view.findViewById(R.id.toast_content_tv);
                            // Both lines start hidden and each is shown only when its text is
                            // non-empty. For example, showToast("Hi") shows just the title line.
                            titleTv.setVisibility(View.GONE);
                            contentTv.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(title)) {
                                titleTv.setVisibility(View.VISIBLE);
                                titleTv.setText(title);
                            }
                            if (!TextUtils.isEmpty(content)) {
                                contentTv.setVisibility(View.VISIBLE);
                                contentTv.setText(content);
                            }
                        }
                    }
                });
            }
        }
    }
}
