/*
 * Requests ad data for one slot and sorts the reply into listener callbacks. loadAd turns the slot
 * into a request input and posts it through Net without waiting. The success callback saves the
 * returned filter version, then reports the reply to the listener as empty, as holding no valid
 * ad, or as loaded; network failures go to onError. When ads load, adLoadLog sends one
 * load-success pingback per item flagged as having an ad, built from that item's ids and URLs plus
 * extra params taken from the caller's IReportData.
 */
package com.dradenor.imp.home.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.AdFilterPreference;
import com.dradenor.imp.home.IAdDataLoadListener;
import com.dradenor.imp.home.dynamic.DynamicViewData;
import com.dradenor.imp.home.statistics.AbsReportData;
import com.dradenor.imp.home.statistics.DefaultReporter;
import com.dradenor.imp.home.statistics.DefaultStatisticStrategy;
import com.dradenor.imp.home.statistics.IReportData;
import com.dradenor.imp.home.statistics.IReporter;
import com.dradenor.imp.models.AdRequestSlot2;
import com.dradenor.imp.models.AdxAdExchange2;
import com.dradenor.imp.module.util.AdxAdExchange2InputUtil;

import java.util.List;

public class AdServiceImpl implements IAdService {

    /**
     * Value of ListItem.ishavead that marks an item as carrying an ad; any other value, including
     * null, counts as no ad because TextUtils.equals only matches equal strings.
     */
    private static final String AD_IS_HAVE = "1";
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class and its anonymous
     * callbacks; when PatchProxy reports a patch as supported, the method returns before running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadAd(final Context context, final AdRequestSlot2 adRequestSlot2, final IAdDataLoadListener adLoadListener, final IReportData reportData) {
        // If a patch handles this call, return at once; no request is built or sent.
        if (PatchProxy.proxy(new Object[]{context, adRequestSlot2, adLoadListener, reportData}, this, changeQuickRedirect, false, 51966, new Class[]{Context.class, AdRequestSlot2.class, IAdDataLoadListener.class, IReportData.class}, Void.TYPE).isSupported) {
            return;
        }
        AdxAdExchange2.Input input = AdxAdExchange2InputUtil.createInput(adRequestSlot2);

        // A null input means the slot could not become a request, so nothing is posted and no
        // listener callback fires; the caller gets no reply at all.
        if (input == null) {
            return;
        }
        // Net.post sends the input and hands the parsed AdxAdExchange2 to the success listener, or
        // a NetError to the error listener.
        Net.post(context, input, new Net.SuccessListener<AdxAdExchange2>() {
            @Override
            public void onResponse(AdxAdExchange2 adxAdExchange2) {
                if (PatchProxy.proxy(new Object[]{adxAdExchange2}, this, changeQuickRedirect, false, 51969, new Class[]{AdxAdExchange2.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (adxAdExchange2 != null) {
                    List<AdxAdExchange2.ListItem> listItems = adxAdExchange2.list;
                    boolean noValidAd = true;

                    // The filter version from the sdkbl block is saved before the list is checked,
                    // so it updates even when no ad comes back.
                    PreferenceUtils.setInt(AdFilterPreference.FILTER_ADX_VERSION, adxAdExchange2.sdkbl.version);

                    // An empty list is reported as onNoAdData, which is a different case from a
                    // list whose items are all flagged as having no ad.
                    if (listItems.isEmpty()) {
                        if (adLoadListener != null) {
                            adLoadListener.onNoAdData(adxAdExchange2);
                        }
                        return;
                    }

                    // Null items are skipped, and a single item whose ishavead is "1" is enough to
                    // count as valid; for example, items with ishavead "0", null and "1" leave
                    // noValidAd false.
                    for (AdxAdExchange2.ListItem listItem : listItems) {
                        if (listItem == null) {
                            continue;
                        }
                        if (TextUtils.equals(AD_IS_HAVE, listItem.ishavead)) {
                            noValidAd = false;
                        }
                    }

                    // The list is non-empty but no item qualified.
                    if (noValidAd) {
                        if (adLoadListener != null) {
                            adLoadListener.onNoValidAdData(adxAdExchange2);
                        }
                        return;
                    }

                    // Pingbacks are sent only when a listener was supplied, and only after
                    // onAdDataLoad has returned.
                    if (adLoadListener != null) {
                        adLoadListener.onAdDataLoad(adxAdExchange2);
                        adLoadLog(listItems, reportData);
                    }
                } else {
                    // A null response is reported as onNoData, which is separate from an empty
                    // list.
                    if (adLoadListener != null) {
                        adLoadListener.onNoData();
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 51971, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error is passed straight through; nothing here retries or falls back.
                if (adLoadListener != null) {
                    adLoadListener.onError(error);
                }
            }
        });
    }

    /**
     * Holds the reporter for the most recently logged item; each pass of the adLoadLog loop
     * replaces it.
     */
    private IReporter mLoadReporter;

    /**
     * Sends one ADX_LOAD_SUCCESS_BACK pingback per non-null item whose ishavead is "1"; for
     * example, three items of which two carry ads produce two logs.
     */
    private void adLoadLog(List<AdxAdExchange2.ListItem> shuaItem, final IReportData reportData) {
        if (PatchProxy.proxy(new Object[]{shuaItem, reportData}, this, changeQuickRedirect, false, 51967, new Class[]{List.class, IReportData.class}, Void.TYPE).isSupported) {
            return;
        }
        for (final AdxAdExchange2.ListItem item : shuaItem) {
            if (item == null || !TextUtils.equals(AD_IS_HAVE, item.ishavead)) {
                continue;
            }
            // Each reporter pairs the default strategy with report data that the anonymous class
            // reads on demand from the captured item and reportData.
            mLoadReporter = new DefaultReporter(new DefaultStatisticStrategy(), new AbsReportData() {
                @Override
                public String getPingBackEventName() {
                    return "ADX_LOAD_SUCCESS_BACK";
                }

                @Override
                public DynamicViewData getDVData() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51972, new Class[0], DynamicViewData.class);
                    if (result.isSupported) {
                        return (DynamicViewData) result.result;
                    }
                    DynamicViewData adData = new DynamicViewData();
                    adData.setPsId(item.psid);
                    adData.setPvId(item.pvid);
                    // Concatenating with an empty string turns creativeid into its String form,
                    // whatever its type.
                    adData.setCrtvid(item.creativeid + "");
                    adData.setRdPostUrl(item.rdposturl);
                    adData.setThirdclickurl(item.thirdclickurl);

                    return adData;
                }

                @Override
                public String[] getPingExtraParams() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51973, new Class[0], String[].class);
                    if (result.isSupported) {
                        return (String[]) result.result;
                    }
                    // Without caller report data, an empty array is returned instead of null.
                    if (reportData == null) {
                        return new String[0];
                    }
                    return reportData.getPingExtraParams();
                }

                @Override
                public List<String> getPingUrls() {
                    // The item's thirdadurl list is returned as it is, not copied.
                    return item.thirdadurl;
                }

                @Override
                public String getDvPsId() {
                    return item.psid;
                }
            });
            // The log is sent straight away inside the loop, once per qualifying item.
            mLoadReporter.sendLog();
        }

    }
}
