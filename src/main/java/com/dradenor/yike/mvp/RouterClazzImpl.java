/*
 * Picks which activity class hosts the live page and which hosts the playback page, and is
 * registered with ARouter under the /xiaozu/service/clazz path so callers reach it through
 * IXiaoZuClazzService. Each getter first offers the call to PatchProxy, then chooses a
 * multi-process or single-process activity from the matching MultiProcessConfig flag and logs the
 * choice. The class keeps no state of its own.
 */
package com.dradenor.yike.mvp;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.MultiProcessConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IXiaoZuClazzService;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity;

@Route(path = "/xiaozu/service/clazz")
public class RouterClazzImpl implements IXiaoZuClazzService {
    /**
     * Redirect consulted by every PatchProxy.proxy call below; while it reports no supported
     * result, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public Class getXiaozuLiveTargetClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60282, new Class[0], Class.class);
        if (proxy.isSupported) {
            return (Class) proxy.result;
        }
        // Live page: MvpProcessActivity when live multi-process mode is on, otherwise
        // MvpMainActivity.
        if (MultiProcessConfig.isLiveMultiProcess()) {
            Log.e("YKProcess_mvp", "getMvpClass \u3010\u76f4\u64ad\u9875\u9762\u3011\u5f00\u542f\u3010\u591a\u8fdb\u7a0b\u3011 ....");
            return MvpProcessActivity.class;
        }
        Log.e("YKProcess_mvp", "getDownIntent \u3010\u76f4\u64ad\u9875\u9762\u3011 \u4f7f\u7528\u3010\u5355\u8fdb\u7a0b\u3011....");
        return MvpMainActivity.class;
    }

    @Override
    public Class getXiaozuPlaybackTargetClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60283, new Class[0], Class.class);
        if (proxy.isSupported) {
            return (Class) proxy.result;
        }
        // Playback reads its own flag, queried with true as the argument, so live and playback can
        // differ in process mode: MvpPlayBackProcessActivity when it is on, MvpPlayBackActivity
        // otherwise.
        if (MultiProcessConfig.isPlaybackMultiProcess(true)) {
            Log.e("YKProcess_mvp_playback", "getMvpPlayBackClass \u3010\u76f4\u64ad\u56de\u653e\u9875\u9762\u3011\u5f00\u542f\u3010\u591a\u8fdb\u7a0b\u3011 ....");
            return MvpPlayBackProcessActivity.class;
        }
        Log.e("YKProcess_mvp_playback", "getMvpPlayBackClass \u3010\u76f4\u64ad\u56de\u653e\u9875\u9762\u3011 \u4f7f\u7528\u3010\u5355\u8fdb\u7a0b\u3011....");
        return MvpPlayBackActivity.class;
    }
}
