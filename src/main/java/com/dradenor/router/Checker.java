/*
 * Static argument checks that throw IllegalArgumentException, carrying the given message or "null
 * argument", when a precondition fails, and return normally otherwise.
 */
package com.dradenor.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Checker {
    public static ChangeQuickRedirect changeQuickRedirect;

    Checker() {
    }

    /**
     * A null argument throws with the fixed message; any non-null object passes.
     */
    public static void assertNotNull(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 57290, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        if (object == null) {
            throw new IllegalArgumentException("null argument");
        }
    }

    public static void assertNotNull(Object object, String msg) {
        if (PatchProxy.proxy(new Object[]{object, msg}, null, changeQuickRedirect, true, 57291,
                new Class[]{Object.class, String.class}, void.class).isSupported) {
            return;
        }
        if (object == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * The inverse of assertNotNull: any non-null object throws with msg.
     */
    public static void assertNull(Object object, String msg) {
        if (PatchProxy.proxy(new Object[]{object, msg}, null, changeQuickRedirect, true, 57292,
                new Class[]{Object.class, String.class}, void.class).isSupported) {
            return;
        }
        if (object != null) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Passes when c1 is c2 or a supertype or superinterface of it: c1 = Object.class with c2 =
     * String.class passes, while the reverse throws. A null c1 throws with msg first, and a null
     * c2 makes isAssignableFrom throw NullPointerException.
     */
    public static void assertAssignable(Class<?> c1, Class<?> c2, String msg) {
        if (PatchProxy.proxy(new Object[]{c1, c2, msg}, null, changeQuickRedirect, true, 57293,
                new Class[]{Class.class, Class.class, String.class}, void.class).isSupported) {
            return;
        }
        assertNotNull(c1, msg);
        if (c1.isAssignableFrom(c2)) {
            return;
        }
        throw new IllegalArgumentException(msg);
    }
}
