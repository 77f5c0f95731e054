/*
 * Declares a visitable node with members, a container, supertypes, an equivalence test and typed
 * capabilities. DeclarationVisitors holds static helpers: accept checks the visitor through
 * Intrinsics, then calls its visitNode3 with the node and the data and returns the visitor's
 * result. TypeKey is a named key for getCapability whose toString gives back that name.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public interface DeclarationNode extends Visitable {

    public static final class DeclarationVisitors {
        public static <R, D> R accept(DeclarationNode declarationNode, NodeVisitor<R, D> nodeVisitor, D d2) {
            Intrinsics.checkParameterIsNotNull(nodeVisitor, "visitor");
            return nodeVisitor.visitNode3(declarationNode, d2);
        }

        /**
         * Returns null for every node it is given.
         */
        public static Visitable findOriginal(DeclarationNode declarationNode) {
            return null;
        }
    }

    Collection<ClassIdentifier> getMembers(ClassIdentifier name, Function1<? super DescriptorName, Boolean> filter);

    SourceElement getContainer();

    PlaybackSession findDescriptor(ClassIdentifier name);

    <T> T getCapability(TypeKey<T> key);

    List<DeclarationNode> getSuperTypes();

    boolean isEquivalentTo(DeclarationNode other);

    public static final class TypeKey<T> {
        private final String name;

        public TypeKey(String name) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
