/*
 * Supplies one member descriptor for a method named clone on the containing class.
 */
package com.baidu.media

class CloneMethodDescriptor(storageManager: CacheFactory, containingClass: CallableDescriptor2) :
    ClassMemberDescriptor(storageManager, containingClass) {

    companion object {
        /**
         * This is built once for the class, so every instance and the name getter share one
         * identifier.
         */
        private val CLONE_NAME: DescriptorName =
                DescriptorName.identifier("clone")
        val name: DescriptorName
            get() = CLONE_NAME
    }

    override fun createValueParameters(): List<Block> {
        val result: SimpleFunctionDescriptorImpl = SimpleFunctionDescriptorImpl.create(
                containingClass, Annotations.EMPTY, CLONE_NAME, CallableMemberDescriptor.Kind.DECLARATION, SourceElement2.NO_SOURCE
        )
        // It gets two empty lists, the built-in any type of the containing class, the OPEN
        // modifier and DEFAULT visibility.
        result.initialize(null, containingClass.source, emptyList(), emptyList(),
                KeyframeUtils.builtIns(containingClass).anyType, ClassModifier.OPEN, VisibilityComparator.DEFAULT)

        // The result is always a one-element list.
        return CollectionUtils.singletonList<Block>(result)
    }
}
