/*
 * Names packaged asset files for the aibx features as compile-time string constants: JSON
 * animations with their image folders, .pag animations, PNG images, MP3 audio and one font.
 * Nothing here loads or checks a file. Every value is a relative path that some caller resolves
 * against its own base location. Some paths start with a subfolder ("fonts/", "ai_bx_audio/",
 * "ai_bx_mix_audio/", "mix_ai_bx_task_item/"). The rest are bare file names.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

/**
 * A singleton with no state or functions, only const vals. Kotlin inlines const vals into the code
 * that reads them, so a changed value only reaches code that is compiled again against it.
 */
object AiBxFilePath {

    /** 盲盒宝箱 **/
    // 盲盒待开宝箱
    const val AI_BLIND_BOX_WAIT_IP_LOT = "ai_blind_box_appear.json"
    /**
     * Each _IMG constant is its _LOT partner with ".json" removed, e.g. "ai_blind_box_appear.json"
     * becomes "ai_blind_box_appear". Every JSON/image pair below follows this, so renaming one
     * side means renaming the other.
     */
    const val AI_BLIND_BOX_WAIT_IP_IMG = "ai_blind_box_appear"

    // 盲盒领取宝箱积分光效
    const val AI_BLIND_BOX_GET_LIGHT_LOT = "ai_blind_box_get_light.json"
    const val AI_BLIND_BOX_GET_LIGHT_IMG = "ai_blind_box_get_light"
    // 盲盒领星星IP
    const val AI_BLIND_BOX_GET_STAR_LOT = "ai_blind_box_get_star.json"
    const val AI_BLIND_BOX_GET_STAR_IMG = "ai_blind_box_get_star"

    // 盲盒进度球
    const val AI_BLIND_BOX_PROGRESS_BG_IMG = "aibx_course_board"
    const val AI_BLIND_BOX_PROGRESS_BG_LOT = "aibx_course_board.json"

    // 盲盒完成任务倍数IP
    const val AI_BLIND_BOX_SCORE_MULT_IP_LOT = "ai_blind_box_score_mult_ip.json"
    const val AI_BLIND_BOX_SCORE_MULT_IP_IMG = "ai_blind_box_score_mult_ip"

    // 盲盒任务进度IP
    const val AI_BLIND_BOX_TASK_PROGRESS_LOT = "ai_blind_box_task_progress_ip.json"
    const val AI_BLIND_BOX_TASK_PROGRESS_IMG = "ai_blind_box_task_progress_ip"

    // 盲盒任务达成宝箱IP
    const val AI_BLIND_BOX_TASK_REWARD_LOT = "ai_blind_box_task_reward_ip.json"
    const val AI_BLIND_BOX_TASK_REWARD_IMG = "ai_blind_box_task_reward_ip"

    /** 公用 **/
    // aibx 数字字体文件
    const val AI_BX_NUM_FONT = "fonts/poetsen_one.ttf"

    /** ip首页**/
    // IP路径
    const val AI_BX_AVATAR_IP_LOT = "ai_bx_avatar_ip_defaults.json"
    /**
     * Paired with the JSON above. The .pag bubble that follows has no image-folder partner, and
     * neither does any .pag or .png constant in this object.
     */
    const val AI_BX_AVATAR_IP_IMG = "ai_bx_avatar_ip_defaults"
    // IP气泡
    const val AI_BX_AVATAR_PAOPAO_PAG = "ai_bx_avatar_paopao.pag"
    // 薄雾
    const val AI_BX_BOWEN_LOT = "mix_ai_bx_bowen.json"
    const val AI_BX_BOWEN_IMG = "mix_ai_bx_bowen"

    /** ip首页语音 **/
    // gimmeFive 语音
    const val AI_BX_GIMME_FIVE_AUDIO = "ai_bx_audio/ai_bx_gimme_five.mp3"
    // gimmeFive IP
    const val AI_BX_GIMME_FIVE_LOT = "mix_ai_bx_five.json"
    /**
     * The gimme-five audio sits under "ai_bx_audio/", while this animation pair is a bare name, so
     * audio and animation come from different subpaths.
     */
    const val AI_BX_GIMME_FIVE_IMG = "mix_ai_bx_five"

    // 功能介绍
    const val AI_BX_INTRODUCE_AUDIO = "ai_bx_audio/ai_bx_introduce.mp3"
    // 功能介绍
    const val AI_BX_INTRODUCE_PAG = "mix_ai_bx_introduce.pag"

    // target
    const val AI_BX_TARGET_AUDIO = "ai_bx_audio/ai_bx_target.mp3"
    //摇,傅
    const val AI_BX_TARGET_STAND_LOT = "mix_ai_bx_stand.json"
    const val AI_BX_TARGET_STAND_IMG = "mix_ai_bx_stand"
    //摇 gimme five
    const val AI_BX_TARGET_TASK_IP_LOT = "mix_ai_bx_task_ip.json"
    const val AI_BX_TARGET_TASK_IP_IMG = "mix_ai_bx_task_ip"
    //target 任务框
    const val AI_BX_TARGET_ITEM_PAG = "mix_ai_bx_target_item.pag"

    // 答错提示气泡
    const val AI_BX_ERROR_NOTE_PAOPAO_PAG = "ai_bx_error_note_paopao.pag"
    // 错题本标题
    const val AI_BX_ERROR_NOTE_TITLE_PNG = "ai_bx_error_note_title.png"
    // 错题本小标题
    const val AI_BX_ERROR_NOTE_LABEL_PAG = "ai_bx_error_note_label.pag"

    // 错题集合根据错误个数展示不同小人
    const val AI_BX_ERROR_NOTE_IP_DEF_LOT = "ai_bx_error_note_ip_defaults.json"
    const val AI_BX_ERROR_NOTE_IP_DEF_IMG = "ai_bx_error_note_ip_defaults"

