/*
 * Routed split-screen entry that reacts according to the kind of activity it is given. A live room
 * submits through its presenter and shows the next popup. A playback activity refreshes its page
 * and shows the next popup. Any other activity gets event 44 posted on EventBus.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.EventBus;
import com.baidu.media.PopupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.services.in.screen.I3ScreenSplitService;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

/**
 * 描述: 三分屏分屏
 */
@Route(path = "/teaching_ui/service/split")
public class I3ScreenSplitServiceImpl implements I3ScreenSplitService {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void enterSplitScreen(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22113, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The live-room check comes first; a null context fails both instanceof checks and falls
        // through to the event branch.
        if (context instanceof LiveRoomActivity) {
            LiveRoomPresenter roomPresenter = RoomCompatibleUtil.getRoomPresenter(context);
            // The presenter lookup can return null, in which case only the popup step runs.
            if (roomPresenter != null) {
                roomPresenter.submitSuccess();
            }

            PopupManager.getInstance().showNextPopup(null);
        } else if (context instanceof PlaybackBaseActivity) {
            ((PlaybackBaseActivity) context).notifyPageRefresh();
            PopupManager.getInstance().showNextPopup(null);
        } else {
            EventBus.postEvent(44);
        }
    }

    @Override
    public void init(Context context) {
    }
}
