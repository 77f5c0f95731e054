/*
 * Routed service that enters a lesson from preloaded room data. It builds a RoomDownInfoList for
 * the course and lesson and hands it to LiveRoomLauncher, or shows a toast and stops when that
 * build returns null.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LiveRoomLauncher;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.ILiveStepService;
import com.dradenor.yike.screen.data.RoomDownInfoConverter;

/**
 * 描述: 进阶服务
 */
@Route(path = "/teaching_ui/service/step")
public class ILiveStepServiceImpl implements ILiveStepService {
    /**
     * Hot-patch hook; when a patch covers enterLiveStep, its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void enterLiveStep(Activity context, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 22114, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The converter takes the lesson id first and the course id second, the reverse of this
        // method's parameters.
        RoomDownInfoList roomDownInfoList = RoomDownInfoConverter.createPreloadData(lessonId, courseId);
        if (roomDownInfoList == null) {
            // No launch is attempted after the toast.
            ToastUtils.showShortToast("\u6559\u5ba4\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            return;
        }

        LiveRoomLauncher.getInstance().openPreloadedLesson(context, courseId, lessonId, roomDownInfoList);
    }

    @Override
    public void init(Context context) {

    }
}
