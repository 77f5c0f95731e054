/*
 * Wraps the in-class question card plugin as a ScreenWindow; closing the window asks the plugin to
 * hide its card, and the window is identified by its class name.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.ScreenWindow;
import com.syronix.airclass.live.plugin.questioncard.QuestionCardPlugin;

import java.lang.ref.WeakReference;

/** 随堂练习弹窗 */
public class QuestionCardWindow extends ScreenWindow<QuestionCardPlugin> {
    public QuestionCardWindow(WeakReference<QuestionCardPlugin> obj) {
        super(obj);
    }

    @Override
    public void close() {
        QuestionCardPlugin questionCardPlugin = getObj();
        if (questionCardPlugin != null) {
            questionCardPlugin.hideCard(0);
        }
    }

    @Override
    public String getName() {
        return QuestionCardWindow.class.getSimpleName();
    }
}
