/*
 * Answers two yes/no questions about the current user. Each loads a stored list of uids from live
 * preferences and checks whether it contains the uid from AppContext2.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.RealNameShowedUids;
import com.baidu.homework.common.net.model.v1.ShowRealNameUids;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

public class RealNameCheck {

    /**
     * 是否弹出过实名认证弹窗
     */
    public static boolean isRealNameDialogShown() {
        RealNameShowedUids realNameShowedUids = LivePreferenceUtils
                .getObject(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS, RealNameShowedUids.class);
        // Returns false when the preference is absent or its list is null, so nothing stored
        // counts as not shown.
        return (null!=realNameShowedUids) && (null!=realNameShowedUids.list) && realNameShowedUids.list
                .contains(AppContext2.getInstance().getUid());
    }

    /**
     * 当前用户是否在需展示实名认证的名单中
     */
    public static boolean isRealNameShown() {
        ShowRealNameUids showRealNameUids = LivePreferenceUtils
                .getObject(LiveCommonPreference.KEY_LIVE_REALNAME_SHOW_UIDS, ShowRealNameUids.class);
        // Same null rules as above: a missing entry or list means the user is not on the list.
        return (null != showRealNameUids) && (null != showRealNameUids.list) && showRealNameUids.list
                .contains(AppContext2.getInstance().getUid());
    }
}
