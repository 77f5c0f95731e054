/*
 * Chooses and drives the result popup shown after an AI-course interaction. The constructor picks
 * an IAnswerResultView from the InteractResultInfo. Callers then attach a callback with
 * setResultShowCallback, call start to show the view, and call release to tear it down; start and
 * setResultShowCallback use view directly, so they rely on the constructor having created one.
 * Each method that checks PatchProxy lets a patch redirect take over first and returns early when
 * it does.
 */
package com.dradenor.course_ai.service.interact;

import android.app.Activity;

import com.baidu.media.SpeechFeatures;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultRightOrWrongView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultView;

/**
 * AI课互动结果插件
 */
public class AiAnswerResultPlugin {
     /**
      * Hot-patch hook that every PatchProxy.proxy call in this class reads; while no patch is
      * installed, the original method bodies run.
      */
     public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only result view this plugin manages; checkIfUseNewInteract sets it and release clears
     * it.
     */
    private IAnswerResultView view;

    public AiAnswerResultPlugin(InteractResultInfo interactResultInfo) {
        if (view == null) {
            checkIfUseNewInteract(interactResultInfo);
        }
    }

    private void checkIfUseNewInteract(InteractResultInfo interactResultInfo) {
        if (PatchProxy.proxy(new Object[]{interactResultInfo}, this, changeQuickRedirect, false, 47149, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the course/lesson switch on, answer types 0 to 4, 9 and 11 get the right-or-wrong
        // view and every other type gets the generic view, so answerType 5 falls to default and
        // gets AnswerResultView. With the switch off, every type gets AnswerResultView.
        if (SpeechFeatures.Switches.isSwitchOn(interactResultInfo.courseId, interactResultInfo.lessonId, "isNewInteractResult")) {
            switch (interactResultInfo.answerType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 9:
                case 11:
                    view = new AnswerResultRightOrWrongView(interactResultInfo);
                    break;
                default:
                    view = new AnswerResultView(interactResultInfo);
            }
        } else {
            view = new AnswerResultView(interactResultInfo);
        }
    }


    public void release() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(view != null) {
            view.release();
        }
        // Nulling view makes a second release do nothing; start and setResultShowCallback are not
        // meant to follow release, since both use view without a null check.
        view = null;
    }

    public AiAnswerResultPlugin setResultShowCallback(IAnswerShowCallback lis) {
        // When a patch handles this call, the plugin it returns is handed back in place of this
        // one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lis}, this, changeQuickRedirect, false, 47148, new Class[]{IAnswerShowCallback.class}, AiAnswerResultPlugin.class);
        if (proxy.isSupported) {
            return (AiAnswerResultPlugin) proxy.result;
        }
        view.setCallback(lis);
        return this;
    }

    public void start(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47150, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        view.show(activity);
    }

}
