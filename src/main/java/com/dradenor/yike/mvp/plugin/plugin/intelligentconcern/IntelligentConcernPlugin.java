/*
 * Turns exercise answers and chat messages into toast messages, using the
 * IntelligentConcernManager fetched by lesson id. Answers arrive by two routes: the signal parser
 * calls receiveMessage, and the manager's H5 listener calls answer. Each route finishes the answer
 * once it reports isFinish, then shows the resulting message and logs it. Private, public and
 * too-near chat go through the manager in the same way, and loadConfig fetches the rule config
 * only when the manager asks for a refresh. setToastView must run before anything is shown,
 * because only onDestroy null-checks mToastView.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.NetRequestQueue;
import com.baidu.media.PayResult;
import com.baidu.media.RequestException;
import com.baidu.media.RequestQueueHolder;
import com.baidu.media.TaggedLogger;
import com.baidu.media.StringRequest;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttentionInput;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentNlogUtils;

public class IntelligentConcernPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IntelligentConcernToastView mToastView;
    private IntelligentConcernRequester requester;
    /**
     * Set up in the constructor. receiveMessage and answer do nothing until isInit() reports true.
     */
    private IntelligentConcernManager mManager;
    private NetRequestQueue mRequestQueue;
    private IntelligentAttentionInput mInput;
    private TaggedLogger logger = new TaggedLogger("IntelligentConcern", true);

    public IntelligentConcernPlugin(IntelligentAttentionInput input, IntelligentConcernRequester requester) {
        super(input.mActivity);
        this.requester = requester;
        this.mInput = input;
        this.mManager = IntelligentConcernManager.getInstance(this.mInput.mLessonId);
        // init runs before the listener is registered, so the listener is attached to an
        // initialised manager.
        this.mManager.init();
        // Answers finished in the H5 page enter through answer(), which uses mManager.answer
        // instead of the setAnswerDifficult step used for signal answers.
        this.mManager.setH5AnswerListener(new IntelligentConcernManager.H5AnswerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnswerFinish(QuestionAnswer answer) {
                if (PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 73890, new Class[]{QuestionAnswer.class}, Void.TYPE).isSupported) {
                    return;
                }
                IntelligentConcernPlugin.this.answer(answer);
            }
        });
        // Queue bound to the activity; only loadConfig uses it.
        this.mRequestQueue = RequestQueueHolder.getRequestQueue(this.mInput.mActivity);
    }

    public void setToastView(IntelligentConcernToastView toastVeiw) {
        this.mToastView = toastVeiw;
    }

    public IntelligentConcernParser createParser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73880, new Class[0], IntelligentConcernParser.class);
        if (result.isSupported) {
            return (IntelligentConcernParser) result.result;
        }
        // Each call builds a new parser bound to this presenter.
        return new IntelligentConcernParser(this);
    }

    public void loadConfig(final String requestUrl) {
        // Does nothing when there is no input or the URL is empty.
        if (PatchProxy.proxy(new Object[]{requestUrl}, this, changeQuickRedirect, false, 73879, new Class[]{String.class}, Void.TYPE).isSupported || this.mInput == null || TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (this.mManager.checkNeedRefreshConfig(requestUrl)) {
            StringRequest req = new StringRequest(com.baidu.media.NetRequest2.Method.GET, requestUrl, new PayResult.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 73892, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // StringRequest delivers the body as a String, and this overload forwards it to
                    // the typed one.
                    onResponse((String) obj);
                }

                public void onResponse(String json) {
                    if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 73891, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(json)) {
                        return;
                    }
                    IntelligentConcernPlugin.this.logger.error("load_config", json);
                    // requestUrl is passed along with the body; it is the same value checked by
                    // checkNeedRefreshConfig.
                    IntelligentConcernPlugin.this.mManager.setConfig(json, requestUrl);
                }
            }, new PayResult.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(RequestException error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 73893, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed request is only logged, so the config stays as the manager already
                    // holds it.
                    IntelligentConcernPlugin.this.logger.error("load_config", error);
                }
            });
            // The request runs asynchronously, so the config may still be missing when this method
            // returns.
            this.mRequestQueue.add(req);
            return;
        }
        this.logger.debug("load_config", "本地已有规则配置，不需要再加载");
    }

    public void showPrivateChatMsg(String str, boolean isPrivate) {
        if (PatchProxy.proxy(new Object[]{str, new Byte(isPrivate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73887, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null result from the manager means nothing is shown or logged.
        MessageInfo messageInfo = this.mManager.getPrivateChatMsg(str, isPrivate);
        if (messageInfo != null) {
            this.mToastView.show(messageInfo);
            intelligentShowNlog(messageInfo);
        }
    }

    private void intelligentShowNlog(MessageInfo messageInfo) {
        if (PatchProxy.proxy(new Object[]{messageInfo}, this, changeQuickRedirect, false, 73884, new Class[]{MessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // AIVersion is a static field set before every log call, falling back to the empty string
        // when there is no requester.
        IntelligentNlogUtils.AIVersion = this.requester != null ? this.requester.getAiVersion() : "";
        IntelligentNlogUtils.intellgentShowNlog(messageInfo);
    }

    public void tooNear(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 73886, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager picks the message itself, and str is attached only afterwards as extraInfo.
        MessageInfo messageInfo = this.mManager.tooNear();
        if (messageInfo != null) {
            messageInfo.extraInfo = str;
            this.mToastView.show(messageInfo);
            intelligentShowNlog(messageInfo);
        }
    }

    private void showMessage(MessageInfo messageInfo) {
        // Unlike the public chat methods, this helper tolerates a null message.
        if (PatchProxy.proxy(new Object[]{messageInfo}, this, changeQuickRedirect, false, 73883, new Class[]{MessageInfo.class}, Void.TYPE).isSupported || messageInfo == null) {
            return;
        }
        this.mToastView.show(messageInfo);
        intelligentShowNlog(messageInfo);
    }

    public void receiveMessage(QuestionAnswer questionAnswer) {
        MessageInfo messageInfo;
        if (PatchProxy.proxy(new Object[]{questionAnswer}, this, changeQuickRedirect, false, 73882, new Class[]{QuestionAnswer.class}, Void.TYPE).isSupported || this.mManager == null || !this.mManager.isInit()) {
            return;
        }
        // The returned answer replaces the parameter, so isFinish is checked on the manager's
        // result.
        questionAnswer = this.mManager.setAnswerDifficult(questionAnswer);
        if (!questionAnswer.isFinish()) {
            // An unfinished answer is only logged; no message is produced.
            this.logger.error("recieveMsg", "题目未完成");
        } else if ((messageInfo = this.mManager.finishAnswer(questionAnswer)) != null) {
            showMessage(messageInfo);
        }
    }

    public void answer(QuestionAnswer questionAnswer) {
        MessageInfo messageInfo;
        if (PatchProxy.proxy(new Object[]{questionAnswer}, this, changeQuickRedirect, false, 73881, new Class[]{QuestionAnswer.class}, Void.TYPE).isSupported || this.mManager == null || !this.mManager.isInit()) {
            return;
        }
        QuestionAnswer questionAnswer2 = this.mManager.answer(questionAnswer);
        // finishAnswer runs only for a finished answer, and a null message shows nothing.
        if (questionAnswer2.isFinish() && (messageInfo = this.mManager.finishAnswer(questionAnswer2)) != null) {
            showMessage(messageInfo);
        }
    }

    public boolean isShowingMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73889, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Requires setToastView to have been called.
        return this.mToastView.isShowing();
    }

    public void showPublicMsg(Pullmessage.ListItem listItem) {
        // A null item or empty content is ignored.
        if (PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 73888, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported || listItem == null || TextUtils.isEmpty(listItem.content)) {
            return;
        }
        MessageInfo messageInfo = this.mManager.getPublicChatMsg(listItem.content);
        if (messageInfo != null) {
            // Public messages are shown without the log call that other show paths make.
            this.mToastView.show(messageInfo);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73885, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        this.logger.error("onDestroy", "manager exitLive start.......");
        // Times exitLive in milliseconds for the log line below.
        long currentTime = System.currentTimeMillis();
        // The manager is exited after the superclass teardown and before the toast view is
        // released.
        this.mManager.exitLive(false);
        long useTime = System.currentTimeMillis() - currentTime;
        this.logger.error("onDestroy", "manager exitLive end, use time: " + useTime + "毫秒");
        if (this.mToastView != null) {
            this.mToastView.release();
        }
    }
}
