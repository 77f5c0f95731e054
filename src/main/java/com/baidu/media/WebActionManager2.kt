/*
 * Resolves a web action name to a new WebAction: the finder names go to WebActionContainer to get
 * a finder, which maps the name to a class name that is loaded and instantiated by reflection.
 * addActionFinders merges more names into the list, which starts as PadHybridCommon, so later
 * getAction calls pass them too.
 */
package com.baidu.media

import com.baidu.homework.activity.web.actions.WebAction
import com.dradenor.annotation.WebActionContainer

object WebActionManager2 {
    /**
     * The array is replaced as a whole by addActionFinders and never changed in place.
     */
    private var defaultFinders = arrayOf("PadHybridCommon")
    public fun getAction(action: String?): WebAction? {
        if (action == null || action.length == 0) {
            return null
        }
        val actionFinder = WebActionContainer.getActionFinder(*defaultFinders)
        val findAction = actionFinder.findAction(action)
        if (findAction != null && findAction.length != 0) {
            try {
                // Only ClassNotFoundException is caught; instantiation or cast failures reach the
                // caller.
                return Class.forName(findAction).newInstance() as WebAction
            } catch (e: ClassNotFoundException) {
                App.logThrowable(e, "WebActionManager getAction load class failed.")
                return null
            }
        }
        return null
    }

    public fun addActionFinders(actionFinders: List<String>?) {
        if (actionFinders == null || actionFinders.isEmpty()) {
            return
        }
        // Merging through a set drops names already present, so adding the same finder twice has
        // no effect.
        val merged: MutableSet<String> = ArrayUtils.toMutableSet(defaultFinders)
        merged.addAll(actionFinders)
        defaultFinders = merged.toTypedArray()
    }
    
}
