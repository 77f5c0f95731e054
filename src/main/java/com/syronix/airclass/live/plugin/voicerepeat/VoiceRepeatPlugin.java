/*
 * Builds one controller for the voice repeat interaction from the host page type and hands it
 * incoming messages, a hide request, permission results and lifecycle callbacks. The controller is
 * created once in the constructor and is null for any page type other than the four handled ones,
 * so every forwarding method checks it first. Before a message or a hide reaches the controller,
 * the inherited signo and msgId values are copied onto its index and startTime fields. Each method
 * first offers the call to Robust's PatchProxy and returns at once when a patch handles it.
 */
package com.syronix.airclass.live.plugin.voicerepeat;

import androidx.annotation.NonNull;

import com.baidu.media.LiveTestRoundBase;
import com.baidu.media.MuteControl;
import com.baidu.media.PageContext;
import com.baidu.media.VoiceRepeatPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

import org.json.JSONObject;

/**
 * 跟读互动的插件管理类
 */
public class VoiceRepeatPlugin extends BasePluginPresenter {
    /**
     * Robust patch hook shared by all instances; each method passes it to PatchProxy together with
     * its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PageContext host;
    //根据业务创建Controller
    private LiveTestRoundBase controller;
    private MuteControl repository;

    /**
     * host.mActivity is read first, so a null host throws here; host and repository must be
     * assigned before createController, which reads host.mType and hands both to the presenter.
     */
    public VoiceRepeatPlugin(PageContext host, MuteControl repository) {
        super(host.mActivity);
        this.host = host;
        this.repository = repository;
        this.controller = createController();
    }

    public void startRepeat(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 21429,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the inherited signo and msgId onto the controller before onMessage, so the
        // controller sees the values current at this call.
        if (controller != null) {
            controller.index = this.signo;
            controller.startTime = this.msgId;
            controller.onMessage(jsonObject);
        }
    }

    /**
     * Copies the same two inherited values as startRepeat, then puts the controller in state 3 and
     * calls its onEnter.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controller != null) {
            controller.startTime = this.msgId;
            controller.index = this.signo;
            controller.setState(3);
            controller.onEnter();
        }
    }

    /**
     * The base onStart runs first, then the controller's onPause; with a null controller only the
     * base behaviour remains.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (controller != null) {
            controller.onPause();
        }
    }

    /**
     * Forwards to the controller's onExit; unlike onStart, the base class method is not called
     * here.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controller != null) {
            controller.onExit();
        }
    }

    /**
     * activity onPause()
     */
    @Override
    public void onPause() {
        // This pause is forwarded to the controller's onDestroy.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controller != null) {
            controller.onDestroy();
        }
    }

    /**
     * activity onDestroy()
     */
    @Override
    public void release() {
        // Calls the controller's onResume once, then drops controller, host and repository, so
        // every later forwarding call finds a null controller and does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controller != null) {
            controller.onResume();
            controller = null;
        }
        host = null;
        repository = null;
    }

    /**
     * 开始录用权限返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first, then the controller receives the same request
        // code, permissions and grant results.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 21435,
                new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (controller != null) {
            controller.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns a VoiceRepeatPresenter for MATH_PLAY_BACK, MATH_LIVE, PLAY_BACK and LIVE_LESSON and
     * null for any other type; a patched result is returned as it is.
     */
    public LiveTestRoundBase createController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21428, new Class[0], LiveTestRoundBase.class);
        if (result.isSupported) {
            return (LiveTestRoundBase) result.result;
        }
        // A switch on an enum reads its ordinal, so a null mType throws NullPointerException here.
        switch (host.mType) {
            case MATH_PLAY_BACK:
            case MATH_LIVE:
            case PLAY_BACK:
            case LIVE_LESSON:
                return new VoiceRepeatPresenter(host, repository);
        }
        return null;
    }

}
