/*
 * Asks the serving process to check whether Flutter pages should be released on room entry.
 * sendFlutterRelease sends an empty bundle through transferServer. receiverFromClient then calls
 * LiveHybridBackStageCleaner's checkFlutterPageRelease with "enter_room" and replies with an empty
 * bundle.
 */
package com.baidu.homework.livecommon.event.process;

import android.os.Bundle;

import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;
import com.dradenor.yike.mvp.util.L;

@ProcessAction
public class StudyFlutterReleaseMethod extends BaseMethod {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static Bundle sendFlutterRelease() {
        // When a registered redirect handles the call, its result is returned instead of running
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,13808,new Class[0],Bundle.class);
        if(result.isSupported) {
            return (Bundle) result.result;
        }
        try {
            Bundle bundle = new Bundle();
            return transferServer(StudyFlutterReleaseMethod.class, bundle);
        } catch (Exception e) {
            // A failed transfer is logged and the method returns null, so callers must handle a
            // null reply.
            L.e("StudyFlutterReleaseMethod", "transferServer", e);
        }
        return null;
    }

    @Override
    public Bundle receiverFromClient(Bundle data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,13807,new Class[]{Bundle.class},Bundle.class);
        if(result.isSupported) {
            return (Bundle) result.result;
        }
        // The incoming bundle carries nothing, so every call triggers the same check.
        LiveHybridBackStageCleaner.INSTANCE.checkFlutterPageRelease("enter_room");
        return new Bundle();
    }
}
