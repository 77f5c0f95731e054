/*
 * Declares the statistics events of this feature as static LogEvent constants. Each one is built
 * from a readable label, an event id equal to the field's own name, and StatEventGroup.DEFAULT.
 * The prefixes AIBX, K88, JTB and J95 group related events, and the numbering has gaps, for
 * example AIBX_004 through AIBX_011 are not declared.
 */
package com.dradenor.yike.mvp.aibx;

import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;

public class AiBxStat {

    /**
     * Judging by their labels, these cover the feature switch, the start and end of the
     * ice-breaking and encouragement flow, a loading error and a reward pop-up.
     */
    public static LogEvent AIBX_000 = new LogEvent("AI伴学开关", "AIBX_000", StatEventGroup.DEFAULT);
    public static LogEvent AIBX_001 = new LogEvent("破冰、激励流程开始", "AIBX_001", StatEventGroup.DEFAULT);
    public static LogEvent AIBX_002 = new LogEvent("破冰、激励流程结束", "AIBX_002", StatEventGroup.DEFAULT);
    public static LogEvent AIBX_003 = new LogEvent("加载异常", "AIBX_003", StatEventGroup.DEFAULT);
    public static LogEvent AIBX_012 = new LogEvent("奖励弹窗触发", "AIBX_012", StatEventGroup.DEFAULT);

    /**
     * These labels describe loading an AI lecture-and-practice interaction, the student's send and
     * re-answer taps, and rating feedback.
     */
    public static LogEvent K88_001 = new LogEvent("AI讲练互动加载", "K88_001", StatEventGroup.DEFAULT);
    public static LogEvent K88_002 = new LogEvent("学生点击发送按钮", "K88_002", StatEventGroup.DEFAULT);
    public static LogEvent K88_003 = new LogEvent("学生点击重答按钮", "K88_003", StatEventGroup.DEFAULT);
    public static LogEvent K88_005 = new LogEvent("雪球评价反馈", "K88_005", StatEventGroup.DEFAULT);

    /**
     * These labels refer to a blind-box task page, claiming a task, the claim-success page, task
     * progress and the reward page.
     */
    public static LogEvent JTB_001 = new LogEvent("盲盒任务页面展示", "JTB_001", StatEventGroup.DEFAULT);
    public static LogEvent JTB_002 = new LogEvent("任务-立即领取", "JTB_002", StatEventGroup.DEFAULT);
    public static LogEvent JTB_003 = new LogEvent("领取成功页面展示", "JTB_003", StatEventGroup.DEFAULT);
    public static LogEvent JTB_004 = new LogEvent("任务过程展示", "JTB_004", StatEventGroup.DEFAULT);
    public static LogEvent JTB_006 = new LogEvent("奖励获得页面", "JTB_006", StatEventGroup.DEFAULT);

    /**
     * The J95 events cover ice-breaking, give5, reward announcements, leaving-seat and distance
     * monitoring, wrong-question collection, leaving the classroom, inactivity, praise for
     * consecutive correct answers and the after-class summary.
     */
    public static LogEvent J95_001 = new LogEvent("破冰", "J95_001", StatEventGroup.DEFAULT);
    public static LogEvent J95_002 = new LogEvent("give5", "J95_002", StatEventGroup.DEFAULT);
    public static LogEvent J95_003 = new LogEvent("破冰-跳过", "J95_003", StatEventGroup.DEFAULT);
    public static LogEvent J95_004 = new LogEvent("奖励播报", "J95_004", StatEventGroup.DEFAULT);

    public static LogEvent J95_005 = new LogEvent("give5点击", "J95_005", StatEventGroup.DEFAULT);
    public static LogEvent J95_006 = new LogEvent("离席监测", "J95_006", StatEventGroup.DEFAULT);
    public static LogEvent J95_007 = new LogEvent("距离监测", "J95_007", StatEventGroup.DEFAULT);
    public static LogEvent J95_008 = new LogEvent("错题收录", "J95_008", StatEventGroup.DEFAULT);

    public static LogEvent J95_009 = new LogEvent("切出教室", "J95_009", StatEventGroup.DEFAULT);
    public static LogEvent J95_010 = new LogEvent("连续不互动", "J95_010", StatEventGroup.DEFAULT);
    public static LogEvent J95_011 = new LogEvent("连对表扬", "J95_011", StatEventGroup.DEFAULT);
    public static LogEvent J95_012 = new LogEvent("课后总结", "J95_012", StatEventGroup.DEFAULT);

}
