package com.baidu.media;

import android.view.MotionEvent;

import com.baidu.homework.common.utils.ReflectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * MotionEvent compat helper class.
 */
public class MotionEventCompat2 {
    public static int actionPointerDown;
    public static int actionPointerUp;
    public static int actionMask;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        try {
            actionPointerDown = (int) ReflectionUtil.getStaticProperty(MotionEvent.class.getName(), "ACTION_POINTER_DOWN");
            actionPointerUp = (int) ReflectionUtil.getStaticProperty(MotionEvent.class.getName(), "ACTION_POINTER_UP");
            actionMask = (int) ReflectionUtil.getStaticProperty(MotionEvent.class.getName(), "ACTION_MASK");
        } catch (Exception e) {
            e.printStackTrace();
            actionPointerDown = -1;
            actionPointerUp = -1;
            actionMask = 255;
        }
    }

    private static ReflectionUtil reflectionUtil = new ReflectionUtil();

    /**
     * Calls {@link MotionEvent} {@code getX(int)} through reflection.
     *
     * @param event MotionEvent
     * @param pointerIndex Pointer index for {@code getX(pointerIndex)}
     * @return Result for {@code getX(pointerIndex)}, or -1 if the call fails or gives no result
     */
    public static float getX(MotionEvent event, int pointerIndex) {
        // When a Robust patch handles this call, its result is returned and the reflective body is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, new Integer(pointerIndex)}, null, MotionEventCompat2.changeQuickRedirect, true, 26931, new Class[]{MotionEvent.class, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        } else {
            Object result = null;
            try {
                result = ReflectionUtil.invokeMethod(event, "getX", new Class[]{int.class}, new Object[]{pointerIndex});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result or a failed call both yield -1.
            if (result != null)
                return (float) result;
            return -1;
        }
    }

    /**
     * Calls {@link MotionEvent} {@code getY(int)} through reflection.
     *
     * @param event MotionEvent
     * @param pointerIndex Pointer index for {@code getY(pointerIndex)}
     * @return Result for {@code getY(pointerIndex)}, or -1 if the call gives no result
     */
    public static float getY(MotionEvent event, int pointerIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, new Integer(pointerIndex)}, null, MotionEventCompat2.changeQuickRedirect, true, 26932, new Class[]{MotionEvent.class, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        } else {
            Object result = null;
            // Exceptions from the reflective call are not caught here, unlike getX, so they reach
            // the caller.
            result = ReflectionUtil.invokeMethod(event, "getY", new Class[]{int.class}, new Object[]{pointerIndex});
            if (result != null)
                return (float) result;
            return -1;
        }
    }
}
