/*
 * Defines a base for handlers that bind members to the members they override and react to adds,
 * conflicts and overrides through abstract callbacks.
 */
package com.baidu.media;

import java.util.Collection;

public abstract class OverrideHandler {
    /**
     * Rejects a null member or collection first, then hands the collection to member.get;
     * subclasses may replace this default.
     */
    public void bindOverrides(OverridableMember member, Collection<? extends OverridableMember> overridden) {
        Checks.checkParameterNotNull(member, "member");
        Checks.checkParameterNotNull(overridden, "overridden");
        member.get(overridden);
    }

    public abstract void onMemberAdded(OverridableMember member);

    public abstract void onConflict(OverridableMember member, OverridableMember member2);

    public abstract void onOverride(OverridableMember member, OverridableMember member2);
}
