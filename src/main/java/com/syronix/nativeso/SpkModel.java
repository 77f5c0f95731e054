/*
 * Holds a native speaker-model handle and frees it through NextStarJNI.delete_SpkModel on release,
 * or on finalize if release was never called.
 */
package com.syronix.nativeso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpkModel {
  public static ChangeQuickRedirect changeQuickRedirect;
  private transient long nativeHandle;
  /**
   * Until a value is assigned, nativeHandle is 0 and ownsNative is false, so release does nothing.
   */
  protected transient boolean ownsNative;
  @Override
  public void finalize() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41577, new Class[0], void.class).isSupported) {
        return;
    }
      release();
  }
  public synchronized void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41578, new Class[0], void.class).isSupported) {
        return;
    }
    if (nativeHandle != 0) {
      if (ownsNative) {
        // Clearing ownership first and zeroing the handle afterwards means a second release skips
        // the native delete.
        ownsNative = false;
        NextStarJNI.delete_SpkModel(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

}
