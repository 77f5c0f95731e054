package com.syronix.nativeso;

/**
 * JNI entry points (SWIG style) of the native speech recognizer wrapped by Model, Recognizer and SpkModel.
 * Every object is passed as its native handle; the Java wrapper is passed alongside so that it stays
 * reachable for the duration of the call. The native library that implements these is loaded by the app
 * before any wrapper is created.
 */
public class NextStarJNI {

  public static final native long new_Model(String path, int threads);

  public static final native void delete_Model(long handle);

  public static final native void delete_SpkModel(long handle);

  public static final native long new_Recognizer__SWIG_0(long modelHandle, Model model, float sampleRate);

  public static final native long new_Recognizer__SWIG_3(long modelHandle, Model model, String grammar,
      float sampleRate, int serialNumber);

  public static final native void delete_Recognizer(long handle);

  public static final native boolean Recognizer_AcceptWaveform(long handle, Recognizer recognizer, byte[] data, int len);

  public static final native String Recognizer_PartialResult(long handle, Recognizer recognizer);

  public static final native String Recognizer_FinalResult(long handle, Recognizer recognizer);
}
