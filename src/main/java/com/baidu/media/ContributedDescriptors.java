/*
 * Lookup contract for contributed descriptors, either by kind filter and name predicate or by
 * class name and location.
 */
package com.baidu.media;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface ContributedDescriptors {
    Collection<Visitable> getContributedDescriptors(DescriptorKindFilter descriptorKindFilter, Function1<? super DescriptorName, Boolean> function1);

    ClassifierDescriptor getContributedClassDescriptor(DescriptorName className, LocationProvider location);

    final class DefaultImpls {

        /**
         * Fills defaulted arguments from the bitmask i: bit 1 replaces the filter with
         * DescriptorKindFilter.ALL, and bit 2 replaces the predicate with an always-true one. For
         * i = 3 both are replaced; for i = 0 both are passed through. A non-null obj marks a super
         * call and is rejected with UnsupportedOperationException.
         */
        public static Collection getContributedDescriptors$default(
            ContributedDescriptors contributedDescriptors,
            DescriptorKindFilter descriptorKindFilter,
            Function1 function1,
            int i,
            Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            }
            if ((i & 1) != 0) {
                descriptorKindFilter = DescriptorKindFilter.ALL;
            }
            if ((i & 2) != 0) {
                function1 = Defaults.PREDICATE_HOLDER.getAlwaysTrue();
            }
            return contributedDescriptors.getContributedDescriptors(descriptorKindFilter, function1);
        }
    }
}
