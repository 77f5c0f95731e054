/*
 * Clears in-memory room caches when the live room changes. The static entry passes this class to
 * transferServer. receiverFromClient, the handler side, empties seven cache singletons and returns
 * the incoming bundle unchanged. Both sides log YKPocess.isLiveProcess(), which shows which
 * process each step ran in.
 */
package com.dradenor.yike.mvp.process;

import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;
import com.dradenor.yike.mvp.util.L;

/**
 * 直播房间切换的时候通用处理
 */
@ProcessAction
public class MdtChangeLiveResetData extends BaseMethod {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void clearMainProcessMemoryCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result of transferServer is ignored; only the handler's side effect matters.
        transferServer(MdtChangeLiveResetData.class);
        L.e("MdtChangeLiveResetData","data " + YKPocess.isLiveProcess());
    }

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 76274, new Class[]{Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Only memory is cleared here, with each cache's clearMemory called in sequence, so a
        // throw from one cache leaves the later caches uncleared.
        ForeignCache.getInstance().clearMemory();
        InitCache.getInstance().clearMemory();
        InitRoomCache.getInstance().clearMemory();
        PreloadingCache.getInstance().clearMemory();
        RoomDownCache.getInstance().clearMemory();
        SignalCache.getInstance().clearMemory();
        StepInfoCache.getInstance().clearMemory();
        L.e("MdtChangeLiveResetData","receiverFromClient  " + YKPocess.isLiveProcess());
        // Returning the same bundle echoes the caller's data back with nothing added.
        return bundle;
    }
}
