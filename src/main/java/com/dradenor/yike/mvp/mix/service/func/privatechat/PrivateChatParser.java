/*
 * Turns private chat signals into handler calls. It registers one signal code, reads the raw
 * message body from the current message model, parses it as JSON, and then unescapes the HTML
 * entities in the text. Only non-empty text is forwarded, together with its flag.
 */
package com.dradenor.yike.mvp.mix.service.func.privatechat;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.dradenor.yike.mvp.util.ChatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatParser extends AbstractSignalConsumer {


    /**
     * 注册监听的Code号
     */
    private int[] mLcsCode = {
            83210};

    /**
     * Receives each decoded message; in this module it is the PrivateChatPlugin.
     */
    private PrivateChatHandler mPresenter;

    public PrivateChatParser(PrivateChatHandler presenter) {
        this.mPresenter = presenter;
    }

    /***
     * 是否需要延时处理消息
     */
    @Override
    public boolean shouldDelay(int code) {
        // Delay is requested for every code, not only the registered one.
        return true;
    }

    /**
     * lcs code数组元素与当前数组元素，对应执行
     */
    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {

        // The body is taken from the message model, not from the jsonObject parameter.
        String msg = getMessageModel().data;
        long msgId = getMessageModel().msgId;

        L.e("privateChat","私聊信令号：" + code + "，消息Id：" + msgId,msg);
        // Messages with no body are logged above and then dropped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Compared against the only registered code, so other codes fall through with no effect.
        if (code == mLcsCode[0]){

            try{
                JSONObject jo = new JSONObject(msg);
                String sendContent = jo.optString("sendContent");
                String decodedContent = ChatUtil.INSTANCE.replaceHtmlEntities(sendContent);
                // A missing flag reads as false, so the message is treated as not retro.
                boolean localPrivate = jo.optBoolean("localPrivate");
                // Entity decoding can leave nothing, for example when sendContent is absent; such
                // results are not shown.
                if (!TextUtils.isEmpty(decodedContent)){
                    mPresenter.showPrivateChatMsg(decodedContent,localPrivate);
                }
            }catch (JSONException e){
                // Malformed JSON is printed and the message is dropped; no exception leaves the
                // consumer.
                e.printStackTrace();
            }
        }




    }

    @Override
    public int[] getRegisterCode() {
        // Returns the live array, not a copy, so changing an element changes both registration and
        // matching.
        return mLcsCode;
    }
}
