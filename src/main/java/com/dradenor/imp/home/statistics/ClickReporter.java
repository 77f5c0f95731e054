/*
 * Sends the ping through AbsReporter first, then logs an ADX_ITEM_CLICK event carrying ids from
 * the DynamicViewData and two query parameters read from its ad URL. Because the ping step runs
 * first and only returns early, the event is still logged when the ping is skipped for lack of
 * URLs.
 */
package com.dradenor.imp.home.statistics;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.home.dynamic.DynamicViewData;
import com.dradenor.imp.home.util.NLogUtils;
import com.dradenor.imp.util.implog.IMPUrlUtil;

public class ClickReporter extends AbsReporter{

    public static ChangeQuickRedirect changeQuickRedirect;


    public ClickReporter(@NonNull IStatisticStrategy iStatisticStrategy, @NonNull IReportData iReportData) {
        super(iStatisticStrategy, iReportData);
    }

    @Override
    public void sendLog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52004, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        super.sendLog();

        // Each value starts as "", so a missing DynamicViewData still logs every key, just with
        // empty values. psId comes from getDvPsId, while psid comes from the DynamicViewData.
        String psId = "";
        String psid = "";
        String pvId = "";
        String creId = "";
        String flowPond = "";
        String lastfrom = "";

        IReportData iReportData = this.mReportData;
        // When mReportData is null nothing is logged, and super.sendLog has already returned
        // without a ping.
        if (iReportData != null){

            DynamicViewData dynamicViewData = iReportData.getDVData();

            if (null != dynamicViewData){
                psid = dynamicViewData.getPsId();
                pvId = dynamicViewData.getPvId();
                creId = dynamicViewData.getCrtvid() + "";

                flowPond = IMPUrlUtil.safeGetQueryParameter(dynamicViewData.getAdurl(), "flowPond");
                lastfrom = IMPUrlUtil.safeGetQueryParameter(dynamicViewData.getAdurl(), "lastfrom");
            }

            psId = null != this.mReportData ? this.mReportData.getDvPsId() : "";
            NLogUtils.onNlogStatEvent("ADX_ITEM_CLICK", new String[]{"psId", psId, "psid", psid, "pvid", pvId, "crtvid", creId, "flowPond",
                    flowPond, "lastfrom", lastfrom, "plat", "zybAPP", "cuid", BaseAppManager.getCuid()});
        }
    }
}
