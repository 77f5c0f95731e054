package com.dradenor.yike.mvp.ssr.answerq.service;

import com.baidu.media.IComponent;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;

/**
 * 自习室 答疑互动 相关
 */
public interface ISsrAnswerComponentService extends IComponent {

    /**
     * 取消答疑
     */
    void cancelAnswerQuestion(SsrAnswerModel ssrAnswerModel);

    /**
     * 清空答疑互动相关
     */
    void clearPlugin();

    /**
     * 结束答疑
     */
    void endAnswerQuestion(SsrAnswerModel ssrAnswerModel);

    /**
     * 请求答疑
     */
    void requestAnswerQuestion(SsrAnswerModel ssrAnswerModel);

    /**
     * 开启答疑
     */
    void startAnswerQuestion(SsrAnswerModel ssrAnswerModel);

}
