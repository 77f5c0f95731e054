/*
 * Lifecycle-aware plugin that forwards branch content commands and host lifecycle events to a
 * BranchContentView. Open, close and capture calls go straight to the view when one is set, and
 * exceptions from open and close are caught and logged. Pause, resume and stop reach the view
 * after the parent has handled them. Destroy saves the view's position, resets the shared branch
 * status to zeros, releases the view and unmutes. processOpType copies a BranchData's types into
 * the BranchStatusManage singleton, whose op type BranchStatusChecker compares against 1.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.media.MuteController;
import com.baidu.media.PlayerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;

public class BranchConcernPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Not final: setBranchView can replace it, and a null view turns every forwarding call into a
     * no-op.
     */
    private BranchContentView mBranchView;
    private final float mCorner;
    private final long mCourseId;
    private final long mLessonId;

    public BranchConcernPlugin(Activity activity, BranchContentView view, long courseId, long lessonId, float corner) {
        super(activity);
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
        this.mBranchView = view;
        this.mCorner = corner;
    }


    /**
     * 关闭分支内容视图
     * @param data BranchData
     */
    public void closeBranchContentView(BranchData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 73693, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both the view and data must be non-null. Any exception from hide is only logged, so
            // a failed close leaves the view in whatever state it reached.
            if (mBranchView != null && data != null) {
                mBranchView.hide(data);
            }
        } catch (Exception e) {
            BranchLog.log.e("BranchConcernPlugin", "hideBranchContentView exception");
        }
    }

    /**
     * 接受截图信息
     */
    public void doCapture(String cover, PlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{cover, callback}, this, changeQuickRedirect, false, 73695, new Class[]{String.class, PlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBranchView != null) {
            mBranchView.doCapture(cover, callback);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73699, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy(owner);
        BranchLog.log.e("onDestroy", "onDestroy !");
        // All cleanup shares one try block. If saving the position throws, the status reset to
        // zeros, the release and the unmute that follow are all skipped.
        try {
            if (mBranchView != null) {
                // The position is saved while the view is still unreleased, before release is
                // called below.
                mBranchView.onSaveCurrentPosition();
            }

            //重置当前状态
            BranchStatusManage.getInstance().updateOptype(0, 0, 0);
            // After the op, source and kouboType values are reset to 0, the view is released and
            // the shared MuteController is set back to unmuted.
            if(mBranchView!=null){
                mBranchView.release();
            }

            //重新设置非静音状态
            MuteController.Companion.getInstance().setMuted(false);
        } catch (Exception e) {
            BranchLog.log.e("onDestroy", "onDestroy exception!");
        }

    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73697, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            // The parent handles the event first, then the view pauses playback; resume and stop
            // follow the same order.
            super.onPause(owner);
            if (mBranchView != null) {
                mBranchView.pausePlay();
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73696, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onResume(owner);
            if (mBranchView != null) {
                mBranchView.resumePlay();
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73698, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onStop(owner);
            if (mBranchView != null) {
                mBranchView.onStop();
            }
        }
    }

    /**
     * 打开分支内容视图
     */
    public void openBranchContentView(BranchData data, float radius) {
        if (PatchProxy.proxy(new Object[]{data, new Float(radius)}, this, changeQuickRedirect, false, 73692, new Class[]{BranchData.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike close, data is not null-checked here. The view receives data and radius as
            // given, and any exception is logged.
            if (mBranchView != null) {
                mBranchView.show(data, radius);
            }
        } catch (Exception e) {
            BranchLog.log.e("BranchConcernPlugin", "showBranchContentView exception");
        }
    }

    /**
     * 处理更新状态
     */
    public void processOpType(BranchData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 73694, new Class[]{BranchData.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        // Copies three values from data into the shared manager; a null data returns early and
        // leaves the stored status unchanged.
        BranchStatusManage.getInstance().updateOptype(data.getOpType(), data.getSourceType(), data.getKouboType());
    }

    public void setBranchView(BranchContentView view) {
        this.mBranchView = view;
    }

}
