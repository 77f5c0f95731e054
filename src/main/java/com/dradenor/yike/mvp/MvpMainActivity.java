/*
 * Main live-room activity that checks its data in onCreate, then picks the presenter for the room
 * from MvpData.liveType and initialises it. buildOrRebuildController sets the inherited mPresenter
 * and calls init on it. It then installs a DoChangeClassRoomComponentServiceImpl bound to the
 * ControllerProvider instance and this activity. Each call creates a fresh presenter and installs
 * a fresh change service.
 */
package com.dradenor.yike.mvp;

import android.os.Bundle;

import com.baidu.media.ToastUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PageAnnotation;
import com.baidu.media.StatLogger;
import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.change.DoChangeClassRoomComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.hx.HxMvpController;
import com.dradenor.yike.mvp.mathimpl.MathMvpController;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.ssr.SsrController;
import com.dradenor.yike.mvp.util.DeviceChecker;

@PageAnnotation(pageType = "livePage", needVerify = true)
public class MvpMainActivity extends AbsLiveRoomActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void buildOrRebuildController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData mData = getData();
        // Worked out once, up front; it only decides whether a device stat is logged, never which
        // controller is built.
        boolean isNotRecommendedDevice = DeviceChecker.isNotRecommendedSupportDevice(this);
        if (RoomData.isHxType(mData.liveType)) {
            // Among Hx types, liveType 9 gets SsrController and logs no device stat; every other
            // Hx type gets HxMvpController.
            if (9 == mData.liveType) {
                mPresenter = new SsrController(this, mData);
            } else {
                mPresenter = new HxMvpController(this, mData);
                if (isNotRecommendedDevice) {
                    StatLogger.log(MvpStat.YK_N325_6_1);
                }
            }
        } else {
            // Any liveType that is not an Hx type falls to the Math controller.
            mPresenter = new MathMvpController(this, mData);
            if (isNotRecommendedDevice) {
                StatLogger.log(MvpStat.YK_N325_5_1);
            }
        }
        ((LiveBasePresenter) mPresenter).init();
        new DoChangeClassRoomComponentServiceImpl(ControllerProvider.getInstance(), this).install();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60268, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Invalid data finishes the activity and returns before any controller is built from it.
        boolean isk = isDataInvalid();
        if (isk) {
            finish();
            return;
        } else if (AppContext2.isQaOrDebug()) {
            // This toast shows only in QA or debug builds.
            ToastUtils.showShortToast("直播间");
        }
        buildOrRebuildController();
    }
}
