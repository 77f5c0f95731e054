/*
 * Handles four long-connection signal codes for the screen's video player and turns each JSON
 * payload into calls on ScreenVideoPlayerPlugin. getRegisterCode exposes the codes, and
 * consumeMessage branches on the signal: 31015 switches or updates stream URLs, 31017 stops a
 * playing stream and sets lesson status 5, 31009 forwards the lesson status, and 15021 updates the
 * buffer delay. Each branch except 15021 first logs a receive event tagged with the lesson id
 * passed to the constructor.
 */
package com.dradenor.yike.screen.plugin.video;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.CdnLogHelper;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.Logger11;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.screen.lcs.delay.MessageDelayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenVideoplayerParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScreenVideoPlayerPlugin videoPlayerPlugin;
    /**
     * Static, so all instances share the same array, and getRegisterCode returns it as is; each
     * entry matches one branch of consumeMessage.
     */
    private static int[] codeArray = new int[]{31015, 31017, 31009, 15021};
    private long mLessonId;

    public ScreenVideoplayerParser(ScreenVideoPlayerPlugin player, long lessonId) {
        videoPlayerPlugin = player;
        mLessonId = lessonId;
    }

    public int[] getRegisterCode() {
        return codeArray;
    }

    public void consumeMessage(int signal, final JSONObject object) {
        // A null payload is dropped before any branch; missing keys still read as 0 or an empty
        // string through the opt getters.
        if (PatchProxy.proxy(new Object[]{new Integer(signal), object}, this, changeQuickRedirect, false, 79616, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported || object == null)
            return;
        if (signal == 31015) {
            StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31015", "sign", "SIGN_NO_NOTIFY_CHANGE_RTMP", "lesson", mLessonId + ""});
            int type = object.optInt("type");
            // Type 1 carries one new stream URL, type 2 a multi-CDN list; any other type only
            // produces the receive log.
            if (type == 1) {
                final String streamUrl = object.optString("content");
                // The mic is stopped only while the activity is alive, but the CDN log and the
                // delayed restart below run either way.
                if (null != videoPlayerPlugin && videoPlayerPlugin.getActivity() != null && (!videoPlayerPlugin.getActivity().isFinishing())) {
                    videoPlayerPlugin.stopMic("changecdn");
                }

                // Extra payload {"switchCDNActionType":5} attached to the CDN log with code 10001.
                JSONObject playerSDKEndData = new JSONObject();
                try {
                    playerSDKEndData.put("switchCDNActionType", 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CdnLogHelper.reportCdnLog(videoPlayerPlugin.getActivity(), 10001,
                        0, mLessonId, LiveCommonHelper.getInstance().getUid3(),
                        streamUrl
                        , playerSDKEndData.toString());
                // streamUrl is final so the posted Runnable can capture it; startLive runs 400 ms
                // after the stop above.
                videoPlayerPlugin.mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79617, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        videoPlayerPlugin.startLive(streamUrl);
                    }
                }, 400);


            } else if (type == 2) {
                // multi cdn update
                videoPlayerPlugin.updateMultiCdns(object.optString("content"));
            }

        } else if (signal == 31017) {
            StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31017", "sign", "SIGN_NO_CLASS_CANCLE", "lesson", mLessonId + ""});
            long timeStamp = object.optLong("timeStamp");
            String restartTime = object.optString("restartTime");

            // The stream is stopped only if one is playing; status 5 is then written with the
            // payload's restartTime in both cases.
            if (videoPlayerPlugin.isOnLive()) {
                videoPlayerPlugin.stopLive();
                Logger11.debug("live 收到重开信令...还有流 -- 断流...");
            }
            Logger11.debug("live 收到重开信令....." + object);
            videoPlayerPlugin.updateStatus(timeStamp, 5, restartTime);
        } else if (signal == 31009) {
            StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31009", "sign", "SIGN_NO_NOTIFY_LESSON_STATUS", "lesson", mLessonId + ""});
            // A missing curLessonStatus becomes -1 while a missing timeStamp becomes 0;
            // restartTime is passed as an empty string.
            int currentLessonStatus = object.optInt("curLessonStatus", -1);
            long timeStamp = object.optLong("timeStamp");
            Logger11.debug("live 收到长连接信令 -- 课程状态 ... " + currentLessonStatus);
            videoPlayerPlugin.updateStatus(timeStamp, currentLessonStatus, "");
        } else if (signal == 15021) { // 播放缓存时间

            int videoBufferTime = object.optInt("videoBufferTime");
            // The same value goes to the shared delay manager and then to the player, both tagged
            // "lcs"; VideoPlayerEvent.onLivePlay later reads it back from the manager.
            MessageDelayManager.getInstance().updateDelayTimeSecond(videoBufferTime, "lcs");
            videoPlayerPlugin.updateStreamPlayerMaxBuf(videoBufferTime, "lcs");
        }
    }

    @Override
    public boolean shouldDelay(int code) {
        // Returns false for every code, the four registered ones included.
        return false;
    }

}
