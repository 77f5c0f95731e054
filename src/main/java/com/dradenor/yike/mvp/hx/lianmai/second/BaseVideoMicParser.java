/*
 * Turns incoming mic-link signals into calls on the component service. The class registers the
 * five codes in codeArray. For each message, consumeMessage reads the code and payload from the
 * current SignalModel, traces the message, and dispatches to one of five actions: show a waiting
 * view and restore raise-hand, close, show a picking result, show a pick-off view, or reset
 * raise-hand and accept. currentUpUid remembers the student last shown on stage so that a repeated
 * stage signal can be dropped; it is cleared on close and on pick-off.
 */
package com.dradenor.yike.mvp.hx.lianmai.second;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AppContext2;
import com.baidu.media.SignalModel;
import com.baidu.media.GsonHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;

import org.json.JSONObject;

public class BaseVideoMicParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is public static and is reset to false on every consumed message. Nothing in this class
     * sets it to true.
     */
    public static boolean oldVideoMicLcsCode = false;
    /**
     * These are the codes handled by the switch in consumeMessage. A code added here without a
     * matching case falls into the default branch and is ignored.
     */
    public static int[] codeArray = {36018, 36022, 36020, 36021, 36019};
    private IVideoInteract2ComponentService mService;
    /**
     * Uid of the student whose stage view was last shown, or -1 when nobody is on stage.
     */
    private long currentUpUid = -1;

    public BaseVideoMicParser(@NonNull IVideoInteract2ComponentService mService) {
        this.mService = mService;
    }

    /**
     * Returning true drops the accept signal. This happens only for a non-null bean that
     * isZgkMathVideo and whose studentUid differs from this device's uid. Example: with own uid
     * 100, a bean with studentUid 200 and isZgkMathVideo true is dropped, while a bean with
     * studentUid 100 goes through.
     */
    private boolean interceptAcceptLcsCode(MathVideoMicConfirmLcsBean confirmBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{confirmBean}, this, changeQuickRedirect, false, 66049, new Class[]{MathVideoMicConfirmLcsBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (confirmBean == null) {
            return false;
        }
        if (!confirmBean.isZgkMathVideo() || confirmBean.studentUid == AppContext2.getInstance().getUid()) {
            return false;
        }
        return true;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, 66048, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SignalModel messageModel = getMessageModel();
        // If the model or the service is missing, nothing happens. The int argument is unused; the
        // code comes from the model's sigNo instead.
        if (messageModel != null && mService != null) {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            int lcsCode = messageModel.sigNo;
            String data = messageModel.data;
            oldVideoMicLcsCode = false;
            IVideoInteract2ComponentService.L.e("MsgRecieved", "lcsCode: " + lcsCode + ", modelData: " + getMessageModel().data);
            switch (lcsCode) {
                case 36018:
                    // Here interactId is read from the jsonObject argument, while the other cases
                    // parse messageModel.data. isRec is true only when lcsModel.defaultMode equals
                    // 2.
                    long optLong = jsonObject.optLong("interactId");
                    MathVideoMicLcsBean waitingBean = new MathVideoMicConfirmLcsBean();
                    waitingBean.interactId = optLong;
                    if (lcsModel.defaultMode == 2) {
                        waitingBean.isRec = true;
                    } else {
                        waitingBean.isRec = false;
                    }
                    mService.showWaitingPickView(waitingBean, "lcsMsg", messageModel);
                    mService.recoverRaiseHand(waitingBean, "lcsMsg", messageModel);
                    return;
                case 36019:
                    mService.close("lcs, " + lcsCode, messageModel);
                    this.currentUpUid = -1;
                    return;
                case 36020:
                    MathVideoMicLcsBean mathVideoMicLcsBean = GsonHolder.getGson().fromJson(data, MathVideoMicLcsBean.class);
                    long upUid = this.currentUpUid;
                    // A repeated signal for the same positive uid that is not this device's is
                    // skipped. Example: with currentUpUid 200 and own uid 100, a second signal for
                    // 200 is skipped, while a signal for 100 is shown again every time.
                    if (upUid > 0 && upUid == mathVideoMicLcsBean.studentUid && upUid != AppContext2.getInstance().getUid()) {
                        L.d("MsgRecieved", "视频连麦上台重复信令，取消重复拉流逻辑");
                        return;
                    } else {
                        mService.showPickingResultView(mathVideoMicLcsBean, messageModel);
                        this.currentUpUid = mathVideoMicLcsBean.studentUid;
                        return;
                    }
                case 36021:
                    MathVideoMicLcsBean pickOffBean = GsonHolder.getGson().fromJson(data, MathVideoMicLcsBean.class);
                    mService.showPickOffView(pickOffBean, messageModel);
                    this.currentUpUid = -1;
                    return;
                case 36022:
                    MathVideoMicConfirmLcsBean confirmBean = GsonHolder.getGson().fromJson(data, MathVideoMicConfirmLcsBean.class);
                    if (interceptAcceptLcsCode(confirmBean)) {
                        return;
                    }
                    // Raise-hand is reset before accept runs, and both calls receive the same
                    // bean.
                    mService.resetRaiseHand(confirmBean, "lcsMsg", messageModel);
                    mService.accept(confirmBean, messageModel);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
