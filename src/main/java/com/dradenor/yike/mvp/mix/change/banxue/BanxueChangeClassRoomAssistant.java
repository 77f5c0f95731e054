/*
 * Decides whether a classroom switch request goes ahead. It compares the target live room id in
 * the SwitchBean with the current room id in the activity's MvpData. Only when the two differ does
 * it pass the request to the activity's restore helper, which changes and re-enters the room.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.media.FlowLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

public class BanxueChangeClassRoomAssistant {
    private static final String TAG = "BanxueChangeClassRoomAssistant";
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private IActivity iActivity;
    private long courseId;
    private long lessonId;

    /**
     * iActivity must be non-null and must already return its context and data, because both are
     * read here. courseId and lessonId are captured once, and doChangeClassRoom does not read
     * them.
     */
    public BanxueChangeClassRoomAssistant(IActivity iActivity) {
        this.iActivity = iActivity;
        this.activity = iActivity.getContext();
        this.courseId = iActivity.getData().courseId;
        this.lessonId = iActivity.getData().lessonId;
    }

    public void doChangeClassRoom(SwitchBean mSwitchBean, String mAppRouter) {
        // If PatchProxy reports that a replacement implementation is supported, the replacement
        // runs and this body is skipped.
        if (PatchProxy.proxy(new Object[]{mSwitchBean, mAppRouter}, this, changeQuickRedirect, false, 66909, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpData data = this.iActivity.getData();
        FlowLogger.info("切换教室：newLiveRoomId =" + mSwitchBean.toLiveRoomId + "，curLiveRoomId=" + data.liveRoomId);
        // Equal ids, such as current 100 and target 100, are only logged and dropped, so a
        // repeated signal for the current room causes no re-entry. Otherwise iActivity is cast to
        // AbsLiveRoomActivity, which throws ClassCastException for any other IActivity.
        if (data.liveRoomId == mSwitchBean.toLiveRoomId) {
            FlowLogger.error("切换教室：roomId相同，过滤");
        } else {
            ((AbsLiveRoomActivity) this.iActivity).getRestoreHelper().banxueChangeAndReenterRoom(mSwitchBean, mAppRouter);
        }
    }
}
