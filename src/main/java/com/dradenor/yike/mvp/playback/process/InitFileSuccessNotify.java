/*
 * Sends a payload-free success signal back across processes. initFileSuccess sends it through
 * transferServer, and receiverFromClient on the other side calls CallBackInstance.call with null
 * and returns the incoming Bundle.
 */
package com.dradenor.yike.mvp.playback.process;

import android.os.Bundle;
import android.util.Log;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;
import com.dradenor.yike.mvp.resourcedown.playback.CallBackInstance;

@ProcessAction
public class InitFileSuccessNotify extends BaseMethod {
    public static void initFileSuccess() {
        transferServer(InitFileSuccessNotify.class);
        Log.e("InitFileSuccessNotify", "data " + YKPocess.isLiveProcess());
    }


    @Override
    public Bundle receiverFromClient(Bundle data) {
        CallBackInstance.call(null);
        Log.e("InitFileSuccessNotify", "receiverFromClient " + " " + YKPocess.isLiveProcess());
        return data;
    }
}
