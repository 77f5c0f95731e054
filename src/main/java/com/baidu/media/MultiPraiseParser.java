/*
 * Consumes signal messages of type 8 and hands them to a MultiPraisePresenter: consumeMessage
 * filters by type and null data, logs the message and reads its optype, then dispatchOptype routes
 * optype 1 to onPraiseMessage and optype 5 to release. Every other optype is ignored, and a null
 * presenter turns both actions into no-ops.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.multipraise.MultiPraisePresenter;
import com.syronix.common.logger.LogcatHelper;

import org.json.JSONObject;

public class MultiPraiseParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single code this consumer registers; consumeMessage also rejects any other type itself.
     */
    private int[] registerCodes = {8};
    private MultiPraisePresenter presenter;

    public MultiPraiseParser(MultiPraisePresenter presenter) {
        this.presenter = presenter;
    }

    private void dispatchOptype(int status, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), jSONObject}, this, changeQuickRedirect, false, 20877, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (status) {
            case 1:
                MultiPraisePresenter presenterVar = this.presenter;
                if (presenterVar != null) {
                    // Passes the whole message object, not just a payload field.
                    presenterVar.onPraiseMessage(jSONObject);
                    return;
                }
                return;
            case 2:
            case 3:
            case 4:
            default:
                return;
            case 5:
                MultiPraisePresenter presenterVar2 = this.presenter;
                if (presenterVar2 != null) {
                    presenterVar2.release();
                    return;
                }
                return;
        }
    }

    @Override // com.baidu.media.AbstractSignalConsumer
    public int[] getRegisterCode() {
        return this.registerCodes;
    }

    @Override // com.baidu.media.AbstractSignalConsumer
    public void consumeMessage(int signalType, JSONObject dataObj) {
        if (PatchProxy.proxy(new Object[]{new Integer(signalType), dataObj}, this, changeQuickRedirect, false, 20876, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported || dataObj == null || signalType != 8) {
            return;
        }
        // optInt yields 0 when optype is missing or not numeric, which falls to the ignored
        // default branch.
        int optInt = dataObj.optInt("optype");
        // Logged at error level for every accepted message before dispatch, including optypes that
        // are then ignored.
        LogcatHelper.e("MultiPraiseLcsRecvParser.parseMessage status=[" + optInt + "] jsonObject=[" + dataObj + "]");
        dispatchOptype(optInt, dataObj);
    }
}
