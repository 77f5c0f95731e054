/*
 * Holds a yes/no answer card and forwards show, hide, callback and lifecycle calls to it. The card
 * exists only after createSignalConsumer has run. That method builds the card from the lesson
 * parameters and wraps it in a message consumer that drives it from classroom signals. Until then,
 * every forwarding method does nothing because of its null check.
 */
package com.syronix.airclass.live.plugin.whethercard;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AnswerDialogListener;
import com.baidu.media.LiveLessonParams;
import com.baidu.media.SignCardMessageConsumer;
import com.baidu.media.YesNoCardController;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

/**
 * 选择题直播课堂控制器
 */

public class WhetherCardController extends BasePluginPresenter {

    /**
     * Null until createSignalConsumer runs; each call to that method replaces it with a new card.
     */
    private YesNoCardController cardController;

    public WhetherCardController(LiveBaseActivity activity) {
        super(activity);
    }

    public YesNoCardController getCardController() {
        return cardController;
    }

    public void hide() {
        if (cardController != null)
            cardController.hide();
    }

    public void setCallback(AnswerDialogListener listener) {
        if (cardController != null)
            cardController.setCallback(listener);
    }

    /**
     * Pausing maps to the card's onHidden and resuming maps to its onDetached; both are skipped
     * while no card exists.
     */
    @Override
    public void onPause() {
        if (cardController != null)
            cardController.onHidden();
    }

    @Override
    public void onResume() {
        if (cardController != null)
            cardController.onDetached();
    }

    @Override
    public void release() {
        if (cardController != null)
            cardController.release();
    }

    //------------------------用来展示选择题卡片的功能----------------------------------------------------------

    public void show() {
        if (cardController != null)
            cardController.show();
    }

    //------------------------创建消息处理者，用来处理答题卡片的----------------------------------------------------------

    public AbstractSignalConsumer createSignalConsumer(LiveLessonParams liveLessonParams) {
        // Creating the card here is what makes show, hide and setCallback take effect, so this
        // must run first; the returned consumer and this presenter share the same card instance.
        cardController = new YesNoCardController(liveLessonParams, getActivity());
        SignCardMessageConsumer cardMessageConsumer =  new SignCardMessageConsumer(cardController, liveLessonParams);
        return cardMessageConsumer;
    }


}
