/*
 * Handles one signal code during playback, where the subjective card cannot be answered.
 * consumeMessage takes its JSON from the message model's data string, not from msgBody. It logs a
 * close for optype 3. For optype 1 (publish) it logs and shows a toast telling the user to take
 * part during the live class. It does not show the card itself.
 */
package com.dradenor.yike.mvp.playback.plugin.zgk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;

import org.json.JSONObject;

public class PlaybackZgkParser extends AbstractSignalConsumer {
    private PlayBackZgkPlugin mPlugin;

    /**
     * getRegisterCode returns this array, and it holds the same code that the switch in
     * consumeMessage handles.
     */
    public static int[] codeArray = { 360020017 };
    public PlaybackZgkParser(PlayBackZgkPlugin plugin){
        mPlugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int msgCmdId, JSONObject msgBody) {
        String s_p = getMessageModel() == null ? null : getMessageModel().data;
        if (mPlugin == null){
            return;
        }
        Activity activity = mPlugin.inputer.mActivity;
        // Nothing happens unless the activity is present and not finishing and the payload is
        // non-empty, so a closing screen gets no toast.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(s_p)){
            return;
        }
        switch (msgCmdId){
            case 360020017:
                try {
                    JSONObject jsonObject = new JSONObject(s_p);
                    // optInt yields 0 when the key is missing, and any value other than 1 or 3 is
                    // ignored. A malformed payload is printed by the catch and dropped.
                    int mOpType = jsonObject.optInt("optype");
                    if (mOpType == 3){
                        //关闭
                        L.e(TAG, "主观卡收到关闭信令");
                    }else if (mOpType == 1){
                        //发布 显示
                        L.e(TAG, "主观卡收到显示信令");
                        ToastUtils.showShortToast("回放暂不支持提交主观卡作业哦，请在直播中参与哦");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }

    public static final String TAG = "praise";
    public static final TaggedLogger L = new TaggedLogger("zgk", true);
    private static boolean isShow = true;
    /**
     * In QA or debug builds, each call alternates between re-showing the card (hiding it first if
     * it is shown) and hiding it. The flag is static, so all parser instances share one
     * alternation.
     */
    private void test(){
        if (BaseAppManager.isQaOrDebug()){
            if (isShow){
                if (mPlugin != null){
                    if (mPlugin.isShowing()) {
                        mPlugin.hideZgk();
                    }
                    mPlugin.showZgk();
                }
            }else {
                mPlugin.hideZgk();
            }
            isShow = !isShow;
        }
    }
}
