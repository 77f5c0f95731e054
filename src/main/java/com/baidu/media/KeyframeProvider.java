/*
 * Declares the contract for an element that exposes a source, a type, keyframe data and a map of
 * named property values. The nested resolver derives a name from the element's enclosing scope.
 */
package com.baidu.media;

import java.util.Map;

public interface KeyframeProvider {
    KeyframeSource getSource();

    KotlinType getType();

    final class Resolver {
        // Name of the owning element, or null when there is none or it is excluded.
        public static FqName resolve(KeyframeProvider keyframeProvider) {
            FqName fqName = null;
            OwnerNodeView journal = ClassDescriptorProviderKt.nextScope(keyframeProvider);
            if (journal == null) {
                journal = null;
            } else if (JvmSerializationExtension.anonymous(journal)) {
                journal = null;
            }
            if (journal != null) {
                fqName = ClassDescriptorProviderKt.getTor(journal);
            }
            return fqName;
        }
    }

    FqName getKeyframeData();

    Map<DescriptorName, ValueWrapper2<?>> getProperties();
}
