package com.dradenor.yike.mvp.ssr.config;

/**
 * 加载资源
 */
public class ResConfig {

    // 答疑提交成功音频
    public static final String sound_action_listen_success = "ssr/ssr_action_listen.mp3";
    // 本地流音频，收到消息音频
    public static final String sound_coming_msg = "ssr/ssr_action_tips.mp3";

    // 连麦关闭音频
    public static final String sound_action_off = "ssr/ssr_action_off.mp3";
    // owner连麦动效
    public static final String anim_owner_listening = "ssr/ssr_lianmain_owner_music_anim.json";

}
