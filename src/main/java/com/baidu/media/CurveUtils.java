/*
 * Maps a float within a range to an integer from 0 to 65535 and back, using a two-part curve.
 * Values in the lower part take a square-root branch and values above it take a logarithmic
 * branch. decodeCurve applies the inverse of each branch, so it undoes encodeCurve.
 */
package com.baidu.media;

import android.util.MathUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final float decodeCurve(int i, float f, float f2) {
        // When PatchProxy reports the call as supported, its result replaces the computed value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Float(f), new Float(f2)}, null, changeQuickRedirect, true, 38371, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float norm = MathUtils.norm(0.0f, 65535.0f, i);
        // Example: code 0 gives norm 0 and a square of 0, so the result is f. The curve value is
        // clamped to 0 to 12 and divided by 12 before it interpolates between f and f2.
        return MathUtils.lerp(f, f2, MathUtils.constrain(norm <= 0.5f ? MathUtils.sq(norm / 0.5f) : MathUtils.exp((norm - 0.5599107f) / 0.17883277f) + 0.28466892f, 0.0f, 12.0f) / 12.0f);
    }

    public static final int encodeCurve(float f, float f2, float f3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), new Float(f3)}, null, changeQuickRedirect, true, 38373, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float norm = MathUtils.norm(f2, f3, f) * 12.0f;
        // Example: a value one twelfth of the way from f2 to f3 scales to 1 and takes the
        // square-root branch, giving 0.5. Interpolating that over 0 to 65535 gives 32767.5, which
        // rounds to 32768.
        return Math.round(MathUtils.lerp(0.0f, 65535.0f, norm <= 1.0f ? MathUtils.sqrt(norm) * 0.5f : MathUtils.log(norm - 0.28466892f) * 0.17883277f + 0.5599107f));
    }
}
