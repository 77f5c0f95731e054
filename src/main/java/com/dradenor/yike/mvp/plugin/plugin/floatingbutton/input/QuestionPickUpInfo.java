/*
 * Carries the BaseInfo data (activity, live id, student id, plugin type) for the pick-up view,
 * plus one static questionType, shared by every instance, that selects the question mode.
 * questionType starts at interactiveType, and each is* helper compares it with a single constant,
 * so at most one of them is true at a time and none is true for any other value.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

/**
 * input model
 * 主要是填充相关数据
 */
public class QuestionPickUpInfo extends BaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int interactiveType = 1000;
    /**
     * Static and mutable, so a change made anywhere affects every caller, including the V2 tap
     * check in QuestionPickUpView.
     */
    public static int questionType = interactiveType;
    public static final int nobookType = 1004;
    public static final int targetType = 1005;
    public static final int interactiveTypeV2 = 1006;

    public QuestionPickUpInfo(LiveBaseActivity activity, long liveId, long studentId, PluginType pluginType) {
        super(activity, liveId, studentId, pluginType);
    }

    public static boolean isInteractive() {
        return questionType == interactiveType;
    }

    public static boolean isInteractiveV2() {
        return questionType == interactiveTypeV2;
    }

    public static boolean isNobook() {
        return questionType == nobookType;
    }

    public static boolean isTarget() {
        return questionType == targetType;
    }
}
