// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
package com.meituan.robust;

/** What a loaded patch puts into a class's changeQuickRedirect field. */
public interface ChangeQuickRedirect {
    boolean isSupported(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
