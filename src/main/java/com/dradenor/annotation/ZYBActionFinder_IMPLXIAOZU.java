/*
 * Maps two action names to handler classes in com.dradenor.yike.mvp.actions for
 * WebActionContainer. It uses a static map that the constructor fills and findAction reads, unless
 * a Robust hot patch answers first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLXIAOZU implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLXIAOZU() {
            // The key and class name differ here: "HDControlMike" resolves to HDMuteTeacherAudio.
            annoCaches.put("HDControlMike","com.dradenor.yike.mvp.actions.HDMuteTeacherAudio");
            annoCaches.put("HDSendForeignAnswer","com.dradenor.yike.mvp.actions.HDSendForeignAnswer");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45958, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Unknown or null names give null.
            return annoCaches.get(name);
        }
    }
