/*
 * Asks the resolvers from getResolvers in list order; the first whose j7i9 accepts the descriptor
 * produces the result, otherwise s1.ddddd.j7i9 is returned.
 */
package com.baidu.media;

import java.util.List;

public abstract class FunctionResolver {
    
    public final s1 resolve(yc1 functionDescriptor) {
        Intrinsics.checkParameterIsNotNull(functionDescriptor, "functionDescriptor");
        for (t1 resolver : this.getResolvers()) {
            if (!resolver.j7i9(functionDescriptor)) {
                continue;
            }
            return resolver.ddddd(functionDescriptor);
        }
        return s1.ddddd.j7i9;
    }

    
    public abstract List<t1> getResolvers();
}
