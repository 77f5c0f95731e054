/*
 * Exposes a native library through static wrapper methods that take image frame bytes, sizes and
 * float or int buffers, and return counts, flags, strings or timing values. The library is loaded
 * once by the static initializer, before any method of the class can run. init and release share
 * the hasInit flag, so native setup and teardown happen only in matching pairs. Each public method
 * first offers its arguments to PatchProxy.proxy with changeQuickRedirect and returns the proxy's
 * result when it reports support. Otherwise most methods call a private native counterpart and
 * turn any Exception from it into a printed message plus a fixed per-method fallback.
 */
package com.dradenor.ai;

import com.baidu.media.AppContext2;
import com.baidu.media.NativeLibLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * All members are static, so native state and hasInit are shared by every caller in the process;
 * the class holds no per-instance state.
 */
public class ZybAISDK {

    /**
     * Each static wrapper passes this field, a null target and true to PatchProxy.proxy, and runs
     * its own body whenever the returned result's isSupported is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mutable holder whose public fields are handed, by reference, to getPersonList and
     * getFaceList; callers usually obtain a fresh one from getZybPersonInfo.
     */
    public static class ZybPersonInfo {
        /**
         * Separate from the outer field, so the nested class is redirected independently of
         * ZybAISDK's static methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public byte[][] p_res_images = null;
        public int p_res_len = 0;
        public int[] image_size = null;

        @Override
        public String toString() {
        	// Unlike the static wrappers, the proxy here gets this as target and false, marking an
        	// instance method.
        	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45836, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Arrays.toString on the byte[][] prints each inner array's identity string (like
            // "[B@1b6d3586"), not its bytes; null fields print as "null".
            return "ZybPersonInfo{" +
                    "p_res_images=" + Arrays.toString(p_res_images) +
                    ", p_res_len=" + p_res_len +
                    ", image_size=" + Arrays.toString(image_size) +
                    '}';
        }

    }

    /**
     * Package-private and unsynchronized; set only by a successful init and cleared by release,
     * which makes it the only guard against double native setup.
     */
    static boolean hasInit = false;

    static {
        // System.loadLibrary throws UnsatisfiedLinkError, an Error, which is why Throwable rather
        // than Exception is caught before trying the fallback loader.
        try {
            System.loadLibrary("zybai-lib");
        }catch (Throwable e) {
            // Needs AppContext2.getApplication() to be available when the class is first touched;
            // if this call also throws, class initialization fails and every later use of ZybAISDK
            // fails with it.
            NativeLibLoader.loadLibrary(AppContext2.getApplication(), "zybai-lib");
        }

    } // 加载动态库

    /**
     * Returns a new empty holder (null arrays, p_res_len 0) unless the proxy supplies one; nothing
     * is cached between calls.
     */
    public static ZybPersonInfo getZybPersonInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45811, new Class[]{}, ZybPersonInfo.class);
        if (proxyResult.isSupported) {
            return (ZybPersonInfo) proxyResult.result;
        }
        return new ZybPersonInfo();
    }

    /**
     * Returns the native result on the first successful call and false afterwards, and false if
     * any Exception is thrown during the call.
     */
    public static boolean init(String configPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configPath}, null, changeQuickRedirect, true, 45812, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            boolean ret;
            // A second init after success skips initJNI, so ret is false even though the native
            // side is still ready.
            if (!hasInit) {
                ret = initJNI(configPath);
            } else {
                ret = false;
            }

            // The log reads configPath after the native call; for a null path, initJNI(null) runs
            // first, then new File throws NullPointerException, which the catch turns into false
            // without setting hasInit.
            LogU.L.e("init", "configPath: " + configPath + ", exit(): " + new File(configPath).exists());

            // hasInit is set only when initJNI succeeded, so a failed init is retried next time.
            // Later init calls after success return false without native code until release() clears the flag.
            if (ret) {
                hasInit = true;
            }

            // Runs after hasInit is updated and makes two more wrapper calls, getInitStatus and
            // getVersion, each with its own proxy check and native call; their fallbacks keep this
            // log line from throwing.
            LogU.L.e("initAi", "初始化是否成功：" + ret + ", status: " + getInitStatus() + ", 版本号：" + getVersion());

            return ret;
        }catch (Exception e){
            System.out.println("Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns releaseJNI's result only when init had succeeded, otherwise false without touching
     * native code.
     */
    public static boolean release() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45813, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            boolean ret;
            if (hasInit) {
                ret = releaseJNI();
            } else {
                ret = false;
            }

            LogU.L.e("release", "return: " + ret);

            // Cleared whatever releaseJNI returned, so a native release reporting false still
            // allows a fresh init; if releaseJNI throws an Exception this line is skipped and
            // hasInit stays true.
            hasInit = false;

            return ret;
        }catch (Exception e){
            System.out.println("Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Only logs the message under the "release" tag; it calls no native method and leaves hasInit
     * unchanged.
     */
    public static void reset(String errorMessage){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorMessage}, null, changeQuickRedirect, true, 45835, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        LogU.L.e("release", " ai call reset"+errorMessage);
    }

    /**
     * On an Exception from the native call this returns true rather than false.
     */
    public static boolean isUploadImage(String imgInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgInfo}, null, changeQuickRedirect, true, 45833, new Class[]{String.class}, boolean.class);
if (proxyResult.isSupported) {
return (boolean) proxyResult.result;
}
try {
return isUploadImageJNI(imgInfo);
}catch (Exception e){
    System.out.println("Exception:" + e.getMessage());
    return true;
}
    }

    /**
     * Falls back to -2 when the native call throws an Exception.
     */
    public static int getInitStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45832, new Class[]{}, int.class);
