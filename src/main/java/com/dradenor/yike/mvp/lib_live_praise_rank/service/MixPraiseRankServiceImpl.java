/*
 * Receives routed service calls that carry a signal number and a JSON payload, parses the payload
 * into a SignalModel and passes it, with the live ids, UI type and zoom ratio, to a single
 * CommonPraiseRankPlugin. The class is registered under the ARouter path defined in RouterAddress.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMixPraiseRankService;
import com.dradenor.yike.mvp.lib_live_praise_rank.plugin.CommonPraiseRankPlugin;

@Route(path = RouterAddress.MIX_ENTER_RANK_SERVICE)
public class MixPraiseRankServiceImpl implements IMixPraiseRankService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("MixPraiseRankServiceImpl", true);
    /**
     * Created on the first invokeService call with that call's Activity, then reused for every
     * later call.
     */
    CommonPraiseRankPlugin mRankPlugin;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity mActivity, int sigNo, String data, long liveId, long liveStartTime, int uiType, int zoomRatio) {
        // When the PatchProxy redirect reports isSupported, the body is skipped.
        if (PatchProxy.proxy(new Object[]{mActivity, new Integer(sigNo), data, new Long(liveId), new Long(liveStartTime), new Integer(uiType), new Integer(zoomRatio)}, this, changeQuickRedirect, false, 66719, new Class[]{Activity.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mRankPlugin == null) {
                mRankPlugin = new CommonPraiseRankPlugin(mActivity);
            }
            SignalModel signalModel = SignalModel.parseJson(data);
            // A null parse result is dropped without calling the plugin. Any exception from plugin
            // creation, parsing or setData is logged, not rethrown.
            if (signalModel != null) {
                mRankPlugin.setData(sigNo, signalModel, liveId, liveStartTime, uiType, zoomRatio);
            }
        } catch (Exception e) {
            L.error("RLog", "exception" + e.getMessage());
        }

    }
}
