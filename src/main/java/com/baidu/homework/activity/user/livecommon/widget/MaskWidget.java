/*
 * Provides a touch-blocking overlay: MaskWidget is a plain View that swallows every touch event,
 * and MaskManager places one into a RelativeLayout or FrameLayout and later takes it out. The
 * widget's constructors are private, so only the nested manager creates it. attach removes an
 * existing mask from the container before adding a new one, and detach removes a mask from the
 * parent of the one this manager last added. Both go through ViewRemover, which drops the first
 * matching child. Exceptions thrown during attach or detach are printed and swallowed.
 */
package com.baidu.homework.activity.user.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MaskWidget extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MaskWidget(Context context) {
        this(context, null);
    }

    private MaskWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private MaskWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Consumes every touch so the views underneath the mask receive none.
    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent event) {
        return true;
    }

    public static class MaskManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The mask most recently added by attach; detach uses its parent to find the container.
         */
        private MaskWidget maskView;

        /**
         * Returns a new manager on each call unless a patch supplies the result, so detach only
         * reaches a mask added through the same instance.
         */
        public static MaskManager getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3752, new Class[0], MaskManager.class);
            return proxy.isSupported ? (MaskManager) proxy.result : new MaskManager();
        }

        private void removeExistingMasks(ViewGroup container) {
            if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 3754, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
                return;
            }
            ViewRemover.removeMatchingChild(container, new ViewRemover.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.activity.user.livecommon.widget.ViewRemover.ViewMatcher
                public boolean instanceOf(View child) {
                    return child instanceof MaskWidget;
                }
            });
        }

        public void attach(ViewGroup container) {
            // A null container is ignored without any message.
            if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 3753, new Class[]{ViewGroup.class}, Void.TYPE).isSupported || container == null) {
                return;
            }
            // Only RelativeLayout or FrameLayout containers are accepted. Other types get a short
            // toast and no mask.
            if (!(container instanceof RelativeLayout) && !(container instanceof FrameLayout)) {
                Toast.makeText(container.getContext(), "容器须是RelativeLayout|FrameLayout", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Removing an earlier mask first keeps repeated attach calls from stacking masks
                // added this way.
                removeExistingMasks(container);
                this.maskView = new MaskWidget(container.getContext());
                container.addView(this.maskView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void detach() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3755, new Class[0], Void.TYPE).isSupported || this.maskView == null) {
                return;
            }
            try {
                // If the mask was already taken out of its parent, getParent() returns null and
                // ViewRemover does nothing.
                removeExistingMasks((ViewGroup) this.maskView.getParent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
