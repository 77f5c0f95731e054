/*
 * Receives signal messages for the two codes it registers and asks for every message to be
 * delayed. Each message's JSON payload and id are read from getMessageModel() and logged first.
 * The first code becomes a QuestionAnswer that goes to the presenter's receiveMessage. The second
 * becomes chat text that goes to showPrivateChatMsg. A JSON parse failure is printed and the
 * message is dropped.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;
import com.dradenor.yike.mvp.util.ChatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentConcernParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IntelligentConcernPlugin mPresenter;
    /**
     * Index 0 selects the exercise-answer branch and index 1 the chat-text branch in
     * consumeMessage, so reordering this array swaps the handlers.
     */
    private int[] mLcsCode = {31046, 83210};
    private TaggedLogger logger = new TaggedLogger("IntelligentConcern", true);

    public IntelligentConcernParser(IntelligentConcernPlugin presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int[] getRegisterCode() {
        return mLcsCode;
    }

    @Override
    public boolean shouldDelay(int code) {
        // Returns true for any code, including codes that are not registered.
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject message) {
        // When changeQuickRedirect takes over this call, PatchProxy reports it as supported and
        // the method body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 73878, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both codes carry their JSON in data; an empty payload is dropped after logging, before either
        // branch.
        String entity = getMessageModel().data;
        // msgId is used only in the log line below.
        long msgId = getMessageModel().msgId;
        logger.error("parseMessage", "信令号：" + code + "，消息Id：" + msgId + " " + entity);
        if (TextUtils.isEmpty(entity)) {
            return;
        }
        if (code == mLcsCode[0]) {
            try {
                JSONObject jsonObject = new JSONObject(entity);
                QuestionAnswer answer = new QuestionAnswer();
                // optInt yields 0 when a key is missing, so a payload without these fields still
                // produces an answer with zero values.
                answer.exerciseId = jsonObject.optInt("exerciseId");
                answer.isDifficult = jsonObject.optInt("isDifficult");
                IntelligentConcernPlugin intelligentConcernPlugin = mPresenter;
                // Without a presenter the parsed answer is discarded.
                if (intelligentConcernPlugin != null) {
                    intelligentConcernPlugin.receiveMessage(answer);
                    return;
                }
                return;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            }
        }
        if (code == mLcsCode[1]) {
            try {
                JSONObject jsonObject2 = new JSONObject(entity);
                String answer2 = jsonObject2.optString("sendContent");
                String replaceHtmlEntities = ChatUtil.INSTANCE.replaceHtmlEntities(answer2);
                // optBoolean gives false when localPrivate is absent.
                boolean isPrivate = jsonObject2.optBoolean("localPrivate");
                // This test runs on the converted text, not on the raw sendContent.
                if (TextUtils.isEmpty(replaceHtmlEntities)) {
                    return;
                }
                mPresenter.showPrivateChatMsg(replaceHtmlEntities, isPrivate);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
