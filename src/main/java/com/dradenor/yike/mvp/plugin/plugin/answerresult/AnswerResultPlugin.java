/*
 * Chooses one answer-result view for an interaction and drives it. The constructor reads the
 * InteractResultInfo flags and stores the chosen view: a newer view when isNewInteractResult is 1
 * and answerType is listed, otherwise the older live or playback page. Callers then chain
 * setResultShowCallback and start, which both forward to that view, and end with release, which
 * frees the view and clears the field. Every method first asks PatchProxy whether
 * changeQuickRedirect supplies a replacement. If it does, the method returns that outcome without
 * running its own body.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import android.app.Activity;

import com.baidu.media.DeviceCheckLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultRightOrWrongView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.BookReadResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.PeopleResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.playback.AnswerResultViewPlayback;

public class AnswerResultPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IAnswerResultView view;

    public AnswerResultPlugin(InteractResultInfo interactResultInfo) {
        if(view == null) {
            checkIfUseNewInteract(interactResultInfo);
        }

        // Logs every field through InteractResultInfo.toString once the view has been chosen.
        DeviceCheckLogger.log("CorebusInteractResultAction,初始化数据：" + interactResultInfo.toString());
    }

    // 按答题类型选择结果页
    private void checkIfUseNewInteract(InteractResultInfo interactResultInfo) {
        // If the proxy handles this call, view is not assigned here and stays null.
        if (PatchProxy.proxy(new Object[]{interactResultInfo}, this, changeQuickRedirect, false, 73499, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the value 1 opts in; any other value, 0 included, falls through to the older result
        // page.
        if (interactResultInfo.isNewInteractResult == 1) {
            switch (interactResultInfo.answerType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 9:
                case 11:
                    // Types 1 and 3 are the only listed types that can get the book-read view. For
                    // example, answerType 3 with bigReadBookStyle 2 gives BookReadResultView,
                    // while answerType 0, or answerType 1 with style 0, gives
                    // AnswerResultRightOrWrongView.
                    if(!(interactResultInfo.answerType == 1 || interactResultInfo.answerType == 3)) {
                        view = new AnswerResultRightOrWrongView(interactResultInfo);
                    }else {
                        if (interactResultInfo.bigReadBookStyle == 0) {
                            view = new AnswerResultRightOrWrongView(interactResultInfo);
                        } else {
                            view = new BookReadResultView(interactResultInfo);
                        }

                    }
                    break;
                // answerType 15, 16 or 17 maps to PeopleResultView, whatever the other fields
                // hold.
                case 15:
                case 16:
                case 17:
                    view = new PeopleResultView(interactResultInfo);
                    break;
                default://使用原来的结果页
                    useOldIntercationAnswerResultView(interactResultInfo);
                    break;
            }
        } else {
            //使用原来的结果页
            useOldIntercationAnswerResultView(interactResultInfo);
        }
    }

    private void useOldIntercationAnswerResultView(InteractResultInfo interactResultInfo) {
        if (PatchProxy.proxy(new Object[]{interactResultInfo}, this, changeQuickRedirect, false, 73500, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // isPlayBack picks between the playback and the live variant of the older page.
        if (interactResultInfo.isPlayBack) {
            view = new AnswerResultViewPlayback(interactResultInfo);
        } else {
            view = new AnswerResultView(interactResultInfo);
        }
    }

    /**
     * Calling this again does nothing because view is null-checked. Afterwards view is null, so
     * setResultShowCallback and start must not be called on this plugin.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73503, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(view != null) {
            view.release();
        }
        view = null;
    }

    /**
     * Returns this so the call chains into start; when the proxy handles the call, its result is
     * returned instead. Requires view to have been set by the constructor.
     */
    public AnswerResultPlugin setResultShowCallback(IAnswerShowCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 73501, new Class[]{IAnswerShowCallback.class}, AnswerResultPlugin.class);
        if (proxyResult.isSupported) {
            return (AnswerResultPlugin) proxyResult.result;
        }

        view.setCallback(callback);
        return this;
    }


    /**
     * Shows the stored view inside the given Activity; like setResultShowCallback, it needs view
     * to be non-null.
     */
    public void start(Activity root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 73502, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        view.show(root);
    }
}
