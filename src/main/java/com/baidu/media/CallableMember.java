package com.baidu.media;

/**
 * A callable member (function or property) that has a visibility and a kind telling how it came
 * to be declared.
 */
public interface CallableMember {

    DescriptorVisibility getVisibility();

    /** How the member came into its owner. */
    enum Kind {
        /** Written in the owner itself. */
        DECLARATION
    }
}