    //答对错题
    const val AI_BX_ERROR_NOTE_ICON_LOT = "ai_bx_error_note_icon.json"
    const val AI_BX_ERROR_NOTE_ICON_IMG = "ai_bx_error_note_icon"

    // 摇一扫答题引入语
    const val AI_BX_SMY_AUDIO = "ai_bx_mix_audio/ai_bx_smy.mp3"
    //摇一扫答对后的语音
    const val AI_BX_AFTER_SMY_AUDIO = "ai_bx_mix_audio/ai_bx_after_smy.mp3"
    // 摇一扫答题小道具pag
    const val AI_BX_SMY_ITEM_PAG = "ai_bx_smy_item.pag"
    // 摇一扫答题气泡pag
    const val AI_BX_SMY_PAOPAO_PAG = "ai_bx_smy_paopao.pag"
    // 摇一扫答题连击动画
    const val AI_BX_COMBO_PAG = "ai_bx_combo.pag"
    //摇一扫答题结束动画
    const val AI_BX_SMY_ITEM__GET_PAG = "ai_bx_smy_get_item.pag"
    //摇一扫答题结束语音字幕
    const val AI_BX_SMY_SUBTITLE_LOT = "ai_bx_smy_subtitle.json"
    /**
     * The 摇一扫 audio above lives under "ai_bx_mix_audio/", unlike the "ai_bx_audio/" folder of the
     * home-screen voice files. Both folder prefixes are part of the string a caller receives.
     */
    const val AI_BX_SMY_SUBTITLE_IMG = "ai_bx_smy_subtitle"

    /** 我的进步 **/
    // 宝箱进度条
    const val AI_BX_LABA_IMG = "ai_bx_laba"
    /**
     * Declared image-first again: "ai_bx_laba" + ".json" gives this value.
     */
    const val AI_BX_LABA_LOT = "ai_bx_laba.json"
    //任务进度板
    const val AI_BX_TASK_PROGRESS_BOARD_PNG = "aibx_task_progress_board.png"
    // 分数满星星挂件+任务达成宝箱
    const val AI_BX_REWARD_BG_PAG = "ai_bx_reward_bg.pag"
    const val AI_BX_REWARD_IP_LOT = "ai_bx_reward_ip.json"
    /**
     * This pair shares its comment with the reward background .pag above, which stands alone.
     */
    const val AI_BX_REWARD_IP_IMG = "ai_bx_reward_ip"
    //多邻国挂件icon
    const val AI_BX_MULTI_INACTIVE_IP_DEF_LOT = "ai_bx_multi_inactive_ip_defaults.json"
    const val AI_BX_MULTI_INACTIVE_IP_DEF_IMG = "ai_bx_multi_inactive_ip_defaults"
    /**
     * A single PNG with the full extension, unlike the extensionless _IMG names next to it.
     */
    const val AI_BX_MULTI_INACTIVE_TITLE_PNG = "ai_bx_multi_inactive_title.png"
    //完成任务icon
    const val AI_BX_REWARD_ITEM_PAG = "ai_bx_reward_item.pag"
    /**
     * The reward icons from here to the end of the group are full paths inside
     * "mix_ai_bx_task_item/", each ending in ".png". An icon can't be built from an _IMG name by
     * adding a suffix.
     */
    const val AI_BX_REWARD_EMOJI_PNG = "mix_ai_bx_task_item/ai_bx_reward_emoji.png"
    const val AI_BX_REWARD_OTHER_PNG = "mix_ai_bx_task_item/ai_bx_reward_other.png"
    const val AI_BX_REWARD_DEF_PNG = "mix_ai_bx_task_item/ai_bx_reward_defaults.png"
    const val AI_BX_REWARD_FISH_PNG = "mix_ai_bx_task_item/ai_bx_reward_fish.png"
    const val AI_BX_REWARD_CURRENCY_PNG = "mix_ai_bx_task_item/ai_bx_reward_currency.png"
    const val AI_BX_REWARD_SKIN_PNG = "mix_ai_bx_task_item/ai_bx_reward_skin.png"
    const val AI_BX_REWARD_PENDANT_PNG = "mix_ai_bx_task_item/ai_bx_reward_pendant.png"
    /**
     * This file name starts "aibx_reward_item_" rather than the "ai_bx_reward_" of the icons
     * above. So it doesn't fit their pattern, and the whole string has to be used as written.
     */
    const val AI_BX_REWARD_GROWTH_SKIN_PNG = "mix_ai_bx_task_item/aibx_reward_item_growth_skin.png"

    /** 盲盒宝箱 **/
    //盲盒为什么开不了
    const val AI_BX_BOX_APPEAR_AUDIO = "ai_bx_mix_audio/aibx_box_appear_audio.mp3"
    //★跳动声音
    const val AI_BX_BOX_ADD_CURRENCY_AUDIO = "ai_bx_mix_audio/aibx_box_add_currency_audio.mp3"
    //点击桃子语音
    const val AI_BX_BOX_CLAIM_AUDIO = "ai_bx_mix_audio/abx_box_claim_audio.mp3"
    //打开盲盒领奖后卡片飞入
    const val AI_BX_BOX_CURRENCY_CARD_AUDIO = "ai_bx_mix_audio/aibx_box_currency_card_audio.mp3"
    //打开捏捏乐后获得奖品
    const val AI_BX_BOX_GET_REWARD_AUDIO = "ai_bx_mix_audio/abx_box_get_reward_audio.mp3"
    // 盲盒小道具入场
    const val AI_BX_ADD_CURRENCY_PAG = "ai_bx_add_currency.pag"
}
