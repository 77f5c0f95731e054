/*
 * Maps action names for a web plugin page to handler class names for WebActionContainer. The
 * constructor puts nine pairs into a static table shared by all instances. findAction returns
 * PatchProxy's result when it reports isSupported, and otherwise the table entry or null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * All nine handlers live in com.syronix.plugin.action.
 */
final public class ZYBActionFinder_IMPLLiveH5Plugin implements WebActionContainer.IActionFinder{
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveH5Plugin() {
        annoCaches.put("canClickableWholeH5Page", "com.syronix.plugin.action.CanClickaleWholeH5PageAction");
        annoCaches.put("pageLoadingComplete", "com.syronix.plugin.action.PageLoadingCompleteAction");
        annoCaches.put("disableWebScroll", "com.syronix.plugin.action.DisableWebScrollAction");
        // getStorageValue and storage are separate keys with separate classes. The
        // getStorageValueEx key in the LiveCommon finder is a third, unrelated entry in another
        // table.
        annoCaches.put("getStorageValue", "com.syronix.plugin.action.GetStorageValueAction");
        annoCaches.put("webExit", "com.syronix.plugin.action.WebExitAction");
        annoCaches.put("changeH5PlugLevel", "com.syronix.plugin.action.ChangeH5PlugLevelAction");
        annoCaches.put("resizeH5PlugFrame", "com.syronix.plugin.action.ResizeH5PlugFrameAction");
        annoCaches.put("storage", "com.syronix.plugin.action.StorageAction");
        annoCaches.put("requestDataFromNative", "com.syronix.plugin.action.RequestDataFromNativeAction");
    }

    @Override
    public String findAction(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45946, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any name outside the nine keys, or null, returns null.
        return annoCaches.get(name);
    }
}
