/*
 * Provides static reporting entry points that take one or two objects plus numbers, a flag or a
 * message. Each method packs its arguments into an Object array and their types into a parallel
 * Class array, then hands both to PatchProxy.proxy along with the shared changeQuickRedirect. If
 * the result is supported the method returns at once. If it is not, the method also returns,
 * because no further statements follow the check.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventReporter5 {
    /**
     * Every report method passes this one static field to PatchProxy, so whatever is assigned here
     * is seen by all of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportEvent(Object obj, Object obj2) {
        // The primitive arguments are boxed into the Object array, while the Class array keeps
        // their primitive types such as Long.TYPE, so the two arrays match position by position.
        if (PatchProxy.proxy(new Object[]{obj, obj2}, null, changeQuickRedirect, true, 11105, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void reportWithValue(Object obj, Object obj2, long j) {
        if (PatchProxy.proxy(new Object[]{obj, obj2, new Long(j)}, null, changeQuickRedirect, true, 11109, new Class[]{Object.class, Object.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void reportWithFlag(Object obj, Object obj2, long j, boolean z) {
        // The boolean goes in boxed as a Byte holding 1 or 0, while its slot in the Class array is
        // Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{obj, obj2, new Long(j), new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 11107, new Class[]{Object.class, Object.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void reportWithTimestamp(Object obj, Object obj2, long j) {
        if (PatchProxy.proxy(new Object[]{obj, obj2, new Long(j)}, null, changeQuickRedirect, true, 11106, new Class[]{Object.class, Object.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void reportWithTwoValues(Object obj, Object obj2, long j, long j2) {
        if (PatchProxy.proxy(new Object[]{obj, obj2, new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 11110, new Class[]{Object.class, Object.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void reportWithDuration(Object obj, Object obj2, long j) {
        if (PatchProxy.proxy(new Object[]{obj, obj2, new Long(j)}, null, changeQuickRedirect, true, 11108, new Class[]{Object.class, Object.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * Here the order is object, long, then String, and the Class array lists the types in that
     * same order.
     */
    public static void reportWithMessage(Object obj, long j, String str) {
        if (PatchProxy.proxy(new Object[]{obj, new Long(j), str}, null, changeQuickRedirect, true, 11111, new Class[]{Object.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public static void reportPair(Object obj, Object obj2) {
        if (PatchProxy.proxy(new Object[]{obj, obj2}, null, changeQuickRedirect, true, 11103, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * The two ints are boxed as Integer objects, with Integer.TYPE in both matching Class slots.
     */
    public static void reportWithCounts(Object obj, Object obj2, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{obj, obj2, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 11104, new Class[]{Object.class, Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }
}
