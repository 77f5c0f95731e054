package com.baidu.homework.activity.web;

import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.dradenor.annotation.WebActionContainer;

/**
 * The app's web action dispatch: an action name the page calls is looked up in the generated
 * ZYBActionFinder_IMPL* tables (one per module, filled from the @FeAction names) through
 * {@link WebActionContainer}, and a new instance of the handling class is made for each call.
 */
public class WebActionManager {
    /** Module suffixes of the generated finder tables; the unsuffixed (app) table is asked last. COURSE_AI comes
     *  before MVP_UI: its HDStartRecord / HDEndRecord record in the AI room and hand other pages to the MVP's. */
    private static final String[] FINDER_MODULES = {
            "LiveCommon", "PLUGIN_COMMON", "LiveH5Plugin", "MVP_PLUGIN", "COURSE_AI", "MVP_UI", "MIX",
            "PadHybridCommon", "COMPONENT_AI_LEARNING", "COMPONENT_SIGNAL", "HIGH_SCHOOL_AI_SDK", "PadAiTeacher",
            "PadLLMCore", "TeachingStudy", "TeachingUI", "XIAOZU", "ZBK_CONTAINER", "YkNewCameraWrapper",
            "FuseSearchLib", "BookBag", "DeerFunction", "GsxzStore", "LiveSaleWork", "impNa", "iotEvaluate"
    };

    private WebActionManager() {
    }

    /** Class name of the action's handler, or null when no table knows the name. */
    public static String findActionClassName(String act) {
        if (TextUtils.isEmpty(act)) {
            return null;
        }
        String className = WebActionContainer.getActionFinder(FINDER_MODULES).findAction(act);
        return TextUtils.isEmpty(className) ? null : className;
    }

    /** A new handler for the action, or null when no table knows it or its class can't be made. */
    public static WebAction getAction(String act) {
        String className = findActionClassName(act);
        if (className == null) {
            return null;
        }
        try {
            return (WebAction) Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether some table declares a handler for the action. */
    public static boolean hasDefineAction(String act) {
        return findActionClassName(act) != null;
    }
}
