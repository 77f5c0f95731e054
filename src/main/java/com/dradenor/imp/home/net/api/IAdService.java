/*
 * Declares the single asynchronous ad request entry point, which returns its results through the
 * data load listener.
 */
package com.dradenor.imp.home.net.api;

import android.content.Context;

import com.dradenor.imp.home.IAdDataLoadListener;
import com.dradenor.imp.home.statistics.IReportData;
import com.dradenor.imp.models.AdRequestSlot2;

public interface IAdService {

    /**
     * 请求广告数据
     */
    void loadAd(Context context, AdRequestSlot2 adRequestSlot2, IAdDataLoadListener dataLoadListener, IReportData reportData);
}
