/*
 * Declares the Java side of a JNI bridge: every method is static and native, so each call goes
 * straight into a C function with no Java body in between. The class has no Java state of its own
 * beyond the patch-dispatch field, and this code shows no call order between the natives. Callers
 * invoke these statics directly with primitives, strings, arrays or plain objects, and the native
 * side does all of the work.
 */
package com.dradenor.J;

import com.meituan.robust.ChangeQuickRedirect;

public class N {

    /**
     * Hot-patch dispatch field used by the Robust framework elsewhere in this codebase; nothing in
     * this class reads it, and a native method has no Java body in which a patch proxy check could
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Under standard JNI name lookup, '$' in a method name becomes "_00024" and '_' becomes "_1"
     * in the native symbol. For example, this method resolves to
     * Java_com_dradenor_J_N_M_00024dQdZZD.
     */
    public static native void M$dQdZZD(long handle, Object obj);

    /**
     * Returns a jint to Java; the Object argument reaches C as a jobject local reference, valid
     * only until this call returns unless the native side promotes it with NewGlobalRef.
     */
    public static native int M$y3wyZQ(long handle, Object bitmap, int mode);

    /**
     * Both Strings cross as jstring; native code reads them through GetStringUTFChars, which
     * yields modified UTF-8, and must release those chars before returning.
     */
    public static native void M0EHkIHm(String contentUriStr, String followerUid);

    public static native void M0Rxyhjz(long handle, Object arr);

    /**
     * After the JNIEnv and jclass pointers, the C function receives jobject, jlong, three
     * jboolean, jint, jboolean and jint in this order; short-name symbol lookup never checks the
     * parameter list, so a mismatched C signature is not caught at link time.
     */
    public static native long M0ZR7ein(Object obj, long localUserId, boolean boolVal1, boolean boolVal2, boolean boolVal3, int intVal1, boolean boolVal4, int intVal2);

    /**
     * A Java long crosses as a 64-bit jlong, so any long value reaches native code unchanged,
     * without truncation.
     */
    public static native void M1WH75r6(long handle, Object wrCallback, long buffer);

    /**
     * A String[] arrives as a jobjectArray; native code fetches each element with
     * GetObjectArrayElement, and any element may be null.
     */
    public static native void M2NwZho3(String[] strArr);

    public static native long M2Y6Efrn(Object userCallback, long videoDecoder, long jLong3);

    public static native void M2fxNVWX(long handle, Object arr, long num);

    /**
     * By the escaping rule above, the underscore makes this symbol
     * Java_com_dradenor_J_N_M2uo5R_1U; renaming either the method or the C function leaves the
     * call unresolved.
     */
    public static native long M2uo5R_U(Object userCallback, long videoDecoder, boolean boolVal, String contentUriStr);

    public static native void M31U7Tpu(String contentUriStr, String followerUid);

    public static native void M39Kg9ua(String contentUriStr);

    public static native int M3KhpUvk(int key);

    /**
     * Even with no parameters, the C function still receives the JNIEnv pointer and the jclass of
     * this class, as every static native does.
     */
    public static native void M4CMsM29();

    public static native boolean M4oo2_fK(String contentUriStr, String followerUid);

    public static native void M5Rd8371(long handle, Object arr, int intVal, boolean boolVal);

    public static native void M6GDQKmn();

    public static native void M6ah6eRe(String contentUriStr, long jlong);

    public static native long M75g3UEh(Object userCallback, long videoDecoder, String filterInfo, int intVal, boolean boolVal1, boolean boolVal2, boolean boolVal3, boolean boolVal4, int intVal2, boolean boolVal5, int intVal3, int intVal4);

    public static native boolean M7AHLyRj(int intVal);

    public static native long M7EryL65(Object userCallback, long videoDecoder, long jLong2);

    public static native boolean M7VwYkN$(String contentUriStr);

    public static native void M7dPhkar(long handle, Object preferencesKey, int intVal);

    public static native void M87pQNqP(long handle, Object params);

    public static native boolean M8GvH6o5(long handle, Object paramsArray);

    public static native void M8vyhZHg(long handle, Object pluginStr);

    public static native long M9Mli2ij(Object handleObj);

    public static native void M9iCQ5nP();

    public static native void M9rFis60(long handle, Object str, int jlong2, String filterInfo);

    public static native void MBE$q8QD();

    public static native void MCJbKKlS(long handle, Object strArray, long videoDecoder, String filterInfo);

    public static native void MCdOl96Z(long handle, Object strArray, String bundle, String filterInfo);

    public static native void MCfZMpFp(long handle, Object followerHost);

    public static native void MCxIML_6(String contentUriStr, long jlong2, int intVal, long jLong3);

    /**
     * Returns a String[] built on the native side; a NULL returned from C arrives here as null, so
     * callers have to allow for it.
     */
    public static native String[] MD0qz0FU();

    public static native boolean MDPlEo69(long handle, Object userCallback, int jlong2, String filterInfo);

    public static native void MDa_M7DJ(String contentUriStr, String filterInfo);

