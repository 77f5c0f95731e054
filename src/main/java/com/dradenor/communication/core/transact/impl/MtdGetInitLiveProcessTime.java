/*
 * Fetches the serving process's YKPocess.startInitTime. getData sends an empty request and reads a
 * long from the reply, and receiverFromClient packs that value under the MtdGetInitTime key.
 */
package com.dradenor.communication.core.transact.impl;

import android.os.Bundle;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;

/**
 * <p>
 * 获取初始化时间方法类
 */
public class MtdGetInitLiveProcessTime extends BaseMethod {
    private static String MtdGetInitTime = "MtdGetInitTime";


    public static long getData() {
        // A reply lacking the key yields 0 from getLong.
        return transferServer(MtdGetInitLiveProcessTime.class).getLong(MtdGetInitTime);
    }

    @Override
    public Bundle receiverFromClient(Bundle from) {
        Bundle bundle = new Bundle();
        bundle.putLong(MtdGetInitTime, YKPocess.startInitTime);
        return bundle;
    }
}
