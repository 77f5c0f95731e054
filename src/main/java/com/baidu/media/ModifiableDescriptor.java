/*
 * Descriptor contract that adds a visibility value and abstract, final and open flags.
 */
package com.baidu.media;

public interface ModifiableDescriptor extends bj2 {
    iq7 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
