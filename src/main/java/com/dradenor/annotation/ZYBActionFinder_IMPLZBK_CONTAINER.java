/*
 * Supplies WebActionContainer with the handler class names for the container-close and
 * hook-finished actions. Entries go into a static map when an instance is constructed. findAction
 * looks them up unless a Robust hot patch returns a result first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLZBK_CONTAINER implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLZBK_CONTAINER() {
            // Only these two names resolve; both handlers sit in
            // com.dradenor.yike.mvp.container.base.action.
            annoCaches.put("closeContainer","com.dradenor.yike.mvp.container.base.action.CloseContainerWebAction");
            // The key "hookFinished" maps to HookFinishWebAction, whose name lacks the trailing
            // "ed".
            annoCaches.put("hookFinished","com.dradenor.yike.mvp.container.base.action.HookFinishWebAction");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45960, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Returns null for any other name, and also before the first instance exists, because
            // the map starts empty.
            return annoCaches.get(name);
        }
    }
