/*
 * Exposes the camera full-screen feature as a component service on a component board. The
 * constructor reuses a FullScreenComponent layer already on the board, or adds one that fills it.
 * init then builds a CameraFullScreenPlugin whose lecture view is that layer and registers a
 * CameraFullScreenParser with the plugin. isOpenCameraFullScreen asks the plugin while it exists,
 * and onDestroy unregisters the parser and drops both references.
 */
package com.dradenor.yike.mvp.plugin.camerafull.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentDescription;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.camerafull.CameraFullScreenParser;
import com.dradenor.yike.mvp.plugin.camerafull.CameraFullScreenPlugin;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequestAdapter;

/**
 * <p>摄像头全屏
 */
@ComponentDescription(name = "摄像头全屏")
public class CameraFullScreenComponentServiceImpl extends AbsComponentService implements ICameraFullScreenComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CameraFullScreenParser parser;
    private CameraFullScreenPlugin plugin;
    private ViewGroup container;

    /**
     * Marker type: the constructor finds an existing layer by this class, so another service built
     * on the same board reuses that layer instead of stacking a second one.
     */
    public static class FullScreenComponent extends FrameLayout {
        public FullScreenComponent(@NonNull Context context) {
            super(context);
        }
    }

    public CameraFullScreenComponentServiceImpl(ComponentHost componentHost, ViewGroup componentBoard) {
        super(componentHost);
        // Searches the board for a child that is a FullScreenComponent.
        container = (ViewGroup) ViewTreeUtils.findChild(componentBoard, new ViewTreeUtils.ViewMatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean instanceOf(View view) {
                return view instanceof FullScreenComponent;
            }
        });
        if (container == null) {
            // Otherwise it adds a new layer, which covers the whole board.
            componentBoard.addView(container = new FullScreenComponent(componentBoard.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Must run after container is assigned, because the request adapter built in init returns
        // container as the lecture view.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller's context must be a LiveBaseActivity; any other context makes this cast
        // throw ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        // The adapter overrides only getLectureView; every other request value comes from
        // CameraFullScreenRequestAdapter itself.
        plugin = new CameraFullScreenPlugin(activity, new CameraFullScreenRequestAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureView() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70433, new Class[0], ViewGroup.class);
                if (proxy.isSupported) {
                    return (ViewGroup) proxy.result;
                }
                // Reads the field each time it is called, so it returns the layer chosen in the
                // constructor.
                return container;
            }
        }, false);
        parser = new CameraFullScreenParser(plugin);
        // The parser is built around the plugin and then registered with that same plugin as its
        // receiver.
        plugin.registerReceiver(parser);
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70431, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false once onDestroy has cleared the plugin.
        return plugin != null && plugin.isOpenCameraFullScreen();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70432, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Unregisters only when both references are set; clearing them makes a second onDestroy
        // skip this block.
        if (plugin != null && parser != null) {
            plugin.unRegisterReceiver(parser);
            plugin = null;
            parser = null;
        }
    }
}