if (proxyResult.isSupported) {
return (int) proxyResult.result;
}
try{
return getInitStatusJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
return -2;
        }
        }

/**
 * Falls back to 1.0f on an Exception; the distance and attention getters below fall back to 30.0f
 * instead.
 */
public static float getHandTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45830, new Class[]{}, float.class);
if (proxyResult.isSupported) {
        return (float) proxyResult.result;
        }
        try{
        return getHandTimeJNI();
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 1.0f;
        }
        }

public static float getDistanceTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45829, new Class[]{}, float.class);
if (proxyResult.isSupported) {
        return (float) proxyResult.result;
        }
        try{
        return getDistanceTimeJNI();
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 30.0f;
        }
        }


public static float getAttentionTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45831, new Class[]{}, float.class);
if (proxyResult.isSupported) {
        return (float) proxyResult.result;
        }
        try{
        return getAttentionTimeJNI();
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 30.0f;
        }
        }

/**
 * Reads the buffer as consecutive 4-byte floats from index 0 up to limit(), ignoring position, and
 * narrows each to one byte.
 */
public static byte[] convertFloatByteBufferToByteBuffer(ByteBuffer imgByteBuffer){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgByteBuffer}, null, changeQuickRedirect, true, 45834, new Class[]{ByteBuffer.class}, byte[].class);
if (proxyResult.isSupported) {
        return (byte[]) proxyResult.result;
        }
        // Called outside the try, so a null buffer throws NullPointerException to the caller.
        int length = imgByteBuffer.limit();
        // Integer division drops a trailing partial float: limit 10 gives 2 entries, reading
        // offsets 0 and 4 only.
        byte[] datas = new byte[length / 4];
        try {
        for (int i = 0; i < length / 4; i++) {
        // Absolute getFloat uses the buffer's byte order and leaves its position unchanged.
        float v = imgByteBuffer.getFloat(i * 4);
        // Java narrows float to int (toward zero) and then keeps the low 8 bits: 300.7f becomes
        // 300 then 44, and 200.0f becomes -56.
        datas[i] = (byte) v;
        }
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        }
        return datas;
        }

/**
 * Passes every argument, including the three float arrays and personInfo, straight to
 * getPersonListJNI; falls back to 1 on an Exception.
 */
public static int getPersonList(byte[] nv21, int width, int height, int frame_degree,
                                float[][] _p_res_images, float[] _p_res_len,
        float[] _image_size, float preview_size, ZybPersonInfo personInfo) {
        // Primitive arguments are boxed into the Object[] while the Class[] lists Integer.TYPE and
        // Float.TYPE, so the proxy matches the primitive signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nv21, new Integer(width), new Integer(height), new Integer(frame_degree), _p_res_images, _p_res_len, _image_size, new Float(preview_size), personInfo}, null, changeQuickRedirect, true, 45815, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, float[][].class, float[].class, float[].class, Float.TYPE, ZybPersonInfo.class}, int.class);
        if (proxyResult.isSupported) {
        return (int) proxyResult.result;
        }
        try{
        return getPersonListJNI(nv21, width, height, frame_degree, _p_res_images, _p_res_len, _image_size, preview_size, personInfo);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 1;
        }
        }

/**
 * Same frame parameters as getDistance but returns an int; falls back to 1 on an Exception.
 */
public static int getAttentionV1(byte[] nv21, int imageWidth, int imageHeight,
        int previewWidth, float[][] point_mask, int pointLen,
        int preSizeFactorInBest){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        nv21, new Integer(imageWidth), new Integer(imageHeight), new Integer(previewWidth),
        point_mask, new Integer(pointLen), new Integer(preSizeFactorInBest)},
        null, changeQuickRedirect, true, 45814, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
        float[][].class, Integer.TYPE, Integer.TYPE}, int.class);
