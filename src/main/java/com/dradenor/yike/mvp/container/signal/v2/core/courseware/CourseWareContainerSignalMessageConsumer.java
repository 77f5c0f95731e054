/*
 * Intercepts courseware signals from the live signal dispatcher, normalises them and forwards them
 * to the courseware dispatcher. Each model is reset, and an insert-page signal (34001) is
 * rewritten into a fake flip-page signal. On the native path the result goes to NaContainerManager
 * as JSON. Otherwise its page id is corrected, compared with the last page seen, and dispatched.
 * lastPageId is the only state kept across calls: a page change without a flip signal triggers an
 * injected flip-page signal first. Without an active patch, onIntercept returns true on every
 * path.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;

import org.json.JSONObject;

public class CourseWareContainerSignalMessageConsumer extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Signal numbers this consumer registers for. resetRegisterCode turns null into an empty
     * array, so getRegisterCode returns null only if resetRegisterCode was never called.
     */
    private int[] code;
    /**
     * Per-signal delay overrides. They are created only for a non-empty register code and are
     * otherwise null, in which case shouldDelay defers to the superclass.
     */
    private SparseBooleanArray delayMap;
    private boolean isUseSignalRangeMatchMode;
    /**
     * Page id of the last signal handled on the web path. It starts empty, so the first signal
     * never causes an injected flip.
     */
    private String lastPageId = "";

    /**
     * Turns on the flag to ignore the should-delay logic before handing the consumer to the shared
     * SignalMessageDispatcher.
     */
    public static void registerSignalConsumer(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, null, changeQuickRedirect, true, 64874, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        consumer.configIgnoreShouldDelayLogic(true);
        SignalMessageDispatcher.getInstance().registerSignalConsumer(consumer);
    }

    private void resetRegisterCode(int[] registerCode) {
        if (PatchProxy.proxy(new Object[]{registerCode}, this, changeQuickRedirect, false, 64875, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (registerCode == null) {
            registerCode = new int[0];
        }
        this.code = registerCode;
        // An empty array leaves any earlier delayMap in place rather than replacing it.
        if (registerCode.length != 0) {
            this.delayMap = new SparseBooleanArray(registerCode.length);
        }
    }

    private void setUseSignalRangeMatchMode(boolean useFilter) {
        this.isUseSignalRangeMatchMode = useFilter;
    }

    // Converts an insert-page signal into a fake flip-page signal for the inserted page
    private SignalModel transferInsertSignal(SignalModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64873, new Class[]{SignalModel.class}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        // Only signal 34001 is rewritten, and only while lectureInfoUtil exists. An empty page
        // name from operateInsertModel returns the original model unchanged.
        if (model.sigNo == 34001 && ContainerManager.getInstance().lectureInfoUtil != null) {
            String pageName = ContainerManager.getInstance().lectureInfoUtil.operateInsertModel(model);
            if (!TextUtils.isEmpty(pageName)) {
                SignalModel resultTask = SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(pageName);
                if (resultTask != null) {
                    // The generated flip signal inherits the original default level and mode when
                    // generation succeeds.
                    resultTask.defaultLevel = model.defaultLevel;
                    resultTask.defaultMode = model.defaultMode;
                }
                RecoverLog.d("SignalIntercept", "是插页信令，转化：model = " + resultTask);
                SignalUtil.markInsertPageModel(resultTask);
                return resultTask;
            }
        }
        return model;
    }

    @Override
    public int[] getRegisterCode() {
        return this.code;
    }

    @Override
    public boolean isUseSignalRangeMatchMode() {
        return this.isUseSignalRangeMatchMode;
    }

    @Override
    public boolean onIntercept(SignalModel model, int sigNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(sigNo)}, this, changeQuickRedirect, false, 64872, new Class[]{SignalModel.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        DurationTrace.traceSignal(model, "cwc-c-intercept");
        model.reset();
        RecoverLog.e("SignalIntercept", "原始信令：model = " + model);
        SignalModel model2 = transferInsertSignal(model);
        int sigNo2 = model2.sigNo;
        // On the native container path the page checks below are skipped, so lastPageId is not
        // updated by these signals.
        if (ContainerSwitchUtils.useNativeContainer()) {
            NaContainerManager.getInstance().didReceiveSignal(sigNo2, GsonUtils.toJson(model2));
            return true;
        }
        String pageId = SignalUtil.parsePageName(model2);
        // verifyPage may return a different id, and only a non-empty, differing result rewrites
        // the model. For example, a parsed "p2" verified as "p3" makes pageId "p3".
        String calPageId = ContainerManager.getInstance().verifyPage(pageId);
        if (!TextUtils.isEmpty(calPageId) && !calPageId.equals(pageId)) {
            RecoverLog.d("SignalIntercept", "pageId有不一致情况，进行矫正 -》 前：" + pageId + " , 后：" + calPageId);
            SignalUtil.correctPageName(model2, calPageId);
            pageId = calPageId;
        }
        RecoverLog.e("SignalIntercept", "分析：sigNo = " + sigNo2 + ", lid = " + this.lastPageId + ", curId = " + pageId);
        // Ignored signals return before lastPageId changes, so the next signal is still compared
        // with the earlier page.
        if (SignalIgnore.ignore(this.lastPageId, pageId, model2)) {
            RecoverLog.d("SignalIntercept", "忽略当前翻页信令");
            return true;
        }
        // A null page id is treated as empty.
        String currentId = pageId != null ? pageId : "";
        // Any signal other than 34000 that arrives on a new page gets a fake flip signal
        // dispatched first. For example, with lastPageId "p1", a signal on "p2" dispatches a flip
        // to "p2" and then the signal itself. Nothing is injected while lastPageId is empty.
        if (sigNo2 != 34000 && !TextUtils.isEmpty(this.lastPageId) && !currentId.equals(this.lastPageId)) {
            SignalModel fakeCfm = SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(currentId);
            if (fakeCfm != null) {
                fakeCfm.defaultLevel = model2.defaultLevel;
                fakeCfm.defaultMode = model2.defaultMode;
                fakeCfm.sdkVersion = model2.sdkVersion;
            }
            RecoverLog.e("SignalIntercept", "pageId异常，增加翻页兜底信令：model = " + fakeCfm);
            CourseWareSignalMessageDispatcher.getInstance().requestDispatchMessage(fakeCfm);
        }
        // The update happens even when currentId is empty, so the signal that follows a page-less
        // signal gets no injected flip.
        this.lastPageId = currentId;
        RecoverLog.e("SignalIntercept", "更新后：sigNo = " + sigNo2 + ", lid = " + this.lastPageId + ", curId = " + currentId);
        CourseWareSignalMessageDispatcher.getInstance().requestDispatchMessage(model2);
        return true;
    }

    @Override
    public boolean shouldDelay(int sigNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sigNo)}, this, changeQuickRedirect, false, 64876, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Without a delay map the superclass decides. Otherwise an entry for sigNo wins, with the
        // superclass answer as the default for absent keys.
        if (this.delayMap == null) {
            return super.shouldDelay(sigNo);
        }
        return this.delayMap.get(sigNo, super.shouldDelay(sigNo));
    }

    /**
     * Has no body; all handling shown happens in onIntercept.
     */
    @Override
    public void consumeMessage(int sigNo, JSONObject json) {
    }
}
