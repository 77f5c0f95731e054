/*
 * Picks the activity class used for recorded lessons and forwards box score additions to the
 * registered box service. getRecordClass chooses by process mode. Multi-process uses
 * RecordProcessActivity, or VivoRecordProcessActivity when isOpenVivoActivity allows it.
 * Single-process uses RecordActivity. Each non-trivial method first lets a PatchProxy redirect
 * take over.
 */
package com.dradenor.yike.mvp.service;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ControllerProvider;
import com.baidu.media.MultiProcessConfig;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mix.IMixSplitService;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxBoxService;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.dradenor.yike.mvp.record.RecordProcessActivity;
import com.dradenor.yike.mvp.record.VivoRecordProcessActivity;
import com.dradenor.yike.mvp.util.ForegroundDeviceUtil;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

@Route(path = MixRouterAddress.MIX_SPLIT)
public class IMixSplitServiceImpl implements IMixSplitService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class getRecordClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77504, new Class[0], Class.class);
        if (proxy.isSupported) {
            return (Class) proxy.result;
        }
        // Both branches log the chosen mode at error level under the YKProcess_mvp tag.
        if (MultiProcessConfig.isLiveMultiProcess()) {
            Log.e("YKProcess_mvp", "getRecordClass 【录播页面】开启【多进程】 ....");
            return isOpenVivoActivity() ? VivoRecordProcessActivity.class : RecordProcessActivity.class;
        }
        Log.e("YKProcess_mvp", "getRecordClass 【录播页面】 使用【单进程】....");
        return RecordActivity.class;
    }

    private static boolean isOpenVivoActivity() {
        boolean isSupported;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77506, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The Vivo variant needs three conditions: SDK level exactly 30 (Android 11), isVIVO()
        // returning true, and the player config enabling it for this app id. An SDK level of 29 or
        // 31 therefore always gives false.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt != 30 || !ForegroundDeviceUtil.isVIVO()) {
            isSupported = false;
        } else {
            // Player config is loaded lazily: setValue runs only while isUpdatePlayerConfig is
            // still null, before the flag is read.
            if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                PlayerConfigUtil.setValue();
            }
            isSupported = PlayerConfigUtil.getIsUseVivoActivity(BaseAppManager.getAppId());
        }
        return isSupported;
    }

    @Override
    public void AiBxBoxAdditionScore(int i) {
        IAiBxBoxService iAiBxBoxService;
        // The assignment inside the condition fetches the service only when no redirect handled
        // the call. With no registered box service, the score is dropped.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 77505, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (iAiBxBoxService = ControllerProvider.getInstance().getManager(IAiBxBoxService.class)) == null) {
            return;
        }
        iAiBxBoxService.boxAdditionScore(i);
    }

    @Override
    public void init(Context context) {
    }
}
