package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.utils.NetUtils;

/**
 * Checks the network state at a given point of the room flow (for example right before a classroom
 * request is sent) and logs what it found, tagged with the detection type, the request path and a
 * readable description, so that failed requests can be matched with the network state of the time.
 */
public class NetworkDetector {
    public static final NetworkDetector instance = new NetworkDetector();

    private static final TaggedLogger logger = new TaggedLogger("net_detect", true);

    private NetworkDetector() {
    }

    /**
     * Logs the current connectivity: connected or not, wifi or mobile class, operator and proxy.
     *
     * @param type        the detection point (1 before entering, 2 before an interface request ...)
     * @param path        the request path the detection belongs to
     * @param description readable description of the detection point
     */
    public void detect(Context context, int type, String path, String description) {
        boolean connected = NetUtils.isNetworkConnected();
        String message = "type=" + type + " path=" + path + " desc=" + description
                + " connected=" + connected
                + " wifi=" + NetUtils.isWifiConnected()
                + " mobileClass=" + NetUtils.getMobileNetworkClass()
                + " net=" + (context == null ? "" : NetUtils.getNetTypeInfo(context))
                + " operator=" + NetUtils.getOperatorId()
                + " proxy=" + NetUtils.getProxy();
        if (connected) {
            logger.i("detect", message);
        } else {
            logger.e("detect", message);
        }
    }
}
