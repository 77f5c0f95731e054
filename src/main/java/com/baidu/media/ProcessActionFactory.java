/*
 * Turns an action name into a BaseMethod. After the patch check, it asks the action finder for the
 * three listed modules for a class name, then builds that class through its no-argument
 * constructor.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessActionContainer;

public class ProcessActionFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] moduleNames = new String[]{"MVP_UI", "LiveCommon", "COURSE_AI"};

    public static BaseMethod createMethod(String action) {
        PatchProxyResult createMethod = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 21625, new Class[]{String.class}, BaseMethod.class);
        if (createMethod.isSupported) {
            return (BaseMethod) createMethod.result;
        }
        // TextUtils.isEmpty("") is true, so this branch always takes the finder's result.
        String className = TextUtils.isEmpty("") ? ProcessActionContainer.getActionFinder(moduleNames).findAction(action) : "";
        try {
            // Any failure here, such as an unknown class, no usable constructor or a type that is
            // not a BaseMethod, yields null instead of an exception.
            return (BaseMethod) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
