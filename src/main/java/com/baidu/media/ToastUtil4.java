/*
 * Shows toasts built from inflated layouts through one Toast that is stored statically and reused.
 * showToast creates that Toast on first use from the application context, applies gravity and
 * duration, and keeps the current view when its tag matches the requested layout. Otherwise it
 * inflates a new one. showText fills a text view in a fixed layout.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.tag.TagTextView;

public class ToastUtil4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all calls. Settings from one call carry into the next unless a later call
     * overwrites them.
     */
    private static Toast toast;

    public interface ToastCustomizer {
        void customToastInit(View view);
    }

    public static void showToast(@LayoutRes int layoutRes, int duration, int gravity, int xOffset, int yOffset, ToastCustomizer customizer) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutRes), new Integer(duration), new Integer(gravity), new Integer(xOffset), new Integer(yOffset), customizer}, null, changeQuickRedirect, true, 17051, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, ToastCustomizer.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = AppContext2.getApplication().getApplicationContext();
        Toast constantToast = toast;
        // If the constructor throws, the field stays null and the method returns without showing
        // anything. The next call then tries again.
        if (constantToast == null) {
            try {
                toast = new Toast(context);
                constantToast = toast;
            } catch (Exception e) {
                return;
            } catch (IncompatibleClassChangeError e2) {
                return;
            }
        }
        // Zero leaves the gravity unchanged, so the shared Toast keeps whatever an earlier call
        // set.
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.setDuration(duration);
        if (constantToast.getView() != null) {
            View cacheView = constantToast.getView();
            // 视图的 tag 记录其布局 ID，布局相同时复用已有视图
            int cachedLayoutId = ((Integer) cacheView.getTag()).intValue();
            if (cacheView.getTag() == null || cachedLayoutId != layoutRes) {
                View view = View.inflate(context, layoutRes, null);
                view.setTag(Integer.valueOf(layoutRes));
                if (customizer != null) {
                    customizer.customToastInit(view);
                }
                ToastSecureChecker.makeSafeContext(view);
                constantToast.setView(view);
            } else if (customizer != null) {
                customizer.customToastInit(cacheView);
            }
        } else {
            View view2 = View.inflate(context, layoutRes, null);
            view2.setTag(Integer.valueOf(layoutRes));
            if (customizer != null) {
                customizer.customToastInit(view2);
            }
            ToastSecureChecker.makeSafeContext(view2);
            constantToast.setView(view2);
        }
        constantToast.show();
    }

    public static void showText(final String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 17056, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses a fixed layout id, duration and gravity with zero offsets.
        showToast(2131558685, 0, 7, 0, 0, new ToastCustomizer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void customToastInit(View cacheView) {
                if (PatchProxy.proxy(new Object[]{cacheView}, this, changeQuickRedirect, false, 17061, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the text view in whichever view showToast passes in, removes its
                // max-width limit, and sets the text captured from showText.
                TextView textView = (TagTextView) cacheView.findViewById(R.id.clear_rating_textview);
                textView.setMaxWidth(Integer.MAX_VALUE);
                textView.setText(text);
            }
        });
    }
}
