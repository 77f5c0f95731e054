/*
 * Passes switch signals to ChangeClassRoomAssistant while following the host lifecycle. The
 * constructor registers a signal consumer bound to this service, and onDestroy releases the
 * assistant and unregisters the consumer. A switch that arrives after onStop is held, and a later
 * one replaces it, so only the latest bean is kept. A runnable posted one second after onResume
 * replays the held bean. A switch that arrives in the foreground runs at once and cancels any
 * pending replay.
 */
package com.dradenor.yike.mvp.change;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.LogUtil2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.dradenor.yike.mvp.change.utils.ChangeClassRoomAssistant;
import com.dradenor.yike.mvp.inter.act.IActivity;

public class DoChangeClassRoomComponentServiceImpl extends AbsComponentServiceV2 implements DoChangeClassRoomComponentService {
    private static final String TAG = "cs-ChangeClassRoom";
    private LiveBaseActivity activity;
    private ChangeClassRoomAssistant assistant;
    private ChangeClassRoomSignalMessageConsumer consumer;

    public DoChangeClassRoomComponentServiceImpl(ComponentHost host, IActivity iActivity) {
        super(host);
        activity = iActivity.getContext();
        assistant = new ChangeClassRoomAssistant(iActivity);
        consumer = new ChangeClassRoomSignalMessageConsumer(this, iActivity.getData().courseId, iActivity.getData().lessonId);
        registerReceiver(consumer);
    }

    /**
     * Runs the held bean at most once and then clears it; when it fires with no bean held, it does
     * nothing.
     */
    private Runnable mChangeRun = new Runnable() {
        @Override
        public void run() {
            if (mSwitchBean != null) {
                LogUtil2.logger.e(TAG, "切换教室：回到前台，直接执行");
                if (assistant != null) {
                    assistant.doChangeClassRoom(mSwitchBean);
                }
                mSwitchBean = null;
            }
        }
    };

    /**
     * False until the first onStop, so any switch that arrives before a stop runs immediately.
     */
    private boolean mIsStop = false;

    private SwitchBean mSwitchBean;

    /**
     * 切课信令
     */
    @Override
    public void changeClassRoom(SwitchBean bean) {
        // Cancelling first means a foreground switch that arrives within the one-second resume
        // delay replaces the held bean, so the two never both run.
        activity.removeCallbacks(mChangeRun);
        if (mIsStop) {
            LogUtil2.logger.e(TAG, "切换教室：非前台，暂存数据");
            mSwitchBean = bean;
        } else {
            LogUtil2.logger.e(TAG, "切换教室：前台，直接执行");
            mSwitchBean = null;
            assistant.doChangeClassRoom(bean);
        }
    }


    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        if (assistant != null) {
            assistant.release();
        }
        if (consumer != null) {
            unRegisterReceiver(consumer);
            consumer = null;
        }
    }

    /**
     * Example: a bean is held while stopped; onStart clears the flag, and onResume at time t posts
     * the replay, which runs the held bean at t + 1000 ms.
     */
    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        //延时
        activity.postDelayed(mChangeRun, 1000);
    }


    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        super.onStart(lifecycleOwner);
        mIsStop = false;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        super.onStop(lifecycleOwner);
        mIsStop = true;
    }

}
