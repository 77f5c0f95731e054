/*
 * Holds the analytics events as shared constants in one singleton. Each is built once as a
 * LogEvent from a Chinese description, a code equal to its property name, and
 * StatEventGroup.DEFAULT. The events fall into three runs: tutoring chat and playback controls,
 * runtime and cocos container steps, and question download outcomes.
 */
package com.dradenor.yike.mvp.event

import com.baidu.media.LogEvent
import com.baidu.media.StatEventGroup

object RecordEvent {
    /**
     * E8A_001 to E8A_009 cover the tutoring private-chat button, chat box and message bubble, plus
     * play, pause and drag taps; the numbering then skips to 022.
     */
    val E8A_001 = LogEvent(
        "展现去私聊按钮",
        "E8A_001",
        StatEventGroup.DEFAULT
    )

    val E8A_002 = LogEvent(
        "点击去私聊按钮",
        "E8A_002",
        StatEventGroup.DEFAULT
    )

    val E8A_003 = LogEvent(
        "辅导私聊框加载成功",
        "E8A_003",
        StatEventGroup.DEFAULT
    )

    val E8A_004 = LogEvent(
        "点击辅导私聊框收起按钮",
        "E8A_004",
        StatEventGroup.DEFAULT
    )

    val E8A_005 = LogEvent(
        "辅导消息气泡加载成功",
        "E8A_005",
        StatEventGroup.DEFAULT
    )

    val E8A_006 = LogEvent(
        "点击去回复按钮",
        "E8A_006",
        StatEventGroup.DEFAULT
    )

    val E8A_007 = LogEvent(
        "点击关闭辅导消息气泡",
        "E8A_007",
        StatEventGroup.DEFAULT
    )

    val E8A_008 = LogEvent(
        "点击播放、暂停按钮",
        "E8A_008",
        StatEventGroup.DEFAULT
    )

    val E8A_009 = LogEvent(
        "点击开始拖拽、点击结束拖拽",
        "E8A_009",
        StatEventGroup.DEFAULT
    )

    /**
     * E8A_022 to E8A_024 form a start, success and failure trio for runtime initialization.
     */
    val E8A_022 = LogEvent(
        "runtime开始初始化",
        "E8A_022",
        StatEventGroup.DEFAULT
    )

    val E8A_023 = LogEvent(
        "runtime初始化成功",
        "E8A_023",
        StatEventGroup.DEFAULT
    )

    val E8A_024 = LogEvent(
        "runtime初始化失败",
        "E8A_024",
        StatEventGroup.DEFAULT
    )

    /**
     * E8A_025 to E8A_030 mark the cocos container receiving Load and Bootstrap, then the start and
     * end of update, which sends a question, and of Reset, which closes answering.
     */
    val E8A_025 = LogEvent(
        "cocos容器收到Load",
        "E8A_025",
        StatEventGroup.DEFAULT
    )

    val E8A_026 = LogEvent(
        "cocos容器收到Bootstrap",
        "E8A_026",
        StatEventGroup.DEFAULT
    )

    val E8A_027 = LogEvent(
        "cocos调用update开始发题",
        "E8A_027",
        StatEventGroup.DEFAULT
    )

    val E8A_028 = LogEvent(
        "cocos收到update发题完成",
        "E8A_028",
        StatEventGroup.DEFAULT
    )

    val E8A_029 = LogEvent(
        "cocos调用Reset开始关闭答题",
        "E8A_029",
        StatEventGroup.DEFAULT
    )

    val E8A_030 = LogEvent(
        "cocos调用Reset关闭答题完成",
        "E8A_030",
        StatEventGroup.DEFAULT
    )

    /**
     * 自研cocos使用打点
     */
    val FJV_003 = LogEvent(
        "自研cocos使用打点",
        "FJV_003",
        StatEventGroup.DEFAULT
    )

    /**
     * GGG_002 to GGG_004 are start, success and failure of the foreground download made when a
     * question is sent; GGG_005 to GGG_007 repeat the trio for the default background download.
     */
    val GGG_002 = LogEvent(
        "发题时前台开始下载",
        "GGG_002",
        StatEventGroup.DEFAULT
    )

    val GGG_003 = LogEvent(
        "发题时前台下载成功",
        "GGG_003",
        StatEventGroup.DEFAULT
    )

    val GGG_004 = LogEvent(
        "发题时前台下载失败",
        "GGG_004",
        StatEventGroup.DEFAULT
    )

    val GGG_005 = LogEvent(
        "后台默认开始下载",
        "GGG_005",
        StatEventGroup.DEFAULT
    )

    val GGG_006 = LogEvent(
        "后台默认下载成功",
        "GGG_006",
        StatEventGroup.DEFAULT
    )

    val GGG_007 = LogEvent(
        "后台默认下载失败",
        "GGG_007",
        StatEventGroup.DEFAULT
    )
}