    public static native void MDoYVVUB(long handle, Object filterInfoArray, int intVal1, int intVal2, int intVal3);

    public static native int MEu9Vh2u();

    public static native void MFnE2DOs(long handle, Object paramsArray);

    public static native void MGHOHSmd();

    public static native void MGsolOGa();

    public static native void MIEfl6K6(long handle, Object arr);

    public static native void MIdTJeJy();

    public static native long MItvHfJl(Object userCallback);

    public static native void MKJOMXdn(long handle, Object arr);

    public static native void MLGAc8TC(long handle, Object arr, boolean boolVal);

    public static native void MLaKH4h$(long handle, Object arr);

    public static native boolean MLy0Pofh(long handle, Object _this, String contentUriStr, boolean boolVal);

    public static native void MMhY3pEE(String contentUriStr, long jlong);

    public static native boolean MOOly7vR(long handle, Object _this, String contentUriStr, boolean boolVal);

    public static native void MOzdhwMt(String contentUriStr, long jlong, long videoDecoder);

    public static native void MPiyDm3h();

    /**
     * The byte parameter crosses as a signed 8-bit jbyte and the byte[] as a jbyteArray; native
     * writes to that array reach Java only through SetByteArrayRegion or by releasing its elements
     * with mode 0.
     */
    public static native void MQd5hNQD(int intVal1, boolean boolVal1, boolean boolVal2, byte byteVal, byte[] byteArr1, Object userCallback, long videoDecoder, String filterInfo);

    public static native void MR7aAzv1(String contentUriStr, long jlong2, int intVal, long jl);

    public static native long MRWg4Sqh(Object userCallback, long videoDecoder, String filterInfo);

    public static native void MRynKEYw(long handle);

    public static native void MStfjNlS(long handle, Object arr, String contentUriStr, String filterInfo, String filterInfo2);

    public static native void MTEMf$ut(long handle, Object arr, String contentUriStr, String filterInfo, String filterInfo2);

    public static native void MTVzkN3o(String contentUriStr);

    public static native void MUwSuVP5(long handle, Object arr, long videoDecoder, int width);

    public static native boolean MVCyqUYm(String contentUriStr, String followerUid);

    public static native long MVJ5mbMv();

    /**
     * A returned jstring made with NewStringUTF must be valid modified UTF-8; a NULL from C comes
     * back as a null String.
     */
    public static native String MVQXGDu1(String contentUriStr);

    public static native void MW4PQEsn(long handle, Object arr, Object _this);

    public static native boolean MWRNMNOJ(long handle);

    public static native void MWaRnGWL(long handle, Object params, long[] params2);

    public static native int MXJLoarq(String contentUriStr);

    public static native long MXKEG1wK(long handle);

    public static native String MXKfWx83();

    public static native int MXZa7$fe();

    public static native boolean MXubfPnt();

    public static native void MY9WuFF2(long handle);

    public static native String MYCsv$uy(String contentUriStr);

    /**
     * byte[][] arrives as a jobjectArray whose elements are jbyteArray references, so each row can
     * have its own length or be null.
     */
    public static native void MYgCkHcM(long handle, String filterInfo, byte[][] byteArr, boolean boolVal, long jlong);

    public static native void MYqLp63F();

    public static native String MZHbks4h(int intVal);

    public static native void MZPn0Yhi(long handle, Object arr, boolean boolVal);

    public static native boolean MZf102MV(long handle, Object arr, String contentUriStr);

    public static native void MZqilY9k(long handle, Object arr, String contentUriStr);

    public static native void M_$qvq6r();

    public static native void M_FH_4kv(long handle);

    public static native void M_j_3$KG(String[] strArr);

    /**
     * Both the '_' and the '$' are escaped in this symbol, giving
     * Java_com_dradenor_J_N_M_1wEzb_00024p.
     */
    public static native long M_wEzb$p(String str, long mNativePtr, int intVal1, int intVal2, int intVal3, int intVal4);

    public static native void MaM5ACUH(long handle, long videoDecoder);

    public static native void Mapgw4oh(String contentUriStr);

    public static native void MbIMo3mn(long handle, Object mNativePtr, int mNativePtr2, long videoDecoder);

    /**
     * The int[] and long[] arguments arrive as jintArray and jlongArray; values the native side
     * writes into them are visible to Java only after Set<Type>ArrayRegion or a release with mode
     * 0.
     */
    public static native void McFVt$Qq(String[] strArr, int[] intArr1, int[] intArr2, long[] jlong1, long[] jlong2);

    public static native void McJS5CSj();

    public static native void Md9FmqC2(int intVal, String contentUriStr);

    public static native long MdCPIqzL(int intVal1, int intVal2, boolean boolVal1, boolean boolVal2, byte byteVal, byte[] byteArr1);

    public static native void MdPom3XV(String followerUid);

    public static native long MdQ27wvF(String contentUriStr, long videoDecoder, int intVal1);

    public static native void MdYLyFk8(long handle);

    public static native void MdcvFNVP(long handle, Object voiceFilterKey, boolean boolVal);

