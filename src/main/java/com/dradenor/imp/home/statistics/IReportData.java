/*
 * Supplies what a reporter sends: ping URLs with extra key, value params, an event name, a ps id
 * and the DynamicViewData.
 */
package com.dradenor.imp.home.statistics;

import com.dradenor.imp.home.dynamic.DynamicViewData;

import java.util.List;

public interface IReportData {
    List<String> getPingUrls();

    String getDvPsId();

    String getPingBackEventName();

    String[] getPingExtraParams();

    DynamicViewData getDVData();

}
