/*
 * Turns an interaction-result JSON payload from a hybrid web page into a native result popup.
 * parseInteractResult reads the fields from ext, logs them, and maps the payload type to an answer
 * type. It then builds an InteractResultInfo and hands it to an AiAnswerResultPlugin, which picks
 * the view and shows it. When that view closes, the web side's ReturnCallback is answered so it
 * can carry on. Nothing is shown when notShowAnswerResult is 1.
 */
package com.dradenor.course_ai.service.interact;

import android.app.Activity;

import com.baidu.media.ComponentHost;
import com.baidu.media.DeviceCheckLogger;
import com.baidu.media.LiveDataView;
import com.baidu.media.PortDataProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;

import org.json.JSONObject;

public class AiInteractResultServiceImpl extends AbsComponentService implements IInteractResultService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiInteractResultServiceImpl(ComponentHost controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
    }


    @Override
    public void parseInteractResult(Activity activity, JSONObject ext, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, ext, returnCallback}, this, changeQuickRedirect, false, 47152, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // org.json's optInt and optLong return 0 for a missing key, so absent flags read as 0; a
        // payload without notShowAnswerResult therefore still shows the result.
        int notShowAnswerResult = ext.optInt("notShowAnswerResult");
        int type = ext.optInt("type");
        String userName = ext.optString("userName");
        String energyClerk = ext.optString("energyClerk");
        String creditClerk = ext.optString("creditClerk");
        String collectSubject = ext.optString("collectSubject");
        int label = ext.optInt("label");
        String labelUrl = ext.optString("labelUrl");
        int labelPosition = ext.optInt("labelPosition");
        int pid = ext.optInt("pid");
        int interactId = ext.optInt("interactId");
        String rightAnswer = ext.optString("rightAnswer");
        String selfAnswer = ext.optString("selfAnswer");
        String interactUrl = ext.optString("interactUrl");
        String tipsContent = ext.optString("tipsContent");
        // The showEnergy key is read into canShowFullScreen and later passed to the builder as its
        // showEnergy value.
        int canShowFullScreen = ext.optInt("showEnergy");
        int cancelFullScreen = ext.optInt("cancelFullScreen");
        long packId = ext.optLong("packId");
        // Stays 0 for any type the switch below does not list, such as 5 or a missing type, and
        // the plugin counts 0 among the right-or-wrong types.
        int answerType = 0;

        // Every parsed field is logged before the suppression check, so the log entry is written
        // even when no popup follows.
        DeviceCheckLogger.log("CorebusInteractResultAction,notShowAnswerResult=["+notShowAnswerResult+"]"+
                "type=["+type+"]userName=["+userName+"]energyClerk=["+energyClerk+"]"+"creditClerk=["+creditClerk+"]"+
                "collectSubject=["+collectSubject+"]label=["+label+"]labelUrl=["+labelUrl+"]labelPosition=[" + labelPosition+"]"+
                "pid=["+pid+"]interactId=["+interactId+"]rightAnswer=["+rightAnswer+"]selfAnswer=["+selfAnswer+"]"+
                "interactUrl=["+interactUrl+"]"+"cancelFullScreen=["+cancelFullScreen+"]tipsContent=["+tipsContent+"]showEnergy=["+canShowFullScreen+"]"
        );
        // map the incoming type to the answer type used by the result views
        switch (type) {
            case 1:
                answerType = 1;
                break;
            case 2:
                answerType = 2;
                break;
            case 3:
                answerType = 3;
                break;
            case 4:
                answerType = 4;
                break;
            // Types 6 and 7 shift down by one, to 5 and 6, while 1 to 4, 8 and 9 keep their value.
            // For example, type 7 becomes answerType 6, which the plugin shows with
            // AnswerResultView whether the switch is on or off.
            case 6:
                answerType = 5;
                break;
            case 7:
                answerType = 6;
                break;
            case 8:
                answerType = 8;
                break;
            case 9:
                answerType = 9;
                break;
            default:
                break;
        }

        // Only a flag of exactly 1 suppresses the popup; any other value, including the default 0,
        // shows it.
        if (notShowAnswerResult != 1) {
            InteractResultInfo.InteractResultBuilder builder = new InteractResultInfo.InteractResultBuilder(answerType)
                    .setCreditClerk(creditClerk)
                    .setEnergyClerk(energyClerk)
                    .setCollectSubject(collectSubject)
                    .setPid(pid)
                    .setRightAnswer(rightAnswer)
                    .setSelfAnswer(selfAnswer)
                    .setInteractId(interactId)
                    .setInteractUrl(interactUrl)
                    .setShowEnergy(canShowFullScreen)
                    .setTipsContent(tipsContent)
                    .setPlayBack(false)
                    .setIsYaya(false);

            // Course and lesson ids are copied only from an activity that exposes port data. The
            // plugin uses them to look up its new-result switch; for other activities they are not
            // set on the builder.
            if (activity instanceof LiveDataView) {
                PortDataProvider.PortData portData = ((LiveDataView) activity).getPortData();
                builder.setCourseId(portData.courseId).setLessonId(portData.lessonId);
            }

            InteractResultInfo resultInfo = builder.build();
            AiAnswerResultPlugin plugin = new AiAnswerResultPlugin(resultInfo);
            plugin.setResultShowCallback(new IAnswerShowCallback() {
                @Override
                public void onShowError() {

                }

                @Override
                public void onShowSuccess() {

                }

                // Closing is the only event passed back. Errors and a successful display are
                // ignored, and the web caller gets its answer, an empty string, only if it
                // supplied a callback.
                @Override
                public void onClosed() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47153, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (returnCallback != null) {
                        returnCallback.call("");
                    }
                }
            });
            // The callback is attached before start, so it is already in place when the view is
            // shown.
            plugin.start(activity);
        }
    }

}
