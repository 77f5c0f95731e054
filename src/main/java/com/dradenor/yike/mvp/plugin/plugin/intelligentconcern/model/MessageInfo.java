/*
 * Plain holder for one message's text, extra info, type codes, delay, show time and icon resource
 * id.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

public class MessageInfo {

    public String message;
    public String extraInfo;
    public int uType;
    public int sceneType;
    public int delayTime = 0;
    public int showTime = 0;
    public int iconResId = 2131234633;
}
