package com.syronix.airclass.live.plugin.questioncard;

import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.media.BaseQuestionCardPresenter;
import com.baidu.media.CardInfo;
import com.baidu.media.ItemInfo;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.ViewPositioner;
import com.baidu.media.ViewStack;
import com.baidu.media.QuestionCardPresenter;
import com.baidu.media.QuestionCardPresenter2;
import com.baidu.media.ChatLog2;
import com.baidu.media.QuestionCardPresenter3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

import org.json.JSONObject;

/**
 * Owns the question card presenter for one lesson and gives the signal parser entry points to
 * show, hide and update PK progress. The two private constructors are reached through two
 * factories: createLive takes a ViewStack and createPlayBack takes a ViewPositioner. Each
 * constructor picks a presenter by host.mType and leaves cardView null for any type it doesn't
 * list. The parser sets the inherited msgId and signo before calling in, and showCard copies them
 * onto the presenter. release hides a card that still holds a message id, destroys the presenter
 * and drops both references.
 */
public class QuestionCardPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the lesson type had no matching presenter, or after release; showCard and hideCard
     * then report instead of calling it.
     */
    private BaseQuestionCardPresenter cardView;
    protected CardInfo host;

    private QuestionCardPlugin(@NonNull CardInfo info, @NonNull ViewStack container) {
        super(info.mActivity);
        host = info;
        switch (host.mType) {
            case LIVE_LESSON:
                cardView = new QuestionCardPresenter(host, container);
                break;
            case MATH_LIVE:
                cardView = new QuestionCardPresenter2(host, container);
                break;
        }
        ChatLog2.log("QuestionCardPlugin 答题卡插件创建  mType = " + info.mType);
    }

    public static QuestionCardPlugin createLive(@NonNull CardInfo info, @NonNull ViewStack container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info, container}, null, changeQuickRedirect, true, 20911, new Class[]{CardInfo.class, ViewStack.class}, QuestionCardPlugin.class);
        if (proxy.isSupported) {
            return (QuestionCardPlugin) proxy.result;
        }
        return new QuestionCardPlugin(info, container);
    }

    public static QuestionCardPlugin createPlayBack(@NonNull CardInfo info, @NonNull ViewPositioner container) {
        // Overload resolution on the ViewPositioner argument routes this to the playback
        // constructor rather than the ViewStack one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info, container}, null, changeQuickRedirect, true, 20912, new Class[]{CardInfo.class, ViewPositioner.class}, QuestionCardPlugin.class);
        if (proxy.isSupported) {
            return (QuestionCardPlugin) proxy.result;
        }
        return new QuestionCardPlugin(info, container);
    }

    private QuestionCardPlugin(@NonNull CardInfo info, @NonNull ViewPositioner positioner) {
        super(info.mActivity);
        host = info;
        switch (host.mType) {
            // The tree holds one playback card; both playback types use it.
            case PLAY_BACK:
                cardView = new QuestionCardPresenter3(host, positioner);
                break;
            case MATH_PLAY_BACK:
                cardView = new QuestionCardPresenter3(host, positioner);
                break;
        }
    }

    public void updatePkProgress(ItemInfo pkProgress) {
        if (PatchProxy.proxy(new Object[]{pkProgress}, this, changeQuickRedirect, false, 20913, new Class[]{ItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parser passes null here when a 31007 close signal arrives.
        host.setLessonProgress(pkProgress);
    }

    public void showCard(@NonNull JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20914, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The question is stored on the host before show is called. An exception from either
            // step is caught, logged with its stack trace and reported together with the payload.
            host.setQuestionItem(obj);
            if (cardView != null) {
                // The id and code are copied at show time, so later changes on the plugin reach
                // the presenter only at the next show.
                cardView.msgId = msgId;
                cardView.signo = signo;
                cardView.show();
            } else {
                LiveLessonRouter.sendLiveStat(host, signo, msgId, "显示答题卡异常: [初始化答题卡view失败] data=[" + obj + "]");
            }
        } catch (Exception e) {
            ChatLog2.log("QuestionCardPlugin  显示答题卡异常 [e: "
                               + Log.getStackTraceString(e) + " ] ");
            LiveLessonRouter.sendLiveStat(host, signo, msgId, "显示答题卡异常:[" + e.getMessage() + "] data=[" + obj + "]");
        }
    }

    public void hideCard(int source) {
        if (PatchProxy.proxy(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, 20915, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cardView == null) {
            LiveLessonRouter.sendLiveFlag(host, signo, msgId, "隐藏答题卡失败", true);
            return;
        }
        cardView.hide();
        // Only source 1, used by the parser's close signal, sends the extra stat with offset 3;
        // release passes -1 to skip it.
        if (source == 1) {
            LiveLessonRouter.sendLiveStatWithOffset(host, signo, msgId, 3, "QuestionCardPlugin-hide-lcs");
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cardView != null) {
            // The presenter's id becomes nonzero only through showCard, so a shown card is hidden,
            // without the close stat, before destroy.
            if (cardView.msgId != 0L)
            {
                hideCard(-1);
            }
            cardView.destroy();
            cardView = null;
        }
        // host is nulled last because hideCard above still uses it for reporting.
        host = null;
    }
}
