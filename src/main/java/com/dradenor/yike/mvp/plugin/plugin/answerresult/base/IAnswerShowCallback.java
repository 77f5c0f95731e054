/*
 * Receives the outcome of showing a result view: success, error or closing.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

public interface IAnswerShowCallback {

    void onShowSuccess();

    void onShowError();

    void onClosed();
}
