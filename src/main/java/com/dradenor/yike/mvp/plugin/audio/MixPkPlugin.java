/*
 * Turns PK stage beans into one requester call per student. studentStageOff passes every uid in
 * the off bean, and studentStageOn passes the uid of every position in the on bean, each with the
 * bean's audio-type flag. The requester supplied at construction does the stream work, and the
 * activity comes from the inputer.
 */
package com.dradenor.yike.mvp.plugin.audio;

import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.hx.interact1vn.InteractInputer;

public class MixPkPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MixPkRequester requester;

    public MixPkPlugin(InteractInputer inputer, MixPkRequester requester) {
        super(inputer.mActivity);
        this.requester = requester;
    }

    public void studentStageOff(PkStageOffActionBean bean) {
        // When PatchProxy reports the call as supported, the loop is skipped and no requester call
        // is made.
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70088, new Class[]{PkStageOffActionBean.class}, Void.TYPE).isSupported) {
            for (Long uid : bean.uid) {
                this.requester.OnStudentStageOff(uid.longValue(), bean.isAudioType());
            }
        }
    }

    public void studentStageOn(PkStageOnActionBean bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70087, new Class[]{PkStageOnActionBean.class}, Void.TYPE).isSupported) {
            for (PkStageOnActionBean.PositionBean positionBean : bean.positions) {
                this.requester.OnStudentStageOn(positionBean.uid, bean.isAudioType());
            }
        }
    }
}
