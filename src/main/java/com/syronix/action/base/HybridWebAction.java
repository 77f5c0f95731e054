package com.syronix.action.base;

import com.baidu.homework.activity.web.actions.WebAction;

/**
 * Base of the hybrid core web actions. An action may report the name it is registered under
 * (getActionName); pages that hide their loading view on a given action compare it with the name
 * that was called.
 */
public abstract class HybridWebAction extends WebAction {

    /**
     * The name this action is registered under, or null when the action does not report it (the
     * registered name lives in the generated finder tables, not in the class).
     */
    @Deprecated
    public String getActionName() {
        return null;
    }
}
