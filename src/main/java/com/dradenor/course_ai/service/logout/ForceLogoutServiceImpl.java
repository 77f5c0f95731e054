/*
 * Shows the forced-logout prompt in a live room. init builds a LogoutPlugin with a requester and
 * registers a LogoutParser as its receiver. It then observes the room's LivingRoomViewModel.loaded
 * LiveData with no lifecycle, so every change to that value calls plugin.show(). The requester's
 * onLogout posts true to that same LiveData, and changeSkin styles the button it is given.
 * onDestroy removes both registrations and drops the plugin, so any later change to loaded does
 * nothing.
 */
package com.dradenor.course_ai.service.logout;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.R;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutParser;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutPlugin;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutInputer;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutRequester;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.IForceLogoutComponentService;

/**
 * 被踢退出
 * */
public class ForceLogoutServiceImpl extends AbsComponentService implements IForceLogoutComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cleared in onDestroy; loadedObserver checks it for null before showing anything.
     */
    private LogoutPlugin plugin;
    private LogoutParser parser;
    /**
     * Kept so onDestroy can remove this exact observer, because an observeForever registration is
     * tied to no lifecycle.
     */
    private Observer<Boolean> loadedObserver;


    public ForceLogoutServiceImpl(ComponentHost controllerProvider, long courseId, long lessonId, long planId) {
        super(controllerProvider);
        init(courseId, lessonId, planId);
    }

    private void init(long courseId, long lessonId, long planId) {
        if(PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(planId)}, this, changeQuickRedirect, false, 47208, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The host context must be a LiveBaseActivity, or this cast throws ClassCastException
        // while the service is being constructed.
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();

        LogoutInputer context = new LogoutInputer(activity, lessonId, courseId, planId);
        LogoutRequester requester = new LogoutRequester() {
            @Override
            public void onLogout() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47210, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // postValue hands the value over to the main thread, where it then triggers
                // loadedObserver and so plugin.show().
                LivingRoomViewModel livingRoomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                livingRoomViewModel.loaded.postValue(true);
            }

            @Override
            public void changeSkin(TextView selfButton) {
                if(PatchProxy.proxy(new Object[]{selfButton}, this, changeQuickRedirect, false, 47211, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opaque white text over the exit-button selector background.
                selfButton.setTextColor(0xffffffff);
                selfButton.setBackgroundResource(R.drawable.selector_exit_btn);
            }
        };
        plugin = new LogoutPlugin(context, requester);
        parser = new LogoutParser(plugin);
        // Registers parser as the plugin's receiver; onDestroy unregisters this same instance.
        plugin.registerReceiver(parser);

        LivingRoomViewModel livingRoomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
        loadedObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if(PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 47212, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (plugin != null) {
                    plugin.show();
                }


            }
        };
        // observeForever keeps this observer active whatever the lifecycle state, so it has to be
        // removed explicitly in onDestroy.
        livingRoomViewModel.loaded.observeForever(loadedObserver);
    }


    @Override
    public void onDestroy(LifecycleOwner provider) {
        if(PatchProxy.proxy(new Object[]{provider}, this, changeQuickRedirect, false, 47209, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(provider);
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        if (!ActivityUtils2.isActivityFinished(activity)) {
            try {
                LivingRoomViewModel livingRoomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                // removeObservers(provider) drops only observers bound to that owner's lifecycle.
                // The observeForever observer is bound to none, so it is removed separately below.
                livingRoomViewModel.loaded.removeObservers(provider);
                if (loadedObserver != null) {
                    livingRoomViewModel.loaded.removeObserver(loadedObserver);
                }
            } catch (Exception e) {
                // A failure while looking up the ViewModel or removing observers is printed and
                // ignored, so the parser is still unregistered below.
                e.printStackTrace();
            }
        }

        PluginPresenterV2 presenter = plugin;
        if (presenter != null) {
            presenter.unRegisterReceiver(parser);
        }
        // Once plugin is null, any later loadedObserver callback skips show().
        plugin = null;
    }
}
