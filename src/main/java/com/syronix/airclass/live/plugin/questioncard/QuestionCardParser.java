/*
 * Consumes live signals 31006 and 31007 and drives a QuestionCardPlugin from them. For 31006 there
 * are two routes. If the PK service recognises a class PK, the packet goes to PK progress.
 * Otherwise the message id and code are recorded on the plugin, and the card is shown if the
 * payload is marked new. For 31007 it clears PK progress and hides the card while the closing id
 * and code are set, then resets both to 0. Unparsable or skipped cards are reported through
 * LiveLessonRouter.sendLiveStat along with the raw message text.
 */
package com.syronix.airclass.live.plugin.questioncard;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.SignalModel;
import com.baidu.media.ChatLog2;
import com.baidu.media.ItemInfo;
import com.baidu.media.ExerciseStatsReporter;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.IPkService;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionCardParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned as-is by getRegisterCode; these are the only two codes consumeMessage acts on.
     */
    private static int[] registerCodes = {
            31006, //开始 答题卡
            31007, //结束 答题卡
    };
    private QuestionCardPlugin plugin;

    public QuestionCardParser(@Nullable QuestionCardPlugin plugin) {
        this.plugin = plugin;
        ChatLog2.log("QuestionCardParser 创建");
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 20909, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw text and id come from the current message model, not from data, so they are
        // still available for reporting when data is null.
        String origin = getMessageModel().data;
        long msgId = getMessageModel().msgId;
        if (code == 31006) {
            ChatLog2.log("QuestionCard.receiveMessage 收到答题卡：" + origin);
            if (data == null) {
                LiveLessonRouter.sendLiveStat(plugin.host, code, msgId, "解析数据失败 origin=[" + origin + "]");
                return;
            }
            // A class PK packet only updates PK progress; msgId and signo on the plugin stay as
            // they were, and no card is shown.
            if (ServiceLocator2.getInstance().getService(IPkService.class).checkClassPk(getMessageModel())) {
                plugin.updatePkProgress(parsePkData(getMessageModel()));
            } else {
                plugin.msgId = msgId;
                plugin.signo = code;

                int isNew = data.optInt("isNew", 0);
                // Both isNew == 1 and a data key are required; isNew defaults to 0 when absent, so
                // such a payload is reported and skipped.
                if (isNew == 1 && data.has("data")) {
                    JSONObject msgData = data.optJSONObject("data");
                    plugin.showCard(msgData);
                    ExerciseStatsReporter.reportQuestionCard(plugin.host, (int) msgId);
                    ExerciseStatsReporter.reportShowQuestion(plugin.host);
                } else {
                    LiveLessonRouter.sendLiveStat(plugin.host, code, msgId, "不展示答题卡 origin=[" + origin + "]");
                }
            }
        } else if (code == 31007) {
            plugin.updatePkProgress(null);
            // The id and code are set before hideCard because it reports with them, and they are
            // cleared afterwards so later plugin reports carry 0.
            plugin.msgId = msgId;
            plugin.signo = code;
            plugin.hideCard(1);

            ExerciseStatsReporter.reportHideQuestion(plugin.host);
            ExerciseStatsReporter.reportQuestionCard(plugin.host, (int) msgId);
            ChatLog2.log("QuestionCard.receiveMessage 关闭答题卡：");
            msgId = 0;
            code = 0;
            plugin.msgId = msgId;
            plugin.signo = code;
        }
    }

    /**
     * Parses the raw packet text again and builds an item only when webBudelData.needPk is 1 and
     * pkProgress is present; every other case, including bad JSON, yields null. For example,
     * needPk 1 with pkProgress pid 7 and an empty url gives code 1, type 7 and no name.
     */
    private ItemInfo parsePkData(SignalModel packet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 20910, new Class[]{SignalModel.class}, ItemInfo.class);
        if (proxy.isSupported) {
            return (ItemInfo) proxy.result;
        }
        if (packet == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(packet.data);
            JSONObject webBudelData = data.optJSONObject("webBudelData");
            if (webBudelData != null) {
                int needPk = webBudelData.optInt("needPk");
                if (needPk == 1) {
                    ItemInfo item = new ItemInfo();
                    item.code = 1;
                    JSONObject pkProgress = webBudelData.optJSONObject("pkProgress");
                    if (pkProgress == null) {
                        return null;
                    }
                    item.type = pkProgress.optInt("pid");
                    String url = pkProgress.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        item.name = TextUtil.encode(url);
                    }
                    return item;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean shouldDelay(int code) {
        return true;
    }
}
