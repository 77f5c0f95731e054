/*
 * Public-field holder for an interaction item's time range, text and flag.
 */
package com.dradenor.yike.mvp.playback.data.read;

public class AbsInteractItem {
    public long startTime;
    public long endTime;

    public String text = "";
    public int disablePlaybackAnchorPoint = 0; //是否禁止互动锚点，默认0可触发，1禁止
}
