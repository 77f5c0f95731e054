/*
 * Turns an action name coming from web content into the fully qualified name of the class that
 * handles it, as one of the finders behind WebActionContainer.IActionFinder. The constructor fills
 * a class-wide table of eighteen name-to-class pairs. findAction first offers the call to the
 * Robust PatchProxy and otherwise does an exact, case-sensitive lookup in that table, which yields
 * null for unknown names.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLFuseSearchLib implements WebActionContainer.IActionFinder{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance shares one table, yet only the constructor fills it; constructing
     * again re-puts the same pairs and leaves the contents unchanged.
     */
    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLFuseSearchLib() {
        annoCaches.put("cameraCorrection", "com.dradenor.fusesearch.action.PaiPiAction");
        annoCaches.put("feFuseRecordToResultNew", "com.dradenor.fusesearch.action.FeFuseRecordToResultNewAction");
        annoCaches.put("searchResultAction", "com.dradenor.fusesearch.action.SearchResultAction");
        annoCaches.put("exitNps", "com.dradenor.fusesearch.action.ExitNpsAction");
        annoCaches.put("showKnowledgeAlert", "com.dradenor.fusesearch.action.DiagnoseDialogAction");
        annoCaches.put("webRenderCompletion", "com.dradenor.fusesearch.action.WebRenderCompletionAction");
        annoCaches.put("pigai_feedback", "com.dradenor.fusesearch.action.PigaiFeedBackAction");
        annoCaches.put("app_ks_getSdkVersion", "com.dradenor.fusesearch.action.GetSdkVersion");
        annoCaches.put("jumpToNps", "com.dradenor.fusesearch.action.NpsLinkAction");
        annoCaches.put("paperDiagnosisImage", "com.dradenor.fusesearch.action.PaperDiagnosisImageAction");
        annoCaches.put("correctKnowledgeInfo", "com.dradenor.fusesearch.action.CorrectKnowledgeInfoAction");
        annoCaches.put("fuseSelect", "com.dradenor.fusesearch.action.FuseSelectAction");
        annoCaches.put("zybQuasiRecruit", "com.dradenor.fusesearch.action.QuasiRecruitAction");
        annoCaches.put("GoFuseCameraAction", "com.dradenor.fusesearch.action.GoFuseCameraAction");
        annoCaches.put("templteLoadSuccess", "com.dradenor.fusesearch.action.TemplteLoadSuccessAction");
        annoCaches.put("paperDiagnosis", "com.dradenor.fusesearch.action.PaperDiagnosisAction");
        annoCaches.put("app_ks_closeBanner", "com.dradenor.fusesearch.action.CloseBannerAction");
        annoCaches.put("pushCorrectDiagnosis", "com.dradenor.fusesearch.action.DiagnoseTakePhotoAction");
    }

    @Override
    public String findAction(String name) {
        // When PatchProxy reports isSupported, its result is returned as is, null included, and
        // the table is not consulted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45942, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // No null key is ever stored, so both an unknown name and a null name come back as null.
        return annoCaches.get(name);
    }
}
