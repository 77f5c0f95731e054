/*
 * Describes a camera capture mode as a width, a height and a frame-rate range, with the pixel
 * layout fixed to NV21 (ImageFormat code 17). The two constructors differ only in taking the range
 * as two ints or as a ready FramerateRange. equals, hashCode and toString combine the size with
 * the nested FramerateRange's own versions, so two formats match only when both dimensions and
 * both rate bounds match. Most non-constructor methods first call PatchProxy.proxy and return its
 * result when isSupported is set, and fall through to the plain computation otherwise.
 */
package com.dradenor.zms.camera;

import android.graphics.ImageFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CaptureFormat {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int height;
    /**
     * Fixed at 17, the platform's ImageFormat.NV21 code; frameSize() passes the same literal
     * rather than reading this field.
     */
    public final int imageFormat = 17;
    public final FramerateRange framerate;
    public final int width;

    public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
        this.width = width;
        this.height = height;
        // Wraps the two ints in a new FramerateRange, so this instance has its own range object.
        this.framerate = new FramerateRange(minFramerate, maxFramerate);
    }

    public CaptureFormat(int width, int height, FramerateRange framerate) {
        this.width = width;
        this.height = height;
        // Keeps the given range object as is, so it is shared with the caller and later changes to
        // its min or max show up here too.
        this.framerate = framerate;
    }

    public boolean equals(Object obj) {
        Object[] objArr = new Object[]{obj};
        ChangeQuickRedirect changeQuickRedirect = CaptureFormat.changeQuickRedirect;
        boolean z = false;
        Class[] clsArr = new Class[]{Object.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 82024, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!(obj instanceof CaptureFormat)) {
            return false;
        }
        CaptureFormat captureFormat = (CaptureFormat) obj;
        // imageFormat is not compared because it holds the same constant in every instance.
        if (this.width == captureFormat.width && this.height == captureFormat.height && this.framerate.equals(captureFormat.framerate)) {
            z = true;
        }
        return z;
    }

    public int frameSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82021, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Delegates to the static overload with the fixed NV21 code, so this call never reaches
        // the exception branch.
        return frameSize(this.width, this.height, 17);
    }

    public static int frameSize(int width, int height, int imageFormat) {
        Object[] objArr = new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(imageFormat)};
        ChangeQuickRedirect changeQuickRedirect = CaptureFormat.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 82022, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Only NV21 has a known size rule here; any other format code throws instead of returning
        // a size.
        if (imageFormat == 17) {
            // NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes.
            return (width * height) * ImageFormat.getBitsPerPixel(imageFormat) / 8;
        }
        throw new UnsupportedOperationException("Don't know how to calculate the frame size of non-NV21 image formats.");
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82025, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Mixes width and height through the multipliers 65497 and 251, then adds the range's
        // hash; equal formats give equal hashes because equals compares exactly these three parts.
        return ((((this.width * 65497) + this.height) * 251) + 1) + this.framerate.hashCode();
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82023, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For a range built from 15000 and 30000, this yields 640x480@[15.0:30.0].
        return this.width + "x" + this.height + "@" + this.framerate;
    }

    /**
     * Frame-rate bounds kept as integers that toString divides by 1000, so 30000 prints as 30.0.
     * The fields are public and mutable, so changing them after a format is stored in a hash-based
     * collection changes its equals and hashCode results.
     */
    public static class FramerateRange {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int max;
        public int min;

        public FramerateRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof FramerateRange)) {
                return false;
            }
            FramerateRange framerateRange = (FramerateRange) obj;
            if (this.min == framerateRange.min && this.max == framerateRange.max) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Example: min 15000 and max 30000 give 65537*15000 + 1 + 30000 = 983085001.
            return (65537 * this.min) + 1 + this.max;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82026, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Float division keeps fractions, so a bound of 29970 prints as 29.97.
            return "[" + (this.min / 1000.0F) + ":" + (this.max / 1000.0F) + "]";
        }
    }
}
