/*
 * Turns signal messages into a logout trigger. Gson parses the message data into a LogoutBean, and
 * requester.onLogout() runs only when the bean's lesson matches the input's mLessonId and its
 * millisecond value is later than the input's.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ChatLog2;
import com.baidu.homework.common.net.model.v1.LogoutBean;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogoutParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only code returned by getRegisterCode and the only case consumeMessage handles.
     */
    public static int[] codeArray = {31039};
    private LogoutPlugin presenter;

    public LogoutParser(LogoutPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void consumeMessage(int type, JSONObject msgContent) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), msgContent}, this, changeQuickRedirect, false, 74270, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON text comes from getMessageModel().data; the msgContent argument is not read.
        String content = getMessageModel().data;
        switch (type) {
            case 31039:
                if (presenter.inputer.mActivity != null) {
                    LogoutBean logoutBean = new Gson().fromJson(content, LogoutBean.class);
                    ChatLog2.log("LogoutPresenter.receiveMessage, presenter.inputer.millisecond=[" + presenter.inputer.millisecond + "]");
                    // Example: with the same lesson and an input millisecond of 1000, a bean
                    // carrying 1500 triggers onLogout, while 1000 or 900 is ignored, as is any
                    // bean for another lesson.
                    if (presenter.inputer.mLessonId == logoutBean.getLessonId() && presenter.inputer.millisecond < logoutBean.getMilliSecond()) {
                        presenter.requester.onLogout();
                    }
                }
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int state) {
        // Messages are never deferred, whatever the state.
        return false;
    }
}
