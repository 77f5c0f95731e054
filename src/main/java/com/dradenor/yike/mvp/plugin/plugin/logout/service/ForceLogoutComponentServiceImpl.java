/*
 * Wires the forced-logout flow into the living-room component host. init builds a LogoutPlugin
 * with a millisecond baseline from RoomInitInfo and an inline requester, registers a LogoutParser
 * on it, and observes LivingRoomViewModel.loaded forever. When a matching message arrives, the
 * parser calls onLogout, which posts true to loaded. The observer then calls plugin.show(), which
 * puts up the blocking dialog whose button finishes the activity. onDestroy removes the observer,
 * unregisters the parser and drops the plugin.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentLabel;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutParser;
import com.dradenor.yike.mvp.plugin.plugin.logout.LogoutPlugin;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutInputer;
import com.dradenor.yike.mvp.plugin.plugin.logout.input.LogoutRequester;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

@ComponentLabel(name = "被迫登出")
public class ForceLogoutComponentServiceImpl extends AbsComponentService implements IForceLogoutComponentService {

    private LogoutPlugin plugin;
    private LogoutParser parser;
    /**
     * Kept so onDestroy can remove it, because an observeForever observer is not bound to any
     * lifecycle owner.
     */
    private Observer<Boolean> loadedObserver;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ForceLogoutComponentServiceImpl(ComponentHost componentHost, long courseId, long lessonId) {
        super(componentHost);
        init(courseId, lessonId);
    }

    private void init(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{courseId, lessonId}, this, changeQuickRedirect, false, 74274, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The host context is cast to LiveBaseActivity; any other context type fails here with
        // ClassCastException.
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // Baseline for the parser: only logout messages for this lesson with a larger value bring
        // up the dialog.
        long millisecond = RoomInitInfo.create(courseId, lessonId).appConfig.milliSecond;
        plugin = new LogoutPlugin(new LogoutInputer(activity, lessonId, courseId, millisecond), new LogoutRequester() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74276, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final LivingRoomViewModel roomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                // postValue hands the value to the main thread, so the observer below runs there
                // whichever thread delivered the message.
                roomViewModel.loaded.postValue(true);
            }

            @Override
            public void changeSkin(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 74277, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The skin is applied only when the download type is 1 and the preset's dialog
                // section is not empty; otherwise the button keeps its layout styling.
                if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
                    PreSkin preSkin = ChangeSkinUtil.getPreByJsonObject();
                    PreSkin.Dialog dialog = preSkin.dialog;
                    if (!dialog.isEmpty()) {
                        textView.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                        ChangeSkinUtil.setBgColor(textView, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80.0f);
                    }
                }
            }

        });
        // The parser needs the finished plugin, so registration follows plugin construction. The
        // parser reference is kept for unregistering in onDestroy.
        plugin.registerReceiver(parser = new LogoutParser(plugin));

        final LivingRoomViewModel roomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
        loadedObserver = new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The Boolean is ignored. Any value on loaded, including one already held when
            // observation starts, reaches plugin.show().
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 74278, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // plugin is null after onDestroy, so a value arriving later shows nothing.
                if (plugin != null) {
                    plugin.show();
                }
            }
        };
        // The observer stays active regardless of lifecycle until onDestroy removes it.
        roomViewModel.loaded.observeForever(loadedObserver);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74275, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // Observers are removed only while the activity is not finished. Failures during the
        // ViewModel lookup or removal are printed and ignored.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            try {
                LivingRoomViewModel roomViewModel = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
                // removeObservers(owner) covers only observers bound to owner, so the forever
                // observer needs its own removeObserver call.
                roomViewModel.loaded.removeObservers(owner);
                if (loadedObserver != null) {
                    roomViewModel.loaded.removeObserver(loadedObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (plugin != null) {
            // The parser is unregistered before plugin is nulled, so it stops receiving messages.
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }
}
