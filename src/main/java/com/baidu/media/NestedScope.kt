package com.baidu.media

open class NestedScope(parent: ParentScope?) : ScopeNode(isNested = true), CompletableScope {

    private val ancestorFlag: Boolean

    init {
        attachParent(parent)
        // This is computed once, right after attaching the parent, so isFlagged does not follow
        // later ancestor changes.
        ancestorFlag = hasFlaggedAncestor()
    }

    // Walks up the chain of bound parents and reports whether any of them is flagged.
    private fun hasFlaggedAncestor(): Boolean {
        var ancestor = (parent as? ScopeBinder)?.scope
        while (ancestor != null) {
            if (ancestor.isFlagged) return true
            ancestor = (ancestor.parent as? ScopeBinder)?.scope ?: return false
        }
        return false
    }

    override val isEnabled: Boolean get() = true
    override val isFlagged: Boolean get() = ancestorFlag
}
