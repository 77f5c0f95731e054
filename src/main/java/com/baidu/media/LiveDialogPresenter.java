package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * The index popup of the live course page: requests the index ad for the grade, then shows the
 * grade-upgrade popup when there is one, else the popup ad (at most the ad's daily count).
 */
public class LiveDialogPresenter extends BaseFragmentPresenter {

    private final int gradeId;
    /** True when the page was opened by a click on the home tab (sent as clickType 1). */
    private final boolean clickFromHome;
    private IndexAd indexAd;

    public LiveDialogPresenter(LiveCourseFragment fragment, int gradeId, boolean clickFromHome) {
        super(fragment);
        this.gradeId = gradeId;
        this.clickFromHome = clickFromHome;
    }

    @Override
    public void request(final Callback4 callback) {
        LiveCourseFragment fragment = fragmentRef.get();
        if (fragment == null) {
            callback.callback(null);
            return;
        }
        // Same user state as the index repository sends: stored register state, first login, oaid.
        int registerUser = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE) ? 1 : 0;
        int firstUser = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE) == 1 ? 1 : 0;
        String oaid = LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_VALUE);
        Net.post(fragment.getActivity(), IndexAd.Input.buildInput(gradeId, registerUser, firstUser, clickFromHome ? 1 : 0, oaid),
                new Net.SuccessListener() {
                    @Override
                    public void onResponse(Object obj) {
                        LiveDialogPresenter.this.indexAd = (IndexAd) obj;
                        callback.callback(obj);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        callback.callback(null);
                    }
                });
    }

    @Override
    public boolean tryShow() {
        LiveCourseFragment fragment = fragmentRef.get();
        if (indexAd == null || fragment == null || fragment.getActivity() == null) {
            return false;
        }
        // The grade-upgrade popup goes first.
        if (fragment.showUpGradeDialog(indexAd)) {
            return true;
        }
        IndexAd.Ad ad = indexAd.popUpAdInfo;
        if (ad == null || TextUtils.isEmpty(ad.adImg)) {
            return false;
        }
        // Already recorded today: not shown again.
        if (AdDialogCache.tryRecordAd(ad.adMaxNum, ad.adImg)) {
            return false;
        }
        fragment.preloadPopUpAd(indexAd);
        return true;
    }

    @Override
    public void cancel() {
        LiveCourseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.dismissDialogs();
        }
    }
}
