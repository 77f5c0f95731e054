/*
 * Routes parsed praise to one of two displays according to the input's isNewInteractResult flag. A
 * value of 1 sends it to the teacher praise view. Any other value sends it to the
 * XQSinglePraiseView built at construction. release tears down only that XQSinglePraiseView and
 * nulls it, after which show does nothing on either path.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.input.SinglePraiseInput;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

public class XQSinglePraisePresenter implements SinglePraiseContract.IPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SinglePraiseInput mInput;
    private AnswerResultTeacherPraiseView praiseView;
    private XQSinglePraiseView view;

    public XQSinglePraisePresenter(SinglePraiseInput singlePraiseInput) {
        // The view is built eagerly, so its layout is inflated as soon as the presenter exists.
        this.view = new XQSinglePraiseView(singlePraiseInput);
        this.mInput = singlePraiseInput;
    }

    public SinglePraiseInput getInput() {
        return this.mInput;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74655, new Class[0], void.class).isSupported) {
            return;
        }
        XQSinglePraiseView xQSinglePraiseView = this.view;
        if (xQSinglePraiseView != null) {
            xQSinglePraiseView.release();
            this.view = null;
        }
    }

    @Override
    public void show(SinglePraiseInfo singlePraiseInfo, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{singlePraiseInfo, signalModel}, this, changeQuickRedirect, false, 74654, new Class[]{SinglePraiseInfo.class, SignalModel.class}, void.class).isSupported) {
            return;
        }
        // A null view, which is the state after release has run, blocks both display paths,
        // including the teacher praise one.
        if (singlePraiseInfo != null && this.view != null) {
            SinglePraiseInput singlePraiseInput = this.mInput;
            // New interaction result style uses the teacher praise view instead
            if (singlePraiseInput != null && singlePraiseInput.isNewInteractResult == 1) {
                // The teacher praise view is created once, from the first student shown, and
                // reused on later calls.
                if (this.praiseView == null) {
                    this.praiseView = new AnswerResultTeacherPraiseView(singlePraiseInfo.student);
                }
                // The activity is reached through the input's BaseInfo type, and the signal model
                // goes unused on this path.
                this.praiseView.show(((BaseInfo) this.mInput).mActivity);
                return;
            }
            this.view.show(singlePraiseInfo, signalModel);
        }
    }
}
