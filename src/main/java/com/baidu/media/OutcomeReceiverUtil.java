/*
 * Performs an unchecked cast of any object to OutcomeReceiver; a non-receiver throws
 * ClassCastException.
 */
package com.baidu.media;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverUtil {
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }
}
