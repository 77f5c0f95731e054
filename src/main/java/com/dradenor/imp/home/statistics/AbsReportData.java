/*
 * Gives IReportData implementers defaults that report nothing: empty strings for the ps id and
 * event name, no extra params, no DynamicViewData and no ping URLs. An empty ping URL list makes
 * AbsReporter.sendLog skip the ping entirely.
 */
package com.dradenor.imp.home.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.dynamic.DynamicViewData;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsReportData implements IReportData {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDvPsId(){
        return "";
    }

    @Override
    public String getPingBackEventName() {
        return "";
    }

    @Override
    public String[] getPingExtraParams() {
        return new String[0];
    }

    @Override
    public List<String> getPingUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52002, new Class[0], List.class);
        // A new list is built on each unpatched call, so adding to it does not change later
        // results.
        return result.isSupported ? (List) result.result : new ArrayList();
    }

    @Override
    public DynamicViewData getDVData() {
        return null;
    }
}
