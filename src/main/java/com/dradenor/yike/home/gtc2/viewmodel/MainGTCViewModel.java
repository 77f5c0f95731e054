/*
 * Holds the shared state of the GTC home screen as eleven MutableLiveData streams, and fills three
 * of them from network requests: outline data, the app-upgrade result and capsule data. Each
 * request hands an anonymous callback to a repository or to AppRequestUpdateInfo, and that
 * callback publishes the result, using null or false to signal failure. A successful outline load
 * on a phone also pushes score and jump info to the title bar through MainGTCListViewModel's
 * static EventBus helpers. Every method is guarded by PatchProxy, in the same way as the list
 * ViewModel.
 */
package com.dradenor.yike.home.gtc2.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.media.MarkerHolder2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.home.gtc2.bean.CapsuleData;
import com.dradenor.yike.home.gtc2.bean.MainGTCClickedCardBean;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.model.MainGTC2Repository;
import com.dradenor.yike.home.gtc2.model.MainGTCCallback;
import com.dradenor.yike.home.gtc2.model.MainGTCReposity;
import com.dradenor.yike.home.gtc2.util.GTCLog;

/**
 * @desc GTC课的ViewModel
 */
public class MainGTCViewModel extends ViewModel {
    private static final String TAG = "MainGTCViewModel";
    /**
     * Read by the PatchProxy guards in this class's own methods; each anonymous callback declares
     * its own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MutableLiveData<GTC2Outline> outlineLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> appUpgradeLiveData = new MutableLiveData<>();
    private MutableLiveData<CapsuleData> mCapsuleDataLiveData = new MutableLiveData<>();
    /**
     * This stream and the ones below it are never set in this class; their getters return the
     * mutable type, so holders of the ViewModel can post to them.
     */
    private MutableLiveData<Boolean> mSelectResetLiveData = new MutableLiveData<>();
    private MutableLiveData<MainGTCCourseListData.ClOutlineInfo> mListOutlineLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mTabGuideLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer[]> mOnTheAirTipLiveData = new MutableLiveData<>();
    private MutableLiveData<MainGTCClickedCardBean> mClickedCardLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mListRefreshLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mCapsuleShowLiveData = new MutableLiveData<>();
    private MutableLiveData<MarkerHolder2> mGTCPageInfoLiveData = new MutableLiveData<>();

    /**
     * The getters return MutableLiveData rather than LiveData, so any caller can both observe and
     * set the value.
     */
    public MutableLiveData<Boolean> getAppUpgradeLiveData() {
        return this.appUpgradeLiveData;
    }

    public MutableLiveData<CapsuleData> getCapsuleDataLiveData() {
        return this.mCapsuleDataLiveData;
    }

    public MutableLiveData<Boolean> getCapsuleShowLiveData() {
        return this.mCapsuleShowLiveData;
    }

    public MutableLiveData<MainGTCClickedCardBean> getClickedCardLiveData() {
        return this.mClickedCardLiveData;
    }

    public MutableLiveData<MarkerHolder2> getGTCPageInfoLiveData() {
        return this.mGTCPageInfoLiveData;
    }

    public MutableLiveData<MainGTCCourseListData.ClOutlineInfo> getListOutlineLiveData() {
        return this.mListOutlineLiveData;
    }

    public MutableLiveData<Boolean> getOnListRefreshLiveData() {
        return this.mListRefreshLiveData;
    }

    public MutableLiveData<Integer[]> getOnTheAirTipLiveData() {
        return this.mOnTheAirTipLiveData;
    }

    public MutableLiveData<GTC2Outline> getOutlineLiveData() {
        return this.outlineLiveData;
    }

    public MutableLiveData<Boolean> getSelectResetLiveData() {
        return this.mSelectResetLiveData;
    }

    public MutableLiveData<Boolean> getTabGuideLiveData() {
        return this.mTabGuideLiveData;
    }

