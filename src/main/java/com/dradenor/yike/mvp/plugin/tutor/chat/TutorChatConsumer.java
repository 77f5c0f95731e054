/*
 * Listens for one signal code and passes chat payloads on to TutorChatPlugin. consumeMessage logs
 * each delivery, then calls onReceiveChatMessage only when sendContent is present and non-empty.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.tutor.TutorLog;

import org.json.JSONObject;

public class TutorChatConsumer extends AbstractSignalConsumer {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The single code that getRegisterCode hands out; the same array instance is returned each time.
   */
  private int[] mLcsCode = {83210};
  private TutorChatPlugin mPresenter;

  public TutorChatConsumer(TutorChatPlugin tutorChatPresenter) {
    mPresenter = tutorChatPresenter;
  }

  @Override // com.baidu.media.AbstractSignalConsumer
  public int[] getRegisterCode() {
    return mLcsCode;
  }

  @Override // com.baidu.media.AbstractSignalConsumer
  public boolean shouldDelay(int code) {
    // Returns true for every code, including codes that are not registered.
    return true;
  }

  @Override // com.baidu.media.AbstractSignalConsumer
  public void consumeMessage(int code, JSONObject jsonObject) {
    if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 75935, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
      return;
    }
    long messageId = this.getMessageModel().msgId;
    TutorLog.INSTANCE.getL().e("assistant_receiveNewMessage", "私聊信令号：" + code + "，消息Id：" + messageId, jsonObject);
    try {
      // optString yields an empty string for a missing key, so signals without sendContent are
      // logged but dropped.
      if (!TextUtils.isEmpty(jsonObject.optString("sendContent"))) {
        mPresenter.onReceiveChatMessage(jsonObject);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
