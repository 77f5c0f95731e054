/*
 * Maps four action names with the "imp_" prefix to handler class names for WebActionContainer. The
 * constructor fills a static map, and findAction returns the matching entry unless a Robust hot
 * patch supplies the answer.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLimpNa implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLimpNa() {
            // The handlers are split across two packages: the web dialog and ad actions are under
            // halfdialog.action, and the user card and calendar actions are under webaction.
            annoCaches.put("imp_openWebDialog","com.dradenor.imp.halfdialog.action.ImpOpenWebDialogAction");
            annoCaches.put("imp_openWxUserCard","com.dradenor.imp.webaction.ImpOpenWxUserCardAction");
            annoCaches.put("imp_requestAd","com.dradenor.imp.halfdialog.action.ImpNotifyRequestAdAction");
            annoCaches.put("imp_setupCalendar","com.dradenor.imp.webaction.ImpSetupCalendar");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45961, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Names are matched exactly, so "openWebDialog" without the prefix returns null.
            return annoCaches.get(name);
        }
    }
