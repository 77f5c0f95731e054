/*
 * Combines two interfaces; DefaultImpls forwards getPathItems to CompatibilityProvider's default
 * implementation for a container.
 */
package com.baidu.media;

import java.util.List;

public interface PathContainer extends CallableMemberDescriptor, CompatibilityProvider {

    public static final class DefaultImpls {
        public static List<PathItem> getPathItems(PathContainer container) {
            return CompatibilityProvider.DefaultImpls.getPathItems(container);
        }
    }

}
