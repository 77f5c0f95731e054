/*
 * Adds a debug entry whose callback registers two buttons. The first looks up the finish-class
 * service on each click and asks it to finish the class. The second fetches the activity's
 * LivingRoomViewModel and posts true to its loaded live data. Both buttons act on the activity
 * passed to actionExt, which the nested listeners capture.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.finish.IFinishClassService;

public class LogoutExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    static void actionExt(final Activity activity, final TestView testView) {
        // A supported PatchProxy result means a patch has run in place of this method, which then
        // returns at once.
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 47486, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("退出教室", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 47487, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("结课弹窗", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47488, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The service is looked up on every click rather than once, so one
                        // registered after the panel was built is still found. A null result
                        // leaves the click with no effect.
                        final IFinishClassService finishClassService = ControllerProvider.getInstance().getManager(IFinishClassService.class);
                        if (finishClassService != null) {
                            finishClassService.finishClass();
                        }
                    }
                });

                testView.addClickFunction("互踢弹窗", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47489, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The cast requires a FragmentActivity. ViewModelProviders.of scoped to
                        // this activity returns the same LivingRoomViewModel instance the activity
                        // already holds, so the value reaches that model's observers.
                        LivingRoomViewModel livingRoomViewModel = ViewModelProviders.of((FragmentActivity) activity).get(LivingRoomViewModel.class);
                        // postValue hands the value over to the main thread, so observers see it
                        // after this click returns, not during it.
                        livingRoomViewModel.loaded.postValue(true);
                    }
                });
            }
        });
    }
}