    public static native void Mdd2OcOg(long handle, Object arr, String contentUriStr, String filterInfo, String filterInfo2);

    public static native boolean MdiYnBiS(long handle, Object userCallback, String contentUriStr2, String filterInfo);

    public static native void Mdpp3L2x(long handle, Object arr, boolean boolVal);

    public static native long MeNN4IT9(String str, long mNativePtr, boolean boolVal);

    /**
     * Fourteen parameters: the C function must list them in exactly this order and with these JNI
     * types, from the first jstring to the final jint, or arguments land in the wrong slots.
     */
    public static native long MeT7nQy0(String contentUriStr1, String otherStr, boolean boolVal1, String filterInfo, boolean boolVal2, boolean boolVal3, boolean boolVal4, int intVal1, long videoDecoder, String contentUriStr2, long jLong3, boolean boolVal5, boolean boolVal6, int intVal2);

    public static native void MedZsyPx(long handle, Object arr, boolean boolVal);

    public static native void MexCyz9H(String contentUriStr1, String otherStr);

    public static native void Mf4wdJEm(String str, long jlong);

    public static native void MfwoztTg(long handle, Object mNativePtr);

    public static native long MhCAIor3();

    public static native String MhPLBPQ0(String contentUriStr1, String otherStr);

    public static native void Mi18ChPi(long handle, Object arr, int intVal1, int intVal2, int intVal3);

    public static native void Mi3utbSm(String filterInfo);

    public static native void MidnjcDo(String contentUriStr);

    public static native boolean MjV$aGjS(String str, byte[] byteArr);

    /**
     * Returns a byte[] allocated on the native side; as with every object return here, a NULL from
     * C becomes null in Java.
     */
    public static native byte[] Mk1bRWpj();

    public static native void MkR3PFpp(long handle, String contentUriStr, int intVal1, int intVal2);

    public static native void Mkts6uCh(long handle, Object arr);

    public static native void MmR1g9sx(int intVal);

    public static native void Mm_VkBVW(long handle, Object arr, String contentUriStr, int intVal, String followerUid, String[] strArr);

    public static native boolean MmdBMjfq(long handle, Object arr);

    public static native void Mn9o2gbl(int intVal);

    public static native void MoHmK32i(long handle, long mNativePtr);

    public static native void MpJugqoo(long handle);

    public static native void MpaxHa0a(String contentUriStr, long jlong2, int intVal, long jlong3);

    public static native int Mpo1IVyk(long handle, Object arr, String contentUriStr, int intVal, String followerUid, String[] strArr, boolean boolVal);

    public static native void Mq8WZRmT();

    public static native boolean MqDyjZKU(long handle, Object arr, Object cls, int intVal1, int intVal2);

    public static native void MqkPTtTT(long handle, Object arr, boolean boolVal1, boolean boolVal2, boolean boolVal3);

    public static native void MqqAfPu0(long handle, Object arr, String strVal, int intVal);

    public static native boolean MrLqRvZL(long handle, Object arr, Object cls, int intVal1, int intVal2);

    public static native void MsHkbv6G(long handle, Object arr, String contentUriStr, boolean boolVal, int intVal);

    public static native long MsYUudaD(String contentUriStr, long videoDecoder, int videoDecoder2, int filterInfo, int intVal, int intVal2);

    public static native void Mt2erS25();

    public static native String Mtthhj6c(String contentUriStr);

    public static native void MuE$sOhG(String contentUriStr, long videoDecoder, int videoDecoder2, long filterInfo);

    public static native String Mv6ut2VC();

    /**
     * The Object[] arrives as a jobjectArray and the two int[] as jintArray, all local references
     * that expire when the call returns.
     */
    public static native boolean MvlRRjQA(long handle, Object mNativePtr, Object[] video, int[] source, int[] block, boolean boolVal);

    public static native int Mvw7Apuh(String filterInfo, int sampleRate);

    public static native void MwOGrLrr(long handle, Object mNativePtr, String contentUriStr, String permissionStr);

    public static native String MxHHlNUa(String followerUid);

    public static native long MxW8DfA6(long handle, Object mNativePtr);

    public static native void My8lHZTg(String contentUriStr, long videoDecoder, long jlong2);

    /**
     * The Throwable is passed in as a plain jthrowable reference; passing it does not raise it,
     * and only a JNI Throw call in native code would.
     */
    public static native void MyCrtPCS(boolean boolVal, Throwable throwable);

    public static native void MyQHmzzc(long handle, Object _this, boolean boolVal);

    public static native void MzB0rP1m(String filterInfo);

    public static native boolean MzG6IRj_(long handle, Object followerHost, byte[] byteArr1, boolean boolVal);

    public static native boolean MzMgPKNz(String filterInfoKey);

    /**
     * Like every declaration here, this call fails with UnsatisfiedLinkError unless a native
     * implementation has been bound, either by symbol lookup in a loaded library or through
     * RegisterNatives.
     */
    public static native boolean MzjTuQXH(long handle, Object _this, String contentUriStr, String filterInfo);

}
