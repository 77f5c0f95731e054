/*
 * Keeps static, process-wide state for a service binding: a bound flag, a weakly held Context and
 * the ServiceConnection.
 */
package com.baidu.media;

import android.content.Context;
import android.content.ServiceConnection;

import java.lang.ref.WeakReference;

public class BoundServiceState {
    public static boolean bound = false;
    public static WeakReference<Context> contextRef;
    public static ServiceConnection connection;
}
