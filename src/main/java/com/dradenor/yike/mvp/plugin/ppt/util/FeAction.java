/*
 * Pairs each action constant with a string name, read through getJsName. Most names equal the
 * constant's own name, but HXSendData, the two C_ entries and the two Fps entries use different
 * strings, so lookups must go through getJsName rather than name().
 */
package com.dradenor.yike.mvp.plugin.ppt.util;

import com.meituan.robust.ChangeQuickRedirect;

public enum FeAction {
    JSInit("JSInit"),  // 初始化
    JSBeginRecovery("JSBeginRecovery"),
    JSEndRecovery("JSEndRecovery"),
    JSReceiveSignal("JSReceiveSignal"),
    JSRecoverSetPageInfo("JSRecoverSetPageInfo"),
    JSRecoverPageList("JSRecoverPageList"),
    JSRecoverPage("JSRecoverPage"),
    JSZipDownloaded("JSZipDownloaded"),
    JSReplayStart("JSReplayStart "),
    JSReplaySetSpeed("JSReplaySetSpeed"),  // 设置倍速
    JSReplaySeek("JSReplaySeek"),
    JSLivePause("JSLivePause"),
    JSLiveResume("JSLiveResume"),
    JSReplayResume("JSReplayResume"),
    JSReplayPause("JSReplayPause"),
    JSGetDrawImage("JSGetDrawImage"),
    HXSendData("HD_RACCOON_ENGLISH_NATIVE_CALLBACK"),
    JSCheckWebGLSupport("JSCheckWebGLSupport"),
    JSResize("JSResize"),
    C_receiveSignal("receiveSignal"),
    C_signalRecover("signalRecover"),

    FpsStart("fpsStart"),
    FpsEnd("fpsStop");

    /**
     * Set once by the constructor.
     */
    private String jsName;
    public static ChangeQuickRedirect changeQuickRedirect;

    private FeAction(String jsName) {
        this.jsName = jsName;
    }


    public String getJsName() {
        return jsName;
    }
}
