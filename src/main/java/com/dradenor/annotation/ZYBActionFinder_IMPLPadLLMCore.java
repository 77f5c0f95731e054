/*
 * Maps web action names to the fully qualified class names of their handlers, as one
 * WebActionContainer.IActionFinder. The constructor fills a static map with eleven TTS, ASR and
 * SSE request entries. findAction reads from that map unless a Robust hot patch answers the call
 * first. Lookups return null until at least one instance has been constructed, because the map
 * starts empty.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLPadLLMCore implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Static, so every instance shares and refills one unsynchronized map. Running the
         * constructor again overwrites the same keys with identical values, so the size stays at
         * eleven.
         */
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLPadLLMCore() {
            annoCaches.put("iot_initTtsAction","com.syronix.iot.pad.zpllmcore.action.tts.InitTtsAction");
            annoCaches.put("iot_cancelAsrAction","com.syronix.iot.pad.zpllmcore.action.asr.CancelAsrAction");
            annoCaches.put("iot_releaseTtsAction","com.syronix.iot.pad.zpllmcore.action.tts.ReleaseTtsAction");
            annoCaches.put("iot_cancelSseRequestAction","com.syronix.iot.pad.zpllmcore.action.sse.CancelSseRequestAction");
            annoCaches.put("iot_releaseAsrAction","com.syronix.iot.pad.zpllmcore.action.asr.ReleaseAsrAction");
            annoCaches.put("iot_startAsrAction","com.syronix.iot.pad.zpllmcore.action.asr.StartAsrAction");
            annoCaches.put("iot_appendTtsAction","com.syronix.iot.pad.zpllmcore.action.tts.AppendTtsAction");
            annoCaches.put("iot_sendSseRequestAction","com.syronix.iot.pad.zpllmcore.action.sse.SendSseRequestAction");
            annoCaches.put("iot_initAsrAction","com.syronix.iot.pad.zpllmcore.action.asr.InitAsrAction");
            annoCaches.put("iot_stopAsrAction","com.syronix.iot.pad.zpllmcore.action.asr.StopAsrAction");
            annoCaches.put("iot_stopTtsAction","com.syronix.iot.pad.zpllmcore.action.tts.StopTtsAction");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45954, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Keys match exactly and are case-sensitive: "iot_startAsrAction" yields the
            // StartAsrAction class name, while an unknown name or null yields null.
            return annoCaches.get(name);
        }
    }
