/*
 * Resolves the two web action names "getXunJianState" and "studyTaskReceiveReward" to handler
 * class names for WebActionContainer. The constructor fills a static map, and findAction reads it
 * unless a Robust hot patch answers first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLTeachingStudy implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLTeachingStudy() {
            annoCaches.put("getXunJianState","com.syronix.airclass.action.GetXunJianStateAction");
            // The key and class name differ here: "studyTaskReceiveReward" resolves to
            // StudyTaskRewardAction.
            annoCaches.put("studyTaskReceiveReward","com.syronix.airclass.action.StudyTaskRewardAction");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45955, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Any name other than the two keys, including null, returns null.
            return annoCaches.get(name);
        }
    }
