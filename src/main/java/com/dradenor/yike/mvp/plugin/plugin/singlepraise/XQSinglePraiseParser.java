/*
 * Receives signals registered under code 36001, parses each payload into a SinglePraiseInfo and
 * hands it, with the current signal model, to the presenter. Trace calls before and after bracket
 * each consumption. Exceptions from those trace calls are swallowed so they do not stop the
 * display step.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import android.util.Log;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

import org.json.JSONObject;

public class XQSinglePraiseParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only registered code, and consumeMessage does nothing beyond tracing for any
     * other code.
     */
    private int[] mLcsCodeArr = {36001};
    private TaggedLogger log = new TaggedLogger("XQSinglePraiseParser", true);
    private XQSinglePraisePresenter presenter;

    public XQSinglePraiseParser(XQSinglePraisePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int[] getRegisterCode() {
        return this.mLcsCodeArr;
    }

    @Override
    public boolean shouldDelay(int i) {
        return true;
    }

    @Override
    public void consumeMessage(int i, JSONObject jSONObject) {
        // When the patch proxy reports the call as supported, the whole body is skipped, including
        // both trace calls.
        if (PatchProxy.proxy(new Object[]{new Integer(i), jSONObject}, this, changeQuickRedirect, false, 74650, new Class[]{int.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (iMvpSignalTrace != null) {
                iMvpSignalTrace.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }
        } catch (Exception unused) {
        }
        if (i == 36001) {
            XQSinglePraisePresenter xQSinglePraisePresenter = this.presenter;
            // A null presenter or null payload skips the display but still reaches the end trace
            // below.
            if (xQSinglePraisePresenter != null && jSONObject != null) {
                try {
                    // The payload is serialized back to a string before parsing, and any parsing
                    // or display exception is logged with its stack trace instead of propagating.
                    xQSinglePraisePresenter.show(SinglePraiseInfo.parseInfo(jSONObject.toString()), this.lcsModel);
                } catch (Exception e) {
                    this.log.e("XQSinglePraiseParser", "信令消费异常：" + Log.getStackTraceString(e));
                }
            }
        }
        try {
            IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (iMvpSignalTrace != null) {
                iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(this.lcsModel);
            }
        } catch (Exception unused2) {
        }
    }
}
