/*
 * Reports impressions. After the base class's sendLog work, it emits an ADX_ITEM_SHOW event
 * through NLogUtils, built from the DynamicViewData held by the report data. When the report data
 * or its view data is null, only the base call runs.
 */
package com.dradenor.imp.home.statistics.visibility;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.home.dynamic.DynamicViewData;
import com.dradenor.imp.home.statistics.AbsReporter;
import com.dradenor.imp.home.statistics.IReportData;
import com.dradenor.imp.home.statistics.IStatisticStrategy;
import com.dradenor.imp.home.util.NLogUtils;
import com.dradenor.imp.util.implog.IMPUrlUtil;

public class VisibilityReporter extends AbsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VisibilityReporter(@NonNull IStatisticStrategy strategy, @NonNull IReportData data) {
        super(strategy, data);
    }

    @Override
    public void sendLog() {


        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base sendLog runs first, so its work happens even when no extra event follows.
        super.sendLog();
        if (mReportData != null && mReportData.getDVData() != null) {
            DynamicViewData dvData = mReportData.getDVData();
            // Each field defaults to an empty string, so the event carries every key even when the
            // view data lacks a value.
            String psId = "";
            String pvId = "";
            String crtvid = "";
            String flowPond = "";
            String lastfrom = "";

            if (dvData != null) {
                psId = dvData.getPsId();
                pvId = dvData.getPvId();
                crtvid = dvData.getCrtvid();
                // flowPond and lastfrom are query parameters read from the ad URL through
                // safeGetQueryParameter.
                flowPond = IMPUrlUtil.safeGetQueryParameter(dvData.getAdurl(), "flowPond");
                lastfrom = IMPUrlUtil.safeGetQueryParameter(dvData.getAdurl(), "lastfrom");
            }

            // The array alternates key then value. Both psId, taken from getDvPsId on the report
            // data, and lowercase psid, taken from the view data, are sent, together with a fixed
            // plat value and the cuid from BaseAppManager.
            NLogUtils.onNlogStatEvent("ADX_ITEM_SHOW", new String[]{
                    "psId", mReportData != null ? mReportData.getDvPsId() : "",
                    "psid", psId, "pvid", pvId, "crtvid", crtvid, "flowPond", flowPond,
                    "lastfrom", lastfrom, "plat", "zybAPP",
                    "cuid", BaseAppManager.getCuid()});
        }
    }
}
