/*
 * Turns playback signals into mic-up and mic-off calls on the plugin. consumeMessage reads the
 * JSON text from the message model, not from the JSONObject argument. It stops early when the
 * plugin is missing, when the activity is null or finishing, or when the text is empty. For an up
 * code it then picks the bean class by plugin type and parses the text with Gson.
 */
package com.dradenor.yike.mvp.playback.plugin.micing;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

import org.json.JSONObject;

public class PlaybackVideoMicParser extends AbstractSignalConsumer {

    public static final TaggedLogger L = new TaggedLogger("VideoMic", true);
    public static final String TAG = "VideoMicParser";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes returned by getRegisterCode for this consumer.
     */
    public static int[] codeArray = new int[]{36011, 36012, 36018, 36019};

    PlayBackVideoMicPlugin mPlugin;

    public PlaybackVideoMicParser(PlayBackVideoMicPlugin plugin) {
        this.mPlugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 68539,
                new Class[]{int.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        String json = null;
        if (getMessageModel() != null) {
            json = getMessageModel().data;
        }
        if (mPlugin == null) return;
        Activity activity = mPlugin.inputer.mActivity;
        // An empty payload is dropped for every code, including the off codes, which never parse
        // it.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(json)) return;
        switch (code) {
            case 36020:
            case 36011:
            case 36018:
                L.e(TAG, "micUp");
                if (null == mPlugin) break;
                // Math playback parses into MathVideoMicLcsBean and every other type into
                // VideoMicUpLcs, so that the matching micUp overload is called.
                if (mPlugin.inputer != null && mPlugin.inputer.mType == PluginType.MATH_PLAY_BACK) {
                    MathVideoMicLcsBean mathItem = GsonHolder.getGson().fromJson(json, MathVideoMicLcsBean.class);
                    if (mathItem != null) {
                        // micUp does nothing while isMicing is true, so the current view is
                        // removed first; otherwise a second up signal would keep the old view.
                        if (mPlugin.isMicing()) {
                            mPlugin.micOff();
                        }
                        mPlugin.micUp(mathItem);
                    }

                } else {
                    VideoMicUpLcs item = GsonHolder.getGson().fromJson(json, VideoMicUpLcs.class);
                    // If Gson yields null, the signal is ignored and the current mic state stays
                    // as it is.
                    if (item != null) {
                        if (mPlugin.isMicing()) {
                            mPlugin.micOff();
                        }
                        mPlugin.micUp(item);
                    }
                }
                break;
            case 36012:
            case 36019:
                L.e(TAG, "micOff");
                // Off signals need no bean; micOff only resets the flag when nothing was shown.
                mPlugin.micOff();
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
