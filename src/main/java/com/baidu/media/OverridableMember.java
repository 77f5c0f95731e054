package com.baidu.media;

import java.util.Collection;

/**
 * A member that can override members of supertypes; {@link OverrideHandler} binds the members it
 * overrides to it.
 */
public interface OverridableMember {
    /** Records the members this one overrides. */
    void get(Collection<? extends OverridableMember> overridden);
}
