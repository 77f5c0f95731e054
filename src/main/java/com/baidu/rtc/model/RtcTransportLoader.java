/*
 * Registers the available transport builders with RtcBridgeFactory and then loads the native
 * library. Each registration maps a transport number to a builder that returns a new instance on
 * every build call: 0 for OkHttpRtcTransport, 1 for QuicRtcTransport, 2 for KcpRtcTransport.
 */
package com.baidu.rtc.model;

import android.util.Log;

import com.baidu.media.OkHttpRtcTransport;
import com.baidu.media.RtcBridgeFactory;
import com.baidu.media.ServiceLocator;
import com.baidu.rtc.ndk.NdkLoader;
import com.baidu.rtc.service.transport.IRtcTransport;

public class RtcTransportLoader {
    private static final String SR_IMPL_CLASS_NAME = "com.baidu.rtc.cloud.bridge.sr.RtcVideoFrameSRImpl";

    public static void init() {
        registerTransports();
        NdkLoader.loadLibrary();
    }

    /**
     * Optional step: if the class cannot be loaded or registered, the exception is swallowed and
     * no service class is set.
     */
    public static void loadSuperResolution() {
        try {
            ServiceLocator.setServiceClass(RtcBridgeFactory.loadClass(SR_IMPL_CLASS_NAME));
        } catch (Exception e) {
            //能加载到就作为sr的实现类来使用
        }
    }

    private static void registerTransports() {
        RtcBridgeFactory.registerTransport(1, new IRtcTransport.Builder() {
            @Override
            public IRtcTransport build() {
                return new QuicRtcTransport();
            }
        });
        Log.i("brtc_model", "RtcQUICTransport static load!");

        RtcBridgeFactory.registerTransport(2, new IRtcTransport.Builder() {
            @Override
            public IRtcTransport build() {
                return new KcpRtcTransport();
            }
        });
        Log.i("brtc_model", "RtcKcpTransport static load!");

        RtcBridgeFactory.registerTransport(0, new IRtcTransport.Builder() {
            @Override
            public IRtcTransport build() {
                return new OkHttpRtcTransport();
            }
        });
        Log.i("brtc_model", "OkHttpTransportImpl static load!");
    }
}
