/*
 * Exposes interaction signal recovery as an ARouter service under INTERACT_SIGNAL_RECOVER. init
 * does nothing, and each call passes its arguments unchanged to
 * InteractSignalsRecoverHandler.recover.
 */
package com.dradenor.yike.mvp.container.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase
import com.dradenor.yike.mvp.container.util.InteractSignalsRecoverHandler

@Route(path = ContainerRouterAddress.INTERACT_SIGNAL_RECOVER)
class InteractSignalRecoverServiceImpl : InteractSignalsRecoverService {

    override fun init(context: Context?) {
    }

    override fun interactSignalsRecover(
        baseActivity: LiveBaseActivity?,
        courseId: Long,
        lessonId: Long,
        signalData: List<SignalItemBase>?
    ) {
        // A null activity or a null signal list is passed on as it is; this method does not check
        // either.
        InteractSignalsRecoverHandler.recover(baseActivity, courseId, lessonId, signalData)
    }
}
