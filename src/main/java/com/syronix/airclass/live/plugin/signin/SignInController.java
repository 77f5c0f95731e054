/*
 * Holds at most one sign-in presenter. startSignIn creates and starts it from the H5 controller
 * and lecture config given to the constructor. Every other method forwards to that presenter only
 * when it exists and otherwise does nothing, so getSignInInfo returns null. The lifecycle calls
 * onPause, onResume and release reach the presenter the same way. Each method first offers the
 * call to the Robust PatchProxy; when the redirect reports isSupported, its result is used and the
 * body is skipped.
 */
package com.syronix.airclass.live.plugin.signin;

import com.baidu.media.ShowingCallback;
import com.baidu.media.SignInMessage;
import com.baidu.media.SignInPresenter;
import com.baidu.media.LectureZoneCapture;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.plugin.H5PluginController;

/**
 * 课堂签到表
 */
public class SignInController extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until startSignIn runs, which is why every other method checks it before use.
     */
    private SignInPresenter signInPresenter;
    private H5PluginController h5Controller;
    private LectureZoneCapture liveConfig;

    public SignInController(LiveBaseActivity activity, H5PluginController h5Controller, LectureZoneCapture liveConfig) {
        super(activity);
        this.h5Controller = h5Controller;
        this.liveConfig = liveConfig;
    }

    public SignInMessage getSignInInfo() {
        // When a Robust redirect is registered and supports this method, its result replaces the
        // normal body; the same guard opens every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21187, new Class[0], SignInMessage.class);
        if (result.isSupported) {
            return (SignInMessage) result.result;
        }
        if (signInPresenter != null) {
            return signInPresenter.getMessage();
        }
        return null;
    }

    public void forwardEvent(ShowingCallback signDotVanishEvent) {
        if (PatchProxy.proxy(new Object[]{signDotVanishEvent}, this, changeQuickRedirect, false, 21191, new Class[]{ShowingCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            signInPresenter.onEvent(signDotVanishEvent);
        }
    }

    public void startSignIn(SignInMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21185, new Class[]{SignInMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh presenter from the stored controller and config and replaces
        // the field, so later forwarded calls reach only the newest one.
        signInPresenter = new SignInPresenter(h5Controller, msg, liveConfig);
        signInPresenter.start();
    }

    public void updateSignIn(SignInMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21188, new Class[]{SignInMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            // A non-null message is always forwarded, but a null one only while the presenter
            // reports it has not started. Example: msg null with isStarted() true passes nothing
            // on.
            if (msg != null || !signInPresenter.isStarted()) {
                signInPresenter.update(msg);
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            signInPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            signInPresenter.onResume();
        }
    }

    public void clearSignIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            signInPresenter.clear();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            signInPresenter.release();
        }
    }


    public void showSignIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (signInPresenter != null) {
            signInPresenter.show();
        }
    }
}
