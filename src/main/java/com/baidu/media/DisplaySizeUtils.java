/*
 * Measures the default display in two ways and uses the difference to find where a system bar sits
 * and how large it is. getScreenInfo() compares getDisplaySize() (Display.getSize) with
 * getRealDisplaySize() (Display.getRealSize) and packs the gap into a ScreenInfo. Each static
 * method first lets a PatchProxy patch supply the result.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplaySizeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds getScreenInfo()'s result: the gap size, a LinearLayout orientation constant, and
     * whether any gap was found. The fields start unset, and getScreenInfo() always sets all
     * three.
     */
    public static class ScreenInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Point size;
        private int orientation;
        private boolean overflow;

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getOrientation() {
            return orientation;
        }

        public boolean isOverflow() {
            return overflow;
        }

        public Point getSize() {
            return size;
        }

        public void setSize(Point size) {
            this.size = size;
        }

        public void setOverflow(boolean overflow) {
            this.overflow = overflow;
        }
    }

    /**
     * 获取显示屏尺寸, 虚拟按键开启时不包含虚拟按键高度, 不同方向屏幕尺寸不一样
     */
    public static Point getDisplaySize(Context cxt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 14919, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }

        Display display = ((WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point result = new Point();
        display.getSize(result);
        return result;
    }

    /**
     * 获取屏幕实际尺寸
     */
    public static Point getRealDisplaySize(Context cxt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 14920, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }

        Display display = ((WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point result = new Point();
        display.getRealSize(result);
        return result;
    }

    /**
     * 获取屏幕相关信息, 是否有虚拟按键, 以及虚拟按键[栏]高度及方向
     * @param cxt {@link Context}
     * @return {@link ScreenInfo}
     */
    public static ScreenInfo getScreenInfo(Context cxt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 14918, new Class[]{Context.class}, ScreenInfo.class);
        if (proxyResult.isSupported) {
            return (ScreenInfo) proxyResult.result;
        }

        Point displaySize = getDisplaySize(cxt);
        Point realDisplaySize = getRealDisplaySize(cxt);
        ScreenInfo result = new ScreenInfo();
        // Width is checked first, so a display that is both narrower and shorter than the real
        // size reports only the width gap. For example, 1080x2160 usable against 1080x2340 real
        // gives size (1080, 180), HORIZONTAL and overflow true.
        if (displaySize.x < realDisplaySize.x) {
            result.setSize(new Point(realDisplaySize.x - displaySize.x, displaySize.y));
            result.setOrientation(LinearLayout.VERTICAL);
            result.setOverflow(true);
        } else if (displaySize.y < realDisplaySize.y) {
            result.setSize(new Point(displaySize.x, realDisplaySize.y - displaySize.y));
            result.setOrientation(LinearLayout.HORIZONTAL);
            result.setOverflow(true);
        } else {
            // With no gap the size is a zero Point rather than null, so callers can read it
            // without a null check.
            result.setSize(new Point());
            result.setOrientation(LinearLayout.HORIZONTAL);
            result.setOverflow(false);
        }
        return result;
    }

}
