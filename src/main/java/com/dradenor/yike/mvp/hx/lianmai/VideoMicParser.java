/*
 * Consumes the two signal codes in codeArray and turns them into mic-up and mic-off calls on a
 * VideoMicPlugin. Each payload is read from the inherited message model's data string, not from
 * the JSONObject argument, and is parsed with the shared Gson.
 */
package com.dradenor.yike.mvp.hx.lianmai;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.homework.common.net.model.v1.VideoMicOffLcs;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.hx.lianmai.second.BaseVideoMicParser;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

import org.json.JSONObject;

@Deprecated
public class VideoMicParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    VideoMicPlugin mPlugin;
    public static int[] codeArray = {
            36011, 36012
    };

    public VideoMicParser(VideoMicPlugin plugin) {
        mPlugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int i) {
        // Messages for these codes are never held back.
        return false;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 65881, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // If any early check below fails, the method returns before the end-of-consume trace, so
        // only the arrival trace is recorded; exceptions from either trace call are swallowed.
        final String json = getMessageModel().data;
		/* START 信源消费 */
		try{SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(lcsModel);}catch(Exception ex){}
		/* END 信源消费 */

        if (mPlugin == null || ((BaseInfo) mPlugin.inputer).mActivity == null || ((BaseInfo) mPlugin.inputer).mActivity.isFinishing() || TextUtils.isEmpty(json)) {
            return;
        }

        switch (code) {
            case 36011:
                // Sets a static flag shared with BaseVideoMicParser; VideoMicPlugin.onDestroy
                // resets it to false.
                BaseVideoMicParser.oldVideoMicLcsCode = true;
                VideoMicUpLcs bean = GsonHolder.getGson().fromJson(json, VideoMicUpLcs.class);
                if (bean != null) {
                    // An active session is ended before the new mic-up, so only one session is
                    // open at a time.
                    if (mPlugin.isMicing()) {
                        mPlugin.micOff();
                    }
                    mPlugin.micUp(bean);
                }
                break;
            case 36012:
                VideoMicOffLcs bean2 = GsonHolder.getGson().fromJson(json, VideoMicOffLcs.class);
                if (bean2 != null) {
                    // Only whether the message parses matters here; the no-argument micOff ends
                    // the session stored from the last mic-up.
                    mPlugin.micOff();
                }
                break;
        }
		/* START 信源分发 */
		try{SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);}catch(Exception ex){}
		/* END 信源分发 */
    }
}
