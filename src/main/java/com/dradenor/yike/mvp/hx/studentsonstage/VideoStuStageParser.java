/*
 * Receives long-connection signals for the student stage and turns them into calls on a
 * VideoStuStagePlugin. consumeMessage reads the JSON payload from the message model and parses it
 * with Gson into the model for its signal number. It then calls the plugin to switch the stage,
 * put a student on or off stage, show encouragement, or forward the raw payload to the PPT
 * container. Trace calls mark arrival before any checks, and completion after the switch on paths
 * that do not return early.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.HxOnStageUidsInfo;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.hx.studentsonstage.service.ILittleStarComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoStuStageParser extends AbstractSignalConsumer {
    VideoStuStagePlugin mPlugin;

    /**
     * These are the signal numbers returned by getRegisterCode; each one has a case in
     * consumeMessage.
     */
    public static int[] codeArray = new int[]{
            36013,
            83202,
            83203,
            83204,
            83205
    };

    public VideoStuStageParser(VideoStuStagePlugin videoStuStagePlugin){
        mPlugin = videoStuStagePlugin;
        // The flag is static, so creating any parser turns off interception for every instance.
        DEBUG_ENABLE_CLOSE_SWITCH = false;
    }

    @Override
    public void consumeMessage(int sig_no,JSONObject data) {
        // The payload is taken from the message model's data string, not from the data argument.
        String payload = getMessageModel().data;
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
        if(mPlugin == null) return;
        Activity activity = ((BaseInfo) mPlugin.inputer).mActivity;
        // Signals are dropped when the host activity is missing or finishing, or when the payload
        // is empty.
        if(activity == null || activity.isFinishing() || TextUtils.isEmpty(payload)) return;

        switch (sig_no) {
            //开关信令
            case 36013:
                try{
                    HxStageONOFF onOffData = GsonHolder.getGson().fromJson(payload, HxStageONOFF.class);
                    // An off state (0) is swallowed with a toast only in QA or debug builds with
                    // the flag set; every other on/off message reaches the plugin, and parse
                    // exceptions are caught.
                    if(AppContext2.isQaOrDebug() && DEBUG_ENABLE_CLOSE_SWITCH && onOffData.getState() == 0){
                        ToastUtils.showShortToast("小讲师关闭信令被拦截");
                        return;
                    }else{
                        mPlugin.openOrCloseStage(onOffData,lcsModel);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            //小讲师上台信令
            case 83202:
                HxOnStageUidsInfo stageuidsinfo = GsonHolder.getGson().fromJson(payload, HxOnStageUidsInfo.class);

                // Only bizType 200 puts a student on stage, using just the first elected uid plus
                // the interact id. Any other bizType is wrapped as sig_no and data and sent to the
                // PPT container, returning before the end trace.
                if(stageuidsinfo.getBizType() == 200){
                    if (stageuidsinfo.getElectedUidList() != null && stageuidsinfo.getElectedUidList().size() > 0) {
                        ILittleStarComponentService.L.e("lcs","收到小讲师上台结果的长连接, stageStatus: "+mPlugin.getStuStageState());
                        mPlugin.stuStageOn(stageuidsinfo.getElectedUidList().get(0), stageuidsinfo.getInteractId(),lcsModel);
                    }
                }else{
                    try {
                        mPlugin.sendToPPt(new JSONObject()
                                .put("sig_no",sig_no)
                                .put("data",new JSONObject(payload)).toString(),lcsModel);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                break;
            //小讲师下台结果
            case 83203:
                HxOnStageUidsInfo downstageuidsinfo = GsonHolder.getGson().fromJson(payload, HxOnStageUidsInfo.class);
                // A missing or empty elected list is ignored; otherwise only the first uid is
                // taken off stage.
                if (downstageuidsinfo.getElectedUidList() != null && downstageuidsinfo.getElectedUidList().size() > 0) {
                    ILittleStarComponentService.L.e("lcs","收到小讲师下台的长连接, stageStatus: "+mPlugin.getStuStageState());
                    mPlugin.stuStageOff(downstageuidsinfo.getElectedUidList().get(0),lcsModel);
                }
                break;
            //元气值动画
            case 83204:
                HxStuCommonEncourage encourage = GsonHolder.getGson().fromJson(payload, HxStuCommonEncourage.class);
                if(mPlugin != null){
                    mPlugin.showEncourage(encourage,lcsModel);
                }
                break;
            //dispatch message to ppt
            case 83205:
                try {
                    // The payload is re-parsed as a JSONObject so it nests under data as an
                    // object; invalid JSON is printed and not forwarded.
                    mPlugin.sendToPPt(new JSONObject()
                            .put("sig_no",sig_no)
                            .put("data",new JSONObject(payload)).toString(),lcsModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        try {
            // Exceptions from the end trace are swallowed, so signal handling still finishes
            // normally.
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
        }catch (Exception e){}
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int sig_no) {
        // Returns false for every registered signal number.
        return false;
    }

    //QA端是否允许拦截小讲师关闭信令
    public static boolean DEBUG_ENABLE_CLOSE_SWITCH;

}
