/*
 * Creates RTC bridge implementations by class name through reflection, caching loaded classes, and
 * keeps a registry of transport builders keyed by an integer type. The frame processor, capture
 * and voice-change helpers all go through createInstance, which loads the class and calls a
 * constructor, returning null when the class is absent or construction fails. A transport type
 * must be registered with registerTransport before createTransport is called for it.
 */
package com.baidu.media;

import com.baidu.rtc.service.framecapture.IRtcFrameCapture;
import com.baidu.rtc.service.frameprocessor.IRtcFrameProcessor;
import com.baidu.rtc.service.transport.IRtcTransport;
import com.baidu.rtc.service.voice.IRtcVoiceChange;

import java.util.HashMap;
import java.util.Map;

public class RtcBridgeFactory {

    /**
     * Holds only classes that were found, so a missing class is looked up again on each call.
     */
    private static Map<String, Class<?>> classCache = new HashMap<>();
    private static HashMap<Integer, IRtcTransport.Builder> transportBuilders = new HashMap<>();

    public static synchronized Class<?> loadClass(String className) {
        if (classCache.containsKey(className)) {
            return classCache.get(className);
        } else {
            try {
                Class clazz = Class.forName(className);
                classCache.put(className, clazz);
                return clazz;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    public static Object newInstanceWithArgs(Class<?> clazz, Object... args) {
        try {
            // With no arguments the public no-arg constructor is used.
            if (args == null || (args.length == 0)) {
                return clazz.newInstance();
            } else {
                int length = args.length;
                Class paramTypes[] = new Class[length];
                for (int i = 0; i < length; i++) {
                    // Parameter types are the arguments' runtime classes, so a constructor is
                    // found only if it declares exactly those types; a null argument throws here
                    // and the method returns null.
                    paramTypes[i] = args[i].getClass();
                }
                return clazz.getConstructor(paramTypes).newInstance(args);
            }
        } catch (Exception e) {
            return null;
        }

    }

    public static synchronized Object createInstance(String className, Object... args) {
        Class clazz = loadClass(className);
        if (clazz != null) {
            return newInstanceWithArgs(clazz, args);
        } else {
            return null;
        }

    }

    public static IRtcFrameProcessor createFrameProcessor() {
        return (IRtcFrameProcessor) RtcBridgeFactory.createInstance("com.baidu.rtc.cloud.bridge.frameprocessor.RtcFrameProcessorImpl");
    }

    public static IRtcFrameCapture createFrameCapture() {
        return (IRtcFrameCapture) RtcBridgeFactory.createInstance("com.baidu.rtc.cloud.bridge.framecapture.RtcFrameCaptureImpl");
    }

    public static IRtcVoiceChange createVoiceChange() {
        return (IRtcVoiceChange) RtcBridgeFactory.createInstance("com.baidu.rtc.cloud.bridge.voice.RtcVoiceChangeImpl");
    }

    public static synchronized IRtcTransport createTransport(int type ) {
        IRtcTransport.Builder builder = transportBuilders.get(type);
        // An unregistered type throws IllegalArgumentException instead of returning null.
        if (builder == null) {
            throw new IllegalArgumentException("不支持的transport类型:" + type);
        }

        return builder.build();
    }

    public static  synchronized void registerTransport(int type, IRtcTransport.Builder builder) {
        // The first builder registered for a type is kept; later registrations for that type are
        // ignored.
        if (!transportBuilders.containsKey(type)) {
            transportBuilders.put(type, builder);
        }
    }


}
