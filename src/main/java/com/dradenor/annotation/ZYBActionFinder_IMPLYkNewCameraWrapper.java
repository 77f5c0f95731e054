/*
 * Resolves camera and AI paper-analysis web action names to handler class names for
 * WebActionContainer. The constructor writes seven entries into a map shared by every instance.
 * findAction reads that map after first offering the call to a Robust hot patch. Nothing is found
 * before the first instance is built.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * All seven handlers share the package com.dradenor.yk.camera.wrapper.action.
 */
final public class ZYBActionFinder_IMPLYkNewCameraWrapper implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLYkNewCameraWrapper() {
            annoCaches.put("aitopic_solveProblemFromImage","com.dradenor.yk.camera.wrapper.action.AiTopicSolveProblemFromImageAction");
            // Two keys do not echo their class names: "teachingMaterialsCorrectUpload" maps to
            // CameraWrapperEntreAction, and "teachingMaterialsCorrectOperation" maps to
            // CorrectOperationAction.
            annoCaches.put("teachingMaterialsCorrectUpload","com.dradenor.yk.camera.wrapper.action.CameraWrapperEntreAction");
            annoCaches.put("aitopic_getTopicInformation","com.dradenor.yk.camera.wrapper.action.AiTopicGetTopicInformationAction");
            annoCaches.put("aiPaperAnalysisGetCache","com.dradenor.yk.camera.wrapper.action.AiPaperAnalysisGetCacheAction");
            annoCaches.put("teachingMaterialsCorrectOperation","com.dradenor.yk.camera.wrapper.action.CorrectOperationAction");
            annoCaches.put("aiPaperAnalysisTakePhoto","com.dradenor.yk.camera.wrapper.action.AiPaperAnalysisTakePhotoAction");
            annoCaches.put("aiPaperAnalysisClearCache","com.dradenor.yk.camera.wrapper.action.AiPaperAnalysisClearCacheAction");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45959, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // A name outside the seven keys returns null, so callers must handle null rather than
            // expect a default handler.
            return annoCaches.get(name);
        }
    }
