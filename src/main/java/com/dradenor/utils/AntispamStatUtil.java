package com.dradenor.utils;

import com.baidu.media.NetConfigImpl;
import com.baidu.media.StatEventGroup;

/**
 * Reports a failed anti-spam check of a request (sign or data error) as the app's anti-spam stat
 * event (NetConfigImpl.antiSpamStatKey), with the same field keys the handler's content-error
 * event uses: ec = error number, eu = url, em = message, ep = request parameters.
 */
public final class AntispamStatUtil {

    private AntispamStatUtil() {
    }

    public static void sendAntispamFail(int errorNo, String url, String errorMsg, String params) {
        StatEventGroup.log(NetConfigImpl.antiSpamStatKey,
                "ec", String.valueOf(errorNo),
                "eu", url == null ? "" : url,
                "em", errorMsg == null ? "" : errorMsg,
                "ep", params == null ? "" : params);
    }
}
