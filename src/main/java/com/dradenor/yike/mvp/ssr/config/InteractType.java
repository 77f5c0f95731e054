/*
 * Integer codes for the self-chat, answer and answer-submit interaction types.
 */
package com.dradenor.yike.mvp.ssr.config;

public interface InteractType {

    int type_selfChat = 69;
    int type_answer = 70;//答疑服务
    int type_answer_submit = 71;
}
