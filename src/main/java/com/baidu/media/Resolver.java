/*
 * Declares lookups of callable descriptors: all for a class, a name check, and one per action
 * request.
 */
package com.baidu.media;

import java.util.Collection;

public interface Resolver {
    Collection<CallableDescriptor2> resolveAll(ClassIdentifier classIdentifier);

    boolean canResolve(ClassIdentifier classIdentifier, DescriptorName descriptorName);

    CallableDescriptor2 resolve(ActionRequest actionRequest);
}
