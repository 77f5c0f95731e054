package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu;

/** One voice-danmaku item of the BarrageView: its text, the sender's avatar and its colours. */
public class BarrageData {
    public final String text;
    public final String avatar;
    /** Text colour; 0 keeps the item layout's own colour. */
    public final int textColor;
    /** Whether another user sent it (own items get the own background). */
    public final boolean isOther;
    /** Background colour of other users' items. */
    public final int bgColor;

    public BarrageData(String text, String avatar, int textColor, boolean isOther, int bgColor) {
        this.text = text;
        this.avatar = avatar;
        this.textColor = textColor;
        this.isOther = isOther;
        this.bgColor = bgColor;
    }
}
