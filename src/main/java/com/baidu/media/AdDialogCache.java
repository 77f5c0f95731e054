/*
 * Tracks, in one preference entry, which ad URLs have been shown as dialogs today, so each one is
 * reported as new only once a day. tryRecordAd loads the stored bean through loadAdInfo, which
 * keeps only entries dated today and writes the pruned list back. It then appends an unseen URL,
 * dropping the oldest entries to stay under the cap, and saves again.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.AdInfoStoreBean;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 广告dialog类，本地缓存已经显示过的广告
 */
public class AdDialogCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static void saveAdInfo(AdInfoStoreBean adb) {
        // When PatchProxy marks the call supported, its result replaces the method body; every
        // method here starts with this check.
        if (PatchProxy.proxy(new Object[]{adb}, null, changeQuickRedirect, true, 11471, new Class[]{AdInfoStoreBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN,
                adb);
    }

    private static AdInfoStoreBean loadAdInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11470, new Class[0], AdInfoStoreBean.class);
        if (result.isSupported) {
            return (AdInfoStoreBean) result.result;
        }
        AdInfoStoreBean adb = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN,
                AdInfoStoreBean.class);

        // Missing or empty stored data yields null, which tryRecordAd treats as a fresh start.
        if (adb == null || adb.adInfos.size() == 0) {
            return null;
        }
        String date = todayDate();
        // 只保留今天的记录
        List<AdInfoStoreBean.AdInfoContent> validAdinfos = new ArrayList<AdInfoStoreBean.AdInfoContent>();
        for (int i = 0; i < adb.adInfos.size(); i++) {
            AdInfoStoreBean.AdInfoContent item = adb.adInfos.get(i);
            // Dates compare as yyyy-MM-dd strings from todayDate, so entries from any earlier day
            // are dropped.
            if (date.equals(item.date)) {
                validAdinfos.add(item);
            }
        }
        adb.adInfos = validAdinfos;
        // save到pre中
        saveAdInfo(adb);
        return adb;
    }

    private static String todayDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11473, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formatting uses the device's default time zone, so the day boundary is local midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    private static boolean containsUrl(List<AdInfoStoreBean.AdInfoContent> infos, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infos, url}, null, changeQuickRedirect, true, 11472, new Class[]{List.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (url.equals(infos.get(i).url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录显示个数，即记录url
     *
     * @param maxCount
     * @return 是否已经存在这个url
     */
    public static boolean tryRecordAd(int maxCount, String adUrl) {
        int maxCount2 = maxCount;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(maxCount2), adUrl}, null, changeQuickRedirect, true, 11469, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Zero or negative caps fall back to 6 entries.
        if (maxCount2 < 1) {
            maxCount2 = 6;
        }
        AdInfoStoreBean adb = loadAdInfo();
        String date = todayDate();
        if (adb == null) {
            adb = new AdInfoStoreBean();
            adb.adInfos.add(new AdInfoStoreBean.AdInfoContent(adUrl, date));
        } else if (!containsUrl(adb.adInfos, adUrl)) {
            // Removes from the front, where the oldest entries sit, until one slot is free. With
            // cap 3 and [a,b,c], a is removed giving [b,c], and the new URL then makes [b,c,d].
            while (adb.adInfos.size() > maxCount2 - 1) {
                adb.adInfos.remove(0);
            }

            adb.adInfos.add(new AdInfoStoreBean.AdInfoContent(adUrl, date));
        } else {
            // The URL is already recorded for today, so nothing is saved and true tells the caller
            // it was shown before.
            return true;
        }
        // False means the URL is new today and has now been recorded.
        saveAdInfo(adb);
        return false;
    }
}
