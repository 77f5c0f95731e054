/*
 * Parses a JSON interaction result sent from a web page. AI companion hints are dispatched first.
 * For students who took part, the method then updates the user's answer status, maps the
 * interaction type to a result type and builds an InteractResultInfo. That info is either shown
 * through H5MessageManager or handed to a playback activity. A label change callback, set through
 * setLableChangeCallback, fires during parsing. One MixInteractionLottieKeyManager per instance is
 * given to every builder and cleared in onDestroy.
 */
package com.dradenor.yike.mvp.plugin.interactresult;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DeviceCheckLogger;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.MixInteractionLottieKeyManager;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import org.json.JSONObject;

/**
 * 互动结果弹框
 *
 */

public class InteractResultServiceImpl extends AbsComponentService implements IInteractResultService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setLableChangeCallback; while it is null, label changes in parsed results are
     * not reported.
     */
    private LableChangeCallback lableChangeCallback;
    /**
     * Both flags are passed unchanged to every result builder; the three-argument constructor
     * leaves them at 0, and the five-argument one takes them from the caller.
     */
    private final int isNewInteractResult;
    private final int isNewLabelResult;
    //直播间融合互动气泡动画Key的管理类
    private MixInteractionLottieKeyManager mixInteractionLottieKeyManager;

    /**
     * courseId and lessonId are not stored; the builder reads course and lesson from the
     * activity's MvpData instead.
     */
    public InteractResultServiceImpl(ComponentHost host, long courseId, long lessonId) {
        super(host);
        this.isNewInteractResult = 0;
        this.isNewLabelResult = 0;
        mixInteractionLottieKeyManager = new MixInteractionLottieKeyManager();
    }

    private static void showPlaybackResult(IPlaybackActivity act, String credit,
                                           InteractResultInfo.InteractResultBuilder builder) {
        if (act != null) {
            act.showInteractResult(credit, builder);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Clears the key manager that earlier builders were given, after the base class has run
        // its own destroy handling.
        mixInteractionLottieKeyManager.clear();
    }

    @Override
    public void parseInteractResult(Activity activity, JSONObject obj, HybridWebView.ReturnCallback callback) {
        // The whole payload is logged before any field is read.
        DeviceCheckLogger.log("CorebusInteractResultAction, jsonObject = " + obj.toString());
        //ai批注解析
        int multiCorrectNum = 0;
        // Both AI values start at 0 and stay 0 when bizExtData or aiRemind is absent; afterwards
        // they are only logged and passed to the builder.
        int aiAdditionScore = 0;
        JSONObject bizExtData = obj.optJSONObject("bizExtData");
        if (bizExtData != null) {
            JSONObject aiRemind = bizExtData.optJSONObject("aiRemind");
            if (aiRemind != null) {
                JSONObject multiCorrect = aiRemind.optJSONObject("multiCorrect");
                if (multiCorrect != null) {
                    multiCorrectNum = multiCorrect.optInt("num");
                }
                //互动不活跃学生提示
                JSONObject multiInactive = aiRemind.optJSONObject("multiInactive");
                if (multiInactive != null) {
                    String text = multiInactive.optString("text");
                    int num = multiInactive.optInt("num");
                    // optInt yields 0 for a missing num, so the tip reaches the AI service only
                    // when a positive count is present and that service is registered.
                    if (num > 0) {
                        IAiBxService aiBxService = ControllerProvider.getInstance().getManager(IAiBxService.class);
                        if (aiBxService != null) {
                            aiBxService.aiInteractTip(text);
                        }
                    }
                }
                //添加错题本提示
                JSONObject addErrorNote = aiRemind.optJSONObject("addErrorNote");
                if (addErrorNote != null) {
                    String text = addErrorNote.optString("text");
                    int remindType = addErrorNote.optInt("remindType");
                    int num = addErrorNote.optInt("num");
                    // Same gating as the inactive tip; remindType is forwarded as is, and 0 is
                    // sent when it is missing.
                    if (num > 0) {
                        IAiBxService aiBxService = ControllerProvider.getInstance().getManager(IAiBxService.class);
                        if (aiBxService != null) {
                            aiBxService.aiErrorNote(text, remindType);
                        }
                    }
                }
                //ai额外增加的积分
                aiAdditionScore = aiRemind.optInt("aiAdditionScore", 0);
            }
        }

        // isInvolved defaults to true when absent, so only an explicit false ends here, after the
        // AI hints above are dispatched; the callback is not answered on this path.
        if (!obj.optBoolean("isInvolved", true)) {//未参与
            //只处理AI的数据
            DeviceCheckLogger.log("CorebusInteractResultAction,未参与只处理ai伴学数据");
            return;
        }
        /*0：正常 1：不展示*/
        int notShowAnswerResult = obj.optInt("notShowAnswerResult");
        /**
         * 互动类型
         */
        int type = obj.optInt("type");
        int bigReadBookStyle = obj.optInt("bigReadBookStyle");
        /**
         * 用户名
         */
        String userName = obj.optString("userName");
        /**
         * 能量
         */
        String energyClerk = obj.optString("energyClerk");
        /**
         * 积分
         */
        String creditClerk = obj.optString("creditClerk");
        String collectSubject = obj.optString("collectSubject");
        /**当前阶段状态（用于升级称号）*/
        int label = obj.optInt("label");
        /**升级称号的图片url*/
        String labelUrl = obj.optString("labelUrl");
        /**升级称号显示位置*/
        int labelPosition = obj.optInt("labelPosition");
        int pid = obj.optInt("pid");
        int interactId = obj.optInt("interactId");
        /**
         * 正确答案
         */
        String rightAnswer = obj.optString("rightAnswer");
        /**
         * 自己的答案
         */
        String selfAnswer = obj.optString("selfAnswer");
        String interactUrl = obj.optString("interactUrl");
        String tipsContent = obj.optString("tipsContent");
        /*是否展示能量*/
        int showEnergy = obj.optInt("showEnergy");
        /*1：取消全屏*/
        int cancelFullScreen = obj.optInt("cancelFullScreen");

        int nextLabel = obj.optInt("nextLabel");
        String nextLabelName = obj.optString("nextLabelName");
        String nextLabelUrl = obj.optString("nextLabelUrl");
        int currentLabel = obj.optInt("currentLabel");
        String currentLabelUrl = obj.optString("currentLabelUrl");
        String currentLabelName = obj.optString("currentLabelName");
        /**
         * 段位信息
         * */
        InteractResultInfo.LabelInfo labelInfo = new InteractResultInfo.LabelInfo();
        // A default LabelInfo is always built so the builder never gets null; its fields are
        // filled only when labelInfo exists. The change callback fires before the copy, with 0
        // when labelChanged is missing.
        JSONObject labelInfoJson = obj.optJSONObject("labelInfo");
        if (labelInfoJson != null) {
            int change = labelInfoJson.optInt("labelChanged");
            if (lableChangeCallback != null) {
                lableChangeCallback.onLableChange(change);
            }
            int curSize = labelInfoJson.optInt("currentLabelSize");
            int curRight = labelInfoJson.optInt("currentLabelRightNum");
            int preNum = labelInfoJson.optInt("currentLabelPreRightNum");
            String leftUrl = labelInfoJson.optString("leftUrl");
            String rightUrl = labelInfoJson.optString("rightUrl");
            labelInfo.labelChanged = change;
            labelInfo.currentLabelSize = curSize;
            labelInfo.currentLabelRightNum = curRight;
            labelInfo.currentLabelPreRightNum = preNum;
            labelInfo.leftUrl = leftUrl;
            labelInfo.rightUrl = rightUrl;
        }
        // optLong returns 0 for a missing packId, so only positive ids are saved for status
        // recovery.
        long packId = obj.optLong("packId");
        if (packId > 0) {
            InteractStatusSaver.saveAnswerStatus(packId);
        }
        // Credit display defaults to on. For an IActivity it follows the score permission switch
        // for that course and lesson, and when that switch is off the builder gets an empty credit
        // text.
        boolean isCredit = true;
        if (activity instanceof IActivity) {
            MvpData mvpData = ((IActivity) activity).getPresenter().getData();
            InteractResultLcsBean item = new InteractResultLcsBean();
            item.uid = AppContext2.getInstance().getUid();
            item.interactId = interactId;
            // Example: type 4 or 11 gives status 2, type 1 or 2 gives 0, and any other type, such
            // as 3 or 6, gives 1.
            if (type == 4 || type == 11) {
                item.answerStatus = 2;
            } else {
                if (type == 2 || type == 1) {
                    item.answerStatus = 0;
                } else {
                    item.answerStatus = 1;
                }
            }
            L.e("onShowSuccess", "手动更新状态");
            // This update runs for every involved IActivity, even when notShowAnswerResult later
            // suppresses the result page.
            mvpData.mUserStatusManager.updateInteractResultStaus(item, LottieAnimationType.RESULT_FINISH_VIEW, true);
            isCredit = SwitchConfigs.isSwitchEnabled(mvpData.courseId, mvpData.lessonId, ConfigKeys.SCORE_PERMISSION);
        }
        DeviceCheckLogger.log("CorebusInteractResultAction,notShowAnswerResult=[" + notShowAnswerResult +
                "]type=[" + type + "]userName=[" + userName +
                "]energyClerk=[" + energyClerk + "]creditClerk=[" + creditClerk +
                "]collectSubject=[" + collectSubject + "]label=[" + label +
                "]labelUrl=[" + labelUrl + "]labelPosition=[" + labelPosition +
                "]pid=[" + pid + "]interactId=[" + interactId +
                "]rightAnswer=[" + rightAnswer + "]selfAnswer=[" + selfAnswer +
                "]interactUrl=[" + interactUrl + "]cancelFullScreen=[" + cancelFullScreen + "]tipsContent" +
                "=[" + tipsContent + "]currentLabelUrl=["
                + currentLabelUrl + "]nextLabelUrl=[" + nextLabelUrl + "]nextLabelName=[" + nextLabelName + "]currentLabel=[" +
                currentLabel + "]currentLabelName=[" + currentLabelName + "]showEnergy=[" + showEnergy + "]multiCorrectNum=[" + multiCorrectNum + "]aiAdditionScore=[" + aiAdditionScore + "]"
        );
        int resultType;
        // Most types pass through unchanged, but 6 becomes 5 and 7 becomes 6, and any unlisted
        // type, such as 5 or 10, falls to 0.
        switch (type) {
            case 6:
                resultType = 5;
                break;
            case 1:
                resultType = 1;
                break;
            case 2:
                resultType = 2;
                break;
            case 3:
                resultType = 3;
                break;
            case 4:
                resultType = 4;
                break;
            case 7:
                resultType = 6;
                break;
            case 8:
                resultType = 8;
                break;
            case 9:
                resultType = 9;
                break;
            case 17:
                resultType = 17;
                break;
            case 15:
                resultType = 15;
                break;
            case 16:
                resultType = 16;
                break;
            case 11:
                resultType = 11;
                break;
            default:
                resultType = 0;
                break;
        }
        // An activity that is both IActivity and IPlaybackActivity takes the IActivity branch
        // below, not the playback one.
        boolean isPlayback = activity instanceof IPlaybackActivity;
        InteractResultInfo.InteractResultBuilder builder;
        InteractResultInfo info;
        // 不展示积分结果页
        if (notShowAnswerResult == 1) {
            // When notShowAnswerResult is 1, no builder is made and only the energy flag reaches
            // H5MessageManager, whatever the activity type.
            H5MessageManager.getInstance().showEnergy(showEnergy);
        } else {
            // Collects every parsed field plus the shared Lottie key manager; the credit text is
            // blanked when isCredit is false.
            builder = new InteractResultInfo.InteractResultBuilder(resultType).setCreditClerk(isCredit ? creditClerk : "").setEnergyClerk(energyClerk).setCollectSubject(collectSubject)
                    .setLabelUrl(labelUrl).setLabelPosition(labelPosition).setPid(pid).setRightAnswer(rightAnswer)
                    .setSelfAnswer(selfAnswer).setInteractId(interactId).setInteractUrl(interactUrl).setReadBookStyle(bigReadBookStyle)
                    .setShowEnergy(showEnergy).setTipsContent(tipsContent).setPlayBack(isPlayback).setNewInteractResult(isNewInteractResult)
                    .setNewLabelResult(isNewLabelResult).seCurrentLabelUrl(currentLabelUrl).seNextLabelUrl(nextLabelUrl)
                    .setLabelInfo(labelInfo).setNextLabelName(nextLabelName).setCurrentLabel(currentLabel).setCurrentLabelName(currentLabelName)
                    .setNextLabel(nextLabel).setLabel(label).setMixInteractionLottieKeyManager(mixInteractionLottieKeyManager)
                    .setCancelFullScreen(cancelFullScreen)
                    .setMultiCorrectNum(multiCorrectNum)
                    .setAiAdditionScore(aiAdditionScore);
            if (activity instanceof IActivity) {
                MvpData mvpData = ((IActivity) activity).getPresenter().getData();
                // Course, lesson and live type come from MvpData, and the Yaya flag is true only
                // for live type 4 when the BizHelper check also passes.
                builder.setCourseId(mvpData.courseId)
                        .setLessonId(mvpData.lessonId).setLiveType(mvpData.liveType)
                        .setIsYaya(4 == mvpData.liveType && BizHelper.isYayady(
                                mvpData.courseId, mvpData.lessonId));
            } else if (isPlayback) {
                // Playback activities receive the builder directly and skip the H5MessageManager
                // path below; the callback is still answered before the return.
                InteractResultServiceImpl.showPlaybackResult((IPlaybackActivity) activity, creditClerk, builder);
                if (callback != null) {
                    callback.call("");
                }
                return;
            }

            // Reached for an IActivity, and also for an activity of neither kind, whose builder
            // then carries no course fields.
            info = builder.build();
            DeviceCheckLogger.log("CorebusInteractResultAction, info = " + info);
            // The info is stored first, and only then is the result display started for this
            // activity.
            H5MessageManager.getInstance().setInteractInfo(info);
            H5MessageManager.getInstance().startShowAnswerResult(activity);
        }

        // The web page is answered with an empty string on every path except the not-involved
        // return.
        if (callback != null) {
            callback.call("");
        }
    }

    /**
     * Replaces any earlier callback; passing null stops label change reports.
     */
    public void setLableChangeCallback(LableChangeCallback callback) {
        lableChangeCallback = callback;
    }

    /**
     * Works like the three-argument constructor, but the caller chooses the two flags that are
     * passed to each builder.
     */
    public InteractResultServiceImpl(ComponentHost host, long courseId, long lessonId, int isNewInteractResult,
                                     int isNewLabelResult) {
        super(host);
        this.isNewInteractResult = isNewInteractResult;
        this.isNewLabelResult = isNewLabelResult;
        mixInteractionLottieKeyManager = new MixInteractionLottieKeyManager();
    }
}
