// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
package com.meituan.robust;

/** Whether a patch took the call, and what it returned. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
