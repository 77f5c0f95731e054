/*
 * Declares a hook that builds a KotlinType from a proto, a flexible-type id and lower and upper
 * bounds. The shared singleton checks that all four arguments are non-null and then always throws
 * IllegalArgumentException. It can therefore only be installed where the hook is never reached.
 */
package com.baidu.media;

public interface FlexibleTypeDeserializer {

    KotlinType deserializeFlexibleType(Info2 proto, String flexibleId, AnnotatedType lowerBound, AnnotatedType upperBound);

    public static final class ThrowingFlexibleTypeDeserializer implements FlexibleTypeDeserializer {
        public static final ThrowingFlexibleTypeDeserializer INSTANCE = new ThrowingFlexibleTypeDeserializer();

        private ThrowingFlexibleTypeDeserializer() {
        }

        @Override
        public KotlinType deserializeFlexibleType(Info2 proto, String flexibleId, AnnotatedType lowerBound, AnnotatedType upperBound) {
            Intrinsics.checkNotNullParameter(proto, "proto");
            Intrinsics.checkNotNullParameter(flexibleId, "flexibleId");
            Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
            Intrinsics.checkNotNullParameter(upperBound, "upperBound");
            throw new IllegalArgumentException("This method should not be used.");
        }
    }
}
