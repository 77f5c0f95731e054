/*
 * Consumes video-mic signals and turns each into a call on the given
 * IVideoInteract2ComponentService. getRegisterCode returns the four codes in codeArray.
 * consumeMessage then switches on the current SignalModel's sigNo, parses its JSON data with the
 * shared Gson, and calls updateScore, showPickingResultView, accept or close. Each message is
 * traced on arrival, and also on completion unless an early return skips it.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc;

import androidx.annotation.NonNull;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AppContext2;
import com.baidu.media.SignalModel;
import com.baidu.media.GsonHolder;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.hx.lianmai.second.BaseVideoMicParser;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;

import org.json.JSONObject;

public class IMCVideoMicParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same array instance is handed to getRegisterCode, and the switch below handles exactly
     * these four values.
     */
    public static int[] codeArray = new int[]{83204, 36022, 36020, 36019};
    private IVideoInteract2ComponentService mService;
    private boolean isIMCSmallClz;

    public IMCVideoMicParser(@NonNull IVideoInteract2ComponentService service, boolean isIMCSmallClz) {
        mService = service;
        this.isIMCSmallClz = isIMCSmallClz;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {

        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 65954, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(this.getMessageModel());
        final SignalModel messageTask = getMessageModel();
        // Returning here also skips the end trace, as do the early returns in the 83204 and 36022
        // cases.
        if (messageTask == null || mService == null) {
            return;
        }
        int currentCode = messageTask.sigNo;
        String modelData = messageTask.data;
        // This static flag on BaseVideoMicParser is set to false for every message that gets this
        // far, including ones dropped below.
        BaseVideoMicParser.oldVideoMicLcsCode = false;
        IVideoInteract2ComponentService.L.e("MsgRecieved", "lcsCode: " + currentCode + ", modelData: " + messageTask.data);
        // Switches on sigNo from the model, not on the code parameter. Any other value does
        // nothing and falls through to the end trace.
        switch (currentCode) {
            case 83204:
                // Score signals are ignored in small-class mode.
                if (isIMCSmallClz) {
                    return;
                }
                HxStuCommonEncourage canvasStatusBean = GsonHolder.getGson().fromJson(modelData, HxStuCommonEncourage.class);
                // Gson returns null for null or empty data, so a missing bean or an empty uid list
                // skips the update.
                if (canvasStatusBean != null && canvasStatusBean.getUidList() != null && canvasStatusBean.getUidList().size() > 0) {
                    mService.updateScore(canvasStatusBean);
                }
                break;
            case 36020:
                /**
                 * 连麦候选数据返回
                 */
                MathVideoMicLcsBean video = GsonHolder.getGson().fromJson(modelData, MathVideoMicLcsBean.class);
                // The parsed bean may be null and is passed on unchecked.
                mService.showPickingResultView(video, messageTask);
                break;
            case 36022:
                MathVideoMicConfirmLcsBean confirm = GsonHolder.getGson().fromJson(modelData, MathVideoMicConfirmLcsBean.class);
                // An intercepted confirm returns before accept and before the end trace.
                if (interceptAcceptLcsCode(confirm)) {
                    return;
                }
                mService.accept(confirm, messageTask);
                break;
            case 36019:
                // The close reason carries the signal number, for example "lcs, 36019".
                mService.close("lcs, " + currentCode, messageTask);
                break;
        }

        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(this.getMessageModel());
    }

    /**
     * Returns true to drop a confirm only when isZgkMathVideo holds and studentUid differs from
     * the app's uid. For example, studentUid 1001 with local uid 1002 is dropped, while 1002 is
     * accepted. A null bean is not intercepted and reaches accept as null.
     */
    private boolean interceptAcceptLcsCode(MathVideoMicConfirmLcsBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 65955, new Class[]{MathVideoMicConfirmLcsBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (bean == null) {
            return false;
        }
        if (bean.isZgkMathVideo()) {
            return bean.studentUid != AppContext2.getInstance().getUid();
        }
        return false;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
