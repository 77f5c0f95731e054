/*
 * Interface for callable members that report their overridden members, copy themselves with a new
 * container, modality, visibility and kind, and expose a kind.
 */
package com.baidu.media;

import java.util.Collection;

public interface CallableMemberDescriptor extends CallableDescriptor, Annotated2 {
    @Override
    Collection<? extends CallableMemberDescriptor> getOverriddenDescriptors();

    CallableMemberDescriptor copy2();

    void get(Collection<? extends CallableMemberDescriptor> collection);

    Kind getKind();

    CallableMemberDescriptor copyWith(Visitable container, ClassModifier modality, DescriptorVisibility visibility, Kind kind, boolean copyOverrides);

    public enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED;

        /**
         * Every kind except FAKE_OVERRIDE counts as real, so DECLARATION, DELEGATION and
         * SYNTHESIZED all return true.
         */
        public final boolean isReal() {
            return this != FAKE_OVERRIDE;
        }
    }
}