    /**
     * Asks AppRequestUpdateInfo for upgrade info for the given string, passing null for the other
     * three arguments. It publishes true when the callback reports no error and false otherwise.
     */
    public void requestAppUpgradeInfo(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59656, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppRequestUpdateInfo.requestAppUpgradeInfo(str, null, null, null, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59661, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null NetError is read as success.
                if (netError == null) {
                    MainGTCViewModel.this.appUpgradeLiveData.setValue(true);
                    return;
                }
                MainGTCViewModel.this.appUpgradeLiveData.setValue(false);

            }

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59662, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped callback casts its argument and defers to the typed overload, so a
                // null argument also ends up publishing true.
                callback((NetError) obj);
            }
        });
    }


    public void requestCapsuleData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MainGTCReposity.getInstance().requestCapsuleData(CapsuleData.Input.buildInput(), new MainGTCCallback<CapsuleData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailed(String str) {
                // Here the guard is inverted: the body runs only when PatchProxy does not report
                // the call as supported, which has the same effect as the early returns elsewhere.
                if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59664, new Class[]{String.class}, Void.TYPE).isSupported) {
                    MainGTCViewModel.this.mCapsuleDataLiveData.setValue(null);
                }
            }

            public void handleSuccess(CapsuleData captureData) {
                if (!PatchProxy.proxy(new Object[]{captureData}, this, changeQuickRedirect, false, 59663, new Class[]{CapsuleData.class}, Void.TYPE).isSupported) {
                    // Data is published unchecked, so to observers a null success result looks the
                    // same as a failure.
                    MainGTCViewModel.this.mCapsuleDataLiveData.setValue(captureData);
                }
            }

            @Override
            public void onSuccess(CapsuleData captureData) {
                if (!PatchProxy.proxy(new Object[]{captureData}, this, changeQuickRedirect, false, 59665, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleSuccess(captureData);
                }
            }
        });
    }

    /**
     * Loads outline data and publishes it. input is final because the anonymous callback reads
     * input.reqOnlyData when the response arrives.
     */
    public void requestOutlineData(final GTC2Outline.Input input) {
        if (PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 59654, new Class[]{GTC2Outline.Input.class}, Void.TYPE).isSupported) {
            return;
        }
        MainGTC2Repository.getInstance().requestOutlineData(input, new MainGTCCallback<GTC2Outline>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailed(String str) {
                if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59659, new Class[]{String.class}, Void.TYPE).isSupported) {
                    MainGTCViewModel.this.outlineLiveData.setValue(null);
                }
            }

            public void handleSuccess(GTC2Outline data) {
                if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59658, new Class[]{GTC2Outline.class}, Void.TYPE).isSupported) {
                    GTC2Outline oldData = MainGTCViewModel.this.outlineLiveData.getValue();
                    // With reqOnlyData set, the update is quiet: a null response keeps the old
                    // value, and a response whose lastToken equals the current one is dropped.
                    // TextUtils.equals treats two null tokens as equal. For example, old token abc
                    // and new token abc, or both null, skip publishing, while abc followed by abd
                    // publishes.
                    if (input.reqOnlyData) {
                        if (data == null) {
                            return;
                        }
                        if (oldData != null && TextUtils.equals(oldData.lastToken, data.lastToken)) {
                            GTCLog.L.d(MainGTCViewModel.TAG, "不需要刷新！");
                            return;
                        }
                    }
                    // Outside the reqOnlyData case, a null response clears the stream to null.
                    if (data == null) {
                        GTCLog.L.e(MainGTCViewModel.TAG, "后端数据为空！");
                        MainGTCViewModel.this.outlineLiveData.setValue(null);
                        return;
                    }
                    // The outline is published before any title bar events go out.
                    MainGTCViewModel.this.outlineLiveData.setValue(data);
                    // Title bar events are sent only on devices that ScreenDensityUtil does not
                    // classify as tablets.
                    if (!ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
                        MainGTCViewModel.this.updateTopTitlebarData(data.olScoreInfo, data.olJumpInfo);
                    }
                }
            }

            @Override
            public void onSuccess(GTC2Outline data) {
                if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59660, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleSuccess(data);
                }
            }
        });
    }

    /**
     * Instance entry point that forwards to the static MainGTCListViewModel.updateTopTitleBarData.
     * Neither argument may be null, because the static helpers dereference both.
     */
    public void updateTopTitlebarData(GTC2Outline.OlScoreInfo olScoreInfo, GTC2Outline.OlJumpInfo olJumpInfo) {
        if (PatchProxy.proxy(new Object[]{olScoreInfo, olJumpInfo}, this, changeQuickRedirect, false, 59655, new Class[]{GTC2Outline.OlScoreInfo.class, GTC2Outline.OlJumpInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        MainGTCListViewModel.updateTopTitleBarData(olScoreInfo, olJumpInfo);
    }

}