if (proxyResult.isSupported) {
        return (int) proxyResult.result;
        }
        try{
        return getAttentionV1JNI( nv21,  imageWidth,  imageHeight,
         previewWidth,  point_mask,  pointLen,
         preSizeFactorInBest);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 1;
        }
        }


/**
 * Takes the same frame parameters as getAttentionV1 plus a ZybPersonInfo; falls back to 1 on an
 * Exception.
 */
public static int getFaceList(byte[] nv21, int imageWidth, int imageHeight,
        int previewWidth, float[][] point_mask, int pointLen,
        int preSizeFactorInBest, ZybPersonInfo personInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nv21, new Integer(imageWidth), new Integer(imageHeight), new Integer(previewWidth), point_mask, new Integer(pointLen), new Integer(preSizeFactorInBest), personInfo}, null, changeQuickRedirect, true, 45819, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, float[][].class, Integer.TYPE, Integer.TYPE, ZybPersonInfo.class}, int.class);
        if (proxyResult.isSupported) {
        return (int) proxyResult.result;
        }
        try{
        return getFaceListJNI( nv21,  imageWidth,  imageHeight,  previewWidth,
         point_mask,  pointLen,  preSizeFactorInBest, personInfo);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 1;
        }
        }

/**
 * Falls back to an empty string on an Exception; the float preSizeFactorInBest here differs from
 * the int parameter of the same name in the frame methods.
 */
public static String getHand(byte[] srcImg, int degree, int hand_count,
        int index, float[][] truth_value, float[] img_2d_pointsX,
        float[] img_2d_pointsY, float preSizeFactorInBest){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  srcImg, new Integer(degree), new Integer(hand_count),
        new Integer(index),  truth_value, img_2d_pointsX, img_2d_pointsY,  new Float(preSizeFactorInBest)}, null, changeQuickRedirect, true, 45817, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, float[][].class, float[].class, float[].class, Float.TYPE}, String.class);
if (proxyResult.isSupported) {
        return (String) proxyResult.result;
        }
        try{
        return  getHandJNI(srcImg, degree, hand_count, index, truth_value, img_2d_pointsX, img_2d_pointsY, preSizeFactorInBest);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return "";
        }
        }

/**
 * Falls back to false on an Exception.
 */
public static boolean getDistance(byte[] nv21, int imageWidth, int imageHeight,
        int previewWidth, float[][] point_mask, int pointLen,
        int preSizeFactorInBest) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  nv21, new Integer(imageWidth), new Integer(imageHeight),
        new Integer(previewWidth),  point_mask, new Integer(pointLen), new Integer(preSizeFactorInBest)}, null, changeQuickRedirect, true, 45818, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, float[][].class, Integer.TYPE, Integer.TYPE}, boolean.class);
if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
        }
        try{
        return getDistanceJNI(nv21, imageWidth, imageHeight, previewWidth, point_mask, pointLen, preSizeFactorInBest);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return false;
        }
        }

/**
 * Same as getDistance plus a float factor forwarded to getDistancePureJNI; also falls back to
 * false.
 */
public static boolean getDistancePure(byte[] nv21, int imageWidth, int imageHeight,
        int previewWidth, float[][] point_mask, int pointLen,
        int preSizeFactorInBest, float factor) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  nv21, new Integer(imageWidth), new Integer(imageHeight),
        new Integer(previewWidth),  point_mask, new Integer(pointLen), new Integer(preSizeFactorInBest),  new Float(factor)}, null, changeQuickRedirect, true, 45822, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, float[][].class, Integer.TYPE, Integer.TYPE, Float.TYPE}, boolean.class);
if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
        }
        try{
        return getDistancePureJNI(nv21, imageWidth, imageHeight, previewWidth, point_mask, pointLen, preSizeFactorInBest, factor);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return false;
        }
        }

/**
 * Falls back to 2 on an Exception; getZuozi and getEmotion take the same int[][] and index.
 */
public static int getAttention(int[][] trValue, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  trValue, new Integer(i)}, null, changeQuickRedirect, true, 45816, new Class[]{int[][].class, Integer.TYPE }, int.class);
if (proxyResult.isSupported) {
        return (int) proxyResult.result;
        }
        try{
        return getAttentionJNI( trValue,  i);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return 2;
        }
        }

/**
 * Void wrapper: a native Exception is only printed, so callers cannot tell whether the call
 * succeeded.
 */
public static void predictEnd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45825, new Class[]{}, void.class);
if (proxyResult.isSupported) {
return ;
}
try{
predictEndJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
}
        }

