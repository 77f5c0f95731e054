/*
 * Loads the check-in info for one lesson and hands it to the sign-in fragment. loadData shows the
 * loading state and closes the screen when no download data was given. For non-SaaS lessons it
 * then sends a Checkinfo network request, whose success path calls showContent and whose failure
 * path shows the fragment's error view. SaaS lessons instead get their Checkinfo converted
 * synchronously by DataAdaptUtil. showContent switches the fragment to its main layout and fills
 * it.
 */
package com.dradenor.yike.mvp.plugin.signin.presenter;

import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Checkinfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.plugin.signin.view.SignInFragment;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

public class SignInPresenter {

    /**
     * Robust patch hook: each method first asks PatchProxy.proxy, and when a patch reports
     * isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownData mData;
    private SignInActivity mActivity;
    private SignInFragment mFragment;

    /**
     * Any of the three may be null; loadData checks only the data and the activity, and it uses
     * the fragment unchecked.
     */
    public SignInPresenter(SignInActivity activity, SignInFragment fragment, DownData data) {
        mActivity = activity;
        mFragment = fragment;
        mData = data;
    }

    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading state is shown before the data check, so a screen without data is finished
        // while it is loading.
        mFragment.showLoading();
        try {
            // Without download data there are no course or lesson ids to query, so the hosting
            // activity is finished; the fragment's own activity is used when none was passed in.
            if (mData == null) {
                DataAdaptUtil.L.e("loadData", "mData is null ,mActivity=" + mActivity + ",mFragment=" + mFragment);
                if (mActivity != null) {
                    mActivity.finish();
                } else if (mFragment != null && mFragment.getActivity() != null) {
                    DataAdaptUtil.L.e("loadData", "mActivity is null");
                    mFragment.getActivity().finish();
                }
                return;
            }
        } catch (Exception e) {
            DataAdaptUtil.L.e("loadData", "error:" + e);
        }
        if (!RoomData.isSaasType(mData.courseId, mData.lessonId)) {
            // The ids become strings by concatenation with an empty string, passed lesson first
            // and course second.
            Checkinfo.Input input = Checkinfo.Input.buildInput("" + mData.lessonId, "" + mData.courseId);
            NetRequestSender.request(mActivity, input, new Net.SuccessListener<Checkinfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(Checkinfo checkinfo) {
                    if (PatchProxy.proxy(new Object[]{checkinfo}, this, changeQuickRedirect, false, 75560, new Class[]{Checkinfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showContent(checkinfo);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 75562, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mFragment.showError();
                }
            });
            // The listeners run later, so returning here keeps the local conversion below from
            // also running for a non-SaaS lesson.
            return;
        }
        // SaaS lessons are converted from data already held locally; a null result goes to
        // dataFatalError rather than to the fragment's error view.
        Checkinfo checkinfo = DataAdaptUtil.requestCheckInfo(mData.courseId, mData.lessonId);
        DataAdaptUtil.L.e("sign", "签到信息转换：", GsonHolder.getGson().toJson(checkinfo));
        if (checkinfo != null) {
            showContent(checkinfo);
        } else {
            DataAdaptUtil.dataFatalError(mActivity);

        }
    }

    /**
     * Both the network path and the local path end here, so the main layout is always shown before
     * the data is bound.
     */
    public void showContent(Checkinfo checkinfo) {
        if (PatchProxy.proxy(new Object[]{checkinfo}, this, changeQuickRedirect, false, 75559, new Class[]{Checkinfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mFragment.showMain();
        mFragment.showContent(checkinfo);
    }
}
