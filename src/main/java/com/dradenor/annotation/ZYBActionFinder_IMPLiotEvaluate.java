/*
 * Resolves twenty-two speech evaluation, recording and ASR acknowledgement action names to handler
 * class names for WebActionContainer. The constructor loads a static map shared by all instances.
 * findAction returns the mapped name after giving a Robust hot patch the first chance to answer.
 * Callers get null for any name that was never registered.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLiotEvaluate implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLiotEvaluate() {
            // Two evaluation families coexist. "iot_*Evaluate" names resolve to
            // speakrecognition.voice.action classes, while "iot_*EvaluateUniversal" names resolve
            // to h5.action classes, so adding or dropping the suffix changes the handler.
            annoCaches.put("iot_initEvaluate","com.syronix.iot.pad.speakrecognition.voice.action.EvaluateInitAction");
            // The recording names carry no "iot_" prefix and all resolve into the yaya package.
            // Case can differ from the class name: "recordTimeOutAction" maps to
            // RecordTimeoutAction.
            annoCaches.put("startRecordAction","com.syronix.iot.pad.yaya.StartRecordAction");
            annoCaches.put("stopRecordAction","com.syronix.iot.pad.yaya.StopRecordAction");
            // The three "iot_ack_asr_" keys map to ASRInitAction, ASRStartAction and ASRStopAction
            // in the asr.actions package.
            annoCaches.put("iot_ack_asr_start","com.syronix.iot.pad.asr.actions.ASRStartAction");
            annoCaches.put("iot_destroyEvaluateUniversal","com.syronix.iot.pad.h5.action.UniversalEvaluateDestroyAction");
            annoCaches.put("iot_stopEvaluate","com.syronix.iot.pad.speakrecognition.voice.action.EvaluateStopAction");
            annoCaches.put("readyRecordAction","com.syronix.iot.pad.yaya.ReadyRecordAction");
            annoCaches.put("iot_cancelEvaluateUniversal","com.syronix.iot.pad.h5.action.UniversalEvaluateCancelAction");
            annoCaches.put("iot_ack_asr_stop","com.syronix.iot.pad.asr.actions.ASRStopAction");
            annoCaches.put("iot_cancelEvaluate","com.syronix.iot.pad.speakrecognition.voice.action.EvaluateCancelAction");
            annoCaches.put("createRecordAction","com.syronix.iot.pad.yaya.CreateRecordAction");
            annoCaches.put("iot_startEvaluateUniversal","com.syronix.iot.pad.h5.action.UniversalEvaluateStartAction");
            annoCaches.put("cancelRecordAction","com.syronix.iot.pad.yaya.CancelRecordAction");
            annoCaches.put("releaseRecordAction","com.syronix.iot.pad.yaya.ReleaseRecordAction");
            annoCaches.put("iot_startEvaluate","com.syronix.iot.pad.speakrecognition.voice.action.EvaluateStartAction");
            annoCaches.put("iot_destroyEvaluate","com.syronix.iot.pad.speakrecognition.voice.action.EvaluateDestroyAction");
            annoCaches.put("iot_ack_asr_init","com.syronix.iot.pad.asr.actions.ASRInitAction");
            annoCaches.put("iot_initEvaluateUniversal","com.syronix.iot.pad.h5.action.UniversalEvaluateInitAction");
            annoCaches.put("classicalPoemAction","com.syronix.iot.pad.speakrecognition.voice.action.ClassicalPoemAction");
            annoCaches.put("iot_stopEvaluateUniversal","com.syronix.iot.pad.h5.action.UniversalEvaluateStopAction");
            // This key starts with a capital letter, unlike every other key in this map.
            annoCaches.put("SpeakRecognition","com.syronix.iot.pad.speakrecognition.voice.action.SpeakRecognitionAction");
            annoCaches.put("recordTimeOutAction","com.syronix.iot.pad.yaya.RecordTimeoutAction");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45962, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Lookup is case-sensitive, so "speakRecognition" returns null while
            // "SpeakRecognition" resolves.
            return annoCaches.get(name);
        }
    }