/**
 * No Java-side check ties predictStart to predictEnd; any pairing is left to the caller and the
 * native side.
 */
public static void predictStart() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45824, new Class[]{}, void.class);
if (proxyResult.isSupported) {
return ;
}
try{
predictStartJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
}
        }

/**
 * Like the other void wrappers, returns immediately when the proxy reports support.
 */
public static void clearHand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45827, new Class[]{}, void.class);
if (proxyResult.isSupported) {
return ;
}
try{
clearHandJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
}
        }

/**
 * Same pattern as clearHand, forwarding to clearFaceJNI.
 */
public static void clearFace() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45828, new Class[]{}, void.class);
if (proxyResult.isSupported) {
return ;
}
try{
clearFaceJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
}
        }

public static String getVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45823, new Class[]{}, String.class);
if (proxyResult.isSupported) {
return (String) proxyResult.result;
}
try{
return getVersionJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
return "0.0.0.0";
}
        }

/**
 * The fallback string starts with a space, which callers comparing it must keep.
 */
public static String getExtraInformation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 45826, new Class[]{}, String.class);
if (proxyResult.isSupported) {
return (String) proxyResult.result;
}
try {
return getExtraInformationJNI();
} catch (Exception e) {
System.out.println("Exception:" + e.getMessage());
return " ExtraInformation Crash";
}
        }


/**
 * Falls back to "normal" on an Exception, as getEmotion does.
 */
public static String getZuozi(int[][] trValue, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  trValue, new Integer(i)}, null, changeQuickRedirect, true, 45821, new Class[]{int[][].class, Integer.TYPE }, String.class);
if (proxyResult.isSupported) {
        return (String) proxyResult.result;
        }
        try{
        return getZuoziJNI( trValue,  i);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return "normal";
        }
        }


/**
 * Same shape as getZuozi, forwarding to getEmotionJNI.
 */
public static String getEmotion(int[][] trValue, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  trValue, new Integer(i)}, null, changeQuickRedirect, true, 45820, new Class[]{int[][].class, Integer.TYPE }, String.class);
if (proxyResult.isSupported) {
        return (String) proxyResult.result;
        }
        try{
        return getEmotionJNI( trValue,  i);
        } catch (Exception e) {
        System.out.println("Exception:" + e.getMessage());
        return "normal";
        }
        }


// 此处是 native 方法
private static native boolean initJNI(String modelPath);

/**
 * Reached only through release and only while hasInit is true.
 */
private static native boolean releaseJNI();

private static native boolean isUploadImageJNI(String imgInfo);
private static native void predictStartJNI();
private static native void predictEndJNI();
/**
 * Parameter list must stay identical to getPersonList's, since the wrapper forwards in the same
 * order.
 */
private static native int getPersonListJNI(byte[] nv21, int width, int height, int frame_degree,
                                           float[][] _p_res_images, float[] _p_res_len,
                                           float[] _image_size, float preview_size, ZybPersonInfo personInfo);

private static native int getFaceListJNI(byte[] nv21, int imageWidth, int imageHeight,
        int previewWidth, float[][] point_mask, int pointLen,
        int preSizeFactorInBest, ZybPersonInfo personInfo);

private static native int getInitStatusJNI();

private static native float getHandTimeJNI();

private static native float getDistanceTimeJNI();

private static native float getAttentionTimeJNI();

/**
 * Signature must match the native symbol exactly; changing any type here breaks linkage at call
 * time, not at load time.
 */
private static native String getHandJNI(byte[] srcImg, int degree, int hand_count, int index, float[][] truth_value, float[] img_2d_pointsX, float[] img_2d_pointsY, float preSizeFactorInBest);

private static native boolean getDistanceJNI(byte[] nv21, int imageWidth, int imageHeight, int previewWidth, float[][] point_mask, int pointLen, int preSizeFactorInBest);

private static native boolean getDistancePureJNI(byte[] nv21, int imageWidth, int imageHeight, int previewWidth, float[][] point_mask, int pointLen, int preSizeFactorInBest, float factor);

private static native int getAttentionJNI(int[][] trValue, int i);

private static native void clearHandJNI();

private static native void clearFaceJNI();

private static native String getVersionJNI();

private static native String getExtraInformationJNI();

/**
 * Shares its parameter list with getDistanceJNI except for the int return type.
 */
private static native int getAttentionV1JNI(byte[] nv21, int imageWidth, int imageHeight,
                                        int previewWidth, float[][] point_mask, int pointLen,
                                        int preSizeFactorInBest);

/**
 * Both this and getEmotionJNI return String for the same int[][] and index input.
 */
private static native String getZuoziJNI(int[][] trValue, int i);

private static native String getEmotionJNI(int[][] trValue, int i);

}
