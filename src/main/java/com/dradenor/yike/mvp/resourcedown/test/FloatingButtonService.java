/*
 * Shows a small draggable overlay button above other apps while the service runs. Tapping the
 * button logs the active thread count and prints the calling thread's thread group. onCreate
 * prepares one WindowManager.LayoutParams, and onStartCommand builds and adds the button once the
 * overlay permission is granted. The inner touch listener moves the window by changing those same
 * params, and onDestroy removes the button. Each method first asks PatchProxy; when the call is
 * reported as supported, PatchProxy's result is returned and the body is skipped.
 */
package com.dradenor.yike.mvp.resourcedown.test;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.util.LogcatHelper;

public class FloatingButtonService extends Service {
    /**
     * Set to true in onCreate, so other code can tell the service has been created.
     */
    public static boolean isStarted;
    public static ChangeQuickRedirect changeQuickRedirect;

    private WindowManager windowManager;
    /**
     * Created in onCreate and shared with FloatingOnTouchListener, which moves the window by
     * changing x and y here and passing the same object back to updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Null until the overlay is actually added, and null again after onDestroy removes it;
     * onStartCommand checks for null to decide whether to build the button.
     */
    private Button button;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; earlier releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window takes no key focus and passes touches outside its bounds to the windows
        // behind it, so the app underneath stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 悬浮窗默认显示以左上角为起始坐标
        // 窗口的宽和高
        layoutParams.width = 500;
        layoutParams.height = 100;
        //悬浮窗的开始位置
        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 77334, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The button is built and added only once; later start commands reuse it.
        if (button == null) {
            showFloatingWindow();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Guarded because the button is never created when the overlay permission was missing.
        if (button != null) {
            windowManager.removeView(button);
            button = null;
        }
        super.onDestroy();
    }

    private void showFloatingWindow() {
        // Without overlay permission nothing is added and button stays null, so the next start
        // command tries again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77335, new Class[0], Void.TYPE).isSupported || !Settings.canDrawOverlays(this)) {
            return;
        }
        button = new Button(getApplicationContext());
        button.setText("线程信息");
        // 按钮背景资源
        button.setBackgroundResource(2131231412);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding is given in dp and converted to pixels: 10 dp on the left and right, 30 dp on
        // the top and bottom.
        int padH = ScreenUtil.dp2px(10.0F);
        int padV = ScreenUtil.dp2px(30.0F);
        button.setPadding(padH, padV, padH, padV);
        // Added with the shared params, so the window starts 500 by 100 pixels at (300, 300),
        // measured from the top-left corner.
        windowManager.addView(button, layoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 77337, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("--------------------- Thread_live 开始打印所有线程 size " + Thread.activeCount() + "--------------------- ");
                printThreadName();
            }
        });

        // The touch listener does not consume events, so the same button can be both dragged and
        // clicked.
        button.setOnTouchListener(new FloatingOnTouchListener());
    }

    public void printThreadName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lists the group of the thread running this method, which is the main thread when called
        // from the click. ThreadGroup.list prints to standard output.
        ThreadGroup topGroup = Thread.currentThread().getThreadGroup();
        topGroup.list();
    }

    /**
     * Drag handler that keeps the last raw screen position and moves the window by the distance
     * covered in each move step.
     */
    public class FloatingOnTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Raw screen coordinates of the previous down or move event.
         */
        private int x;
        private int y;

        private FloatingOnTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 77338, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only the start point is recorded here; the window does not move yet.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // The delta is measured from the previous event, not from the down event,
                    // which is why x and y are updated to the current point. Example: params at
                    // (300, 300), last point (400, 400), now (410, 395) gives movedX 10 and movedY
                    // -5, so the window moves to (310, 295).
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own click handling
            // still receives it.
            return false;
        }
    }

}
