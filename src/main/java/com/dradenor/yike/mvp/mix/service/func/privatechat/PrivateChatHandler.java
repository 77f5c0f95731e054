/*
 * Callback contract that receives a decoded private chat message.
 */
package com.dradenor.yike.mvp.mix.service.func.privatechat;

public interface PrivateChatHandler {

    void showPrivateChatMsg(String msg,boolean isRectroolog);
}
