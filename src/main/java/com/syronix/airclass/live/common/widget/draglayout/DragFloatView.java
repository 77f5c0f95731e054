/*
 * Shows a floating, draggable copy of a view in its own window. showView draws the view's drawing
 * cache into an ImageView, adds that to the WindowManager at a given point, and animates it up to
 * 1.2 times its size. When touch is enabled, DragTouchListener turns move events into offsets for
 * moveView and reports moves, lifts and cancels to a DragTouchCallback. startX and startY are the
 * anchor that every move is measured from. showView calls removeView first, so only one float
 * exists at a time.
 */
package com.syronix.airclass.live.common.widget.draglayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.media.ScreenUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragFloatView {
    /**
     * Robust patch redirect: each method below asks PatchProxy first and returns early when the
     * call is reported as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only for an Activity context whose window has FLAG_FULLSCREEN; any other context counts
     * as not fullscreen, so adjustY subtracts the status bar height.
     */
    private final boolean fullScreen;
    private final int statusBarHeight;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final float touchSlop;

    private View floatView;
    private AnimatorSet animatorSet;
    /**
     * Subtracted from raw touch coordinates to get the move offset; 0 until setTouchOffset is
     * called.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    private DragTouchCallback touchCallback;

    /**
     * Anchor for moveView, so offsets are measured from where showView placed the float, not from
     * its last position.
     */
    private int startX;
    private int startY;

    public DragFloatView(Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = createLayoutParams();
        // Uses a separate status bar height helper below Android R.
        this.statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? ScreenUtils2.getStatusBarHeightFallback(context) : ScreenUtils2.getStatusBarHeight(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.fullScreen = context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * 拖动返回
     */
    public interface DragTouchCallback {
        /**
         * touch move 回调
         *
         * @return 是否消费事件
         */
        boolean onTouchMove(View view, MotionEvent event);

        /**
         * move stop
         */
        void onTouchUp(View view, MotionEvent event);
    }

    /**
     * 显示浮框
     *
     * @param view           view
     * @param width          view width
     * @param height         view height
     * @param startX         x
     * @param startY         y
     * @param declineSupport 是否支持 touch
     */
    public void showView(View view, int width, int height, int startX, int startY, boolean declineSupport, DragTouchCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, width, height, startX, startY, new Byte(declineSupport ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 18444, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, DragTouchCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing any previous float also cancels its running scale animation.
        removeView();

        this.startX = startX;
        this.startY = startY;

        // A null callback leaves the previously set callback in place.
        if (callback != null) {
            this.touchCallback = callback;
        }

        // The snapshot is taken while the drawing cache is enabled, then the cache is released;
        // the source view itself stays where it is.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        ImageView imageView = new ImageView(view.getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        view.destroyDrawingCache();

        this.floatView = imageView;

        // Without the listener the float is static and moves only through direct moveView calls.
        if (declineSupport) {
            this.floatView.setOnTouchListener(new DragTouchListener());
        }

        this.layoutParams.x = startX;
        this.layoutParams.y = adjustY(startY);
        // The window is 1.2 times the view so the scaled image fits, e.g. 100x40 gives 120x48;
        // CENTER draws the bitmap at its own size in the middle.
        this.layoutParams.width = (int) (width * 1.2);
        this.layoutParams.height = (int) (height * 1.2);
        windowManager.addView(this.floatView, layoutParams);

        ObjectAnimator toMaxX = ObjectAnimator.ofFloat(floatView, "scaleX", 1f, 1.2f);
        toMaxX.setDuration(200);
        ObjectAnimator toMaxY = ObjectAnimator.ofFloat(floatView, "scaleY", 1f, 1.2f);
        toMaxY.setDuration(200);
        // Kept in a field so removeView can cancel it.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(toMaxX, toMaxY);
        animatorSet.start();
    }

    /**
     * 移动浮框
     *
     * @param offsetX x 移动偏移量
     * @param offsetY y 移动偏移量
     */
    public void moveView(int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{offsetX, offsetY}, this, changeQuickRedirect, false, 18445, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.floatView == null) {
            throw new IllegalStateException("must call #showView first");
        }

        // Example: startX 100 and offsetX 50 give window x 150.
        this.layoutParams.x = startX + offsetX;
        this.layoutParams.y = adjustY(startY + offsetY);
        windowManager.updateViewLayout(this.floatView, this.layoutParams);
    }

    /**
     * 移除浮框
     */
    public void removeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18447, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A no-op when nothing is shown; animatorSet is always set whenever floatView is, since
        // showView assigns both.
        if (floatView != null) {
            this.floatView.setOnTouchListener(null);
            animatorSet.cancel();
            windowManager.removeView(floatView);
            this.floatView = null;
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18443, new Class[0], WindowManager.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (WindowManager.LayoutParams) proxyResult.result;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // LEFT|TOP makes x and y absolute distances from the top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Not focusable, so key input and focus stay with the window below; the screen stays on
        // while the float is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        return layoutParams;
    }

    /**
     * Usually the raw touch point at drag start minus the float's position, so the raw point minus
     * this offset gives the distance moved.
     */
    public void setTouchOffset(int x, int y) {
        this.touchOffsetX = x;
        this.touchOffsetY = y;
    }

    public View getFloatView() {
        return floatView;
    }

    public class DragTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DragTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int offsetX;
            int offsetY;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 18450, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }

            DragTouchCallback callback = touchCallback;
            // Up and cancel both end the drag and still return false.
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                if (callback != null) {
                    callback.onTouchUp(view, event);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: rawX 250 with touchOffsetX 200 gives offsetX 50.
                offsetX = (int) event.getRawX() - touchOffsetX;
                offsetY = (int) event.getRawY() - touchOffsetY;
                // Within the slop the float does not move, the callback is not told, and the event
                // is not consumed.
                if (exceedsSlop(offsetX, offsetY)) {
                    moveView(offsetX, offsetY);
                } else {
                    return false;
                }

                // Returns the callback's decision; with no callback it returns false even though
                // the float moved.
                return callback != null && callback.onTouchMove(view, event);
            }

            // Every other action, including down, is not consumed.
            return false;
        }
    }

    private boolean exceedsSlop(float offsetX, float offsetY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{offsetX, offsetY}, this, changeQuickRedirect, false, 18448, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Either axis past the slop is enough: with slop 8, (5, 9) is true and (5, 8) is false.
        return Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop;
    }

    private int adjustY(int y) {
        // Example: y 300 with a 60px status bar gives 240 when not fullscreen.
        return fullScreen ? y : y - statusBarHeight;
    }
}
