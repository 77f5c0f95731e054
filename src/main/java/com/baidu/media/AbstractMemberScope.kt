package com.baidu.media

/**
 * Base of a member scope that holds no declarations: every lookup finds nothing. Subclasses give the name sets.
 */
abstract class AbstractMemberScope : Defaults {

    override fun getContributedVariables(nameFilter: DescriptorName, location: LocationProvider): Collection<Segment> =
        emptyList()

    override fun getContributedFunctions(nameFilter: DescriptorName, location: LocationProvider): Collection<BuilderSource> =
        emptyList()

    override fun getContributedDescriptors(
        descriptorKindFilter: DescriptorKindFilter,
        function1: (DescriptorName) -> Boolean
    ): Collection<Visitable> = emptyList()

    override fun getContributedClassDescriptor(className: DescriptorName, location: LocationProvider): ClassifierDescriptor? =
        null
}
