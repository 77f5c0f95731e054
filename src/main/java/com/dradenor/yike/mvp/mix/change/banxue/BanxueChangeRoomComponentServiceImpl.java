/*
 * Receives room-switch requests from the signal consumer it registers, and holds them back while
 * the hosting lifecycle is stopped. The constructor builds the assistant and the consumer, then
 * registers the consumer. onStop and onStart toggle mIsStop. changeBanxueClassRoom either runs the
 * assistant at once or stores the SwitchBean. onResume posts mChangeRun one second later to replay
 * a stored request, and onDestroy unregisters the consumer. mSwitchBean and mAppRouter are the
 * shared hand-off between the request path and the delayed runnable.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.media.ComponentHost;
import com.baidu.media.LogUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;

public class BanxueChangeRoomComponentServiceImpl extends AbsComponentServiceV2 implements IBanxueChangeRoomComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "cs-ChangeClassRoom";

    private LiveBaseActivity activity;
    private BanxueChangeRoomSignalMessageConsumer consumer;
    private BanxueChangeClassRoomAssistant assistant;

    //前后台判断和数据暂存
    private SwitchBean mSwitchBean;
    private String mAppRouter;
    /**
     * True from onStop until the next onStart. While it is true, requests are stored instead of
     * executed.
     */
    private boolean mIsStop = false;
    /**
     * Replays a stored request. It returns early when mSwitchBean is null, so a resume with
     * nothing pending does nothing. It clears mSwitchBean after running, so the same switch is not
     * replayed on a later resume.
     */
    private Runnable mChangeRun = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66915, new Class[0], Void.TYPE).isSupported || mSwitchBean == null) {
                return;
            }
            LogUtil2.logger.e(TAG, "切换教室：回到前台，直接执行");
            if (assistant != null) {
                assistant.doChangeClassRoom(mSwitchBean, mAppRouter);
            }
            mSwitchBean = null;
        }
    };

    public BanxueChangeRoomComponentServiceImpl(ComponentHost host, IActivity activity) {
        super(host);
        this.activity = activity.getContext();
        assistant = new BanxueChangeClassRoomAssistant(activity);
        consumer = new BanxueChangeRoomSignalMessageConsumer(this, activity.getData().courseId, activity.getData().lessonId);
        registerReceiver(consumer);
    }

    @Override
    public void changeBanxueClassRoom(SwitchBean mSwitchBean, String mAppRouter) {
        if (PatchProxy.proxy(new Object[]{mSwitchBean, mAppRouter}, this, changeQuickRedirect, false, 66910, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels any pending replay and drops any stored request first, so only the newest
        // request survives. For example, two signals received while stopped leave only the second
        // one stored.
        activity.removeCallbacks(mChangeRun);
        this.mSwitchBean = null;

        // mAppRouter is overwritten on every call, including when the switch runs immediately, so
        // the runnable always pairs the stored bean with the latest router.
        this.mAppRouter = mAppRouter;
        // mIsStop reflects only onStop and onStart. A paused but not stopped host still executes
        // at once.
        if (mIsStop) {
            LogUtil2.logger.e(TAG, "切换教室：非前台，暂存数据");
            this.mSwitchBean = mSwitchBean;
            return;
        }

        LogUtil2.logger.e(TAG, "切换教室：前台，直接执行");
        assistant.doChangeClassRoom(mSwitchBean, this.mAppRouter);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 66913, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        mIsStop = true;
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 66912, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(lifecycleOwner);
        mIsStop = false;
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 66911, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        // Posted on every resume and run 1000 ms later. If nothing was stored while stopped,
        // mChangeRun returns without acting. A new changeBanxueClassRoom call inside that second
        // cancels the post.
        activity.postDelayed(mChangeRun, 1000);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 66914, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // The null check plus clearing means a second onDestroy does not unregister twice.
        if (consumer != null) {
            unRegisterReceiver(consumer);
            consumer = null;
        }
    }
}
