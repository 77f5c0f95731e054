/*
 * Answers two per-user questions by looking up the current user's uid in two uid sets stored in
 * preferences. The first set is read under the showed-uids key and the second under the show-uids
 * key. Each method returns true only if its set exists and contains that uid.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.RealNameShowedUids;
import com.baidu.homework.common.net.model.v1.ShowRealNameUids;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;

public class RealNameHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasShowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            RealNameShowedUids realNameShowedUids = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS, RealNameShowedUids.class);
            // A missing stored object and a null list both mean false, so no user counts as shown
            // before anything is written.
            if (realNameShowedUids == null || realNameShowedUids.list == null) {
                return false;
            }
            Set<Long> list = realNameShowedUids.list;
            return list.contains(LiveCommonHelper.getInstance().getUid());
        }
    }

    public static boolean canShowRealName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70778, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            ShowRealNameUids extra = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, ShowRealNameUids.class);

            // An empty set also gives false; only a stored set that contains the current uid
            // returns true.
            if (extra != null && extra.list != null) {
                Set<Long> list = extra.list;
                return list.contains(LiveCommonHelper.getInstance().getUid());
            }
            return false;
        }

    }
}
