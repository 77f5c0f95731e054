/*
 * Wraps a native recognizer built from a Model's handle, a sample rate and, optionally, a grammar
 * string and serial number. Callers feed audio bytes through acceptWaveform and read text through
 * getPartialResult and getFinalResult, each of which forwards nativeHandle and this to
 * NextStarJNI. The model-based constructors make this wrapper the owner of the handle, so release
 * deletes it once and zeroes it, with finalize as a fallback.
 */
package com.syronix.nativeso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Recognizer {
  public static ChangeQuickRedirect changeQuickRedirect;
  private transient long nativeHandle;
  protected transient boolean ownsNative;
  /**
   * The ownership flag set here decides whether release calls delete_Recognizer.
   */
  public Recognizer(long cPtr, boolean cMemoryOwn) {
    ownsNative = cMemoryOwn;
    nativeHandle = cPtr;
  }
  @Override
  public void finalize() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41550, new Class[0], void.class).isSupported) {
        return;
    }
      release();
  }
  /**
   * synchronized so that concurrent release and finalize calls cannot both pass the nonzero check;
   * after the first call nativeHandle is 0 and later calls return at once.
   */
  public synchronized void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41551, new Class[0], void.class).isSupported) {
        return;
    }
    if (nativeHandle != 0) {
      if (ownsNative) {
        ownsNative = false;
        NextStarJNI.delete_Recognizer(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public boolean acceptWaveform(byte[] data, int len) {
      // len is boxed as an Integer for the proxy's Object array, while the Class array still names
      // int.class; the boolean returned is whatever the native call reports.
      PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{data, new Integer(len)}, this, changeQuickRedirect, false, 41554, new Class[]{byte[].class, int.class}, boolean.class);
      if (proxyResult.isSupported) {
          return (Boolean)proxyResult.result;
      }
    // After release, nativeHandle is 0, and that 0 is passed to native code unchanged.
    return NextStarJNI.Recognizer_AcceptWaveform(nativeHandle, this, data, len);
  }

  public String getPartialResult() {
      PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 41556, new Class[]{}, String.class);
      if (proxyResult.isSupported) {
          return (String)proxyResult.result;
      }
    return NextStarJNI.Recognizer_PartialResult(nativeHandle, this);
  }
  public String getFinalResult() {
      PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 41557, new Class[]{}, String.class);
      if (proxyResult.isSupported) {
          return (String)proxyResult.result;
      }
    return NextStarJNI.Recognizer_FinalResult(nativeHandle, this);
  }
  public Recognizer(Model model, float sampleRate) {
    // The native constructor receives both the model's raw handle and the Model object; getHandle
    // yields 0 if model is null.
    this(NextStarJNI.new_Recognizer__SWIG_0(Model.getHandle(model), model, sampleRate), true);
  }

  public Recognizer(Model model, String grammar, float sampleRate, int serial_number) {
    // Works like the two-argument constructor, plus a grammar string and serial_number handed
    // unchanged to the native side.
    this(NextStarJNI.new_Recognizer__SWIG_3(Model.getHandle(model), model, grammar, sampleRate, serial_number), true);
  }

}
