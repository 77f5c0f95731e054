package com.baidu.media;

import android.content.Context;

/**
 * Source of the device's OAID (anonymous advertising id) for one kind of device; called off the
 * main thread.
 */
public interface OaidProvider2 {

    /** The OAID, or null when this device does not give one. */
    String getOaid(Context context);

    /** Same as getOaid. */
    default String getId(Context context) {
        return getOaid(context);
    }
}
