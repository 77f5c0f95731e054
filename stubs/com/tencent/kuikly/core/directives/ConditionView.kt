// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The conditional directives: vif adds a branch whose children are built only
// when its condition holds; velse adds the branch taken when none of the branches before it was.
// Conditions are read once, when the branch is added (nothing re-renders here).
package com.tencent.kuikly.core.directives

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

/** One branch of a condition chain; condition is null for the else branch. */
class ConditionView(private val condition: (() -> Any?)?) : ViewContainer<Attr, Event>() {

    /** Whether this branch, or one before it in the same chain, was taken. */
    internal var chainTaken = false

    override fun createAttr(): Attr = Attr()

    override fun createEvent(): Event = Event()

    /** A Boolean condition holds when true, any other value when it is not null. */
    internal fun conditionHolds(): Boolean {
        val value = condition?.invoke() ?: return true
        return if (value is Boolean) value else true
    }
}

/** Adds a branch built with creator when condition holds. */
fun ViewContainer<*, *>.vif(condition: () -> Any?, creator: ConditionView.() -> Unit) {
    val branch = ConditionView(condition)
    addChild(branch) {
        if (conditionHolds()) {
            chainTaken = true
            creator()
        }
    }
}

/** Adds a branch built with creator when the chain's branches before it were all skipped. */
fun ViewContainer<*, *>.velse(creator: ConditionView.() -> Unit) {
    val previousTaken = (children.lastOrNull() as? ConditionView)?.chainTaken ?: false
    val branch = ConditionView(null)
    addChild(branch) {
        chainTaken = true
        if (!previousTaken) {
            creator()
        }
    }
}
