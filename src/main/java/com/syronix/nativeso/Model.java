/*
 * Wraps a native model handle created through NextStarJNI, either from a path and thread count or
 * from an existing pointer. release frees the native object once, and only when this wrapper owns
 * it, then zeroes the handle; finalize calls release as a fallback.
 */
package com.syronix.nativeso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Model {
  public static ChangeQuickRedirect changeQuickRedirect;
  private transient long nativeHandle;
  protected transient boolean ownsNative;
  /**
   * cMemoryOwn decides whether release calls delete_Model; pass false for a pointer that another
   * object frees.
   */
  public Model(long cPtr, boolean cMemoryOwn) {
    ownsNative = cMemoryOwn;
    nativeHandle = cPtr;
  }
  public static long getHandle(Model obj) {
    // Returns 0 for a null model; Recognizer passes that value straight to native code.
    return (obj == null) ? 0 : obj.nativeHandle;
  }
  public synchronized void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41548, new Class[0], void.class).isSupported) {
        return;
    }
    if (nativeHandle != 0) {
      if (ownsNative) {
        // Clearing the flag before the native delete, and zeroing the handle afterwards, makes
        // repeat calls no-ops; synchronized stops two threads from deleting the same handle.
        ownsNative = false;
        NextStarJNI.delete_Model(nativeHandle);
      }
      nativeHandle = 0;
    }
  }
  @Override
  public void finalize() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41547, new Class[0], void.class).isSupported) {
        return;
    }
      release();
  }

  public Model(String path, int threads) {
    this(NextStarJNI.new_Model(path, threads), true);
  }

}
