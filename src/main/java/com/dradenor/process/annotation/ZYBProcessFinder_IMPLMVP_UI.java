/*
 * Finder for the MVP_UI suffix that maps five action keys, among them InitFileData and
 * MdtChangeLiveResetData, to class names in playback, aioral and process packages. Its table is
 * static and filled by the constructor, so it is ready once the container creates an instance
 * through reflection.
 */
package com.dradenor.process.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Maps action names to the class names that implement them.
 */
final public class ZYBProcessFinder_IMPLMVP_UI implements ProcessActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each key is the simple class name of its value, the same convention the other finder tables
     * here follow.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBProcessFinder_IMPLMVP_UI() {
        annoCaches.put("InitFileSuccessNotify","com.dradenor.yike.mvp.playback.process.InitFileSuccessNotify");
        annoCaches.put("AiOralVideoUploadProcessAction","com.dradenor.yike.mvp.aioral.video.AiOralVideoUploadProcessAction");
        annoCaches.put("MdtMvpProcessTest","com.dradenor.yike.mvp.process.MdtMvpProcessTest");
        annoCaches.put("InitFileData","com.dradenor.yike.mvp.playback.process.InitFileData");
        annoCaches.put("MdtChangeLiveResetData","com.dradenor.yike.mvp.process.MdtChangeLiveResetData");
    }

    @Override
    public String findAction(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 57285,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A miss returns null so the collection can fall through to the unsuffixed finder.
        return annoCaches.get(key);
    }
}
